/*
 * Loads a theme's units page by page from TutorialService and feeds them to the base list.
 * loadData asks for page 0, and loadMoreData asks for the page after loadConfig.curPage. Each
 * response first overwrites loadConfig from its pager, which then drives isLoadMoreEnabled and the
 * next page number. The units are then tagged as "course_unit" items and handed to updateData with
 * the page that was requested.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.LinkedList;

import unnamed.Article2;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FragmentRecyclerAdapter;
import unnamed.ItemLayoutResolver;
import unnamed.ThemeListResponse;
import rx.functions.Func1;

/**
 * Paged list of a theme's units. Page 0 is a fresh load, and each later page is loadConfig.curPage +
 * 1.
 */
public class CourseUnitListFragment extends BaseListFragment {

  @Override public BaseMultiTypeAdapter createAdapter() {
    return loadMore();
  }

  public static CourseUnitListFragment newInstance(Bundle bundle) {
    CourseUnitListFragment fragment = new CourseUnitListFragment();
    // The given Bundle is stored as it is, so the flag is also written into the caller's Bundle.
    // The container fragments pass their own arguments here, so parent and child share one Bundle.
    bundle.putBoolean("intent_boolean_lazyLoad", true);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public boolean isLoadMoreEnabled() {
    return loadConfig.hasNext;
  }

  public FragmentRecyclerAdapter loadMore() {
    return new FragmentRecyclerAdapter(this);
  }

  @Override public void loadMoreData() {
    // The theme id always comes from the arguments, so a Bundle without "key_id" yields 0 through
    // getLong's default.
    loadPage(getArguments().getLong("key_id"), loadConfig.curPage + 1);
  }

  @Override public void loadData() {
    loadPage(getArguments().getLong("key_id"), 0);
  }

  void loadPage(long themeId, final int page) {
    ApiFactory.createService(TutorialService.class)
        .getTheme(themeId, page)
        .map(new Func1<ApiResult<ThemeListResponse>, LinkedList<Article2>>() {
          @Override
          public LinkedList<Article2> call(ApiResult<ThemeListResponse> apiResult) {
            // map runs before the subscriber's onNext, so convertUnits has already updated
            // loadConfig when updateData receives the page.
            return convertUnits(apiResult.result);
          }
        })
        .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable t) {
            showError(t, "获取失败");
          }

          @Override public void onNext(LinkedList<Article2> data) {
            updateData(page, data);
          }
        });
  }

  private LinkedList<Article2> convertUnits(ThemeListResponse themeListResponse) {
    loadConfig.copyFrom(themeListResponse.pager);
    LinkedList<Article2> units = new LinkedList<>();
    for (Article2 unit : themeListResponse.themes) {
      // Every unit gets the same type, so ItemLayoutResolver gives all of them one layout.
      unit.type = "course_unit";
      // Units carry their id in topicId, and copying it into articleId gives them the id field
      // that list items are matched by elsewhere in this package.
      unit.articleId = unit.topicId;
      unit.layoutType = ItemLayoutResolver.layoutForType(unit.type);
      units.add(unit);
    }
    return units;
  }

  @Override public String getPageName() {
    // String.valueOf turns a missing "key_page" into the text "null", so the page name is never a
    // null reference.
    String title = String.valueOf(getArguments().getString("key_page"));
    return title;
  }
}
