package com.elmetra.live.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview of a broadcast. A tap asks for focus there and a pinch zooms: the listener
 * gets the pinch's scale since it began (1 is no change).
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface GestureListener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoom(float scaleFactor);
    }

    private GestureListener listener;
    private float scale = 1f;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                if (listener != null) {
                    listener.onZoom(scale);
                }
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tapDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);
        }
        return true;
    }
}
