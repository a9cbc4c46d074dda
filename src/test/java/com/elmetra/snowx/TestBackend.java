package com.elmetra.snowx;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import server.SnowServer;
import unnamed.ToggleState;

/** Starts the backend stand-in once on the port the build's settings name, and waits on the app. */
public final class TestBackend {

    private static SnowServer server;

    public static synchronized SnowServer start() throws IOException {
        if (server == null) {
            try {
                server = SnowServer.start(Integer.getInteger("snowx.port", 18765), "stubs/server/seed.json");
            } catch (BindException alreadyRunning) {
                return null;
            }
        }
        return server;
    }

    /** Starts each test signed out: the app's cached sign-in state is dropped as a sign-out drops it. */
    public static void signedOut() {
        EventBus.getDefault().post(new ToggleState(false));
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
