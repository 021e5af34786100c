/*
 * Drives login, password recovery, registration, the web page, sharing and the birthday guide
 * through real activities under Robolectric, against the server that server() exposes. The tests
 * read that server's store to learn codes and check saved accounts, and edit it to set up cases.
 * The static helpers click a view, run the main looper until idle and take the intent the click
 * started, which open uses to build the next screen. Tests share seeded accounts such as
 * 13800000001 and 13800000002 with password abc123, so tests that change an account restore it in
 * a finally block, and registration uses fresh numbers from newPhone.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.activity.BirthdayActivity;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.ui.activity.StartActiviy;
import com.evsanix.viponetoone.ui.activity.WebActivity;
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepOneActivity;
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepTwoActivity;
import com.evsanix.viponetoone.ui.activity.login.LoginActivity;
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.ui.dialog.ShareDialog;
import com.evsanix.viponetoone.ui.dialog.SlideCaptchaDialog;
import com.evsanix.viponetoone.ui.view.wheel.WheelView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luozm.captcha.Captcha;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SaveImageClickListener;

/** Log in, find back the password, register, web pages, birthday guide, share. */
public class AccountTest extends AppTestBase {

    /**
     * Starts from the clock modulo 1,000,000, so numbers differ from run to run; it is shared by
     * all tests in the class.
     */
    private static final AtomicInteger NEXT_PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    /**
     * Idling first lets work posted by the click run; getNextStartedActivity removes the intent it
     * returns and gives null if the click started nothing.
     */
    static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a shown dialog that has the view, and returns that view. */
    static View dialogView(int id) {
        // A one-element array because the lambda below cannot assign a local variable.
        View[] found = new View[1];
        assertTrue("no dialog with that view", waitUntil(() -> {
            // getShownDialogs keeps dialogs that have since been dismissed, hence the isShowing
            // check.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog.findViewById(id);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    static void clickDialogButton(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Slides the captcha's piece onto its gap, as the user does, and lets it go. */
    static void passCaptcha(FragmentActivity host) throws Exception {
        // Idling lets the pending fragment transaction add the captcha dialog before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(SlideCaptchaDialog.class.getName());
        assertTrue("no captcha", dialog != null && dialog.getDialog().isShowing());
        Captcha captcha = dialog.getView().findViewById(R.id.captcha);
        // Child 1 of the Captcha view is taken to be its slider; any other layout fails the cast.
        SeekBar slider = (SeekBar) captcha.getChildAt(1);
        // The private target field is read as a fraction of the track: with target 0.4 and max
        // 100, the slider is set to 40.
        Field target = Captcha.class.getDeclaredField("target");
        target.setAccessible(true);
        slider.setProgress(Math.round(target.getFloat(captcha) * slider.getMax()));
        // setProgress alone does not end a drag; onStopTrackingTouch is what makes the captcha
        // judge the position, as a lifted finger would.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    static LoginActivity openLogin() {
        StartActiviy start = Robolectric.buildActivity(StartActiviy.class).setup().get();
        // The start screen's login button leads here; open builds the login screen from the intent
        // it started.
        return open(LoginActivity.class, click(start, R.id.btnStartLogin));
    }

    /** Types the password (the account comes from the saved login or is typed) and logs in. */
    static Intent logIn(LoginActivity login, String account, String password) throws Exception {
        // A null account leaves the field as the screen filled it.
        if (account != null) {
            login.<TextView>findViewById(R.id.loginAccountEt).setText(account);
        }
        login.<TextView>findViewById(R.id.loginPasswordEt).setText(password);
        // Asserted first, so a click on a disabled button cannot quietly do nothing.
        assertTrue(login.findViewById(R.id.loginLoginBtn).isEnabled());
        login.findViewById(R.id.loginLoginBtn).performClick();
        passCaptcha(login);
        // waitForNextActivity waits for the screen the login leads to once the captcha is passed.
        return waitForNextActivity(login);
    }

    private static String newPhone() {
        // Keeps the counter to eight digits after 139, which gives 11 digits that match
        // PhoneUtil's pattern: counter 123456 gives 13900123456.
        return String.format("139%08d", NEXT_PHONE.incrementAndGet() % 100_000_000);
    }

    // ---------------------------------------------------------------- log in

    @Test
    public void logInBehindCaptchaOpensMainScreen() throws Exception {
        LoginActivity login = openLogin();
        Intent next = logIn(login, "13800000001", "abc123");
        // This seeded account leads to MainActivity, while the found-back and newly registered
        // accounts below lead to AppServiceActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_suc), toastText());
        // The typed account is stored under userName.
        assertEquals("13800000001", SharedPreUtil.get("userName", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = openLogin();
        login.<TextView>findViewById(R.id.loginAccountEt).setText("13800000001");
        login.<TextView>findViewById(R.id.loginPasswordEt).setText("wrong1");
        login.findViewById(R.id.loginLoginBtn).performClick();
        passCaptcha(login);
        // The server's refusal arrives asynchronously, so the toast is polled for; the screen
        // stays open.
        assertTrue(waitUntil(() -> "账号或密码错误".equals(toastText())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginButtonNeedsAccountAndPassword() {
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.loginLoginBtn);
        TextView account = login.findViewById(R.id.loginAccountEt);
        TextView password = login.findViewById(R.id.loginPasswordEt);
        account.setText("13800000001");
        // Spaces alone do not count as a password.
        password.setText("   ");
        assertFalse(button.isEnabled());
        password.setText("abc123");
        assertTrue(button.isEnabled());
        account.setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void loginScreenOffersNewerVersion() throws Exception {
        // the app is 1.9.2 here: the server's 1.9.1 is older, its 1.10.0 newer (part by part)
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info sets the app's own version name to 1.9.2 for the comparison.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.2";
        try (AutoCloseable older = serverOffersVersion("1.9.1", "修复了一些问题")) {
            JsonObject version = server().store().data.getAsJsonObject("version");
            // Marked forced while still older, to show that even a forced offer is not made for an
            // older version.
            version.addProperty("isforce", "1");
            openLogin();
            // Waits before the absence check, since a dialog not shown yet would pass it falsely.
            settle(1000);
            assertTrue("an older version is offered", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.update_content) != null));
            // As text, "1.10.0" sorts before "1.9.2", but part by part 10 beats 9, so this one
            // must be offered.
            version.addProperty("version", "1.10.0");
            openLogin();
            TextView content = (TextView) dialogView(R.id.update_content);
            assertEquals("修复了一些问题", content.getText().toString());
            // The message is printed only on failure: it names what would be wrong, a forced
            // update dialog that can be cancelled.
            assertFalse("a forced update can be dismissed", shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        }
    }

    // ---------------------------------------------------------------- find back the password

    @Test
    public void passwordFoundBackByPhoneLogsInAndAutoLogsIn() throws Exception {
        // The record is the server's live account object, so changes show in it directly, and the
        // finally block resets it for other tests.
        JsonObject account = server().store().account("13800000002");
        try {
            LoginActivity login = openLogin();
            FindBackPasswordStepOneActivity one = open(FindBackPasswordStepOneActivity.class, click(login, R.id.loginForgetPasswordTv));
            // Ten digits keep next disabled.
            one.<TextView>findViewById(R.id.findBackPasswordStepOneAccountEt).setText("1380000000");
            assertFalse(one.findViewById(R.id.findBackPasswordStepOneNextBtn).isEnabled());
            one.<TextView>findViewById(R.id.findBackPasswordStepOneAccountEt).setText("13800000002");
            assertTrue(one.findViewById(R.id.findBackPasswordStepOneNextBtn).isEnabled());
            one.findViewById(R.id.findBackPasswordStepOneNextBtn).performClick();
            // edited while the code is on its way: step two still takes the account it was sent to
            one.<TextView>findViewById(R.id.findBackPasswordStepOneAccountEt).setText("13800000003");
            FindBackPasswordStepTwoActivity two = open(FindBackPasswordStepTwoActivity.class, waitForNextActivity(one));
            // The description masks the middle of the number; the first three and last three
            // digits stay.
            assertTrue(two.<TextView>findViewById(R.id.findBackPasswordStepTwoDescribeTv).getText().toString().contains("138*****002"));
            // findBackPasswordStepTwoAccountEt receives the code the server last sent to the
            // number.
            two.<TextView>findViewById(R.id.findBackPasswordStepTwoAccountEt).setText(server().store().lastCode("13800000002"));
            two.<TextView>findViewById(R.id.findBackPasswordStepTwoPasswordEt).setText("newpw88");
            two.findViewById(R.id.findBackPasswordStepTwoCommitTv).performClick();
            Intent back = waitForNextActivity(two);
            assertEquals(two.getString(R.string.ForgetPwdActivity2_changpwdsuc), toastText());
            // The server's record now holds the new password.
            assertEquals("newpw88", account.get("password").getAsString());

            LoginActivity again = open(LoginActivity.class, back);
            assertEquals("13800000002", again.<TextView>findViewById(R.id.loginAccountEt).getText().toString());
            // A null account keeps the number the login screen was opened with.
            assertEquals(AppServiceActivity.class.getName(), logIn(again, null, "newpw88").getComponent().getClassName());

            // A fresh splash, with the login saved by the step above, goes straight to the service
            // screen without any typing.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(AppServiceActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        } finally {
            // Puts back abc123, the password openBirthdayGuide and other tests log in with.
            account.addProperty("password", "abc123");
        }
    }

    @Test
    public void passwordFoundBackByMailLeadsToLogin() {
        FindBackPasswordStepOneActivity one = Robolectric.buildActivity(FindBackPasswordStepOneActivity.class).setup().get();
        one.<TextView>findViewById(R.id.findBackPasswordStepOneAccountEt).setText("wangming@example.com");
        one.findViewById(R.id.findBackPasswordStepOneNextBtn).performClick();
        // OK of the mail-sent dialog: ForgetPwdEmailSentClickListener starts LoginActivity and
        // closes this screen.
        clickDialogButton(R.id.ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        // A code was recorded for the mail address, which shows the request reached the server.
        assertNotNull(server().store().lastCode("wangming@example.com"));
    }

    @Test
    public void stepTwoRefusesBadPasswordAndWrongCode() {
        FindBackPasswordStepTwoActivity two = Robolectric.buildActivity(FindBackPasswordStepTwoActivity.class,
                new Intent().putExtra("account", "13800000003")).setup().get();
        TextView code = two.findViewById(R.id.findBackPasswordStepTwoAccountEt);
        TextView password = two.findViewById(R.id.findBackPasswordStepTwoPasswordEt);
        code.setText("00000");
        // A three-letter password is refused on the screen with a tip, before any request.
        password.setText("abc");
        two.findViewById(R.id.findBackPasswordStepTwoCommitTv).performClick();
        assertEquals(two.getString(R.string.find_back_password_step_two_password_verify_tips), toastText());
        password.setText("abc12345");
        two.findViewById(R.id.findBackPasswordStepTwoCommitTv).performClick();
        // With a valid password the request goes out, and the server rejects 00000.
        assertTrue(waitUntil(() -> "验证码错误".equals(toastText())));
        // The account's password is unchanged.
        assertEquals("abc123", server().store().account("13800000003").get("password").getAsString());
    }

    @Test
    public void stepTwoOffersResendAfterSixtySeconds() {
        FindBackPasswordStepTwoActivity two = Robolectric.buildActivity(FindBackPasswordStepTwoActivity.class,
                new Intent().putExtra("account", "13800000003")).setup().get();
        TextView resend = two.findViewById(R.id.findBackPasswordStepTwoResendTv);
        // Two seconds in, the resend button is still disabled and shows 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(resend.isEnabled());
        assertEquals(two.getString(R.string.find_back_password_step_two_resend_code_x_s, "59"), resend.getText().toString());
        // Sixty more seconds and the countdown is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        // The send count is taken before resending, so its growth proves a new code went out.
        int sent = server().store().smsLog.size();
        resend.performClick();
        assertTrue(waitUntil(() -> !resend.isEnabled()));
        assertTrue(server().store().smsLog.size() > sent);
    }

    // ---------------------------------------------------------------- register

    private static RegistersActivity openRegister() {
        StartActiviy start = Robolectric.buildActivity(StartActiviy.class).setup().get();
        return open(RegistersActivity.class, click(start, R.id.btnStartRegister));
    }

    /** Asks for the code: the phone is confirmed in a dialog first. */
    private static void requestCode(RegistersActivity register, String phone) {
        register.<TextView>findViewById(R.id.etRegisterAccount).setText(phone);
        // The code is requested only after the confirm dialog's OK.
        register.findViewById(R.id.tvRegisterGetCode).performClick();
        clickDialogButton(R.id.ok);
    }

    /**
     * Walks the picker rows from sex to asset with "next", each row taking its default except the
     * address, whose province wheel is turned to the second province (its first city).
     */
    private static void fillPickers(RegistersActivity register) {
        register.findViewById(R.id.tvRegisterSex).performClick();
        View picker = register.getPickerPopWindow().getContentView();
        // Seven presses of next walk eight rows starting at sex; each pass presses from row i, so
        // i == 4 is the fourth row, the address, turned before it is left.
        for (int i = 1; i < 8; i++) {
            if (i == 4) {
                register.getPickerPopWindow().province.setCurrentItem(1);
            }
            picker.findViewById(R.id.btn_next).performClick();
        }
        // OK on the last row closes the picker and fills the fields.
        picker.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void newUserRegistersWithCodeAndLogsIn() throws Exception {
        String phone = newPhone();
        RegistersActivity register = openRegister();
        requestCode(register, phone);
        TextView getCode = register.findViewById(R.id.tvRegisterGetCode);
        // Once the code is sent, the button's text becomes the resend countdown at 59 seconds.
        assertTrue(waitUntil(() -> register.getString(R.string.register_resend_x_s, 59).contentEquals(getCode.getText())));
        assertFalse(getCode.isEnabled());
        register.<TextView>findViewById(R.id.etRegisterCode).setText(server().store().lastCode(phone));
        register.<TextView>findViewById(R.id.etRegisterPassword).setText("pass99");
        register.<TextView>findViewById(R.id.tvRegisterNickname).setText("小新");
        register.<TextView>findViewById(R.id.tvRegisterRealName).setText("张三");
        fillPickers(register);
        View commit = register.findViewById(R.id.btnRegisterCommit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        Intent next = waitForNextActivity(register);
        assertEquals("注册成功", toastText());

        JsonObject account = server().store().account(phone);
        assertNotNull(account);
        assertEquals("张三", account.get("realname").getAsString());
        // The form shows height with a cm suffix; the server stores the bare number.
        assertEquals(register.<TextView>findViewById(R.id.tvRegisterHeight).getText().toString().replace("cm", ""),
                account.get("height").getAsString());
        // Split on '-' and joined, both sides compare as one string, e.g. parts 1990, 1, 5 give
        // 199015 on each side.
        String[] birthday = register.<TextView>findViewById(R.id.tvRegisterBirthday).getText().toString().split("-");
        assertEquals(birthday[0] + birthday[1] + birthday[2],
                account.get("year").getAsString() + account.get("month").getAsString() + account.get("day").getAsString());
        assertEquals(register.getResources().getStringArray(R.array.work_location_array)[1] + "-"
                + register.getResources().getStringArray(R.array.work_location_name_array_1)[0],
                register.<TextView>findViewById(R.id.tvRegisterAddress).getText().toString());
        // Second province, first city: "12" from LOCATION_CODES[1] plus "01" for city index 0, as
        // WorkLocationUtil.getSubLocationCodeWithIndex(1, 0) builds it.
        assertEquals("1201", account.get("cityid").getAsString());

        LoginActivity login = open(LoginActivity.class, next);
        assertEquals(phone, login.<TextView>findViewById(R.id.loginAccountEt).getText().toString());
        // The new account logs in with the chosen password and goes to the service screen.
        assertEquals(AppServiceActivity.class.getName(), logIn(login, null, "pass99").getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickerWheelDrawsItsRowsTheChosenOneAmongThem() throws ReflectiveOperationException {
        RegistersActivity register = openRegister();
        register.findViewById(R.id.tvRegisterHeight).performClick();
        // Idling lets the picker pop up and lay out before the wheel is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = register.getPickerPopWindow().nomarl;
        // Drawing onto a bitmap-backed canvas of the wheel's size makes it build and place its row
        // views.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        // rowViews is private; after drawing it holds the rows that were drawn.
        Field drawn = WheelView.class.getDeclaredField("rowViews");
        drawn.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (View row : (List<View>) drawn.get(wheel)) {
            TextView text = row.findViewById(R.id.city_name);
            // where the row's line starts, seen in the row's own text view
            float left = text.getLayout().getLineLeft(0) + text.getCompoundPaddingLeft() - text.getScrollX();
            // A start outside 0 to the view's width means the row's text is drawn off to the side,
            // out of sight.
            assertTrue(text.getText() + " is drawn at x " + left, left >= 0 && left < text.getWidth());
            texts.add(text.getText().toString());
        }
        // Five rows are drawn at once.
        assertEquals(5, texts.size());
        assertTrue(texts.contains(register.<TextView>findViewById(R.id.tvRegisterHeight).getText().toString()));
    }

    @Test
    public void registerRefusesWrongCode() {
        String phone = newPhone();
        RegistersActivity register = openRegister();
        requestCode(register, phone);
        // Waiting for the real code first makes sure the refusal concerns the code "1", not a
        // missing one.
        assertTrue(waitUntil(() -> server().store().lastCode(phone) != null));
        register.<TextView>findViewById(R.id.etRegisterCode).setText("1");
        register.<TextView>findViewById(R.id.etRegisterPassword).setText("pass99");
        register.<TextView>findViewById(R.id.tvRegisterNickname).setText("小新");
        register.<TextView>findViewById(R.id.tvRegisterRealName).setText("张三");
        fillPickers(register);
        register.findViewById(R.id.btnRegisterCommit).performClick();
        assertTrue(waitUntil(() -> "验证码错误".equals(toastText())));
        // No account was created for the number.
        assertEquals(null, server().store().account(phone));
    }

    @Test
    public void commitNeedsEveryFieldAndTheAgreement() {
        RegistersActivity register = openRegister();
        View commit = register.findViewById(R.id.btnRegisterCommit);
        register.<TextView>findViewById(R.id.etRegisterAccount).setText(newPhone());
        register.<TextView>findViewById(R.id.etRegisterCode).setText("12345");
        register.<TextView>findViewById(R.id.etRegisterPassword).setText("pass99");
        register.<TextView>findViewById(R.id.tvRegisterNickname).setText("小新");
        // Real name and the picker rows are still empty, so commit stays off.
        assertFalse(commit.isEnabled());
        register.<TextView>findViewById(R.id.tvRegisterRealName).setText("张三");
        fillPickers(register);
        assertTrue(commit.isEnabled());
        register.<TextView>findViewById(R.id.etRegisterAccount).setText("1380000000");
        // A 10-digit number turns commit off again, even with everything else filled.
        assertFalse("commit with a 10-digit phone", commit.isEnabled());
        register.<android.widget.CheckBox>findViewById(R.id.cbRegisterAgree).setChecked(false);
        assertFalse(commit.isEnabled());
    }

    @Test
    public void registerBackReturnsToStartScreen() {
        RegistersActivity register = openRegister();
        // The title's back image button leads to the start screen and closes registration.
        assertEquals(StartActiviy.class.getName(), click(register, R.id.titleLeftImgButton).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registeredPhoneIsOfferedLogin() {
        RegistersActivity register = openRegister();
        // 13800000001 is a seeded account, so the server reports it as registered.
        requestCode(register, "13800000001");
        String asked = register.getString(R.string.RegisterAcitvity_hasregister);
        // The asking dialog is found by its title text among the showing dialogs.
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.title) != null && asked.contentEquals(((TextView) d.findViewById(R.id.title)).getText()))));
        // OK accepts the offer and opens login.
        clickDialogButton(R.id.ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- web page

    @Test
    public void agreementLinkOpensWebPage() {
        RegistersActivity register = openRegister();
        TextView protocol = register.findViewById(R.id.tvRegisterProtocol);
        Spanned text = (Spanned) protocol.getText();
        // The span is found where the protocol words start in the text.
        int at = text.toString().indexOf(register.getString(R.string.register_protocol));
        // Calling the span's onClick directly acts like a tap on those words.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(protocol);
        WebActivity web = open(WebActivity.class, shadowOf(register).getNextStartedActivity());
        assertEquals("用户注册协议", web.<TextView>findViewById(R.id.titleCenter).getText().toString());
        // The page URL carries the user's uid as a query parameter.
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("protocol.html?uid="));
        // A child in webViewRoot shows the web view was put into the layout.
        assertTrue(((ViewGroup) web.findViewById(R.id.webViewRoot)).getChildCount() > 0);
    }

    /** The page that the agreement link opens, with a second page followed in it. */
    private static WebActivity openWebPage() {
        // The title is passed with 《》 around it; the page shows it without them, as the next test
        // checks.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("title", "《一对一红娘服务》").putExtra("url", "https://v.matchservice.example/fuwujieshao.html")).setup().get();
        // Two history entries make canGoBack true, so BackClickListener goes back instead of
        // finishing.
        shadowOf(web.getWebView()).pushEntryToHistory(shadowOf(web.getWebView()).getLastLoadedUrl());
        shadowOf(web.getWebView()).pushEntryToHistory("https://v.matchservice.example/next.html");
        return web;
    }

    @Test
    public void webPageGoesBackThroughHistoryAndOpensInBrowser() {
        WebActivity web = openWebPage();
        assertEquals("一对一红娘服务", web.<TextView>findViewById(R.id.titleCenter).getText().toString());
        web.findViewById(R.id.titleLeftImgButton).performClick();
        // The first back only steps back in the history.
        assertEquals(1, shadowOf(web.getWebView()).getGoBackInvocations());
        assertFalse(web.isFinishing());

        web.findViewById(R.id.titleRightImgButton).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.marketGridView);
        // populateItems makes the grid create its item views, so a row can be clicked.
        shadowOf(menu).populateItems();
        // Row 0 is the open-in-browser row.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the page's link as the intent data.
        assertEquals(web.getLinkUrl(), browser.getDataString());

        // After the one goBack no earlier entry is left, so this back finishes the screen.
        web.findViewById(R.id.titleLeftImgButton).performClick();
        assertTrue(web.isFinishing());
    }

    // ---------------------------------------------------------------- share

    @Test
    public void webPageSharesToMoments() {
        WebActivity web = openWebPage();
        web.findViewById(R.id.titleRightImgButton).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.marketGridView);
        shadowOf(menu).populateItems();
        // Row 1 is the share row; it opens ShareDialog, found by its simple class name as tag.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getSimpleName());
        assertTrue("no share dialog", share != null && share.getDialog().isShowing());
        share.getView().findViewById(R.id.mShareWechatMoments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功啦", toastText());
        // After sharing, the dialog fragment has been removed.
        assertFalse(share.isAdded());
    }

    @Test
    public void longPressedImageIsSaved() {
        // Saving needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebActivity web = openWebPage();
        // The image is served by the test server, whose address is in the viponetoone.server
        // system property.
        String image = "http://" + System.getProperty("viponetoone.server") + "/vip/img/poster.png";
        // The hit test result tells the page the long press was on an image at that URL.
        shadowOf(web.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // WebView's own long press goes to the engine, which Robolectric has not: the view's listener.
        assertTrue(web.getWebView().onLongClick(web.getWebView()));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存到手机", menu.getListView().getAdapter().getItem(0));
        // Row 0 makes SaveImageClickListener save the image under a millisecond-timestamp .jpg
        // name.
        shadowOf(menu).clickOnItem(0);
        waitUntil(() -> toastText() != null);
        assertEquals("图片保存成功", toastText());
        // Exactly one non-empty file is in the app's folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "viponetoone").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    /**
     * Reading a QR code needs the long-pressed picture's pixels, which Glide's decoding gives only
     * with Robolectric's native graphics (not on Linux Arm): the page reads a picture made here,
     * and the image menu's listener, for the row that the page then adds, opens the code's link.
     */
    @Test
    public void qrCodeOfPictureIsReadAndItsLinkOpened() {
        WebActivity web = openWebPage();
        String link = "https://v.matchservice.example/event.html";
        BitMatrix code;
        try {
            // A 120 by 120 code for the link.
            code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 120, 120);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        int[] pixels = new int[120 * 120];
        for (int i = 0; i < pixels.length; i++) {
            // Row-major order: pixel i sits at x = i % 120, y = i / 120, so i = 121 is (1, 1);
            // createBitmap reads the array the same way.
            pixels[i] = code.get(i % 120, i / 120) ? Color.BLACK : Color.WHITE;
        }
        // The page's own decoder reads the picture; the stored result is what the QR row's
        // listener acts on.
        web.setQrResult(web.handleQRCodeFormBitmap(Bitmap.createBitmap(pixels, 120, 120, Bitmap.Config.ARGB_8888)));
        assertEquals(link, web.getQrResult().getText());
        // The dialog is only created, never shown; onClick dismisses it first anyway.
        AlertDialog dialog = new AlertDialog.Builder(web).create();
        // Row 1 with text starting "http" opens that text in a new WebActivity.
        new SaveImageClickListener(web, "http://example/qr.png").onClick(dialog, 1);
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
    }

    // ---------------------------------------------------------------- birthday guide

    /** Logs in, at start, a user whose birthday is today, and opens the page the start leads to. */
    private static BirthdayActivity openBirthdayGuide(String phone) {
        // Month and day are saved so they can be restored after the login has started.
        JsonObject account = server().store().account(phone);
        String month = account.get("month").getAsString();
        String day = account.get("day").getAsString();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: March is 2 and is stored as "3".
        account.addProperty("month", String.valueOf(today.get(Calendar.MONTH) + 1));
        account.addProperty("day", String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        try {
            // finally runs once open has returned, so the account gets its own date back before
            // the test goes on.
            return open(BirthdayActivity.class, launchLoggedIn(phone, "abc123"));
        } finally {
            account.addProperty("month", month);
            account.addProperty("day", day);
        }
    }

    @Test
    public void birthdayGuideGreetsVipByFamilyNameAndOpensMainOnTap() {
        BirthdayActivity guide = openBirthdayGuide("13800000001");
        assertEquals(guide.getString(R.string.birthday_dialog_title), guide.<TextView>findViewById(R.id.mBirthdayTitle).getText().toString());
        // This account is greeted by family name; the other one below is greeted by nickname.
        assertEquals("王", guide.<TextView>findViewById(R.id.mBirthdayTextNick).getText().toString());
        ArrayList<View> enter = new ArrayList<>();
        // The enter button is found by its text.
        guide.getWindow().getDecorView().findViewsWithText(enter, "进入", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(MainActivity.class.getName(), click(guide, enter.get(0)).getComponent().getClassName());
    }

    @Test
    public void birthdayGuideGreetsOthersByNicknameAndMovesOnByItself() {
        BirthdayActivity guide = openBirthdayGuide("13800000002");
        assertEquals(guide.getString(R.string.birthday_dialog_title2), guide.<TextView>findViewById(R.id.mBirthdayTitle).getText().toString());
        assertEquals("小李", guide.<TextView>findViewById(R.id.mBirthdayTextNick).getText().toString());
        // Four seconds in, the countdown has not moved on; by six it has, through CountNumRunnable
        // calling jumpNext once time reaches 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppServiceActivity.class.getName(), next.getComponent().getClassName());
        // jumpNext starts the next screen with from set to unlogin.
        assertEquals("unlogin", next.getStringExtra("from"));
    }
}
