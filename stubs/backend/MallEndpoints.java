// Stand-in backend endpoints (see BackendServer) added with the Mall screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

final class MallEndpoints {
    private MallEndpoints() { }

    /** The user's address with the given id. */
    static JSONObject address(Req r, JSONObject u, String id) {
        JSONObject a = st(r).find("addresses", "id", id);
        if (a == null || !u.getString("id").equals(a.getString("memberId"))) throw fail("地址不存在");
        return a;
    }

    /** Copies the form fields onto the address; a default (status 1) address makes the user's others not default. */
    static JSONObject fill(Req r, JSONObject u, JSONObject target) {
        JSONObject in = r.obj("contact");
        for (String k : new String[]{"contactName", "contactTel", "address", "detailaddress"}) {
            if (in.getString(k) == null || in.getString(k).trim().isEmpty()) throw fail("缺少参数" + k);
            target.put(k, in.getString(k).trim());
        }
        if (in.getIntValue("status") == 1) for (Object o : st(r).where("addresses", "memberId", u.getString("id"))) ((JSONObject) o).put("status", 0);
        target.put("status", in.getIntValue("status") == 1 ? 1 : 0);
        return target;
    }

    static void register(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user(), a = new JSONObject().fluentPut("id", Integer.parseInt(st(r).nextId())).fluentPut("memberId", u.getString("id"));
            fill(r, u, a);
            st(r).table("addresses").add(a);
            return done("添加成功", new JSONObject().fluentPut("id", a.getString("id")));
        }, "/mall/add_contact");
        s.on(r -> {
            JSONObject u = r.user(), a = address(r, u, r.obj("contact").getString("id"));
            fill(r, u, a);
            return done("修改成功", new JSONObject().fluentPut("id", a.getString("id")));
        }, "/mall/edit_contact");
        s.on(r -> {
            JSONObject u = r.user();
            st(r).table("addresses").remove(address(r, u, r.need("contactsId")));
            return done("删除成功");
        }, "/mall/del_contact");
    }
}
