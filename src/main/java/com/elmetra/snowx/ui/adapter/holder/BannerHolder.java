/*
 * Shows an article's carousels in a looping pager that moves forward one page every 5000 ms, using
 * the main handler. bind loads the items and restarts the delayed timer. Attaching the row
 * restarts the timer at once and registers the page listener; detaching cancels the timer and
 * removes the listener, so both are active only while the row is attached. autoScrollRunnable
 * reposts itself as long as there is more than one page. Tapping a page opens an in-app detail
 * screen chosen by the carousel article's type, or a browser action for other links, and the tap
 * is then tracked if the fragment is PageTracked.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.detail.ArticleDetailActivity;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Article2;
import unnamed.BrowserData;
import unnamed.Carousel;
import unnamed.ChannelHelper;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.ImageUtils;
import unnamed.PageTracked;
import android.support.v4.view.PagerAdapter;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ViewHelper;

public class BannerHolder extends FeedHolder {

	@BindView(R.id.view_pager)
	LoopViewPager viewPager;

	public BannerHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}

	@Override
	public void onViewAttached() {
		// Removing pending callbacks before posting leaves at most one auto-scroll runnable in the
		// queue, so attaching again does not stack timers. Because the post has no delay, the
		// pager advances one page right away on attach.
		super.onViewAttached();
		// 停止自动滚动
		ChannelHelper.getMainHandler().removeCallbacks(autoScrollRunnable);
		// 启动自动滚动
		ChannelHelper.getMainHandler().post(autoScrollRunnable);
		// 增加ViewPager监听器
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	@Override
	public void onViewDetached() {
		super.onViewDetached();
		// 停止自动滚动
		ChannelHelper.getMainHandler().removeCallbacks(autoScrollRunnable);
		// 移除ViewPager监听器
		viewPager.removeOnPageChangeListener(pageChangeListener);
	}

	/**
	 * There is one adapter per holder, reused across binds. setItems only swaps the list
	 * reference, and bind relies on the setAdapter call that follows to make the pager show the
	 * new items.
	 */
	BannerAdapter adapter = new BannerAdapter();

	@Override
	public void bind(Article2 article, int position) {
		// 设置数据
		adapter.setItems(article.carousels);
		// 显示ViewPager
		viewPager.setAdapter(adapter);
		// 启动自动滚动
		ChannelHelper.getMainHandler().removeCallbacks(autoScrollRunnable);
		// After a bind, the first advance waits the full 5000 ms, unlike the immediate post in
		// onViewAttached.
		ChannelHelper.getMainHandler().postDelayed(autoScrollRunnable, 5000);
		ViewHelper.disableEdgeEffects(viewPager);
	}

	Runnable autoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// With zero or one carousel there is nothing to scroll, so the runnable stops
			// rescheduling itself.
			if (adapter.getCount() > 1) {
				// The index only ever grows. For example, from item 2 the next run sets item 3,
				// regardless of how many carousels exist.
				int newIndex = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(newIndex);
				ChannelHelper.getMainHandler().postDelayed(autoScrollRunnable, 5000);
			} else {
				ChannelHelper.getMainHandler().removeCallbacks(autoScrollRunnable);
			}
		}
	};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (fragment != null && fragment.getRefreshLayout() != null) {
				// Pull-to-refresh is enabled only while the first page is selected. Selecting
				// position 1 disables it, and returning to 0 turns it back on.
				fragment.getRefreshLayout().setEnabled(position == 0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	class BannerAdapter extends PagerAdapter {
		/**
		 * The list starts empty so that getCount returns 0 before the first setItems call.
		 */
		List<Carousel> items = new ArrayList<>();

		public void setItems(List<Carousel> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inflated with attachToRoot set to false and then added to the container
			// explicitly below, as PagerAdapter expects from instantiateItem.
			ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_ad, container, false);
			ImageView image = (ImageView) layout.findViewById(R.id.img_ad);
			TextView tv_banner = (TextView) layout.findViewById(R.id.tv_banner);
			// 显示图片
			final Carousel carousel = items.get(position);

			// If the title is empty, the label keeps whatever text the inflated layout gave it.
			if (!TextUtils.isEmpty(carousel.title)) {
				tv_banner.setText(carousel.title);
			}

			if (carousel.image != null) {
				ImageUtils.getImageLoader().display(image, carousel.image);
			}
			// 加入容器
			container.addView(layout);
			// 响应事件
			RxView
					.clicks(image)
					.throttleFirst(800, TimeUnit.MILLISECONDS)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							Intent intent = new Intent();
							HashMap<String, String> map = new HashMap<>();
							// Links that start with "app" and carry an article open a native
							// detail screen. Every other link, including an "app" link without an
							// article, goes to the browser action with the URL and title packed
							// into BrowserData.
							if (carousel.linkUrl.startsWith("app") && carousel.article != null) {
								Article2 article = carousel.article;
								map.put("id", String.valueOf(article.articleId));
								map.put("type", article.type);
								// Only the five listed types set a target class. The article is
								// passed under the same key for all three screens.
								switch (article.type) {
									case "article":
										intent.setClass(itemView.getContext(), ArticleDetailActivity.class);
										intent.putExtra("key_article", article);
										break;
									case "picture":
									case "microblog":
										intent.setClass(itemView.getContext(), PhotoDetailActivity.class);
										intent.putExtra("key_article", article);
										break;
									case "video":
									case "tutorial":
										intent.setClass(itemView.getContext(), VideoDetailActivity.class);
										intent.putExtra("key_article", article);
										break;
								}
							} else {
								intent.setAction("com.elmetra.snowx.ACTION_BROWSER");
								BrowserData data = new BrowserData();
								data.url = carousel.linkUrl;
								data.title = carousel.title;
								intent.putExtra("snow_x_data", data);

								map.put("id", String.valueOf(carousel.carouselId));
								map.put("type", "web");

							}
							// Every banner launch sends position 0 under the same extra key that
							// the article rows use.
							intent.putExtra("item_detail_postion", 0);
							itemView.getContext().startActivity(intent);

							if (fragment instanceof PageTracked) {
								String pageName = fragment.getPageName();
								TrackEvent trackEvent = new TrackEvent(pageName);
								trackEvent.setName("焦点图");
								trackEvent.setParams(map);
								Analytics.getInstance().track(trackEvent);
							}

						}
					});
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is just the inflated view, so removing the object returned by
			// instantiateItem is all the cleanup needed.
			container.removeView((View) object);
		}
	}
}
