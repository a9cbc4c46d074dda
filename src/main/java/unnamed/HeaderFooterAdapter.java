/*
 * Wraps another RecyclerView adapter and lays out positions as headers, then the inner adapter's
 * items, then footers. Header and footer views are supplied ready-made. Their view types live in
 * reserved negative ranges starting at -1024 and -2048, onCreateViewHolder wraps the stored view
 * in a bare holder, and only inner positions are bound. Observer registration and RecyclerView
 * attach and detach are passed to the inner adapter, with inner change positions shifted by the
 * header count. setupSpanSize must be called with the RecyclerView for headers and footers to take
 * full width in grids.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    /**
     * Used when the constructor receives null, so headers and footers are never null.
     */
    private final ArrayList<ItemInfo> defaultHeaders = new ArrayList<>();
    private final ArrayList<ItemInfo> defaultFooters = new ArrayList<>();

    private final RecyclerView.Adapter innerAdapter;
    /**
     * Set only by setupSpanSize, and read when a header or footer holder is created, so it must be
     * called before those holders exist.
     */
    private boolean isStaggered;
    /**
     * The caller's list is used as given, not copied. Each entry's viewType has to equal its index
     * minus 1024 (index 2 gives -1022) for type lookup and holder creation to pair up.
     */
    private final List<ItemInfo> headers;
    private final List<ItemInfo> footers;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter,
                               List<ItemInfo> headers, List<ItemInfo> footers) {
        this.innerAdapter = innerAdapter;
        if (headers == null) {
            this.headers = defaultHeaders;
        } else {
            this.headers = headers;
        }

        if (footers == null) {
            this.footers = defaultFooters;
        } else {
            this.footers = footers;
        }
    }

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this(innerAdapter, null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (isHeaderViewType(viewType)) {
            // Example: viewType -1022 gives |-1022 + 1024| = 2, so headers.get(2).
            int id = Math.abs(viewType + 1024);
            View headerView = headers.get(id).view;
            vh = createHolder(headerView);
        } else if (isFooterViewType(viewType)) {
            // Example: viewType -2047 gives |-2047 + 2048| = 1, so footers.get(1).
            int id = Math.abs(viewType + 2048);
            View view = footers.get(id).view;
            vh = createHolder(view);
        } else {
            // Inner view types must stay outside the reserved ranges, or they would be taken for
            // headers or footers.
            vh = innerAdapter.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with 2 headers and 5 inner items: positions 2 to 6 bind inner positions 0 to 4.
        // Header and footer views are never bound, so their content is whatever the caller set.
        if (position >= getHeaderCount() && position < getHeaderCount() + innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headers.get(position).viewType;
        } else if (isFooterPosition(position)) {
            // Example with 2 headers and 5 inner items: position 7 maps to 7 - 5 - 2 = 0, the
            // first footer.
            return footers.get(position - innerAdapter.getItemCount() - getHeaderCount()).viewType;
        } else {
            int type = innerAdapter.getItemViewType(position - getHeaderCount());
            return type;
        }
    }

    @Override
    public int getItemCount() {
        return getFooterCount() + getHeaderCount() + innerAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    private boolean isFooterPosition(int position) {
        // Example with 2 headers and 5 inner items: every position from 7 up is a footer.
        return position >= (headers.size() + innerAdapter.getItemCount());
    }

    public boolean removeFooter(View v) {
        boolean removed = false;
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == v) {
                // Views are compared by reference, and only the first matching entry is removed.
                footers.remove(i);
                // The footers after it move up one index, and their types with them.
                for (int j = i; j < footers.size(); j++) {
                    // Example: footers with types -2048, -2047 and -2046 lose index 0, and the
                    // remaining two become -2048 and -2047, keeping type equal to index - 2048.
                    footers.get(j).viewType = j - 2048;
                }
                notifyDataSetChanged();
                removed = true;
                break;
            }
        }

        return removed;
    }

    public void addFooter(View v) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        ItemInfo info = new ItemInfo();
        info.view = v;
        // The new footer's type is its index minus 2048; with one footer present, the next gets
        // -2047.
        info.viewType = footers.size() - 2048;
        footers.add(info);
        // The list entry is added at once, but the refresh goes through the footer view's post
        // queue, so getItemCount already counts the footer before observers hear of it.
        v.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public boolean containsFooter(View v) {
        boolean contains = false;
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == v) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    // Header view types occupy [-1024, headers.size() - 1024)
    private boolean isHeaderViewType(int viewType) {
        return viewType >= -1024
                && viewType < headers.size() - 1024;
    }

    // Footer view types occupy [-2048, footers.size() - 2048)
    private boolean isFooterViewType(int viewType) {
        return viewType >= -2048
                && viewType < footers.size() - 2048;
    }

    private RecyclerView.ViewHolder createHolder(View view) {
        // The view's current layout params are replaced. In a staggered grid they are full-span so
        // the view crosses every column; otherwise they are match-parent width and wrap-content
        // height.
        if (isStaggered) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else {
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void setupSpanSize(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager =
                    (GridLayoutManager) recyclerView.getLayoutManager();

            // Replaces any lookup already set on the manager, so inner items always take one span
            // whatever the inner adapter wants.
            gridLayoutManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            boolean isHeaderOrFooter =
                                    isHeaderPosition(position) || isFooterPosition(position);
                            // Header and footer positions return gridLayoutManager.getSpanCount(); inner
                            // items return 1.
                            return isHeaderOrFooter ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });
        }

        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            isStaggered = true;
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observer and RecyclerView calls are passed to the inner adapter as well as this one. The
        // inner adapter's positions reach the observer moved past the headers.
        super.registerAdapterDataObserver(observer);
        // Each registration wraps the observer in a new HeaderOffsetObserver, so the inner
        // adapter's events reach it with shifted positions.
        innerAdapter.registerAdapterDataObserver(new HeaderOffsetObserver(observer));
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        innerAdapter.unregisterAdapterDataObserver(new HeaderOffsetObserver(observer));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Hands the inner adapter's changes on with the header count added to each position. Two
     * wrappers of the same observer are equal, so unregistering finds the registered one.
     */
    private class HeaderOffsetObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.AdapterDataObserver observer;

        HeaderOffsetObserver(RecyclerView.AdapterDataObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            // A full change carries no positions, so it is passed on unchanged.
            observer.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The header count is read when the event arrives. Example: with 2 headers, an inner
            // change at 0 reaches the observer as 2.
            observer.onItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            observer.onItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of a move are shifted by the same header count.
            observer.onItemRangeMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount(), itemCount);
        }

        @Override
        public boolean equals(Object o) {
            // Equality depends only on the identity of the wrapped observer.
            return o instanceof HeaderOffsetObserver && ((HeaderOffsetObserver) o).observer == observer;
        }

        @Override
        public int hashCode() {
            return observer.hashCode();
        }
    }

    /**
     * Pairs a header or footer view with its view type; the type has to follow the reserved ranges
     * used by the adapter.
     */
    public static class ItemInfo {
        public View view;
        public int viewType;
    }
}
