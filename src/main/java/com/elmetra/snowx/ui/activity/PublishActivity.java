/*
 * Gives BasePublishActivity the app-specific parts of the publishing screen: the image cache
 * directory, thumbnail loading, the location and topic pickers, and the publish action. The
 * pickers are separate activities started for result. The location result comes back in
 * onActivityResult under request code 1 and goes to setLocation. A publish click checks network,
 * then login, before it calls publish; the callback starts a sync, posts IntHolder(3) on EventBus
 * and leaves the page. Each picker launch and each publish also record an analytics event.
 */
package com.elmetra.snowx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmetra.persistent.glide.transformation.RoundedCornersTransformation;
import com.elmetra.persistent.sync.SyncIntentService;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.auth.LoginFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.karumi.dexter.Dexter;
import unnamed.Analytics;
import unnamed.BasePublishActivity;
import unnamed.CacheDirs;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.Transformation;
import unnamed.IntHolder;
import unnamed.LocationInfo;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.PublishCallback;
import com.bumptech.glide.Glide;
import unnamed.ToastUtils;
import unnamed.TopicItem;
import unnamed.TrackEvent;

public class PublishActivity extends BasePublishActivity {

    @Override
    public File getImageCacheDir() {
        return CacheDirs.getImageDir(SnowXApp.getAppContext());
    }

    @Override
    public void loadInto(ImageView view, String path, int width, int height) {
        // Thumbnails skip both the memory cache and the disk cache, so each load reads the file at
        // path again.
        Glide.with(SnowXApp.getAppContext()).load(path)
                .asBitmap()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_holder_image)
                .error(R.drawable.default_holder_image)
                .override(width, height)
                .transform(new Transformation[]{
                        new CenterCrop(SnowXApp.getAppContext()),
                        new RoundedCornersTransformation(
                                SnowXApp.getAppContext(),
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                                0)
                }).into(view);
    }

    @Override
    public void pickLocation(String address) {
        // Only ACCESS_FINE_LOCATION is checked, but the request also asks for storage and
        // coarse-location permission.
        if (!PermissionUtils.hasPermission(SnowXApp.getAppContext(),
                                           Manifest.permission.ACCESS_FINE_LOCATION)) {
            // permissionListener comes from the base class; when it is null, only a toast is shown
            // and nothing is requested.
            if (permissionListener != null) {
                Dexter.checkPermissions(
                        permissionListener,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                ToastUtils.show("请到设置里面开始应用的权限");
            }
        } else {
            Intent intent = new Intent("com.elmetra.snowx.ACTION_LOCATION");
            intent.putExtra("data", address);
            // Request code 1 is the code that onActivityResult matches for the location picker.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            TrackEvent event = new TrackEvent("发布");
            event.setLabel("选择位置");
            Analytics.getInstance().track(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK result leaves the current location untouched.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                LocationInfo location = data.getParcelableExtra("location");
                if (location == null) {
                    // An OK result with no "location" extra clears the location, using 0,0 as
                    // coordinates.
                    setLocation(null, 0D, 0D);
                } else {
                    double lat = location.latitude;
                    double lng = location.longitude;
                    setLocation(location.address, lat, lng);
                }
            }
        }
    }

    @Override
    protected String getCurrentCharCount() {
        return SnowXApp.getUid();
    }

    @Override
    protected void onTopicsSelected(List<TopicItem> selectedTopics, int requestCode) {
        Intent intent = new Intent("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");
        for (TopicItem item : selectedTopics) {
            Logger.warn("topic:" + item.id + " " + item.name);
        }
        // Topics for which isUnsaved is true are dropped, so the chooser receives only the others.
        ArrayList<TopicItem> selected = new ArrayList<>();
        for (int i = 0; i < selectedTopics.size(); ++i) {
            TopicItem item = selectedTopics.get(i);
            if (item.isUnsaved()) continue;
            selected.add(item);
        }
        // The action string is also used as the extra key for the topic list.
        intent.putParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER", selected);
        // The caller's requestCode is passed on unchanged, so the result comes back under that
        // same code.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
        TrackEvent event = new TrackEvent("发布");
        event.setLabel("选择话题");
        Analytics.getInstance().track(event);
    }

    @Override
    protected void onPublishClick() {
        // Network is checked first and login second; publish runs only when both checks pass.
        if (!isNetworkAvailable()) {
            ToastUtils.show(R.string.check_vesta_network);
        } else if (!SnowXApp.isLoggedIn()) {
            ToastUtils.show(R.string.check_auth);
            // Besides the toast, a not-logged-in user is shown the login screen through
            // LoginFragment.show2.
            LoginFragment.show2(getSupportFragmentManager());
        } else {
            publish(true, new PublishCallback() {

                @Override
                public void onPublished() {
                    SyncIntentService.startSync();
                    EventBus.getDefault().post(new IntHolder(3));
                    exitPage();
                }
            });
            // This event is tracked as soon as publish is called, not inside onPublished.
            TrackEvent event = new TrackEvent("发布");
            event.setLabel("发布");
            Analytics.getInstance().track(event);
        }
    }
}
