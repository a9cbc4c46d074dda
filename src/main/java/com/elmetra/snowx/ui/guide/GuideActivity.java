/*
 * Shows a swipeable first-run guide whose pages each pair a top and a bottom image, then leads
 * into MainActivity. onCreate attaches GuidePagerAdapter and DepthPageTransformer to the pager,
 * then posts a settings write off the main thread. The page count is the shorter of the two image
 * arrays. The last page shows a start button that calls ignore(), the same method the bound ignore
 * view triggers, which opens MainActivity and closes this screen.
 */
package com.elmetra.snowx.ui.guide;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.android.widget.FitsSystemWindowsViewPager;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.MainActivity;

import unnamed.ActivityInitializer;
import unnamed.BackHandlingActivity;
import unnamed.BackgroundThreadHolder;
import android.support.v4.view.PagerAdapter;
import unnamed.SettingsStore;

public class GuideActivity extends BackHandlingActivity {
    /**
     * Entry i is page i's top image, paired with bottomImages[i]; the page count is the shorter
     * array length, so an extra entry in either array is never shown.
     */
    private static final int[] topImages = {
            R.drawable.guide_1_t,
            R.drawable.guide_2_t,
            R.drawable.guide_3_t
    };

    private static final int[] bottomImages = {
            R.drawable.guide_1_i,
            R.drawable.guide_2_i,
            R.drawable.guide_3_i
    };

    /**
     * Set by GuideActivity_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.viewPager) FitsSystemWindowsViewPager viewPager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.init(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(0xffedf1fe));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // onCreate runs on the main thread, so runOnUiThread executes this body immediately rather
        // than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new GuidePagerAdapter());
                // A 40-pixel gap between pages, which shows as neighbours shrink during a swipe.
                viewPager.setPageMargin(40);
                // With three pages this limit of 3 keeps every page instantiated once it is built.
                viewPager.setOffscreenPageLimit(Math.min(topImages.length, bottomImages.length));
                viewPager.setPageTransformer(true, new DepthPageTransformer());

                // The settings write is posted to the background holder instead of running on the
                // main thread.
                BackgroundThreadHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        SettingsStore.setGuide(4);
                    }
                });
            }
        });
    }

    /**
     * Finishes after starting MainActivity so Back does not return to the guide;
     * overridePendingTransition must follow startActivity to apply to that transition.
     */
    @OnClick(R.id.ignore) public void ignore() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.splash_animation_in, R.anim.splash_animation_out);
        finish();
    }


    @Override
    public String getPageName() {
        return "引导页";
    }

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            transformScale(view, position);
            transformAlpha(view, position);
            transformRotation(view, position);
        }

        /**
         * Pages shrink to 85% as they move one page from the centre. Example: at position -0.5 the
         * scale is 0.85 + 0.5 * 0.15 = 0.925 with the pivot at 0.75 of the width. At 0.5 the scale
         * is also 0.925, with the pivot at 0.25 of the width. Each page therefore shrinks toward
         * the side nearest the centre.
         */
        private void transformScale(View view, float position) {
            int pageWidth = view.getWidth();
            view.setPivotY(view.getHeight() / 2);
            view.setPivotX(pageWidth / 2);

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(0.85f);
                view.setScaleY(0.85f);
                view.setPivotX(pageWidth);
            } else if (position <= 1) { // [-1,1]
                if (position < 0) { // [-1,0)
                    float scaleFactor = 0.85f + (1 + position) * (1 - 0.85f);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setPivotX(pageWidth * (0.5f + position * -0.5f));
                } else { // [0,1]
                    float scaleFactor = 0.85f + (1 - position) * (1 - 0.85f);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setPivotX(pageWidth * ((1 - position) * 0.5f));
                }
            } else { // (1,+Infinity)
                // This page is way off-screen to the right.
                view.setPivotX(0);
                view.setScaleX(0.85f);
                view.setScaleY(0.85f);
            }
        }

        /**
         * Opacity falls linearly from 1 at the centre to 0.5 one page away, and stays 0.5 beyond
         * that; at position 0.5 or -0.5 it is 0.5 + 0.5 * 0.5 = 0.75.
         */
        private void transformAlpha(View view, float position) {
            view.setScaleX(0.999f);
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0.5f);
            } else if (position <= 1) { // [-1,1]
                if (position < 0) { // [-1,0)
                    float alphaFactor = 0.5f + (1 + position) * 0.5f;
                    view.setAlpha(alphaFactor);
                } else { // [0,1]
                    float alphaFactor = 0.5f + (1 - position) * 0.5f;
                    view.setAlpha(alphaFactor);
                }
            } else { // (1,+Infinity)
                // This page is way off-screen to the right.
                view.setAlpha(0.5f);
            }
        }

        /**
         * Tilts pages about their bottom edge by 15 degrees per page of offset, capped at 15
         * degrees beyond one page. Example: at 0.5 the page turns 7.5 degrees about the bottom
         * point at 0.25 of its width; at -1 it turns -15 degrees about its bottom-right corner.
         */
        private void transformRotation(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setRotation(-15f);
                view.setPivotX(view.getWidth());
                view.setPivotY(view.getHeight());
            } else if (position <= 1) { // [-1,1]
                if (position < 0) { // [-1,0)
                    view.setPivotX(view.getWidth() * (0.5f + position * -0.5f));
                    view.setPivotY(view.getHeight());
                    view.setRotation(15 * position);
                } else { // [0,1]
                    view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                    view.setPivotY(view.getHeight());
                    view.setRotation(15 * position);
                }
            } else { // (1,+Infinity)
                // This page is way off-screen to the right.
                view.setRotation(15f);
                view.setPivotX(view.getWidth() * 0);
                view.setPivotY(view.getHeight());
            }
        }
    }

    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide, container, false);
            ImageView top = (ImageView) view.findViewById(R.id.guide_t);
            ImageView bottom = (ImageView) view.findViewById(R.id.guide_i);
            View ignore = view.findViewById(R.id.start);

            // Only the last page, index 2 with three pages, gets the start button made visible and
            // wired to ignore(); other pages keep the layout's own visibility for it and have no
            // listener.
            if (position == getCount() - 1) {
                ignore.setVisibility(View.VISIBLE);
                ignore.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        ignore();
                    }
                });
            }

            top.setImageResource(topImages[position]);
            bottom.setImageResource(bottomImages[position]);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Math.min(topImages.length, bottomImages.length);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
