/*
 * Reuses the feedback screen but replaces back with up navigation to the parent activity, skipping
 * the default back behavior.
 */
package com.quavetia.feedback;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.view.View;

import android.support.v4.app.NavUtils;
import unnamed.KeyboardUtils;

public class FeedbackResultActivity extends FeedbackActivity {

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(new View[]{this.getWindow().getDecorView()});
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Builds a fresh parent task stack when one is needed; otherwise it returns up within the
        // current task.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }

    }
}
