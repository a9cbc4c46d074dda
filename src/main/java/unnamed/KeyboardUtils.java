package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Shows and hides the soft keyboard, and tells a screen when the keyboard opens or closes so that
 * its input panel can follow.
 */
public class KeyboardUtils {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public static void hideKeyboard(View... views) {
        for (View view : views) {
            if (view != null) {
                KeyboardUtil.hideKeyboard(view);
            }
        }
    }

    public static void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    /** The context is the screen the panel is in. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Context context, IPanelHeightTarget panel,
                                                                 final KeyboardVisibilityListener listener) {
        return KeyboardUtil.attach((Activity) context, panel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                listener.onVisibilityChanged(isShowing);
            }
        });
    }

    public static void detach(Context context, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        KeyboardUtil.detach((Activity) context, layoutListener);
    }
}
