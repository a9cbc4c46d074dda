package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Adapter of the older feed lists: the list handed to setData is the list shown, and each row is
 * a Holder that binds the item at its position and hears when it comes into and leaves the view.
 */
public abstract class RecyclerAdapter<T> extends BaseMultiTypeAdapter<T, RecyclerAdapter.Holder<T>> {

    public abstract static class Holder<T> extends BaseMultiTypeAdapter.BaseViewHolder<T> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onViewAttached() {
            onViewAttached(itemView, getAdapterPosition());
        }

        @Override
        public void onViewDetached() {
            onViewDetached(itemView, getAdapterPosition());
        }

        public void onViewAttached(View view, int position) {
        }

        public void onViewDetached(View view, int position) {
        }
    }

    /** Shows data itself, not a copy: later changes to it are what the rows read. */
    public void setData(LinkedList<T> data) {
        items = data;
    }

    public Holder<T> onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
