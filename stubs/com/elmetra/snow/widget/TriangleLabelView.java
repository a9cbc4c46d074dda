/*
 * Stand-in for the TriangleLabelView widget library, which no registry serves: a corner label
 * that shows one line of text.
 */
package com.elmetra.snow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TriangleLabelView extends TextView {

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryText(String text) {
        setText(text);
    }
}
