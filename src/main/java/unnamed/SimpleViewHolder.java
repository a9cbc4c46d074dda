package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain row holder.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
