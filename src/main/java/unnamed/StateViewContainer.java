package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays an empty, loading or error layout over a content view, inside the content's parent.
 */
public class StateViewContainer extends FrameLayout {

    public StateViewContainer(Context context) {
        super(context);
        setClickable(true);
    }

    /**
     * Shows layoutRes over the container and returns the inflated view, or null when the
     * container has no parent to lay it in.
     */
    public View showState(View container, int layoutRes) {
        if (!(container.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        removeAllViews();
        View state = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(state);
        if (getParent() != parent) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bringToFront();
        return state;
    }

    /** Removes the container; a parent in the middle of laying out gets the removal after it. */
    public void hideState(View container) {
        removeAllViews();
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        if (parent.isInLayout()) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(StateViewContainer.this);
                }
            });
        } else {
            parent.removeView(this);
        }
    }
}
