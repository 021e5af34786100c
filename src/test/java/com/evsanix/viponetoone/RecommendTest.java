/*
 * Drives the recommendation pages inside MainActivity, and the detail, evaluation, matchmaker and
 * big-photo screens they lead to, under Robolectric. Each test first edits recommendation records
 * in the server's store, then opens screens and clicks, and finally checks both the views and the
 * store records the clicks changed. The helpers state and arranged put a record into a
 * service_state. showPage turns the pager and waits for the list, and rows, position and row read
 * the list adapter by the member's cus_usid. Screens opened through openTracked are collected in a
 * static list, which closeScreens tears down after each test; emptyRecommendLists clears the
 * recommendation cache before each test.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity;
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity;
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity;
import com.evsanix.viponetoone.ui.activity.recommend.RecommendDetailActivity;
import com.evsanix.viponetoone.ui.activity.recommend.ViewEvaluationActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter;
import com.evsanix.viponetoone.ui.fragment.recommend.One2OneFragment;
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendApplyFragment;
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment;
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendFragment;
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendNotApplyFragment;
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Recommendations, meetings, evaluations, matchmaker, big photo, service pages. */
public class RecommendTest extends AppTestBase {

    /**
     * The uid used to filter the store's recommendations when computing what a page should list,
     * and passed to arrangeMeeting.
     */
    private static final String VIP_UID = "10001";

    /**
     * Controllers of the activities opened through openTracked, kept in opening order; the list is
     * static because the static helpers add to it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened: detail pages share the list that the next test empties. */
    @After
    public void closeScreens() {
        // Walks backwards so that screens opened later, such as a detail page on top of the main
        // screen, are destroyed before the screen they were opened from.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Emptied so that the next test does not tear down controllers that are already destroyed.
        opened.clear();
    }

    /**
     * Builds the activity with the given intent and runs setup, which takes it through create,
     * start and resume. It records the controller for teardown and drains the main looper, so that
     * work the screen posted has run before the caller reads its views.
     */
    private static <T extends Activity> T openTracked(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Logs in as the seeded VIP and opens the main screen, as openMainAsVip does. */
    private static MainActivity openMain() {
        // Only the intent that launchLoggedIn returns for this phone and password is used here, as
        // the start intent of MainActivity.
        return openTracked(MainActivity.class, launchLoggedIn("13800000001", "abc123"));
    }

    /** A fresh app process has empty recommendation lists (the app's own logout reset). */
    @Before
    public void emptyRecommendLists() {
        // Runs before every test, so a list loaded by an earlier test's screens cannot leak into
        // this test's rows.
        VipCache.clearRecommList();
    }

    @Test
    public void listShowsEachPageTypeAndCompletedMeetingTip() {
        // Puts at least one record into state 5, so that the completed-meeting tip has something
        // to count.
        state("9004", 5);
        MainActivity main = openMain();
        for (int pageType = 0; pageType < 6; pageType++) {
            RecommendFragment page = showPage(main, pageType);
            List<String> expected = new ArrayList<>();
            for (JsonObject rec : server().store().filter("recommendations", "uid", VIP_UID)) {
                // This is the page-to-state mapping the rest of the file relies on: type 1 is
                // state 2, type 3 is state 4, type 5 is state 6.
                if (pageType == 0 || rec.get("service_state").getAsInt() == pageType + 1) {
                    expected.add(rec.get("cus_usid").getAsString());
                }
            }
            List<String> shown = new ArrayList<>();
            ListAdapter rows = rows(page);
            // rows is null while the no-data view shows, so nothing is added and the expected list
            // must then be empty too.
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                shown.add(((Member) rows.getItem(i)).cus_usid);
            }
            // The size check catches extra rows that containsAll alone would let through.
            assertEquals("page type " + pageType, expected.size(), shown.size());
            assertTrue("page type " + pageType, shown.containsAll(expected));
        }
        RecommendFragment all = showPage(main, 0);
        TextView tip = all.getView().findViewById(R.id.tvRecommendTips);
        assertTrue(waitUntil(() -> all.getView().findViewById(R.id.llRecommendTipsLayout).getVisibility() == View.VISIBLE));
        // The tip begins with a sentence built around the number of state-5 records counted
        // straight from the store.
        assertTrue(tip.getText().toString().startsWith("您有" + countInState(5) + "个约见已完成"));
        tip.performClick();
        idle();
        // Item 4 is page type 4, which by the mapping above is the page of state-5 meetings the
        // tip refers to.
        assertEquals(4, main.<ViewPager>findViewById(R.id.vpOne2One).getCurrentItem());
    }

    @Test
    public void detailPagerShowsMemberAndMarksItRead() {
        JsonObject rec = state("9001", 2);
        // Forced to unread, so the later assertion proves that opening the detail wrote the read
        // flag back to the store.
        rec.addProperty("is_read", 0);
        RecommendDetailActivity detail = openDetail(openMain(), 0, "3001");
        RecommendDetailFragment fragment = detailFragment(detail, "3001");
        // Rows in the base-info list are taken as the sign that the member's data has arrived.
        assertTrue(waitUntil(() -> ((AdapterView<?>) fragment.getView().findViewById(R.id.lvRecommendDetailBase)).getCount() > 0));
        // Compared through getAsString, so the check passes whether the server wrote the number 1
        // or the string "1".
        assertEquals("1", rec.get("is_read").getAsString());
        assertTrue(text(fragment.getView(), R.id.tvRecommendDetailNO).contains("A9001"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llRecommendDetailCandidate).getVisibility());
    }

    /** Rule: a recommendation's state decides the one action its list row and detail page offer. */
    @Test
    public void eachStateOffersItsActions() {
        // Each of the five records gets its own state from 2 to 6, with 9003 arranged rather than
        // set directly. Index i of members, rowActions and detailBars therefore all refer to the
        // same state.
        state("9001", 2);
        state("9002", 3);
        arranged("9003", "3003");
        state("9004", 5);
        state("9005", 6);
        String[] members = {"3001", "3002", "3003", "3004", "3005"};
        int[] rowActions = {R.id.tv_judge, R.id.tv_daianpai, R.id.tv_seen, R.id.tv_comment_judge, R.id.layout_evaluated};
        int[] detailBars = {R.id.llRecommendDetailCandidate, R.id.llRecommendDetailArranged, R.id.llRecommendDetailMeet,
                R.id.llRecommendDetailEvaluate, R.id.llRecommendDetailShowEvaluation};
        MainActivity main = openMain();
        RecommendFragment page = showPage(main, 0);
        for (int i = 0; i < members.length; i++) {
            View row = row(page, members[i]);
            for (int j = 0; j < rowActions.length; j++) {
                // i == j means exactly the action at the member's own index is visible; for
                // example, 3003 at index 2 shows tv_seen and none of the other four.
                assertEquals(members[i] + " row action " + j, i == j, row.findViewById(rowActions[j]).getVisibility() == View.VISIBLE);
            }
            // tv_nosee appears only beside tv_seen, on the arranged meeting.
            assertEquals(i == 2, row.findViewById(R.id.tv_nosee).getVisibility() == View.VISIBLE);
        }
        // A single detail screen is opened from the first member, and the loop below pages through
        // it instead of reopening it.
        RecommendDetailActivity detail = openDetail(main, 0, members[0]);
        for (int i = 0; i < members.length; i++) {
            // The pager item is taken from the member's position on page 0, which assumes the
            // detail pager follows the order of the list it was opened from.
            detail.<ViewPager>findViewById(R.id.vpRecommendDetail).setCurrentItem(position(rows(page), members[i]));
            idle();
            View bar = detailFragment(detail, members[i]).getView();
            for (int j = 0; j < detailBars.length; j++) {
                assertEquals(members[i] + " detail bar " + j, i == j, bar.findViewById(detailBars[j]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void wantToMeetFromListMovesMemberToArranging() {
        // A record in state 2 appears on page type 1.
        JsonObject rec = state("9001", 2);
        MainActivity main = openMain();
        RecommendFragment page = showPage(main, 1);
        row(page, "3001").findViewById(R.id.tv_judge).performClick();
        // The action first asks for confirmation, and nothing changes until the dialog's ok is
        // clicked.
        confirmDialog();
        // The live store object is watched, so this waits for the server to move the record to
        // state 3.
        assertTrue(waitUntil(() -> rec.get("service_state").getAsInt() == 3));
        // Leaving state 2 must also take the row off page type 1.
        assertTrue(waitUntil(() -> position(rows(page), "3001") < 0));
    }

    /** Also: a page that the last met meeting left empty shows the rows a later refresh brings. */
    @Test
    public void metFromListMovesMeetingToEvaluation() {
        // 9002 is put back to state 3, so it stays off page 3 until it is arranged later in this
        // test.
        state("9002", 3);
        JsonObject rec = arranged("9003", "3003");
        // Page type 3 lists state-4 records, which are the meetings that arranged sets up.
        RecommendFragment page = showPage(openMain(), 3);
        View row = row(page, "3003");
        // The row shows the location string that arranged passed to arrangeMeeting.
        assertEquals("北京朝阳服务中心", text(row, R.id.date_location));
        row.findViewById(R.id.tv_seen).performClick();
        confirmDialog();
        assertTrue(waitUntil(() -> rec.get("service_state").getAsInt() == 5));
        assertTrue(waitUntil(() -> position(rows(page), "3003") < 0));
        // This changes only the store; the page can show 3002 only after the refresh below loads
        // it again.
        arranged("9002", "3002");
        ((PullToRefreshListView) page.getView().findViewById(R.id.lvRecommend)).startRefreshing();
        assertTrue(waitUntil(() -> position(rows(page), "3002") >= 0));
    }

    @Test
    public void notMetFromDetailSendsMeetingBack() {
        // arranged leaves the record as an arranged meeting, so the detail page shows the met /
        // not-met bar.
        JsonObject rec = arranged("9002", "3002");
        RecommendDetailActivity detail = openDetail(openMain(), 3, "3002");
        RecommendDetailFragment fragment = detailFragment(detail, "3002");
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llRecommendDetailMeet).getVisibility());
        fragment.getView().findViewById(R.id.tvRecommendDetailNotMeet).performClick();
        confirmDialog();
        assertTrue(waitUntil(detail::isFinishing));
        // Not meeting sends the record back to state 3, the state it had before the meeting was
        // arranged.
        assertEquals(3, rec.get("service_state").getAsInt());
    }

    @Test
    public void evaluateMeetingAndMatchmakerStoresRatings() {
        JsonObject rec = state("9004", 5);
        // Removes the stored evaluation for this meeting, so the find below can only return the
        // one written by this test's commit.
        server().store().list("evaluations").remove(server().store().find("evaluations", "rvr_id", "7004"));
        MainActivity main = openMain();
        RecommendFragment toEvaluate = showPage(main, 4);
        EvaluateNewActivity evaluate = openEvaluate(toEvaluate, "3004");
        // In rate's order: looks 5, home 4, character 4, property 3, then dress 5, attitude 5,
        // quality 4, satisfaction 4.
        rate(evaluate, 5, 4, 4, 3, 5, 5, 4, 4);
        evaluate.<EditText>findViewById(R.id.etEvaluateMeetingImpression).setText("人很好");
        evaluate.<EditText>findViewById(R.id.etEvaluateMakerEvaluation).setText("很负责");
        // Unlike the edit in viewEvaluationAndEditIt, a first evaluation is sent without a
        // confirmation dialog.
        evaluate.findViewById(R.id.tvEvaluateNewCommit).performClick();
        assertTrue(waitUntil(() -> rec.get("service_state").getAsInt() == 6));
        JsonObject eval = server().store().find("evaluations", "rvr_id", "7004");
        assertEquals(5, eval.get("rate_cjjl_looks_level").getAsInt());
        assertEquals(4, eval.get("rate_cjjl_quality_level").getAsInt());
        // 3 is the only meeting rating set to 3, the one on the property bar.
        assertEquals(3, eval.get("rate_cjjl_economic_level").getAsInt());
        // This equals the mean of the four meeting ratings: (5 + 4 + 4 + 3) / 4 = 16 / 4 = 4.0.
        assertEquals(4.0f, eval.get("rate_cjjl_total_level").getAsFloat(), 0.001f);
        assertEquals("人很好", eval.get("rate_cjjl_note").getAsString());
        // This equals the mean of the four matchmaker ratings: (5 + 5 + 4 + 4) / 4 = 18 / 4 = 4.5.
        assertEquals(4.5f, eval.get("rate_hongniang_satisfy_total_level").getAsFloat(), 0.001f);
        assertEquals(5, eval.get("rate_hongniang_dressing_level").getAsInt());
        assertEquals("很负责", eval.get("rate_hongniang_note").getAsString());
        // The matchmaker id is read from the stored record, not from anything the test typed.
        assertEquals("501", eval.get("rate_hongniang_id").getAsString());
        assertTrue(waitUntil(evaluate::isFinishing));
        assertTrue(waitUntil(() -> position(rows(toEvaluate), "3004") < 0));
        // After the commit the pager is on item 5, the page of state-6 records, where the
        // evaluated meeting now belongs.
        assertEquals(5, main.<ViewPager>findViewById(R.id.vpOne2One).getCurrentItem());
    }

    /** Rule: each of the eight ratings is required; the property row's prompt follows the sex. */
    @Test
    public void evaluationRequiresEveryRating() {
        JsonObject rec = state("9004", 5);
        EvaluateNewActivity evaluate = openEvaluate(showPage(openMain(), 4), "3004");
        // A bar left at 0 stars counts as unrated; the property bar is checked here.
        rate(evaluate, 5, 4, 4, 0, 5, 5, 4, 4);
        evaluate.findViewById(R.id.tvEvaluateNewCommit).performClick();
        assertEquals(evaluate.getString(R.string.please_evaluate_hobby), lastToast());
        // With property filled in, the commit now stops at the satisfaction bar, the last of the
        // eight.
        rate(evaluate, 5, 4, 4, 3, 5, 5, 4, 0);
        evaluate.findViewById(R.id.tvEvaluateNewCommit).performClick();
        assertEquals(evaluate.getString(R.string.please_evaluate_satisfy), lastToast());
        // A refused commit leaves the record in state 5 and the screen open.
        assertEquals(5, rec.get("service_state").getAsInt());
        assertTrue(!evaluate.isFinishing());
    }

    @Test
    public void viewEvaluationAndEditIt() {
        // The stored looks rating is read first; it is used both to check the display and to
        // choose a different value for the edit.
        JsonObject eval = server().store().find("evaluations", "rvr_id", "7005");
        int looks = eval.get("rate_cjjl_looks_level").getAsInt();
        ViewEvaluationActivity view = openViewEvaluation();
        RatingBar shownLooks = view.findViewById(R.id.ratingBarViewObjBodySize);
        assertTrue(waitUntil(() -> shownLooks.getRating() == looks));
        assertEquals(eval.get("rate_hongniang_note").getAsString(), text(view.getWindow().getDecorView(), R.id.tvViewMakerEvaluation));

        view.findViewById(R.id.tvEvaluationUpdateEvaluation).performClick();
        Intent editIntent = waitForNextActivity(view);
        assertEquals(EvaluateNewActivity.class.getName(), editIntent.getComponent().getClassName());
        EvaluateNewActivity edit = openTracked(EvaluateNewActivity.class, editIntent);
        idle();
        // Always differs from the stored value: 2, unless the stored value is already 2, in which
        // case 3.
        int changed = looks == 2 ? 3 : 2;
        edit.<RatingBar>findViewById(R.id.ratingBarEvaluateMeetingBodySize).setRating(changed);
        edit.findViewById(R.id.tvEvaluateNewCommit).performClick();
        // Editing an existing evaluation asks for confirmation before it is sent.
        confirmDialog();
        assertTrue(waitUntil(() -> eval.get("rate_cjjl_looks_level").getAsInt() == changed));
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not route the result back by itself, so it is handed to the viewing
        // screen by hand, with the edit intent as the request.
        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        // The viewing screen must redraw its looks bar from the returned result.
        assertEquals(changed, shownLooks.getRating(), 0.001f);
    }

    @Test
    public void matchmakerDetailFromEvaluation() {
        ViewEvaluationActivity view = openViewEvaluation();
        view.findViewById(R.id.clViewMakerInfo).performClick();
        Intent next = waitForNextActivity(view);
        assertEquals(MakerDetailActivity.class.getName(), next.getComponent().getClassName());
        MakerDetailActivity maker = openTracked(MakerDetailActivity.class, next);
        assertTrue(waitUntil(() -> "陈红".equals(text(maker.getWindow().getDecorView(), R.id.tvMakerDetailName))));
        assertEquals("13900000501", text(maker.getWindow().getDecorView(), R.id.tvMakerDetailPhone));
        assertEquals("北京朝阳服务中心", text(maker.getWindow().getDecorView(), R.id.tvMakerDetailShop));
        // Three tag views in the flow layout and two medals in the grid are expected.
        assertEquals(3, maker.<ViewGroup>findViewById(R.id.flowLayoutMakerDetailTag).getChildCount());
        assertEquals(2, maker.<AdapterView<?>>findViewById(R.id.gridViewMakerDetailMedal).getCount());
    }

    @Test
    public void bigPhotoOfMatchmakerClosesOnTap() {
        ViewEvaluationActivity view = openViewEvaluation();
        view.findViewById(R.id.ivViewMakerAvatar).performClick();
        Intent next = waitForNextActivity(view);
        assertEquals(BigPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The photo address passed on is the matchmaker's avatar image.
        assertTrue(next.getStringExtra("photo_addr").endsWith("img/maker501.png"));
        BigPhotoActivity photo = openTracked(BigPhotoActivity.class, next);
        idle();
        View photoView = photo.findViewById(R.id.photoView);
        // The tap lands at the centre of the photo view, which only has a size after setup and
        // idle have laid it out.
        float x = photoView.getWidth() / 2f;
        float y = photoView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart reach the view through its touch handling, as a real tap
        // does, rather than through performClick.
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void notAppliedUserSeesSuccessCasesAndApply() {
        // For this phone, login opens the application screen instead of the main screen.
        Intent apply = launchLoggedIn("13800000002", "abc123");
        AppServiceActivity service = openTracked(AppServiceActivity.class, apply);
        // exitPage leaves the application screen, which then starts MainActivity; that started
        // intent is opened next.
        service.exitPage();
        Intent next = shadowOf(service).getNextStartedActivity();
        MainActivity main = openTracked(MainActivity.class, next);
        // child returns null if no matching fragment is found, hence the assertNotNull that
        // follows.
        RecommendNotApplyFragment page = child(main, RecommendNotApplyFragment.class);
        assertNotNull("no not-applied page", page);
        ListView ladies = page.getView().findViewById(R.id.lvRecommendNotApplyLady);
        assertTrue(waitUntil(() -> ladies.getAdapter().getCount() > 0));
        page.getView().findViewById(R.id.btnRecommendNotApplyApplyService).performClick();
        // The apply button leads back to the application screen.
        assertEquals(AppServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingUserSeesServiceState() {
        // This user opens straight onto the main screen, where the applied page replaces the
        // recommendation lists.
        Intent next = launchLoggedIn("13800000003", "abc123");
        MainActivity main = openTracked(MainActivity.class, next);
        RecommendApplyFragment page = child(main, RecommendApplyFragment.class);
        assertNotNull("no applied page", page);
        ListView ladies = page.getView().findViewById(R.id.lvRecommendApplyLady);
        assertTrue(waitUntil(() -> ladies.getAdapter().getCount() > 0));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.llRecommendApplyHotLine).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work and callbacks complete
        // before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Changes the store's recommendation in place and returns that same object; tests wait on its
     * fields to see the server's changes after a click.
     */
    private static JsonObject state(String arId, int state) {
        JsonObject rec = server().store().find("recommendations", "ar_id", arId);
        rec.addProperty("service_state", state);
        return rec;
    }

    /** The matchmaker arranges the meeting (state 3 to 4) an hour ago. */
    private static JsonObject arranged(String arId, String cusUsid) {
        // Sets the record to 3 before arranging, so arrangeMeeting starts from the state it moves
        // on from.
        JsonObject rec = state(arId, 3);
        // The meeting time is in epoch seconds, one hour (3600 s) in the past, and the call must
        // report success.
        assertTrue(server().arrangeMeeting(VIP_UID, cusUsid, System.currentTimeMillis() / 1000 - 3600, "北京朝阳服务中心"));
        return rec;
    }

    /**
     * Counts VIP_UID's records in the given state; it gives the number the completed-meeting tip
     * should show.
     */
    private static int countInState(int state) {
        int n = 0;
        for (JsonObject rec : server().store().filter("recommendations", "uid", VIP_UID)) {
            if (rec.get("service_state").getAsInt() == state) {
                n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        // Drains the looper first, so fragments added by a pager turn or setup are in the
        // managers.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof One2OneFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // The pager keeps neighbouring pages alive, so a RecommendFragment counts only
                    // if its user-visible hint is set, meaning it is the page on screen. Other
                    // types are returned on their first match.
                    if (type.isInstance(c) && (!(c instanceof RecommendFragment) || c.getUserVisibleHint())) {
                        return (T) c;
                    }
                }
            }
        }
        return null;
    }

    /** Turns the recommendations pager to the page type and waits until its list has loaded. */
    private static RecommendFragment showPage(MainActivity main, int pageType) {
        // The pager item index equals the page type, which the assertion on getPageType below
        // confirms.
        main.<ViewPager>findViewById(R.id.vpOne2One).setCurrentItem(pageType);
        RecommendFragment page = child(main, RecommendFragment.class);
        assertEquals(pageType, page.getPageType());
        // The inner ListView's tag is used as the loaded mark; it stays null until the list has
        // been filled.
        assertTrue("page type " + pageType + " did not load", waitUntil(() -> listView(page).getTag() != null));
        // Gives the page a further half second so that work following the load, such as the tip
        // layout, can finish.
        settle(500);
        return page;
    }


    private static ListView listView(RecommendFragment page) {
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lvRecommend)).getRefreshableView();
    }

    /** The list's rows, or null while the no-data view shows. */
    private static ListAdapter rows(RecommendFragment page) {
        ListAdapter adapter = listView(page).getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            // With header or footer views the list wraps the adapter, so the adapter underneath is
            // unwrapped before the type check.
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        // Any adapter other than DataPagerAdapter is the no-data one, reported as null.
        return adapter instanceof DataPagerAdapter ? adapter : null;
    }

    /**
     * Linear search by cus_usid; it returns -1 when the member is absent or rows is null.
     */
    private static int position(ListAdapter rows, String cusUsid) {
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (cusUsid.equals(((Member) rows.getItem(i)).cus_usid)) {
                return i;
            }
        }
        return -1;
    }

    /** The row the list draws for the member. */
    private static View row(RecommendFragment page, String cusUsid) {
        ListAdapter rows = rows(page);
        int position = position(rows, cusUsid);
        assertTrue("no row for " + cusUsid, position >= 0);
        // Builds a fresh row view with no view to reuse; it is not the view on screen, but it
        // carries whatever listeners the adapter's getView attaches.
        return rows.getView(position, null, listView(page));
    }

    private static RecommendDetailActivity openDetail(MainActivity main, int pageType, String cusUsid) {
        RecommendFragment page = showPage(main, pageType);
        int position = position(rows(page), cusUsid);
        assertTrue("no row for " + cusUsid, position >= 0);
        ListView list = listView(page);
        // The click position counts header views, so one header turns data position 0 into list
        // position 1; the id argument is the data position.
        list.performItemClick(row(page, cusUsid), position + list.getHeaderViewsCount(), position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        RecommendDetailActivity detail = openTracked(RecommendDetailActivity.class, next);
        idle();
        return detail;
    }

    private static RecommendDetailFragment detailFragment(RecommendDetailActivity detail, String cusUsid) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Matches the detail page by the member it was built for, because the pager may hold
            // several pages at once.
            if (f instanceof RecommendDetailFragment && cusUsid.equals(((RecommendDetailFragment) f).getMember().cus_usid)) {
                return (RecommendDetailFragment) f;
            }
        }
        // Failing here names the member, which is clearer than a null dereference later.
        throw new AssertionError("no detail page for " + cusUsid);
    }

    private static EvaluateNewActivity openEvaluate(RecommendFragment page, String cusUsid) {
        // tv_comment_judge is the evaluate action, shown only on state-5 rows.
        row(page, cusUsid).findViewById(R.id.tv_comment_judge).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(EvaluateNewActivity.class.getName(), next.getComponent().getClassName());
        EvaluateNewActivity evaluate = openTracked(EvaluateNewActivity.class, next);
        idle();
        return evaluate;
    }

    private static ViewEvaluationActivity openViewEvaluation() {
        // Puts 9005 into state 6 and opens a new main screen each time it is called, so it does
        // not depend on what the test did earlier.
        state("9005", 6);
        RecommendFragment page = showPage(openMain(), 5);
        // The see-evaluation button sits inside the evaluated layout of a state-6 row.
        row(page, "3005").findViewById(R.id.see_comment_btn).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ViewEvaluationActivity.class.getName(), next.getComponent().getClassName());
        ViewEvaluationActivity view = openTracked(ViewEvaluationActivity.class, next);
        idle();
        return view;
    }

    /** Meeting: looks, home, character, property; matchmaker: dress, attitude, quality, satisfaction. */
    private static void rate(Activity evaluate, int... stars) {
        // The bar ids follow the order given in the comment above, so stars must hold at least
        // eight values, one per bar.
        int[] bars = {R.id.ratingBarEvaluateMeetingBodySize, R.id.ratingBarEvaluateMeetingHome,
                R.id.ratingBarEvaluateMeetingCharacter, R.id.ratingBarEvaluateMeetingProperty,
                R.id.ratingBarEvaluateMakerClothes, R.id.ratingBarEvaluateMakerAttitude,
                R.id.ratingBarEvaluateMakerQuality, R.id.ratingBarEvaluateMakerSatisfaction};
        for (int i = 0; i < bars.length; i++) {
            evaluate.<RatingBar>findViewById(bars[i]).setRating(stars[i]);
        }
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The dialog's ok button confirms the pending action, and the idle afterwards lets the
        // request it starts be sent.
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        // Drains the looper first, so a toast posted by the preceding click has been shown before
        // its text is read.
        idle();
        return toastText();
    }
}
