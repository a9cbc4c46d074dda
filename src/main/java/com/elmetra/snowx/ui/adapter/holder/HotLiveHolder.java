/*
 * Fills a two-column live row with an image, audience count, title, topic, location and status
 * icon for each side, then logs the row's position when it is tapped. The image URLs, audience
 * counts and status icons are drawn at random on every bind, and the text fields get fixed
 * strings. Nothing is read from the Article2 passed in, so only the position affects the outcome.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import unnamed.Article2;
import unnamed.FeedHolder;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ImageUrls;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 热门直播
 */
public class HotLiveHolder extends FeedHolder {

    @BindView(R.id.l_icon)
    SquareImageView left_icon;

    @BindView(R.id.l_status)
    ImageView left_status;

    @BindView(R.id.l_audience)
    TextView left_audience;

    @BindView(R.id.l_title)
    TextView left_title;

    @BindView(R.id.l_topic)
    TextView left_topic;

    @BindView(R.id.l_location)
    TextView left_location;

    @BindView(R.id.right_icon)
    SquareImageView right_icon;

    @BindView(R.id.r_status)
    ImageView right_status;

    @BindView(R.id.r_audience)
    TextView right_audience;

    @BindView(R.id.r_title)
    TextView right_title;

    @BindView(R.id.r_topic)
    TextView right_topic;

    @BindView(R.id.r_location)
    TextView right_location;

    public HotLiveHolder(ViewGroup viewGroup, int layout) {
        super(viewGroup, layout);
    }

    @Override
    public void bind(Article2 article2, final int position) {
        // TODO mock data
        ImageUtils.getImageLoader().display(left_icon, ImageUrls.randomUrl(), 5);
        // nextInt(3999) yields 0 to 3998, which is joined with the unit suffix before
        // String.valueOf sees it. A draw of 25 shows as "25 人".
        left_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
        left_title.setText("方便大家进度同步");
        left_topic.setText("#设计与开发#");
        left_location.setText("北京市");


        ImageUtils.getImageLoader().display(right_icon, ImageUrls.randomUrl(), 5);
        right_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
        right_title.setText("方便大家进度同步");
        right_topic.setText("#设计与开发#");
        right_location.setText("北京市");


        // Each side draws its own boolean, so the two status icons vary independently of each
        // other. The negated test on the right side still picks each icon at even odds.
        left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
        right_status.setImageResource(!new Random().nextBoolean() ? R.drawable.icon_provide_live : R.drawable.icon_replay);


        // item click
        RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Logs the position captured when bind ran. throttleFirst lets the first tap
                // through and drops any tap within the next 800 ms, so taps at 0, 300 and 900 ms
                // log twice.
                Logger.warn(String.format("点击 %d item", position));
            }
        });

    }
}
