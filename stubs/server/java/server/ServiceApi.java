// Stand-in server (stubs/server): the service side. Service introduction banner, about-us texts,
// success cases, service centres by city and their detail, the lady/gentleman showcase lists and
// profiles, the VIP application with its SMS code, the VIP status, video lessons, and the
// fire-and-forget calls (visit log, statistics, click counts, crash logs, feedback), which are
// kept in Store.reports.
package server;

import com.evsanix.viponetoone.util.encryption.AES;
import com.evsanix.viponetoone.util.encryption.Base64;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.StandInServer.fail;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.Store.num;
import static server.Store.str;

class ServiceApi {

    void routes(Map<String, StandInServer.Handler> m) {
        m.put("service_intro.php", this::intro);
        m.put("aboutus.php", this::aboutUs);
        m.put("succ_case.php", this::successCases);
        m.put("service.php:region", this::region);
        m.put("shop_detail.php", this::shopDetail);
        m.put("cjjllist.php:cjjlcity", this::showcase);
        m.put("cjjllist.php:cjjlinfo", this::showcaseInfo);
        m.put("cjjllist.php:vip_status", this::vipStatus);
        m.put("service.php:service", this::serviceFirst);
        m.put("apply_service.php:sendcode", this::applyCode);
        m.put("apply_service.php:apply", this::apply);
        m.put("video.php:slist", this::lessonCategories);
        m.put("video.php:vlistbyplay", r -> lessons(r, "play_num"));
        m.put("video.php:vlistbytime", r -> lessons(r, "time"));
        m.put("video.php:vreclist", this::recommendedLessons);
        m.put("video.php:onplay", this::played);
        m.put("service.php:vist_url", r -> report(r, "visit"));
        m.put("service.php:break", r -> report(r, "crash"));
        m.put("service.php:feedback", r -> report(r, "feedback"));
        m.put("statistic_data.php", r -> report(r, "statistic"));
        m.put("clickpv.php", r -> report(r, "clickpv"));
    }

    // ---------------------------------------------------------------- members as the app reads them

    /** A Member; sexWord gives "男"/"女" (recommendation detail) instead of "1"/"2". */
    static JsonObject member(JsonObject m, String base, boolean sexWord) {
        JsonObject o = Store.render(m, base).getAsJsonObject();
        if (sexWord) {
            o.addProperty("sex", "1".equals(str(m, "sex")) ? "男" : "女");
        }
        return o;
    }

    /** A LadyAnGentlemanEntity row. */
    static JsonObject showcaseRow(JsonObject m, String base) {
        JsonObject r = Store.render(m, base).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String key : new String[]{"cust_id", "nickname", "age", "height", "weight", "animal_name", "impress", "mobile"}) {
            o.addProperty(key, str(r, key));
        }
        o.addProperty("photo_addr", str(r, "avatar"));
        return o;
    }

    private static String cityKey(String cityid) {
        return cityid == null || cityid.length() < 2 ? "11" : cityid.substring(0, 2);
    }

    private static List<JsonObject> membersOf(Store s, String cityid, String shopId, String sex) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.filter("members", null, null)) {
            if ((cityid == null || cityKey(str(m, "cityid")).equals(cityKey(cityid)))
                    && (shopId == null || shopId.equals(str(m, "shop_id")))
                    && sex.equals(str(m, "sex"))) {
                out.add(m);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- handlers

    private JsonObject intro(StandInServer.Req r) {
        JsonObject d = new JsonObject();
        d.add("focus", Store.render(r.store.list("focus"), r.base));
        return ok(d);
    }

    private JsonObject aboutUs(StandInServer.Req r) {
        JsonObject about = r.store.data.has("about") ? r.store.data.getAsJsonObject("about") : new JsonObject();
        String action = r.get("action").isEmpty() ? "intro" : r.get("action");
        if (!about.has(action)) {
            return fail("没有该内容");
        }
        JsonObject d = new JsonObject();
        d.addProperty("content", str(about, action));
        return ok(d);
    }

    private JsonObject successCases(StandInServer.Req r) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : r.store.list("success_cases")) {
            JsonObject c = Store.render(e, r.base).getAsJsonObject();
            c.remove("content");
            all.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("topurl", r.store.data.has("success_top")
                ? Store.render(r.store.data.get("success_top"), r.base).getAsString() : "");
        d.add("succ_case", page(all, r.getInt("p", 1), 10));
        return ok(d);
    }

    /** ServiceData; image_urls is a JSON string of [{url, index}]. */
    private static JsonObject serviceData(JsonObject shop, String base) {
        JsonObject o = Store.render(shop, base).getAsJsonObject();
        JsonArray images = new JsonArray();
        int index = 0;
        for (JsonElement url : o.has("images") ? o.getAsJsonArray("images") : new JsonArray()) {
            JsonObject image = new JsonObject();
            image.addProperty("url", url.getAsString());
            image.addProperty("index", index++);
            images.add(image);
        }
        for (String key : new String[]{"images", "city", "cj_count", "jl_count"}) {
            o.remove(key);
        }
        o.addProperty("image_urls", images.toString());
        return o;
    }

    /** ServiceCenter: the centres in a city, at the top level under "list". */
    private JsonObject region(StandInServer.Req r) {
        String city = cityKey(r.get("city"));
        JsonArray list = new JsonArray();
        for (JsonObject shop : r.store.filter("shops", "city", city)) {
            list.add(serviceData(shop, r.base));
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private JsonObject shopDetail(StandInServer.Req r) {
        JsonObject shop = r.store.find("shops", "shop_id", r.get("shop_id"));
        if (shop == null) {
            return fail("服务中心不存在");
        }
        JsonObject d = new JsonObject();
        d.add("shop_info", serviceData(shop, r.base));
        d.addProperty("cj_count", num(shop, "cj_count"));
        d.addProperty("jl_count", num(shop, "jl_count"));
        for (String sex : new String[]{"1", "2"}) {
            JsonArray rows = new JsonArray();
            for (JsonObject m : membersOf(r.store, null, str(shop, "shop_id"), sex)) {
                rows.add(showcaseRow(m, r.base));
            }
            d.add("1".equals(sex) ? "m" : "f", rows);
        }
        return ok(d);
    }

    /** type 1 gentlemen, 2 ladies; cityid; p and per_page. */
    private JsonObject showcase(StandInServer.Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : membersOf(r.store, r.get("cityid"), null, r.get("type").equals("2") ? "2" : "1")) {
            rows.add(showcaseRow(m, r.base));
        }
        return ok(page(rows, r.getInt("p", 1), r.getInt("per_page", 10)));
    }

    private JsonObject showcaseInfo(StandInServer.Req r) {
        JsonObject m = r.store.find("members", "cust_id", r.get("cust_id"));
        return m == null ? fail("会员不存在") : ok(member(m, r.base, false));
    }

    private JsonObject vipStatus(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject d = new JsonObject();
        d.addProperty("shop_id", str(a, "shop_id"));
        d.addProperty("status", num(a, "vip_status") == 1 ? 1 : 2);
        d.addProperty("sex", num(a, "sex") == 2 ? "f" : "m");
        return ok(d);
    }

    /** RecommendListEntity: the first few gentlemen and ladies of the agent's city. */
    private JsonObject serviceFirst(StandInServer.Req r) {
        JsonObject a = r.user();
        String cityid = r.get("cityid").isEmpty() || "null".equals(r.get("cityid")) ? "11" : r.get("cityid");
        JsonObject d = new JsonObject();
        d.addProperty("sex", a == null ? "" : num(a, "sex") == 2 ? "f" : "m");
        d.addProperty("cityid", cityid);
        JsonObject city = r.store.find("cities", "id", cityKey(cityid));
        d.addProperty("cityname", city == null ? "" : str(city, "name"));
        d.addProperty("vip_status", a == null ? r.getInt("vip_status", 0) : num(a, "vip_status"));
        d.addProperty("shop_id", a == null ? 0 : num(a, "shop_id"));
        JsonObject first = new JsonObject();
        for (String sex : new String[]{"1", "2"}) {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject m : membersOf(r.store, cityid, null, sex)) {
                rows.add(showcaseRow(m, r.base));
            }
            first.add("1".equals(sex) ? "m" : "f", page(rows, 1, 4));
        }
        d.add("cjjlfirst", first);
        return ok(d);
    }

    private JsonObject applyCode(StandInServer.Req r) {
        String phone = AES.decrypt(r.get("phone"));
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        r.store.newCode("apply", phone);
        JsonObject o = ok();
        o.addProperty("msg", "验证码已发送");
        return o;
    }

    /** Kept in the list "applications"; a logged-in applicant's VIP status becomes 2 (applying). */
    private JsonObject apply(StandInServer.Req r) {
        String phone = AES.decrypt(r.get("phone"));
        if (!r.store.useCode("apply", phone, r.get("code"))) {
            return fail("验证码错误");
        }
        JsonObject a = r.user();
        JsonObject application = new JsonObject();
        application.addProperty("uid", a == null ? "" : str(a, "uid"));
        application.addProperty("realname", r.decoded("realname"));
        application.addProperty("phone", phone);
        application.addProperty("salary", r.get("salary"));
        application.addProperty("asset", r.get("asset"));
        application.addProperty("time", Store.now());
        r.store.list("applications").add(application);
        if (a != null && num(a, "vip_status") != 3 && num(a, "vip_status") != 1) {
            a.addProperty("vip_status", 2);
        }
        JsonObject o = ok(new JsonArray());
        o.addProperty("msg", "申请成功");
        return o;
    }

    // ---------------------------------------------------------------- lessons

    private static boolean forAttribute(JsonObject item, String attribute) {
        String a = str(item, "attribute");
        return a.isEmpty() || "0".equals(a) || a.equals(attribute);
    }

    private JsonObject lessonCategories(StandInServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.filter("lesson_categories", null, null)) {
            if (forAttribute(c, r.get("attribute"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("title", str(c, "title"));
                out.add(o);
            }
        }
        return ok(out);
    }

    /** VideoItemBean; the lesson file is at visitUrl (= url + video_id + ".mp4"). */
    private static JsonObject lesson(JsonObject l, String base) {
        JsonObject r = Store.render(l, base).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("video_id", str(r, "video_id"));
        o.addProperty("title", str(r, "title"));
        o.addProperty("thumbnail", str(r, "thumbnail"));
        o.addProperty("url", base + "lesson/");
        o.addProperty("visitUrl", base + "lesson/" + str(r, "video_id") + ".mp4");
        o.addProperty("duration", num(r, "duration"));
        o.addProperty("play_num", num(r, "play_num"));
        o.addProperty("intro", str(r, "intro"));
        o.addProperty("coursewareCode", str(r, "coursewareCode"));
        o.addProperty("downloadID", str(r, "video_id"));
        o.add("sorts", r.has("sorts") ? r.get("sorts") : new JsonArray());
        return o;
    }

    private static List<JsonObject> sortedLessons(Store s, String attribute, final String by) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : s.filter("lessons", null, null)) {
            if (forAttribute(l, attribute)) {
                all.add(l);
            }
        }
        all.sort(Comparator.comparingLong((JsonObject l) -> Store.time(l, by)).reversed());
        return all;
    }

    private JsonObject lessons(StandInServer.Req r, String by) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject l : sortedLessons(r.store, r.get("attribute"), by)) {
            if (r.get("sort_id").isEmpty() || r.get("sort_id").equals(str(l, "sort_id"))) {
                rows.add(lesson(l, r.base));
            }
        }
        return ok(page(rows, r.getInt("page", 1), r.getInt("pageSize", 20)));
    }

    private JsonObject recommendedLessons(StandInServer.Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject l : sortedLessons(r.store, r.get("attribute"), "play_num")) {
            rows.add(lesson(l, r.base));
        }
        return ok(page(rows, 1, 10));
    }

    private JsonObject played(StandInServer.Req r) {
        JsonObject l = r.store.find("lessons", "video_id", r.get("vid"));
        if (l == null) {
            return fail("视频不存在");
        }
        l.addProperty("play_num", num(l, "play_num") + 1);
        return ok();
    }

    // ---------------------------------------------------------------- reports

    /** Kept in Store.reports with the values the app URL-encoded itself decoded. */
    private JsonObject report(StandInServer.Req r, String kind) {
        java.util.LinkedHashMap<String, String> p = new java.util.LinkedHashMap<>(r.p);
        for (String key : new String[]{"url", "content", "contact", "data"}) {
            if (p.containsKey(key)) {
                p.put(key, r.decoded(key));
            }
        }
        if (p.containsKey("json_str")) {
            try {
                p.put("json_str", new String(Base64.decode(r.get("json_str")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // kept as sent
            }
        }
        r.store.report(kind, p);
        return ok();
    }
}
