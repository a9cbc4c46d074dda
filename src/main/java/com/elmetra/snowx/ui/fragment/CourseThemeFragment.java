/*
 * Shows a lazily loaded, paged list of theme videos for one theme id, with pull-to-refresh and
 * load-more. initData sets up the XRecyclerView and its listener, then puts it into its refreshing
 * state. The listener calls loadThemes, and each response updates the shared page state, feeds the
 * adapter, and then ends the right spinner in updateLoadState. The inner adapter holds the theme
 * beans, and each VideoHolder shows one of them, toggles its like through the service and opens
 * the detail screen with shared-element transitions. A row's video starts when the row is attached
 * to the window and pauses when it is detached.
 */
package com.elmetra.snowx.ui.fragment;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.LazyFragment;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.Theme;
import com.elmetra.snowx.ui.course.CourseDetailActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiResponse;
import unnamed.ApiResult;
import rx.functions.Action1;
import android.support.v4.content.ContextCompat;
import unnamed.ImageLoader;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.TransitionHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;

public class CourseThemeFragment extends LazyFragment {
	XRecyclerView recyclerView;
	long themeId;
	/**
	 * This is the shared paging state. Each response copies curPage and hasNext into it, and
	 * onLoadMore reads it to choose the next page.
	 */
	MultiPage.Page page = new MultiPage.Page();
	ThemeVideoAdapter adapter = new ThemeVideoAdapter();
	boolean useChannel = false;

	/**
	 * The arguments carry the theme id, the channel flag and a lazy-load flag that is always true.
	 */
	public static CourseThemeFragment newInstance(long id, boolean useChannel) {
		CourseThemeFragment f = new CourseThemeFragment();
		Bundle args = new Bundle();
		args.putLong("key_id", id);
		args.putBoolean("use-channel", useChannel);
		args.putBoolean("intent_boolean_lazyLoad", true);
		f.setArguments(args);
		return f;
	}

	@Override public void initData(Bundle bundle) {
		super.initData(bundle);
		// The content layout must be set before findView can return the recycler.
		setContentLayout(R.layout.fragment_skating_course);

		recyclerView = (XRecyclerView) findView(R.id.recycler);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		ViewHelper.disableEdgeEffects(recyclerView);

		Bundle bundleArgs = getArguments();
		// getLong returns 0 when key_id is absent. Instances built with newInstance always set it.
		themeId = bundleArgs.getLong("key_id");
		useChannel = bundleArgs.getBoolean("use-channel");

		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override public void onRefresh() {
				// Refresh always asks for page 0, and addThemes treats page 0 as replacing the
				// list.
				loadThemes(themeId, 0);
			}

			@Override public void onLoadMore() {
				// For example, with curPage 2 and hasNext true the request is for page 3. Once
				// hasNext is false, no request is sent and the footer shows no more.
				if (page.hasNext) {
					loadThemes(themeId, page.curPage + 1);
				} else recyclerView.setNoMore(true);
			}
		});
		ViewHelper.disableEdgeEffects(recyclerView);

		recyclerView.setRefreshing(true);
	}

	/**
	 * Fetches one page of themes. On success it merges the paging data and the items; on failure
	 * it only ends the refresh through updateLoadState(-1, -1).
	 */
	void loadThemes(long id, int pageNo) {
		TutorialService service = ServiceFactory.createService(TutorialService.class);
		service.getThemePage(id, pageNo).subscribe(new Subscriber<ApiResponse<Theme>>() {
			@Override public void onCompleted() {}

			@Override public void onError(Throwable e) {
				ErrorMessages2.getErrorMessage(e, "获取失败");
				// Passing -1 for both arguments marks a failed request.
				updateLoadState(-1, -1);
			}

			@Override public void onNext(ApiResponse<Theme> response) {
				List<Theme.ThemeBean> themes = response.data.themes;
				MultiPage.Page page = response.data.page;
				// A response with no page block leaves the old state in place, so the items are
				// added under the previous curPage. If that was 0, the list is cleared and
				// replaced again.
				if (page != null) {
					CourseThemeFragment.this.page.hasNext = page.hasNext;
					CourseThemeFragment.this.page.curPage = page.curPage;
				}
				adapter.addThemes(CourseThemeFragment.this.page.curPage, themes);
				// The item count lets updateLoadState tell an empty load-more page from one with
				// rows.
				updateLoadState(CourseThemeFragment.this.page.curPage, themes.size());
			}
		});
	}

	/**
	 * Picks which loading state to end. A failure or page 0 ends the refresh. On a later page, 0
	 * new items marks the end; for example, page 3 with 0 items sets no more, while page 3 with 10
	 * items calls loadMoreComplete. The page branch checks the field page.curPage, not newPage.
	 */
	private void updateLoadState(int newPage, int incCount) {
		if (newPage == -1 || incCount == -1) {
			// 网络加载错误
			recyclerView.refreshComplete();
		} else if (page.curPage == 0) {
			// 刷新
			recyclerView.refreshComplete();
		} else {
			// 加载更多
			if (incCount == 0) {
				// 加载到底了
				recyclerView.setNoMore(true);
			} else {
				recyclerView.loadMoreComplete();
			}
		}
	}

	/**
	 * Keeps the theme beans in position order and binds rows by index, so the list and its change
	 * notifications must always move together.
	 */
	public class ThemeVideoAdapter extends BaseRecyclerAdapter {
		LinkedList<Theme.ThemeBean> items = new LinkedList<>();

		@Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new VideoHolder(parent.getContext(), R.layout.item_course_video_skating, parent);
		}

		/**
		 * Looks up the holder through the fragment's recycler view, so this works only while the
		 * adapter is attached to that view.
		 */
		@Override protected RecyclerView.ViewHolder findViewHolder(int i) {
			return recyclerView.findViewHolderForAdapterPosition(i);
		}

		@Override public void onBindViewHolder(BaseViewHolder holder, int position) {
			holder.bind(position);
		}

		@Override public int getItemCount() {
			return items.size();
		}

		void addThemes(int pageNo, List<Theme.ThemeBean> incList) {
			// With 10 items and a non-zero page of 5, the new items go to positions 10 to 14. Page
			// 0 first empties the list and tells the list its rows are gone.
			if (pageNo == 0) {
				// The removal is announced before clearing, while items.size() still gives the old
				// count.
				notifyItemRangeRemoved(0, items.size());
				items.clear();
			}
			int posStart = items.size();
			items.addAll(posStart, incList);
			notifyItemRangeInserted(posStart, incList.size());
		}

		/**
		 * Sends like or cancel_like depending on the liked flag captured before the request. Only
		 * on success does the bean flip and its count move by one: liked false with a count of 7
		 * becomes true with 8. The row is then rebound. An error leaves the row as it was.
		 */
		private void toggleLike(final int adapterPosition) {
			final Theme.ThemeBean themeBean = items.get(adapterPosition);
			final boolean liked = themeBean.liked;
			ServiceFactory.createService(TutorialService.class)
					.likeAction(liked ? "tutorial/cancel_like" : "tutorial/like", themeBean.tid)
					.subscribe(new Subscriber<ApiResult<ApiResult.Status>>() {
						@Override public void onCompleted() {}

						@Override public void onError(Throwable e) {
							// do nothing
						}

						@Override
						public void onNext(ApiResult<ApiResult.Status> apiResultApiResponse) {
							themeBean.liked = !liked;
							if (liked) themeBean.likeCount--;
							else themeBean.likeCount++;
							notifyItemChanged(adapterPosition);
						}
					});
		}

		class VideoHolder extends BaseViewHolder {
			@BindView(R.id.comments) TextView comments;
			@BindView(R.id.course_video_title) TextView title;
			@BindView(R.id.content) TextView content;
			@BindView(R.id.likes) TextView likes;
			@BindView(R.id.share) View share;
			@BindView(R.id.live_video) VideoView live_video;

			public VideoHolder(Context context, int layoutRes, ViewGroup parent) {
				super(context, layoutRes, parent);
			}

			/**
			 * Each bind fills the thumbnail, video source, texts and like state from the bean at
			 * this position, then subscribes click handlers to the row's views.
			 */
			@Override public void bind(final int position) {
				Theme.ThemeBean themeBean = items.get(position);

				ImageLoader.getInstance().display(live_video.thumbImageView, themeBean.cover);
				live_video.setUp(themeBean.url, 1, themeBean.title);
				title.setText(themeBean.title);
				content.setText(themeBean.summary);
				comments.setText(String.valueOf(themeBean.remarkCount));

				// The pressed icon shows when the theme is liked and the normal icon otherwise. It
				// is drawn to the left of the count.
				Drawable likeIcon = ContextCompat.getDrawable(SnowXApp.getInstance(),
						themeBean.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
				likes.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
				likes.setText(String.valueOf(themeBean.likeCount));

				// throttleFirst passes the first tap and drops any others within 3000 ms, so one
				// subscription sends at most one like request every three seconds.
				RxView.clicks(likes).throttleFirst(3000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
					@Override public void call(Void aVoid) {
						toggleLike(position);
					}
				});

				// Tapping the row opens the detail screen normally. Tapping the comment count
				// opens it with the keyboard shown.
				openDetailOnClick(itemView, false, position);
				openDetailOnClick(comments, true, position);
				setShareUrl(share, themeBean.url);
			}

			/**
			 * Handles taps at most once per second. Each handled tap pauses this row's video, then
			 * starts CourseDetailActivity with the item's ids, texts, url, like state, position
			 * and keyboard flag. The video, title and summary views are shared with the new screen
			 * by transition name.
			 */
			private void openDetailOnClick(View viewToClick, final boolean openKeyboard,
			                               final int position) {
				RxView.clicks(viewToClick).throttleFirst(1000L, TimeUnit.MILLISECONDS)
						.subscribe(new Action1<Void>() {
							@Override public void call(Void aVoid) {
								live_video.clickPause();
								// The item is read at click time, so it is whatever bean sits at
								// that index at that moment.
								Theme.ThemeBean item = items.get(position);
								// 调整到详情页
								Intent intent = new Intent(SnowXApp.getInstance(), CourseDetailActivity.class);
								intent.putExtra("key_id", item.tid);
								intent.putExtra("key_author_id", item.autherId);
								intent.putExtra("key_title", item.title);
								intent.putExtra("key_summary", item.summary);
								intent.putExtra("snow_x_data", item.url);
								intent.putExtra("key_liked", item.liked);
								intent.putExtra("key_position", position);
								intent.putExtra("is_show_keyboard", openKeyboard);
								TransitionHelper.with(getActivity()).addSharedElement(live_video, "snow_transition_holder0")
										.addSharedElement(title, "snow_transition_holder2")
										.addSharedElement(content, "snow_transition_holder3")
										.start(intent);
							}
						});
			}

			/**
			 * Playback follows the row: it starts when the row is attached and pauses when it is
			 * detached.
			 */
			@Override public void onViewAttachedToWindow(View holder, int position) {
				live_video.startVideo();
			}

			@Override public void onViewDetachedFromWindow(View holder, int position) {
				live_video.clickPause();
			}
		}
	}
}
