/*
 * Shows one image per Channel.Themes entry in a RecyclerView and reports item taps to an optional
 * listener. onCreateViewHolder inflates the item layout and binds its icon. onBindViewHolder then
 * loads the entry's image into it with ImageLoader and attaches a throttled click stream. A null
 * themes list shows zero items.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Channel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.OnItemClickListener;
import unnamed.ImageLoader;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
    List<Channel.Themes> themes;
    /**
     * May be null, in which case taps are ignored.
     */
    OnItemClickListener itemClickListener;

    public CourseAdapter(List<Channel.Themes> themes, OnItemClickListener itemClickListener) {
        this.themes = themes;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_item_course, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, final int position) {
        // This local name hides the themes field and holds the single entry at position.
        final Channel.Themes themes = this.themes.get(position);
        ImageLoader.getInstance().load(holder.icon, themes.image);

        // Final copy so the anonymous Action1 can reach this holder's itemView.
        final CourseHolder finalHolder = holder;
        // ignore repeated taps within one second
        RxView.clicks(holder.itemView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Passes the position captured at bind time together with the tapped item
                        // view.
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(finalHolder.itemView, position);
                    }
                });


    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    class CourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;

        public CourseHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills icon through CourseAdapter$CourseHolder_ViewBinding before
            // onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
