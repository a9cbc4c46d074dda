package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A loading, failure or empty notice: the given tips layout, laid over whatever it is added to.
 */
public class TipsView extends FrameLayout {
    public TipsView(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }
}
