/*
 * Builds one shared Gson lazily on the first call. It skips fields declared as Drawable and reads
 * and writes dates as yyyy-MM-dd HH:mm.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.graphics.drawable.Drawable;

public class GsonProvider {
    /**
     * Volatile so that the double-checked lock in getGson never hands out a partly built instance.
     */
    private static volatile Gson gson;

    private GsonProvider() {

    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // skip Drawable fields
                    gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // Matches only fields declared exactly as Drawable; a field typed as a
                            // subclass is still serialized.
                            return (f.getDeclaredClass().equals(Drawable.class));
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    });
                    gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm");
                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }
}
