/*
 * Feeds a RecyclerView with the comments of one article, where every entry is an Article2 whose
 * layoutType picks both its view type and its holder. A status footer (load more, no comment, or
 * no more) normally sits last, and setData, appendData, insertComment and the delete callback
 * rebuild or swap it as the list changes. Tapping the load-more footer calls loadComments with the
 * next page number, which fetches through FindService and hands the result to appendData. Comment
 * rows show author details, open the author's page on avatar tap, and let the viewer delete their
 * own comments behind a confirm dialog.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PageTracked;
import unnamed.Analytics;
import unnamed.TrackEvent;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.MultiPage.Page;
import unnamed.ImageUtils;
import unnamed.ToastUtils;
import unnamed.ActionDialog;
import unnamed.ErrorMessages2;
import unnamed.Article2;
import unnamed.CommentResponse;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ApiSubscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Real comments and footer placeholders share one LinkedList, so every position passed to a notify
 * call counts both kinds.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.BaseHolder> {

    Fragment fragment;
    /**
     * The article whose comments are shown. loadComments reads its articleId, so setReplyTarget
     * must be called before any page is loaded.
     */
    Article2 replyTarget;
    private LinkedList<Article2> comments = new LinkedList<>();
    /**
     * Paging state copied in by setData and updated by each loadComments response. hasNext decides
     * which footer appendData adds, and curPage gives the next page to request.
     */
    Page pageInfo = new Page();

    public CommentAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType. Any id other than the three footer
        // layouts, item_comment included, gets a CommentHolder inflated from item_comment.
        switch (viewType) {
            case R.layout.item_load_more:
                return new LoadMoreHolder(parent, R.layout.item_load_more);
            case R.layout.item_no_comment:
                return new NoCommentHolder(parent, R.layout.item_no_comment);
            case R.layout.item_no_more:
                return new NoMoreHolder(parent, R.layout.item_no_more);
            default:
                return new CommentHolder(parent, R.layout.item_comment);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Footer holders receive their placeholder Article2 too. NoMoreHolder and NoCommentHolder
        // ignore it.
        holder.bind(comments.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id stored on each entry doubles as its view type, so setting layoutType is
        // how an entry chooses its holder.
        return comments.get(position).layoutType;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setReplyTarget(Article2 replyTarget) {
        this.replyTarget = replyTarget;
    }

    /**
     * Replaces every entry and, only when basePage is non-null, copies its paging fields and adds
     * one footer. For example, empty newData gives a single no-comment footer, while three
     * comments with hasNext true give four entries ending in load-more.
     */
    public void setData(List<Article2> newData, Page basePage) {
        comments.clear();
        comments.addAll(newData);
        if (basePage != null) {
            this.pageInfo.curPage = basePage.curPage;
            this.pageInfo.hasNext = basePage.hasNext;
            this.pageInfo.count = basePage.count;

            // 末尾追加状态项
            Article2 footer = new Article2();
            // An empty list takes priority over hasNext, so a page with no comments shows the
            // no-comment footer even if more pages are reported.
            if (comments.isEmpty()) {
                footer.layoutType = R.layout.item_no_comment;
            } else if (pageInfo.hasNext) {
                footer.layoutType = R.layout.item_load_more;
            } else {
                footer.layoutType = R.layout.item_no_more;
            }

            comments.add(footer);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops any footer, adds the new comments, then adds a fresh footer chosen by
     * pageInfo.hasNext, which loadComments has already updated for this page.
     */
    public void appendData(List<Article2> appendData) {
        // 移除旧的状态项
        Iterator<Article2> iterator = comments.iterator();
        while (iterator.hasNext()) {
            Article2 item = iterator.next();
            if (item.layoutType == R.layout.item_load_more
                    || item.layoutType == R.layout.item_no_comment
                    || item.layoutType == R.layout.item_no_more
                    ) {
                // The position is looked up before removal so that notifyItemRemoved reports the
                // slot the entry is taken out of.
                int removeIndex = comments.indexOf(item);
                if (removeIndex != -1) {
                    iterator.remove();
                    notifyItemRemoved(removeIndex);
                }
            }
        }

        comments.addAll(appendData);

        Article2 footer = new Article2();
        if (pageInfo.hasNext) {
            footer.layoutType = R.layout.item_load_more;
        } else {
            footer.layoutType = R.layout.item_no_more;
        }
        comments.add(footer);
        // The inserted block is the new comments plus the footer. For example, five comments left
        // after the old footer is removed, plus three appended and a footer, give nine entries, so
        // the range starts at 9 - 4 = 5 with length 4.
        int dataCount = appendData.size() + 1;
        notifyItemRangeInserted(comments.size() - dataCount, dataCount);
    }

    /**
     * Shows exactly one entry and discards all others, footer included, without touching pageInfo.
     */
    public void showSingleComment(Article2 singleComment1) {
        comments.clear();
        comments.add(singleComment1);
        notifyDataSetChanged();
    }

    /**
     * 插入一条评论
     */
    public void insertComment(int insertPosition, Article2 newComment) {
        // 做一些清理工作
        Iterator<Article2> iterator = comments.iterator();
        // Only the no-comment footer is removed here. A load-more or no-more footer stays in
        // place, so insertPosition is counted against the list without that placeholder.
        while (iterator.hasNext()) {
            Article2 item = iterator.next();
            if (item.layoutType == R.layout.item_no_comment) {
                int removeIndex = comments.indexOf(item);
                if (removeIndex != -1) {
                    iterator.remove();
                    notifyItemRemoved(removeIndex);
                }
            }
        }

        // With nothing left after the cleanup, the new comment gets a no-more footer of its own
        // and the whole list is redrawn.
        if (comments.size() == 0) {
            comments.add(newComment);
            Article2 footer = new Article2();
            footer.layoutType = R.layout.item_no_more;
            comments.add(footer);
            notifyDataSetChanged();
        } else {
            // insertPosition must lie between 0 and the current size, or LinkedList.add throws
            // IndexOutOfBoundsException.
            comments.add(insertPosition, newComment);
            notifyItemRangeInserted(insertPosition, 1);
        }
    }

    /**
     * The map step updates pageInfo and marks every returned remark as item_comment so
     * getItemViewType routes it to CommentHolder. onNext then passes the list to appendData.
     */
    public void loadComments(int page) {
        // 加载更多评论
        ApiFactory
                .createService(FindService.class)
                .findRemarks(replyTarget.articleId, page)
                .map(new Func1<ApiResult<CommentResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<CommentResponse> mActivityCommentResponseApiResult) {
                        CommentResponse response = mActivityCommentResponseApiResult.result;
                        // pageInfo stays as it was when the response carries no pager, so the next
                        // load-more tap requests the same page again.
                        if (response.pager != null) {
                            pageInfo.curPage = response.pager.curPage;
                            pageInfo.hasNext = response.pager.hasNext;
                        }
                        for (Article2 comment : response.remarks) {
                            comment.layoutType = R.layout.item_comment;
                        }
                        return response.remarks;
                    }
                }).subscribe(new ApiSubscriber<LinkedList<Article2>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String msg = ErrorMessages2.getErrorMessage(e, "获取失败", false);
                // Only connect, DNS and timeout failures are toasted, and only when fragment.isVisible()
                // returns true. Other errors show nothing.
                boolean isNetError = e instanceof ConnectException
                        || e instanceof UnknownHostException
                        || e instanceof SocketTimeoutException;
                if (isNetError && fragment.isVisible()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onNext(LinkedList<Article2> data) {
                appendData(data);
            }
        });
    }

    /**
     * Deletes the comment on the server, and removes it from the list only after a successful
     * response.
     */
    private void deleteComment2(final Article2 article) {
        ApiFactory
                .createService(FindService.class)
                .deleteComment(article.itemId)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "删除失败！");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        ToastUtils.show("删除成功！");
                        // Removing by position lets the RecyclerView update just that row. The
                        // fallback path redraws everything.
                        int index = comments.indexOf(article);
                        if (index != -1) {
                            comments.remove(index);
                            notifyItemRemoved(index);
                        } else {
                            comments.remove(article);
                            notifyDataSetChanged();
                        }
                        // 只剩“没有更多”时改为显示“暂无评论”
                        if (comments.size() == 1) {
                            Article2 article1 = comments.get(0);
                            // Only a lone no-more footer is swapped for the no-comment footer. A
                            // lone comment or any other lone footer is kept.
                            if (article1.layoutType != R.layout.item_comment) {
                                if (article1.layoutType == R.layout.item_no_more) {
                                    Article2 targetArt = new Article2();
                                    targetArt.layoutType = R.layout.item_no_comment;
                                    targetArt.layoutType = R.layout.item_no_comment;
                                    showSingleComment(targetArt);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each holder binds its annotated fields in the constructor, so subclasses can use them as
     * soon as super returns.
     */
    static abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public BaseHolder(View parent, int layoutRes) {
            // Inflates with attachToRoot false because the RecyclerView attaches the item view
            // itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, (ViewGroup) parent, false));
        }

        public abstract void bind(Article2 data, int position);

    }

    static class NoMoreHolder extends BaseHolder {
        public NoMoreHolder(View parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bind(Article2 data, int position) {

        }
    }

    /**
     * Inner rather than static because bind reaches the adapter's fragment and deleteComment2.
     */
    class CommentHolder extends BaseHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.delete)
        View delete;

        public CommentHolder(View parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bind(final Article2 article, int position) {
            ImageUtils.getImageLoader().loadImage(icon, article.avatar, R.drawable.default_avatar);
            // Names longer than ten characters are cut to their first ten plus an ellipsis. For
            // example, a twelve-character name shows ten characters followed by three dots.
            if (!TextUtils.isEmpty(article.displayName) && article.displayName.length() > 10) {
                name.setText(article.displayName.substring(0, 10) + "...");
            } else {
                name.setText(article.displayName);
            }
            time.setText(article.time);
            comment.setText(article.content);

            // The delete control is shown only for the viewer's own comments. INVISIBLE keeps its
            // space so the row layout does not shift.
            if (SnowXApp.isSelf(article.uid)) {
                delete.setVisibility(View.VISIBLE);
                // throttleFirst passes the first tap and drops further taps within the next 800
                // ms, so one burst of taps opens one dialog.
                RxView
                        .clicks(delete)
                        .throttleFirst(800, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                new ActionDialog
                                        .ActionDialogBuilder()
                                        .setFirstText("取消")
                                        .setFirstColor(R.color.dialog_gray_color)
                                        .setSecondText("删除")
                                        .setSecondColor(R.color.dialog_red_color)
                                        .setMessage("是否删除该条评论?")
                                        .setCallback(new ActionDialog.ActionDialogCallback() {
                                            @Override
                                            public boolean onAction(int which, String text) {
                                                // 2 为“删除”按钮
                                                if (which == 2) {
                                                    deleteComment2(article);
                                                }
                                                return false;
                                            }
                                        })
                                        .show(fragment.getActivity());
                            }
                        });
            } else {
                delete.setVisibility(View.INVISIBLE);
            }

            // Avatar taps open MyTrendActivity for the viewer's own uid and UserInfoActivity
            // otherwise, passing the uid under key_id.
            RxView
                    .clicks(icon)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent();
                            intent.putExtra("key_id", article.uid);
                            if (SnowXApp.isSelf(article.uid))
                                intent.setClass(itemView.getContext(), MyTrendActivity.class);
                            else
                                intent.setClass(itemView.getContext(), UserInfoActivity.class);
                            itemView.getContext().startActivity(intent);
                            // The tracking event is sent only when the hosting fragment implements
                            // PageTracked, labeled by whether the profile is the viewer's own.
                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("id", String.valueOf(article.uid));
                                params.put("from", "评论");
                                String pageName = ((PageTracked) fragment).getPageName();
                                TrackEvent evt = new TrackEvent(pageName);
                                evt.setLabel(SnowXApp.isSelf(article.uid) ? "自己主页" : "个人主页");
                                evt.setParams(params);
                                Analytics.getInstance().track(evt);
                            }
                        }
                    });
        }
    }

    static class NoCommentHolder extends BaseHolder {
        public NoCommentHolder(View inflate, int noCommentLayout) {
            super(inflate, noCommentLayout);
        }

        @Override
        public void bind(Article2 noDataFlag, int position) {
        }
    }

    /**
     * Inner so a tap can call loadComments and read pageInfo of the enclosing adapter.
     */
    class LoadMoreHolder extends BaseHolder {
        public LoadMoreHolder(View inflate, int loadmoreLayout) {
            super(inflate, loadmoreLayout);
        }

        @Override
        public void bind(Article2 noDataFlag, int position) {
            RxView
                    .clicks(itemView)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Requests the page after pageInfo.curPage. For example, with curPage
                            // 2 a tap loads page 3, and curPage advances only when that response
                            // has a pager.
                            loadComments(pageInfo.curPage + 1);
                        }
                    });
        }
    }

}
