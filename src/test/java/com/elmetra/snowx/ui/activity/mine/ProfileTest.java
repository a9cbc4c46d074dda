package com.elmetra.snowx.ui.activity.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Profiles and people: another user's profile, one's own posts, finding friends, the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MainActivity signIn() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        return main;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void anotherUsersProfileShowsTheirDetailsAndPosts() throws Exception {
        signIn();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                intent(UserInfoActivity.class).putExtra("key_id", 1002L)).setup().get();
        TestBackend.awaitText(profile, "冰场阿北");
        TestBackend.awaitText(profile, "守门员护具怎么选");
    }

    @Test
    public void myPostsListOnlyMine() throws Exception {
        signIn();
        MyTrendActivity mine = Robolectric.buildActivity(MyTrendActivity.class, intent(MyTrendActivity.class)).setup().get();
        TestBackend.awaitText(mine, "冰鞋磨刀的学问");
        // Another rider's post is not among them.
        java.util.ArrayList<android.view.View> others = new java.util.ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(others, "守门员护具怎么选", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(others.isEmpty());
    }

    @Test
    public void noLikesShowsTheEmptyState() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001002", "ice1002");
        LikedListActivity likes = Robolectric.buildActivity(LikedListActivity.class, intent(LikedListActivity.class)).setup().get();
        TestBackend.awaitText(likes, "这里还没有内容");
    }
}
