/*
 * Bus event carrying a video id and its reported progress fraction.
 */
package unnamed;

public class ProgressEvent {
    public long videoId = 0;
    public float progress = 0f;

    public ProgressEvent(long videoId, float progress) {
        this.videoId = videoId;
        this.progress = progress;
    }
}
