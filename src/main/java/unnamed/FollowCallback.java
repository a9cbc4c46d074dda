package unnamed;

import com.elmetra.snowx.entity.BaseBean;

/** Hears that following an item's author succeeded. */
public interface FollowCallback {
    void onSuccess(BaseBean item);
}
