package unnamed;

import com.elmetra.snowx.base.fragment.BaseListFragment;

public class FlatRecyclerAdapter extends FragmentRecyclerAdapter {

  public FlatRecyclerAdapter(BaseListFragment fragment) {
    super(fragment);
  }

  @Override
  public boolean isSectioned() {
    return false;
  }

}
