package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter that makes its rows through onCreateItemHolder and keeps the context they are
 * inflated in.
 */
public abstract class SimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;

    public SimpleRecyclerAdapter(Context context, List<?> items) {
        this.context = context;
    }

    public abstract VH onCreateItemHolder(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }
}
