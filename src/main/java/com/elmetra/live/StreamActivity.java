/*
 * Runs a camera live stream through the Qiniu Pili MediaStreamingManager. onCreate sets up a
 * full-screen window, builds and prepares the manager with the class-wide static profile and
 * camera setting, shows the pre-live fragment and requests permissions. When that fragment reports
 * a created live room, its publish URL is applied and a start message is posted to the main-thread
 * handler; the start then runs on a background executor. The STREAMING state swaps in the live
 * fragment. A back press can end the broadcast and add an end screen, and a later back press
 * finishes the activity. Orientation and camera changes are debounced runnables on the same
 * handler, and a start request clears everything queued on it.
 */
package com.elmetra.live;

import unnamed.ExecutorHolder;
import unnamed.BaseApplication;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elmetra.live.fragment.LiveEndFragment;
import com.elmetra.live.fragment.LiveFragment;
import com.elmetra.live.fragment.LivePreFragment;
import com.elmetra.live.widget.CameraPreviewFrameView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Random;

import unnamed.BaseActivity;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.http.DnspodFree;
import unnamed.Logger;
import unnamed.ActionDialog;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.MultiplePermissionsReport;
import unnamed.LivePreListener;
import com.elmetra.snowx.R;
import com.karumi.dexter.PermissionToken;
import com.qiniu.android.dns.local.Resolver;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import unnamed.Live;
import com.qiniu.android.dns.local.AndroidDnsServer;
import unnamed.ToastUtil;

public class StreamActivity extends BaseActivity implements StreamingStateChangedListener {

    protected MediaStreamingManager streamingManager;
    /**
     * Static, so every instance of this activity shares it; OrientationTask and applyPublishUrl
     * change it, and those changes stay for later instances.
     */
    protected static StreamingProfile streamingProfile = new StreamingProfile();
    /**
     * Static and shared like the profile; initStreaming writes the current camera facing into it
     * before prepare.
     */
    protected static CameraStreamingSetting cameraSetting;
    protected MicrophoneStreamingSetting microphoneSetting = new MicrophoneStreamingSetting();
    /**
     * Null until initStreaming picks a default; CameraSwitchTask updates it so the next switch
     * starts from the camera actually in use.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;
    AspectFrameLayout previewLayout;
    CameraPreviewFrameView previewView;

    /**
     * Stays null until the pre-live fragment reports a created room; showLiveFragment passes
     * whatever is here to LiveFragment.newInstance.
     */
    Live streamInfo = null;

    static {
        // Runs once per class load, so these encoder, DNS and buffer settings are fixed before any
        // instance prepares the manager.
        streamingProfile.setVideoQuality(22)
                .setAudioQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(createAVProfile())
                .setDnsManager(createDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setCameraId(0)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
    }

    /**
     * Bound to the main looper. It maps message codes 0 start, 1 stop, 3 mute, 4 filter and 5
     * camera switch; code 2 and any other code do nothing. Within this class only code 0 is sent,
     * by scheduleStartStreaming.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startStreaming();
                    break;
                case 1:
                    stopStreaming();
                    break;
                case 3:
                    toggleMute();
                    break;
                case 4:
                    toggleVideoFilter();
                    break;
                case 5:
                    scheduleCameraSwitch();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {

        Logger.e(streamingState.name());

        switch (streamingState) {
            case PREPARING:
                Logger.d();
                break;
            case STREAMING:
                showLiveFragment();
                break;
            case OPEN_CAMERA_FAIL:
                ToastUtil.show("相机打开失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }


        // Keeps the display awake while this window is shown, so the screen does not time out
        // during a broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.live_stream);

        // The preview views must be looked up before initStreaming, because the manager
        // constructor takes both of them.
        previewLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        previewView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        previewView.setGestureListener(gestureListener);

        // Runs before showPreFragment, so streamingManager already exists when the fragment's
        // callbacks reach applyPublishUrl or the scheduled tasks.
        initStreaming();

        showPreFragment();

        // The first listener handles the rationale step. The snackbar listener offers a button
        // that opens the app's settings when any permission is denied. Nothing extra happens when
        // all are granted.
        CompositeMultiplePermissionsListener permissionsListener = new CompositeMultiplePermissionsListener(new MultiplePermissionsListener() {

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Cancel aborts the pending Dexter request and OK resumes it; one of these token
                // calls must follow, or Dexter keeps waiting on this request.
                AlertDialog.Builder builder = new AlertDialog.Builder(StreamActivity.this)
                        .setTitle(R.string.permission_live_rationale_title)
                        .setMessage(R.string.permission_live_message)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                token.cancelPermissionRequest();
                            }
                        })
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                token.continuePermissionRequest();//继续申请
                            }
                        });

                // On API 17 and above, a dismissal that does not come from a button, such as a
                // back press, also cancels the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //用户没有继续申请
                            token.cancelPermissionRequest();
                        }
                    });
                }
                // builder is declared as AlertDialog.Builder, so the first branch runs and the
                // dialog is shown through VdsAgent's helper.
                if (builder instanceof AlertDialog.Builder) {
                    VdsAgent.showAlertDialogBuilder(builder);
                } else {
                    builder.show();
                }
            }

        }, SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with((ViewGroup) findViewById(android.R.id.content), "去设置里面打开权限")
                .withOpenSettingsButton("设置")
                .build());

        // On a fresh start the four permissions are requested. After recreation, any request left
        // pending is resumed instead of asking again.
        if (savedInstanceState == null)
            Dexter.checkPermissions(permissionsListener,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                    Manifest.permission.CAMERA ,
                    Manifest.permission.ACCESS_FINE_LOCATION ,
                    Manifest.permission.RECORD_AUDIO
            );
        else
            Dexter.continuePendingRequestsIfPossible(permissionsListener);

    }

    /**
     * Replaces the container with the pre-live screen. Its screen and camera callbacks go through
     * the debounced tasks, and a created room supplies the publish URL.
     */
    private void showPreFragment() {
        LivePreFragment preFragment = new LivePreFragment();
        preFragment.setListener(new LivePreListener() {
            @Override
            public void onChangeScreen() {
                scheduleOrientationUpdate();
            }

            @Override
            public void onChangeCamera() {
                scheduleCameraSwitch();

            }

            @Override
            public void onLiveCreated(Live info) {
                // applyPublishUrl only schedules the start, so streamInfo is assigned before
                // showLiveFragment, which reads it once the STREAMING state arrives.
                applyPublishUrl(info.publishUrl);
                streamInfo = info;

            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.container, preFragment).commit();
    }

    private void showLiveFragment() {

        LiveFragment liveFragment = LiveFragment.newInstance(streamInfo);

        // This tag is what onBackPressed looks up to decide whether to offer ending the broadcast.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, liveFragment, "stream_live_fragment").commit();

    }

    private OrientationTask orientationTask = new OrientationTask();

    /**
     * Debounces rotation: any pending task is removed before a new one is posted 50 ms out, so
     * rapid repeated requests run the task once.
     */
    private void scheduleOrientationUpdate() {
        handler.removeCallbacks(orientationTask);
        handler.postDelayed(orientationTask, 50);
    }

    class OrientationTask implements Runnable {

        private OrientationTask() {
        }

        @Override
        public void run() {
            // Streaming is stopped before the encoding orientation changes, and this task does not
            // restart it.
            stopStreaming();
            //下面是修改了横竖
            boolean notLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            Logger.e(notLand);

            // The new orientation is the opposite of the current one. In portrait, notLand is
            // true, so encoding becomes LAND and the activity requests landscape; in landscape it
            // becomes PORT and portrait.
            streamingProfile.setEncodingOrientation(notLand ? StreamingProfile.ENCODING_ORIENTATION.LAND : StreamingProfile.ENCODING_ORIENTATION.PORT);
            streamingManager.setStreamingProfile(streamingProfile);
            setRequestedOrientation(!notLand ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The manager is told after the requested orientation is set, so it can adapt the
            // preview to the new layout.
            streamingManager.notifyActivityOrientationChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the old and new orientation before delegating; no streaming state changes
        // here.
        Logger.e(getResources().getConfiguration().orientation + "->" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    private void initStreaming() {
        // Keeps a facing already chosen and picks a default only on first use.
        if (cameraFacing == null)
            cameraFacing = defaultCameraFacing();

        cameraSetting.setCameraFacingId(cameraFacing);

        microphoneSetting.setBluetoothSCOEnabled(false);
        // Uses hardware codecs for both video and audio, with the preview views found in onCreate.
        streamingManager = new MediaStreamingManager(BaseApplication.getAppContext(), previewLayout, previewView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        streamingManager.setNativeLoggingEnabled(false);
        // prepare takes the static camera setting and profile plus a fresh watermark; it must come
        // before any start or profile update.
        streamingManager.prepare(cameraSetting, microphoneSetting, createWatermark(), streamingProfile);

        ViewGroup rotateLayout = (ViewGroup) findViewById(R.id.focus_indicator_rotate_layout);
        View focusIndicator = findViewById(R.id.focus_indicator);
        // Gives the manager the views it uses to show where a tap focuses.
        streamingManager.setFocusAreaIndicator(rotateLayout, focusIndicator);
        streamingManager.setStreamingStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The manager is created in onCreate, so this check only matters if creation did not
        // complete; the same holds in onPause and onDestroy.
        if (streamingManager != null)
            streamingManager.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (streamingManager != null)
            streamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (streamingManager != null)
            streamingManager.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {


        // The back stack has an entry only after showLiveEndFragment, so a back press on the end
        // screen finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            finish();
        } else {

            final Fragment live = getSupportFragmentManager().findFragmentByTag("stream_live_fragment");

            // While the live screen is shown, back asks for confirmation instead of leaving; on
            // any other screen, the default back behaviour runs.
            if (live != null && live instanceof LiveFragment) {

                new ActionDialog.ActionDialogBuilder()
                        .setFirstText("继续直播")
                        .setSecondText("结束")
                        .setTitle("确定结束直播", R.drawable.dialog_stop_live)
                        .setCallback(new ActionDialog.ActionDialogCallback() {
                            @Override
                            public boolean onAction(int which, String subTitle) {
                                // Action 2 closes the room through the live fragment and then adds
                                // the end screen; other actions leave the broadcast running.
                                if (which == 2) {
                                    ((LiveFragment) live).onRoomClosed();

                                    showLiveEndFragment();
                                }
                                return false;
                            }
                        }).show(this);

            } else {
                super.onBackPressed();
            }
        }
    }

    private void showLiveEndFragment() {
        // Adds the end screen on top of the live fragment instead of replacing it, and records a
        // back-stack entry that the next back press detects.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new LiveEndFragment()).addToBackStack("stream_live_fragment")
                .commit();
    }

    public void scheduleStartStreaming() {

        // Clears every pending message and runnable on the handler, including queued orientation
        // and camera-switch tasks, before posting the start.
        handler.removeCallbacksAndMessages(null);

        // Message 0 reaches handleMessage after 50 ms and calls startStreaming.
        handler.sendMessageDelayed(handler.obtainMessage(0), 50);
    }

    private void toggleVideoFilter() {

        Random random = new Random();
        // Each call chooses beauty or no filter at random with equal odds, so it can leave the
        // current filter unchanged.
        CameraStreamingSetting.VIDEO_FILTER_TYPE filter = random.nextBoolean() ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY: CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
        streamingManager.setVideoFilterType(filter);
    }

    private void toggleMute() {
        Random random = new Random();
        // Mute is chosen at random on every call, so two calls in a row can both mute or both
        // unmute.
        boolean mute = random.nextBoolean();
        streamingManager.mute(mute);
    }

    private void applyPublishUrl(String publishUrl) {


        Logger.e(publishUrl);
        // On URISyntaxException the profile keeps its earlier URL, so no start is scheduled and
        // the user is told.
        try {
            streamingProfile.setPublishUrl(publishUrl);

            // The profile is pushed to the manager and the current stream stopped, so the next
            // scheduled start publishes to the new URL.
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.stopStreaming();

            scheduleStartStreaming();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtil.show("推流地址无效");
        }
    }

    private void startStreaming() {

        Logger.d();

        // startStreaming runs on the shared executor, off the main thread. Its boolean result is
        // only logged, and progress is reported through onStateChanged.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean started = streamingManager.startStreaming();
                Logger.e(started);
            }
        });

    }

    private void stopStreaming() {
        streamingManager.stopStreaming();
    }


    /**
     * Debounced the same way as rotation: a pending switch is replaced by one posted 50 ms later.
     */
    private void scheduleCameraSwitch() {
        handler.removeCallbacks(cameraSwitchTask);
        handler.postDelayed(cameraSwitchTask, 50);
    }

    private CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();

    class CameraSwitchTask implements Runnable {

        private CameraSwitchTask() {
        }

        @Override
        public void run() {
            // Cycles through camera indexes by ordinal. With two cameras, 0 goes to 1 and 1 goes
            // back to 0; if the device reports zero cameras, the modulo throws
            // ArithmeticException.
            int mNextCameraId = (cameraFacing.ordinal() + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID cameraFacingID;
            // The next index is mapped back to a facing by comparing it with each enum ordinal;
            // any index that matches neither back nor front becomes the third camera.
            if (mNextCameraId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                cameraFacingID = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mNextCameraId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                cameraFacingID = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                cameraFacingID = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            cameraFacing = cameraFacingID;

            streamingManager.switchCamera(cameraFacingID);
        }
    }


    /**
     * Prefers a third camera, then the front one; back is returned without checking that it
     * exists.
     */
    private static CameraStreamingSetting.CAMERA_FACING_ID defaultCameraFacing() {

        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }

        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }

        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    private static StreamingProfile.AVProfile createAVProfile() {

        // 96 × 1024 gives 98,304 bits per second for audio at 44,100 Hz.
        int audioBitRate = 96 * 1024;
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, audioBitRate);
        // Video at 30 frames per second and 1000 × 1024 = 1,024,000 bits per second.
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1000 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        return avProfile;
    }

    private static DnsManager createDnsManager() {
        // The resolvers fill the array in order. If a constructor throws IOException, the later
        // slots stay null and the manager is still built with the array.
        IResolver[] resolvers = new IResolver[3];
        try {
            resolvers[0] = new DnspodFree();
            resolvers[1] = AndroidDnsServer.defaultResolver();
            resolvers[2] = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        DnsManager dnsManager = new DnsManager(NetworkInfo.normal, resolvers);

        return dnsManager;
    }

    private com.qiniu.pili.droid.streaming.WatermarkSetting createWatermark() {
        // Built from a drawable at medium size with alpha 100, and placed at the fractional
        // position 0.8, 0.1.
        com.qiniu.pili.droid.streaming.WatermarkSetting watermarkSetting = new com.qiniu.pili.droid.streaming.WatermarkSetting(this);
        watermarkSetting.setResourceId(R.drawable.qiniu_logo)
                .setSize(WatermarkSetting.WATERMARK_SIZE.MEDIUM)
                .setAlpha(100)
                .setCustomPosition(0.8f, 0.1f);
        return watermarkSetting;
    }

    CameraPreviewFrameView.GestureListener gestureListener = new CameraPreviewFrameView.GestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.i("onSingleTapUp X:" + e.getX() + ",Y:" + e.getY());

            // Tap coordinates are truncated to whole pixels and passed to the manager for
            // focusing.
            streamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onZoom(float distanceDelta) {
            if (streamingManager.isZoomSupported()) {
                int maxZoom = streamingManager.getMaxZoom();
                // The zoom is maxZoom times the factor, clamped to 0 through maxZoom. With maxZoom
                // 40, a factor of 0.5 gives 20, a factor of 1.5 gives 60, which is clamped to 40,
                // and a negative factor gives 0.
                float v = Math.max(0, Math.min(maxZoom * distanceDelta, maxZoom));
                streamingManager.setZoomValue((int) v);
                Logger.d("zoom ongoing, scale: " + v + ",factor:" + distanceDelta + ",maxZoom:" + maxZoom);

            }
            // Returns false whether or not zoom is supported.
            return false;
        }
    };

}
