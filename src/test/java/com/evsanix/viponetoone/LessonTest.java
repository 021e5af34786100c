/*
 * Exercises the lesson, download, image-picker and photo-gallery screens under Robolectric,
 * against the test server and helpers inherited from AppTestBase. The helpers build on each other:
 * openLessonList taps through the main screen to the lesson list, shownList and titles read the
 * grid of the current category page, and openFirstLesson clicks the grid's first item and builds
 * the player from the recorded intent. Some tests edit the server's shared JSON store and undo the
 * edit in a finally block. Others hold the store's monitor so that server replies stall until the
 * block ends. Images is a content provider that serves a fixed list of file paths to the picker.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanix.viponetoone.ui.activity.MPGalleryActivity;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity;
import com.evsanix.viponetoone.ui.activity.image.ImagePreviewActivity;
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity;
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity;
import com.evsanix.viponetoone.ui.activity.video.LessonListActivity;
import com.evsanix.viponetoone.ui.activity.video.VideoDownloadActivity;
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity;
import com.evsanix.viponetoone.ui.fragment.video.LoveLessonTypeFragment;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.gensee.download.VodDownLoadStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lessons, their player and downloads, the image picker and the photo gallery. */
public class LessonTest extends AppTestBase {

    /** The main screen's service tab, whose love-lesson entry opens the lesson list. */
    static LessonListActivity openLessonList(MainActivity main) {
        // Checking the radio button switches tabs, but the service page's views may be created
        // later, so waitUntil polls for the love-lesson entry before it is clicked.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainService);
        waitUntil(() -> main.findViewById(R.id.tvServiceIntroduceLoveLesson) != null);
        main.findViewById(R.id.tvServiceIntroduceLoveLesson).performClick();
        // Under Robolectric the click only records the intent on the main activity's shadow; open
        // builds the lesson list from that intent.
        return open(LessonListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The list (by "vlistbyplay" or "vlistbytime") of the shown category, once there is one. */
    private static LoveLessonTypeFragment shownList(LessonListActivity list, String type) {
        ViewPager pager = list.findViewById(R.id.vpLessonList);
        // The adapter stays null until the category list arrives, and callers poll through
        // waitUntil, so null here means "not shown yet" rather than failure.
        if (pager.getAdapter() == null) {
            return null;
        }
        // Asks the adapter for the fragment of the page that is currently selected, so changing
        // pager.setCurrentItem changes which category is read.
        Fragment category = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        LoveLessonTypeFragment found = null;
        // A category page holds its lists as child fragments, told apart by their "type" argument.
        // The loop keeps the last match and leaves null when none has been added yet, which
        // callers treat as "keep waiting".
        for (Fragment f : category.getChildFragmentManager().getFragments()) {
            if (f instanceof LoveLessonTypeFragment && type.equals(f.getArguments().getString("type"))) {
                found = (LoveLessonTypeFragment) f;
            }
        }
        return found;
    }

    /**
     * Collects each item's title by asking the adapter for a fresh view at every position, so it
     * works even before the grid is laid out. An empty adapter gives an empty list.
     */
    private static List<String> titles(LoveLessonTypeFragment fragment) {
        List<String> titles = new ArrayList<>();
        GridView grid = fragment.getView().findViewById(R.id.gvLoveLessonTypeList);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) item.findViewById(R.id.item_love_lesson_title)).getText().toString());
        }
        return titles;
    }

    /** Puts the device on Wi-Fi (true) or on mobile data. */
    static void onWifi(boolean wifi) {
        // The active network is replaced on the ConnectivityManager shadow, so later
        // getActiveNetworkInfo calls report a connected Wi-Fi or mobile network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** On Wi-Fi, the first lesson of the first category (most played first), played from its grid. */
    static VideoPlayActivity playFirstLesson(MainActivity main) {
        // No step is needed between the grid showing and the click, so the hook is empty.
        VideoPlayActivity play = openFirstLesson(main, () -> { });
        // waitUntil returns whether the condition came true in time, which lets the assertion fail
        // with a message instead of hanging.
        assertTrue("the lesson did not start", waitUntil(() -> play.getPlayPresenter().isPlaying()));
        return play;
    }

    /** On Wi-Fi, the first lesson of the first category opened from its grid; listed runs once the grid shows. */
    private static VideoPlayActivity openFirstLesson(MainActivity main, Runnable listed) {
        // The network type is set before the list opens, so every screen reached from here sees
        // Wi-Fi.
        onWifi(true);
        LessonListActivity list = openLessonList(main);
        // Waits for both the "vlistbyplay" list and at least one title, because the grid can exist
        // before its first page of lessons arrives.
        assertTrue(waitUntil(() -> shownList(list, "vlistbyplay") != null && !titles(shownList(list, "vlistbyplay")).isEmpty()));
        // The hook runs after listing and before the click, so a server change it makes affects
        // only what the player loads. lessonWhoseRecordingLeftTheSiteSaysSo uses this to change
        // the lesson's coursewareCode.
        listed.run();
        GridView grid = shownList(list, "vlistbyplay").getView().findViewById(R.id.gvLoveLessonTypeList);
        // Position 0 and id 0 select the first, most-played lesson.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the player through create, start and resume, so its presenter is running
        // when it is returned.
        return Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
    }

    @Test
    public void lessonCategoriesShowAsTabs() {
        LessonListActivity list = openLessonList(openMainAsVip());
        TabLayout tabs = list.findViewById(R.id.tabLessonList);
        // The two tabs come from the server's category data, in the order asserted below.
        assertTrue(waitUntil(() -> tabs.getTabCount() == 2));
        assertEquals("恋爱心理", tabs.getTabAt(0).getText().toString());
        assertEquals("约会技巧", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void categoryListsLessonsByPlaysAndByTime() {
        LessonListActivity list = openLessonList(openMainAsVip());
        ViewPager pager = list.findViewById(R.id.vpLessonList);
        assertTrue(waitUntil(() -> pager.getAdapter() != null));
        // Moving to the second page makes shownList read that category, because it follows the
        // pager's current item.
        pager.setCurrentItem(1);
        assertTrue(waitUntil(() -> shownList(list, "vlistbyplay") != null && titles(shownList(list, "vlistbyplay")).size() == 2));
        assertEquals(Arrays.asList("第一次约会", "如何得体地拒绝"), titles(shownList(list, "vlistbyplay")));
        // The category page itself owns the newly-published toggle, so it is fetched by index to
        // click the toggle. The lists inside it are reached through shownList.
        Fragment category = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        category.getView().findViewById(R.id.llLoveLessonNewPublish).performClick();
        assertTrue(waitUntil(() -> shownList(list, "vlistbytime") != null && titles(shownList(list, "vlistbytime")).size() == 2));
        // The same two lessons appear in the opposite order, which shows the by-time list is
        // sorted differently from the by-play list.
        assertEquals(Arrays.asList("如何得体地拒绝", "第一次约会"), titles(shownList(list, "vlistbytime")));
    }

    @Test
    public void fullPageLoadsTheNextPage() {
        JsonArray lessons = server().store().list("lessons");
        List<JsonObject> added = new ArrayList<>();
        // Adds 21 lessons to category 1 with ids "9100" to "9120", one play each, so they sort
        // after the existing lessons in the by-play list.
        for (int i = 0; i < 21; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("video_id", "9" + (100 + i));
            l.addProperty("sort_id", 1);
            l.addProperty("title", "加课" + i);
            l.addProperty("play_num", 1);
            l.addProperty("time", "now-" + (9000000 + i));
            added.add(l);
        }
        // The server reads the store on its own thread, so the array is changed under the store's
        // monitor, the same lock that other tests hold to stall the server.
        synchronized (server().store()) {
            added.forEach(lessons::add);
        }
        try {
            LessonListActivity list = openLessonList(openMainAsVip());
            // The first page stops at 20 titles. The category then holds 2 original lessons plus
            // 21 added, 23 in all, which the second page must complete.
            assertTrue(waitUntil(() -> shownList(list, "vlistbyplay") != null && titles(shownList(list, "vlistbyplay")).size() == 20));
            LoveLessonTypeFragment fragment = shownList(list, "vlistbyplay");
            // dragging at the bottom of the list
            ScrollView scroll = fragment.getView().findViewById(R.id.scrollViewLoveLessonType);
            // Scrolling by the content's measured height puts the view at its bottom, where a drag
            // should ask for the next page.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
            // A lone move event with zero times and coordinates is enough to trigger the list's
            // bottom check.
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
            assertTrue("the next page did not come", waitUntil(() -> titles(fragment).size() == 23));
        } finally {
            synchronized (server().store()) {
                // The added lessons are removed even if an assertion fails, so other tests see the
                // original list.
                added.forEach(lessons::remove);
            }
        }
    }

    @Test
    public void lessonPlaysAndCountsThePlay() throws InterruptedException {
        // The test keeps a reference to the server's own JsonObject, so the play count the server
        // increments can be read live.
        JsonObject lesson = server().store().find("lessons", "video_id", "101");
        int plays = lesson.get("play_num").getAsInt();
        VideoPlayActivity play = playFirstLesson(openMainAsVip());
        assertEquals("认识自己", play.<TextView>findViewById(R.id.tvVideoPlayDetailTitle).getText().toString());
        assertEquals("00:05:00", play.<TextView>findViewById(R.id.tvVideoPlayAllTime).getText().toString());
        assertTrue("the play was not counted", waitUntil(() -> lesson.get("play_num").getAsInt() == plays + 1));
        play.findViewById(R.id.iBtnVideoPlayPauseResume).performClick();
        assertTrue("not paused", waitUntil(() -> !play.getPlayPresenter().isPlaying()));
        // the button takes one tap in half a second
        Thread.sleep(500);
        play.findViewById(R.id.iBtnVideoPlayPauseResume).performClick();
        assertTrue("not resumed", waitUntil(() -> play.getPlayPresenter().isPlaying()));

        // sought while paused, it plays on from the sought place
        Thread.sleep(500);
        play.findViewById(R.id.iBtnVideoPlayPauseResume).performClick();
        assertTrue("not paused", waitUntil(() -> !play.getPlayPresenter().isPlaying()));
        onWifi(true);
        SeekBar bar = play.findViewById(R.id.seekBarViewPlay);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called directly to seek
        // to 120000.
        bar.setProgress(120000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress past 120000 shows that playback resumed from the sought place rather than
        // staying paused or going back.
        assertTrue("did not play on from the sought place", waitUntil(() -> bar.getProgress() > 120000));
    }

    @Test
    public void lessonWhoseRecordingLeftTheSiteSaysSo() {
        JsonObject lesson = server().store().find("lessons", "video_id", "101");
        try {
            // The code is changed only after the list has shown, so the list still loads and only
            // the player's request meets the missing recording.
            VideoPlayActivity play = openFirstLesson(openMainAsVip(), () -> lesson.addProperty("coursewareCode", "cw101-gone"));
            assertTrue("not told the recording is missing", waitUntil(() -> "点播编号不存在或点播不存在".equals(toastText())));
            assertFalse(play.getPlayPresenter().isPlaying());
        } finally {
            // The lesson's code goes back to "cw101" whatever the outcome, because later tests
            // play the same lesson.
            lesson.addProperty("coursewareCode", "cw101");
        }
    }

    @Test
    public void fullScreenShowsItsGuideAndNextPlaysTheFollowingLesson() throws InterruptedException {
        VideoPlayActivity play = playFirstLesson(openMainAsVip());
        play.findViewById(R.id.ibtnVideoPlayFullScreen).performClick();
        // The full-screen button asks for landscape orientation and shows an overlay guide that
        // must carry an image.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        assertEquals(View.VISIBLE, play.findViewById(R.id.ivVideoPlayGuide).getVisibility());
        assertNotNull("the guide has no picture", play.<ImageView>findViewById(R.id.ivVideoPlayGuide).getDrawable());
        // the screen's buttons take one tap in half a second
        Thread.sleep(500);
        // The next button moves on to the lesson after the first one in list order, whose title
        // appears in the full-screen bar.
        play.findViewById(R.id.iBtnVideoPlayNextFull).performClick();
        assertEquals("沟通的艺术", play.<TextView>findViewById(R.id.tvVideoPlayTitleFull).getText().toString());
        assertTrue(waitUntil(() -> play.getPlayPresenter().isPlaying()));
    }

    @Test
    public void swipesSeekInTheMiddleSetTheVolumeOnTheRightAndTheBrightnessOnTheLeft() {
        VideoPlayActivity play = playFirstLesson(openMainAsVip());
        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so the level reached after the swipe is read directly.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Point screen = new Point();
        play.getWindowManager().getDefaultDisplay().getSize(screen);
        View video = play.findViewById(R.id.gsVideoPlay);
        // right by 200 pixels in five moves: 200 ms further on
        int position = play.getSeekProgress();
        long start = drag(video, 50, screen.y * 0.5f, 250, screen.y * 0.5f);
        assertEquals(position + 200, play.getSeekProgress());
        // The finger is lifted at start + 120, 20 ms after the last move at start + 100, and keeps
        // the same down time.
        video.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, 250, screen.y * 0.5f, 0));
        assertTrue(waitUntil(() -> play.findViewById(R.id.llVideoPlaySeek).getVisibility() == View.GONE));
        // up by half the screen's height: half the volume, half the brightness more
        swipeUp(video, screen.x * 0.9f, screen.y * 0.8f, screen.y * 0.3f);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7f, play.<RatingBar>findViewById(R.id.ratingBarVideoPlayVolume).getRating(), 0f);
        swipeUp(video, screen.x * 0.1f, screen.y * 0.8f, screen.y * 0.3f);
        assertEquals(1f, play.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(20f, play.<RatingBar>findViewById(R.id.ratingBarVideoPlayBrightness).getRating(), 0f);
    }

    /**
     * After the lift, the main looper is idled so that UI updates posted by the gesture run before
     * the caller's assertions.
     */
    private static void swipeUp(View view, float x, float fromY, float toY) {
        long start = drag(view, x, fromY, x, toY);
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Puts a finger down and moves it in five steps without lifting it; returns when it went down. */
    private static long drag(View view, float fromX, float fromY, float toX, float toY) {
        // Every event shares this down time. Moves come 20 ms apart, so a drag from x 50 to 250
        // goes through x 90, 130, 170, 210 and 250, ending at start + 100.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        return start;
    }

    @Test
    public void shareOffersPlatformsAndReportsTheShare() {
        VideoPlayActivity play = playFirstLesson(openMainAsVip());
        play.findViewById(R.id.llVideoPlayShare).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The share button shows a dialog fragment under the tag "ShareDialog". Idling the looper
        // first lets the fragment transaction commit.
        DialogFragment share = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertTrue(share != null && share.getDialog().isShowing());
        share.getDialog().findViewById(R.id.mShareWechat).performClick();
        // Tapping a platform reports the share to the server, and the server's reply produces the
        // success toast.
        assertTrue(waitUntil(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void downloadIsStoppedStartedAndDeletedOnTheDownloadsPage() {
        MainActivity main = openMainAsVip();
        VideoPlayActivity play = playFirstLesson(main);
        VideoDownloadActivity downloads;
        // while the test holds the server's state, the lesson's file does not come: the download runs
        synchronized (server().store()) {
            play.findViewById(R.id.llVideoPlayCache).performClick();
            downloads = openDownloads(main);
            assertTrue(waitUntil(() -> downloads.getDownloadEntities().size() == 1));
            assertEquals("认识自己", ((TextView) row(downloads).findViewById(R.id.video_download_title)).getText().toString());
            row(downloads).performClick();
            // A stop counts only when the status is STOP and a nonzero stop status has been
            // recorded.
            assertTrue("not stopped", waitUntil(() -> downloads.getDownloadEntities().get(0).getnStatus() == VodDownLoadStatus.STOP.getStatus()
                    && downloads.getDownloadEntities().get(0).getnStopStatus() != 0));
            row(downloads).performClick();
            assertTrue("not started again", waitUntil(() -> downloads.getDownloadEntities().get(0).getnStatus() != VodDownLoadStatus.STOP.getStatus()));
        }
        // Once the lock is released the file arrives, and the player's cache label changes as
        // well.
        assertTrue("not finished", waitUntil(() -> downloads.getDownloadEntities().get(0).getnStatus() == VodDownLoadStatus.FINISH.getStatus()));
        TextView cache = play.findViewById(R.id.tvVideoPlayCache);
        assertEquals("已缓存", cache.getText().toString());
        // a finished lesson plays from its file
        row(downloads).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(downloads).getNextStartedActivity().getComponent().getClassName());
        // A long press asks for confirmation, and del_video_ok confirms the deletion.
        row(downloads).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_video_ok).performClick();
        assertTrue("the download was not deleted", waitUntil(() -> downloads.getDownloadEntities().isEmpty()));
    }

    @Test
    public void anotherAccountDoesNotSeeTheCachedLesson() {
        // launchLoggedIn logs in as the first account and returns the intent the main screen is
        // built from.
        ActivityController<MainActivity> vip = Robolectric.buildActivity(MainActivity.class,
                launchLoggedIn("13800000001", "abc123")).setup();
        VideoPlayActivity play = playFirstLesson(vip.get());
        play.findViewById(R.id.llVideoPlayCache).performClick();
        // The app's toasts use a custom view, so the text is read from its tvForToast field rather
        // than from getTextOfLatestToast.
        assertEquals(play.getString(R.string.download_video_start), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tvForToast)).getText().toString());
        TextView cache = play.findViewById(R.id.tvVideoPlayCache);
        assertTrue(waitUntil(() -> "已缓存".equals(cache.getText().toString())));
        // The first account's main screen is destroyed before the second account logs in.
        vip.destroy();

        MainActivity other = Robolectric.buildActivity(MainActivity.class, launchLoggedIn("13800000003", "abc123")).setup().get();
        VideoDownloadActivity downloads = openDownloads(other);
        // the list arrived: its loading dialog is gone
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(downloads.getDownloadEntities().isEmpty());
        // With no downloads, the detail line stays hidden.
        assertEquals(View.GONE, downloads.findViewById(R.id.tvVideoDownloadDetail).getVisibility());
    }

    @Test
    public void lessonCachedWhileAnotherDownloadsWaitsItsTurn() {
        MainActivity main = openMainAsVip();
        VideoPlayActivity first = playFirstLesson(main);
        LessonListActivity list = openLessonList(main);
        assertTrue(waitUntil(() -> shownList(list, "vlistbyplay") != null && titles(shownList(list, "vlistbyplay")).size() == 2));
        GridView grid = shownList(list, "vlistbyplay").getView().findViewById(R.id.gvLoveLessonTypeList);
        // Position 1 is the second lesson, so the two players show different lessons.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        VideoPlayActivity second = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(waitUntil(() -> second.getPlayPresenter().isPlaying()));
        TextView secondCache = second.findViewById(R.id.tvVideoPlayCache);
        // while the test holds the server's state, the first lesson's file does not come
        synchronized (server().store()) {
            first.findViewById(R.id.llVideoPlayCache).performClick();
            // The first lesson's download is still stalled by the lock, so the second request is
            // queued and a toast says so.
            second.findViewById(R.id.llVideoPlayCache).performClick();
            assertEquals("当前已有缓存任务,已经添加到缓存列表", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.tvForToast)).getText().toString());
            assertTrue(waitUntil(() -> "缓存中".equals(secondCache.getText().toString())));
        }
        // After the first download finishes, the queued lesson downloads on its own.
        assertTrue("the waiting lesson was not downloaded next", waitUntil(() -> "已缓存".equals(secondCache.getText().toString())));
    }

    @Test
    public void editModeDeletesTheSelectedDownloads() throws InterruptedException {
        MainActivity main = openMainAsVip();
        VideoPlayActivity play = playFirstLesson(main);
        play.findViewById(R.id.llVideoPlayCache).performClick();
        TextView cache = play.findViewById(R.id.tvVideoPlayCache);
        assertTrue(waitUntil(() -> "已缓存".equals(cache.getText().toString())));
        VideoDownloadActivity downloads = openDownloads(main);
        assertTrue(waitUntil(() -> downloads.getDownloadEntities().size() == 1));
        // The player stores the cached file's path under "videoCache", keyed by the lesson's
        // vodId, with "" when there is none.
        File file = new File(SharedPreUtil.get("videoCache", play.vodId, ""));
        assertTrue(file.isFile());
        // the page's buttons take one tap in half a second
        downloads.findViewById(R.id.titleRightButton).performClick();
        Thread.sleep(500);
        downloads.findViewById(R.id.btnVideoDownloadDelAll).performClick();
        // After select-all, the delete button's label shows the count of selected items, here 1.
        assertEquals(downloads.getString(R.string.sure_del_x, 1), downloads.<Button>findViewById(R.id.btnVideoDownloadDel).getText().toString());
        Thread.sleep(500);
        downloads.findViewById(R.id.btnVideoDownloadDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_video_ok).performClick();
        // The list empties as soon as deletion is confirmed; removing the file may take longer, so
        // that is waited for.
        assertTrue(downloads.getDownloadEntities().isEmpty());
        // the lesson's file is gone, and the player has no local path for it
        assertTrue(waitUntil(() -> !file.exists()));
        // Deleting also clears the stored path, so the player falls back to streaming.
        assertEquals("", SharedPreUtil.get("videoCache", play.vodId, ""));
    }

    /** The downloads page, from the main screen's "my" tab. */
    static VideoDownloadActivity openDownloads(MainActivity main) {
        // Works like openLessonList, through the "my" tab's video entry.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMy);
        waitUntil(() -> main.findViewById(R.id.tvMyVideo) != null);
        main.findViewById(R.id.tvMyVideo).performClick();
        return open(VideoDownloadActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * A RecyclerView creates child views only during layout, so an exact 480 by 800 pass is forced
     * before the first row is taken. Re-measuring on every call returns the row as currently
     * bound.
     */
    private static View row(VideoDownloadActivity downloads) {
        RecyclerView rows = downloads.findViewById(R.id.rvVideoDownloadProgressDoc);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.getChildAt(0);
    }

    /** The phone's pictures, as the media store lists them. */
    public static class Images extends ContentProvider {
        /**
         * The test sets the paths before the provider is registered. Every query returns all of
         * them, whatever its arguments.
         */
        static List<String> paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has only the DATA column, which the picker reads to find each image file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickerSelectsUpToItsLimitAndPreviews() throws IOException {
        List<String> paths = new ArrayList<>();
        // A nanoTime suffix gives each run its own folder. Ten one-byte ".jpg" files stand in for
        // the pictures.
        File dir = new File(System.getProperty("java.io.tmpdir"), "picker" + System.nanoTime());
        dir.mkdirs();
        for (int i = 0; i < 10; i++) {
            File f = new File(dir, i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1});
            }
            paths.add(f.getPath());
        }
        openMainAsVip();
        Images.paths = paths;
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        ActivityController<ChatMainActivity> chatScreen = Robolectric.buildActivity(ChatMainActivity.class, new Intent()
                .putExtra(ChatMainActivity.CONTACT_UID, "7501").putExtra(ChatMainActivity.CHAT_NAME, "陈红")).setup();
        ChatMainActivity chat = chatScreen.get();
        chat.findViewById(R.id.ivChatMainAlbum).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), next.getComponent().getClassName());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, next).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rv_image_grid);
        // 11 cells are the ten pictures plus a camera cell at position 0.
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 11));
        // the first cell takes a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, waitForNextActivity(grid).getAction());
        // Selecting all 10 pictures is capped at the limit of 9, which the toast and the button's
        // count of "9/9" confirm.
        grid.<CheckBox>findViewById(R.id.cb_image_grid_all).setChecked(true);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", grid.<Button>findViewById(R.id.btn_image_grid_ok).getText().toString());
        grid.findViewById(R.id.tv_image_grid_preview).performClick();
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        // The preview opens on the first of the nine selected pictures.
        assertEquals("1/9", shown.<TextView>findViewById(R.id.tv_image_preview_title).getText().toString());
        // done: the chat shows the nine images it sends
        RecyclerView messages = chat.findViewById(R.id.recyclerViewChatMainList);
        int before = messages.getAdapter().getItemCount();
        grid.findViewById(R.id.btn_image_grid_ok).performClick();
        assertEquals(ImageGridActivity.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        // receiveResult hands the picker's result to the chat as the reply to the request made by
        // `next`.
        shadowOf(chat).receiveResult(next, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // Each selected picture adds one message, so the chat grows by exactly 9.
        assertTrue(waitUntil(() -> messages.getAdapter().getItemCount() == before + 9));
        // the chat stops watching pushes, as when the user leaves it
        chatScreen.pause().stop().destroy();
    }

    @Test
    public void centrePhotosOpenFullScreenAtTheTappedPhoto() {
        openMainAsVip();
        ServiceCenterDetailActivity centre = Robolectric.buildActivity(ServiceCenterDetailActivity.class,
                new Intent().putExtra("shop_id", "1")).setup().get();
        GridView photos = centre.findViewById(R.id.gv_activity_sercenter_address_detail_header_image);
        assertTrue(waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2));
        // Tapping position 1 of 2 opens the gallery at index 1, which the counter shows as "2/2"
        // because it counts from 1.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MPGalleryActivity.class.getName(), next.getComponent().getClassName());
        MPGalleryActivity gallery = Robolectric.buildActivity(MPGalleryActivity.class, next).setup().get();
        assertEquals(1, gallery.<ViewPager>findViewById(R.id.vpMPGallery).getCurrentItem());
        assertEquals("2/2", gallery.<TextView>findViewById(R.id.tvMPGalleryPosition).getText().toString());
        // the centre's licence board alone
        centre.findViewById(R.id.iv_authorization_broad).performClick();
        // The licence board opens the gallery with a single picture.
        MPGalleryActivity board = Robolectric.buildActivity(MPGalleryActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("1/1", board.<TextView>findViewById(R.id.tvMPGalleryPosition).getText().toString());
    }
}
