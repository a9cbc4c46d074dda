package com.elmetra.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.WindowInsets;

/**
 * A pager that hands the window insets to every page, so each page can lay itself out under the
 * status bar.
 */
public class FitsSystemWindowsViewPager extends ViewPager {

    public FitsSystemWindowsViewPager(Context context) {
        super(context);
    }

    public FitsSystemWindowsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}
