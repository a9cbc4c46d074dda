/*
 * A full-screen image pager opened with a list of ImageInfo and a start index taken from the
 * intent. On the first pre-draw it grows the current page from the on-screen rectangle recorded in
 * its ImageInfo up to a fit-to-screen size while fading the background to opaque black. Back or a
 * background tap plays the reverse, then finishes with no window transition. Page changes and the
 * end of the exit fade post FocusState events on EventBus with the intent's "token", the page and
 * a closing flag. A long press opens the context menu, and choosing an item saves the image
 * carried in that item's intent.
 */
package com.elmetra.bowtie.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import org.greenrobot.eventbus.EventBus;
import unnamed.FocusState;
import unnamed.ImageInfo;
import com.elmetra.snowx.R;
import unnamed.ImageUtils;
import unnamed.PhotoActionListener;
import unnamed.PhotoPagerAdapter2;
import unnamed.ToastUtils;

public class ImagePreviewActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {
    private FrameLayout rootView;
    private BowTieViewPager viewPager;
    private TextView pagerIndicator;
    private PhotoPagerAdapter2 adapter;

    private ArrayList<ImageInfo> imageInfos;
    /**
     * The index into imageInfos of the visible page, kept current by pageChangeListener; both
     * animations read it to pick the rectangle to animate from or to.
     */
    private int currentIndex;
    /**
     * The fitted size of the current drawable, written by computeDisplaySize just before each
     * animation reads it.
     */
    private int displayHeight;
    private int displayWidth;
    /**
     * The screen size in pixels, read once in onCreate.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is translucent under the
        // status bar from its first layout.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bowtie_preview);
        rootView = (FrameLayout) findViewById(R.id.rootView);
        viewPager = (BowTieViewPager) findViewById(R.id.viewPager);
        pagerIndicator = (TextView) findViewById(R.id.tv_pager);

        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        Intent intent = getIntent();
        imageInfos = intent.getParcelableArrayListExtra("IMAGE_INFO");
        // The caller must supply the list under "IMAGE_INFO"; the start index defaults to 0.
        currentIndex = intent.getIntExtra("CURRENT_ITEM", 0);

        // 设置adapter
        adapter = new PhotoPagerAdapter2(imageInfos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // The entrance animation waits for pre-draw so the pager and its current page have been
        // laid out and sizes can be measured.
        viewPager.getViewTreeObserver().addOnPreDrawListener(this);
        viewPager.setOffscreenPageLimit(1);
        // Called by hand because setCurrentItem ran before the listener was added. This sets the
        // indicator and posts the first FocusState for the start page, so index 2 of 5 shows
        // "3/5".
        pageChangeListener.onPageSelected(currentIndex);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnSwipeDismissListener(new BowTieViewPager.SwipeDismissListener() {
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter listener is set on every resume and cleared on every pause.
        adapter.setListener(adapterListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.clearListener();
    }

    @Override
    protected void onDestroy() {
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    // ////////////////////////////////////页面切换动画, 使用AnimatorSet动画实现方案/////////////////////////////////////////////
    @Override
    public boolean onPreDraw() {
        // Once attached, the pager and the root share the window's tree observer, so this
        // unregisters the listener added in onCreate and the entrance plays once.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        View targetView = adapter.getCurrentView();
        ImageView iv = adapter.getCurrentImageView();
        computeDisplaySize(iv);
        ImageInfo info = imageInfos.get(currentIndex);
        // The start scale is the rectangle's size over the fitted size. A 200px-wide rectangle
        // against a 1080px display width starts at about 0.185.
        float scaleX = info.width * 1.0f / displayWidth;
        float scaleY = info.height * 1.0f / displayHeight;
        // The offset moves the view's centre onto the rectangle's centre. With left 100, width 200
        // and a view 1080 wide, it starts at 100 + 100 - 540 = -340.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", info.left + info.width / 2 - iv.getWidth() / 2, 0.0f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", info.top + info.height / 2 - iv.getHeight() / 2, 0.0f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1.0f);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1.0f);
        PropertyValuesHolder p5 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(targetView, p1, p2, p3, p4, p5);

        // 0xFF000000 is negative as an int, so a custom evaluator blends each ARGB channel on its
        // own. This takes the colour from transparent to opaque black, with fraction 0.5 giving
        // 0x7F000000.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 0xFF000000);
        alphaAnimator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return interpolate(fraction, (Integer) startValue, (Integer) endValue);
            }

            public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
                return interpolateColor(fraction, startValue, endValue);
            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rootView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        AnimatorSet set = new AnimatorSet();
        // The set's duration and decelerate interpolator apply to both children, so image and
        // background move in step over 200 ms.
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(oa, alphaAnimator);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The background is cleared at start so the fade begins fully transparent.
                rootView.setBackgroundColor(0x00000000);
            }

        });
        set.start();

        return true;
    }

    public void exitWithAnimation() {
        View targetView = adapter.getCurrentView();
        ImageView iv = adapter.getCurrentImageView();
        computeDisplaySize(iv);
        ImageInfo info = imageInfos.get(currentIndex);
        float scaleX = info.width * 1.0f / displayWidth;
        float scaleY = info.height * 1.0f / displayHeight;
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", 0.0f, //
                info.left + info.width / 2 - iv.getWidth() / 2);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", 0.0f, //
                info.top + info.height / 2 - iv.getHeight() / 2);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, scaleX);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, scaleY);
        PropertyValuesHolder p5 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        // The image animation runs 200 ms while the linear background fade runs 120 ms, so the
        // background is gone before the image settles.
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(targetView, p1, p2, p3, p4, p5).setDuration(200);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Finishing waits for the image animation, and the zero transitions stop a window
                // animation from playing over it.
                finish();
                overridePendingTransition(0, 0);
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0xFF000000, 0x00000000);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return interpolate(fraction, (Integer) startValue, (Integer) endValue);
            }

            public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
                return interpolateColor(fraction, startValue, endValue);
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The closing FocusState is posted when the 120 ms fade ends, before finish at 200
                // ms, using the current pager item; the token defaults to -1.
                EventBus.getDefault().post(new FocusState(getIntent().getIntExtra("token", -1), viewPager.getCurrentItem(), true));
            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rootView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        alphaAnimator.setDuration(120);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(oa, alphaAnimator);
        set.start();
    }

    /**
     * This uses the fit-inside scale, the smaller of the two screen-to-drawable ratios. An 800x600
     * drawable on a 1080x1920 screen has ratios 3.2 and 1.35, so the display size is 1080x810. It
     * needs a drawable with positive intrinsic sizes.
     */
    private void computeDisplaySize(ImageView iv) {
        Drawable d = iv.getDrawable();
        int dh = d.getIntrinsicHeight();
        int dw = d.getIntrinsicWidth();

        float sh = screenHeight * 1.0f / dh;
        float sw = screenWidth * 1.0f / dw;

        float scale = sh < sw ? sh : sw;
        displayHeight = (int) (dh * scale);
        displayWidth = (int) (dw * scale);
    }

    /**
     * Each of the four 8-bit channels is blended linearly with truncation toward zero, then
     * repacked. From 0xFF000000 to 0 at fraction 0.25, alpha is 255 + (int)(-63.75) = 192, giving
     * 0xC0000000.
     */
    public int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8 | (startB + (int) (fraction * (endB - startB)));
    }

    // ////////////////////////////////////一些简单的Listener顺带着实现/////////////////////////////////////////////

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every context item is handled as a save, and the item's intent must carry an ImageInfo
        // under "data".
        saveImage(item.getIntent());
        return true;
    }

    private void saveImage(Intent intent) {
        ImageInfo info = intent.getParcelableExtra("data");
        // The image is saved by its URL with a null second argument.
        ImageUtils.getImageLoader().saveImage(info.url, (String) null);
        ToastUtils.show("已保存");
    }

    // ////////////////////////////////////一些简单的Listener顺带着实现/////////////////////////////////////////////
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeping the index current makes the exit animation target the rectangle of the page
            // now shown.
            currentIndex = position;
            EventBus.getDefault().post(new FocusState(getIntent().getIntExtra("token", -1), position, false));
            // The indicator is 1-based over the list size.
            pagerIndicator.setText(String.format("%s/%s", currentIndex + 1, imageInfos.size()));
        }
    };

    private PhotoActionListener adapterListener = new PhotoActionListener() {
        @Override
        public void onBackgroundTap() {
            // A background tap exits the same way as back.
            exitWithAnimation();
        }

        @Override
        public void onLongPress(View view) {
            // A long press on a page opens the activity's context menu for that view.
            openContextMenu(view);
        }
    };

}
