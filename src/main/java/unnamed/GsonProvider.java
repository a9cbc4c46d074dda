package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.graphics.drawable.Drawable;

public class GsonProvider {
    /**
     * The field is volatile so the double-checked lazy init below never hands out a half-built
     * instance.
     */
    private static volatile Gson gson;

    private GsonProvider() {

    }

    /**
     * The second null check inside the lock stops two threads from both building an instance.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    GsonBuilder gsonBuilder = new ant();
                    // skip Drawable fields
                    gsonBuilder.a(new anp() {
                        @Override
                        public boolean a(FieldAttributes f) {
                            return (f.a().equals(Drawable.class));
                        }

                        @Override
                        public boolean a(Class<?> clazz) {
                            return false;
                        }
                    });
                    // The date pattern has minute precision, with no seconds.
                    gsonBuilder.a("yyyy-MM-dd HH:mm");
                    gson = gsonBuilder.a();
                }
            }
        }
        return gson;
    }
}
