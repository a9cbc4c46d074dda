/*
 * Passes every key-down to AppCompatEditText except Enter, which is consumed here and never
 * reaches it.
 */
package com.elmetra.snow.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class SnowEditTextView extends AppCompatEditText {
    public SnowEditTextView(Context context) {
        super(context);
    }

    public SnowEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the enter key
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returning true reports the event as handled; the matching key-up still reaches the
            // superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
