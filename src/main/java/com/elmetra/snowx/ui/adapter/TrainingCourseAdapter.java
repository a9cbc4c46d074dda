/*
 * Shows course themes, each with an image, a title and an English name, and reports row taps to an
 * OnItemClickListener. bindCourse hides the title or description when its text is empty, so no
 * blank line takes space. A throttled click stream then calls the listener with the row view and
 * its position.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.OnItemClickListener;
import unnamed.ImageUtils;
import unnamed.Channel;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class TrainingCourseAdapter extends RecyclerView.Adapter {


    /**
     * May be null; getItemCount then reports 0, so bindCourse is never called.
     */
    List<Channel.ChannelTheme> courses;
    /**
     * May be null; taps are then ignored.
     */
    OnItemClickListener listener;

    class CourseHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;


        public CourseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourse((CourseHolder) holder, position);
    }

    public TrainingCourseAdapter(List<Channel.ChannelTheme> courses, OnItemClickListener listener) {
        this.courses = courses;
        this.listener = listener;
    }

    public CourseHolder createCourseHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_course, parent, false);
        return new CourseHolder(view);
    }

    public void bindCourse(final CourseHolder holder, final int position) {
        Channel.ChannelTheme course = courses.get(position);
        // An empty or null theme name hides the title view, and a non-empty one sets and shows it.
        // Both branches set visibility, so a recycled row never keeps the last state.
        if (!TextUtils.isEmpty(course.themeName)) {
            holder.title.setText(course.themeName);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(course.englishName)) {
            holder.desc.setText(course.englishName);
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        ImageUtils.getImageLoader().load(holder.icon,course.imageUrl);

        // Taps within 800 ms of the last accepted one are dropped, so one quick double tap reaches
        // the listener once.
        RxView.clicks(holder.itemView)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener!=null){
                            // position is the one captured at bind time and is passed on as is.
                            listener.onItemClick(holder.itemView,position);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return courses == null ? 0 : courses.size();
    }


}
