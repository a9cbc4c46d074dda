package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event: the page it happened on, a label and its parameters. A page timer also
 * carries the time the page became visible and the time it went away.
 */
public class TrackEvent {
    private String page;
    private String label;
    private final Map<String, String> params = new HashMap<>();
    private long startTime;
    private long endTime;

    public TrackEvent(String page) {
        this.page = page;
    }

    public TrackEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public TrackEvent setEventName(String label) {
        return setLabel(label);
    }

    public TrackEvent setName(String label) {
        return setLabel(label);
    }

    public TrackEvent setAction(String label) {
        return setLabel(label);
    }

    public TrackEvent setMessage(String label) {
        return setLabel(label);
    }

    public TrackEvent setEvent(String label) {
        return setLabel(label);
    }

    public TrackEvent setTarget(String label) {
        return setLabel(label);
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public String getAction() {
        return label;
    }

    public String getEvent() {
        return label;
    }

    public TrackEvent put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putParam(String key, String value) {
        return put(key, value);
    }

    public TrackEvent setParams(Map<String, String> values) {
        params.clear();
        return putParams(values);
    }

    public TrackEvent setValues(Map<String, String> values) {
        return setParams(values);
    }

    public TrackEvent putParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setPageName(String page) {
        this.page = page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageName() {
        return page;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.endTime = 0;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** True between a start time and the end time that closes it. */
    public boolean isStarted() {
        return startTime > 0 && endTime == 0;
    }

    /** How long the page was shown, once it has ended. */
    public long getDuration() {
        return endTime > startTime ? endTime - startTime : 0;
    }

    @Override
    public String toString() {
        return page + " " + label + " " + params;
    }
}
