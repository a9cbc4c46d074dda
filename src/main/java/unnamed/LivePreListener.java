package unnamed;

/**
 * What the set-up page of a broadcast asks of its screen.
 */
public interface LivePreListener {
    void onChangeCamera();

    void onChangeScreen();

    void onLiveCreated(Live live);
}
