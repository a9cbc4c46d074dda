/*
 * Application subclass that finishes the base class startup, then initializes the Dexter
 * permission library with the application context.
 */
package unnamed;

import com.karumi.dexter.Dexter;

/**
 * 应用入口。
 */
public abstract class BaseApplication2 extends BaseApplication {

    @Override
    public void onCreate() {
        if (Logger.isDebug()) {
        }
        super.onCreate();
        Dexter.initialize(getAppContext());
    }

    public static android.app.Application getInstance() {
        return getApp();
    }
}
