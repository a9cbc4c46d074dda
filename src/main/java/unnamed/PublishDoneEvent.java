package unnamed;

/**
 * Posted when every pending post has been published.
 */
public class PublishDoneEvent {
}
