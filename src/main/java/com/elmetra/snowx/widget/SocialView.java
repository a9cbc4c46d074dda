package com.elmetra.snowx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The like, comment, more and delete actions under a post.
 */
public class SocialView extends LinearLayout {
    private static final int LIKED_COLOR = 0xFFE53935;
    private static final int NORMAL_COLOR = 0xFF666666;

    public interface OnSocialListener {
        void onLikeClick(TextView like);

        void onCommentClick(TextView comment);

        void onMoreClick(View more);

        void onDeleteClick(View delete);
    }

    private final TextView like;
    private final TextView comment;
    private final TextView more;
    private final TextView delete;
    private OnSocialListener listener;

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        like = addAction();
        comment = addAction();
        more = addAction();
        more.setText("分享");
        delete = addAction();
        delete.setText("删除");
        delete.setVisibility(GONE);
        like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(like);
                }
            }
        });
        comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment);
                }
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(more);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(delete);
                }
            }
        });
        setLike(0, false);
        setCommentCount(0);
    }

    private TextView addAction() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setTextColor(NORMAL_COLOR);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setLike(int count, boolean liked) {
        like.setText("赞 " + count);
        like.setTextColor(liked ? LIKED_COLOR : NORMAL_COLOR);
    }

    public void setCommentCount(int count) {
        comment.setText("评论 " + count);
    }

    public void setDeleteEnable(boolean enable) {
        delete.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setOnSocialListener(OnSocialListener listener) {
        this.listener = listener;
    }
}
