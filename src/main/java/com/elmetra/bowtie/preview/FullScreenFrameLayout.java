/*
 * A frame layout that, on Lollipop and later when it fits system windows, lays out behind the
 * system bars and takes over the window insets itself. Each set of insets it receives is stored
 * and consumed, and a layout is requested. In onMeasure the stored insets are handed to visible
 * children. Children that do not fit system windows get margins equal to the insets, and those
 * that do get the insets dispatched to them. The layout then measures a second time so the new
 * margins take effect.
 */
package com.elmetra.bowtie.preview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import android.support.v4.view.ViewCompat;

public class FullScreenFrameLayout extends FrameLayout {
    private WindowInsets lastInsets;

    public FullScreenFrameLayout(Context context) {
        this(context, null);
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is read only once, here, so fitsSystemWindows must already be set (for example
        // from the XML attributes) when the view is built for the listener to be installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getFitsSystemWindows(this)) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The insets are kept for onMeasure, and requestLayout makes sure a measure
                    // pass follows with them.
                    FullScreenFrameLayout.this.lastInsets = insets;
                    FullScreenFrameLayout.this.requestLayout();
                    // Returning consumed insets reports the system-window insets as handled, so
                    // they are not applied again by the default inset handling.
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? insets.consumeSystemWindowInsets() : insets;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Nothing is adjusted until the first insets arrive, since lastInsets is null before that.
        if (lastInsets != null && ViewCompat.getFitsSystemWindows(this)) {
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    WindowInsets childInsets = lastInsets;
                    if (!ViewCompat.getFitsSystemWindows(child)) {
                        // Margins are overwritten, not added to, so repeated measure passes do not
                        // pile them up. For example, a 63px status bar and a 126px navigation bar
                        // give topMargin 63, bottomMargin 126 and zero left and right margins.
                        if (child.getLayoutParams() instanceof MarginLayoutParams) {
                            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                                mlp.leftMargin = childInsets.getSystemWindowInsetLeft();
                                mlp.topMargin = childInsets.getSystemWindowInsetTop();
                                mlp.rightMargin = childInsets.getSystemWindowInsetRight();
                                mlp.bottomMargin = childInsets.getSystemWindowInsetBottom();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            // childInsets is reset to lastInsets for every child, so each fitting
                            // child receives the full stored insets, not what an earlier child
                            // left.
                            childInsets = child.dispatchApplyWindowInsets(childInsets);
                        }
                    }

                }
            }
            // The children are measured again, so their sizes leave room for the new margins.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
