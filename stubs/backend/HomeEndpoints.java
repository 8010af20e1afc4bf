// Stand-in backend endpoints (see BackendServer) added with the Home screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

final class HomeEndpoints {
    private HomeEndpoints() { }

    /** True when class id is classId or lies below it. */
    static boolean under(Req r, String id, String classId) {
        while (id != null) {
            if (id.equals(classId)) return true;
            JSONObject c = st(r).find("goodsClasses", "id", id);
            id = c == null ? null : c.getString("parentId");
        }
        return false;
    }

    /** Paid orders (waiting for shipment up to evaluation) that hold the goods. */
    static int sold(Req r, String goodsId) {
        int n = 0;
        for (Object o : st(r).table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("status") < 2 || order.getIntValue("status") > 5) continue;
            for (Object l : order.getJSONArray("goods")) if (goodsId.equals(((JSONObject) l).getString("goodsId"))) { n++; break; }
        }
        return n;
    }

    static void register(BackendServer s) {
        // The goods on sale in a class and its sub-classes, read by MallRecyclerAdapter ("Price", "nums").
        s.on(r -> {
            String classId = r.need("classId");
            JSONArray out = new JSONArray();
            for (Object o : st(r).table("goods")) {
                JSONObject g = (JSONObject) o;
                if (!g.getBooleanValue("onSale") || !under(r, g.getString("classId"), classId)) continue;
                out.add(copy(g).fluentPut("Price", g.getString("price")).fluentPut("nums", sold(r, g.getString("goodsId"))));
            }
            return ok(page(out, r));
        }, "/mall/get_class_goods");
    }
}
