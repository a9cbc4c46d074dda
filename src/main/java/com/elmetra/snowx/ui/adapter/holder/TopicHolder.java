/*
 * Binds a trending-topic tile with an image, a title and a memo line, and opens that topic's
 * article list when tapped. The constructor reads the tile size once from the topic_width
 * dimension. bind uses that size as both the width and the height of the loaded image. A tap turns
 * the Article2 into a LiveTag and passes it to TopicArticleListActivity. If the fragment
 * implements PageTracked, the tap also records an event with the topic's id, name and memo.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.ImageUtils;
import unnamed.LiveTag;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 热门话题 holder
 */
public class TopicHolder extends FeedHolder {

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.topic)
    TextView topic;

    /**
     * The constructor always replaces the -1 start value with the pixel size of topic_width. A
     * dimension that resolves to 240 px loads a 240 by 240 image.
     */
    int itemWidth = -1;

    public TopicHolder(ViewGroup viewGroup, int layout) {
        super(viewGroup, layout);
        itemWidth = viewGroup.getResources().getDimensionPixelSize(R.dimen.topic_width);
    }

    @Override
    public void bind(final Article2 article2, int position) {

        ImageUtils.getImageLoader().display(icon, article2.imageUrl, itemWidth, itemWidth, 5);
        title.setText(article2.displayName);
        topic.setText(article2.memo);

        // item click
        RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // A tap is ignored if it comes within 800 ms of the last tap that was let through.
            @Override
            public void call(Void aVoid) {
                // Only id, name and memo are copied, with itemId becoming the tag id. Those are
                // all the topic screen receives from this tile.
                LiveTag liveTag = new LiveTag();
                liveTag.id = article2.itemId;
                liveTag.name = article2.displayName;
                liveTag.memo = article2.memo;
                Intent intent = new Intent(itemView.getContext(), TopicArticleListActivity.class);
                intent.putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, liveTag);
                itemView.getContext().startActivity(intent);
                if (fragment instanceof PageTracked) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(article2.itemId));
                    map.put("name", String.valueOf(article2.displayName));
                    map.put("memo", String.valueOf(article2.memo));
                    String page = fragment.getPageName();
                    TrackEvent event = new TrackEvent(page);
                    event.setLabel("热门话题");
                    event.setParams(map);
                    Analytics.getInstance().track(event);
                }
            }
        });
    }
}
