/*
 * Shows a paged, lazily loaded list of course articles for one theme id, with refresh and
 * load-more. The paging flow matches the theme list, but rows go to a CourseVideoPresenter built
 * from this fragment, the recycler view and the id. Each response updates the shared page state,
 * passes the articles and current page to the presenter, and then ends the matching spinner in
 * updateLoadState.
 */
package com.elmetra.snowx.ui.fragment;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.os.Bundle;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.LazyFragment;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.CourseResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.presenter.CourseVideoPresenter;

import java.util.LinkedList;

import unnamed.ApiResponse;
import rx.Subscriber;
import unnamed.ServiceFactory;

public class CourseVideoFragment extends LazyFragment {
	XRecyclerView recyclerView;
	long themeId;
	MultiPage.Page page = new MultiPage.Page();
	CourseVideoPresenter presenter;
	boolean useChannel = false;

	public static CourseVideoFragment newInstance(long id, boolean useChannel) {
		CourseVideoFragment f = new CourseVideoFragment();
		Bundle args = new Bundle();
		args.putLong("key_id", id);
		args.putBoolean("use-channel", useChannel);
		args.putBoolean("intent_boolean_lazyLoad", true);
		f.setArguments(args);
		return f;
	}

	@Override public void initData(Bundle bundle) {
		super.initData(bundle);

		setContentLayout(R.layout.fragment_skating_course);

		recyclerView = (XRecyclerView) findView(R.id.recycler);
		Bundle bundleArgs = getArguments();
		themeId = bundleArgs.getLong("key_id");
		useChannel = bundleArgs.getBoolean("use-channel");
		// The presenter must exist before the listener is set, because every successful load calls
		// presenter.addArticles.
		presenter = new CourseVideoPresenter(this, recyclerView, themeId);

		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override public void onRefresh() {
				// A refresh always asks for page 0.
				loadVideos(themeId, 0);
			}

			@Override public void onLoadMore() {
				// Page curPage + 1 is requested only while hasNext is true; otherwise the footer
				// shows no more.
				if (page.hasNext) loadVideos(themeId, page.curPage + 1);
				else recyclerView.setNoMore(true);
			}
		});
		ViewHelper.disableEdgeEffects(recyclerView);

		recyclerView.setRefreshing(true);
	}

	void loadVideos(long id, int pageNo) {
		TutorialService service = ServiceFactory.createService(TutorialService.class);
		service.getThemes(id, pageNo).subscribe(new Subscriber<ApiResponse<CourseResponse>>() {
			@Override public void onCompleted() {}

			@Override public void onError(Throwable e) {
				ErrorMessages2.getErrorMessage(e, "获取失败");
				// Both -1 values mean the request failed, so only the refresh is ended.
				updateLoadState(-1, -1);
			}

			@Override public void onNext(ApiResponse<CourseResponse> response) {
				LinkedList<Article> articles = response.data.themes;
				MultiPage.Page page = response.data.page;
				// With no page block in the response, the previous curPage is kept and passed to
				// the presenter.
				if (page != null) {
					CourseVideoFragment.this.page.hasNext = page.hasNext;
					CourseVideoFragment.this.page.curPage = page.curPage;
				}
				presenter.addArticles(articles, CourseVideoFragment.this.page.curPage);
				updateLoadState(CourseVideoFragment.this.page.curPage, articles.size());
			}
		});
	}

	/**
	 * A failure or page 0 ends the refresh. On a later page, no articles marks the end, and any
	 * other count ends load-more.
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
}
