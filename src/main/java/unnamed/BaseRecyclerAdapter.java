package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the older lists: its rows are BaseViewHolders that bind themselves by position and
 * hear when they come into and leave the view.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    /** The row shown at position, or null when it is off screen. */
    protected RecyclerView.ViewHolder findViewHolder(int position) {
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewAttachedToWindow(holder.itemView, holder.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewDetachedFromWindow(holder.itemView, holder.getAdapterPosition());
        }
    }
}
