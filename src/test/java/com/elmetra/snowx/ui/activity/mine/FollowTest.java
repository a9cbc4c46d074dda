package com.elmetra.snowx.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Following a suggested rider from "add friends" puts their posts on the Trends tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followedRidersPostsShowOnTrends() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.signIn(main, "13800001001", "snow1001");
        TestBackend.await(() -> SnowXApp.isLoggedIn());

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
}
