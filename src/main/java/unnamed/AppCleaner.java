package unnamed;

import com.bumptech.glide.Glide;

/**
 * Frees what a closed screen leaves behind: the decoded images held in memory.
 */
public class AppCleaner {
    public static void clear() {
        Glide.get(BaseApplication.getAppContext()).clearMemory();
    }
}
