package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Starts a screen from views it shares with this one: each shared view's place on screen goes in
 * the intent under its name, for the new screen to grow its own view from.
 */
public class TransitionHelper {
    static final String EXTRA_PREFIX = "transition_rect_";

    private final Activity activity;
    private final Intent shared = new Intent();

    private TransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public static TransitionHelper with(Activity activity) {
        return new TransitionHelper(activity);
    }

    public TransitionHelper addSharedElement(View view, String name) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        shared.putExtra(EXTRA_PREFIX + name, new int[]{location[0], location[1], view.getWidth(), view.getHeight()});
        return this;
    }

    public void start(Intent intent) {
        intent.putExtras(shared);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public void startActivity(Intent intent) {
        start(intent);
    }
}
