/*
 * Wraps a base video player so that playback starts at once on Wi-Fi or when settings allow mobile
 * data, and otherwise only sets the UI state. Seek-bar changes and completion go to an optional
 * OnProgressListener. Watch progress goes to VideoProgressReporter at most once per setVideoInfo
 * call, guarded by progressReported: a seek-bar value above 90 reports 100, and pause or stop
 * reports the current value when it is above 10. With autoTag on, a report above 90 also shows the
 * time tag.
 */
package com.elmetra.curtain.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.elmetra.network.SnowNetworkReceiver;

import unnamed.ActionDialog;
import unnamed.BaseVideoPlayer;
import com.elmetra.snowx.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import unnamed.SettingsStore;
import unnamed.VideoProgressReporter;

public class VideoView extends BaseVideoPlayer {

    /**
     * Last seek-bar value from onProgressChanged; the pause and stop reports send it as it is.
     */
    int progress = 0;
    /**
     * Set by the first report and cleared only by setVideoInfo, so later crossings of 10 or 90
     * send nothing more for the same video.
     */
    boolean progressReported = false;
    boolean autoTag = false;
    long videoId = 0;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context) {
        this(context, null);
    }

    public void startPlayback() {
        if (SnowNetworkReceiver.isWifiConnected() || SettingsStore.isUseMobile()) {
            // 在wifi下，或者网络连接下允许使用流量时直接开始
            startVideo();
        } else {
            // Without Wi-Fi or permission to use mobile data nothing is loaded; only the UI state
            // is set to 0.
            setUiWitStateAndScreen(0);
        }
    }

    @Override
    public void showWifiDialog() {
        // Chooses between the two message and second-button text pairs, so one dialog serves both
        // the no-network and the connected case.
        boolean networkAvailable = SnowNetworkReceiver.isNetworkAvailable();

        new ActionDialog.ActionDialogBuilder()
            .setMessage(!networkAvailable ? "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u68c0\u67e5\u8fde\u63a5\u540e\u91cd\u8bd5" : "\u4f60\u73b0\u5728\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u89c2\u770b\u89c6\u9891")
            .setFirstText("\u53d6\u6d88").setFirstColor(R.color.dialog_gray_color)
            .setSecondText(!networkAvailable ? "\u91cd\u8bd5" : "\u786e\u5b9a").setSecondColor(R.color.dialog_red_color)
            .setCallback(new ActionDialog.ActionDialogCallback() {
                @Override
                public boolean onAction(int action, String extra) {
                    // Only action 2 starts playback and sets JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED; other
                    // actions do nothing here.
                    if (action == 2) {
                        startVideo();
                        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                    }
                    return false;
                }
            })
            .show((Activity) getContext());
    }

    public void clickPause() {
        // Clicks only in currentState 5, the one state clickPlay skips, so the two never click in the
        // same state.
        if (startButton != null && currentState == 5) {
            startButton.performClick();
        }
    }

    public void togglePlay() {
        clickPlay();
    }

    @Override
    public void startVideo() {
        // Both startPlayback and the dialog's action 2 come through this override, which resets
        // the player, starts loading, then sets UI state 101.
        resetPlayer();
        startLoading();
        setUiState(101);
    }

    protected void clickPlay() {
        if (startButton != null && currentState != 5) {
            startButton.performClick();
        }
    }

    public void setVideoInfo(long videoId, String cover, int finishPercent, String videoUri) {
        // An empty or null uri becomes two spaces, and the same string fills both slots of the
        // array passed to the base; clearing progressReported below lets the new video report
        // once.
        if (TextUtils.isEmpty(videoUri)) {
            videoUri = "  "; // 占位
        }
        this.videoId = videoId;
        progressReported = false;
        super.setMediaInfo(cover, finishPercent, new Object[]{videoUri, videoUri});
    }

    /** Hears the playing position, in percent, and the end of the video. */
    public interface OnProgressListener {
        void onProgress(int progress, boolean fromUser);

        void onComplete();
    }

    OnProgressListener progressListener;

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /** The last position the seek bar reported, in percent. */
    public int getProgress() {
        return progress;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (progressListener != null) {
            progressListener.onComplete();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgress(progress, fromUser);
        }
        // Example: values 50, 91, 95 with no earlier report send 100 once at 91 and nothing at 95;
        // if a pause had already reported 50, 91 sends nothing.
        if (!progressReported && progress > 90) {
            progressReported = true;
            VideoProgressReporter.reportProgress(videoId, 100);
            if (autoTag) {
                setTimeTag("\u5df2\u5b8c\u6210");
            }
        }
    }

    @Override
    public void reportProgressOnPause() {
        super.reportProgressOnPause();
        // Strictly above 10: a pause at 10 reports nothing and leaves the flag clear, while a
        // pause at 40 sends 40 and blocks the later 100.
        if (!progressReported && progress > 10) {
            progressReported = true;
            VideoProgressReporter.reportProgress(videoId, progress);
            if (autoTag && progress > 90) {
                setTimeTag("\u5df2\u5b8c\u6210");
            }
        }
    }

    @Override
    public void reportProgressOnStop() {
        super.reportProgressOnStop();
        if (!progressReported && progress > 10) {
            progressReported = true;
            VideoProgressReporter.reportProgress(videoId, progress);
            if (autoTag && progress > 90) {
                setTimeTag("\u5df2\u5b8c\u6210");
            }
        }
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    public int getSeekProgress() {
        // Returns the base player's playing position, not the seek-bar value held in progress.
        return getCurrentPositionWhenPlaying();
    }

    public void setSeekPosition(int position) {
        // Only stores the position in the base's seekToInAdvance field; no seek happens here.
        this.seekToInAdvance = position;
    }

    public void seekAndPlay(int position) {
        // The position is stored before the network check, so it stays set even when startPlayback
        // does not start the video.
        setSeekPosition(position);
        startPlayback();
    }

    public void setTimeTag(String tag) {
        timeTag.setText(tag);
        timeTag.setVisibility(VISIBLE);
    }

    public void setAutoTag(boolean autoTag) {
        this.autoTag = autoTag;
    }
}
