package com.evsanix.viponetoone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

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

    /** Before the application is created, so that AppController reads the setting. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Runs the main looper, its clock 50 ms a step, until the activity starts another one, for at
     * most ten seconds (network replies come from other threads).
     */
    protected static Intent waitForNextActivity(Activity activity) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
