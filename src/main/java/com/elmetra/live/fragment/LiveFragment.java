/*
 * Runs a live room screen with a horizontal row of users and a vertical message list that is kept
 * to at most 15 entries. When the view is created, the Live passed through newInstance is read
 * back, the lists are built and seeded with five generated messages, and the IM client logs in and
 * asks to join the room with this fragment as the callback. The onSuccess callback then joins the
 * chat room by its id. Each received message batch appends one message built by createMessage and
 * trims the oldest entries. onDetach leaves the room and removes every listener registered in
 * joinChatRoom.
 */
package com.elmetra.live.fragment;

import unnamed.ViewHelper;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snow.base.BaseCoreV4Fragment;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unnamed.ChatMessage;
import com.hyphenate.EMChatRoomChangeListener;
import unnamed.ChatRoomHelper;
import unnamed.ConversationHelper;
import unnamed.DividerDecoration;
import unnamed.ImClient;
import unnamed.ImageUrls;
import com.hyphenate.EMCallBack;
import unnamed.Live;
import android.support.v7.widget.DefaultItemAnimator;
import com.hyphenate.EMMessageListener;
import unnamed.MessageAdapter;
import com.elmetra.snowx.R;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.UserAdapter;

/**
 * The fragment is itself the join callback (onSuccess, onError, onProgress), the message listener
 * and the chat-room change listener; joinChatRoom registers it and onDetach removes it.
 */
public class LiveFragment extends BaseCoreV4Fragment
        implements EMCallBack, EMMessageListener, EMChatRoomChangeListener {

    RecyclerView messagesRecyclerView;
    MessageAdapter messagesAdapter;

    RecyclerView usersRecyclerView;
    UserAdapter usersAdapter;

    /**
     * A LinkedList lets the oldest entries be dropped cheaply from the head with removeFirst.
     */
    LinkedList<ChatMessage> messages = new LinkedList<>();
    final int maxMessages = 15;

    Live live;
    LinearLayoutManager messagesLayoutManager;

    public LiveFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the Live under the "live" key that onViewCreated reads back, so the value survives
     * fragment recreation. Creating the fragment through its plain constructor leaves
     * getArguments() null, and onViewCreated would then fail.
     */
    public static LiveFragment newInstance(Live live) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("live", live);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.live_fragment_live, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The live field is set before joinChatRoom runs, because that method reads its IM
        // credentials.
        live = getArguments().getParcelable("live");
        initViews(view);
        joinChatRoom();
    }

    private void joinChatRoom() {
        // Login comes first; the room join reports back through this fragment's onSuccess, which
        // then joins the chat room.
        ImClient.login(UserSession.current(), true);
        ImClient.joinRoom(live.imUsername, live.imPassword, this);
        ImClient.addChatRoomListener(this);
        ChatRoomHelper.addMessageListener(this);
    }

    private void initViews(View view) {
        Context context = view.getContext();

        usersRecyclerView = (RecyclerView) view.findViewById(R.id.users);
        LinearLayoutManager userLayoutManager = new LinearLayoutManager(context);
        userLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        usersRecyclerView.setLayoutManager(userLayoutManager);
        // Converts 16dp to pixels for the current screen; for example, a density of 2.0 gives 32,
        // and the int cast truncates any fraction.
        int dpSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        RecyclerView.ItemDecoration usersItemDecoration = new DividerDecoration.Builder(context)
                .setSize(dpSize, dpSize)
                .build();
        usersRecyclerView.addItemDecoration(usersItemDecoration);
        usersAdapter = new UserAdapter();
        usersRecyclerView.setAdapter(usersAdapter);
        ViewHelper.disableEdgeEffects(usersRecyclerView);

        messagesRecyclerView = (RecyclerView) view.findViewById(R.id.messages);
        messagesLayoutManager = new LinearLayoutManager(context);
        messagesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messagesRecyclerView.setLayoutManager(messagesLayoutManager);

        // Seeds the list with five generated messages, so the screen starts with content before
        // any message arrives.
        messages.add(createMessage());
        messages.add(createMessage());
        messages.add(createMessage());
        messages.add(createMessage());
        messages.add(createMessage());

        messagesAdapter = new MessageAdapter(messages);
        messagesRecyclerView.setAdapter(messagesAdapter);
        messagesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call builds a fresh random sample: nextInt(99) yields 0 to 98, giving for example
     * "Name:42".
     */
    private ChatMessage createMessage() {
        ChatMessage message = new ChatMessage();

        message.avatar = ImageUrls.randomAvatar();
        message.name = "Name:" + new Random().nextInt(99);
        message.content = "啦啦啦啦啦啦" + new Random().nextInt(99);
        return message;
    }

    public void onRoomClosed() {
    }

    /**
     * Called as the join callback of ImClient.joinRoom. It then joins the chat room by
     * live.chatRoomId. A HyphenateException thrown while starting the join is only printed, and no
     * toast is shown in that case.
     */
    @Override
    public void onSuccess() {
        try {
            ChatRoomHelper.joinChatRoom(live.chatRoomId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtil.show("加入成功");
                    // Logs the conversation id of the joined room for debugging.
                    Log.e("", "---" + ConversationHelper.getConversation(live.chatRoomId).conversationId());
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show("加入失败");
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {

    }

    @Override
    public void onMemberJoined(String roomId, String participant) {

    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {

    }

    /**
     * Adds exactly one message per call, whatever the size of the received batch. Its position is
     * the old size, so the adapter inserts it at the end, and the list then scrolls to the last
     * item.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        int position = this.messages.size();
        this.messages.add(createMessage());
        messagesAdapter.notifyItemInserted(position);
        messagesRecyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);

        // Drop the oldest messages once the list grows past the limit
        if (this.messages.size() > maxMessages) {
            // Starting from the five seed messages, the list reaches 16 after the eleventh call.
            // removeSize is then 1, so the head is removed and the adapter is told about the range
            // (0, 1); the list therefore never exceeds maxMessages after a call returns.
            int removeSize = this.messages.size() - maxMessages;
            for (int i = 0; i < removeSize; i++) {
                this.messages.removeFirst();
            }
            messagesAdapter.notifyItemRangeRemoved(0, removeSize);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * Undoes joinChatRoom: the fragment leaves the chat room and unregisters from every helper
     * before the superclass detaches.
     */
    @Override
    public void onDetach() {
        ChatRoomHelper.leaveChatRoom(live.chatRoomId);
        ChatRoomHelper.removeMessageListener(this);
        ImClient.removeJoinCallback(this);
        ImClient.removeListener(this);
        super.onDetach();
    }
}
