/*
 * Shows one photo with a zoom-in transition. The thumbnail loads first. On the first pre-draw
 * pass, the image animates from the holder rectangle in the arguments to its own on-screen bounds.
 * When that animation ends or is cancelled, the full image is loaded into the same view. All three
 * inputs come from the fragment arguments, so they must be set before the view is created.
 */
package com.elmetra.snowx.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import unnamed.ImageLoader;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        // bindViews must run here, before onViewCreated, because onViewCreated uses the bound
        // image field at once.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The thumbnail is shown right away so the view has content while the transition runs and
        // the full image loads.
        String thumb = getArguments().getString("photo_image_thumb_path");
        ImageLoader.getInstance().load(image, thumb); // 载入缩略图
        final String origin = getArguments().getString("photo_image_path");
        final Rect rect = getArguments().getParcelable("photo_image_holder");
        // Waiting for pre-draw means the image has been laid out, so its global visible rect holds
        // its final on-screen bounds.
        image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the animation starts only once and not on
                // every later frame.
                image.getViewTreeObserver().removeOnPreDrawListener(this);
                final Rect end = new Rect();
                image.getGlobalVisibleRect(end);
                // The holder rect must have a nonzero width. For example, a final width of 1080 px
                // over a 270 px holder gives 4.0, the starting value of both scale animators,
                // which end at 1.
                float scale = (float) end.width() / rect.width();
                // Position and both scales run together in one set, so they share its 150 ms
                // duration and decelerating interpolator.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ObjectAnimator.ofFloat(image, View.X, rect.left, end.left)) // 从左滚动到固定的位置去
                        .with(ObjectAnimator.ofFloat(image, View.Y, rect.top, end.top))
                        .with(ObjectAnimator.ofFloat(image, View.SCALE_X, scale, 1f))
                        .with(ObjectAnimator.ofFloat(image, View.SCALE_Y, scale, 1f));
                animatorSet.setDuration(150);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) { // 动画结束时, 载入原图
                        ImageLoader.getInstance().load(image, origin);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { // 动画取消时, 也载入原图
                        ImageLoader.getInstance().load(image, origin);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
                // Returning true lets the current frame go on drawing.
                return true;
            }
        });
    }

    /** The photo's paths and position, and the holder rect it grows from, come in the arguments. */
    public static PhotoFragment newInstance(Bundle args) {
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
