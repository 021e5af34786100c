// Stand-in server (stubs/server): accounts. Log in, register with an SMS code, find back and
// change the password, log out, push setting, version check. Phone numbers, e-mail addresses and
// passwords arrive AES-encrypted (util.encryption.AES) and are decrypted here; accounts keep the
// plain phone and password.
package server;

import com.evsanix.viponetoone.util.encryption.AES;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.StandInServer.fail;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.Store.num;
import static server.Store.str;

class AccountApi {

    void routes(Map<String, StandInServer.Handler> m) {
        m.put("login.php", this::login);
        m.put("sign.php:regcode", this::regcode);
        m.put("app_register.php", this::register);
        m.put("forgetpass.php:send", this::forgetSend);
        m.put("forgetpass.php:changepass", this::forgetChange);
        m.put("resetpass.php", this::resetPass);
        m.put("logout.php", this::logout);
        m.put("push.php:set_pushid", this::pushSet);
        m.put("service.php:version", this::version);
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    /** username: AES(phone or e-mail); password: AES(typed) or the saved AES text. */
    private JsonObject login(StandInServer.Req r) {
        Store s = r.store;
        JsonObject a = s.account(AES.decrypt(r.get("username")));
        if (a == null) {
            return fail("账号不存在");
        }
        if (!Store.passwordMatches(a, r.get("password"))) {
            return fail("账号或密码错误");
        }
        a.addProperty("token", s.newToken());
        return ok(loginData(s, a, r.base));
    }

    /** LoginEntity (bean.LoginEntity: its JSON keys are its field names). */
    static JsonObject loginData(Store s, JsonObject a, String base) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", str(a, "uid"));
        d.addProperty("jid", str(a, "uid"));
        d.addProperty("token", str(a, "token"));
        d.addProperty("cityId", str(a, "cityid"));
        d.addProperty("vipStatus", num(a, "vip_status"));
        d.addProperty("shopId", str(a, "shop_id"));
        d.addProperty("sex", num(a, "sex"));
        d.addProperty("inblacklist", num(a, "inblacklist"));
        int birthday = Store.isBirthday(a) ? 1 : 0;
        d.addProperty("isBirthday", birthday);
        d.addProperty("showBirthdayDialog", birthday);
        d.addProperty("nickname", str(a, "nickname"));
        String realname = str(a, "realname");
        d.addProperty("familyName", realname.isEmpty() ? "" : realname.substring(0, 1));
        d.add("hotLine", s.data.has("hotline") ? s.data.getAsJsonObject("hotline").deepCopy() : new JsonObject());
        JsonObject maker = s.matchmaker(str(a, "emp_id"));
        if (maker != null) {
            d.add("assistantInfo", assistant(maker, base));
        }
        return d;
    }

    /** LoginEntity.AssistantInfoBean of a matchmaker (login, and "assistant" of getcomment). */
    static JsonObject assistant(JsonObject maker, String base) {
        JsonObject m = Store.render(maker, base).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("empId", str(m, "emp_id"));
        o.addProperty("empRname", str(m, "emp_rname"));
        o.addProperty("empTelPhone", str(m, "emp_tel_phone"));
        o.addProperty("metal", num(m, "metal"));
        o.add("satisfy_total_level", m.get("satisfy_total_level"));
        o.addProperty("shop_name", str(m, "shop_name"));
        o.addProperty("tpic_url", str(m, "tpic_url"));
        o.addProperty("emp_qrcode", str(m, "emp_qrcode"));
        return o;
    }

    /** Code -1: the phone is registered already (the app offers to log in). */
    private JsonObject regcode(StandInServer.Req r) {
        String phone = AES.decrypt(r.get("phone"));
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (r.store.account(phone) != null) {
            JsonObject o = fail("该手机号已注册，请直接登录");
            o.addProperty("code", -1);
            return o;
        }
        r.store.newCode("regcode", phone);
        JsonObject o = ok();
        o.addProperty("msg", "验证码已发送");
        return o;
    }

    private JsonObject register(StandInServer.Req r) {
        Store s = r.store;
        String phone = AES.decrypt(r.get("phone"));
        String password = AES.decrypt(r.get("password"));
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (s.account(phone) != null) {
            return fail("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 20) {
            return fail("密码应为6-20个字符");
        }
        if (!s.useCode("regcode", phone, r.get("code"))) {
            return fail("验证码错误");
        }
        String uid = s.nextId("accounts", "uid", 10001);
        String cityid = r.get("cityid");
        JsonObject shop = null;
        for (JsonObject candidate : s.filter("shops", null, null)) {
            if (cityid.length() >= 2 && cityid.startsWith(str(candidate, "city"))) {
                shop = candidate;
                break;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("phone", phone);
        a.addProperty("email", "");
        a.addProperty("password", password);
        a.addProperty("nickname", r.get("nickname"));
        a.addProperty("realname", r.decoded("realname"));
        a.addProperty("sex", "f".equals(r.get("sex")) ? 2 : 1);
        for (String key : new String[]{"year", "month", "day", "height", "degree", "marriage", "income", "asset", "from"}) {
            a.addProperty(key, r.get(key));
        }
        a.addProperty("cityid", cityid);
        a.addProperty("shop_id", shop == null ? "" : str(shop, "shop_id"));
        a.addProperty("vip_status", num(s.data, "new_account_vip_status"));
        a.addProperty("inblacklist", 0);
        a.addProperty("emp_id", "");
        a.addProperty("chat_uid", "8" + uid);
        a.addProperty("token", "");
        a.addProperty("create_time", Store.now());
        s.list("accounts").add(a);
        System.out.println("[stand-in] registered uid " + uid + " phone " + phone);
        JsonObject o = ok();
        o.addProperty("msg", "注册成功");
        return o;
    }

    /** mobile_email: AES(phone or e-mail); the code goes to the log either way. */
    private JsonObject forgetSend(StandInServer.Req r) {
        String account = AES.decrypt(r.get("mobile_email"));
        if (r.store.account(account) == null) {
            return fail("该账号未注册");
        }
        r.store.newCode("forgetpass", account);
        JsonObject o = StandInServer.ok(new JsonArray());
        o.addProperty("msg", isPhone(account) ? "验证码已发送" : "邮件已发送");
        return o;
    }

    private JsonObject forgetChange(StandInServer.Req r) {
        String account = AES.decrypt(r.get("mobile"));
        String pass1 = AES.decrypt(r.get("pass1"));
        String pass2 = AES.decrypt(r.get("pass2"));
        JsonObject a = r.store.account(account);
        if (a == null) {
            return fail("该账号未注册");
        }
        if (!pass1.equals(pass2)) {
            return fail("两次输入的密码不一致");
        }
        if (!pass1.matches("[0-9a-zA-Z]{6,20}")) {
            return fail("密码格式应为6-20个字符,可由字母和数字组成");
        }
        if (!r.store.useCode("forgetpass", account, r.get("verify_code"))) {
            return fail("验证码错误");
        }
        a.addProperty("password", pass1);
        return StandInServer.ok(new JsonArray());
    }

    private JsonObject resetPass(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (!AES.decrypt(r.get("oldpass")).equals(str(a, "password"))) {
            return fail("原密码错误");
        }
        String newPass = AES.decrypt(r.get("newpass"));
        if (newPass.length() < 6 || newPass.length() > 20) {
            return fail("密码应为6-20个字符");
        }
        a.addProperty("password", newPass);
        return StandInServer.ok(new JsonArray());
    }

    private JsonObject logout(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a != null) {
            a.addProperty("token", "");
        }
        return ok();
    }

    private JsonObject pushSet(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        a.addProperty("push_set", Store.now());
        return ok();
    }

    /** VersionEntity at the top level; url "" means no update. */
    private JsonObject version(StandInServer.Req r) {
        JsonObject v = r.store.data.has("version") ? r.store.data.getAsJsonObject("version") : new JsonObject();
        JsonObject o = ok();
        boolean newer = !str(v, "url").isEmpty() && greater(str(v, "version"), r.get("version"));
        o.addProperty("msg", newer ? str(v, "msg") : "");
        o.addProperty("version", str(v, "version"));
        o.addProperty("url", newer ? Store.render(v.get("url"), r.base).getAsString() : "");
        o.addProperty("isforce", str(v, "isforce"));
        return o;
    }

    /** Whether version a is greater than b, part by part as numbers (1.10.0 > 1.9.2; a missing part is 0). */
    private static boolean greater(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** The number that part i starts with, 0 when there is none. */
    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
