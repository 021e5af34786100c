package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.util.encryption.AES;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once on this machine and
 * named to the app by the setting viponetoone.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static StandInServer server;

    protected static synchronized StandInServer server() {
        if (server == null) {
            try {
                int port;
                do {
                    try (ServerSocket socket = new ServerSocket(0)) {
                        port = socket.getLocalPort();
                    }
                } while (!portFree(port + 1));
                server = StandInServer.start(port);
                System.setProperty("viponetoone.server", "127.0.0.1:" + port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private static boolean portFree(int port) {
        try (ServerSocket ignored = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The "config" preferences that SharedPreUtil keeps in a static field belong to the application
     * of the test that first used them; Robolectric starts a new application for each test, so each
     * test looks them up anew (or it would see an earlier test's saved login).
     */
    @Before
    public void forgetCachedPreferences() throws ReflectiveOperationException {
        Field cached = SharedPreUtil.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The app's crash handler, set for the whole JVM by each test's application, ends the process
     * after a crash; a later test's stray thread must not end the test run.
     */
    @After
    public void restoreJvmCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }

    /**
     * The screens a test leaves open stay in the app's static activity stack; they are taken off
     * their windows, so that a reply arriving after the test can't lay them out during the next
     * test's start.
     */
    @After
    public void closeScreensLeftOpen() {
        for (Activity left = VipCache.getTopActivity(); left != null; left = VipCache.getTopActivity()) {
            VipCache.removeActivity(left);
            View decor = left.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                left.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    /** Before the application is created, so that AppController reads the setting. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Has the stand-in server offer the version with its message, until the returned handle is
     * closed and the server's own version comes back.
     */
    protected static AutoCloseable serverOffersVersion(String number, String msg) {
        JsonObject version = server().store().data.getAsJsonObject("version");
        JsonObject kept;
        synchronized (server().store()) {
            kept = version.deepCopy();
            version.addProperty("version", number);
            version.addProperty("url", "@/apk/viponetoone.apk");
            version.addProperty("msg", msg);
        }
        return () -> {
            synchronized (server().store()) {
                kept.entrySet().forEach(e -> version.add(e.getKey(), e.getValue()));
            }
        };
    }

    /**
     * The application's next start: a new AppController on this process's files and preferences,
     * made and created as the system makes it.
     */
    protected static AppController startApplicationAgain() throws ReflectiveOperationException {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        AppController next = (AppController) Instrumentation.newApplication(AppController.class, base);
        next.onCreate();
        return next;
    }

    /**
     * Logs in as the user that the start screen would keep (saved phone and password), through the
     * launcher screen, and returns the screen that it opens next.
     */
    protected static Intent launchLoggedIn(String phone, String password) {
        SharedPreUtil.save("userName", phone);
        SharedPreUtil.save("pwd", AES.encrypt(password));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }

    /** Logs in as the seeded VIP and opens the main screen that the login leads to. */
    protected static MainActivity openMainAsVip() {
        Intent next = launchLoggedIn("13800000001", "abc123");
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The text of the newest toast (ToastUtil shows its own layout), or null when none was shown. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        for (int id : new int[]{R.id.text, R.id.tvForToast}) {
            TextView text = view == null ? null : view.findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the activity that the intent names, after checking that it names the expected one. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper with short sleeps for the given time, so that replies already asked for land. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper with short sleeps until the condition holds, for at most ten seconds. */
    protected static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper, its clock 50 ms a step, until the activity starts another one, for at
     * most ten seconds (network replies come from other threads).
     */
    protected static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** One step: the main looper's clock 50 ms on, then 50 ms for replies from other threads. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
