/*
 * Holds the RecyclerView data in a LinkedList and pairs each change with the matching fine-grained
 * notify call, so the view's positions stay in step with the list. Every mutator returns the
 * adapter for chaining. Creating and binding view holders is left to subclasses.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedList;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The items that the adapter is displaying.
     */
    protected LinkedList<T> items = new LinkedList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, so changes made through it reach no notify call unless the caller
     * sends one.
     */
    public LinkedList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public BaseListAdapter<T, VH> add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        return this;
    }

    public BaseListAdapter<T, VH> addAll(Collection<T> items) {
        this.items.addAll(items);
        // The start index is computed after the append: with 3 items and 2 appended, size is 5 and
        // the range starts at 5 - 2 = 3 with count 2. Here `items` is the parameter, which hides
        // the field.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        return this;
    }

    public BaseListAdapter<T, VH> insert(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
        return this;
    }

    public BaseListAdapter<T, VH> removeAt(int n) {
        items.remove(n);
        notifyItemRemoved(n);
        return this;
    }

    public BaseListAdapter<T, VH> remove(T item) {
        // indexOf compares with equals, so only the first equal item is removed; an item that is
        // absent leaves the list unchanged and sends no notification.
        int n = items.indexOf(item);
        if (n < 0) {
            return this;
        }
        return removeAt(n);
    }

    public BaseListAdapter<T, VH> replaceAll(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        // Replacing everything sends one full refresh instead of per-item events.
        notifyDataSetChanged();
        return this;
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
