/*
 * Collects the settings for a new live broadcast and submits them. The location, cover and topic
 * buttons start other activities by action string; their results come back through
 * onActivityResult and are stored in one Broadcast, and their labels are shown in the views.
 * Starting the broadcast validates the title, cover, location and topics, uploads them through
 * BroadcastService behind a progress dialog, and passes the created Live to the LivePreListener.
 * The Broadcast and the visible text are saved and restored across recreation, and the camera and
 * screen buttons only forward to the listener.
 */
package com.elmetra.live.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetra.live.api.BroadcastService;
import com.elmetra.snow.base.BaseCoreV4Fragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.ApiResponse;
import unnamed.Broadcast;
import unnamed.ImageLoader;
import unnamed.Live;
import unnamed.LivePreListener;
import unnamed.Logger;
import com.elmetra.snowx.R;
import unnamed.ServiceFactory;
import unnamed.TopicItem;
import unnamed.ToastUtil;
import rx.Observer;

public class LivePreFragment extends BaseCoreV4Fragment {

    TextView locationView;
    TextView topicsView;
    TextView coverTextView;
    ImageView coverView;
    EditText titleEditText;

    /**
     * Gathers the picked values: the handle*Result methods fill coverPath, location and topicIds,
     * and submitLive fills title.
     */
    Broadcast broadcast = new Broadcast();
    /**
     * Optional; every use is null-checked, so events are dropped while no listener is set.
     */
    LivePreListener listener;

    /**
     * Created on the first submit and reused for later submits.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.live_fragment_pre, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setClickListeners(view);
    }

    /**
     * If no cover is chosen and the hint text is not on screen, the hint is made visible again.
     * isShown is also false when a parent view is hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(broadcast.coverPath) && !coverTextView.isShown()) {
            coverTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Topic names are not kept in Broadcast, which holds only the ids, so the visible topic
        // label and the title text are saved separately under the keys that onViewStateRestored
        // reads.
        outState.putParcelable("Broadcast", broadcast);
        outState.putString("topics", topicsView.getText().toString());
        outState.putString("live_add_title", titleEditText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * This runs after onViewCreated, so the views are already looked up. copyFrom fills the
     * existing Broadcast instead of replacing it. Only non-empty saved values overwrite the views.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("Broadcast");
            if (parcelable instanceof Broadcast) {
                broadcast.copyFrom((Broadcast) parcelable);
            }
            if (!TextUtils.isEmpty(broadcast.location)) {
                locationView.setText(broadcast.location);
            }
            String topics = savedInstanceState.getString("topics");
            if (!TextUtils.isEmpty(topics)) {
                topicsView.setText(topics);
            }
            String title = savedInstanceState.getString("live_add_title");
            if (!TextUtils.isEmpty(title)) {
                titleEditText.setText(title);
            }
        }
    }

    private void initViews(View view) {
        locationView = (TextView) view.findViewById(R.id.location);
        topicsView = (TextView) view.findViewById(R.id.topics);
        coverTextView = (TextView) view.findViewById(R.id.cover_text);
        coverView = (ImageView) view.findViewById(R.id.cover);
        titleEditText = (EditText) view.findViewById(R.id.live_add_title);
    }

    /**
     * Each picker uses its own request code: 9491 for location, 9489 for cover and 9495 for
     * topics. onActivityResult matches on these codes, so a code changed here must also change
     * there.
     */
    private void setClickListeners(View view) {
        view.findViewById(R.id.live_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
        );
        view.findViewById(R.id.live_location).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_LOCATION");
                        startActivityForResult(intent, 9491);
                    }
                }
        );
        view.findViewById(R.id.live_add_cover).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_PICK");
                        startActivityForResult(intent, 9489);
                    }
                }
        );
        view.findViewById(R.id.live_add_topic).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");
                        startActivityForResult(intent, 9495);
                    }
                }
        );
        view.findViewById(R.id.live_start).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submitLive();
                    }
                }
        );
        view.findViewById(R.id.live_change_camera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onChangeCamera();
                        }
                    }
                }
        );
        view.findViewById(R.id.live_change_screen).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onChangeScreen();
                        }
                    }
                }
        );
    }

    /**
     * The checks run in a fixed order: title, cover, location, topics. The first value that is
     * missing shows a toast and stops the submit. The title is stored before the later checks, so
     * it is kept even when one of them fails.
     */
    private void submitLive() {
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入标题");
            return;
        }
        broadcast.title = title;

        if (TextUtils.isEmpty(broadcast.coverPath)) {
            ToastUtil.show("请添加一个封面");
            return;
        }
        if (TextUtils.isEmpty(broadcast.location)) {
            ToastUtil.show("请添加当前位置");
            return;
        }
        // Only null is rejected; an empty topic selection gives a zero-length array, which passes.
        if (broadcast.topicIds == null) {
            ToastUtil.show("请添加相关话题");
            return;
        }

        File file = new File(broadcast.coverPath);
        // The body wraps the cover file itself, so the file is read when the request is written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // A dialog still showing from an earlier submit is dismissed before it is shown again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // progressDialog is a non-null ProgressDialog here, so the check is true and the else
        // branch hands the dialog to VdsAgent.showDialog.
        if (!(progressDialog instanceof ProgressDialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog(progressDialog);
        }
        ServiceFactory.createService(BroadcastService.class)
                .create(broadcast.title,
                        requestBody,
                        broadcast.location,
                        Arrays.asList(broadcast.topicIds))
                .subscribe(new Observer<ApiResponse<Live>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        dismissProgress();
                        ToastUtil.show("创建直播失败");
                    }

                    @Override
                    public void onNext(ApiResponse<Live> response) {
                        if (listener != null) {
                            listener.onLiveCreated(response.data);
                        }
                    }
                });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismissing here keeps the dialog from staying on screen after the fragment stops.
     */
    @Override
    public void onStop() {
        dismissProgress();
        super.onStop();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the stored values
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9489 && resultCode == Activity.RESULT_OK) {
            handlePickResult(data);
        } else if (requestCode == 9491 && resultCode == Activity.RESULT_OK) {
            handleLocationResult(data);
        } else if (requestCode == 9495 && resultCode == Activity.RESULT_OK) {
            handleTopicResult(data);
        }
    }

    /**
     * For example, topics (3, "cats") and (7, "dogs") give ids {3, 7} and the label "#cats #dogs "
     * with a trailing space. A null list shows a toast and keeps the previous selection. An empty
     * list clears both the ids and the label.
     */
    private void handleTopicResult(Intent data) {
        ArrayList<TopicItem> topics = data.getParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");
        if (topics == null) {
            ToastUtil.show("获取话题失败");
            return;
        }
        Long[] topicIds = new Long[topics.size()];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < topics.size(); i++) {
            TopicItem topic = topics.get(i);
            topicIds[i] = topic.id;
            builder.append("#")
                    .append(topic.name)
                    .append(" ");
        }
        topicsView.setText(builder.toString());
        broadcast.topicIds = topicIds;
    }

    /**
     * An empty result shows a toast and keeps the previous location.
     */
    private void handleLocationResult(Intent data) {
        String location = data.getStringExtra("com.elmetra.snowx.ACTION_LOCATION");
        Logger.e(location);
        if (TextUtils.isEmpty(location)) {
            ToastUtil.show("获取地址失败");
        } else {
            broadcast.location = location;
            locationView.setText(location);
        }
    }

    /**
     * The path must be non-empty and point to an existing file before it is stored. Otherwise a
     * toast is shown and the previous cover stays.
     */
    private void handlePickResult(Intent data) {
        String path = data.getStringExtra("com.elmetra.snowx.ACTION_PICK");
        Logger.e(path);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show("获取图片失败");
        } else if (!new File(path).exists()) {
            ToastUtil.show("获取图片失败");
        } else {
            broadcast.coverPath = path;
            // INVISIBLE hides the hint but keeps its layout space, so the surrounding views do not
            // shift.
            coverTextView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().load(coverView, path, 12);
        }
    }

    /**
     * A listener set after an event fires does not receive that event, because events with no
     * listener are dropped.
     */
    public void setListener(LivePreListener listener) {
        this.listener = listener;
    }
}
