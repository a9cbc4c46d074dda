package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Moves shared views between the place they had on the starting screen and their own, on
 * entering and on leaving.
 */
public class BackTransition {
    private static final int DURATION = 300;

    private final List<View> views;
    private final List<int[]> from;

    BackTransition(List<View> views, List<int[]> from) {
        this.views = views;
        this.from = from;
    }

    void enter() {
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final int[] rect = from.get(i);
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    place(view, rect);
                    view.animate().setDuration(DURATION).scaleX(1).scaleY(1).translationX(0).translationY(0);
                    return true;
                }
            });
        }
    }

    /** Moves the views back to where they came from, then closes the screen. */
    public void exit(final Activity activity) {
        if (views.isEmpty()) {
            activity.finish();
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            int[] rect = from.get(i);
            float[] target = offsets(view, rect);
            view.animate().setDuration(DURATION).scaleX(target[0]).scaleY(target[1])
                    .translationX(target[2]).translationY(target[3]);
        }
        views.get(0).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }, DURATION);
    }

    private static void place(View view, int[] rect) {
        float[] offsets = offsets(view, rect);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(offsets[0]);
        view.setScaleY(offsets[1]);
        view.setTranslationX(offsets[2]);
        view.setTranslationY(offsets[3]);
    }

    /** Scale x, scale y, translation x and y that put view over rect (left, top, width, height). */
    private static float[] offsets(View view, int[] rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float scaleX = view.getWidth() > 0 ? rect[2] / (float) view.getWidth() : 1;
        float scaleY = view.getHeight() > 0 ? rect[3] / (float) view.getHeight() : 1;
        return new float[]{scaleX, scaleY, rect[0] - location[0], rect[1] - location[1]};
    }
}
