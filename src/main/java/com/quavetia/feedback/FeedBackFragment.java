/*
 * Shows a feedback conversation in a list and lets the user send new text. On view creation it
 * builds a FeedbackManager, gives the adapter an empty reply list and calls loadReplies. Each call
 * to loadReplies asks a fresh FeedbackTask for replies and pushes them into ReplyAdapter once they
 * are ready. Pull-to-refresh and each send result repeat that load. ReplyAdapter keeps a fixed
 * greeting as its first row and picks a developer or user layout for each message from its type.
 */
package com.quavetia.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.snow.base.BaseCoreV4Fragment;
import com.qiniu.android.utils.AndroidNetwork;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.FeedbackCallback;
import unnamed.FeedbackManager;
import unnamed.FeedbackMessage;
import unnamed.FeedbackTask;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.BaseApplication2;
import com.elmetra.snowx.R;
import unnamed.ToastUtils;

public class FeedBackFragment extends BaseCoreV4Fragment implements RecyclerRefreshLayout.OnRefreshListener {

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    RecyclerRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AppCompatEditText inputEditor;
    /**
     * Created in onViewCreated; submitFeedback creates one itself if this is still null.
     */
    FeedbackManager feedbackManager;
    /**
     * Built along with the fragment, so its constructor has placed the greeting message before any
     * view exists.
     */
    ReplyAdapter adapter = new ReplyAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    /**
     * Kept so that onDestroyView can detach the same listener that KeyboardUtils.attach returned.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KPSwitchPanelFrameLayout rootPanel = (KPSwitchPanelFrameLayout) view.findViewById(R.id.rootPanel);
        // When the keyboard opens, jumps to the last row so the newest message stays visible above
        // it.
        layoutListener = KeyboardUtils.attach(getContext(), rootPanel, new KeyboardUtils.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    int lastPosition = adapter.getItemCount();
                    // Scrolls only when there are more than two rows: with 3 rows it scrolls to
                    // index 2, and with the greeting alone or the greeting plus one reply it does
                    // nothing.
                    if (lastPosition > 2) {
                        recyclerView.scrollToPosition(lastPosition - 1);
                    }
                }
            }
        });
        refreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        inputEditor = (AppCompatEditText) view.findViewById(R.id.input_editor);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Uses the application instance rather than the fragment context, and calls init and then
        // start before any task is created.
        feedbackManager = new FeedbackManager(BaseApplication2.getInstance());
        feedbackManager.init();
        feedbackManager.start();
        feedbackManager.setWelcomeMessage("留下你的意见,我们会尽快回复你反馈的问题");
        // The spinner is shown at once and is turned off by the callback in loadReplies when
        // replies are received.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        // Must come after recyclerView is assigned, because setMessages scrolls it; with an empty
        // list only the greeting row remains.
        adapter.setMessages(new ArrayList<FeedbackMessage>());
        loadReplies();
    }

    /**
     * Checks run in order: empty input shows a prompt, a network that is not ready shows a network
     * hint, and only then is the keyboard hidden and a task created with the text.
     */
    private void submitFeedback() {
        String feedBack = inputEditor.getText().toString();
        if (TextUtils.isEmpty(feedBack)) {
            ToastUtils.show(R.string.snow_not_input);
        } else {
            if (!AndroidNetwork.isNetWorkReady()) {
                ToastUtils.show(R.string.check_network);
            } else {
                KeyboardUtils.hideKeyboard(new View[]{inputEditor});
                if (feedbackManager == null) {
                    feedbackManager = new FeedbackManager(BaseApplication2.getInstance());
                }
                FeedbackTask feedbackTask = feedbackManager.createTask();
                feedbackTask.setContent(feedBack);
                // Both callbacks clear the editor and reload the whole conversation, so a sent
                // result and a received result refresh the list the same way.
                feedbackTask.setCallback(new FeedbackCallback() {
                    @Override
                    public void onRepliesReceived(List<FeedbackMessage> list) {
                        Logger.warnExecute();
                        inputEditor.setText("");
                        loadReplies();
                    }

                    @Override
                    public void onRepliesSent(List<FeedbackMessage> list) {
                        Logger.warnExecute();
                        inputEditor.setText("");
                        loadReplies();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Null if onViewCreated never ran; the listener is detached before super so it does not
        // outlive this view.
        if (layoutListener != null) {
            KeyboardUtils.detach(getContext(), layoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Each call makes a new task. Its ready listener copies the task's replies into the adapter
     * and then removes itself, so it runs once per task. The callback stops the refresh spinner
     * when replies are received.
     */
    private void loadReplies() {
        final FeedbackTask task = feedbackManager.createTask();
        task.setOnRepliesReadyListener(new FeedbackTask.OnRepliesReadyListener() {
            @Override
            public void onRepliesReady() {
                adapter.setMessages(task.getReplies());
                task.setOnRepliesReadyListener(null);
            }
        });
        task.setCallback(new FeedbackCallback() {
            @Override
            public void onRepliesReceived(List<FeedbackMessage> list) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onRepliesSent(List<FeedbackMessage> list) {
            }
        });
    }

    @Override
    public void onRefresh() {
        loadReplies();
    }

    public class ReplyAdapter extends RecyclerView.Adapter {
        /**
         * Index 0 holds the greeting from the constructor, and setMessages depends on that element
         * being there, since getFirst on an empty LinkedList throws NoSuchElementException.
         */
        LinkedList<FeedbackMessage> messages = new LinkedList<>();

        public ReplyAdapter() {
            //默认的一条问候.
            FeedbackMessage f = new FeedbackMessage("留下你的意见,我们会尽快回复你反馈的问题", "0", "dev_reply", System.currentTimeMillis());
            messages.addFirst(f);
        }

        public MessageHolder createHolder(ViewGroup parent, int viewType) {
            MessageHolder viewHolder;
            Context cxt = parent.getContext();
            // View type 0 gives a user row and any other value gives a developer row, matching
            // what getItemViewType returns.
            switch (viewType) {
                case 0:
                    viewHolder = new UserReplyHolder(cxt, R.layout.feedback_user, parent);
                    break;
                default:
                    viewHolder = new DevReplyHolder(cxt, R.layout.feedback_dev, parent);
            }
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        //type = 1 is admin replyHolder
        @Override
        public int getItemViewType(int position) {
            // Matches the message type case-insensitively; the greeting's type is "dev_reply", so
            // it is always drawn as a developer row.
            boolean isAdminReply = "dev_reply".equalsIgnoreCase(messages.get(position).type);
            return isAdminReply ? 1 : 0;
        }

        public void bindHolder(MessageHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MessageHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Both row layouts must contain views with the ids user and content, because this shared
         * constructor looks them up.
         */
        abstract class MessageHolder extends RecyclerView.ViewHolder {
            protected TextView nameView;
            protected TextView contentView;

            MessageHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.user);
                contentView = (TextView) itemView.findViewById(R.id.content);
            }

            MessageHolder(Context context, int layoutId, ViewGroup parent) {
                this(LayoutInflater.from(context).inflate(layoutId, parent, false));
            }

            public abstract void bind(int position);
        }

        class UserReplyHolder extends MessageHolder {
            UserReplyHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }
            @Override
            public void bind(int position) {
                FeedbackMessage model = messages.get(position);
                // The name is a fixed label, and only the content comes from the message.
                nameView.setText("我");
                contentView.setText(model.content);
            }
        }

        class DevReplyHolder extends MessageHolder {

            DevReplyHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }

            @Override
            public void bind(int position) {
                FeedbackMessage model = messages.get(position);
                nameView.setText("示例团队");
                contentView.setText(model.content);
            }
        }

        /**
         * Keeps the current first element, replaces everything after it with the replies and
         * scrolls to the end. For 3 replies the list becomes the greeting plus those 3, size 4,
         * and it scrolls to index 3.
         */
        public void setMessages(List<FeedbackMessage> replies) {
            FeedbackMessage f = messages.getFirst();
            messages.clear();
            messages.addAll(replies);
            messages.addFirst(f);
            notifyDataSetChanged();
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

}
