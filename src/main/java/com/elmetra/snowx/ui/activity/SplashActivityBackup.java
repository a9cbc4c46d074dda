/*
 * Plays an animated launch sequence and then forwards to the guide or main screen. One AnimatorSet
 * plays three animators in order: the title slides down, the icon card scales in, and the logo
 * springs into place. When the set ends, a listener posts the redirect 400 ms later. The redirect
 * Runnable is shared with onDestroy, which removes both the animator listeners and the pending
 * redirect.
 */
package com.elmetra.snowx.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.guide.GuideActivity;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackHandlingActivity;
import unnamed.ChannelHelper;
import unnamed.ChannelLogo;
import unnamed.RoundedBitmapDrawable;
import unnamed.SettingsStore;
import android.support.v4.view.ViewCompat;

public class SplashActivityBackup extends BackHandlingActivity {

    @BindView(R.id.splash_t)
    View splash_t;
    @BindView(R.id.splash_i_b)
    CardView splash_i_b;
    @BindView(R.id.splash_i)
    View splash_i;
    @BindView(R.id.splash_i_container)
    View splash_i_container;
    @BindView(R.id.channel)
    ImageView channel;


    BackupRedirectTask redirectTask = new BackupRedirectTask();
    Interpolator interpolator;

    AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Starts at 1 because the single listener decrements it once when the whole set ends. Reaching
     * zero triggers the redirect.
     */
    volatile AtomicInteger pendingAnimations = new AtomicInteger(1);


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        enableTranslucentStatus();

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        // A launch that only brings the existing task to the front finishes at once and leaves the
        // running screen in place.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        // Before API 21 the card container gets a bitmap background with 16 dp rounded corners,
        // and the card's corner-overlap prevention is off while compat padding is on.
        if (Build.VERSION.SDK_INT < 21) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16, getResources().getDisplayMetrics());
            RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(BitmapFactory.decodeResource(
                    getResources(), R.drawable.splash_i_b), radius, 0);
            splash_i_b.setPreventCornerOverlap(false);
            splash_i_b.setUseCompatPadding(true);
            ViewCompat.setBackground(splash_i_container,

                    drawable
            );
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }

    private void startAnimations() {
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // Timeline: 800 ms delay, then the title (600 ms), the icon (400 ms), and the logo (25 ms
        // delay plus 600 ms). The set ends at about 2425 ms and the redirect follows 400 ms later.
        animatorSet.setStartDelay(800);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd is where the redirect is scheduled, so the redirect posts only
                // after the last animator in the sequence has finished.
                if (pendingAnimations.decrementAndGet() <= 0) {
                    ChannelHelper.getMainHandler().postDelayed(redirectTask, 400);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playSequentially(createTitleAnimator(), createIconAnimator(), createLogoAnimator());
        animatorSet.start();

        ChannelLogo.hideChannelLogo(SnowXApp.getContext(), channel);
    }

    private Animator createIconAnimator() {
        PropertyValuesHolder spX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder spY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder spA = PropertyValuesHolder.ofFloat("alpha", 0.8f, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(splash_i_b, spX, spY, spA).setDuration(400);
        animator.setInterpolator(interpolator);
        return animator;
    }

    private Animator createTitleAnimator() {
        ObjectAnimator array = ObjectAnimator.ofFloat(splash_t, "translationY",
                0, getResources().getDisplayMetrics().heightPixels * 0.3436f).setDuration(600);
        array.setInterpolator(interpolator);
        return array;
    }

    private Animator createLogoAnimator() {
        float startX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                -36, getResources().getDisplayMetrics());
        float startY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                33, getResources().getDisplayMetrics());
        float endX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                -27, getResources().getDisplayMetrics());
        float endY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                21, getResources().getDisplayMetrics());

        // The start position and zero alpha are applied immediately, so the logo stays hidden
        // while the title and icon animations play before it.
        ViewCompat.setTranslationX(splash_i, startX);
        ViewCompat.setTranslationY(splash_i, startY);
        ViewCompat.setAlpha(splash_i, 0);

        PropertyValuesHolder spX = PropertyValuesHolder.ofFloat("translationX",
                startX, endX);
        PropertyValuesHolder spY = PropertyValuesHolder.ofFloat("translationY",
                startY, endY);
        PropertyValuesHolder spA = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(splash_i, spX, spY, spA).
                setDuration(600);
        // Elastic ease-out: damped sine oscillation settling at 1
        animator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Traced through: an input of 0 gives sin(−π/2)+1 = 0, and an input of 1 gives
                // 2⁻¹⁰·sin(4.5π)+1 ≈ 1.001. Values in between pass above 1 and swing back, which
                // makes the logo overshoot and settle.
                return (float) (Math.pow(2, -10.f * input)
                        * Math.sin((input - 0.4f / 4.f) * (2 * Math.PI) / 0.4f) + 1);
            }
        });
        animator.setStartDelay(25);
        return animator;
    }

    class BackupRedirectTask implements Runnable {


        /**
         * Holds the outer activity, captured when the task is constructed together with the
         * activity.
         */
        SplashActivityBackup activity = SplashActivityBackup.this;

        @Override
        public void run() {
            boolean shouldGuide = SettingsStore.getGuide() < 4;

            Intent intent = new Intent(activity, shouldGuide ? GuideActivity.class : MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
            if (!shouldGuide) {
                activity.overridePendingTransition(R.anim.splash_animation_in, R.anim.splash_animation_out);
            }
        }
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancelling because cancel also delivers an end callback,
        // which would otherwise post the redirect on a destroyed activity.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        ChannelHelper.getMainHandler().removeCallbacks(redirectTask);
        super.onDestroy();
    }
}
