// Stand-in server (stubs/server): the state it keeps in memory, seeded from data.json, plus the
// verification codes, sessions, uploads and reports it collects while running. Every handler
// works under this object's lock (StandInServer takes it per request).
package server;

import com.evsanix.viponetoone.util.encryption.AES;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    /** The whole state: the seed file's lists, changed in place by the handlers. */
    public final JsonObject data;
    /** Verification codes by purpose and target ("regcode:13800000001"), the newest per target. */
    public final Map<String, String> codes = new HashMap<>();
    /** Every code sent, one line each, in order (also printed to stdout). */
    public final List<String> smsLog = new ArrayList<>();
    /** Uploaded files by id, and their content types. */
    public final Map<Integer, byte[]> uploads = new LinkedHashMap<>();
    public final Map<Integer, String> uploadTypes = new HashMap<>();
    /** Fire-and-forget calls (visit log, statistics, crash logs, feedback, complaints, ...). */
    public final List<JsonObject> reports = new ArrayList<>();

    private final Random random = new SecureRandom();

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        resolveTimes(root, System.currentTimeMillis() / 1000);
        return new Store(root);
    }

    /** Turns the seed's "now", "now+N" and "now-N" into epoch seconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("now([+-]\\d+)?")) {
                    String rest = v.getAsString().substring(3);
                    entry.setValue(new JsonPrimitive(now + (rest.isEmpty() ? 0 : Long.parseLong(rest.replace("+", "")))));
                } else {
                    resolveTimes(v, now);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                resolveTimes(item, now);
            }
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- lists and lookups

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> filter(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (value == null || value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One greater than the largest numeric value of key in the list (at least start). */
    public String nextId(String list, String key, int start) {
        long max = start - 1;
        for (JsonElement e : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement v = o.get(key);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A numeric value (epoch seconds, counts) as a long; 0 when absent or not a number. */
    public static long time(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    public JsonObject account(String phoneOrEmail) {
        if (phoneOrEmail == null || phoneOrEmail.trim().isEmpty()) {
            return null;
        }
        String name = phoneOrEmail.trim();
        JsonObject byPhone = find("accounts", "phone", name);
        return byPhone != null ? byPhone : find("accounts", "email", name);
    }

    public JsonObject accountByUid(String uid) {
        return find("accounts", "uid", uid);
    }

    /** The account whose uid and token the request carries, or null. */
    public JsonObject session(String uid, String token) {
        JsonObject a = accountByUid(uid);
        if (a == null || token == null || token.isEmpty() || !token.equals(str(a, "token"))) {
            return null;
        }
        return a;
    }

    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    /**
     * The app sends the password AES-encrypted: typed in (login, register), or on the automatic
     * login at start as it saved it after a login, a password change or find-back.
     */
    public static boolean passwordMatches(JsonObject account, String sent) {
        String plain = str(account, "password");
        return sent != null && !plain.isEmpty()
                && sent.equals(AES.encrypt(plain));
    }

    public JsonObject matchmaker(String empId) {
        return find("matchmakers", "emp_id", empId);
    }

    /** A user's or a matchmaker's display name for a chat uid, or null when nobody has it. */
    public String chatName(String chatUid) {
        JsonObject m = find("matchmakers", "chat_uid", chatUid);
        if (m != null) {
            return str(m, "emp_rname");
        }
        JsonObject a = find("accounts", "chat_uid", chatUid);
        return a == null ? null : str(a, "nickname");
    }

    public static boolean isBirthday(JsonObject account) {
        Calendar c = Calendar.getInstance();
        return num(account, "month") == c.get(Calendar.MONTH) + 1 && num(account, "day") == c.get(Calendar.DAY_OF_MONTH);
    }

    // ---------------------------------------------------------------- verification codes

    /** Makes a 5-digit code for target, keeps it and writes it to the log. */
    public String newCode(String purpose, String target) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(purpose + ":" + target, code);
        String line = "[SMS] " + purpose + " to " + target + ": " + code;
        smsLog.add(line);
        System.out.println(line);
        return code;
    }

    /** True when code is the newest code made for target; a matching code is used up. */
    public boolean useCode(String purpose, String target, String code) {
        String key = purpose + ":" + target;
        if (code == null || code.trim().isEmpty() || !code.trim().equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The newest unused code made for target (any purpose), for tests. */
    public String lastCode(String target) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            String line = smsLog.get(i);
            if (line.contains(" to " + target + ": ")) {
                String code = line.substring(line.lastIndexOf(' ') + 1);
                if (codes.containsValue(code)) {
                    return code;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reports

    public void report(String kind, Map<String, String> params) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("time", now());
        for (Map.Entry<String, String> e : params.entrySet()) {
            r.addProperty(e.getKey(), e.getValue());
        }
        reports.add(r);
    }

    // ---------------------------------------------------------------- rendering

    /** A deep copy of e in which every string "@/x" becomes base + "x" (base ends in /vip/). */
    public static JsonElement render(JsonElement e, String base) {
        if (e == null) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/")) {
            return new JsonPrimitive(base + e.getAsString().substring(2));
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), render(entry.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(render(item, base));
            }
            return out;
        }
        return e.deepCopy();
    }
}
