package unnamed;

/**
 * The name the page timers and ChannelHelper use for the analytics front end.
 */
public class ActivityStack extends Analytics {
    private ActivityStack() {
    }
}
