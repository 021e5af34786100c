// Stand-in server (stubs/server): recommendations and meetings, evaluations and the matchmaker.
// A recommendation's service_state moves 2 (recommended) -> metconfirm -> 3 (to arrange) ->
// the matchmaker arranges a time and place (StandInServer.arrangeMeeting) -> 4 (meeting to
// confirm) -> metsure -> 5 (met, to evaluate) -> comment -> 6 (evaluated); nometsure sends a
// state-4 meeting back to 3. The list's type 1 is every state, types 2 to 6 the state of that
// number.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StandInServer.fail;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.Store.num;
import static server.Store.str;

class RecommendApi {

    private static final String[] INT_RATINGS = {"rate_cjjl_looks_level", "rate_cjjl_temper_level",
            "rate_cjjl_quality_level", "rate_cjjl_economic_level", "rate_hongniang_dressing_level",
            "rate_hongniang_attitude_level", "rate_hongniang_quality_level", "rate_hongniang_satisfy_level"};
    private static final String[] FLOAT_RATINGS = {"rate_cjjl_total_level", "rate_hongniang_satisfy_total_level"};
    private static final String[] NOTES = {"rate_cjjl_wish", "rate_cjjl_note", "rate_hongniang_note", "rate_hongniang_id"};

    void routes(Map<String, StandInServer.Handler> m) {
        m.put("cjjlrecommend.php", this::list);
        m.put("visit.php:read", this::read);
        m.put("recommend.php:detail", this::detail);
        m.put("recommend.php:metconfirm", r -> move(r, 2, 3, "已经加入到待安排"));
        m.put("recommend.php:metsure", r -> move(r, 4, 5, "成功确认本次约见"));
        m.put("recommend.php:nometsure", r -> move(r, 4, 3, "您已成功驳回此次约见"));
        m.put("recommend.php:comment_cjjl_hongniang", r -> comment(r, false));
        m.put("recommend.php:edit_comment", r -> comment(r, true));
        m.put("recommend.php:getcomment", this::getComment);
        m.put("recommend.php:cjjl_count", this::count);
        m.put("assistant.php:detail", this::maker);
        m.put("assistant.php:complain", this::complain);
    }

    private static JsonObject recommendation(Store s, String uid, String key, String value) {
        for (JsonObject rec : s.filter("recommendations", "uid", uid)) {
            if (value.equals(str(rec, key))) {
                return rec;
            }
        }
        return null;
    }

    /** A Member as the list shows it: the profile plus the recommendation's own fields. */
    private static JsonObject listItem(Store s, JsonObject rec, String base, boolean sexWord) {
        JsonObject profile = s.find("members", "cus_usid", str(rec, "cus_usid"));
        JsonObject o = profile == null ? new JsonObject() : ServiceApi.member(profile, base, sexWord);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getKey().equals("uid") && !e.getKey().equals("expire_time")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        long expire = Store.time(rec, "expire_time");
        o.addProperty("remaining_time", String.valueOf(num(rec, "service_state") == 2 && expire > Store.now()
                ? expire - Store.now() : 0));
        return o;
    }

    private JsonObject list(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        int type = r.getInt("type", 1);
        List<JsonObject> recs = r.store.filter("recommendations", "uid", str(a, "uid"));
        recs.sort((x, y) -> Long.compare(Store.time(y, "ar_create"), Store.time(x, "ar_create")));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject rec : recs) {
            if (type == 1 || num(rec, "service_state") == type) {
                rows.add(listItem(r.store, rec, r.base, false));
            }
        }
        return ok(page(rows, r.getInt("p", 1), 10));
    }

    private JsonObject read(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject rec = recommendation(r.store, str(a, "uid"), "ar_id", r.get("ar_id"));
        if (rec == null) {
            return fail("推荐不存在");
        }
        rec.addProperty("is_read", 1);
        return ok();
    }

    /** RecommendDetailEntity: the member at the top level under "info"; cust_id is the cus_usid. */
    private JsonObject detail(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject rec = recommendation(r.store, str(a, "uid"), "cus_usid", r.get("cust_id"));
        if (rec == null) {
            return fail("会员不存在");
        }
        JsonObject o = ok();
        o.add("info", listItem(r.store, rec, r.base, true));
        return o;
    }

    private JsonObject move(StandInServer.Req r, int from, int to, String done) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject rec = recommendation(r.store, str(a, "uid"), "cus_usid", r.get("cust_id"));
        if (rec == null) {
            return fail("会员不存在");
        }
        if (num(rec, "service_state") != from) {
            return fail("当前状态不能进行此操作");
        }
        rec.addProperty("service_state", to);
        if (to == 3) {
            rec.addProperty("meet_time", 0);
            rec.addProperty("meet_place", "");
            rec.addProperty("autoconfirm_time", "");
        } else if (str(rec, "rvr_id").isEmpty()) {
            rec.addProperty("rvr_id", r.store.nextId("recommendations", "rvr_id", 7001));
        }
        JsonObject o = ok();
        o.addProperty("msg", done);
        return o;
    }

    /** The matchmaker's side (no app call does it): state 3 -> 4 with a time and place. */
    static boolean arrange(Store s, String uid, String cusUsid, long meetTime, String place) {
        JsonObject rec = recommendation(s, uid, "cus_usid", cusUsid);
        if (rec == null || num(rec, "service_state") != 3) {
            return false;
        }
        rec.addProperty("service_state", 4);
        rec.addProperty("meet_time", meetTime);
        rec.addProperty("meet_place", place);
        rec.addProperty("autoconfirm_time", meetTime + 3 * 86400);
        if (str(rec, "rvr_id").isEmpty()) {
            rec.addProperty("rvr_id", s.nextId("recommendations", "rvr_id", 7001));
        }
        return true;
    }

    /** New (state 5 -> 6) or edited evaluation of the meeting rvr_id and of the matchmaker. */
    private JsonObject comment(StandInServer.Req r, boolean edit) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        String rvrId = r.get("rvr_id");
        JsonObject rec = recommendation(r.store, str(a, "uid"), "rvr_id", rvrId);
        if (rvrId.isEmpty() || rec == null) {
            return fail("约见不存在");
        }
        JsonObject eval = r.store.find("evaluations", "rvr_id", rvrId);
        if (edit ? eval == null : num(rec, "service_state") != 5) {
            return fail(edit ? "评价不存在" : "该约见不能评价");
        }
        if (eval == null) {
            eval = new JsonObject();
            eval.addProperty("rvr_id", rvrId);
            eval.addProperty("uid", str(a, "uid"));
            JsonObject profile = r.store.find("members", "cus_usid", str(rec, "cus_usid"));
            eval.addProperty("cust_id", str(profile, "cust_id"));
            r.store.list("evaluations").add(eval);
        }
        for (String key : INT_RATINGS) {
            if (r.p.containsKey(key)) {
                eval.addProperty(key, r.getInt(key, 0));
            }
        }
        for (String key : FLOAT_RATINGS) {
            if (r.p.containsKey(key)) {
                try {
                    eval.addProperty(key, Float.parseFloat(r.get(key)));
                } catch (NumberFormatException e) {
                    return fail("评分不正确");
                }
                rec.add(key, eval.get(key));
            }
        }
        for (String key : NOTES) {
            if (r.p.containsKey(key)) {
                eval.addProperty(key, r.get(key));
            }
        }
        rec.addProperty("service_state", 6);
        JsonObject o = ok();
        o.addProperty("msg", "评价成功");
        return o;
    }

    /** ViewEvalutionEntity: the evaluation under "data" and the matchmaker under "assistant". */
    private JsonObject getComment(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject eval = r.store.find("evaluations", "rvr_id", r.get("rvr_id"));
        if (eval == null || !str(eval, "uid").equals(str(a, "uid"))) {
            return fail("暂无评价");
        }
        JsonObject d = eval.deepCopy();
        d.remove("uid");
        JsonObject profile = r.store.find("members", "cust_id", str(eval, "cust_id"));
        if (profile != null) {
            JsonObject m = ServiceApi.member(profile, r.base, false);
            d.addProperty("sex", str(m, "sex"));
            d.addProperty("avatar", str(m, "avatar"));
            d.addProperty("birthday", str(m, "age"));
            d.addProperty("height", str(m, "height"));
            d.addProperty("education", str(m, "education"));
        }
        JsonObject o = ok(d);
        JsonObject maker = r.store.matchmaker(str(eval, "rate_hongniang_id").isEmpty()
                ? str(a, "emp_id") : str(eval, "rate_hongniang_id"));
        if (maker != null) {
            o.add("assistant", AccountApi.assistant(maker, r.base));
        }
        return o;
    }

    /** CommentCountEntity {count}: meetings of the asked state (type 5: met, not evaluated). */
    private JsonObject count(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        int n = 0;
        for (JsonObject rec : r.store.filter("recommendations", "uid", str(a, "uid"))) {
            if (num(rec, "service_state") == r.getInt("type", 5)) {
                n++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        return ok(d);
    }

    /** MakerEntity. */
    private JsonObject maker(StandInServer.Req r) {
        JsonObject maker = r.store.matchmaker(r.get("emp_id"));
        if (maker == null) {
            return fail("红娘不存在");
        }
        JsonObject d = Store.render(maker, r.base).getAsJsonObject();
        d.remove("chat_uid");
        return ok(d);
    }

    private JsonObject complain(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (r.get("content").trim().isEmpty() && r.get("reason").trim().isEmpty()) {
            return fail("请填写投诉内容");
        }
        Map<String, String> p = new java.util.LinkedHashMap<>(r.p);
        for (String key : new String[]{"content", "contact", "email"}) {
            p.put(key, r.decoded(key));
        }
        r.store.report("complain", p);
        JsonObject o = ok();
        o.addProperty("msg", "投诉已提交");
        return o;
    }
}
