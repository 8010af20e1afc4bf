// Stand-in backend endpoints (see BackendServer) added with the RealWallet screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONObject;

final class RealWalletEndpoints {
    private RealWalletEndpoints() { }

    /** A refused payment as the withdraw screens read it: data.status "Fail" / "Npass" with respMsg, and status 0 with message. */
    static JSONObject refuse(String status, String message) {
        return ok(new JSONObject().fluentPut("status", status).fluentPut("respMsg", message)).fluentPut("status", 0).fluentPut("message", message);
    }

    static void register(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user();
            java.math.BigDecimal amount = new java.math.BigDecimal(r.need("amount"));
            if (amount.signum() <= 0) return refuse("Fail", "金额不正确");
            JSONObject card = r.p("bankId") == null ? null : st(r).find("bankCards", "id", r.p("bankId"));
            if (r.p("bankId") != null && (card == null || !u.getString("id").equals(card.getString("memberId")))) return refuse("Fail", "银行卡不存在");
            if (u.getString("payPass") == null) return refuse("Npass", "请先设置支付密码");
            if (!u.getString("payPass").equals(r.need("paypass"))) return refuse("Fail", "支付密码错误");
            if (u.getBigDecimal("balance").compareTo(amount) < 0) return refuse("Fail", "余额不足");
            bill(r, u, "提现", amount, false, card == null ? "提现到银行卡" : "提现到" + card.getString("bankName") + "(" + card.getString("tailNo") + ")");
            return done("提现成功", new JSONObject().fluentPut("respMsg", "提现成功"));
        }, "/finance/postwithdraw");
        s.on(r -> {
            JSONObject u = r.user();
            String swift = u.getString("swift");
            return ok("<html><body><h3>开通跨境收款</h3>" + (swift == null ? "<p>您尚未开通SWIFT收款账户</p>"
                    : "<p>户名：" + u.getString("accountName") + "</p><p>开户行：" + u.getString("branchName") + "</p><p>SWIFT：" + swift + "</p>") + "</body></html>");
        }, "/send/openSwift");
        s.on(r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"images1", "images2"}) {
                u.put(k, st(r).upload(java.util.Base64.getMimeDecoder().decode(r.need(k).replaceFirst("^data:[^,]*,", "")), ".png"));
            }
            return ok(new JSONObject().fluentPut("status", "SUCCESS").fluentPut("respMsg", "上传成功"));
        }, "/member/speupload");
        s.on(r -> {
            JSONObject acc = r.user().getJSONObject("enterpriseAccount");
            acc = acc == null ? new JSONObject() : copy(acc);
            for (Object o : st(r).db.getJSONObject("dicts").getJSONArray("证件类型")) {
                if (((JSONObject) o).getString("num").equals(acc.getString("enterpriseCardType"))) acc.put("enterType", ((JSONObject) o).getString("name"));
            }
            return ok(new JSONObject().fluentPut("enterpriseAccount", acc));
        }, "/real/get_my_account_info");
    }
}
