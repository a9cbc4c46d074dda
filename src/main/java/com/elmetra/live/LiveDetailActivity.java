/*
 * Plays a live stream described by the LiveRecord passed in the intent, in a window that stays
 * awake. It also shows a horizontal user strip, a vertical message list and an input footer. When
 * the record has a chatRoomId it logs in to the IM client and joins the anchor's room with this
 * activity as the callback. That callback's onSuccess then joins the chat room, and room member
 * events show as toasts. Each incoming message batch adds one generated message and trims old ones
 * around maxMessages. A player error shows a toast and goes back, and completion finishes the
 * activity. onDestroy stops playback and, under the same chatRoomId check, leaves the room and
 * removes the listeners that joinChatRoom added.
 */
package com.elmetra.live;

import unnamed.ViewHelper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unnamed.BackTransition;
import unnamed.BaseActivity;
import unnamed.ImClient;
import unnamed.ChatMessage;
import unnamed.ChatRoomHelper;
import com.hyphenate.EMChatRoomChangeListener;
import unnamed.ConversationHelper;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.DividerDecoration;
import unnamed.ImageUrls;
import com.hyphenate.EMCallBack;
import com.elmetra.snowx.R;
import unnamed.LiveRecord;
import unnamed.MessageAdapter;
import com.hyphenate.EMMessageListener;
import unnamed.TransitionBuilder;
import unnamed.ToastUtil;
import unnamed.UserAdapter;
import unnamed.UserSession;
import unnamed.KeyboardUtils;

public class LiveDetailActivity extends BaseActivity implements EMCallBack, EMMessageListener, EMChatRoomChangeListener {
    private PLVideoTextureView videoView;
    private BackTransition transitionHelper;

    RecyclerView usersRecycler;
    UserAdapter usersAdapter;
    RecyclerView messagesRecycler;
    MessageAdapter messagesAdapter;

    AppCompatEditText inputEditor;
    View sendButton;
    View footer;
    View commentButton;
    LiveRecord liveRecord;

    /**
     * This list is handed to MessageAdapter. Each add and removeFirst is followed by a notify call
     * for the matching positions.
     */
    LinkedList<ChatMessage> messages = new LinkedList<>();
    /**
     * Once the list grows past this size, onMessageReceived trims it based on how many rows are
     * visible.
     */
    int maxMessages = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        // Translucent navigation from API 19, and a transparent navigation bar color from API 21,
        // let the video extend under the navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_user_detail);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoView = (PLVideoTextureView) findViewById(R.id.pl_video);
        inputEditor = (AppCompatEditText) findViewById(R.id.input_editor);
        footer = findViewById(R.id.footer);
        commentButton = findViewById(R.id.live_comment);
        // The input footer starts hidden; commentButton shows it, and send or back hides it.
        footer.setVisibility(View.INVISIBLE);
        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send only shows the trimmed input as a toast and closes the footer; no message
                // goes to the chat room.
                ToastUtil.show(inputEditor.getText().toString().trim());
                KeyboardUtils.hideKeyboard(sendButton);
                footer.setVisibility(View.INVISIBLE);
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footer.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(sendButton);
            }
        });

        // Landscape rotates the video display by 270 and portrait by 0; any other orientation
        // keeps the player default.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setDisplayOrientation(270);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setDisplayOrientation(0);
        }
        videoView.setDisplayAspectRatio(1);
        setupPlayer(videoView);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        // A LiveRecord must be present under "live_record"; it is read at once here and again in
        // onDestroy.
        liveRecord = getIntent().getParcelableExtra("live_record");
        // A null or empty playUrl becomes an empty path, and the error listener handles whatever
        // failure follows.
        videoView.setVideoPath(TextUtils.isEmpty(liveRecord.playUrl) ? "" : liveRecord.playUrl);
        videoView.start();
        View sharedView = videoView;
        // The exit transition used in onBackPressed is built from the intent's transition data
        // with the video view as the shared element.
        transitionHelper = TransitionBuilder.from(getIntent())
                .addSharedView(sharedView, "snow_transition_holder")
                .build(savedInstanceState);

        initUsersAndMessages();
        // The chat room is joined only when chatRoomId is set; onDestroy uses the same test to
        // decide on cleanup.
        if (liveRecord.chatRoomId != null) {
            joinChatRoom();
        }

    }

    /**
     * joinRoom gets this activity as its EMCallBack, so a successful join arrives at onSuccess,
     * and only that joins the chat room. The message listener feeds onMessageReceived.
     */
    private void joinChatRoom() {
        ImClient.login(UserSession.current(), true);
        ImClient.joinRoom(liveRecord.anchorId, liveRecord.anchorName, this);
        ImClient.addChatRoomListener(this);
        ChatRoomHelper.addMessageListener(this);
    }

    private void initUsersAndMessages() {
        usersRecycler = (RecyclerView) findViewById(R.id.users);
        LinearLayoutManager layout = new LinearLayoutManager(getBaseContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        usersRecycler.setLayoutManager(layout);
        // 16dp converted to pixels and cut to an int; at a display density of 2.0 that gives 32 px
        // of spacing between users.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        usersRecycler.addItemDecoration(new DividerDecoration.Builder(getBaseContext()).setSize(offset, offset).build());
        usersAdapter = new UserAdapter();
        usersRecycler.setAdapter(usersAdapter);
        ViewHelper.disableEdgeEffects(usersRecycler);

        messagesRecycler = (RecyclerView) findViewById(R.id.messages);
        // messageLayoutManager is a field, declared at the end of the class, because
        // onMessageReceived asks it for the visible range.
        messageLayoutManager = new LinearLayoutManager(getBaseContext());
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messagesRecycler.setLayoutManager(messageLayoutManager);
        ViewHelper.disableEdgeEffects(messagesRecycler);
        // The list starts with five generated messages, so trimming begins after the eleventh
        // received batch.
        messages.add(createRandomMessage());
        messages.add(createRandomMessage());
        messages.add(createRandomMessage());
        messages.add(createRandomMessage());
        messages.add(createRandomMessage());

        messagesAdapter = new MessageAdapter(messages);
        messagesRecycler.setAdapter(messagesAdapter);
        messagesRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call makes a new Random, and the numeric suffixes range from 0 to 98.
     */
    private ChatMessage createRandomMessage() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.avatar = ImageUrls.random();
        chatMessage.name = "Name:" + new Random().nextInt(99);
        chatMessage.content = "啦啦啦啦啦啦" + new Random().nextInt(99);
        return chatMessage;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input footer and its keyboard; only when the footer is not
        // shown does it run the exit transition. isShown also needs every ancestor to be visible.
        if (footer.isShown()) {
            KeyboardUtils.hideKeyboard(sendButton);
            footer.setVisibility(View.GONE);
        } else {
            transitionHelper.exit(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and resumed with the activity, and onResume's start also follows the
        // first start in onCreate.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat cleanup undoes joinChatRoom step by step and is skipped under the same
        // chatRoomId condition.
        videoView.stopPlayback();
        if (liveRecord.chatRoomId != null) {
            ChatRoomHelper.leaveChatRoom(liveRecord.chatRoomId);
            ChatRoomHelper.removeMessageListener(this);
            ImClient.removeJoinCallback(this);
            ImClient.removeListener(this);
        }
    }

    private void showToast(final String message) {
        // Posting to the UI thread lets player and IM callbacks show toasts no matter which thread
        // calls them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Each error code shows a toast, then the activity goes back, and returning true reports the
     * error as handled.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Common Error
            switch (errorCode) {
                case -2:
                    showToast("Invalid URL !");
                    break;
                case -875574520:
                    showToast("404 resource not found !");
                    break;
                case -111:
                    showToast("Connection refused !");
                    break;
                case -110:
                    showToast("Connection timeout !");
                    break;
                case -541478725:
                    showToast("Empty playlist !");
                    break;
                case -11:
                    showToast("Stream disconnected !");
                    break;
                case -5:
                    showToast("Network IO Error !");
                    break;
                case -825242872:
                    showToast("Unauthorized Error !");
                    break;
                case -2002:
                    showToast("Read frame timeout !");
                    break;
                case -2001:
                    showToast("主播已经离开");
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            // If the input footer is showing, this only closes it and the activity stays open.
            LiveDetailActivity.this.onBackPressed();
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            showToast("Play Completed !");
            // Completion finishes the activity directly and does not run the exit transition that
            // back uses.
            LiveDetailActivity.this.finish();
        }
    };

    /**
     * Both timeouts are set to 10 * 1000 = 10000. Live streaming and delay optimization are turned
     * on. mediacodec is 1 on API 18 and up and 0 below. start-on-prepared is 0.
     */
    public void setupPlayer(PLVideoTextureView videoView) {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            options.setInteger("mediacodec", 1);
        } else {
            options.setInteger("mediacodec", 0);
        }
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }

    @Override
    public void onSuccess() {
        // Runs after the anchor room join reports success. A HyphenateException from the chat room
        // join is printed and shown as a toast, and not retried.
        try {
            ChatRoomHelper.joinChatRoom(liveRecord.chatRoomId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("成功加入聊天室");
                    // Unlike the catch path below, these callbacks call ToastUtil directly instead
                    // of going through showToast. This line logs the chat room's conversation id
                    // with an empty tag.
                    Log.e("", "---" + ConversationHelper.getConversation(liveRecord.chatRoomId).conversationId());
                }

                @Override
                public void onError(int i, String s) {
                    ToastUtil.show("加入聊天室失败");
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
            showToast("加入聊天室失败");
        }
    }

    /**
     * A failed anchor room join is ignored here, so the chat room is never joined and no error is
     * shown.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The received list is not read: each batch appends one generated message at the old size,
        // and the view then scrolls to the last item.
        int lastPos = this.messages.size();
        this.messages.add(createRandomMessage());
        messagesAdapter.notifyItemInserted(lastPos);
        messagesRecycler.scrollToPosition(messagesAdapter.getItemCount() - 1);
        // 控制消息列表长度
        if (this.messages.size() > maxMessages) {
            int firstVisible = messageLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = messageLayoutManager.findLastVisibleItemPosition();
            int visibleItems = lastVisible - firstVisible;
            // Example: with 16 messages and rows 8 to 15 visible, visibleItems is 7, so cnt is 8
            // and 8 messages remain. With nothing laid out, both positions are -1 and cnt is 15.
            int cnt = maxMessages - visibleItems;
            for (int i = 0; i < cnt; i++) {
                this.messages.removeFirst();
            }
            messagesAdapter.notifyItemRangeRemoved(0, cnt);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    @Override
    public void onChatRoomDestroyed(String s, String s1) {
        // The raw callback arguments are joined into the toast text.
        ToastUtil.show(s + "--ChatRoomDestroyed--" + s1);
    }

    @Override
    public void onMemberJoined(String s, String s1) {
        ToastUtil.show(s + "--join--" + s1);
    }

    @Override
    public void onMemberExited(String s, String s1, String s2) {
        ToastUtil.show(s + "--Exited--" + s1 + "---" + s2);
    }

    @Override
    public void onMemberKicked(String s, String s1, String s2) {

    }

    /**
     * Set in initUsersAndMessages and read in onMessageReceived for the visible item range.
     */
    LinearLayoutManager messageLayoutManager;
}
