/*
 * Shows the launch screen and then leaves for either the guide screen or the main screen. If no
 * active splash with a cached file is stored, it shows a gradient-backed plain layout and
 * redirects after two seconds. Otherwise it decodes the stored image, runs a three-second
 * countdown on the skip label, and lets a tap on the image open the splash's target. Both delayed
 * steps are Runnables posted to one main-thread handler, and they are removed from it on every
 * exit path so that no later redirect fires.
 */
package com.elmetra.snowx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.guide.GuideActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.BackHandlingActivity;
import unnamed.ChannelHelper;
import unnamed.ChannelLogo;
import unnamed.ActivityInitializer;
import unnamed.IntentRouter;
import unnamed.Logger;
import unnamed.SettingsStore;
import unnamed.Splash;
import unnamed.SplashDao;
import unnamed.TimeTracker;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class SplashActivity extends BackHandlingActivity {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.ignore)
    TextView ignore;
    @BindView(R.id.channel)
    ImageView channel;

    /**
     * Kept as fields so the same instances can be posted, removed by identity from the shared main
     * handler, and called directly from the click handlers.
     */
    RedirectAfterSplash redirectTask = new RedirectAfterSplash();
    CountdownTask countdownTask = new CountdownTask();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The decode height is derived from the width at a 4:3 ratio, e.g. a width of 1080 px
        // gives 1440.
        int height = (int) (metrics.widthPixels * 4f / 3);
        final int width = metrics.widthPixels;

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        // The shader is rebuilt for each size: the gradient runs from (0, 0.3·h) to (w, 0.82·h)
        // and clamps beyond those points, so for h = 1920 it spans y ≈ 576 to 1574.
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, height * 0.3f, width, height * 0.82f, 0xFF5BBEFD, 0xFF8976FC, Shader.TileMode.CLAMP);
            }
        });
        paintDrawable.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
        getWindow().setBackgroundDrawable(paintDrawable);

        // The window flags and the background are set before super.onCreate and before any layout,
        // so the gradient is already the window's background when content appears.
        super.onCreate(savedInstanceState);

        // Started again while the task is already running: just return to it
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        TimeTracker tracker = TimeTracker.create();
        tracker.start("splash");

        final Splash active = SplashDao.getInstance().getActiveSplash();
        Logger.warn(active);
        // This is the plain path, taken when no active splash exists or its image file is not
        // cached. It shows the simple layout and schedules only the redirect; it sets up no
        // countdown and no click handling.
        if (active == null || !active.hasCachedFile()) {
            setContentView(R.layout.activity_splash);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ChannelLogo.hideChannelLogo(SnowXApp.getContext(), channel);

                    ChannelHelper.getMainHandler().postDelayed(redirectTask, 2000);
                }
            });
            return;
        }

        // On the ad path the gradient is replaced with an opaque white window background behind
        // the image layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setContentView(R.layout.activity_splash_ad);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(active.path, options);
        tracker.logLap("load bitmap");
        icon.setImageBitmap(bitmap);
        tracker.logLap("set bitmap");

        // Sample the top middle of the image to pick the status bar style
        if (bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, 10) > -0x444445) {
            ActivityInitializer.setLightStatusBar(getWindow());
        }

        // The remaining seconds are stored as an Integer tag on the label. CountdownTask reads and
        // decrements that tag, so the tag and the text must start in step.
        ignore.setText("3s");
        ignore.setTag(3);
        ChannelHelper.getMainHandler().postDelayed(countdownTask, 1000);
        SplashDao.getInstance().updateSplashLastTime(active);
        // throttleFirst passes only the first tap in each 800 ms window, so a quick double tap
        // does not run the redirect twice.
        RxView.clicks(ignore)
                .throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleClick((Void) o);
            }

            public void handleClick(Void aVoid) {
                ChannelHelper.getMainHandler().removeCallbacks(countdownTask);
                TrackEvent trackEvent = new TrackEvent("启动页");
                trackEvent.setLabel("跳过");
                Analytics.getInstance().track(trackEvent);
                redirectTask.run();
            }
        });
        // A tap on the image is wired only for actions that start with "app" or "http". "app"
        // actions also need a non-empty article. For example, "http…" with no article is accepted,
        // "app…" with no article is not, and any other prefix is ignored.
        if (TextUtils.isEmpty(active.action)) {
            return;
        }
        boolean isApiAction = active.action.startsWith("app");
        if (!(isApiAction || active.action.startsWith("http"))) {
            return;
        }
        if (isApiAction && TextUtils.isEmpty(active.article)) {
            return;
        }

        RxView.clicks(root)
                .throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleClick((Void) o);
            }

            public void handleClick(Void aVoid) {
                HashMap<String, String> property = new HashMap<>();
                property.put("id", String.valueOf(active.id));
                Intent intent = IntentRouter.buildIntent(active, property);
                intent.putExtra("key_go_main", true);
                // If the router produced neither a component nor an action, the tap does nothing
                // and the countdown keeps running toward the normal redirect.
                if (intent.getComponent() == null && intent.getAction() == null) {
                    return;
                }
                ChannelHelper.getMainHandler().removeCallbacks(countdownTask);
                startActivity(intent);
                finish();
                TrackEvent trackEvent = new TrackEvent("启动页");
                trackEvent.setLabel("广告图");
                trackEvent.setParams(property);
                Analytics.getInstance().track(trackEvent);
            }
        });

    }

    class CountdownTask implements Runnable {
        @Override
        public void run() {
            // The skip label is bound optionally, so when it is null the task stops without
            // reposting itself.
            if (ignore != null) {
                // The next tick is posted before the count is checked. At zero, the
                // removeCallbacks below cancels that tick before the redirect runs.
                ChannelHelper.getMainHandler().postDelayed(countdownTask, 1000);
                Object tag = ignore.getTag();
                if (tag instanceof Integer) {
                    // Trace from a tag of 3: after 1 s it shows "2s", after 2 s "1s", after 3 s
                    // "0s", and it redirects.
                    int count = (int) tag - 1;
                    ignore.setText(count + "s");
                    ignore.setTag(count);
                    if (count < 1) {
                        ChannelHelper.getMainHandler().removeCallbacks(countdownTask);
                        redirectTask.run();
                    }
                }
            }
        }
    }

    class RedirectAfterSplash implements Runnable {

        @Override
        public void run() {
            // A stored guide value below 4 sends the user to the guide (3 goes to the guide, 4
            // goes to main). Only the move to main gets the custom splash transition.
            boolean shouldGuide = SettingsStore.getGuide() < 4;

            Intent intent = new Intent(SplashActivity.this, shouldGuide ? GuideActivity.class : MainActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
            if (!shouldGuide) {
                overridePendingTransition(R.anim.splash_animation_in, R.anim.splash_animation_out);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout-hide-navigation flag is applied again each time the window regains focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Both Runnables are removed here so that a pending redirect or tick cannot start an
        // activity after this one is destroyed.
        ChannelHelper.getMainHandler().removeCallbacks(redirectTask);
        ChannelHelper.getMainHandler().removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "启动页";
    }
}
