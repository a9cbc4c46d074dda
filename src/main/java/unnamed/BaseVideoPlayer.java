package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The app's video player on the JieCao player: a cover picture, a corner tag for how much has
 * been watched, and hooks that report the watched share when playback pauses or ends.
 */
public class BaseVideoPlayer extends JCVideoPlayerStandard {
    protected TextView timeTag;

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeTag = new TextView(context);
        timeTag.setTextColor(Color.WHITE);
        timeTag.setVisibility(GONE);
        addView(timeTag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Sets the video's address, the screen it plays in and its title line; every caller hands
     * them in that order (the cover is loaded into thumbImageView by the callers).
     */
    public void setMediaInfo(String url, int screen, Object[] titles) {
        setUp(url, screen, titles);
    }

    /** Plays the same video again from its first frame, with the given title. */
    public void resetVideo(String url, int screen, String title) {
        resetPlayer();
        setUp(url, screen, title);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        int previous = currentState;
        super.setUiWitStateAndScreen(state);
        if (previous == CURRENT_STATE_PLAYING && state == CURRENT_STATE_PAUSE) {
            reportProgressOnPause();
        } else if (previous != state && (state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_NORMAL)
                && previous == CURRENT_STATE_PLAYING) {
            reportProgressOnStop();
        }
    }

    /** Called when playback pauses; subclasses report progress here. */
    public void reportProgressOnPause() {
    }

    /** Called when playback stops or ends; subclasses report progress here. */
    public void reportProgressOnStop() {
    }

    /** Back to the cover, as before playback. */
    public void resetState() {
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /** Changes the look only, not the player's state, which loading has set: 101 is the preparing look. */
    public void setUiState(int uiState) {
        if (uiState == 101) {
            changeUiToPreparingShow();
        }
    }

    /** Stops whatever player is playing, this one included. */
    public void resetPlayer() {
        JCVideoPlayerManager.completeAll();
    }

    /** The row holding this player came into view: unless it is the one playing, it shows its cover. */
    public void attach() {
        if (JCVideoPlayerManager.getCurrentJcvd() != this) {
            setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
    }

    /** The row holding this player left the view: stop it if it is the one playing. */
    public void detach() {
        if (JCVideoPlayerManager.getCurrentJcvd() == this) {
            releaseAllVideos();
        }
    }

    /** Opens the media for this player and starts preparing it. */
    public void startLoading() {
        prepareMediaPlayer();
    }
}
