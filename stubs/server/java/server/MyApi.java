// Stand-in server (stubs/server): the "my" side. Contracts with their PDFs (view, sign, the
// certification contracts, suspension and its cancelling, each behind an SMS code to the
// contract's phone), the POS payment lookup, the membership card and its activation codes (each
// code activates once), and coupons.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

import static server.StandInServer.fail;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.Store.num;
import static server.Store.str;

class MyApi {

    private static final java.util.List<String> SIGN_ACTIONS = Arrays.asList("signcon", "refundsigncon", "closedsigncon");
    private static final java.util.List<Integer> ACTIVE = Arrays.asList(3, 11, 12);

    void routes(Map<String, StandInServer.Handler> m) {
        m.put("contract.php", this::contracts);
        m.put("contractpdfsign.php", this::contractCode);
        m.put("creditvehicle.php", this::contractCode);
        m.put("contractpdfsign.php:pausecon", this::pause);
        m.put("contractpdfsign.php:pausestart", this::resume);
        m.put("assistant.php:conrrn", this::pos);
        m.put("my_elec_member_card.php:my_elec_card", this::card);
        m.put("my_elec_member_card.php:active_elec_card", this::activate);
        m.put("my_gift.php", this::coupons);
    }

    private static JsonObject contract(Store s, JsonObject user, String conId) {
        for (JsonObject c : s.filter("contracts", "uid", str(user, "uid"))) {
            if (conId.equals(str(c, "con_id"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject contractView(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("uid");
        o.remove("pause_from");
        return o;
    }

    /** ContractListEntity {contract, tipsarr}. */
    private JsonObject contracts(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : r.store.filter("contracts", "uid", str(a, "uid"))) {
            list.add(contractView(c));
        }
        JsonObject d = new JsonObject();
        d.add("contract", list);
        d.add("tipsarr", r.store.list("contract_tips").deepCopy());
        return ok(d);
    }

    /**
     * contractpdfsign.php and creditvehicle.php. type getcode/getcreditcode sends a code to phone
     * (the contract's mobile); checkcode/checkcreditcode checks mcode, signs for the sign actions
     * and answers the contract's PDF address in msg: pdf/<pdf_id>.pdf, and once signed
     * pdf/<pdf_id>.pdf?signed=<sign_time>, an address of its own (the app keeps each address's download).
     */
    private JsonObject contractCode(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        String type = r.get("type");
        String phone = r.get("phone");
        if (type.equals("getcode") || type.equals("getcreditcode")) {
            boolean known = false;
            for (JsonObject c : r.store.filter("contracts", "uid", str(a, "uid"))) {
                known |= phone.equals(str(c, "mobile"));
            }
            if (!known) {
                return fail("手机号与合同不符");
            }
            r.store.newCode("contract", phone);
            JsonObject o = ok();
            o.addProperty("msg", "验证码已发送");
            return o;
        }
        if (!type.equals("checkcode") && !type.equals("checkcreditcode")) {
            return fail("未知操作");
        }
        JsonObject c = contract(r.store, a, r.get("con_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        if (!r.store.useCode("contract", phone, r.get("mcode"))) {
            return fail("验证码错误");
        }
        if (SIGN_ACTIONS.contains(r.get("action"))) {
            c.addProperty("is_sign", 2);
            c.addProperty("sign_time", Store.now());
        }
        JsonObject o = ok();
        o.addProperty("msg", r.base + "pdf/" + str(c, "pdf_id") + ".pdf" + (num(c, "is_sign") >= 2 ? "?signed=" + str(c, "sign_time") : ""));
        return o;
    }

    /** pause_period / pause_type: one is the days (30 or 60), the other the reason. */
    private JsonObject pause(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject c = contract(r.store, a, r.get("con_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        if (!ACTIVE.contains(num(c, "service_status"))) {
            return fail("该合同当前不能暂停");
        }
        int days = r.getInt("pause_period", 0) >= 30 ? r.getInt("pause_period", 0) : r.getInt("pause_type", 0);
        if (days == 60 ? num(c, "pause60d") < 1 || num(c, "pause30d") < 2 : days != 30 || num(c, "pause30d") < 1) {
            return fail("暂停次数不足");
        }
        if (days == 60) {
            c.addProperty("pause60d", num(c, "pause60d") - 1);
            c.addProperty("pause30d", num(c, "pause30d") - 2);
        } else {
            c.addProperty("pause30d", num(c, "pause30d") - 1);
        }
        c.addProperty("pause_from", num(c, "service_status"));
        c.addProperty("service_status", 5);
        JsonObject o = ok();
        o.addProperty("msg", "合同已暂停");
        return o;
    }

    private JsonObject resume(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject c = contract(r.store, a, r.get("con_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        if (num(c, "service_status") != 5) {
            return fail("该合同未暂停");
        }
        c.addProperty("service_status", c.has("pause_from") ? num(c, "pause_from") : 3);
        c.remove("pause_from");
        JsonObject o = ok();
        o.addProperty("msg", "合同已恢复");
        return o;
    }

    /** PosDataBean; checkret 1 found, 2 in review, 3 nothing (with msg). */
    private JsonObject pos(StandInServer.Req r) {
        JsonObject p = r.store.find("pos", "rrn", r.get("rrn").trim());
        JsonObject d = new JsonObject();
        if (p == null) {
            d.addProperty("checkret", 3);
            JsonObject o = ok(d);
            o.addProperty("msg", "没有查询到该笔交易");
            return o;
        }
        d = p.deepCopy();
        d.remove("msg");
        d.remove("rrn");
        JsonObject o = ok(d);
        o.addProperty("msg", str(p, "msg"));
        return o;
    }

    /** ElecMembercardEntity; active_status "2" is an active card. */
    private JsonObject card(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject card = a.has("card") ? a.getAsJsonObject("card") : new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("active_status", card.has("active_status") ? str(card, "active_status") : "0");
        d.addProperty("card_level", str(card, "card_level"));
        d.addProperty("end_time", card.has("end_time") ? str(card, "end_time") : "0");
        d.addProperty("active_time", card.has("active_time") ? str(card, "active_time") : "0");
        d.addProperty("user_mobile", str(a, "phone"));
        return ok(d);
    }

    private JsonObject activate(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject code = r.store.find("activation_codes", "code", r.get("active_code").trim());
        if (code == null) {
            return fail("激活码不正确");
        }
        if (!str(code, "used_by").isEmpty()) {
            return fail("该激活码已被使用");
        }
        code.addProperty("used_by", str(a, "uid"));
        JsonObject card = new JsonObject();
        card.addProperty("active_status", "2");
        card.addProperty("card_level", str(code, "card_level"));
        card.addProperty("active_time", Store.now());
        card.addProperty("end_time", Store.now() + 365L * 86400);
        a.add("card", card);
        JsonObject o = ok();
        o.addProperty("msg", "激活成功");
        return o;
    }

    /** [Voucher]. */
    private JsonObject coupons(StandInServer.Req r) {
        JsonObject a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.filter("coupons", "uid", str(a, "uid"))) {
            JsonObject v = Store.render(c, r.base).getAsJsonObject();
            v.remove("uid");
            v.addProperty("is_expire", num(c, "endday") < Store.now() ? 1 : 0);
            out.add(v);
        }
        return StandInServer.ok(out);
    }
}
