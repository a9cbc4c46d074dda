package unnamed;

/**
 * State the training list keeps across its pages: it counts as empty until something is kept, and
 * is reset when the list leaves the screen.
 */
public class ListState {
    private static boolean empty = true;

    public static void reset() {
        empty = true;
    }

    public static boolean isEmpty() {
        return empty;
    }
}
