/*
 * Binds a section header row in the feed: it shows the article title when one is present and hides
 * the whole header otherwise, tinting only the row at adapter position 1 with the item color.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;

import unnamed.Article2;
import android.support.v4.content.ContextCompat;
import unnamed.FeedHolder;

/**
 * 头部模块
 */
public class HeaderHolder extends FeedHolder {


    @BindView(R.id.header_layout)
    View header_layout;

    @BindView(R.id.header_title)
    TextView header_title;

    public HeaderHolder(ViewGroup viewGroup, int layout) {
        super(viewGroup, layout);
    }

    @Override
    public void bind(Article2 article2, int position) {
        // TextUtils.isEmpty treats a null title and an empty one alike, so either collapses the
        // header with GONE.
        if(!TextUtils.isEmpty(article2.title)){
            header_layout.setVisibility(View.VISIBLE);
            header_title.setText(article2.title);
            // Only position 1 gets the colored background. Every other position is reset to
            // transparent, so a reused row does not keep an earlier tint.
            if(position == 1){
                header_layout.setBackgroundColor(ContextCompat.getColor(SnowXApp.getContext(),R.color.item_color));
            }else{
                header_layout.setBackgroundColor(Color.TRANSPARENT);
            }
        }else{
            header_layout.setVisibility(View.GONE);
        }
    }
}
