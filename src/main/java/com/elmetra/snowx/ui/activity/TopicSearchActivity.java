/*
 * Opens a topic picker under a toolbar that has a close icon, a centered title and a right-hand
 * confirm text. The topic list from the intent goes to a TopicListFragment the first time, and a
 * restored fragment is shown instead. Leaving by the home button, the back path or the confirm
 * text finishes with a slide-out-to-bottom transition.
 */
package com.elmetra.snowx.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.fragment.TopicListFragment;

import java.util.ArrayList;

import android.support.v4.app.FragmentManager;
import unnamed.ActivityInitializer;
import unnamed.BackHandlingActivity;
import android.support.v4.content.ContextCompat;

public class TopicSearchActivity extends BackHandlingActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // ActivityInitializer.init runs before super.onCreate, so whatever it applies is in place
        // before the activity sets itself up.
        ActivityInitializer.init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_list);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.snow_close);
        TextView confirm = createTitleView();
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirm.setText("确定");
        confirm.setTextColor(ContextCompat.getColor(SnowXApp.getContext(),
                R.color.text_999));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The confirm view is given the toolbar height as its width and is pinned to the right
        // edge.
        int width = getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        mToolbar.addView(confirm, params);

        TextView title = createTitleView();
        title.setText("选择话题");
        title.setTextColor(ContextCompat.getColor(SnowXApp.getContext(),
                R.color.text_999));
        params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        mToolbar.addView(title, params);


        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(
                "TopicListFragment");
        // Only a newly added fragment receives the intent's list. A fragment restored by tag keeps
        // its own state.
        if (fragment == null) {
            ArrayList list = getIntent().getParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");

            fragmentManager.beginTransaction()
                    .add(R.id.container,
                            TopicListFragment.newInstance(list),
                            "TopicListFragment")
                    .commit();
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithSlideOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishWithSlideOut() {
        finish();
        // The exit uses an empty enter animation and slides this screen out to the bottom.
        overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
    }


    @Override
    public boolean shouldInterceptBack() {
        // The back path always finishes here with the slide-out and reports true.
        hasBackHandlingFragment();
        finishWithSlideOut();
        return true;
    }

    @Override
    public String getPageName() {
        return "添加话题";
    }
}
