package com.elmetra.snowx;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import server.SnowServer;
import unnamed.SnowDatabaseHelper;
import unnamed.ToggleState;

/** Starts the backend stand-in once on the port the build's settings name, and waits on the app. */
public final class TestBackend {

    private static SnowServer server;

    public static synchronized SnowServer start() throws Exception {
        // ButterKnife turns clicks back on with a runnable posted to the main looper; a looper
        // reset between tests can drop it, which would leave every bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The app keeps its database open in a static; each test's app has a data directory of its own.
        Field database = SnowDatabaseHelper.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        // The player keeps its current video in statics; a video an earlier test left playing is stopped.
        JCVideoPlayer.releaseAllVideos();
        if (server == null) {
            try {
                server = SnowServer.start(Integer.getInteger("snowx.port"), "stubs/server/seed.json");
            } catch (BindException taken) {
                throw new IllegalStateException("Port " + Integer.getInteger("snowx.port")
                        + " is taken: the tests start their own stand-in there; stop what holds it or pass -Dsnowx.port=<free port>", taken);
            }
        }
        return server;
    }

    /** Starts each test signed out: the app's cached sign-in state is dropped as a sign-out drops it. */
    public static void signedOut() {
        EventBus.getDefault().post(new ToggleState(false));
    }

    /** Signs in through the app's sign-in dialog, as a user does. */
    public static void signIn(FragmentActivity activity, String account, String password) throws Exception {
        View dialog = openSignIn(activity);
        ((EditText) dialog.findViewById(R.id.phone)).setText(account);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.login).performClick();
    }

    /** Starts the main screen signed out, then signs in there as the user would. */
    public static MainActivity signedInMain(String account, String password) throws Exception {
        start();
        signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, account, password);
        await(SnowXApp::isLoggedIn);
        return main;
    }

    /** Opens the sign-in dialog the way the app's actions do and returns its view. */
    public static View openSignIn(FragmentActivity activity) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final FragmentManager fm = activity.getSupportFragmentManager();
        LoginFragment.show2(fm);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fm.findFragmentByTag("is_login") != null && fm.findFragmentByTag("is_login").getView() != null;
            }
        });
        return fm.findFragmentByTag("is_login").getView();
    }

    /** Signs in on the stand-in as another device would, and returns the session token. */
    public static String apiToken(String account, String password) throws IOException {
        OkHttpClient http = new OkHttpClient();
        String api = System.getProperty("snowx.api");
        String tokenJson = http.newCall(new Request.Builder().url(api + "token").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"email\":\"" + account + "\",\"password\":\"" + password + "\"}")).build())
                .execute().body().string();
        String accessToken = tokenJson.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        String login = http.newCall(new Request.Builder().url(api + "auth/login")
                .post(new FormBody.Builder().add("access_token", accessToken).build()).build()).execute().body().string();
        return login.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    /** A form POST to the stand-in, as another device or an operator sends it; token may be null. */
    public static void post(String path, String token, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(System.getProperty("snowx.api") + path).post(form.build());
        if (token != null) {
            request.header("token", token);
        }
        new OkHttpClient().newCall(request.build()).execute().close();
    }

    /** The stand-in's answer to a GET, for checking what the app stored there. */
    public static String get(String path) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("snowx.api") + path).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Waits until the activity's screen shows the text; laid out tall, so every list row is there. */
    public static void awaitText(final Activity activity, final String text) throws Exception {
        final StringBuilder seen = new StringBuilder();
        try {
            await(() -> {
                View root = activity.getWindow().getDecorView();
                forceLayout(root);
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 30000);
                seen.setLength(0);
                texts(root, seen);
                return seen.toString().contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on screen:" + seen);
        }
    }

    /** The view with the id in the same list row as the text. */
    public static View near(Activity screen, String text, int id) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Lays every view out again, as the next frame of a window this tall would. */
    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(" |").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
