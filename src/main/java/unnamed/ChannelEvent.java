package unnamed;

/**
 * Posted when a push message says the channels changed.
 */
public class ChannelEvent {
    public final boolean changed;

    public ChannelEvent(boolean changed) {
        this.changed = changed;
    }
}
