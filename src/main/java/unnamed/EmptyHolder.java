/*
 * Placeholder row that inflates the layout it is given and binds nothing for any item.
 */
package unnamed;

import android.view.ViewGroup;

public class EmptyHolder extends FeedHolder {
    public EmptyHolder(ViewGroup parent, int vid) {
        super(parent, vid);
    }

    @Override
    public void bind(final Article2 item, final int position) {

    }

}
