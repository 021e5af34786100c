/*
 * Robolectric tests that drive the app through system broadcasts and restarts rather than taps:
 * connectivity changes, a push notification arrival, phone-state changes, an uncaught thread
 * exception, and restarts that upload saved logs and counts. The tests share the server from
 * AppTestBase and read its report list while holding the store's monitor. reportCount and reports
 * work as a pair: a test notes the count just before a restart and then looks only at reports
 * added after it. Work the app does off the test thread is polled with waitUntil, and work posted
 * to the main looper is run by idling that looper before asserting.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.video.VideoDownloadActivity;
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity;
import com.evsanix.viponetoone.util.exception.CrashHandler;
import com.gensee.download.VodDownLoadStatus;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;


/** What runs by itself (network change, push, incoming calls, crash log, statistics, update check). */
public class BackgroundTest extends AppTestBase {

    /**
     * Robolectric's application for the current test; every broadcast and system service in these
     * tests goes through it.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server's reports of the kind that the condition accepts, made after the given count. */
    private static List<JsonObject> reports(String kind, int from, Predicate<JsonObject> condition) {
        List<JsonObject> found = new ArrayList<>();
        // The list is read while holding the store's monitor, the same lock the tests take
        // elsewhere to hold the server's state.
        synchronized (server().store()) {
            List<JsonObject> all = server().store().reports;
            // Starting at from skips reports that existed before the action under test; for
            // example, from 5 with 8 reports checks indices 5, 6 and 7, and a from at or past the
            // end gives an empty list.
            for (int i = from; i < all.size(); i++) {
                // Each report needs a "kind" member, because JsonObject.get returns null for a
                // missing key and getAsString would then throw NullPointerException.
                if (kind.equals(all.get(i).get("kind").getAsString()) && condition.test(all.get(i))) {
                    found.add(all.get(i));
                }
            }
        }
        return found;
    }

    private static List<View> windows(WindowManager wm) {
        // The shadow window manager records the views added through addView, so its list holds the
        // floating windows the app has shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static int reportCount() {
        synchronized (server().store()) {
            return server().store().reports.size();
        }
    }

    @Test
    public void leavingWifiPausesTheLessonAndAsks() {
        VideoPlayActivity play = LessonTest.playFirstLesson(openMainAsVip());
        LessonTest.onWifi(false);
        // The broadcast is sent by hand after changing the network state, so that the app's
        // connectivity receivers run.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the lesson was not paused", waitUntil(() -> !play.getPlayPresenter().isPlaying()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals(play.getString(R.string.sure_play_video_by_mobile_net),
                ((TextView) ask.findViewById(R.id.switch_cache_net_title)).getText().toString());
        // Clicking the prompt's open button accepts playing over mobile data, after which playback
        // should resume.
        ask.findViewById(R.id.switch_cache_net_open).performClick();
        assertTrue("not resumed", waitUntil(() -> play.getPlayPresenter().isPlaying()));
    }

    @Test
    public void offTheNetworkDownloadsStopAndOnWifiTheyGoOn() {
        MainActivity main = openMainAsVip();
        VideoPlayActivity play = LessonTest.playFirstLesson(main);
        // while the test holds the server's state, the lesson's file does not come: the download runs
        synchronized (server().store()) {
            play.findViewById(R.id.llVideoPlayCache).performClick();
            VideoDownloadActivity downloads = LessonTest.openDownloads(main);
            // Exactly one download entity is awaited, so the get(0) calls below read the lesson's
            // own download.
            assertTrue(waitUntil(() -> downloads.getDownloadEntities().size() == 1));
            ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network models having no connection at all, rather than a non-wifi
            // one.
            shadowOf(cm).setActiveNetworkInfo(null);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue("not stopped", waitUntil(() -> downloads.getDownloadEntities().get(0).getnStatus() == VodDownLoadStatus.STOP.getStatus()));
            LessonTest.onWifi(true);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue("not started again", waitUntil(() -> downloads.getDownloadEntities().get(0).getnStatus() != VodDownLoadStatus.STOP.getStatus()));
        }
        // Once the synchronized block ends the store is free again, so the file can arrive and the
        // cache label can switch to the finished text.
        TextView cache = play.findViewById(R.id.tvVideoPlayCache);
        assertTrue("not finished", waitUntil(() -> "已缓存".equals(cache.getText().toString())));
    }

    @Test
    public void pushNotificationArrivesAndItsClickOpensTheMainScreen() throws Exception {
        // setPackage limits the arrival broadcast to this app's receivers; custom_content carries
        // a JSON string as extra data.
        Intent arrived = new Intent("com.baidu.android.pushservice.action.notification.ARRIVED")
                .setPackage(app().getPackageName()).putExtra("title", "生日快乐").putExtra("description", "送您一张优惠券")
                .putExtra("custom_content", "{\"birthday\":\"1\"}");
        app().sendBroadcast(arrived);
        // Idling runs what the receiver posted to the main looper before the asserts read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        // The arrival is expected to set the counter under app_launcher_number to 1.
        assertEquals(1, SharedPreUtil.get("app_launcher_number", 0));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects that the arrival posted a notification; an empty list would throw
        // IndexOutOfBoundsException here.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("生日快乐", shadowOf(shown).getContentTitle().toString());
        // Sending the content PendingIntent acts like tapping the notification; Robolectric
        // records the activity it starts instead of launching it.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the notification opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A call from the number rings, as the phone's state broadcast tells the app. */
    private static void ring(TelephonyManager tm, String number) {
        // The shadow's call state and the broadcast's extras carry the same ringing state, so a
        // receiver that reads either one sees a ringing call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra("incoming_number", number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callFromWhiteListedNumberShowsFloatingWindowUntilIdle() {
        // With overlay permission granted, the app can add a floating window for a listed caller.
        ShadowSettings.setCanDrawOverlays(true);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        ring(tm, "13900000501");
        List<View> windows = windows(wm);
        // Exactly one window is expected, showing the number and a text containing the
        // matchmaker's name.
        assertEquals(1, windows.size());
        assertEquals("13900000501", ((TextView) windows.get(0).findViewById(R.id.phoneNumber)).getText().toString());
        assertTrue(((TextView) windows.get(0).findViewById(R.id.shopInfo)).getText().toString().contains("陈红"));
        // a second listed call while the first one's window is up takes its place
        ring(tm, "13900000002");
        assertEquals(1, windows(wm).size());
        assertEquals("13900000002", ((TextView) windows(wm).get(0).findViewById(R.id.phoneNumber)).getText().toString());

        // Going back to idle should remove the floating window.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows(wm).isEmpty());
    }

    @Test
    public void withoutOverlayPermissionTheCallerIsShownInAToast() {
        // With overlay drawing denied, the caller is expected in a toast instead of a window.
        ShadowSettings.setCanDrawOverlays(false);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        ring(tm, "13900000002");
        assertTrue(windows((WindowManager) app().getSystemService(Context.WINDOW_SERVICE)).isEmpty());
        // R.id.text is looked up in the toast's own view, from which the caller's number and
        // service center are read.
        String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
        assertTrue(toast, toast.startsWith("13900000002\n上海徐汇服务中心"));
    }

    @Test
    public void callFromUnlistedNumberShowsNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // This number is not on the server's list, so neither a window nor anything else should
        // appear.
        ring(tm, "13700000000");
        assertTrue(windows((WindowManager) app().getSystemService(Context.WINDOW_SERVICE)).isEmpty());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void crashIsSavedAndUploadedOnTheNextStart() throws Exception {
        // The handler is one per process and the test base takes it off after each test: this
        // process's application installs it anew.
        Field installed = CrashHandler.class.getDeclaredField("instance");
        installed.setAccessible(true);
        installed.set(null, null);
        startApplicationAgain();
        // The worker's uncaught exception goes to the default uncaught-exception handler that the
        // restarted application installed.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("CrashForTest42");
        });
        worker.start();
        // saved, the handler waits to end the process: the test's JVM stays
        assertTrue("the crash was not handled", waitUntil(() -> worker.getState() == Thread.State.TIMED_WAITING));
        // The handler is expected to have saved the log text, marker included, under sp_log.
        assertTrue(SharedPreUtil.get("sp_log", "log", "").contains("CrashForTest42"));
        // Thread.stop ends the worker that waits in the handler, hence the suppressed deprecation
        // warning.
        worker.stop();

        // Only reports made after this count and the next start can match, so a crash report from
        // another test is not counted.
        int from = reportCount();
        startApplicationAgain();
        // The predicate checks that "log" exists before reading it, since other crash reports may
        // lack it.
        assertTrue("the crash log was not uploaded", waitUntil(() -> !reports("crash", from,
                r -> r.has("log") && r.get("log").getAsString().contains("CrashForTest42")).isEmpty()));
    }

    @Test
    public void usageCountsAreUploadedOnTheNextStart() throws Exception {
        MainActivity main = openMainAsVip();
        // opening "my" counts SETTING_MORE; calling the matchmaker counts mcsc
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMy);
        // waitUntil's result is not asserted here; if the row never appears, the click below fails
        // with NullPointerException.
        waitUntil(() -> main.findViewById(R.id.rlMyMakerPhone) != null);
        main.findViewById(R.id.rlMyMakerPhone).performClick();
        int from = reportCount();
        startApplicationAgain();
        // The pattern asks for SETTING_MORE to map to an object with exactly one key whose count
        // is 1, for example "SETTING_MORE":{"x":1}.
        assertTrue("the click counts did not arrive", waitUntil(() -> !reports("clickpv", from,
                r -> r.get("json_str").getAsString().matches(".*\"SETTING_MORE\":\\{\"[^\"]+\":1}.*")).isEmpty()));
        assertTrue("the usage counts did not arrive", waitUntil(() -> !reports("statistic", from,
                r -> r.get("data").getAsString().contains("\"mcsc\":1")).isEmpty()));
    }

    @Test
    public void savedLoginStartOffersNewerVersion() throws Exception {
        // The newer version is offered only inside the try block, and the returned resource is
        // closed at its end.
        try (AutoCloseable offered = serverOffersVersion("99.0", "修复了一些问题")) {
            openMainAsVip();
            assertEquals("修复了一些问题", ((TextView) AccountTest.dialogView(R.id.update_content)).getText().toString());
        }
    }
}
