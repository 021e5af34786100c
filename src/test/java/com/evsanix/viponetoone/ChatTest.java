/*
 * Robolectric tests of the app's chat: the conversation list on the messages tab, sending text and
 * images through SendMessageService, and messages the test server pushes over the SocketService
 * connection. Every activity a test builds goes into opened and the socket service into socket;
 * the @After method tears them down newest first and waits until the socket client's static
 * connectState reaches 4. Pushes need openMainConnected to have run first, because it finds the
 * SocketService start the main screen asked for and runs it by hand. Sends work the same way: the
 * app only records service starts, and runSendService runs them. Checks compare the app's lists
 * with the server's store, mostly through lastMessageWith.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.viponetoone.bean.ChatItemEntity;
import com.evsanix.viponetoone.bean.ConversationItemEntity;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.db.DatabaseRepository;
import com.evsanix.viponetoone.service.SendMessageService;
import com.evsanix.viponetoone.service.SocketService;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity;
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity;
import com.evsanix.viponetoone.ui.fragment.msg.MsgFragment;
import com.evsanix.viponetoone.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Conversations, chat text and images, messages pushed over the socket. */
public class ChatTest extends AppTestBase {

    /**
     * ME is the chat uid of the seeded VIP the tests log in as, and openMainConnected waits until
     * the app stores it; MAKER is the matchmaker's contact uid, expected at the top of the list.
     */
    private static final String ME = "810001";
    private static final String MAKER = "7501";

    /**
     * Null until openMainConnected runs; the teardown waits for the socket to close only when it
     * is set.
     */
    private ServiceController<SocketService> socket;
    /**
     * Controllers in the order they were built, so the teardown can destroy them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A fresh app process opens the logged-in user's chat database anew (the app's logout step). */
    @Before
    public void freshChatDatabase() {
        DatabaseRepository.Companion.closeDatabase();
    }

    /**
     * Closes what the test opened: the app keeps one socket client, an open chat zeroes its unread
     * count, and a messages tab reloads the shared chat database on each bind.
     */
    @After
    public void closeChatsAndSocket() throws ReflectiveOperationException {
        // Walking backwards destroys the newest first, for example the chat screen before the main
        // screen that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (socket != null) {
            socket.destroy();
            // The class is found by name and its static field is made accessible through
            // reflection, so the test can read the client's connection state.
            Field state = Class.forName("com.evsanix.viponetoone.service.SocketClient").getDeclaredField("connectState");
            state.setAccessible(true);
            assertTrue("the socket did not close", waitUntil(() -> {
                try {
                    // The lambda rethrows the reflective exception as an unchecked one.
                    return state.getInt(null) == 4;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @Test
    public void conversationListShowsMatchmaker() {
        // The socket is not started here, so the list comes from what the app loads on opening.
        MsgFragment msg = openMessages(openMain());
        assertTrue(waitUntil(() -> msg.getConversations().size() > 0));
        ConversationItemEntity first = msg.getConversations().get(0);
        assertEquals("陈红", first.getContactName());
        assertEquals(MAKER, first.getContactId());
        JsonObject last = lastMessageWith(MAKER);
        // The expected last message is the server's newest in either direction; an image message
        // is expected to show as the fixed image label, any other as its content.
        assertEquals("img".equals(last.get("type").getAsString()) ? "[图片消息]" : last.get("content").getAsString(),
                first.getLastMessage());
        ListView list = msg.getView().findViewById(R.id.lvMsgList);
        // getView(0, null, list) builds the first row fresh from the adapter, which checks what
        // that row would display.
        assertEquals("陈红", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvMsgItemName)).getText().toString());
    }

    @Test
    public void sendTextIsStoredByServer() {
        ChatMainActivity chat = openChat(openMainConnected());
        // The nanoTime suffix makes the text unique, so a message from an earlier test cannot
        // satisfy the checks.
        String text = "周六下午可以吗？" + System.nanoTime();
        EditText input = chat.findViewById(R.id.etChatMainAddText);
        input.setText(text);
        // The send action is expected to clear the input at once, before the message reaches the
        // server.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());
        // The send only reaches the server once the recorded SendMessageService start has been
        // run.
        runSendService();
        assertTrue(waitUntil(() -> text.equals(lastMessageWith(MAKER).get("content").getAsString())));
        assertEquals(ME, lastMessageWith(MAKER).get("from_uid").getAsString());
        ChatItemEntity shown = chat.getMessages().get(chat.getMessages().size() - 1);
        assertEquals(text, shown.getMsg());
        // The newest shown message is polled until its state reaches STATE_SEND_SUCCEED, since the
        // server's reply arrives later.
        assertTrue(waitUntil(() -> chat.getMessages().get(chat.getMessages().size() - 1).getSendState() == ChatItemEntity.STATE_SEND_SUCCEED));
    }

    @Test
    public void sendImageIsUploadedAndStoredByServer() throws IOException {
        ChatMainActivity chat = openChat(openMainConnected());
        // Granting the camera permission lets the camera button open the picker instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.ivChatMainCamera).performClick();
        Intent camera = waitForNextActivity(chat);
        assertEquals(ImageGridActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue("the camera opens the picker in take mode", camera.getBooleanExtra("TAKE", false));
        chat.findViewById(R.id.ivChatMainAlbum).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem image = new ImageItem();
        // A real PNG in the cache directory is handed back as the picker's single result, as a
        // gallery pick would be.
        image.path = picture(chat).getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image);
        Intent result = new Intent().putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, picked).putExtra("extra_is_origin", false);
        // The upload count is taken before the result is delivered, so exactly one new upload can
        // be checked.
        int uploads = server().store().uploads.size();
        shadowOf(chat).receiveResult(picker, ImageGridActivity.RESULT_CODE_ITEMS, result);
        runSendService();
        assertTrue(waitUntil(() -> "img".equals(lastMessageWith(MAKER).get("type").getAsString())));
        assertEquals(uploads + 1, server().store().uploads.size());
        // The message's fid is expected to equal the new upload count; for example, 3 uploads
        // before makes 4 after, and fid is "4".
        assertEquals(String.valueOf(server().store().uploads.size()), lastMessageWith(MAKER).get("fid").getAsString());
        assertTrue(waitUntil(() -> chat.getMessages().get(chat.getMessages().size() - 1).getSendState() == ChatItemEntity.STATE_SEND_SUCCEED));
        assertEquals("img", chat.getMessages().get(chat.getMessages().size() - 1).getMsgType());
    }

    @Test
    public void pushedMessageReachesListBadgeAndOpenChat() {
        MainActivity main = openMainConnected();
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> msg.getConversations().size() > 0));
        String first = "今晚七点见面可以吗？" + System.nanoTime();
        // A message from MAKER to ME, which the server pushes over the bound socket.
        server().sendChat(MAKER, ME, first);
        assertTrue(waitUntil(() -> first.equals(msg.getConversations().get(0).getLastMessage())));
        assertEquals(1, msg.getConversations().get(0).getUnreadCount());
        TextView badge = main.findViewById(R.id.tvMainMsgCount);
        // The main screen's badge is expected to show the same single unread message.
        assertEquals("1", badge.getText().toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse("no notification", shadowOf(notifications).getAllNotifications().isEmpty());

        ChatMainActivity chat = openChat(main);
        assertTrue(contains(chat, first));
        // Either a "0" badge or a hidden one counts as cleared once the chat is open.
        assertTrue(waitUntil(() -> "0".equals(badge.getText().toString()) || badge.getVisibility() != TextView.VISIBLE));
        // the app tells a contact's messages apart by their time, which the server gives in seconds
        long sent = Store.now();
        // Waiting until the server's seconds clock moves on gives the second message a later time
        // than the first.
        assertTrue(waitUntil(() -> Store.now() > sent));
        String second = "地点在服务中心。" + System.nanoTime();
        server().sendChat(MAKER, ME, second);
        assertTrue(waitUntil(() -> contains(chat, second)));
    }

    /** Rule: the conversation with the newest message comes first; unread messages add up in the badge. */
    @Test
    public void conversationsNewestFirstWithUnreadCounts() {
        // A message from ME to 7502 creates a second conversation before the main screen opens.
        server().sendChat(ME, "7502", "刘老师您好。");
        MainActivity main = openMainConnected();
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> msg.getConversations().size() > 1));
        settle(1000);
        server().sendChat("7502", ME, "有空聊聊吗？");
        server().sendChat("7502", ME, "明天下午可以吗？");
        // Both pushes from 7502 make it the newest conversation, with 2 unread.
        assertTrue(waitUntil(() -> "明天下午可以吗？".equals(msg.getConversations().get(0).getLastMessage())
                && msg.getConversations().get(0).getUnreadCount() == 2));
        assertEquals("7502", msg.getConversations().get(0).getContactId());
        assertEquals("2", main.<TextView>findViewById(R.id.tvMainMsgCount).getText().toString());
        server().sendChat(MAKER, ME, "我是陈红。");
        // MAKER's newer message puts it first, and the badge adds the counts up: 2 from 7502 plus
        // 1 from MAKER makes 3.
        assertTrue(waitUntil(() -> MAKER.equals(msg.getConversations().get(0).getContactId())
                && "3".equals(main.<TextView>findViewById(R.id.tvMainMsgCount).getText().toString())));
        assertEquals("7502", msg.getConversations().get(1).getContactId());
    }

    /** Rule: a pushed message that the server's history brings again is stored once. */
    @Test
    public void pushedMessageIsStoredOnce() {
        MainActivity main = openMainConnected();
        String text = "明天见。" + System.nanoTime();
        server().sendChat(MAKER, ME, text);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification shows the push arrived before the messages tab loads the
        // conversations again.
        assertTrue("not received", waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> msg.getConversations().size() > 0 && text.equals(msg.getConversations().get(0).getLastMessage())));
        ChatMainActivity chat = openChat(main);
        // Counts exact copies of the pushed text in the open chat, and exactly one is expected.
        int copies = 0;
        for (ChatItemEntity m : chat.getMessages()) {
            copies += text.equals(m.getMsg()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    /** Rule: a message that the history brings again overwrites its own row, not another contact's of the same second. */
    @Test
    public void messagesOfOneSecondFromTwoContactsKeepTheirOwnRows() {
        String text = "同一秒到的。" + System.nanoTime();
        server().sendChat(MAKER, ME, text);
        server().sendChat("7502", ME, "刘老师也在这一秒。");
        // Under the store's lock, the newest message, 7502's, gets the m_time of the message
        // before it, MAKER's, so both share one second.
        synchronized (server().store()) {
            List<JsonObject> messages = server().store().filter("messages", null, null);
            messages.get(messages.size() - 1).add("m_time", messages.get(messages.size() - 2).get("m_time"));
        }
        MainActivity main = openMain();
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> msg.getConversations().size() > 1));
        // Posting this event makes the conversation list update again, bringing the history back a
        // second time.
        VipEventManager.getInstance().postEvent(new EventBusEntity(R.id.eventbus_update_conversation_list));
        settle(1000);
        int copies = 0;
        for (ChatItemEntity m : openChat(main).getMessages()) {
            copies += text.equals(m.getMsg()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    /** Rule: a chat opened anew for another contact stays with that contact, also when the screen is rebuilt. */
    @Test
    public void chatOpenedAnewForAnotherContactStaysWithIt() {
        MainActivity main = openMainConnected();
        openChat(main);
        @SuppressWarnings("unchecked")
        ActivityController<ChatMainActivity> chat = (ActivityController<ChatMainActivity>) opened.get(opened.size() - 1);
        // newIntent hands the open chat a new intent for 7502 instead of building a second chat
        // screen.
        chat.newIntent(new Intent(chat.get(), ChatMainActivity.class)
                .putExtra(ChatMainActivity.CONTACT_UID, "7502").putExtra(ChatMainActivity.CHAT_NAME, "刘老师"));
        String text = "陈红的新消息。" + System.nanoTime();
        server().sendChat(MAKER, ME, text);
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> text.equals(msg.getConversations().get(0).getLastMessage())));
        // MAKER's push must not show up in the chat that now belongs to 7502.
        assertFalse("the first contact's message shows in the second chat", contains(chat.get(), text));
        // Android rebuilds a rotated screen from the intent that it holds last
        Intent held = chat.get().getIntent();
        chat.pause().stop().destroy();
        opened.remove(chat);
        // Building a fresh activity from the held intent acts like the rebuild after a rotation.
        ActivityController<ChatMainActivity> rotated = Robolectric.buildActivity(ChatMainActivity.class, held).setup();
        opened.add(rotated);
        ChatMainActivity rebuilt = rotated.get();
        assertEquals("刘老师", rebuilt.getTitleCenter().getText().toString());
        EditText input = rebuilt.findViewById(R.id.etChatMainAddText);
        input.setText("还在吗？");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A message sent from the rebuilt screen is expected to be addressed to 7502.
        assertEquals("7502", rebuilt.getMessages().get(rebuilt.getMessages().size() - 1).getContactUid());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the seeded VIP and opens the main screen, as openMainAsVip does. */
    private MainActivity openMain() {
        // Logs in with the seeded VIP's phone number and password.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launchLoggedIn("13800000001", "abc123")).setup();
        opened.add(main);
        return main.get();
    }

    /** The main screen with its chat socket service run as Android would, bound to the server. */
    private MainActivity openMainConnected() {
        MainActivity main = openMain();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // Drains every recorded service start and keeps the last SocketService one; any other
        // start recorded so far, including a SendMessageService start, is dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (SocketService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertNotNull("the main screen started no chat socket", start);
        // The service is created and given one start command with flags 0 and start id 1, as
        // Android would do.
        socket = Robolectric.buildService(SocketService.class, start).create().startCommand(0, 1);
        // Binding counts as done once the app stores ME as its chat uid.
        assertTrue("the socket was not bound", waitUntil(() -> ME.equals(SharedPreferencesUtil.getChatUid())));
        return main;
    }

    private static MsgFragment openMessages(MainActivity main) {
        // Checking the tab's radio button switches to the messages fragment; idling lets the
        // fragment transaction run.
        main.<RadioGroup>findViewById(R.id.rgMainTab).check(R.id.rbMainMsg);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                return (MsgFragment) f;
            }
        }
        // Thrown when no MsgFragment is attached after the tab switch.
        throw new AssertionError("no messages tab");
    }

    /** Taps the matchmaker's conversation and opens the chat it starts. */
    private ChatMainActivity openChat(MainActivity main) {
        MsgFragment msg = openMessages(main);
        assertTrue(waitUntil(() -> msg.getConversations().size() > 0));
        ListView list = msg.getView().findViewById(R.id.lvMsgList);
        // Clicks the first row; the checks below expect it to be MAKER's conversation and to start
        // ChatMainActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAKER, next.getStringExtra(ChatMainActivity.CONTACT_UID));
        // The started activity was only recorded, so it is built and set up here with the same
        // intent and tracked for teardown.
        ActivityController<ChatMainActivity> chat = Robolectric.buildActivity(ChatMainActivity.class, next).setup();
        opened.add(chat);
        shadowOf(Looper.getMainLooper()).idle();
        return chat.get();
    }


    /** Runs the send service for each message the app handed to it. */
    private static void runSendService() {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        // Each SendMessageService start gets its own rising start id; starts of other services are
        // dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (SendMessageService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(SendMessageService.class, i).create().startCommand(0, ++n);
            }
        }
        // Zero means the app did not record any SendMessageService start.
        assertTrue("nothing was handed to the send service", n > 0);
    }

    private static JsonObject lastMessageWith(String other) {
        JsonObject last = null;
        // Walks the stored messages in the store's order and keeps the last match; if none matches
        // it returns null, and callers then fail with NullPointerException.
        for (JsonObject m : server().store().filter("messages", null, null)) {
            String from = m.get("from_uid").getAsString();
            String to = m.get("to_uid").getAsString();
            // A message counts in either direction between ME and the other uid.
            if ((ME.equals(from) && other.equals(to)) || (other.equals(from) && ME.equals(to))) {
                last = m;
            }
        }
        return last;
    }

    private static boolean contains(ChatMainActivity chat, String text) {
        // Exact match on the message text; a message whose text only contains the given string
        // does not count.
        for (ChatItemEntity m : chat.getMessages()) {
            if (text.equals(m.getMsg())) {
                return true;
            }
        }
        return false;
    }

    private static File picture(Context context) throws IOException {
        // A 64 by 48 red bitmap written as PNG; PNG is lossless, so the quality of 100 has no
        // effect, and each call overwrites picked.png.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
