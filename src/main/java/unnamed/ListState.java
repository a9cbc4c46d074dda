package unnamed;

import java.util.List;

/**
 * State the training list keeps across its pages: it counts as empty until its rows are kept, is
 * reset when the list leaves the screen and kept again when it comes back.
 */
public class ListState {
    private static List<?> rows;

    /** Keeps the list the training screen shows; it is empty while that list holds no rows. */
    public static void keep(List<?> list) {
        rows = list;
    }

    public static void reset() {
        rows = null;
    }

    public static boolean isEmpty() {
        return rows == null || rows.isEmpty();
    }
}
