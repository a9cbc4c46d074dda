/*
 * Base Application that stores itself in a static field during onCreate, so code without a Context
 * can reach the application and its context. When Logger.isDebug is true it also starts the Stetho
 * inspector.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;

public abstract class BaseApplication extends Application {
    private static Application instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Logger.isDebug()) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(instance)
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(instance))
                            .build());
        }
    }

    /**
     * Precondition: onCreate must have run, since instance is null until then.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Application getApp() {
        return instance;
    }
}
