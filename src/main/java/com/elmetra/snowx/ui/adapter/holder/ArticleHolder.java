/*
 * Fills one feed row with an article's first image, title, summary and tags, and handles two kinds
 * of tap. Tapping a tag whose id matches the article's tagBean scrolls the hosting fragment's list
 * back to the top. Tapping any other tag opens the topic list for that tag. A throttled tap on the
 * row opens the article detail screen with the article and its adapter position. Each of these
 * actions sends a TrackEvent named for it, but only when the holder's fragment implements
 * PageTracked, and the event uses the fragment's page name.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snow.widget.FitImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;
import com.elmetra.snowx.ui.detail.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.ImageUtils;
import unnamed.LiveTag;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;

public class ArticleHolder extends FeedHolder {

	@BindView(R.id.image)
	FitImageView image;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.content)
	TextView content;
	@BindView(R.id.tags)
	TagGroup tags;

	public ArticleHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}

	@Override
	public void bind(final Article2 article, final int position) {
		// Only the first entry of the image list is loaded, and only when the list is non-null.
		if (article.images != null)
			ImageUtils.getImageLoader().display(image, article.images.get(0));
		// String.valueOf turns a null title or summary into the text "null" instead of throwing.
		title.setText(String.valueOf(article.title));
		content.setText(String.valueOf(article.summary));

		final List<LiveTag> tagViews = article.tagViews;
		if (tagViews != null) {
			tags.setVisibility(View.VISIBLE);
			// Labels come from each LiveTag's toString, but the click handler matches taps against
			// the name field, so the two must produce the same text for a tap to find its tag.
			List<String> tem = new ArrayList<>();
			for (int j = 0; j < tagViews.size(); j++) {
				String name = tagViews.get(j).toString();
				tem.add(name);
			}
			final String[] tag = tem.toArray(new String[tem.size()]);
			tags.setTags(tag);
			tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
				@Override
				public void onTagClick(final String tag) {
					LiveTag topicTag = null;
					// The loop does not stop at the first match, so when two tags share a name the
					// last one in the list wins.
					for (LiveTag tagView : tagViews) {
						if (tagView.name.equals(tag)) {
							topicTag = tagView;
						}
					}
					if (topicTag != null) {
						// When the tapped tag has the same id as the article's tagBean, no screen
						// opens and the fragment's RecyclerView jumps to position 0 instead.
						if (article.tagBean != null && topicTag.id == article.tagBean.id) {
							fragment.getRecyclerView().scrollToPosition(0);
							if (fragment instanceof PageTracked) {
								HashMap<String, String> map = new HashMap<>();
								map.put("id", String.valueOf(topicTag.id));
								map.put("name", String.valueOf(topicTag.name));
								String pageName = fragment.getPageName();
								TrackEvent trackEvent = new TrackEvent(pageName);
								trackEvent.setName("同一话题");
								trackEvent.setParams(map);
								Analytics.getInstance().track(trackEvent);
							}
						} else {
							// For any other tag, the LiveTag object itself is passed as the extra
							// to the topic list screen.
							Intent intent = new Intent(itemView.getContext(), TopicArticleListActivity.class);
							intent.putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, topicTag);
							itemView.getContext().startActivity(intent);
							if (fragment instanceof PageTracked) {
								HashMap<String, String> map = new HashMap<>();
								map.put("id", String.valueOf(topicTag.id));
								map.put("name", String.valueOf(topicTag.name));
								String pageName = fragment.getPageName();
								TrackEvent trackEvent = new TrackEvent(pageName);
								trackEvent.setName("话题");
								trackEvent.setParams(map);
								Analytics.getInstance().track(trackEvent);
							}
						}
					}
				}
			});
		} else {
			tags.setVisibility(View.GONE);
		}
		// throttleFirst drops clicks that arrive within 800 ms of an accepted one, so a quick
		// double tap opens the detail screen only once.
		RxView
				.clicks(itemView)
				.throttleFirst(800, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
						intent.putExtra("key_article", article);
						// The position handed to bind is captured as final and is read when the
						// click fires, not when bind runs.
						intent.putExtra("item_detail_postion", position);
						itemView.getContext().startActivity(intent);
						if (fragment instanceof PageTracked) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", String.valueOf(article.articleId));
							map.put("title", String.valueOf(article.title));
							String pageName = fragment.getPageName();
							TrackEvent trackEvent = new TrackEvent(pageName);
							trackEvent.setName("长文文章");
							trackEvent.setParams(map);
							Analytics.getInstance().track(trackEvent);
						}
					}
				});
	}
}
