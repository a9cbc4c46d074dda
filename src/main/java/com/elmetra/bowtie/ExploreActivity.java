package com.elmetra.bowtie;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elmetra.bowtie.fragments.ExploreFragmentBowTie;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.activity.mine.EditInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.CachedFile;
import unnamed.ImagePreviewEvent;

/**
 * Handles com.elmetra.snowx.ACTION_PICK with the gallery's folders, each shown by one of its
 * images; the image tapped goes back to the caller under the action's name. The profile editor
 * reads it back as a CachedFile, the other callers as its path.
 */
public class ExploreActivity extends BaseActivity {

    private static final String ACTION_PICK = "com.elmetra.snowx.ACTION_PICK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ExploreFragmentBowTie.newInstance()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePicked(ImagePreviewEvent event) {
        Intent data = new Intent();
        ComponentName caller = getCallingActivity();
        if (caller != null && EditInfoActivity.class.getName().equals(caller.getClassName())) {
            CachedFile picked = new CachedFile();
            picked.file = new File(event.path);
            picked.selected = true;
            data.putExtra(ACTION_PICK, picked);
        } else {
            data.putExtra(ACTION_PICK, event.path);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getPageName() {
        return "选择图片";
    }
}
