/*
 * Shows one course video with its theme name, its cover as the player thumbnail, a title and an
 * update-date tag. A throttled tap on the row opens the theme's course list, passing its name, id
 * and image, and tracks the tap when the fragment is PageTracked. The player is given videoUrl
 * when it is present and falls back to url otherwise.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.activity.CourseListActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.ImageUtils;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;

public class CourseUnitHolder extends FeedHolder {

	@BindView(R.id.video_view)
	VideoView live_video;
	@BindView(R.id.course_video_title)
	TextView course_title;

	public CourseUnitHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}

	@Override
	public void bind(final Article2 article, int position) {
		course_title.setText(article.themeName);
		if (!TextUtils.isEmpty(article.cover)){
			ImageUtils.getImageLoader().display(live_video.thumbImageView, article.cover);
		}
		// The title defaults to an empty string so the player never receives null as a title.
		String title = "";
		if (!TextUtils.isEmpty(article.title)){
			title = article.title;
		}
		// For example, an empty videoUrl with url set passes url, while a non-empty videoUrl is
		// always preferred.
		if (!TextUtils.isEmpty(article.videoUrl)){
			live_video.setVideoInfo(article.topicId,article.videoUrl,1,title);
		}else{
			live_video.setVideoInfo(article.topicId,article.url,1,title);
		}

		RxView
				.clicks(itemView)
				.throttleFirst(800, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Intent intent = new Intent(itemView.getContext(), CourseListActivity.class);
						intent.putExtra("key_title", article.themeName);
						intent.putExtra("key_id", article.themeId);
						intent.putExtra("key_image", article.imageUrl);
						itemView.getContext().startActivity(intent);
						if (fragment instanceof PageTracked) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", String.valueOf(article.themeId));
							map.put("title", String.valueOf(article.themeName));
							String pageName = fragment.getPageName();
							TrackEvent trackEvent = new TrackEvent(pageName);
							trackEvent.setName("视频列表");
							trackEvent.setParams(map);
							Analytics.getInstance().track(trackEvent);
						}
					}
				});
		// The pattern prints a two-digit month and day inside the fixed text, formatted in the
		// device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日更新");
		live_video.setTimeTag(format.format(article.pubTimestamp));
	}
}
