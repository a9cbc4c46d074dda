/*
 * Stand-in for the AVLoadingIndicatorView widget library, which no registry serves: an
 * indeterminate progress spinner.
 */
package com.elmetra.android.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the spinner and starts it. */
    public void show() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
