/*
 * Shows a fixed list of twelve message rows, each with an avatar, a message text whose first two
 * characters are painted black, and a time. onCreateItemHolder inflates item_message into a
 * MessageListHolder whose fields ButterKnife fills. onBindViewHolder sends every position to
 * bindItem because getItemViewType always answers 3. onClick is separate from binding and flips
 * the selected state and image of like areas and follow buttons.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.ImageUrls;
import unnamed.ImageLoader;
import unnamed.SimpleRecyclerAdapter;
import unnamed.SimpleViewHolder;

public class MessageListAdapter extends SimpleRecyclerAdapter<SimpleViewHolder> implements View.OnClickListener {
    /**
     * The arguments reach the super constructor in the order context, list.
     */
    public MessageListAdapter(List<SimpleViewHolder> s, Context context) {
        super(context, s);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before the switch runs, so clicks on views with other ids
        // still reach it but are otherwise ignored.
        VdsAgent.onClick(this, v);
        // Each like area and follow button keeps its own state in the view's selected flag, so
        // what a view shows after a click depends only on that view's own clicks.
        switch (v.getId()) {
            case R.id.ll_moments_like:
                ImageView likeImageView = (ImageView) v.findViewById(R.id.iv_moments_like);
                // Both views are searched inside the clicked view, so the like icon and label must
                // be descendants of ll_moments_like, or findViewById returns null.
                TextView likeTextView = (TextView) v.findViewById(R.id.tv_moments_like);
                // When the like area is selected the active icon and accent colour are painted. Its
                // selected flag is toggled before this branch runs.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    likeImageView.setImageResource(R.drawable.icon_like_press);
                    likeTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    likeImageView.setImageResource(R.drawable.icon_like_nomal);
                    likeTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                break;
            case R.id.ib_follow:
                // The cast holds only if the view with id ib_follow is an ImageButton.
                ImageButton ib = (ImageButton) v;
                ib.setSelected(!ib.isSelected());
                if (ib.isSelected()) {
                    ib.setImageResource(R.drawable.icon_followed);
                }else {
                    ib.setImageResource(R.drawable.icon_follow);
                }
                break;
        }
    }

    @Override
    public SimpleViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public int getItemViewType(int i) {
        // Every position reports type 3, which is the value onBindViewHolder checks.
        return 3;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at twelve and does not depend on the list given to the
        // constructor.
        return 12;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
           bindItem(holder, position);
        }
    }

    private void bindItem(SimpleViewHolder holder, int position) {
        MessageListHolder vh = (MessageListHolder)holder;
        ImageLoader.getInstance().loadAvatar(vh.ivPhoto, ImageUrls.randomAvatar());

        // Colour the first two characters of the message black
        SpannableStringBuilder builder = new SpannableStringBuilder(vh.tvMessageText.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
        // setSpan throws when the text holds fewer than two characters, so the text already in the
        // view must be at least that long.
        builder.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvMessageText.setText(builder);

    }

    /**
     * The constructor's ButterKnife.bind call fills these fields through
     * MessageListAdapter$MessageListHolder_ViewBinding, where ivPhoto is the one lookup allowed to
     * stay null.
     */
    class MessageListHolder extends SimpleViewHolder {
        @BindView(R.id.tv_message_list_image)
        ImageView ivPhoto;
        @BindView(R.id.tv_message_list_text)
        TextView tvMessageText;
        @BindView(R.id.tv_message_list_time)
        TextView tvMessageTime;

        public MessageListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
