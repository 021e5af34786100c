/*
 * Drives the app's my tab and the screens it opens under Robolectric, checking what they show
 * against a fake server's store and checking what user actions write back to that store. Most
 * tests start from openMyTab, which logs a seeded account in, switches to the tab and waits for
 * the e-card; tapAndOpen then follows a click into the next screen by reading the intent
 * Robolectric recorded and building that activity from it. Tests that change the store undo the
 * changes in finally blocks, so the seeded data is back for the other tests. Results of background
 * requests are awaited by polling with waitUntil and by idling the main looper.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.WebActivity;
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipActivity;
import com.evsanix.viponetoone.ui.activity.my.BirthdayCouponActivity;
import com.evsanix.viponetoone.ui.activity.my.ComplaintsMatchmakerActivity;
import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity;
import com.evsanix.viponetoone.ui.activity.my.ContractReadActivity;
import com.evsanix.viponetoone.ui.activity.my.DiscountServiceDetailActivity;
import com.evsanix.viponetoone.ui.activity.my.MembershipServiceDetailActivity;
import com.evsanix.viponetoone.ui.activity.my.MembershipToBeActivatedActivity;
import com.evsanix.viponetoone.ui.activity.my.MyCouponActivity;
import com.evsanix.viponetoone.ui.activity.my.MyMembershipCardActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity;
import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog;
import com.evsanix.viponetoone.ui.dialog.ConfirmCancelSuspendDialog;
import com.evsanix.viponetoone.ui.dialog.ConfirmSuspendContractDialog;
import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The my tab and the screens it leads to. */
public class MyTest extends AppTestBase {

    /**
     * Runs before every test, so the wait in openMyTab ends only on a card loaded for the account
     * that just logged in, never on one cached by an earlier test for another account.
     */
    @Before
    public void forgetCard() {
        // The e-card lives in a static cache that outlives the application between tests.
        VipCache.setElecMembercard(null);
    }

    /** Logs in, opens the my tab and waits for the e-card the tab refreshes. */
    private static MainActivity openMyTab(String phone) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is switched; the intent from launchLoggedIn carries the account's phone and
        // password.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launchLoggedIn(phone, "abc123")).setup().get();
        // Checking this radio button is what switches MainActivity to the my tab; the tab's own
        // views are only looked up after it.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMy);
        // Both conditions are needed: the card arrives through a request, and the tab's views must
        // also be inflated before callers read them; a false result fails with the message shown.
        assertTrue("no e-card", waitUntil(() -> VipCache.getElecMembercard() != null && main.findViewById(R.id.tvMyServiceState) != null));
        return main;
    }

    /** Taps the view and builds the activity it starts. */
    private static <T extends Activity> T tapAndOpen(Activity from, View view, Class<T> expected) {
        // The click may only post its work, so the main looper is idled next to make sure the
        // startActivity call has been recorded before it is read.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back the oldest recorded intent of that activity and
        // removes it, or gives null, so each call consumes one started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // Comparing class names makes a wrong target fail with both names in the message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent gives the new screen the extras the tapped screen put
        // in.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or a NullPointerException if
     * that screen has no view with the id.
     */
    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    // ---------------------------------------------------------------- my tab, membership card and service

    @Test
    public void myTabShowsMatchmakerAndServiceState() {
        // The first seeded account has a running service, so the tab shows a service state and an
        // assigned matchmaker rather than the waiting texts.
        MainActivity main = openMyTab("13800000001");
        assertEquals("服务状态:服务进行中", text(main, R.id.tvMyServiceState));
        assertEquals("陈红,工号：501", text(main, R.id.tvMyMakerName));
        assertEquals("13900000501", text(main, R.id.tvMyMakerPhone));
        assertEquals("400-600-0002", text(main, R.id.tvMyHotLine)); // odd uid: the second hotline
        // Read from the cached card, not from the screen, to check the status value the tab
        // stored.
        assertEquals("2", VipCache.getElecMembercard().active_status);

        // Tapping the phone row shows a message dialog instead of dialling; the title it is
        // matched on joins a prompt and the number with a newline.
        main.findViewById(R.id.rlMyMakerPhone).performClick();
        assertTrue(dialogTitled("拨打红娘电话联系红娘\n13900000501"));
        main.findViewById(R.id.tvMyServiceCenter).performClick();
        // The service-centre link starts its screen directly, so the intent is read without
        // building the activity; only the shop_id extra is checked.
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceCenterDetailActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("1", centre.getStringExtra("shop_id"));
    }

    /**
     * Turns a Unix time in seconds into the text the screens show; multiplying by 1000 gives the
     * milliseconds Date expects, so 1500000000 becomes 1500000000000.
     */
    private static String day(String pattern, long seconds) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }

    @Test
    public void cardPageShowsSilverCardServicesAndServiceDetail() {
        MainActivity main = openMyTab("13800000001");
        MyMembershipCardActivity card = tapAndOpen(main, main.findViewById(R.id.tvMyMembershipCard), MyMembershipCardActivity.class);
        // The end date is read from the store rather than written out, so the expected text
        // follows whatever the seed holds.
        long end = server().store().account("13800000001").getAsJsonObject("card").get("end_time").getAsLong();
        assertEquals("有效期至" + day("yyyy年MM月dd日", end), text(card, R.id.membershipServiceTime));
        // getCreatedFromResId gives the drawable resource the ImageView was set from, which is how
        // the card pictures are told apart.
        assertEquals(R.drawable.img_member_silver_card, shadowOf(card.<ImageView>findViewById(R.id.membershipCardImg).getDrawable()).getCreatedFromResId());
        // The silver card (card_level 2) offers services 2, 3, 5 and 7 only.
        GridView grid = card.findViewById(R.id.membershipGridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 is the second of the four services; getView builds its row straight from the
        // adapter because the grid is never laid out.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(card).getNextStartedActivity();
        // Built from the intent the grid click started; the detail screen's texts come from its
        // extras.
        MembershipServiceDetailActivity detail = Robolectric.buildActivity(MembershipServiceDetailActivity.class, next).setup().get();
        assertEquals("情感咨询服务", text(detail, R.id.membershipDetailName));
        // The intro is the resource string filled in with the card's end date, so it depends on
        // the same end_time as the card page.
        assertEquals(card.getString(R.string.service_intro_consult, day("yyyy年MM月dd日", end)), text(detail, R.id.membershipDetailIntro));
        // The detail button opens a web page whose title extra repeats the service name.
        detail.findViewById(R.id.membershipDetailBtn).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("情感咨询服务", next.getStringExtra("title"));
    }

    @Test
    public void cardToBeActivatedLeadsToServiceDetailAndActivation() {
        // The third seeded account holds a card not yet activated, so the card links lead to the
        // to-be-activated page instead of the card page.
        MainActivity main = openMyTab("13800000003");
        MembershipToBeActivatedActivity page = tapAndOpen(main, main.findViewById(R.id.tvMyMembershipCardAd), MembershipToBeActivatedActivity.class);
        // Both taps use page as the source: tapAndOpen reads the intents page started, and the
        // gift screen built here is not the source for the next tap.
        DiscountServiceDetailActivity gift = tapAndOpen(page, page.findViewById(R.id.tvMembershipToBeActivatedGiftContent), DiscountServiceDetailActivity.class);
        assertEquals(page.getString(R.string.membership_gift_title), text(gift, R.id.tvDiscountServiceDetailTitle));
        // Only the target class matters here; the built activation screen is discarded.
        tapAndOpen(page, page.findViewById(R.id.tvMembershipToBeActivatedBtn), ActivateMembershipActivity.class);
    }

    @Test
    public void applicantSeesStateAndIsToldToWaitForMatchmakerPages() {
        // An applicant has no matchmaker yet, so the tab shows the applying state and a
        // placeholder name.
        MainActivity main = openMyTab("13800000003");
        assertEquals("服务状态:正在申请中", text(main, R.id.tvMyServiceState));
        assertEquals("待安排", text(main, R.id.tvMyMakerName));
        // For an applicant the complaint link only toasts; the null below proves no screen was
        // started.
        main.findViewById(R.id.tvMyComplaintMaker).performClick();
        assertEquals("您已申请服务，请耐心等待。", toastText());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- activate a card, coupons

    @Test
    public void cardCodeActivatesOnceAndCardPageShowsIt() {
        // The card is deep-copied before anything runs because the account object is the store's
        // own, and the finally block needs the values as they were to put them back.
        JsonObject account = server().store().account("13800000003");
        JsonObject oldCard = account.getAsJsonObject("card").deepCopy();
        try {
            MainActivity main = openMyTab("13800000003");
            MembershipToBeActivatedActivity page = tapAndOpen(main, main.findViewById(R.id.tvMyMembershipCard), MembershipToBeActivatedActivity.class);
            ActivateMembershipActivity activate = tapAndOpen(page, page.findViewById(R.id.tvMembershipToBeActivatedBtn), ActivateMembershipActivity.class);
            // The hint names the logged-in number, the one the code will be bound to.
            assertEquals("激活后将与13800000003手机号绑定", text(activate, R.id.tvActivateMembershipByCardPhone));
            activate.<EditText>findViewById(R.id.etActivateMembershipByCard).setText("VIPCARD02");
            activate.findViewById(R.id.tvActivateMembershipBtn).performClick();
            // Activation goes through a request, so the started intent is awaited rather than read
            // at once; success leads back to the main screen.
            Intent next = waitForNextActivity(activate);
            assertNotNull("activation opened nothing", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("激活成功", toastText());
            // The store marks the code with the uid of the account that used it, which is what
            // makes a second use fail below.
            assertEquals("10003", server().store().find("activation_codes", "code", "VIPCARD02").get("used_by").getAsString());

            // The main screen again: the my tab refreshes the card, which now opens the card page.
            VipCache.setElecMembercard(null);
            // The cache is cleared just before, so the wait below can only end on the card loaded
            // after activation; the main screen is built from the intent activation started.
            MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            again.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMy);
            // Only the card is awaited here, unlike openMyTab, because the card link is all this
            // part taps.
            assertTrue(waitUntil(() -> VipCache.getElecMembercard() != null));
            MyMembershipCardActivity card = tapAndOpen(again, again.findViewById(R.id.tvMyMembershipCard), MyMembershipCardActivity.class);
            // A gold card (card_level 1) has its own picture and all seven services.
            assertEquals(R.drawable.img_member_gold_card, shadowOf(card.<ImageView>findViewById(R.id.membershipCardImg).getDrawable()).getCreatedFromResId());
            // Seven grid entries against four for the silver card show the level changed, not just
            // the picture.
            assertEquals(7, card.<GridView>findViewById(R.id.membershipGridview).getAdapter().getCount());

            // The same code a second time: the server's message, and no new page.
            ActivateMembershipActivity twice = Robolectric.buildActivity(ActivateMembershipActivity.class).setup().get();
            twice.<EditText>findViewById(R.id.etActivateMembershipByCard).setText("VIPCARD02");
            twice.findViewById(R.id.tvActivateMembershipBtn).performClick();
            // The server's refusal arrives after a request, so the toast text is polled rather
            // than read once.
            assertTrue(waitUntil(() -> "该激活码已被使用".equals(toastText())));
            // A refused code starts no screen, so nothing is recorded for this activity.
            assertEquals(null, shadowOf(twice).getNextStartedActivity());
        } finally {
            // Runs even when an assertion fails, putting the code back to unused and the old card
            // back on the account.
            server().store().find("activation_codes", "code", "VIPCARD02").addProperty("used_by", "");
            account.add("card", oldCard);
        }
    }

    @Test
    public void couponsListAndBirthdayCouponOpens() {
        MainActivity main = openMyTab("13800000001");
        MyCouponActivity coupons = tapAndOpen(main, main.findViewById(R.id.tvMyCoupon), MyCouponActivity.class);
        ListView list = coupons.findViewById(R.id.lvView);
        // Coupons load through a request; the wait ends only once the adapter exists and holds all
        // three rows.
        assertTrue("no coupons", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // The birthday coupon is found in the store by its source value, and its start and end
        // days give the expected dates below.
        JsonObject birthday = server().store().find("coupons", "source", "1101");
        // Row 1 is built straight from the adapter, since the list is never measured and has no
        // laid-out children.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_birthday_coupon).getVisibility());
        assertEquals("有效期至" + day("yyyy-MM-dd", birthday.get("endday").getAsLong()),
                ((TextView) row.findViewById(R.id.item_birthday_coupon_valid_date)).getText().toString());

        // Clicking row 1 opens the birthday coupon screen, whose validity line shows both days in
        // a yyyy-MM-dd format joined by a separator.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(coupons).getNextStartedActivity();
        BirthdayCouponActivity open = Robolectric.buildActivity(BirthdayCouponActivity.class, next).setup().get();
        assertEquals("有效期：" + day("yyyy-MM-dd", birthday.get("startday").getAsLong()) + "至" + day("yyyy-MM-dd", birthday.get("endday").getAsLong()),
                text(open, R.id.mTextBirthdayCoupon2));

        // Row 0 is an ordinary coupon, which opens a web page instead.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Only the path end is checked, so the host the app puts in front of it does not matter.
        assertTrue(next.getStringExtra("url").endsWith("/vip/case.php?id=1"));
    }

    // ---------------------------------------------------------------- contracts

    private static ContractDetailActivity openContracts() {
        // Shared by the contract tests; opens the contracts screen from the first account's tab.
        MainActivity main = openMyTab("13800000001");
        ContractDetailActivity contracts = tapAndOpen(main, main.findViewById(R.id.tvMyContract), ContractDetailActivity.class);
        // Waits until the screen holds as many contracts as the store has for that uid, so
        // contracts a test added before calling this are counted too.
        assertTrue("no contracts", waitUntil(() -> contracts.getContractList().size() == server().store().filter("contracts", "uid", "10001").size()));
        return contracts;
    }

    /** The row of the contract at index (after the top tip), laid out tall enough for every row. */
    private static View row(ContractDetailActivity contracts, int index) {
        // RecyclerView makes view holders only for laid-out positions, so the list is measured and
        // laid out at 1080 by 20000 pixels, room for every row; index + 1 skips the tip row at
        // position 0.
        RecyclerView list = contracts.findViewById(R.id.mContractDetailList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** The text of a button of the row, which must be shown (it and every parent up to the row). */
    private static String rowText(View row, int id) {
        // A button can be VISIBLE yet hidden inside a GONE container, so each view from the button
        // up to the row is checked; an id missing from the row fails with a NullPointerException.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The POS lookup below the rows. */
    private static View posView(ContractDetailActivity contracts) {
        // Called only for its measure and layout, so that the POS views below the rows exist
        // before they are looked up.
        row(contracts, 0);
        View pos = contracts.findViewById(R.id.mPosDataCode);
        // Climbs from the code field to the first ancestor that also holds the no-data box, the
        // container of the field, the search button and all three answer boxes.
        while (pos.findViewById(R.id.mPosNoDataBox) == null) {
            pos = (View) pos.getParent();
        }
        return pos;
    }

    /**
     * 600 ms is longer than the 500 ms window in which the search button takes one tap, so an
     * earlier tap cannot swallow the next; the interrupt is rethrown unchecked so callers need no
     * throws clause.
     */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of the answer box that shows, or null. */
    private static String shownBox(View pos) {
        // The first box found visible is named; its resource entry name, such as mPosDataBox, lets
        // tests compare against readable names.
        for (int box : new int[]{R.id.mPosDataBox, R.id.mPosJudgeBox, R.id.mPosNoDataBox}) {
            if (pos.findViewById(box).getVisibility() == View.VISIBLE) {
                return pos.getResources().getResourceEntryName(box);
            }
        }
        return null;
    }

    /** Looks the code up and names the box that shows the answer (another box than before). */
    private static String lookUpPos(View pos, String code) {
        // The box shown before is kept so the wait below ends only on this lookup's answer; two
        // lookups in a row that show the same box therefore time out.
        String before = shownBox(pos);
        ((EditText) pos.findViewById(R.id.mPosDataCode)).setText(code);
        pause(); // the button takes one tap in 500 ms
        pos.findViewById(R.id.mPosDataSearch).performClick();
        assertTrue("no answer", waitUntil(() -> shownBox(pos) != null && !shownBox(pos).equals(before)));
        return shownBox(pos);
    }

    @Test
    public void contractsListShowsRowButtonsAndPosLookup() {
        ContractDetailActivity contracts = openContracts();
        View contract = row(contracts, 0);
        assertEquals("暂停合同", rowText(contract, R.id.item_contract_show_leftbtn));
        assertEquals("下载合同", rowText(contract, R.id.item_contract_rightbtn));
        View refund = row(contracts, 1);
        assertEquals("查看退款协议", rowText(refund, R.id.item_contract_show_leftbtn));
        assertEquals("签署退款协议", rowText(refund, R.id.item_contract_rightbtn));
        // The bottom tip is the first entry of the store's contract tips.
        assertEquals(server().store().list("contract_tips").get(0).getAsString(), text(contracts, R.id.contract_bottom_tip_textview));

        View pos = posView(contracts);
        // A twelve-character code the store knows shows the data box with the amount and the
        // service centre.
        assertEquals("mPosDataBox", lookUpPos(pos, "123456789012"));
        assertEquals("19800.00元", ((TextView) pos.findViewById(R.id.mPosDataAmount)).getText().toString());
        assertEquals("北京朝阳服务中心", ((TextView) pos.findViewById(R.id.mPosDataServiceCenter)).getText().toString());
    }

    @Test
    public void posLookupWantsTwelveCharactersAndTellsReviewAndNothingFound() {
        ContractDetailActivity contracts = openContracts();
        View pos = posView(contracts);
        ((EditText) pos.findViewById(R.id.mPosDataCode)).setText("12345678901");
        pos.findViewById(R.id.mPosDataSearch).performClick();
        assertEquals("请输入12位POS参考号", toastText());
        // Each lookup shows a different box from the one before, as lookUpPos needs: data box to
        // review box, then review box to no-data box.
        assertEquals("mPosJudgeBox", lookUpPos(pos, "210987654321"));
        assertEquals("该笔交易正在审核中", ((TextView) pos.findViewById(R.id.mPosJudgeContent)).getText().toString());
        assertEquals("mPosNoDataBox", lookUpPos(pos, "000000000000"));
        assertEquals("没有查询到该笔交易", ((TextView) pos.findViewById(R.id.mPosFailedContent)).getText().toString());
    }

    /** Asks for the SMS code in the showing code dialog and types the one the server sent. */
    private static void typeSmsCode(View dialog) {
        // The log size is taken before asking so the wait ends only on a newly sent message; the
        // last code sent to the first account's number is then typed in.
        int sent = server().store().smsLog.size();
        dialog.findViewById(R.id.bt_message).performClick();
        assertTrue("no code sent", waitUntil(() -> server().store().smsLog.size() > sent));
        ((EditText) dialog.findViewById(R.id.et_message)).setText(server().store().lastCode("13800000001"));
    }

    @Test
    public void contractPdfViewedWithSmsCodeOpensInReader() {
        ContractDetailActivity contracts = openContracts();
        // The download button of the first contract opens a code dialog; its root view is reached
        // from its confirm button so later lookups search the whole dialog.
        row(contracts, 0).findViewById(R.id.item_contract_rightbtn).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.bt_contract).getRootView();
        ((EditText) dialog.findViewById(R.id.et_message)).setText("00000");
        dialog.findViewById(R.id.bt_contract).performClick();
        assertTrue("wrong code taken", waitUntil(() -> dialog.findViewById(R.id.message_error).getVisibility() == View.VISIBLE));
        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.message_error)).getText().toString());

        typeSmsCode(dialog);
        dialog.findViewById(R.id.bt_contract).performClick();
        // With the right code the PDF is fetched in the background, so the reader's intent is
        // awaited; its path extra names a file that must be non-empty.
        Intent next = waitForNextActivity(contracts);
        assertNotNull("no PDF opened", next);
        assertEquals(ContractReadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new java.io.File(next.getStringExtra("path")).length() > 0);
        ContractReadActivity reader = Robolectric.buildActivity(ContractReadActivity.class, next).setup().get();
        // Idling lets the reader load the file; a load-failure toast would mean it could not be
        // read, and the code dialog must no longer be showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("合同", text(reader, R.id.titleCenter));
        assertFalse("the PDF did not load", "加载失败!".equals(toastText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether a message dialog with that title is showing. */
    private static boolean dialogTitled(String title) {
        // getShownDialogs also lists dialogs dismissed since, so isShowing is checked; other
        // dialogs may have no title view or one that is not a TextView.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View t = d.findViewById(R.id.title);
            if (d.isShowing() && t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Types the server's code into the showing code dialog, confirms, and gives the text of the PDF that opens. */
    private static String openedPdf(ContractDetailActivity contracts) throws java.io.IOException {
        // Meant for a code dialog already showing; the opened file is read as US-ASCII, enough to
        // find plain marker text such as the signed flag.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.bt_contract).getRootView();
        typeSmsCode(dialog);
        dialog.findViewById(R.id.bt_contract).performClick();
        Intent next = waitForNextActivity(contracts);
        assertNotNull("no PDF opened", next);
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(next.getStringExtra("path")).toPath()), "US-ASCII");
    }

    @Test
    public void refundSignedWithSmsCode() throws java.io.IOException {
        // The store's own refund contract object; the finally block sets is_sign back to 1 and
        // sign_time to 0.
        JsonObject refund = server().store().find("contracts", "con_id", "5002");
        try {
            ContractDetailActivity contracts = openContracts();
            // Before signing, the view button gives a PDF marked unsigned.
            row(contracts, 1).findViewById(R.id.item_contract_show_leftbtn).performClick();
            assertTrue(openedPdf(contracts).contains("Signed: no"));
            // Signing goes through the code dialog; the store's is_sign moves from 1 to 2 and a
            // success dialog is shown.
            row(contracts, 1).findViewById(R.id.item_contract_rightbtn).performClick();
            View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.bt_contract).getRootView();
            typeSmsCode(dialog);
            dialog.findViewById(R.id.bt_contract).performClick();
            assertTrue("not signed", waitUntil(() -> refund.get("is_sign").getAsInt() == 2));
            assertTrue("no result shown", waitUntil(() -> dialogTitled("退款协议签署成功")));
            // Once signed, the row shows the refund download button with its resource label.
            assertEquals(contracts.getString(R.string.download_refund), rowText(row(contracts, 1), R.id.item_contract_download));
            // the signed copy comes, not the unsigned one kept from before
            row(contracts, 1).findViewById(R.id.item_contract_download).performClick();
            assertTrue("the unsigned copy opened", openedPdf(contracts).contains("Signed: yes"));
        } finally {
            refund.addProperty("is_sign", 1);
            refund.addProperty("sign_time", 0);
        }
    }

    /**
     * Finds a DialogFragment by its simple class name, the tag these tests expect it shown under;
     * the looper is idled first because fragment transactions are committed later, and the cast
     * fails if the tag holds another type.
     */
    private static <T extends DialogFragment> T shown(AppCompatActivity a, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        T dialog = type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog;
    }

    @Test
    public void contractSuspendedThenSuspensionCancelled() {
        // The finally block puts back status 3, two 30-day pauses, one 60-day pause and no
        // pause_from, the values the test starts from.
        JsonObject contract = server().store().find("contracts", "con_id", "5001");
        try {
            ContractDetailActivity contracts = openContracts();
            row(contracts, 0).findViewById(R.id.item_contract_show_leftbtn).performClick();
            View suspend = shown(contracts, SuspendContractDialog.class).getView();
            // Two 30-day pauses and one 60-day pause left: both lengths offered.
            assertTrue(suspend.findViewById(R.id.mPauseContract60Days).isEnabled());
            // Choosing a length and a reason is what enables the next button.
            suspend.findViewById(R.id.mPauseContract30Days).performClick();
            suspend.findViewById(R.id.pause_contract_love).performClick();
            assertTrue(suspend.findViewById(R.id.mNextBtn).isEnabled());
            suspend.findViewById(R.id.mNextBtn).performClick();
            View confirm = shown(contracts, ConfirmSuspendContractDialog.class).getView();
            // The confirm title names the 30 days chosen.
            assertEquals("确定申请暂停合同30天吗？", ((TextView) confirm.findViewById(R.id.confirm_pause_contract_title)).getText().toString());
            confirm.findViewById(R.id.confirm_pause_contract_ok).performClick();
            // Suspending sets the store's status to 5 and takes one 30-day pause, 2 becoming 1.
            assertTrue("not suspended", waitUntil(() -> contract.get("service_status").getAsInt() == 5));
            assertEquals(1, contract.get("pause30d").getAsInt());
            // The list is reloaded after the request, so the row's button text is polled until it
            // offers cancelling.
            assertTrue("list not reloaded", waitUntil(() -> "取消暂停".equals(rowText(row(contracts, 0), R.id.item_contract_show_leftbtn))));

            row(contracts, 0).findViewById(R.id.item_contract_show_leftbtn).performClick();
            shown(contracts, ConfirmCancelSuspendDialog.class).getView().findViewById(R.id.confirm_cancel_pause_ok).performClick();
            // Cancelling puts the status back to 3 and the row offers suspending again.
            assertTrue("still suspended", waitUntil(() -> contract.get("service_status").getAsInt() == 3));
            assertTrue(waitUntil(() -> "暂停合同".equals(rowText(row(contracts, 0), R.id.item_contract_show_leftbtn))));

            // One 30-day pause left: 60 days no longer offered.
            row(contracts, 0).findViewById(R.id.item_contract_show_leftbtn).performClick();
            View again = shown(contracts, SuspendContractDialog.class).getView();
            assertTrue(again.findViewById(R.id.mPauseContract30Days).isEnabled());
            assertFalse(again.findViewById(R.id.mPauseContract60Days).isEnabled());
        } finally {
            contract.addProperty("service_status", 3);
            contract.addProperty("pause30d", 2);
            contract.addProperty("pause60d", 1);
            contract.remove("pause_from");
        }
    }

    /** Adds a contract of the seeded VIP for the test, made from the first one with the changes. */
    private static JsonObject addContract(String conId, int type, int isSign, int examine, int status) {
        // Each added contract is a deep copy of the first seeded one, so it gets that contract's
        // fields but is a separate object; con_first_create is now in seconds.
        JsonObject c = server().store().find("contracts", "con_id", "5001").deepCopy();
        c.addProperty("con_id", conId);
        c.addProperty("contract_type", type);
        c.addProperty("is_sign", isSign);
        c.addProperty("examine_status", examine);
        c.addProperty("service_status", status);
        c.addProperty("con_first_create", System.currentTimeMillis() / 1000);
        // Added under the store's lock, the same one removeContracts and lastReport take.
        synchronized (server().store()) {
            server().store().list("contracts").add(c);
        }
        return c;
    }

    /**
     * List.remove drops the first element equal to each given object; Gson's JsonObject compares
     * by content, so contracts that differ in con_id never match each other.
     */
    private static void removeContracts(JsonObject... added) {
        synchronized (server().store()) {
            for (JsonObject c : added) {
                server().store().list("contracts").remove(c);
            }
        }
    }

    @Test
    public void contractRowButtonsFollowTypeAndFlags() {
        // The test expects the four added contracts at rows 2 to 5, after the two seeded ones, in
        // the order added; the last has no pauses left.
        JsonObject toSign = addContract("5101", 1, 1, 4, 1);
        JsonObject certification = addContract("5102", 5, 1, 1, 1);
        JsonObject signedCredit = addContract("5103", 4, 2, 1, 1);
        JsonObject noPauseLeft = addContract("5104", 1, 2, 1, 3);
        noPauseLeft.addProperty("pause30d", 0);
        noPauseLeft.addProperty("pause60d", 0);
        try {
            ContractDetailActivity contracts = openContracts();
            // A contract in review (examine 4) made after 2016-09-18 can be viewed and signed.
            View row = row(contracts, 2);
            assertEquals("查看合同", rowText(row, R.id.item_contract_show_leftbtn));
            assertEquals("签署合同", rowText(row, R.id.item_contract_rightbtn));
            assertEquals(View.GONE, row.findViewById(R.id.item_contract_download).getVisibility());
            // The sign button opens a dialog whose head names signing.
            row.findViewById(R.id.item_contract_rightbtn).performClick();
            assertEquals("签署合同", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.head)).getText().toString());

            row = row(contracts, 3);
            assertEquals("查看解约证明", rowText(row, R.id.item_contract_show_leftbtn));
            assertEquals("签署解约证明", rowText(row, R.id.item_contract_rightbtn));
            // A certification row, contract type 5, hides the amount.
            assertEquals(View.GONE, row.findViewById(R.id.item_contract_amount_layout).getVisibility());

            row = row(contracts, 4);
            // A signed type 4 contract shows two download buttons and hides the pair of view and
            // sign buttons.
            assertEquals("下载合同", rowText(row, R.id.item_contract_download));
            assertEquals("下载解约证明", rowText(row, R.id.item_contract_download_certification));
            assertEquals(View.GONE, row.findViewById(R.id.item_contract_two_btn).getVisibility());

            row = row(contracts, 5);
            // Read only for the visibility check inside rowText; with no pauses left, the tap
            // shows a message dialog and no suspend dialog is added.
            rowText(row, R.id.item_contract_show_leftbtn);
            row.findViewById(R.id.item_contract_show_leftbtn).performClick();
            assertTrue(dialogTitled("您的暂停次数已用完"));
            assertEquals(null, contracts.getSupportFragmentManager().findFragmentByTag(SuspendContractDialog.class.getSimpleName()));
        } finally {
            removeContracts(toSign, certification, signedCredit, noPauseLeft);
        }
    }

    @Test
    public void certificationViewedAndSignedWithSmsCode() {
        // Only one contract is added here, so it sits at row 2.
        JsonObject certification = addContract("5102", 5, 1, 1, 1);
        try {
            ContractDetailActivity contracts = openContracts();
            row(contracts, 2).findViewById(R.id.item_contract_show_leftbtn).performClick();
            // The view button opens a code dialog; the right SMS code leads to the PDF reader with
            // a non-empty file.
            DialogFragment dialog = shown(contracts, CertificationContractDialog.class);
            assertEquals("查看解约证明", ((TextView) dialog.getView().findViewById(R.id.head)).getText().toString());
            typeSmsCode(dialog.getView());
            dialog.getView().findViewById(R.id.bt_contract).performClick();
            Intent next = waitForNextActivity(contracts);
            assertNotNull("no PDF opened", next);
            assertEquals(ContractReadActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(new java.io.File(next.getStringExtra("path")).length() > 0);

            // The sign button opens the same dialog with a signing head; after the code, is_sign
            // becomes 2, a success dialog shows and the row offers the download.
            row(contracts, 2).findViewById(R.id.item_contract_rightbtn).performClick();
            DialogFragment sign = shown(contracts, CertificationContractDialog.class);
            assertEquals("签署解约证明", ((TextView) sign.getView().findViewById(R.id.head)).getText().toString());
            typeSmsCode(sign.getView());
            sign.getView().findViewById(R.id.bt_contract).performClick();
            assertTrue("not signed", waitUntil(() -> certification.get("is_sign").getAsInt() == 2));
            assertTrue("no result shown", waitUntil(() -> dialogTitled("解约证明签署成功")));
            assertEquals("下载解约证明", rowText(row(contracts, 2), R.id.item_contract_download));
        } finally {
            removeContracts(certification);
        }
    }

    // ---------------------------------------------------------------- complaint, background location

    /** The newest report of that kind the server kept, or null. */
    private static JsonObject lastReport(String kind) {
        // Scans from newest to oldest under the store's lock and returns the store's own object,
        // so tests compare with != to see that a new report arrived.
        synchronized (server().store()) {
            java.util.List<JsonObject> reports = server().store().reports;
            for (int i = reports.size() - 1; i >= 0; i--) {
                if (kind.equals(reports.get(i).get("kind").getAsString())) {
                    return reports.get(i);
                }
            }
            return null;
        }
    }

    @Test
    public void complaintAboutMatchmakerReachesServer() {
        MainActivity main = openMyTab("13800000001");
        ComplaintsMatchmakerActivity complain = tapAndOpen(main, main.findViewById(R.id.tvMyComplaintMaker), ComplaintsMatchmakerActivity.class);
        assertEquals("陈红 工号：501", text(complain, R.id.tvName));
        // Submit needs a checked reason, a description and a phone; each step below turns one of
        // these on or off and checks the button.
        complain.findViewById(R.id.check2).performClick();
        complain.<EditText>findViewById(R.id.etMakerMiaoshu).setText("约见安排太慢");
        assertFalse("submit without a phone", complain.findViewById(R.id.btnMakerOk).isEnabled());
        complain.<EditText>findViewById(R.id.etMakerPhone).setText("13800000001");
        assertTrue(complain.findViewById(R.id.btnMakerOk).isEnabled());
        complain.findViewById(R.id.check2).performClick();
        assertFalse("submit with the reason unchecked", complain.findViewById(R.id.btnMakerOk).isEnabled());
        complain.findViewById(R.id.check2).performClick();

        // Taken before submitting, so the wait below ends only on the new report.
        JsonObject before = lastReport("complain");
        complain.<EditText>findViewById(R.id.etMakerMailbox).setText("wangming@");
        // A malformed email is turned down with a toast before anything is sent.
        complain.findViewById(R.id.btnMakerOk).performClick();
        assertEquals("请输入正确邮箱", toastText());

        complain.<EditText>findViewById(R.id.etMakerMailbox).setText("wangming@example.com");
        complain.findViewById(R.id.btnMakerOk).performClick();
        assertTrue("no complaint", waitUntil(() -> lastReport("complain") != before));
        JsonObject sent = lastReport("complain");
        // The report carries the matchmaker's employee id, the checked reason's resource text, the
        // description and the email.
        assertEquals("501", sent.get("emp_id").getAsString());
        assertEquals(complain.getString(R.string.intent_free), sent.get("reason").getAsString());
        assertEquals("约见安排太慢", sent.get("content").getAsString());
        assertEquals("wangming@example.com", sent.get("email").getAsString());
        // After a successful submit the screen finishes itself, so isFinishing is polled.
        assertTrue(waitUntil(complain::isFinishing));
    }

    @Test
    public void locationFixSavedAndSentWithRequests() throws ReflectiveOperationException {
        // The app asks no one for the location permission: granted in the system settings, it
        // holds from the application's next start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Restarts the application so the newly granted permission takes effect.
        startApplicationAgain();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix goes to the app's location listener; after idling, longitude and
        // latitude are found saved as strings.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.404", SharedPreUtil.get("longitude", ""));
        assertEquals("39.915", SharedPreUtil.get("latitude", ""));

        JsonObject before = lastReport("visit");
        // Opening the tab sends a visit report, which must carry the saved coordinates.
        openMyTab("13800000001");
        assertTrue(waitUntil(() -> lastReport("visit") != before));
        JsonObject visit = lastReport("visit");
        assertEquals("116.404", visit.get("longitude").getAsString());
        assertEquals("39.915", visit.get("latitude").getAsString());
    }
}
