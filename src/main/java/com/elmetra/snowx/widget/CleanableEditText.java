package com.elmetra.snowx.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field whose right-hand end clears it when tapped while it holds text.
 */
public class CleanableEditText extends AppCompatEditText {

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - getHeight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
