/*
 * Lists the articles of one topic, which it receives as a parcelable extra. It puts a centered
 * white title with the topic's name into the toolbar. It then adds the list fragment under a fixed
 * tag, or shows the one already restored. Taps on the bottom bar go back and, for a tab other than
 * 0, first post that tab's id on the default EventBus.
 */
package com.elmetra.snowx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.TopicArticleListFragment;
import com.elmetra.snowx.widget.BottomBar;

import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;
import unnamed.IntHolder;
import unnamed.ItemActionCallback;
import unnamed.LiveTag;
import org.greenrobot.eventbus.EventBus;

public class TopicArticleListActivity extends BackHandlingActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.navigation_bar)
    BottomBar mBottomBar;


    /**
     * This same key is used both to read the intent extra and to pass the topic into the
     * fragment's arguments.
     */
    public static String EXTRA_TOPIC_ARTICLE = "topic_article_extre";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        // The intent must carry this extra. If it is absent, topicArticle is null and reading its
        // name below throws.
        final LiveTag topicArticle = getIntent().getParcelableExtra(EXTRA_TOPIC_ARTICLE);

        setSupportActionBar(mToolBar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        TextView tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setSingleLine(true);
        // An empty name becomes "" so the title view never shows stale text.
        tvTitle.setText(TextUtils.isEmpty(topicArticle.name)?"":topicArticle.name);

        mToolBar.addView(tvTitle, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicArticleListActivity.this.onBackPressed();
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The fragment is looked up by tag first because after recreation the fragment
                // manager restores it. Adding a new one every time would stack duplicates in the
                // container.
                Fragment fragment = fragmentManager.findFragmentByTag(
                        "TopicArticleListFragment");
                if (fragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(EXTRA_TOPIC_ARTICLE,topicArticle);
                    fragmentManager.beginTransaction()
                            .add(R.id.container,
                                    TopicArticleListFragment.newInstance(bundle),
                                    "TopicArticleListFragment")
                            .commit();
                } else {
                    fragmentManager.beginTransaction().show(fragment).commit();
                }
            }
        });

        mBottomBar.setNoCallTabClickListener(new ItemActionCallback() {
            @Override
            public void onSelect(int id) {
                // Tab id 0 only goes back. Any other id is posted as an IntHolder before going
                // back, for whichever subscriber switches tabs.
                if (id != 0) {
                    EventBus.getDefault().post(new IntHolder(id));
                }
                TopicArticleListActivity.this.onBackPressed();
            }

            @Override
            public void onRemove(int i) {
                // Removing tab 0 is the only removal that leaves the screen.
                if (i == 0) {
                    TopicArticleListActivity.this.onBackPressed();
                }
            }

            @Override
            public boolean canEdit(int i) {
                return false;
            }
        });

    }



    @Override
    public String getPageName() {
        return "话题列表";
    }
}
