/*
 * Shows a channel's themes as a horizontal list under a header that shows the channel's name. Each
 * bind creates a new horizontal LinearLayoutManager and a new TrainingCourseAdapter over
 * article.channel.themes. Tapping a theme opens that theme's course list, and tapping the header
 * opens the channel's training list. Both taps send a TrackEvent whose name is built from the
 * theme or channel name, when the fragment is PageTracked.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.activity.CourseListActivity;
import com.elmetra.snowx.ui.course.TrainingListActivity;
import com.elmetra.snowx.ui.adapter.TrainingCourseAdapter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Article2;
import unnamed.Channel;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.OnItemClickListener;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ViewHelper;

public class CourseHolder extends FeedHolder {

	@BindView(R.id.recycler)
	RecyclerView recyclerView;

	@BindView(R.id.header_layout)
	View header_layout;

	@BindView(R.id.header)
	TextView header;

	public CourseHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}

	@Override
	public void bind(final Article2 article, int position) {
		// The row's context is kept for starting activities, while the intents themselves are
		// built with the application context from SnowXApp.
		final Context context = itemView.getContext();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		ViewHelper.disableEdgeEffects(recyclerView);
		// article.channel must be non-null, both here and in both click handlers, which read it
		// when the tap happens.
		final TrainingCourseAdapter adapter = new TrainingCourseAdapter(article.channel.themes, new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The click position indexes the same themes list the adapter was built from, so
				// the two stay in step only while that list is unchanged after bind.
				Channel.ChannelTheme theme = article.channel.themes.get(position);
				Intent intent = new Intent(SnowXApp.getContext(), CourseListActivity.class);
				intent.putExtra("key_title", theme.themeName);
				intent.putExtra("key_id", theme.themeId);
				intent.putExtra("key_image", theme.imageUrl);
				context.startActivity(intent);
				if(fragment instanceof PageTracked){
					HashMap<String, String> map = new HashMap<>();
					map.put("id",String.valueOf(theme.themeId));
					map.put("title",String.valueOf(theme.themeName));
					String pageName = fragment.getPageName();
					TrackEvent trackEvent = new TrackEvent(pageName);
					// The event name is the theme name followed by a fixed suffix, so each theme
					// produces a differently named event.
					trackEvent.setName(theme.themeName+"系列视频");
					trackEvent.setParams(map);
					Analytics.getInstance().track(trackEvent);
				}
			}
		});
		recyclerView.setAdapter(adapter);

		// Header taps are throttled to one accepted tap per 800 ms.
		RxView
				.clicks(header_layout)
				.throttleFirst(800, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Intent intent = new Intent(SnowXApp.getContext(), TrainingListActivity.class);
						// Only the channel id is passed to the training list; nothing else from
						// this row goes with it.
						intent.putExtra("key_id", article.channel.channelId);
						context.startActivity(intent);
						if (fragment instanceof PageTracked) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", String.valueOf(article.channel.channelId));
							map.put("title", String.valueOf(article.channel.channelName));
							String pageName = fragment.getPageName();
							TrackEvent trackEvent = new TrackEvent(pageName);
							trackEvent.setName(article.channel.channelName+"查看更多");
							trackEvent.setParams(map);
							Analytics.getInstance().track(trackEvent);
						}
					}
				});
		header.setText(article.channel.channelName);
	}
}
