// Stand-in backend endpoints (see BackendServer) added with the Order screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class OrderEndpoints {
    private OrderEndpoints() { }

    /** An order's offers grouped by service type, as the order detail's offerList: [{id, serviceType, list}]. */
    static JSONArray offerGroups(Store store, String orderId) {
        JSONArray groups = new JSONArray();
        for (Object t : store.table("serviceTypes")) {
            JSONArray list = new JSONArray();
            for (Object o : store.where("offers", "orderId", orderId)) if (((JSONObject) t).getString("id").equals(((JSONObject) o).getString("serviceType"))) list.add(o);
            groups.add(copy((JSONObject) t).fluentPut("list", list));
        }
        return groups;
    }

    /** The express trace of an order, newest first: shipped, then received. */
    static JSONArray trace(JSONObject o) {
        JSONArray list = new JSONArray();
        if (o.getString("realSendTime") != null && !o.getString("realSendTime").isEmpty())
            list.add(new JSONObject().fluentPut("datetime", o.getString("realSendTime")).fluentPut("remark", "卖家已发货 " + o.getString("expressName") + " " + o.getString("expressNo")));
        if (o.getIntValue("status") == 4 || o.getIntValue("status") == 5)
            list.add(0, new JSONObject().fluentPut("datetime", o.getString("updateTime")).fluentPut("remark", "买家已确认收货"));
        return list;
    }

    /** The order for its buyer or seller, or for a service provider (frole 8, 9, 10) who may quote on it. */
    static JSONObject readable(BackendServer.Req r) {
        JSONObject u = r.user(), o = st(r).find("orders", "orderId", r.need("orderId"));
        return o != null && java.util.Arrays.asList("8", "9", "10").contains(u.getString("frole")) ? o : order(r, u, "orderId");
    }

    static void register(BackendServer s) {
        s.on(r -> {
            r.user();
            return ok(st(r).table("serviceTypes"));
        }, "/order/service_order_type");
        s.on(r -> {
            JSONObject u = r.user(), o = st(r).find("orders", "orderId", r.need("orderId"));
            if (o == null) throw fail("订单不存在");
            r.d("servicePrice");
            st(r).table("offers").add(new JSONObject().fluentPut("serviceID", st(r).nextId()).fluentPut("orderId", o.getString("orderId"))
                    .fluentPut("serviceType", r.need("serviceType")).fluentPut("servicePrice", r.need("servicePrice")).fluentPut("serviceTitle", r.need("serviceTitle")).fluentPut("serviceName", u.getString("enterpriseName") == null || u.getString("enterpriseName").isEmpty() ? u.getString("realname") : u.getString("enterpriseName"))
                    .fluentPut("serviceContent", r.need("serviceContent")).fluentPut("memberId", u.getString("id")).fluentPut("memberName", u.getString("realname"))
                    .fluentPut("isCheck", 0).fluentPut("updateTime", now()));
            return done("报价成功");
        }, "/order/offer_for_order");
        s.on(r -> {
            r.user();
            JSONObject offer = st(r).find("offers", "serviceID", r.need("serviceId"));
            if (offer == null) throw fail("报价不存在");
            return ok(offer);
        }, "/order/service_detail");
    }
}
