/*
 * Hosts the feedback screen. It sets up a toolbar with a centered white title, places
 * FeedBackFragment into the container and cancels one notification by its id. Pressing back hides
 * the keyboard before the default handling runs.
 */
package com.quavetia.feedback;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.FragmentManager;
import unnamed.KeyboardUtils;
import com.elmetra.snowx.R;
import unnamed.ToolbarActivity;

public class FeedbackActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar myToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(myToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("");
        TextView titleLabel = new TextView(this);
        // Gravity 17 is Gravity.CENTER, color -1 is opaque white, and text size unit 1 is dip.
        titleLabel.setGravity(17);
        titleLabel.setTextColor(-1);
        titleLabel.setTextSize(1, 18.0F);
        titleLabel.setSingleLine(true);
        titleLabel.setText("意见反馈");
        // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT, with the label centered in the
        // toolbar.
        myToolbar.addView(titleLabel, new Toolbar.LayoutParams(-2, -1, 17));
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = FeedbackActivity.this.getSupportFragmentManager();
                // Looks the fragment up by its tag so that a recreated activity reattaches the
                // existing instance instead of adding a second one.
                FeedBackFragment fragment = (FeedBackFragment) fragmentManager.findFragmentByTag("FeedBackFragment");
                if (fragment == null) {
                    fragmentManager.beginTransaction().add(R.id.container, FeedBackFragment.newInstance(), "FeedBackFragment").commit();
                } else {
                    fragmentManager.beginTransaction().attach(fragment).commit();
                }
            }
        });
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(151);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard through the decor view before the default back handling finishes the
        // activity.
        KeyboardUtils.hideKeyboard(new View[]{this.getWindow().getDecorView()});
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "意见反馈";
    }
}
