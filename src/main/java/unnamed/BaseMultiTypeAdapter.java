/*
 * Adds view-type lookup and per-type holder factories to the list adapter, and passes attach and
 * detach events on to the holders. Each RecyclerView callback forwards to a public method that
 * subclasses can override. A view type comes from a class-to-type map searched up the superclass
 * chain, falling back to getViewTypeForItem. A holder comes from the factory registered for that
 * type, or from createDefaultHolder when none is registered. As a SectionedAdapter, it finds item
 * callbacks through an optional DataProvider rather than through its own list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Adapter that resolves the view type of an item either by its class or by the item itself,
 * and lets its view holders bind the items.
 *
 * @param <T>  The model type.
 * @param <VH> The type of the ViewHolder.
 */
public abstract class BaseMultiTypeAdapter<T, VH extends BaseMultiTypeAdapter.BaseViewHolder<T>>
        extends BaseListAdapter<T, VH> implements SectionedAdapter {

    /**
     * Looked up by getViewTypeForClass, which also tries each superclass of an item's class.
     */
    private final HashMap<Class<?>, Integer> viewTypeByClass = new HashMap<>();

    /**
     * Once this holds any entry, createHolder uses only this map, so every view type that can
     * occur needs a factory here.
     */
    private final HashMap<Integer, ViewHolderFactory> factoryByType = new HashMap<>();

    /**
     * While unset, getItemCallback returns null for every position.
     */
    private DataProvider dataProvider;

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder
            implements ItemViewCallback {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Receives the item at the adapter position together with that position.
         */
        public abstract void bind(T item, int position);

        public void onViewAttached() {
        }

        public void onViewDetached() {
        }

        @Override
        public void onItemHidden(View view, int position) {

        }

        @Override
        public void onItemShown(View view, int position) {

        }
    }

    public interface DataProvider {
        Object getItem(int position);
    }

    public interface ViewHolderFactory<VH extends BaseViewHolder> {
        VH create(ViewGroup parent);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        detachHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        attachHolder(holder);
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        if (factoryByType.size() > 0) {
            return (VH) factoryByType.get(viewType).create(parent);
        } else {
            return createDefaultHolder(parent);
        }
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public ItemViewCallback getItemCallback(int sectionPosition) {
        if (dataProvider != null) {
            // The object comes from the provider, not from this adapter's list. The section
            // position is passed on unchanged, and only objects implementing ItemViewCallback are
            // returned.
            Object o = dataProvider.getItem(sectionPosition);
            if (o instanceof ItemViewCallback) {
                return (ItemViewCallback) o;
            }
        }

        return null;
    }

    @Override
    public int getCallbackCount() {
        return getItemCount();
    }

    /**
     * Creates the ViewHolder when no factory is registered; subclasses implement this.
     *
     * @param parent The parent view.
     * @return A new instance of the ViewHolder that wraps the inflated views.
     */
    public VH createDefaultHolder(ViewGroup parent) {
        // Reached only when no factory is registered and a subclass has not overridden this
        // method.
        throw new RuntimeException("onCreateViewHolder(ViewGroup, int) is not implemented.");
    }

    @Override
    public int getItemViewType(int position) {
        // Check the class type to find viewType
        int viewType;
        // The two branches use different sentinels. With a class map, Integer.MIN_VALUE falls back
        // to the item lookup, and any value that returns, including -1, is used as is. Without a
        // map, -1 falls back to the RecyclerView default of 0.
        if (viewTypeByClass.size() > 0) {
            viewType = getViewTypeForClass(getItem(position).getClass());
            if (viewType == Integer.MIN_VALUE) {
                viewType = getViewTypeForItem(getItem(position));
            }
        } else {
            // Check item to find viewType
            viewType = getViewTypeForItem(getItem(position));
            if (viewType == -1) {
                viewType = super.getItemViewType(position);
            }
        }


        return viewType;
    }

    public int getViewTypeForClass(Class<?> clazz) {
        final int defaultViewType = Integer.MIN_VALUE;

        if (viewTypeByClass.size() > 0) {
            // Example: for an item of class B extending A, with only A mapped to 3, B misses, A is
            // found, and 3 is returned. Object itself is never looked up, and interfaces are not
            // considered.
            while (clazz != Object.class) {
                if (viewTypeByClass.containsKey(clazz)) {
                    return viewTypeByClass.get(clazz);
                }

                clazz = clazz.getSuperclass();
            }

            return defaultViewType;
        }

        return defaultViewType;
    }

    public int getViewTypeForItem(T item) {
        return -1;
    }

    public void bindItem(VH holder, int position) {
        T data = getItem(position);
        holder.bind(data, position);
    }

    public void attachHolder(VH holder) {
        // The superclass is notified before the holder. On attach the holder gets onViewAttached
        // and then onItemShown, while detach calls onViewDetached only, not onItemHidden.
        super.onViewAttachedToWindow(holder);
        holder.onViewAttached();
        holder.onItemShown(holder.itemView, holder.getAdapterPosition());
    }

    public void detachHolder(VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetached();
    }
}
