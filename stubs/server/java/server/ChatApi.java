// Stand-in server (stubs/server): chat. The WebSocket (Java-WebSocket's server, HTTP port + 1)
// greets each connection with {"type":"init","client_id":"<id>"}; bind.php ties that client id
// to the user's chat uid. contacts.php lists the conversations and the message history,
// send.php stores a message and pushes it to the receiver's sockets, file.php keeps an uploaded
// image and answers its address.
//
// A pushed frame is one JSON object that reads both ways: as a SocketBean (type, client_id, uid,
// data = the message as a JSON string) and, at the top level, as a ChatItemEntity (content,
// m_time in seconds, type "message"|"img", from_uid, to_uid, fid, name, id).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static server.StandInServer.fail;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.Store.str;

class ChatApi {

    private final Store store;
    /** Open sockets by client id, and the chat uid each is bound to. */
    private final Map<String, WebSocket> sockets = new HashMap<>();
    private final Map<String, String> boundChatUid = new HashMap<>();
    private final AtomicInteger nextClient = new AtomicInteger(1);
    private WebSocketServer socketServer;

    ChatApi(Store store) {
        this.store = store;
    }

    void routes(Map<String, StandInServer.Handler> m) {
        m.put("chat/application/bind.php", this::bind);
        m.put("chat/application/contacts.php", this::contacts);
        m.put("chat/application/send.php", this::send);
        m.put("chat/application/file.php", this::upload);
    }

    // ---------------------------------------------------------------- socket

    void startSocket(int port) throws IOException {
        final CountDownLatch started = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        socketServer = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String clientId = "c" + nextClient.getAndIncrement();
                conn.setAttachment(clientId);
                synchronized (store) {
                    sockets.put(clientId, conn);
                }
                JsonObject init = new JsonObject();
                init.addProperty("type", "init");
                init.addProperty("client_id", clientId);
                conn.send(init.toString());
                System.out.println("[stand-in] socket open " + clientId);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                String clientId = conn.getAttachment();
                synchronized (store) {
                    sockets.remove(clientId);
                    boundChatUid.remove(clientId);
                }
                System.out.println("[stand-in] socket closed " + clientId);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                System.out.println("[stand-in] socket " + conn.getAttachment() + " says " + message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    failure[0] = ex;
                    started.countDown();
                } else {
                    System.out.println("[stand-in] socket error " + ex);
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socketServer.setReuseAddr(true);
        socketServer.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("chat socket did not start on port " + port);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (failure[0] != null) {
            throw new IOException("chat socket on port " + port + ": " + failure[0], failure[0]);
        }
    }

    void stopSocket() {
        try {
            socketServer.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The ChatItemEntity form of a stored message. */
    private JsonObject item(JsonObject msg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(msg, "id"));
        o.addProperty("content", str(msg, "content"));
        o.addProperty("m_time", Store.time(msg, "m_time"));
        o.addProperty("type", str(msg, "type"));
        o.addProperty("from_uid", str(msg, "from_uid"));
        o.addProperty("to_uid", str(msg, "to_uid"));
        o.addProperty("fid", str(msg, "fid"));
        String name = store.chatName(str(msg, "from_uid"));
        o.addProperty("name", name == null ? "" : name);
        o.addProperty("client_id", "");
        return o;
    }

    JsonObject newMessage(String from, String to, String type, String content, String fid) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", store.nextId("messages", "id", 1));
        msg.addProperty("from_uid", from);
        msg.addProperty("to_uid", to);
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("fid", fid.isEmpty() ? "0" : fid);
        msg.addProperty("m_time", Store.now());
        msg.addProperty("delivered", false);
        store.list("messages").add(msg);
        return msg;
    }

    /** Pushes msg to every socket bound to its receiver; delivered once one took it. */
    void deliver(JsonObject msg) {
        JsonObject item = item(msg);
        for (Map.Entry<String, String> bound : boundChatUid.entrySet()) {
            WebSocket conn = sockets.get(bound.getKey());
            if (conn != null && conn.isOpen() && bound.getValue().equals(str(msg, "to_uid"))) {
                JsonObject frame = item.deepCopy();
                frame.addProperty("client_id", bound.getKey());
                frame.addProperty("uid", bound.getValue());
                frame.addProperty("data", item.toString());
                conn.send(frame.toString());
                msg.addProperty("delivered", true);
                System.out.println("[stand-in] pushed message " + str(msg, "id") + " to " + bound.getKey());
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** SocketBindUserEntity; chat_uid is what the app sends as from_uid afterwards. */
    private JsonObject bind(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        String clientId = r.get("client_id");
        if (!sockets.containsKey(clientId)) {
            return fail("连接不存在");
        }
        boundChatUid.put(clientId, str(a, "chat_uid"));
        JsonObject d = new JsonObject();
        d.addProperty("crm_id", str(a, "uid"));
        d.addProperty("chat_uid", str(a, "chat_uid"));
        d.addProperty("true_name", str(a, "realname"));
        d.addProperty("mobile", str(a, "phone"));
        d.addProperty("email", str(a, "email"));
        d.addProperty("uid_type", "1");
        d.addProperty("create_time", str(a, "create_time"));
        // messages that came while nobody was bound
        for (JsonObject msg : store.filter("messages", "to_uid", str(a, "chat_uid"))) {
            if (!msg.get("delivered").getAsBoolean()) {
                deliver(msg);
            }
        }
        return ok(d);
    }

    /**
     * ContactsAndHistoryEntity: the conversations under "data" (the user's matchmaker first,
     * then everybody the user has messages with), all the user's messages under "message".
     * unmsg_num counts messages not yet delivered; this answer delivers them.
     */
    private JsonObject contacts(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        String me = str(a, "chat_uid");
        Map<String, JsonObject> conversations = new LinkedHashMap<>();
        JsonObject maker = store.matchmaker(str(a, "emp_id"));
        if (maker != null) {
            conversations.put(str(maker, "chat_uid"), conversation(str(maker, "chat_uid")));
        }
        JsonArray history = new JsonArray();
        List<JsonObject> undelivered = new ArrayList<>();
        for (JsonObject msg : store.filter("messages", null, null)) {
            boolean mine = me.equals(str(msg, "from_uid"));
            if (!mine && !me.equals(str(msg, "to_uid"))) {
                continue;
            }
            history.add(item(msg));
            String other = mine ? str(msg, "to_uid") : str(msg, "from_uid");
            JsonObject c = conversations.get(other);
            if (c == null) {
                c = conversation(other);
                conversations.put(other, c);
            }
            c.addProperty("m_time", str(msg, "m_time"));
            c.addProperty("msg", "img".equals(str(msg, "type")) ? "[图片消息]" : str(msg, "content"));
            if (!mine && !msg.get("delivered").getAsBoolean()) {
                c.addProperty("unmsg_num", c.get("unmsg_num").getAsInt() + 1);
                undelivered.add(msg);
            }
        }
        for (JsonObject msg : undelivered) {
            msg.addProperty("delivered", true);
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : conversations.values()) {
            data.add(c);
        }
        JsonObject o = ok(data);
        o.add("message", history);
        return o;
    }

    /** ConversationItemEntity; type 2 is a matchmaker, 1 anybody else; id is the to_emp. */
    private JsonObject conversation(String chatUid) {
        JsonObject maker = store.find("matchmakers", "chat_uid", chatUid);
        JsonObject c = new JsonObject();
        String name = store.chatName(chatUid);
        c.addProperty("name", name == null ? chatUid : name);
        c.addProperty("m_time", "0");
        c.addProperty("msg", "");
        c.addProperty("to_uid", chatUid);
        c.addProperty("unmsg_num", 0);
        c.addProperty("emp_sex", maker == null ? "" : str(maker, "sex"));
        c.addProperty("type", maker == null ? 1 : 2);
        c.addProperty("id", maker == null ? "" : str(maker, "emp_id"));
        return c;
    }

    /** from_uid (the user's chat uid), to_uid, type 0 text | 1 image, fid, chat_message. */
    private JsonObject send(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (!str(a, "chat_uid").equals(r.get("from_uid"))) {
            return fail("发送者不正确");
        }
        if (store.chatName(r.get("to_uid")) == null) {
            return fail("联系人不存在");
        }
        if (r.get("chat_message").isEmpty()) {
            return fail("消息不能为空");
        }
        deliver(newMessage(r.get("from_uid"), r.get("to_uid"), "1".equals(r.get("type")) ? "img" : "message",
                r.get("chat_message"), r.get("fid")));
        return ok();
    }

    /** UploadImageEntity {code, msg, url, id} at the top level; no session parameters come here. */
    private JsonObject upload(StandInServer.Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return fail("没有收到文件");
        }
        if (store.chatName(r.get("from_uid")) == null) {
            return fail("发送者不正确");
        }
        int id = store.uploads.size() + 1;
        String fileName = r.fileNames.get("file");
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "png";
        store.uploads.put(id, file);
        store.uploadTypes.put(id, ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ? "image/jpeg" : "image/" + ext.toLowerCase());
        JsonObject o = ok();
        o.addProperty("url", r.base + "upload/" + id + "." + ext);
        o.addProperty("id", id);
        return o;
    }
}
