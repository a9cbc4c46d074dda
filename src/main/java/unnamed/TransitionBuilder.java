package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The entered screen's side of TransitionHelper: its views grow from where the shared views were
 * on the screen that started it.
 */
public class TransitionBuilder {
    private final Intent intent;
    private final List<View> views = new ArrayList<>();
    private final List<int[]> from = new ArrayList<>();

    private TransitionBuilder(Intent intent) {
        this.intent = intent;
    }

    public static TransitionBuilder from(Intent intent) {
        return new TransitionBuilder(intent);
    }

    public TransitionBuilder addSharedView(View view, String name) {
        int[] rect = intent.getIntArrayExtra(TransitionHelper.EXTRA_PREFIX + name);
        if (rect != null) {
            views.add(view);
            from.add(rect);
        }
        return this;
    }

    /** Animates only on a fresh start, not when the screen is restored. */
    public BackTransition build(Bundle savedState) {
        BackTransition transition = new BackTransition(views, from);
        if (savedState == null) {
            transition.enter();
        }
        return transition;
    }
}
