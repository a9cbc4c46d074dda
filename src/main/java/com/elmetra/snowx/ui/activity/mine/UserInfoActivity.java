/*
 * Shows a user's profile page. newIntent packs the user id into the intent, and onCreate sets up
 * the toolbar with the up arrow and no title. showUserInfoFragment then passes that id on to a
 * UserInfoFragment in the container. On destroy it resets VideoProgressReporter before the normal
 * teardown.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.UserInfoFragment;

import android.support.v4.app.FragmentManager;
import unnamed.ActivityInitializer;
import unnamed.BackHandlingActivity;
import unnamed.VideoProgressReporter;

public class UserInfoActivity extends BackHandlingActivity {
  @BindView(R.id.toolbar)
  Toolbar mToolBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    ActivityInitializer.init(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_userinfo);

    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("");

    runOnUiThread(new Runnable() {
      @Override public void run() {
        showUserInfoFragment();
      }
    });
  }

  /**
   * Callers start the screen through this so the id lands under the key that showUserInfoFragment
   * reads.
   */
  public static Intent newIntent(Context context, long userId) {
    Intent intent = new Intent(context, UserInfoActivity.class);
    intent.putExtra("key_id", userId);
    return intent;
  }

  private void showUserInfoFragment() {
    final String TAG = "UserInfoFragment";

    FragmentManager fragmentManager = getSupportFragmentManager();
    // A fragment restored under this tag after recreation is shown again rather than replaced, so
    // the bundle below is built only the first time.
    Fragment fragment = fragmentManager.findFragmentByTag(TAG);
    if (fragment == null) {
      // A missing extra falls back to 0. The id is cast to int and stored under uid for the
      // fragment.
      long userId = getIntent().getLongExtra("key_id", 0L);
      Bundle bundle = new Bundle();
      bundle.putInt("uid",(int) userId);
      fragmentManager.beginTransaction()
          .replace(R.id.container,
              UserInfoFragment.newInstance(bundle),
              TAG)
          .commit();
    } else {
      fragmentManager.beginTransaction().show(fragment).commit();
    }
  }

  @Override
  protected void onDestroy() {
    VideoProgressReporter.resetState();
    super.onDestroy();
  }

  @Override public String getPageName() {
    return "个人主页";
  }
}
