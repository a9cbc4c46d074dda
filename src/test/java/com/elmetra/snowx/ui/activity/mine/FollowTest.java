package com.elmetra.snowx.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.MaybeFriendListActivity;
import com.elmetra.snowx.ui.activity.mine.message.MessageListActivity;
import com.elmetra.snowx.ui.fragment.TrendsFragment;
import com.elmetra.snowx.ui.fragment.TrendsListFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.User;

/** Following a suggested rider from "add friends" puts their posts on the Trends tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followedRidersPostsShowOnTrends() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001001", "snow1001");

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)).setup().get();
        TestBackend.awaitText(add, "冰场阿北");
        RecyclerView list = (RecyclerView) add.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.name);
            if (name != null && "冰场阿北".equals(name.getText().toString())) {
                row.findViewById(R.id.follow).performClick();
            }
        }
        TestBackend.await(() -> TestBackend.get("my/follows?uid=1001").contains("冰场阿北"));

        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(3).performClick();
        TestBackend.awaitText(main, "守门员护具怎么选");
    }

    /** Picks an entry of the action sheet that is showing. */
    private static void pick(String entry) throws Exception {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView sheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            if (entry.equals(sheet.getAdapter().getItem(i))) {
                sheet.performItemClick(sheet.getAdapter().getView(i, null, sheet), i, i);
                return;
            }
        }
        throw new AssertionError("no " + entry);
    }

    @Test
    public void profileFollowThenUnfollowAndFanRemoved() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");

        UserInfoActivity board = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("key_id", 1004L)).setup().get();
        TestBackend.awaitText(board, "单板阿林");
        TestBackend.near(board, "单板阿林", R.id.ib_follow).performClick();
        TestBackend.await(() -> TestBackend.get("my/follows?uid=1003").contains("单板阿林"));
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                FollowActivity.createIntent(board, true, 1003L)).setup().get();
        TestBackend.awaitText(follows, "单板阿林");
        FollowActivity fans = Robolectric.buildActivity(FollowActivity.class,
                FollowActivity.createIntent(board, false, 1004L)).setup().get();
        TestBackend.awaitText(fans, "花滑小鹿");
        // Back on the rider's profile, the follow button now offers to stop following.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("key_id", 1004L)).setup().get();
        TestBackend.awaitText(again, "单板阿林");
        TestBackend.near(again, "单板阿林", R.id.ib_follow).performClick();
        pick("不再关注");
        TestBackend.await(() -> !TestBackend.get("my/follows?uid=1003").contains("单板阿林"));

        // Another rider follows this one, who then removes that fan from the rider's profile.
        follow("13800001001", "snow1001", "my/follow", 1003);
        UserInfoActivity fan = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("key_id", 1001L)).setup().get();
        TestBackend.awaitText(fan, "雪道编辑");
        Shadows.shadowOf(fan).clickMenuItem(R.id.action_more);
        pick("移除粉丝");
        TestBackend.await(() -> !TestBackend.get("my/fans?uid=1003").contains("雪道编辑"));

        // The same menu reports the rider.
        Thread.sleep(850);
        Shadows.shadowOf(fan).clickMenuItem(R.id.action_more);
        pick("举报");
        Intent report = Shadows.shadowOf(fan).getNextStartedActivity();
        assertEquals("account", report.getStringExtra(ReportActivity.EXTRA_TYPE));
    }

    @Test
    public void trendsAddFriendsListsWhomFollowedRidersFollow() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001002", "ice1002");
        TestBackend.post("my/follow", TestBackend.apiToken("13800001002", "ice1002"), "uid", "1003");
        TestBackend.post("my/follow", TestBackend.apiToken("13800001003", "skate1003"), "uid", "1001");
        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(3).performClick();
        TestBackend.await(() -> main.findViewById(R.id.title_bar_right_ib) != null);
        main.findViewById(R.id.title_bar_right_ib).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        com.elmetra.snowx.ui.activity.mine.addfriends.AddFriendActivity add = Robolectric.buildActivity(
                com.elmetra.snowx.ui.activity.mine.addfriends.AddFriendActivity.class, next).setup().get();
        TestBackend.awaitText(add, "雪道编辑");
        // Following the suggested rider, then tapping again, offers the unfollow sheet.
        TestBackend.near(add, "雪道编辑", R.id.follow).performClick();
        TestBackend.await(() -> Shadows.shadowOf(((ImageView) TestBackend.near(add, "雪道编辑", R.id.follow)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_followed);
        Thread.sleep(850);
        TestBackend.near(add, "雪道编辑", R.id.follow).performClick();
        pick("不再关注");
        TestBackend.await(() -> !TestBackend.get("my/follows?uid=1002").contains("雪道编辑"));
    }

    @Test
    public void searchFindsRidersByNameOrSaysNoResult() throws Exception {
        TestBackend.start();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)).setup().get();
        TestBackend.awaitText(add, "好友推荐");
        SearchView search = add.findViewById(R.id.search_view_add_friend);
        search.setQuery("冰场", true);
        TestBackend.awaitText(add, "冰场阿北");
        search.setQuery("没有这个人", true);
        TestBackend.awaitText(add, add.getString(R.string.snow_search_no_result));
    }

    @Test
    public void moreMaybeFriendsOpenInTheirOwnList() throws Exception {
        TestBackend.start();
        // A rider follows a friend who follows six more: the add-friends list shows five of them
        // and cuts the rest behind its footer.
        String friend = register("13700000101", "近水");
        register("13700000100", "远山");
        TestBackend.post("my/follow", TestBackend.apiToken("13700000100", "pw13700000100"), "uid", friend);
        String friendToken = TestBackend.apiToken("13700000101", "pw13700000101");
        for (int i = 0; i < 6; i++) {
            TestBackend.post("my/follow", friendToken, "uid", register("1370000011" + i, "雪友第" + i + "位"));
        }
        TestBackend.signedInMain("13700000100", "pw13700000100");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class)).setup().get();
        TestBackend.awaitText(add, "查看更多");
        ArrayList<View> footer = new ArrayList<>();
        add.getWindow().getDecorView().findViewsWithText(footer, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        footer.get(0).performClick();
        Intent next = Shadows.shadowOf(add).getNextStartedActivity();
        MaybeFriendListActivity maybe = Robolectric.buildActivity(MaybeFriendListActivity.class, next).setup().get();
        for (int i = 0; i < 6; i++) {
            TestBackend.awaitText(maybe, "雪友第" + i + "位");
        }
    }

    /** Registers a rider on the stand-in as another device would; returns the rider's uid. */
    private static String register(String mobile, String nick) throws Exception {
        TestBackend.post("verify_mobile_request", null, "mobile", mobile);
        TestBackend.post("v2/ucenter/mobile_regist", null, "nick", nick, "mobile", mobile, "password", "pw" + mobile,
                "verification_code", TestBackend.start().smsCode(mobile));
        return TestBackend.get("find/search_user?name=" + nick).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1");
    }

    /** A rider follows or unfollows another on their own device. */
    private static void follow(String account, String password, String action, long uid) throws Exception {
        TestBackend.post(action, TestBackend.apiToken(account, password), "uid", String.valueOf(uid));
    }
}
