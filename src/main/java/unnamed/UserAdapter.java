package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmetra.snowx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience row of a live room. Like the room's first chat lines it starts with sample
 * viewers, since the room does not list its members.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {
    private final List<String> avatars = new ArrayList<>();

    public UserAdapter() {
        for (int i = 0; i < 10; i++) {
            avatars.add(ImageUrls.randomAvatar());
        }
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        ImageLoader.getInstance().loadCircleImage(holder.avatar, avatars.get(position), -1);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        UserHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView;
        }
    }
}
