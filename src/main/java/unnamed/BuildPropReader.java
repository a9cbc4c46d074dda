/*
 * Loads the system build.prop file once into a Properties object and answers lookups from it
 * through a lazily created singleton.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class BuildPropReader {
    private final Properties properties;

    private BuildPropReader() {
        properties = new Properties();
        try {
            File file = new File(Environment.getRootDirectory(), "build.prop");
            // If build.prop is absent, the fallback file is opened instead. If that also fails,
            // the exception is logged and properties stays empty.
            if (!file.exists()) {
                file = new File(Environment.getRootDirectory(), "unknown");
            }
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a name that is not in the loaded file, and for every name when loading
     * failed.
     */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public static BuildPropReader getInstance() {
        return SingletonHolder.instance;
    }

    static class SingletonHolder {
        private static final BuildPropReader instance = new BuildPropReader();
    }
}
