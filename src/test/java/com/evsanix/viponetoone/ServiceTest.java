/*
 * Exercises the service tab of MainActivity and the screens it opens, against the server from the
 * base class: the VIP application with its SMS code, service centres and their detail, the city
 * picker, the lady and gentleman lists and profiles, and success cases. Most tests log in with
 * launchLoggedIn, build an activity with Robolectric, read the intent a click started through
 * next, and open that screen with open. Picker screens return their result by hand through
 * receiveResult. Tests that add records to the store or change an account remove or reset them in
 * finally blocks, so other tests see the seeded counts.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.ui.activity.MPGalleryActivity;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.WebActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.CityMapActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.OnlineConsultationWebActivity;
import com.evsanix.viponetoone.ui.activity.video.LessonListActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCertMarkActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.SuccessCaseActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.WeChatQRCodeActivity;
import com.evsanix.viponetoone.ui.view.RadioGroupUnderline;
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

/** The service tab and the screens it leads to, against the stand-in server. */
public class ServiceTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers

    private static Intent next(Activity activity) {
        // Drains the looper before asking, so a start that was posted rather than made directly is
        // still recorded; it returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View serviceTab(MainActivity main) {
        // Checking the radio button switches the tab, and the idle lets the fragment transaction
        // finish before the fragments are searched.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainService);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The service tab is recognised as the visible fragment whose view contains the banner
            // pager.
            if (f.isVisible() && f.getView().findViewById(R.id.vpServiceIntroduceBanner) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no service tab");
    }

    private static View visiblePage(LadyAndGentlemanActivity a) {
        // Returns the first visible fragment, expected to be whichever of the two sex lists is
        // showing.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no list shown");
    }

    private static ListView visibleList(LadyAndGentlemanActivity a) {
        return visiblePage(a).<PullToRefreshListView>findViewById(R.id.lvLadyAndGentleman).getRefreshableView();
    }

    /** Rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        // For example, 12 items with one header and one footer leave 10 data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end and lets the list stop there, as a user reaching the bottom does. */
    private static void scrollToEnd(ListView list) {
        // Scrolls by a full list height once per item, which is more than enough to reach the
        // bottom of any list here.
        for (int i = 0; i < list.getCount(); i++) {
            list.scrollListBy(list.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The inner ListView sits two levels below its PullToRefreshListView, so the wrapper is
        // reached through the grandparent.
        PullToRefreshListView ptr = (PullToRefreshListView) list.getParent().getParent();
        // The idle scroll state is reported by hand, so that the pull-to-refresh view checks
        // whether the bottom was reached and loads the next page.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The text of the newest toast, the app's own toast layout included. */
    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must exist and still be showing; one that was opened and then dismissed does
        // not pass.
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    // ------------------------------------------------------------------ service tab

    @Test
    public void serviceTabOfNonApplicantShowsBannerAndLeadsToItsScreens() {
        // The returned intent is not used; only the logged-in state it leaves behind matters for
        // the MainActivity built next.
        launchLoggedIn("13800000002", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = serviceTab(main);
        ViewGroup dots = tab.findViewById(R.id.galleryDotBox);
        // One dot per banner item is expected, so the dot count must match the size of the store's
        // focus list.
        assertTrue("banner not loaded", waitUntil(() -> dots.getChildCount() == server().store().list("focus").size()));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvServiceIntroduceApplyService).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tvServiceIntroduceVIP).getVisibility());
        int[] entries = {R.id.tvServiceIntroduceApplyService, R.id.tvServiceIntroduceServiceCenter,
                R.id.tvServiceIntroduceLadyAndGentleman, R.id.tvServiceIntroduceSuccessCase};
        Class<?>[] screens = {AppServiceActivity.class, ServiceCenterActivity.class,
                LadyAndGentlemanActivity.class, SuccessCaseActivity.class};
        // Entries and screens are paired by index, and next consumes each started intent so that
        // the following click is read fresh.
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void serviceTabOfVipShowsVipBadgeConsultationAndLessons() {
        MainActivity main = openMainAsVip();
        View tab = serviceTab(main);
        assertEquals(View.GONE, tab.findViewById(R.id.tvServiceIntroduceApplyService).getVisibility());
        tab.findViewById(R.id.tvServiceIntroduceVIP).performClick();
        // For a VIP, the apply entry is hidden and the VIP badge opens a dialog instead of a
        // screen.
        assertEquals("您已是VIP会员", latestDialog().<TextView>findViewById(R.id.title).getText().toString());
        tab.findViewById(R.id.tvServiceIntroduceTelephone).performClick();
        // The hotline number is read from the store, so the check follows whatever phone the data
        // holds.
        String hotline = server().store().data.getAsJsonObject("hotline").get("phone").getAsString();
        assertTrue(latestDialog().<TextView>findViewById(R.id.title).getText().toString().endsWith(hotline));
        tab.findViewById(R.id.tvServiceIntroduceOnline).performClick();
        OnlineConsultationWebActivity online = open(OnlineConsultationWebActivity.class, next(main));
        // The WebView is the first child of webViewRoot, and its shadow remembers the last URL it
        // loaded.
        android.webkit.WebView page = (android.webkit.WebView) online.<ViewGroup>findViewById(R.id.webViewRoot).getChildAt(0);
        assertEquals(NetApi.ONLINE_CONSULATION, shadowOf(page).getLastLoadedUrl());
        int[] entries = {R.id.imgServiceIntroduceRightBtn, R.id.tvServiceIntroduceLoveLesson};
        Class<?>[] screens = {WebActivity.class, LessonListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void serviceTabOfApplicantOffersACallToSpeedUp() {
        launchLoggedIn("13800000003", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = serviceTab(main);
        tab.findViewById(R.id.tvServiceIntroduceApplyService).performClick();
        String hotline = server().store().data.getAsJsonObject("hotline").get("phone").getAsString();
        // For an applicant, the apply entry shows the hotline dialog instead of the application
        // form.
        assertEquals("拨打电话加快服务申请进度\n" + hotline, latestDialog().<TextView>findViewById(R.id.title).getText().toString());
        // Null confirms that no screen was started by that click.
        assertNull(next(main));
    }

    // ------------------------------------------------------------------ apply for the VIP service

    /** The application screen that login opens for 13800000002, filled in up to the SMS code. */
    private AppServiceActivity applicationWithCodeSent(String phone) {
        // Logging in with this phone opens the application screen, which is opened directly from
        // the login intent.
        AppServiceActivity a = open(AppServiceActivity.class, launchLoggedIn("13800000002", "abc123"));
        a.<EditText>findViewById(R.id.etAppServiceName).setText("王小明");
        a.<EditText>findViewById(R.id.etAppServicePhone).setText(phone);
        // The SMS log size is taken before the click, so the wait below can detect a new entry.
        int sent = server().store().smsLog.size();
        a.findViewById(R.id.tvAppServiceGetCode).performClick();
        // Sending the code goes through a confirmation dialog first.
        latestDialog().findViewById(R.id.ok).performClick();
        View getCode = a.findViewById(R.id.tvAppServiceGetCode);
        // A sent code also disables the get-code button while its countdown runs.
        assertTrue("no code sent", waitUntil(() -> server().store().smsLog.size() > sent && !getCode.isEnabled()));
        // Clicking the salary and assets rows picks their values; the stored application later
        // holds salary 20 and asset 3.
        a.findViewById(R.id.rlAppServiceSalary).performClick();
        a.findViewById(R.id.rlAppServiceAssets).performClick();
        return a;
    }

    @Test
    public void nonApplicantAppliesWithTheSmsCode() {
        JsonObject account = server().store().account("13800000002");
        JsonArray applications = server().store().list("applications");
        int before = applications.size();
        try {
            String phone = "13912345678";
            AppServiceActivity a = applicationWithCodeSent(phone);
            // lastCode reads the code the server sent to this phone, so the correct code is
            // entered.
            a.<EditText>findViewById(R.id.etAppServiceSecurityCode).setText(server().store().lastCode(phone));
            assertTrue(a.findViewById(R.id.tvAppServiceSubmit).isEnabled());
            a.findViewById(R.id.tvAppServiceSubmit).performClick();
            assertEquals(MainActivity.class.getName(), waitForNextActivity(a).getComponent().getClassName());
            assertEquals(before + 1, applications.size());
            JsonObject got = applications.get(before).getAsJsonObject();
            assertEquals("10002", got.get("uid").getAsString());
            assertEquals("王小明", got.get("realname").getAsString());
            assertEquals(phone, got.get("phone").getAsString());
            assertEquals("20", got.get("salary").getAsString());
            assertEquals("3", got.get("asset").getAsString());
            // A successful application moves the account to vip_status 2; the finally block below
            // puts it back to 0.
            assertEquals(2, account.get("vip_status").getAsInt());
        } finally {
            account.addProperty("vip_status", 0);
            // Removes every application added after the starting count, restoring the list for
            // later tests.
            while (applications.size() > before) {
                applications.remove(before);
            }
        }
    }

    @Test
    public void wrongCodeIsRefusedAndShortCodeCannotBeSubmitted() {
        int before = server().store().list("applications").size();
        AppServiceActivity a = applicationWithCodeSent("13912345679");
        EditText code = a.findViewById(R.id.etAppServiceSecurityCode);
        code.setText("1234");
        // A four-digit code leaves submit disabled; the codes tried next are five digits long.
        assertFalse(a.findViewById(R.id.tvAppServiceSubmit).isEnabled());
        String right = server().store().lastCode("13912345679");
        // Chooses a five-digit code that is sure to differ from the one the server sent.
        code.setText(right.equals("99999") ? "99998" : "99999");
        a.findViewById(R.id.tvAppServiceSubmit).performClick();
        assertTrue("no refusal shown", waitUntil(() -> "验证码错误".equals(toastText())));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(before, server().store().list("applications").size());
        // The refused submit adds no application and leaves vip_status at 0.
        assertEquals(0, server().store().account("13800000002").get("vip_status").getAsInt());
        // Backing out of the application screen starts the main screen.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void codeCanBeSentAgainOnlyAfterTheCountdown() {
        AppServiceActivity a = applicationWithCodeSent("13912345670");
        TextView getCode = a.findViewById(R.id.tvAppServiceGetCode);
        assertFalse(getCode.isEnabled());
        // The countdown text starts at 60 seconds.
        assertEquals(a.getString(R.string.register_resend_x_s, 60), getCode.getText().toString());
        // After 30 seconds the button is still disabled; after 61 seconds in total the countdown
        // has passed 60 and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("重新发送", getCode.getText().toString());
    }

    // ------------------------------------------------------------------ centres, detail, map

    @Test
    public void centresOfTheCityListAndOpenTheirDetail() {
        launchLoggedIn("13800000001", "abc123");
        ServiceCenterActivity a = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvServiceCenterAddress);
        // Exactly one centre is expected for the logged-in user's city.
        assertTrue("no centres", waitUntil(() -> list.getAdapter() != null && rows(list) == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京朝阳服务中心", row.<TextView>findViewById(R.id.ser_name).getText().toString());
        assertEquals("北京市朝阳区示例路1号", row.<TextView>findViewById(R.id.ser_address).getText().toString());
        assertEquals(a.getString(R.string.shop_level_a), row.<TextView>findViewById(R.id.ser_level).getText().toString());
        TextView certLink = a.findViewById(R.id.itemAuthTvInfo);
        Spanned linkText = (Spanned) certLink.getText();
        // Spans react to touch rather than to performClick, so the first ClickableSpan in the text
        // is invoked directly.
        linkText.getSpans(0, linkText.length(), ClickableSpan.class)[0].onClick(certLink);
        open(ServiceCertMarkActivity.class, next(a));
        // Clicking the row starts the detail screen with the centre passed along as the
        // ServiceCenter extra.
        list.performItemClick(row, 0, 0);
        Intent detail = next(a);
        assertEquals(ServiceCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra("ServiceCenter"));
    }

    private ServiceCenterDetailActivity centreDetail() {
        // Relies on the caller having logged in already; it opens the first centre in the list and
        // returns its detail screen.
        ServiceCenterActivity centres = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        ListView list = centres.findViewById(R.id.lvServiceCenterAddress);
        assertTrue("no centres", waitUntil(() -> list.getAdapter() != null && rows(list) > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return open(ServiceCenterDetailActivity.class, next(centres));
    }

    @Test
    public void centreDetailShowsTheCentreAndOpensMapAndMembers() {
        launchLoggedIn("13800000001", "abc123");
        ServiceCenterDetailActivity d = centreDetail();
        TextView intro = d.findViewById(R.id.tv_activity_sercenter_address_detail_header_introduction);
        // The detail has loaded once the introduction starts with the expected text.
        assertTrue("no detail", waitUntil(() -> intro.getText().toString().startsWith("地铁示例线示例站A口出,")));
        assertEquals("010-60000001", d.<TextView>findViewById(R.id.tv_activity_sercenter_address_detail_header_phone).getText().toString());
        AdapterView<?> photos = d.findViewById(R.id.gv_activity_sercenter_address_detail_header_image);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicks the second of the two photos. The gallery intent carries the URL list, whose
        // index 1 is that photo, and a currentPosition of 2.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent gallery = next(d);
        assertEquals(MPGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("currentPosition", 0));
        assertTrue(gallery.getStringArrayListExtra("mMemberAllPhotoUrls").get(1).endsWith("img/shop1b.png"));
        assertTrue(d.<TextView>findViewById(R.id.tv_tips).getText().toString().contains("可免费停车"));
        d.findViewById(R.id.iv_authorization_broad).performClick();
        // The licence image opens the same gallery, with its own image first in the list.
        assertTrue(next(d).getStringArrayListExtra("mMemberAllPhotoUrls").get(0).endsWith("img/license1.png"));
        // The apply button on the detail is hidden for this VIP user.
        assertEquals(View.GONE, d.findViewById(R.id.tvServiceCenterDetailApplyService).getVisibility());

        d.findViewById(R.id.tv_activity_sercenter_address_detail_header_address).performClick();
        CityMapActivity map = open(CityMapActivity.class, next(d));
        // The map screen receives the centre's coordinates as separate latitude and longitude
        // extras.
        assertEquals(39.9219, map.getIntent().getDoubleExtra("Latitude", 0), 1e-6);
        assertEquals(116.4436, map.getIntent().getDoubleExtra("Longitude", 0), 1e-6);

        d.findViewById(R.id.sercenter_add_traffic).performClick();
        Intent traffic = next(d);
        assertEquals(WebActivity.class.getName(), traffic.getComponent().getClassName());
        // The traffic page URL carries those same coordinates as latitude,longitude.
        assertTrue(traffic.getStringExtra("url").contains("location:39.9219,116.4436"));

        // Members of the centre, three a row: the four ladies first for a gentleman, then the two gentlemen.
        ListView members = d.<PullToRefreshListView>findViewById(R.id.ptrLvServiceCenterDetail).getRefreshableView();
        // Rows of three: four ladies need ceil(4 / 3) = 2 rows.
        assertEquals(2, rows(members));
        d.<RadioGroup>findViewById(R.id.rg_splash_header_sex).check(R.id.rb_splash_header_man);
        // Two gentlemen need ceil(2 / 3) = 1 row.
        assertEquals(1, rows(members));
        View row = members.getAdapter().getView(members.getHeaderViewsCount(), null, members);
        // The second cell of the first data row opens that member's profile, passed as the
        // cjjldata extra.
        row.findViewById(R.id.iv_layout_splash_member_item_icon2).performClick();
        Intent profile = next(d);
        assertEquals(LadyAndGentlemanDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("阿杰", ((LadyAnGentlemanEntity) profile.getSerializableExtra("cjjldata")).getNickname());
    }

    /** Asserts that the view's top is inside the screen's window. */
    private static void assertInWindow(Activity a, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Passes when the view's top y in the window lies between 0 and the decor view's height.
        assertTrue("off the window at y " + at[1], at[1] >= 0 && at[1] < a.getWindow().getDecorView().getHeight());
    }

    @Test
    public void centreDetailKeepsEachSectionInTheWindowWithTheMenuFollowing() {
        launchLoggedIn("13800000001", "abc123");
        ServiceCenterDetailActivity d = centreDetail();
        TextView intro = d.findViewById(R.id.tv_activity_sercenter_address_detail_header_introduction);
        // Waits for the content to load and then settles, so the list's sections have their final
        // sizes before anything is scrolled.
        assertTrue("no detail", waitUntil(() -> intro.getText().length() > 0));
        settle(500);
        RadioGroupUnderline menu = d.findViewById(R.id.rg_item_recommend_item_detail_menu);
        View bar = d.findViewById(R.id.vServiceCenterDetailTopLayout);
        View map = d.findViewById(R.id.iv_activity_sercenter_address_detail_header_map);
        View members = d.findViewById(R.id.rg_splash_header_sex);
        assertEquals(R.id.rb_sercenter_address_activity_item_detail_menu_introduction, menu.getCheck());
        assertInWindow(d, intro);
        // by hand down to the traffic section: the menu follows and the bar stays at the top
        ListView list = d.<PullToRefreshListView>findViewById(R.id.ptrLvServiceCenterDetail).getRefreshableView();
        // Scrolls by the map's top minus the menu's height, so the map ends up just below the menu
        // pinned at the top.
        list.scrollListBy(map.getTop() - d.findViewById(R.id.item_activity_sercenter_address_detail_menu).getHeight());
        settle(500);
        // Scrolling by hand, not only tapping the menu, switches the checked tab to traffic.
        assertEquals(R.id.rb_sercenter_address_activity_item_detail_menu_traffic, menu.getCheck());
        assertInWindow(d, map);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getTop());
        // its three tabs side by side over the whole bar
        for (int tab : new int[] {R.id.rb_sercenter_address_activity_item_detail_menu_introduction,
                R.id.rb_sercenter_address_activity_item_detail_menu_traffic, R.id.rb_sercenter_address_activity_item_detail_menu_member}) {
            // Each of the three tabs spans a third of the bar, with 1 px of tolerance for the
            // integer division.
            assertEquals(bar.getWidth() / 3, menu.findViewById(tab).getWidth(), 1);
        }
        // by the menu to the members and back to the intro
        menu.findViewById(R.id.rb_sercenter_address_activity_item_detail_menu_member).performClick();
        // A longer settle, because the menu tap scrolls the list smoothly to the section.
        settle(1000);
        assertEquals(R.id.rb_sercenter_address_activity_item_detail_menu_member, menu.getCheck());
        assertInWindow(d, members);
        menu.findViewById(R.id.rb_sercenter_address_activity_item_detail_menu_introduction).performClick();
        settle(1000);
        assertEquals(R.id.rb_sercenter_address_activity_item_detail_menu_introduction, menu.getCheck());
        assertInWindow(d, intro);
    }

    @Test
    public void applyFromCentreDetailOpensApplicationForNonApplicant() {
        launchLoggedIn("13800000002", "abc123");
        ServiceCenterDetailActivity d = centreDetail();
        View apply = d.findViewById(R.id.tvServiceCenterDetailApplyService);
        // For this non-applicant the detail shows the apply button, which starts the application
        // screen.
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        assertEquals(AppServiceActivity.class.getName(), next(d).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ switch city

    @Test
    public void cityPickedFromTheListSwitchesTheCentres() {
        ServiceCenterActivity centres = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        centres.findViewById(R.id.tvServiceCenterCurrentCity).performClick();
        // The intent is kept so that the picker's result can be handed back against it.
        Intent pick = next(centres);
        SwitchCityActivity s = open(SwitchCityActivity.class, pick);
        ListView cities = s.findViewById(R.id.lvSwitchCity);
        View first = cities.getAdapter().getView(0, null, cities);
        // The first row of the city list carries the hot-cities header.
        assertEquals("热门城市", first.<TextView>findViewById(R.id.alpha).getText().toString());
        int shanghai = -1;
        // Searches the rows for the row with that city name; shanghai stays -1 if no row matches.
        for (int i = 0; i < cities.getCount() && shanghai < 0; i++) {
            View row = cities.getAdapter().getView(i, null, cities);
            if ("上海".equals(row.<TextView>findViewById(R.id.name).getText().toString())) {
                shanghai = i;
            }
        }
        cities.performItemClick(cities.getAdapter().getView(shanghai, null, cities), shanghai, shanghai);
        // Picking a city finishes the picker with RESULT_OK.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The result is handed back by hand, which updates the city label and reloads the centres.
        shadowOf(centres).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("上海", centres.<TextView>findViewById(R.id.tvServiceCenterCurrentCity).getText().toString());
        ListView list = centres.findViewById(R.id.lvServiceCenterAddress);
        assertTrue("centres of 上海 not listed", waitUntil(() -> rows(list) == 1
                && "上海徐汇服务中心".equals(list.getAdapter().getView(0, null, list).<TextView>findViewById(R.id.ser_name).getText().toString())));
    }

    @Test
    public void locationRowPicksNoCityWhileLocating() {
        ServiceCenterActivity centres = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        centres.findViewById(R.id.tvServiceCenterCurrentCity).performClick();
        SwitchCityActivity s = open(SwitchCityActivity.class, next(centres));
        // While the location is still being found, the location row shows the locating text.
        assertEquals(s.getString(R.string.SwitchCityActivity_locationing), s.<TextView>findViewById(R.id.tvSwitchCityCityName).getText().toString());
        s.findViewById(R.id.rlSwitchCityLocation).performClick();
        // Clicking the location row at that point picks nothing, so the picker stays open.
        assertFalse(s.isFinishing());
    }

    private static List<String> names(ListView cities) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cities.getCount(); i++) {
            // Each row is built fresh from the adapter, so every row is read, not only the ones on
            // screen.
            out.add(cities.getAdapter().getView(i, null, cities).<TextView>findViewById(R.id.name).getText().toString());
        }
        return out;
    }

    /** Opens the city list from the screen's city label, searches the name and picks it. */
    private static void pickCity(Activity screen, int label, String name) {
        screen.findViewById(label).performClick();
        Intent pick = next(screen);
        SwitchCityActivity s = open(SwitchCityActivity.class, pick);
        // The search text filters the list, and the first matching row is the one picked.
        s.<EditText>findViewById(R.id.etSwitchCityName).setText(name);
        ListView cities = s.findViewById(R.id.lvSwitchCity);
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        // Hands the picker's result back to the screen, as a finished pick would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
    }

    @Test
    public void cityWithoutCentresReloadsTheListEmpty() {
        ServiceCenterActivity centres = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        ListView list = centres.findViewById(R.id.lvServiceCenterAddress);
        assertTrue("no centres", waitUntil(() -> list.getAdapter() != null && rows(list) == 1));
        pickCity(centres, R.id.tvServiceCenterCurrentCity, "杭州");
        assertEquals("杭州", centres.<TextView>findViewById(R.id.tvServiceCenterCurrentCity).getText().toString());
        // A city with no centres still reloads the list, leaving zero rows instead of the previous
        // city's.
        assertTrue("the list was not reloaded for 杭州", waitUntil(() -> rows(list) == 0));
    }

    @Test
    public void citySearchByChineseAndByLetters() {
        SwitchCityActivity s = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        EditText search = s.findViewById(R.id.etSwitchCityName);
        ListView cities = s.findViewById(R.id.lvSwitchCity);
        // Matching works on a Chinese character, on pinyin initials and on full pinyin.
        search.setText("上");
        assertEquals(Set.of("上海"), new HashSet<>(names(cities)));
        search.setText("sh");
        assertTrue(names(cities).containsAll(List.of("上海", "深圳", "沈阳", "石家庄")));
        // Sets the search to two initials and checks that a city whose initials do not match them
        // stays out.
        assertFalse(names(cities).contains("苏州"));
        search.setText("shang");
        assertEquals(Set.of("上海"), new HashSet<>(names(cities)));
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        // The picked name comes back in the city_name extra.
        assertEquals("上海", shadowOf(s).getResultIntent().getStringExtra("city_name"));
    }

    @Test
    public void letterBarJumpsToTheLetterAndShowsItBriefly() {
        SwitchCityActivity s = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView cities = s.findViewById(R.id.lvSwitchCity);
        View bar = s.findViewById(R.id.lvSwitchCityLetter);
        List<String> letters = List.of(s.getResources().getStringArray(R.array.letter));
        // Aims at the middle of the S slot, with the bar split evenly between letters: for
        // example, index 2 of 10 letters on a 500 px bar gives (2 + 0.5) * 500 / 10 = 125 px.
        float y = (letters.indexOf("S") + 0.5f) * bar.getHeight() / letters.size();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView overlay = s.findViewById(R.id.tvSwitchCityOverlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("S", overlay.getText().toString());
        // Touching a letter scrolls the list so that the first visible row starts that letter's
        // section with its header shown.
        View top = cities.getAdapter().getView(cities.getFirstVisiblePosition(), null, cities);
        assertEquals("S", top.<TextView>findViewById(R.id.alpha).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.alpha).getVisibility());
        // The overlay letter disappears again within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    // ------------------------------------------------------------------ lists, profile, QR

    @Test
    public void ladyListPagesUntilAPageComesBackEmptyAndOpensAProfile() {
        JsonArray members = server().store().list("members");
        int before = members.size();
        try {
            for (int i = 0; i < 8; i++) {
                // Adds eight copies of the first member with distinct cust_id values, so that the
                // list needs a second page.
                JsonObject m = members.get(0).getAsJsonObject().deepCopy();
                m.addProperty("cust_id", "29" + i);
                m.addProperty("nickname", "佳丽" + i);
                members.add(m);
            }
            launchLoggedIn("13800000001", "abc123");
            LadyAndGentlemanActivity a = Robolectric.buildActivity(LadyAndGentlemanActivity.class).setup().get();
            assertEquals("北京", a.<TextView>findViewById(R.id.tvLadyAndGentlemanCurrentCity).getText().toString());
            ListView list = visibleList(a);
            // The first page shows 10 rows, and the second brings the total to the 12 expected.
            assertTrue("first page not shown", waitUntil(() -> rows(list) == 10));
            scrollToEnd(list);
            assertTrue("second page not shown", waitUntil(() -> rows(list) == 12));
            scrollToEnd(list);
            PullToRefreshListView ptr = (PullToRefreshListView) list.getParent().getParent();
            // A third request comes back empty, which turns scroll loading off and leaves the
            // count at 12.
            assertTrue("paging did not stop", waitUntil(() -> !ptr.isScrollLoadEnabled()));
            assertEquals(12, rows(list));

            list.getAdapter().getView(0, null, list).performClick();
            Intent profile = next(a);
            assertEquals(LadyAndGentlemanDetailActivity.class.getName(), profile.getComponent().getClassName());
            assertNotNull(profile.getSerializableExtra("cjjldata"));
        } finally {
            // Removes the added copies in finally, so other tests see the seeded members.
            while (members.size() > before) {
                members.remove(before);
            }
        }
    }

    @Test
    public void gentlemanTabListsGentlemenOfTheCity() {
        launchLoggedIn("13800000001", "abc123");
        LadyAndGentlemanActivity a = Robolectric.buildActivity(LadyAndGentlemanActivity.class).setup().get();
        a.findViewById(R.id.tvLadyAndGentlemanGentleman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = visibleList(a);
        // The gentleman tab lists the city's two gentlemen.
        assertTrue("no gentlemen", waitUntil(() -> rows(list) == 2));
        assertEquals("大伟", list.getAdapter().getView(0, null, list).<TextView>findViewById(R.id.tv_name).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("阿杰", second.<TextView>findViewById(R.id.tv_name).getText().toString());
        second.findViewById(R.id.ll_phone).performClick();
        // The phone dialog shows the number masked, and its title ends with that masked form.
        assertTrue(latestDialog().<TextView>findViewById(R.id.title).getText().toString().endsWith("\n139****0007"));
    }

    @Test
    public void rotatedListsShowOnceAndKeepTheirSex() {
        launchLoggedIn("13800000001", "abc123");
        ActivityController<LadyAndGentlemanActivity> turned = Robolectric.buildActivity(LadyAndGentlemanActivity.class).setup();
        turned.get().findViewById(R.id.tvLadyAndGentlemanGentleman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreates the activity, as a rotation does, after switching to the gentleman tab.
        LadyAndGentlemanActivity a = turned.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment may be visible after recreation, not both sex lists stacked.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        ListView list = visibleList(a);
        // Four rows is the count the default list shows in citySwitchedInTheListsReloadsThem.
        assertTrue("the ladies not listed", waitUntil(() -> rows(list) == 4));
    }

    @Test
    public void citySwitchedInTheListsReloadsThem() {
        launchLoggedIn("13800000001", "abc123");
        LadyAndGentlemanActivity a = Robolectric.buildActivity(LadyAndGentlemanActivity.class).setup().get();
        ListView list = visibleList(a);
        assertTrue("no list", waitUntil(() -> rows(list) == 4));
        pickCity(a, R.id.tvLadyAndGentlemanCurrentCity, "上海");
        assertEquals("上海", a.<TextView>findViewById(R.id.tvLadyAndGentlemanCurrentCity).getText().toString());
        assertTrue("ladies of 上海 not listed", waitUntil(() -> rows(list) == 1
                && "思思".equals(list.getAdapter().getView(0, null, list).<TextView>findViewById(R.id.tv_name).getText().toString())));
        // a city without ladies: the list reloads for its id and says so
        pickCity(a, R.id.tvLadyAndGentlemanCurrentCity, "杭州");
        assertEquals("杭州", a.<TextView>findViewById(R.id.tvLadyAndGentlemanCurrentCity).getText().toString());
        TextView noData = visiblePage(a).findViewById(R.id.tvLadyAndGentlemanNoData);
        // A city with no members empties the list and shows the no-data text.
        assertTrue("no empty state", waitUntil(() -> noData.getVisibility() == View.VISIBLE && rows(list) == 0));
        assertEquals("您选择的城市暂无佳丽,请重新选择城市", noData.getText().toString());
    }

    private LadyAndGentlemanDetailActivity profile(String phone) {
        launchLoggedIn(phone, "abc123");
        LadyAndGentlemanActivity a = Robolectric.buildActivity(LadyAndGentlemanActivity.class).setup().get();
        ListView list = visibleList(a);
        assertTrue("no list", waitUntil(() -> rows(list) > 0));
        list.getAdapter().getView(0, null, list).performClick();
        LadyAndGentlemanDetailActivity d = open(LadyAndGentlemanDetailActivity.class, next(a));
        TextView sign = d.findViewById(R.id.tvLadyAndGentlemanDetailSign);
        // The profile has loaded once its star-sign field has text.
        assertTrue("profile not loaded", waitUntil(() -> sign.getText().length() > 0));
        return d;
    }

    @Test
    public void profileShowsVipFieldsToVipAndOpensWeChatQrThatSaves() throws Exception {
        LadyAndGentlemanDetailActivity d = profile("13800000001");
        assertEquals("巨蟹座", d.<TextView>findViewById(R.id.tvLadyAndGentlemanDetailSign).getText().toString());
        assertEquals("北京 朝阳区", d.<TextView>findViewById(R.id.tvLadyAndGentlemanDetailPlace).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llLadyAndGentlemanDetailWeChat).getVisibility());
        // For a VIP the WeChat row is shown and the want-to-meet row is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.llLadyAndGentlemanDetailWantMeet).getVisibility());
        d.findViewById(R.id.llLadyAndGentlemanDetailWeChat).performClick();
        WeChatQRCodeActivity qr = open(WeChatQRCodeActivity.class, next(d));

        File root = Environment.getExternalStorageDirectory();
        // Created first, because File.list returns null for a missing directory and List.of would
        // then throw.
        root.mkdirs();
        // Lists the directory before the download, so the file the download adds can be found by
        // difference.
        Set<String> before = new HashSet<>(List.of(root.list()));
        qr.findViewById(R.id.tvWeChatQRCodeDownloadQRCode).performClick();
        assertTrue("QR not saved", waitUntil(() -> "下载成功".equals(toastText())));
        List<String> added = new ArrayList<>(List.of(root.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        byte[] head = java.util.Arrays.copyOf(java.nio.file.Files.readAllBytes(new File(root, added.get(0)).toPath()), 4);
        // The first four bytes are the PNG signature: 0x89 followed by the letters PNG.
        assertEquals("\u0089PNG", new String(head, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void profileHidesVipFieldsFromNonApplicantAndOffersApplication() {
        LadyAndGentlemanDetailActivity d = profile("13800000002");
        assertEquals("一对一客户可见", d.<TextView>findViewById(R.id.tvLadyAndGentlemanDetailSign).getText().toString());
        assertEquals("一对一客户可见", d.<TextView>findViewById(R.id.tvLadyAndGentlemanDetailBaseMarriage).getText().toString());
        // For a non-applicant, protected fields show a placeholder text and the phone row is
        // hidden.
        assertEquals(View.GONE, d.findViewById(R.id.llLadyAndGentlemanDetailPhone).getVisibility());
        // Want to meet leads this user to the application screen.
        d.findViewById(R.id.llLadyAndGentlemanDetailWantMeet).performClick();
        assertEquals(AppServiceActivity.class.getName(), next(d).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ success cases

    @Test
    public void successCasesArePagedAndOpenTheirDetail() {
        JsonArray cases = server().store().list("success_cases");
        // all is the seeded count plus the nine copies added below.
        int all = cases.size() + 9;
        try {
            for (int i = 0; i < 9; i++) {
                JsonObject c = cases.get(0).getAsJsonObject().deepCopy();
                // Gives each copy its own s_id so that it counts as a separate case.
                c.addProperty("s_id", "9" + i);
                cases.add(c);
            }
            successCasesPageAndOpenTheirDetail(all);
        } finally {
            while (cases.size() > all - 9) {
                // Removes the added copies from the original size onward until the seeded count is
                // back.
                cases.remove(all - 9);
            }
        }
    }

    private void successCasesPageAndOpenTheirDetail(int all) {
        SuccessCaseActivity a = Robolectric.buildActivity(SuccessCaseActivity.class).setup().get();
        ListView list = a.<PullToRefreshListView>findViewById(R.id.lvSuccessCase).getRefreshableView();
        // The first page holds 10 rows.
        assertTrue("no cases", waitUntil(() -> rows(list) == 10));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("缘分就在身边", row.<TextView>findViewById(R.id.tv_succ_title).getText().toString());
        row.performClick();
        Intent detail = next(a);
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a case opens a web page whose URL ends with the case id.
        assertTrue(detail.getStringExtra("url").endsWith("case.php?id=2"));

        scrollToEnd(list);
        // The second page brings the list to every stored case.
        assertTrue("second page not shown", waitUntil(() -> rows(list) == all));
        scrollToEnd(list);
        PullToRefreshListView ptr = a.findViewById(R.id.lvSuccessCase);
        // A further scroll at the end turns scroll loading off, and the count stays at the full
        // total.
        assertTrue("paging did not stop", waitUntil(() -> !ptr.isScrollLoadEnabled()));
        assertEquals(all, rows(list));
    }
}
