package com.elmetra.snowx.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ItemActionCallback;

/**
 * The main screen's bottom bar with its five tabs. Tapping another tab selects it and reports
 * onSelect; tapping the selected tab again reports onRemove. A "no call" listener gets the taps
 * instead and leaves the selection as it is.
 */
public class BottomBar extends LinearLayout {
    private static final String[] TABS = {"发现", "教学", "发布", "动态", "我的"};
    private static final String KEY_CURRENT = "bottom_bar_current";
    private static final int SELECTED_COLOR = 0xFF2D8CF0;
    private static final int NORMAL_COLOR = 0xFF666666;

    private ItemActionCallback menuTabListener;
    private ItemActionCallback noCallTabListener;
    private int currentId = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(NORMAL_COLOR);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnMenuTabClickListener(ItemActionCallback listener) {
        this.menuTabListener = listener;
    }

    public void setNoCallTabClickListener(ItemActionCallback listener) {
        this.noCallTabListener = listener;
    }

    public int getCurrentId() {
        return currentId;
    }

    /** Shows position as the selected tab, without telling any listener. */
    public void selectTab(int position) {
        currentId = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_CURRENT, currentId);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectTab(savedInstanceState.getInt(KEY_CURRENT, currentId));
        }
    }

    private void onTabClick(int position) {
        if (noCallTabListener != null) {
            if (position == currentId) {
                noCallTabListener.onRemove(position);
            } else {
                noCallTabListener.onSelect(position);
            }
        } else if (menuTabListener != null) {
            if (position == currentId) {
                menuTabListener.onRemove(position);
            } else {
                selectTab(position);
                menuTabListener.onSelect(position);
            }
        }
    }
}
