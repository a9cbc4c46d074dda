package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.fragment.MyTrendsListFragment;

public class FragmentRecyclerAdapter extends BaseMultiTypeAdapter {

  public BaseListFragment fragment;

  /** Rows of the user's own posts offer delete. */
  public boolean isMyTrend() {
    return fragment instanceof MyTrendsListFragment;
  }

  @Override
  public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
    return createHolder4(parent, viewType);
  }

  @Override
  public void bindItem(BaseViewHolder holder, int position) {
    bindHolder((FeedHolder) holder, position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder4(parent, viewType);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    bindHolder((FeedHolder) holder, position);
  }

  @Override
  public int getViewTypeForItem(Object item) {
    return getLayoutType((Article2) item);
  }

  public FragmentRecyclerAdapter(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  public FeedHolder createHolder4(ViewGroup parent, int viewType) {
    return FeedHolder.create(fragment, parent, viewType, this);
  }

  public void bindHolder(FeedHolder holder, int position) {
    // Calls the parent's bindItem, because this class's bindItem calls back here and would
    // recurse.
    super.bindItem(holder, position);
  }

  public int getLayoutType(Article2 item) {
    return item.layoutType;
  }

  public boolean isSectioned() {
    return false;
  }

}
