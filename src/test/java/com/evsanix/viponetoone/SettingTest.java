/*
 * Robolectric tests that drive the settings screen and each screen it opens, logged in as the
 * seeded VIP account 13800000001. Each test reaches settings through openSettings, taps rows by
 * their visible label with clickRow, and turns the started intent from clickRowIntent into the
 * next screen with open. Checks cover view state, toasts, shared preferences and the fake server's
 * store (accounts, reports, data). Shared state is put back in finally blocks so later tests see
 * the seeded values: the account JsonObject, J_SDK's LOG_ENABLE flag and the event subscriber.
 */
package com.evsanix.viponetoone;

import static com.evsanix.viponetoone.AccountTest.click;
import static com.evsanix.viponetoone.AccountTest.clickDialogButton;
import static com.evsanix.viponetoone.AccountTest.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.ui.activity.StartActiviy;
import com.evsanix.viponetoone.ui.activity.WebActivity;
import com.evsanix.viponetoone.ui.activity.setting.AboutActivity;
import com.evsanix.viponetoone.ui.activity.setting.AboutEnterpriseActivity;
import com.evsanix.viponetoone.ui.activity.setting.ChangePwdActivity;
import com.evsanix.viponetoone.ui.activity.setting.FeedbackActivity;
import com.evsanix.viponetoone.ui.activity.setting.PushManagerActivity;
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The settings screen and the screens it opens, as the seeded VIP. */
public class SettingTest extends AppTestBase {

    /** The "my" tab's settings entry. */
    private static SettingActivity openSettings() {
        MainActivity main = openMainAsVip();
        // Selecting the "my" tab radio button and idling the main looper lets the tab switch's
        // posted work run before the settings entry is clicked.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMy);
        shadowOf(Looper.getMainLooper()).idle();
        return open(SettingActivity.class, click(main, R.id.tvMySetting));
    }

    private static int imageOf(ImageView view) {
        // Robolectric's shadow records the resource id a drawable was created from, so switch
        // states can be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Keeps the events that the screens post. */
    public static class Events {
        /**
         * Ids are kept in arrival order with duplicates, so tests can check only that an id was
         * posted.
         */
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusEntity event) {
            ids.add(event.id);
        }
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsClearCacheAndSwitchCachingOnMobileData() throws Exception {
        SettingActivity setting = openSettings();
        // The 300 KiB file in the external cache dir makes the shown size start with "300".
        File cached = new File(setting.getExternalCacheDir(), "lesson.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        // The size was computed when the screen opened, before the file existed, so it has to be
        // recomputed here.
        setting.updateCacheSize();
        TextView size = setting.findViewById(R.id.textView2);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("300"));
        clickRow(setting, "清除缓存");
        // Confirming the dialog deletes the cache and refreshes the label; the old label object is
        // checked again afterwards.
        clickDialogButton(R.id.ok);
        assertFalse(cached.exists());
        assertFalse(size.getText().toString().startsWith("300"));

        Events events = new Events();
        // Registering before the switch is toggled captures the events from both toggles; the
        // finally block unregisters it so it cannot outlive this test.
        VipEventManager.getInstance().registerEvent(events);
        try {
            ImageView icon = setting.findViewById(R.id.mVideoNet);
            assertEquals(R.drawable.icon_switch_close, imageOf(icon));
            clickRow(setting, "允许使用移动网络缓存视频");
            // Turning caching on needs the dialog's confirm button, while the second tap turns it
            // off with no dialog.
            clickDialogButton(R.id.switch_cache_net_open);
            assertEquals(R.drawable.icon_switch_open, imageOf(icon));
            clickRow(setting, "允许使用移动网络缓存视频");
            assertEquals(R.drawable.icon_switch_close, imageOf(icon));
            // Only membership is checked, not which toggle posted which id or in what order.
            assertTrue(events.ids.contains(R.id.eventbus_video_download_all_on_wifi));
            assertTrue(events.ids.contains(R.id.eventbus_video_download_stop_all));
        } finally {
            VipEventManager.getInstance().unRegisterEvent(events);
        }
    }

    /** Taps the row that shows the label, as the user does. */
    private static void clickRow(SettingActivity setting, String label) {
        ArrayList<View> found = new ArrayList<>();
        // TextView matching here is a case-insensitive "contains" on the text, and the first match
        // is taken; a label that is absent makes get(0) throw.
        setting.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The label is usually a child of the clickable row, so the loop climbs parents; if no
        // ancestor is clickable, the cast fails once it reaches the window root, which is not a
        // View.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling runs whatever the click posted, such as showing a dialog, before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsUpdateCheckOffersNewerVersion() throws Exception {
        // The fake server offers version 99.0 only inside this try, since closing the handle ends
        // the offer.
        try (AutoCloseable newer = serverOffersVersion("99.0", "新的版本")) {
            SettingActivity setting = openSettings();
            // the main screen offers it at its start; the button asks again
            View offeredAtStart = dialogView(R.id.update_content);
            setting.findViewById(R.id.updateBtn).performClick();
            // A one-element array lets the lambda hand the found view out, because a lambda can
            // only capture effectively final locals.
            View[] offered = new View[1];
            assertTrue("the button offers nothing", waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                    && (offered[0] = ShadowDialog.getLatestDialog().findViewById(R.id.update_content)) != null && offered[0] != offeredAtStart));
            assertEquals("新的版本", ((TextView) offered[0]).getText().toString());
        }
    }

    // ---------------------------------------------------------------- change password

    @Test
    public void changedPasswordIsKeptForTheNextStart() throws Exception {
        // The store returns the live account object, so the server's change to the password is
        // visible here and the finally block can restore "abc123" for the other tests.
        JsonObject account = server().store().account("13800000001");
        try {
            SettingActivity setting = openSettings();
            ChangePwdActivity change = open(ChangePwdActivity.class, clickRowIntent(setting, "修改密码"));
            change.<TextView>findViewById(R.id.etActivityChangePwdPwd).setText("abc123");
            change.<TextView>findViewById(R.id.etActivityChangePwdConfirmPwd).setText("newpw66");
            change.findViewById(R.id.btnActivityChangePwdCommit).performClick();
            assertTrue(waitUntil(change::isFinishing));
            assertEquals(change.getString(R.string.activity_changg_pwd_change_succedd), toastText());
            assertEquals("newpw66", account.get("password").getAsString());

            // A fresh splash going to MainActivity rather than the start screen shows that the
            // saved login works with the new password.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        } finally {
            account.addProperty("password", "abc123");
        }
    }

    @Test
    public void changePasswordRefusesShortOrWrongOldPassword() {
        openMainAsVip();
        // openMainAsVip supplies the logged-in session, so the password screen is built directly
        // without going through settings.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        TextView old = change.findViewById(R.id.etActivityChangePwdPwd);
        old.setText("abc123");
        change.<TextView>findViewById(R.id.etActivityChangePwdConfirmPwd).setText("short");
        change.findViewById(R.id.btnActivityChangePwdCommit).performClick();
        // "short" has 5 characters, one below the minimum, and is rejected without a server round
        // trip, so the toast is checked at once.
        assertEquals("密码长度应为6～20个字符", toastText());
        old.setText("wrong12");
        change.<TextView>findViewById(R.id.etActivityChangePwdConfirmPwd).setText("newpw66");
        change.findViewById(R.id.btnActivityChangePwdCommit).performClick();
        // A wrong old password is only detected by the server's reply, hence the wait.
        assertTrue(waitUntil(() -> "原密码错误".equals(toastText())));
        assertEquals("abc123", server().store().account("13800000001").get("password").getAsString());
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void feedbackReachesServer() {
        SettingActivity setting = openSettings();
        FeedbackActivity feedback = open(FeedbackActivity.class, clickRowIntent(setting, "用户反馈"));
        // Submitting with empty content must only toast and send nothing.
        feedback.okSubmit(feedback.findViewById(R.id.etFeedbackContent));
        assertEquals(feedback.getString(R.string.FeedbackActivity_nocontent), toastText());
        // Only reports added after this count are searched, so feedback left by other tests cannot
        // satisfy the check.
        int before = server().store().reports.size();
        feedback.<TextView>findViewById(R.id.etFeedbackContent).setText("希望多安排周末的约见 & 活动");
        feedback.<TextView>findViewById(R.id.etFeedbackContact).setText("13800000001");
        feedback.okSubmit(feedback.findViewById(R.id.etFeedbackContent));
        assertTrue(waitUntil(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.feedback_suc), toastText());
        List<JsonObject> reports = new ArrayList<>(server().store().reports);
        assertTrue(reports.subList(before, reports.size()).stream().anyMatch(r -> r != null && "feedback".equals(r.get("kind").getAsString())
                && "希望多安排周末的约见 & 活动".equals(r.get("content").getAsString())
                && "13800000001".equals(r.get("contact").getAsString())));
    }

    // ---------------------------------------------------------------- push on/off

    @Test
    public void pushSwitchesOffAndOn() {
        SettingActivity setting = openSettings();
        PushManagerActivity push = open(PushManagerActivity.class, clickRowIntent(setting, "消息推送"));
        ImageView trigger = push.findViewById(R.id.pushTrigger);
        assertEquals(R.drawable.on, imageOf(trigger));
        trigger.performClick();
        assertEquals(R.drawable.off, imageOf(trigger));
        assertEquals(push.getString(R.string.PushManagerActivity_close), toastText());

        JsonObject account = server().store().account("13800000001");
        // Removing push_set first means the later wait proves that switching on binds push again,
        // not that an old value remained.
        account.remove("push_set");
        trigger.performClick();
        assertEquals(R.drawable.on, imageOf(trigger));
        assertEquals(push.getString(R.string.PushManagerActivity_open), toastText());
        assertTrue("push not bound again", waitUntil(() -> account.has("push_set")));
    }

    // ---------------------------------------------------------------- about us

    @Test
    public void aboutUsShowsEachPage() {
        SettingActivity setting = openSettings();
        AboutActivity about = open(AboutActivity.class, clickRowIntent(setting, "了解我们"));
        assertTrue(about.<TextView>findViewById(R.id.editId).getText().toString().startsWith("版本号："));
        // The three arrays are read by the same index: row i opens a page titled titles[i] whose
        // text must equal about.keys[i] from the server's data.
        int[] rows = {R.id.rlBrief, R.id.rlHonor, R.id.rlCity};
        int[] titles = {R.string.company_profile, R.string.enterprise_honour, R.string.service_city};
        String[] keys = {"intro", "honour", "sercity"};
        for (int i = 0; i < rows.length; i++) {
            AboutEnterpriseActivity page = open(AboutEnterpriseActivity.class, click(about, rows[i]));
            assertEquals(page.getString(titles[i]), page.<TextView>findViewById(R.id.titleCenter).getText().toString());
            String expected = server().store().data.getAsJsonObject("about").get(keys[i]).getAsString();
            TextView content = page.findViewById(R.id.tvQiye);
            // The page text arrives asynchronously, so it is polled; the key names the failing
            // page.
            assertTrue(keys[i], waitUntil(() -> expected.contentEquals(content.getText())));
        }
    }

    // ---------------------------------------------------------------- log out

    @Test
    public void logOutLeadsToStartScreen() {
        SettingActivity setting = openSettings();
        clickRow(setting, "退出登录");
        clickDialogButton(R.id.ok);
        Intent next = waitForNextActivity(setting);
        assertEquals(StartActiviy.class.getName(), next.getComponent().getClassName());
        // The default "x" would come back if the key were missing, so this proves the password is
        // stored as empty rather than removed.
        assertEquals("", SharedPreUtil.get("pwd", "x"));
        assertEquals("", server().store().account("13800000001").get("token").getAsString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the password cleared, a new start goes to the start screen instead of the main
        // screen.
        assertEquals(StartActiviy.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- API environment switch

    @Test
    public void apiSwitchOnlyWithLoggingOn() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.updateBtn).performLongClick();
        // While LOG_ENABLE is false, the long press must show no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // LOG_ENABLE is static shared config, so the finally block puts it back to false for the
        // other tests.
        J_SDK.getConfig().LOG_ENABLE = true;
        try {
            setting.findViewById(R.id.updateBtn).performLongClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 is the test environment, marked as current.
            assertEquals("测试(当前)", shadowOf(dialog).getItems()[1].toString());
            // Item 0 opens WebActivity with that environment's url instead of switching.
            shadowOf(dialog).clickOnItem(0);
            Intent web = shadowOf(setting).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://v.staging.example", web.getStringExtra("url"));

            // Another environment is kept for the next start; the process then ends after 500 ms,
            // which this test does not let pass.
            setting.findViewById(R.id.updateBtn).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            // Picking item 2 stores that index under API_SETTING_CHANGE_KEY.
            assertEquals(2, SharedPreUtil.get("API_SETTING_CHANGE_KEY", 0));
            assertEquals("切换成功，请重新打开应用！", toastText());
        } finally {
            J_SDK.getConfig().LOG_ENABLE = false;
        }
    }

    private static Intent clickRowIntent(SettingActivity setting, String label) {
        clickRow(setting, label);
        // This is null if tapping the row started no activity.
        return shadowOf(setting).getNextStartedActivity();
    }
}
