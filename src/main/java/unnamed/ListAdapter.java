/*
 * Backs a RecyclerView of media folders. The list is replaced wholesale by setItems or grown by
 * addItem, and each notifies the view of its change. onBindViewHolder fills a holder's cover,
 * title and count from the folder at that position. Special folders get a fixed icon with the
 * description hidden, while others load their cover from the file path. Clicks are forwarded with
 * the bound position to an optional OnItemClickListener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.elmetra.snowx.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists MediaFolder items, set as a whole or appended one at a time.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /**
     * Replaced, not mutated, by setItems; addItem appends in place.
     */
    private List<MediaFolder> items = new ArrayList<>();
    private Context context;
    private Fragment fragment;
    private OnItemClickListener clickListener;

    public ListAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void addItem(MediaFolder media) {
        // Taken before the add, so it is the new item's index: with 3 items the insert is
        // announced at position 3.
        int count = getItemCount();
        items.add(media);
        notifyItemInserted(count);
    }

    /** Shows the folders in place of those listed. */
    public void setItems(List<MediaFolder> folders) {
        // Copied so later changes to the caller's list do not reach the adapter unannounced.
        items = new ArrayList<>(folders);
        notifyDataSetChanged();
    }

    public MediaFolder getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        clickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ret = LayoutInflater
                .from(context)
                .inflate(R.layout.item_explore, parent, false);
        return new ViewHolder(ret);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MediaFolder media = items.get(position);
        final ViewHolder vh = holder;
        if (media.isSpecial()) {
            vh.cover.setImageResource(R.drawable.ic_camera);
            vh.descLayout.setVisibility(View.GONE);
            vh.itemView.setBackgroundResource(R.drawable.default_holder_image);
        } else {
            // Views are recycled, so a holder last bound to a special folder must have its
            // description shown and its background cleared again.
            vh.descLayout.setVisibility(View.VISIBLE);
            vh.itemView.setBackgroundResource(0);
            if (!TextUtils.isEmpty(media.path)) {
            	// Glide keyed to the fragment ties the load to that fragment's lifecycle; the grey
            	// placeholder shows until the file decodes.
            	Glide
                        .with(fragment)
                        .load(new File(media.path))
                        .placeholder(R.drawable.bg_grey)
                        .centerCrop()
                        .crossFade()
                        .into(vh.cover);
            }
            // Names matched case-insensitively get a string resource in place of the raw folder
            // name.
            if ("camera".equalsIgnoreCase(media.name)) {
                vh.title.setText(R.string.bowtie_my_pic);
            } else if ("screenshots".equalsIgnoreCase(media.name)) {
                vh.title.setText(R.string.bowtie_screenshots);
            } else {
                vh.title.setText(media.name);
            }

            vh.count.setText(String.format(context.getString(R.string.yo_count), media.count));
        }
        // The listener is read at click time, so one set after binding still receives the position
        // captured here.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView title;
        TextView count;
        View descLayout;

        public ViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            descLayout = view.findViewById(R.id.desc_layout);
        }
    }
}
