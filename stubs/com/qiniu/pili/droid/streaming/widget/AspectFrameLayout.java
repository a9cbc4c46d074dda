/*
 * Stand-in for Qiniu's PLDroid Media Streaming SDK (camera streaming to Pili). No camera is
 * read and nothing is encoded or sent here; see MediaStreamingManager.
 */
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE { FULL, REAL }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
    }
}
