/*
 * Connects the two title bar buttons of a TrendsFragment to its message and addFriendsAction
 * methods through debouncing click listeners. Both views are kept so unbind can detach the
 * listeners and drop every reference. After unbind the target is null, and a further call throws.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

/**
 * 动态
 */
public class TrendsFragment_ViewBinding<T extends TrendsFragment> implements Unbinder {
    protected T target;

    private View messageView;
    private View addFriendsView;

    public TrendsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // 消息
        messageView = Utils.findRequiredView(source, R.id.title_bar_left_ib, "method 'message'");
        // The debouncing listener ignores repeat clicks until the next frame, so a fast double tap
        // does not open the screen twice.
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.message();
            }
        });

        // 添加好友
        addFriendsView = Utils.findRequiredView(source, R.id.title_bar_right_ib, "method 'addFriendsAction'");
        addFriendsView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.addFriendsAction();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each listener releases the anonymous class that holds the target fragment.
        messageView.setOnClickListener(null);
        messageView = null;

        addFriendsView.setOnClickListener(null);
        addFriendsView = null;

        this.target = null;
    }
}
