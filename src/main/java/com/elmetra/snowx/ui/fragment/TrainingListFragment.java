/*
 * Pages tutorial channels into a list. loadData fetches page 0 and replaces the channels list.
 * loadMoreData asks for the page after the last one the server reported. Each reply updates the
 * page cursor that decides whether loading more stays enabled. The adapter is built over the same
 * channels list, so every change here is followed by an adapter notification. The list is handed
 * to ListState after each successful load and on resume, and ListState.reset is called on pause.
 */
package com.elmetra.snowx.ui.fragment;

import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.entity.Channel;
import com.elmetra.snowx.entity.ChannelResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.adapter.TrainingAdapter;

import java.util.LinkedList;

import unnamed.ApiResponse;
import unnamed.BaseMultiTypeAdapter;
import unnamed.ListState;
import rx.Subscriber;
import unnamed.ServiceFactory;

/**
 * 教学列表
 */
public class TrainingListFragment extends BaseListFragment {

    LinkedList<Channel> channels = new LinkedList<>();

    /**
     * Holds curPage and hasNext from the last reply that carried page info, keeping its defaults
     * until such a reply arrives.
     */
    MultiPage.Page page = new MultiPage.Page();

    public static TrainingListFragment loadMore() {
        return new TrainingListFragment();
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return new TrainingAdapter(this, channels);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return page.hasNext;
    }

    @Override
    public void loadMoreData() {
        // With curPage 2 from the last reply, this requests page 3.
        loadPage(page.curPage + 1);
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        ListState.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on the screen, the rows still shown count again.
        ListState.keep(channels);
    }

    @Override
    public boolean isListEmpty() {
        return ListState.isEmpty();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    void loadPage(final int pageNum) {
        ServiceFactory.createService(TutorialService.class).getChannels(pageNum).subscribe(new Subscriber<ApiResponse<ChannelResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(e, "获取失败");
            }

            @Override
            public void onNext(ApiResponse<ChannelResponse> r) {
                // This local list shadows the field, so the fragment's own list is reached through
                // TrainingListFragment.this below.
                LinkedList<Channel> channels = r.data.channels;
                // A reply without page info leaves the cursor unchanged, so hasNext keeps its
                // previous value.
                if (r.data.page != null) {
                    page.curPage = r.data.page.curPage;
                    page.hasNext = r.data.page.hasNext;
                }
                // Page 0 replaces everything and redraws the whole list. Later pages append at the
                // end and announce only the new range. For example, 20 rows held plus 10 new gives
                // an insert of 10 at position 20.
                if (pageNum == 0) {
                    TrainingListFragment.this.channels.clear();
                    TrainingListFragment.this.channels.addAll(channels);
                    getAdapter().notifyDataSetChanged();
                } else {
                    int offset = TrainingListFragment.this.channels.size();
                    TrainingListFragment.this.channels.addAll(offset, channels);
                    getAdapter().notifyItemRangeInserted(offset, channels.size());
                }
                ListState.keep(TrainingListFragment.this.channels);
                // Reached only after a page has been merged; a failed request reports through
                // showError and skips this.
                onLoadFinished();
            }
        });
    }

}
