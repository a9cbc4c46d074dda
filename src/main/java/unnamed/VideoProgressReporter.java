/*
 * Reports video playback progress to the server through VideoReportService and, on success, posts
 * a ProgressEvent on the default EventBus. Progress arrives as an integer percentage and is sent
 * as a fraction. A network failure is retried up to three more times, recursively and with no
 * delay. The other methods delegate to JCVideoPlayer's static calls.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import rx.Observer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import com.elmetra.curtain.VideoReportService;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class VideoProgressReporter {

    public static boolean enabled = true;

    public static void resetState() {
        JCVideoPlayer.releaseAllVideos();
    }

    public static void reset() {
        resetState();
    }

    // Nothing to set up
    public static void init() {

    }

    /**
     * 是否可以统计播放进度
     *
     * @return bool
     */
    public static boolean isReady() {
        return JCVideoPlayer.backPress();
    }

    /**
     * 上报播放进度
     *
     * @param videoId  视频id
     * @param progress 当前进度
     */
    public static void reportProgress(final long videoId, final int progress) {
        // Reports are skipped for non-positive ids, for progress of 10 or less, and when enabled
        // is false. For example, progress 45 for video 7 sends 0.45 and allows up to four attempts
        // in total.
        if (videoId > 0 && progress > 10 && enabled) {
            reportWithRetry(videoId, progress, 3);
        }
    }

    static void reportWithRetry(final long videoId, final int progress, final int retries) {
        ApiFactory
                .createService(VideoReportService.class)
                .postProgress(videoId, progress / 100f)
        .subscribe(new Observer<ApiResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network failures are retried while retries remain
                if (e instanceof ConnectException ||
                        e instanceof SocketException ||
                        e instanceof SocketTimeoutException ||
                        e instanceof UnknownHostException) {
                    // Each retry is a new request with retries reduced by one, so retrying stops
                    // when the count reaches 0; exception types outside this list are not retried.
                    if (retries > 0) {
                        reportWithRetry(videoId, progress, retries - 1);
                    }
                }
                // The stack trace is printed for every error, including errors that lead to a
                // retry.
                e.printStackTrace();
            }

            @Override
            public void onNext(ApiResult result) {
                // The event carries the same fraction that was sent, e.g. 0.45 for a progress of
                // 45.
                EventBus.getDefault().post(new ProgressEvent(videoId, progress / 100f));
            }
        });

    }
}
