// Stand-in backend endpoints (see BackendServer): one small handler per path, reading and writing the Store.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

final class Endpoints {
    private Endpoints() { }

    static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("status", 1).fluentPut("code", 200).fluentPut("message", "操作成功").fluentPut("data", data);
    }

    static JSONObject ok() { return ok(null); }

    static Fail fail(String message) { return new Fail(0, message); }

    static Store st(Req r) { return r.store; }

    /** The account as the app reads it (/member): everything but the passwords. */
    static JSONObject profile(JSONObject a) {
        JSONObject v = (JSONObject) a.clone();
        v.remove("password");
        v.remove("payPass");
        v.put("paysalt", a.getString("payPass") == null ? "" : "salt" + a.getString("id"));
        return v;
    }

    /** A page of a list: page (1-based) and size as the app sends them. */
    static JSONArray page(JSONArray all, Req r) {
        int page = Math.max(1, r.i("page", 1)), size = r.i("size", 10), from = Math.min(all.size(), (page - 1) * size);
        return new JSONArray(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** An action's answer: status and message both at the top and inside data (callers read either). */
    static JSONObject done(String message, JSONObject extra) {
        JSONObject d = extra == null ? new JSONObject() : extra;
        d.put("status", 1);
        d.put("code", 1);
        d.put("message", message);
        return ok(d).fluentPut("message", message);
    }

    static JSONObject done(String message) { return done(message, null); }

    static String now() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); }

    static JSONObject copy(JSONObject o) { return (JSONObject) o.clone(); }

    static JSONObject goods(Req r, String id) {
        JSONObject g = st(r).find("goods", "goodsId", id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    static JSONObject shop(Req r, String id) {
        JSONObject s = st(r).find("shops", "enterpriseId", id);
        if (s == null) throw fail("店铺不存在");
        return s;
    }

    static void register(BackendServer s) {
        account(s);
        registration(s);
        home(s);
        mall(s);
        orders(s);
        demands(s);
        settings(s);
        real(s);
        wallet(s);
        misc(s);
        HomeEndpoints.register(s);
        MallEndpoints.register(s);
        OrderEndpoints.register(s);
        RealWalletEndpoints.register(s);
        ChatEndpoints.register(s);
        BusinessEndpoints.register(s);
    }

    // ---- start, login, profile ------------------------------------------------------------------------------------

    static void account(BackendServer s) {
        s.on(r -> {
            JSONObject a = st(r).find("accounts", "username", r.need("userName"));
            if (a == null || !a.getString("password").equals(r.need("password"))) throw fail("用户名或密码错误");
            return ok(profile(a)).fluentPut("token", st(r).login(a));
        }, "/auth");
        s.on(r -> ok(profile(r.user())), "/member");
        s.on(r -> {
            r.user();
            st(r).tokens.remove(r.token);
            return ok("退出成功");
        }, "/logout");
        s.on(r -> {
            JSONObject v = st(r).db.getJSONObject("version");
            return ok(v).fluentPut("version", v.getString("version")).fluentPut("url", v.getString("url"));
        }, "/version/getversion");
    }

    // ---- registration, forgot password ----------------------------------------------------------------------------

    static JSONObject newAccount(Req r, String name, String password, String frole) {
        if (st(r).find("accounts", "username", name) != null) throw fail("该账号已注册");
        JSONObject a = new JSONObject().fluentPut("id", st(r).nextId()).fluentPut("username", name).fluentPut("password", password)
                .fluentPut("realname", "").fluentPut("email", name.contains("@") ? name : "").fluentPut("regType", name.contains("@") ? 2 : 1)
                .fluentPut("frole", frole).fluentPut("isReal", 0).fluentPut("isEnter", 0).fluentPut("isStep", 0).fluentPut("avatar", "")
                .fluentPut("balance", 0).fluentPut("recomCode", "RC" + name.hashCode() % 100000).fluentPut("tradeType", 1);
        st(r).accounts.add(a);
        return a;
    }

    static void code(Req r, String codeId, String code, String target) {
        if (!st(r).checkCode(codeId, code, target)) throw fail("验证码错误");
    }

    static void registration(BackendServer s) {
        s.on(r -> ok(st(r).table("roles")), "/reg/get_frole");
        s.on(r -> {
            String target = r.path.endsWith("_email") ? r.need("email") : r.path.endsWith("_phone") ? r.need("phone") : r.need("mobile");
            if ("1".equals(r.p("actType")) && st(r).find("accounts", "username", target) != null) throw fail("该账号已注册");
            String id = st(r).sendCode(target);
            return done("验证码已发送", new JSONObject().fluentPut("codeId", id).fluentPut("codeid", id));
        }, "/send/regCode", "/send/regCode_phone", "/send/regCode_email");
        s.on(r -> {
            code(r, r.need("codeid"), r.need("code"), null);
            return done("验证成功");
        }, "/send/check_code");
        s.on(r -> {
            code(r, r.need("codeId"), r.need("code"), r.need("phone"));
            JSONObject a = newAccount(r, r.need("phone"), r.need("password"), r.need("frole"));
            if (r.p("recomCode") != null && !r.p("recomCode").isEmpty()) a.put("recommender", r.p("recomCode"));
            return done("注册成功", new JSONObject().fluentPut("memberId", a.getString("id")));
        }, "/reg/register");
        s.on(r -> {
            code(r, r.need("codeid"), r.need("code"), r.need("mobile"));
            JSONObject a = newAccount(r, r.need("mobile"), r.need("password"), "1");
            return done("注册成功", new JSONObject().fluentPut("memberId", a.getString("id")));
        }, "/reg/reg");
        s.on(r -> ok(new JSONObject().fluentPut("isExists", st(r).find("accounts", "username", r.need("phone")) == null ? 0 : 1)), "/member/member_is_exists");
        s.on(r -> {
            code(r, r.need("codeid"), r.need("code"), r.need("mobile"));
            JSONObject a = st(r).find("accounts", "username", r.need("mobile"));
            if (a == null) throw fail("此手机号未注册");
            a.put("password", r.need("password"));
            return done("密码修改成功");
        }, "/reg/forget");
    }

    // ---- home feed -------------------------------------------------------------------------------------------------

    /** A shop card: the shop with up to 3 of its goods (goodsArrays). */
    static JSONObject shopCard(Req r, JSONObject shop) {
        JSONArray goods = st(r).where("goods", "holder", shop.getString("enterpriseId"));
        JSONObject c = copy(shop);
        c.put("goodsArrays", new JSONArray(goods.subList(0, Math.min(3, goods.size()))));
        c.put("follow", String.valueOf(st(r).where("shopFollows", "enterpriseId", shop.getString("enterpriseId")).size()));
        return c;
    }

    static JSONArray shopCards(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : st(r).table("shops")) out.add(shopCard(r, (JSONObject) o));
        return out;
    }

    static JSONArray news(Req r) {
        JSONArray out = new JSONArray();
        String cid = r.p("cid");
        for (Object o : st(r).table("news")) if (cid == null || cid.equals(((JSONObject) o).getString("cid"))) out.add(o);
        return out;
    }

    static void home(BackendServer s) {
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).table("banners")) if (((JSONObject) o).getIntValue("status") == 1) out.add(o);
            return ok(out);
        }, "/info/get_banner_list");
        s.on(r -> {
            JSONArray all = news(r);
            return ok(new JSONObject().fluentPut("info", page(all, r)).fluentPut("count", all.size()).fluentPut("size", r.i("size", 10)));
        }, "/info/get_info_list");
        s.on(r -> ok(news(r)), "/info/getlist");
        s.on(r -> {
            JSONObject u = r.path.endsWith("_no") ? null : r.user();
            JSONArray classes = st(r).where("goodsClasses", "parentId", "0"), demands = new JSONArray();
            for (Object o : st(r).table("demands")) if (u == null || !u.getString("id").equals(((JSONObject) o).getString("memberId"))) demands.add(o);
            JSONArray ex = st(r).table("exhibitions");
            return ok(new JSONObject().fluentPut("bannerTwoList", st(r).where("banners", "classId", 2)).fluentPut("goodsClass", classes)
                    .fluentPut("enterpriseInfo", shopCards(r)).fluentPut("demand", new JSONArray(demands.subList(0, Math.min(3, demands.size()))))
                    .fluentPut("exhibition", ex.isEmpty() ? null : ex.get(0)).fluentPut("isReal", u == null ? "0" : u.getString("isReal")));
        }, "/mall_info", "/mall_info_no");
        s.on(r -> {
            JSONObject t = st(r).find("themes", "id", r.need("id"));
            if (t == null) throw fail("活动不存在");
            JSONObject v = copy(t);
            JSONArray names = new JSONArray();
            for (Object id : t.getJSONArray("supplierIds")) names.add(shop(r, (String) id).getString("enterpriseName"));
            v.put("supplierId", new JSONObject().fluentPut("supplierIds", t.getJSONArray("supplierIds")).fluentPut("supplierObjects", names));
            JSONArray floors = new JSONArray();
            for (Object o : t.getJSONArray("floors")) {
                JSONObject f = copy((JSONObject) o);
                JSONArray gs = new JSONArray();
                for (Object id : f.getJSONArray("goodsIds")) gs.add(goods(r, (String) id));
                f.put("goodsObjects", gs);
                floors.add(f);
            }
            v.put("goodsId", floors);
            return ok(v);
        }, "/info/getActiveInfo");
        s.on(r -> {
            String q = r.p("condition") == null ? "" : r.p("condition").trim();
            JSONArray out = new JSONArray();
            if ("0".equals(r.p("type"))) {
                for (Object o : st(r).table("goods")) {
                    JSONObject g = (JSONObject) o;
                    if (g.getBooleanValue("onSale") && (g.getString("goodsName").contains(q) || g.getString("className").contains(q))) out.add(g);
                }
            } else {
                for (Object o : shopCards(r)) if (((JSONObject) o).getString("enterpriseName").contains(q)) out.add(o);
            }
            return ok(page(out, r));
        }, "/mall/mall_search", "/mall/mall_search_no");
        s.on(r -> ok(page(shopCards(r), r)), "/mall/get_more_enterprise");
        s.on(r -> ok(st(r).where("goodsClasses", "parentId", "0")), "/mall/get_goods_class", "/mall/get_goods_type_list");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("goodsClasses", "parentId", r.need("classId"))) {
                JSONObject c = copy((JSONObject) o);
                c.put("child", st(r).where("goodsClasses", "parentId", c.getString("id")));
                out.add(c);
            }
            return ok(out);
        }, "/mall/get_goods_class_list");
        s.on(r -> {
            JSONObject e = st(r).find("exhibitions", "exhibitionId", r.need("exhibitionId"));
            if (e == null) throw fail("展会不存在");
            JSONObject ex = copy(e);
            JSONArray areas = new JSONArray();
            for (Object a : e.getJSONArray("areas")) {
                JSONObject area = copy((JSONObject) a);
                JSONArray booths = new JSONArray();
                for (Object b : area.getJSONArray("booths")) {
                    JSONObject booth = copy((JSONObject) b);
                    JSONArray gs = new JSONArray();
                    for (Object id : booth.getJSONArray("goodsIds")) gs.add(goods(r, (String) id));
                    booth.put("goodsExArray", gs);
                    booths.add(booth);
                }
                area.put("exBoothArray", booths);
                areas.add(area);
            }
            ex.put("exAreaArray", areas);
            JSONObject u = r.userOrNull(), booth = null;
            for (Object a : areas) for (Object b : ((JSONObject) a).getJSONArray("exBoothArray"))
                if (u != null && u.getString("id").equals(((JSONObject) b).getString("merchantId"))) booth = (JSONObject) b;
            return ok(new JSONObject().fluentPut("exhibition", ex).fluentPut("exAreaArray", areas)
                    .fluentPut("isSign", booth == null ? 0 : 1).fluentPut("boothName", booth == null ? "" : booth.getString("boothName")));
        }, "/mall/getExhibition");
    }

    // ---- mall: goods, shops, cart, addresses, coupons, create order -------------------------------------------------

    static boolean follows(Req r, String table, String key, String id) {
        JSONObject u = r.userOrNull();
        if (u == null) return false;
        for (Object o : st(r).where(table, key, id)) if (u.getString("id").equals(((JSONObject) o).getString("memberId"))) return true;
        return false;
    }

    /** Follows (type 1) or unfollows (type 0) a goods or shop. */
    static JSONObject follow(Req r, String table, String key) {
        JSONObject u = r.user();
        String id = r.need(key);
        st(r).table(table).removeIf(o -> id.equals(((JSONObject) o).getString(key)) && u.getString("id").equals(((JSONObject) o).getString("memberId")));
        if ("1".equals(r.need("type"))) {
            st(r).table(table).add(new JSONObject().fluentPut(key, id).fluentPut("memberId", u.getString("id")).fluentPut("createTime", now()));
            return done("关注成功");
        }
        return done("已取消关注");
    }

    /** The spec price entry {id, priceName, price, inventory} of a goods, or null. */
    static JSONObject spec(JSONObject g, String priceId) {
        for (Object sp : g.getJSONArray("specs")) for (Object v : ((JSONObject) sp).getJSONArray("verticalArray")) {
            JSONObject p = ((JSONObject) v).getJSONObject("goodsPrice");
            if (p.getString("id").equals(priceId)) return p;
        }
        return null;
    }

    /** Unit price of a line: the ladder for the goods' total count (priority 1), the spec price (2), or the goods price. */
    static java.math.BigDecimal unitPrice(JSONObject g, String priceId, int totalNum) {
        if (g.getIntValue("priority") == 1) {
            JSONArray l = g.getJSONArray("ladders");
            java.math.BigDecimal p = l.getJSONObject(0).getBigDecimal("price");
            for (Object o : l) if (totalNum >= ((JSONObject) o).getIntValue("startNum")) p = ((JSONObject) o).getBigDecimal("price");
            return p;
        }
        JSONObject sp = priceId == null || priceId.isEmpty() ? null : spec(g, priceId);
        return sp != null ? sp.getBigDecimal("price") : g.getBigDecimal("price");
    }

    static JSONObject goodsView(Req r, JSONObject g) {
        JSONObject v = copy(g);
        v.put("isFallow", follows(r, "goodsFollows", "goodsId", g.getString("goodsId")) ? 1 : 0);
        v.put("evaluate", st(r).where("evaluations", "goodsId", g.getString("goodsId")).toJSONString());
        return v;
    }

    static JSONArray cartLines(Req r, JSONObject u) { return st(r).where("carts", "memberId", u.getString("id")); }

    static void mall(BackendServer s) {
        s.on(r -> {
            if (!r.path.endsWith("_no")) r.user();
            JSONObject g = goods(r, r.need("goodsId"));
            return ok(new JSONObject().fluentPut("goods", goodsView(r, g)).fluentPut("ladders", g.getJSONArray("ladders"))
                    .fluentPut("malGoodsDataArray", g.getJSONArray("malGoodsDataArray")).fluentPut("holder", g.getString("holder"))
                    .fluentPut("isFallow", goodsView(r, g).getIntValue("isFallow")).fluentPut("shopInfo", shop(r, g.getString("holder"))));
        }, "/mall/get_goods_detail_for_mal", "/mall/get_goods_detail_for_mal_no");
        s.on(r -> {
            JSONObject g = goods(r, r.need("goodsId"));
            return ok(new JSONObject().fluentPut("priority", g.getIntValue("priority")).fluentPut("goodsPrice", g.getJSONArray("specs"))
                    .fluentPut("goodsPriceLadders", g.getJSONArray("ladders")));
        }, "/mall/get_goods_price");
        s.on(r -> follow(r, "goodsFollows", "goodsId"), "/mall/fallow_goods");
        s.on(r -> follow(r, "shopFollows", "enterpriseId"), "/mall/fallow_shop");
        s.on(r -> {
            JSONObject u = r.user();
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("goodsFollows", "memberId", u.getString("id"))) out.add(new JSONObject().fluentPut("goods", goods(r, ((JSONObject) o).getString("goodsId"))));
            return ok(out);
        }, "/mall/my_fallow_goods");
        s.on(r -> {
            JSONObject u = r.user();
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("shopFollows", "memberId", u.getString("id"))) out.add(new JSONObject().fluentPut("enterprise", shopCard(r, shop(r, ((JSONObject) o).getString("enterpriseId")))));
            return ok(out);
        }, "/mall/get_my_fallow_shop");
        s.on(r -> {
            if (!r.path.endsWith("_no")) r.user();
            JSONObject info = copy(shop(r, r.need("enterpriseId")));
            info.put("isFallow", follows(r, "shopFollows", "enterpriseId", info.getString("enterpriseId")) ? 1 : 0);
            return ok(new JSONObject().fluentPut("status", 1).fluentPut("enterpriseInfo", info).fluentPut("isFallow", info.get("isFallow"))
                    .fluentPut("goods", st(r).where("goods", "holder", info.getString("enterpriseId"))));
        }, "/mall/get_shop_info", "/mall/get_shop_info_no");
        s.on(r -> {
            JSONArray all = st(r).where("goods", "holder", shop(r, r.need("enterpriseId")).getString("enterpriseId"));
            return ok(new JSONObject().fluentPut("goods", page(all, r)).fluentPut("count", all.size()).fluentPut("size", r.i("size", 10)));
        }, "/mall/get_shop_goods", "/mall/get_shop_goods_no");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("announcements", "enterpriseId", r.need("enterpriseId"))) if (r.p("type") == null || r.p("type").equals(((JSONObject) o).getString("type"))) out.add(o);
            return ok(r.p("size") == null ? out : new JSONArray(out.subList(0, Math.min(out.size(), r.i("size", 2)))));
        }, "/announcement/announcement_list", "/announcement/announcement_list_show");
        s.on(r -> {
            JSONObject a = st(r).find("announcements", "id", r.need("id"));
            if (a == null) throw fail("公告不存在");
            return ok(a);
        }, "/announcement/announcement_detail");
        s.on(r -> ok(st(r).where("evaluations", "goodsId", goods(r, r.need("goodsId")).getString("goodsId"))), "/mall/get_evaluate_list");
        s.on(r -> {
            JSONObject u = r.user(), g = goods(r, r.need("goodsId"));
            if (u.getString("id").equals(g.getString("holder"))) throw fail("自己的商品不能采购哦!");
            for (Object o : r.arr("goods")) {
                JSONObject line = (JSONObject) o;
                String priceId = line.getString("goodsPriceId") == null ? "" : line.getString("goodsPriceId");
                if (!priceId.isEmpty() && spec(g, priceId) == null) throw fail("商品规格不存在");
                JSONObject have = null;
                for (Object c : cartLines(r, u)) {
                    JSONObject cl = (JSONObject) c;
                    if (cl.getString("goodsId").equals(g.getString("goodsId")) && cl.getString("goodsPriceId").equals(priceId)) have = cl;
                }
                if (have != null) have.put("num", have.getIntValue("num") + line.getIntValue("num"));
                else st(r).table("carts").add(new JSONObject().fluentPut("memberId", u.getString("id")).fluentPut("goodsId", g.getString("goodsId"))
                        .fluentPut("goodsPriceId", priceId).fluentPut("num", line.getIntValue("num")));
            }
            return done("加入采购单成功");
        }, "/mall/add_cart_for_batch");
        s.on(r -> {
            JSONObject u = r.user();
            Map<String, JSONObject> stores = new LinkedHashMap<>(), lines = new LinkedHashMap<>();
            JSONArray del = new JSONArray();
            for (Object c : cartLines(r, u)) {
                JSONObject cl = (JSONObject) c, g = goods(r, cl.getString("goodsId"));
                JSONObject sp = spec(g, cl.getString("goodsPriceId"));
                JSONObject pl = new JSONObject().fluentPut("goodsPriceId", cl.getString("goodsPriceId")).fluentPut("num", cl.getIntValue("num"))
                        .fluentPut("goodsPriceName", sp == null ? "默认" : sp.getString("priceName")).fluentPut("goodsPrice", sp == null ? g.getString("price") : sp.getString("price"));
                JSONObject line = lines.get(g.getString("goodsId"));
                if (line == null) {
                    line = copy(g);
                    if (!g.getJSONArray("ladders").isEmpty()) line.put("ladderData", g.getJSONArray("ladders"));
                    line.put("status", g.getBooleanValue("onSale") ? "1" : "0");
                    line.put("goodsPriceList", new JSONArray());
                    lines.put(g.getString("goodsId"), line);
                    if (!g.getBooleanValue("onSale")) del.add(line);
                    else {
                        JSONObject sh = shop(r, g.getString("holder")), store = stores.get(sh.getString("enterpriseId"));
                        if (store == null) stores.put(sh.getString("enterpriseId"), store = new JSONObject().fluentPut("holder", sh.getString("enterpriseId"))
                                .fluentPut("holderName", sh.getString("enterpriseName")).fluentPut("contactsName", sh.getString("contactsName"))
                                .fluentPut("contactsMobile", sh.getString("contactsMobile")).fluentPut("sendType", new JSONArray()));
                        JSONObject type = null;
                        for (Object t : store.getJSONArray("sendType")) if (((JSONObject) t).getString("title").equals(g.getString("distributionModeName"))) type = (JSONObject) t;
                        if (type == null) store.getJSONArray("sendType").add(type = new JSONObject().fluentPut("title", g.getString("distributionModeName")).fluentPut("goodsList", new JSONArray()));
                        type.getJSONArray("goodsList").add(line);
                    }
                }
                // A goods with one cart line is shown at goods level (ShoppingCartFragment): that line's price.
                if (line.getJSONArray("goodsPriceList").isEmpty()) line.put("price", pl.getString("goodsPrice"));
                line.getJSONArray("goodsPriceList").add(pl);
            }
            return ok(new JSONObject().fluentPut("noDelGoods", new JSONArray(new java.util.ArrayList<>(stores.values()))).fluentPut("delGoods", del));
        }, "/mall/newMyCart");
        s.on(r -> {
            JSONObject u = r.user();
            JSONArray carts = r.arr("carts");
            if (carts.isEmpty()) throw fail("请选中至少一个商品后再删除");
            for (Object o : carts) {
                JSONObject c = (JSONObject) o;
                String pid = c.getString("goodsPriceId") == null ? "" : c.getString("goodsPriceId");
                st(r).table("carts").removeIf(x -> u.getString("id").equals(((JSONObject) x).getString("memberId"))
                        && ((JSONObject) x).getString("goodsId").equals(c.getString("goodsId")) && (pid.isEmpty() || pid.equals(((JSONObject) x).getString("goodsPriceId"))));
            }
            return done("删除成功");
        }, "/mall/delGoodsBatch");
        s.on(r -> {
            r.user();
            for (Object o : r.arr("goods")) {
                JSONObject line = (JSONObject) o, g = goods(r, line.getString("goodsId"));
                if (!g.getBooleanValue("onSale")) throw fail(g.getString("goodsName") + "已下架");
            }
            return done("结算成功");
        }, "/mall/payForMal");
        s.on(r -> ok(st(r).where("addresses", "memberId", r.user().getString("id"))), "/mall/contact_list");
        s.on(r -> {
            JSONObject u = r.user();
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("myCoupons", "memberId", u.getString("id"))) if (r.p("type") == null || r.p("type").equals(((JSONObject) o).getString("status"))) out.add(o);
            return ok(out);
        }, "/mall/myCoupon");
        s.on(r -> {
            JSONObject u = r.user(), c = st(r).find("coupons", "code", r.need("code"));
            if (c == null) throw fail("兑换码无效");
            for (Object o : st(r).where("myCoupons", "memberId", u.getString("id"))) if (c.getString("code").equals(((JSONObject) o).getString("code"))) throw fail("该兑换码已兑换");
            JSONObject mine = copy(c).fluentPut("memberId", u.getString("id")).fluentPut("status", 1).fluentPut("type_id", 1)
                    .fluentPut("codes", new JSONObject().fluentPut("code", c.getString("code")).fluentPut("status", 1));
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            try {
                mine.put("start_time", f.parse(c.getString("startTime")).getTime());
                mine.put("end_time", f.parse(c.getString("endTime")).getTime());
            } catch (java.text.ParseException e) { throw new IllegalStateException(e); }
            st(r).table("myCoupons").add(mine);
            return done("兑换成功");
        }, "/mall/getCouponCode");
        s.on(Endpoints::createOrder, "/mall/createOrderForMal");
    }

    static String[] STATUS = {"待付款", "待付款", "待发货", "待收货", "已完成", "待评价", "支付待审核", "请重新上传支付凭证", "已驳回", "已取消"};

    static void setStatus(JSONObject o, int status) {
        o.put("status", status);
        o.put("statusName", STATUS[status]);
        o.put("updateTime", now());
    }

    static JSONObject createOrder(Req r) {
        JSONObject u = r.user();
        JSONArray lines = r.arr("goods");
        if (lines.isEmpty()) throw fail("请先选择采购货物");
        int type = r.i("type", 1), tradeType = r.i("tradeType", 1);
        JSONObject addr = st(r).find("addresses", "id", r.p("contactsId"));
        if (type == 2 && addr == null) throw fail("请选择收货地址");
        Map<String, Integer> totals = new HashMap<>();
        for (Object o : lines) totals.merge(((JSONObject) o).getString("goodsId"), ((JSONObject) o).getIntValue("num"), Integer::sum);
        Map<String, JSONObject> bySeller = new LinkedHashMap<>();
        for (Object o : lines) {
            JSONObject line = (JSONObject) o, g = goods(r, line.getString("goodsId"));
            if (u.getString("id").equals(g.getString("holder"))) throw fail("自己的商品不能采购哦!");
            if (totals.get(g.getString("goodsId")) < g.getIntValue("minPurchase")) throw fail(g.getString("goodsName") + "最少" + g.getIntValue("minPurchase") + "起批");
            JSONObject order = bySeller.get(g.getString("holder"));
            if (order == null) {
                JSONObject sh = shop(r, g.getString("holder"));
                bySeller.put(g.getString("holder"), order = new JSONObject().fluentPut("orderId", "O" + st(r).nextId()).fluentPut("memberId", u.getString("id"))
                        .fluentPut("memberName", u.getString("realname")).fluentPut("mechId", sh.getString("enterpriseId")).fluentPut("merchName", sh.getString("enterpriseName"))
                        .fluentPut("merchPhone", sh.getString("merchPhone")).fluentPut("tradeType", tradeType).fluentPut("logisticsMode", type)
                        .fluentPut("logisticsModeName", type == 2 ? "配送" : "自提").fluentPut("pickTime", r.p("pickTime")).fluentPut("documentsInfo", r.p("documentsInfo"))
                        .fluentPut("contecs", addr == null ? u.getString("realname") : addr.getString("contactName")).fluentPut("tel", addr == null ? u.getString("username") : addr.getString("contactTel"))
                        .fluentPut("address", addr == null ? g.getString("getPlace") : addr.getString("address") + addr.getString("detailaddress"))
                        .fluentPut("createTime", now()).fluentPut("goods", new JSONArray()).fluentPut("freight", "0").fluentPut("discountsAmount", "0")
                        .fluentPut("codeAmount", "0").fluentPut("sendTime", "").fluentPut("realSendTime", "").fluentPut("expressName", "").fluentPut("expressNo", ""));
                setStatus(order, 1);
            }
            String pid = line.getString("goodsPriceId") == null ? "" : line.getString("goodsPriceId");
            // From the cart, a goods with one cart line comes without its price id: it is that line.
            if (pid.isEmpty() && "0".equals(r.p("isCart"))) for (Object c : cartLines(r, u)) if (g.getString("goodsId").equals(((JSONObject) c).getString("goodsId"))) pid = ((JSONObject) c).getString("goodsPriceId");
            JSONObject sp = pid.isEmpty() ? null : spec(g, pid);
            order.getJSONArray("goods").add(new JSONObject().fluentPut("goodsId", g.getString("goodsId")).fluentPut("goodsName", g.getString("goodsName"))
                    .fluentPut("goodsAvatar", g.getString("goodsAvatars")).fluentPut("price", unitPrice(g, pid, totals.get(g.getString("goodsId"))).toPlainString())
                    .fluentPut("num", line.getIntValue("num")).fluentPut("unit", g.getString("unitName")).fluentPut("getPlace", g.getString("getPlace"))
                    .fluentPut("goodsPriceId", pid).fluentPut("goodsPriceName", sp == null ? "默认" : sp.getString("priceName")));
            if (type == 2) order.put("freight", order.getBigDecimal("freight").add(g.getBigDecimal("freight")).toPlainString());
        }
        JSONObject coupon = null;
        if (r.p("code") != null && !r.p("code").isEmpty()) {
            for (Object o : st(r).where("myCoupons", "memberId", u.getString("id"))) if (r.p("code").equals(((JSONObject) o).getString("code")) && ((JSONObject) o).getIntValue("status") == 1) coupon = (JSONObject) o;
            if (coupon == null) throw fail("优惠券不可用");
        }
        JSONObject first = null;
        for (JSONObject order : bySeller.values()) {
            if (coupon != null && first == null) {
                order.put("codeAmount", coupon.getString("amount"));
                coupon.put("status", 2);
            }
            amounts(order);
            st(r).table("orders").add(order);
            if ("0".equals(r.p("isCart"))) for (Object o : order.getJSONArray("goods")) {
                JSONObject gl = (JSONObject) o;
                st(r).table("carts").removeIf(c -> u.getString("id").equals(((JSONObject) c).getString("memberId")) && gl.getString("goodsId").equals(((JSONObject) c).getString("goodsId"))
                        && gl.getString("goodsPriceId").equals(((JSONObject) c).getString("goodsPriceId")));
            }
            if (first == null) first = order;
        }
        return done("下单成功", copy(first).fluentPut("goods", first.getJSONArray("goods").toJSONString()));
    }

    /** sumAllAmount = goods total; sumAmount = payableAmount = goods + freight - seller's discount - coupon. */
    static void amounts(JSONObject order) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Object o : order.getJSONArray("goods")) sum = sum.add(((JSONObject) o).getBigDecimal("price").multiply(new java.math.BigDecimal(((JSONObject) o).getIntValue("num"))));
        java.math.BigDecimal pay = sum.add(order.getBigDecimal("freight")).subtract(order.getBigDecimal("discountsAmount")).subtract(order.getBigDecimal("codeAmount"))
                .max(java.math.BigDecimal.ZERO).setScale(2, java.math.RoundingMode.HALF_UP);
        order.put("sumAllAmount", sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        order.put("payableAmount", pay.toPlainString());
        order.put("sumAmount", pay.toPlainString());
    }

    // ---- orders ----------------------------------------------------------------------------------------------------

    /** The order if the user is its buyer or seller. */
    static JSONObject order(Req r, JSONObject u, String key) {
        JSONObject o = st(r).find("orders", "orderId", r.need(key));
        if (o == null || !(u.getString("id").equals(o.getString("memberId")) || u.getString("id").equals(o.getString("mechId")))) throw fail("订单不存在");
        return o;
    }

    static JSONObject asBuyer(Req r, JSONObject u, JSONObject o) {
        if (!u.getString("id").equals(o.getString("memberId"))) throw fail("无权操作该订单");
        return o;
    }

    static JSONObject asSeller(Req r, JSONObject u, JSONObject o) {
        if (!u.getString("id").equals(o.getString("mechId"))) throw fail("无权操作该订单");
        return o;
    }

    static void need(JSONObject o, int... statuses) {
        for (int st : statuses) if (o.getIntValue("status") == st) return;
        throw fail("订单状态为" + o.getString("statusName") + ",不能进行此操作");
    }

    static void payPass(Req r, JSONObject u, String pass) {
        if (u.getString("payPass") == null) throw fail("请先设置支付密码");
        if (!u.getString("payPass").equals(pass)) throw fail("支付密码错误");
    }

    static void bill(Req r, JSONObject u, String type, java.math.BigDecimal amount, boolean income, String intro) {
        java.math.BigDecimal bal = u.getBigDecimal("balance").add(income ? amount : amount.negate());
        u.put("balance", bal);
        st(r).table("bills").add(new JSONObject().fluentPut("bid", st(r).nextId()).fluentPut("memberId", u.getString("id")).fluentPut("btypename", type)
                .fluentPut("income", income ? amount.toPlainString() : "0").fluentPut("expenses", income ? "0" : amount.toPlainString())
                .fluentPut("amount", bal.toPlainString()).fluentPut("statustext", "成功").fluentPut("introduction", intro)
                .fluentPut("createtime", now()).fluentPut("updatetime", now()));
    }

    static void orders(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user();
            String who = "1".equals(r.p("type")) ? "mechId" : "memberId", status = r.p("status");
            JSONArray all = new JSONArray();
            for (Object o : st(r).where("orders", who, u.getString("id"))) {
                int st = ((JSONObject) o).getIntValue("status");
                if (status == null || status.isEmpty() || ("0".equals(status) ? st == 0 || st == 1 || st == 6 || st == 7 : status.equals(String.valueOf(st)))) all.add(0, o);
            }
            return ok(new JSONObject().fluentPut("list", page(all, r)).fluentPut("count", all.size()));
        }, "/mall/order_list_page");
        s.on(r -> {
            JSONObject o = copy(OrderEndpoints.readable(r));
            o.put("expressData", new JSONObject().fluentPut("result", new JSONObject().fluentPut("list", OrderEndpoints.trace(o))).fluentPut("resultcode", "200"));
            o.put("offerList", OrderEndpoints.offerGroups(st(r), o.getString("orderId")));
            return ok(o);
        }, "/mall/order_detail");
        s.on(r -> {
            JSONObject o = order(r, r.user(), "orderId");
            need(o, 1, 6, 7);
            setStatus(o, 9);
            return done("订单已取消");
        }, "/mall/cancel_mall_order");
        s.on(r -> {
            JSONObject o = order(r, r.user(), "orderId");
            need(o, 4, 9);
            st(r).table("orders").remove(o);
            return done("订单已删除");
        }, "/mall/del_order");
        s.on(r -> {
            JSONObject u = r.user(), o = asSeller(r, u, order(r, u, "orderId"));
            need(o, 1);
            o.put("sendTime", r.need("sendTime"));
            return done("订单已确认");
        }, "/mall/confirmationOrder");
        s.on(r -> ok(st(r).table("orderModes")), "/mall/getOrderMode");
        s.on(r -> {
            JSONObject u = r.user(), o = asSeller(r, u, order(r, u, "orderId"));
            need(o, 1);
            for (Object x : r.arr("goods")) {
                JSONObject ng = (JSONObject) x;
                for (Object y : o.getJSONArray("goods")) {
                    JSONObject og = (JSONObject) y;
                    if (og.getString("goodsId").equals(ng.getString("goodsId")) && String.valueOf(og.getString("goodsPriceId")).equals(String.valueOf(ng.getString("goodsPriceId") == null ? "" : ng.getString("goodsPriceId")))) {
                        if (ng.getString("price") != null) og.put("price", ng.getString("price"));
                        if (ng.getInteger("num") != null) og.put("num", ng.getInteger("num"));
                    }
                }
            }
            if (r.p("logisticsMode") != null) o.put("logisticsMode", r.i("logisticsMode", 1));
            o.put("freight", r.p("freight") == null || r.p("freight").isEmpty() ? "0" : r.p("freight"));
            if (r.p("couponPrice") != null && !r.p("couponPrice").isEmpty()) o.put("discountsAmount", r.p("couponPrice"));
            amounts(o);
            return done("订单已保存");
        }, "/mall/updateOrder");
        s.on(r -> {
            JSONObject u = r.user(), o = asBuyer(r, u, order(r, u, "orderId"));
            need(o, 1, 7);
            if (o.getIntValue("tradeType") == 1 || r.p("passwd") != null && !r.p("passwd").isEmpty()) payPass(r, u, r.need("passwd"));
            if (o.getIntValue("tradeType") == 1) {
                java.math.BigDecimal amount = o.getBigDecimal("payableAmount");
                if (u.getBigDecimal("balance").compareTo(amount) < 0) throw fail("余额不足");
                bill(r, u, "订单支付", amount, false, "订单" + o.getString("orderId"));
                setStatus(o, 2);
            } else {
                o.put("payBank", r.p("payBank"));
                o.put("bankName", r.p("bankName"));
                o.put("sourceNO", r.need("sourceNO"));
                o.put("sourceDocuments", r.need("sourceDocuments"));
                setStatus(o, 6);
            }
            return done("支付成功", new JSONObject().fluentPut("tradeType", o.getIntValue("tradeType")));
        }, "/order/payForOrder", "/order/pay_for_order");
        s.on(r -> {
            JSONObject u = r.user(), o = asSeller(r, u, order(r, u, "orderId"));
            need(o, 2);
            o.put("expressMemo", r.need("expressMemo"));
            if (r.p("expressNo") != null) o.put("expressNo", r.p("expressNo"));
            if (r.p("expressName") != null) o.put("expressName", r.p("expressName"));
            o.put("realSendTime", now());
            setStatus(o, 3);
            return done("发货成功");
        }, "/mall/confirmationSend");
        s.on(r -> {
            JSONObject u = r.user(), o = asBuyer(r, u, order(r, u, "orderId"));
            need(o, 3);
            if (r.p("passwd") != null && !r.p("passwd").isEmpty()) payPass(r, u, r.p("passwd"));
            o.put("receiptMemo", r.p("receiptMemo"));
            JSONObject seller = st(r).find("accounts", "id", o.getString("mechId"));
            if (seller != null && o.getIntValue("tradeType") == 1) bill(r, seller, "订单收入", o.getBigDecimal("payableAmount"), true, "订单" + o.getString("orderId"));
            setStatus(o, 5);
            return done("确认收货成功");
        }, "/mall/confirmation_receipt");
        s.on(r -> {
            JSONObject u = r.user(), e = r.obj("evaluate");
            if (e.getString("orderId") != null) r.p.put("orderId", e.getString("orderId"));
            JSONObject o = asBuyer(r, u, order(r, u, "orderId"));
            need(o, 5);
            for (Object x : o.getJSONArray("goods")) {
                JSONObject g = (JSONObject) x;
                st(r).table("evaluations").add(new JSONObject().fluentPut("orderId", o.getString("orderId")).fluentPut("goodsId", g.getString("goodsId"))
                        .fluentPut("goodsName", g.getString("goodsName")).fluentPut("memberName", u.getString("realname")).fluentPut("memberAvatar", u.getString("avatar"))
                        .fluentPut("evaluateContent", e.getString("evaluateContent")).fluentPut("goodsEvaluate", e.getIntValue("goodsEvaluate"))
                        .fluentPut("expressEvaluate", e.getIntValue("expressEvaluate")).fluentPut("otherEvaluate", e.getIntValue("otherEvaluate")).fluentPut("createTime", now()));
            }
            setStatus(o, 4);
            return done("评价成功");
        }, "/mall/add_evaluate");
        s.on(r -> {
            JSONObject u = r.user(), o = asBuyer(r, u, order(r, u, "orderId"));
            need(o, 2, 3);
            o.put("rejectContent", r.need("rejectContent"));
            setStatus(o, 8);
            return done("已提交驳回");
        }, "/mall/rejected_order");
        s.on(r -> {
            JSONObject u = r.user(), o = order(r, u, "orderId"), seller = st(r).find("accounts", "id", o.getString("mechId"));
            JSONObject d = new JSONObject().fluentPut("tradeType", o.getIntValue("tradeType")).fluentPut("balance", u.getBigDecimal("balance"));
            for (String k : new String[]{"bankName", "bankNum", "branchName", "branchAddress", "swift", "accountName", "publicAccount", "enterpriseAddress"}) d.put(k, seller == null ? "" : seller.getString(k));
            return ok(d);
        }, "/member/getEnterpriseBank");
    }

    // ---- demands ---------------------------------------------------------------------------------------------------

    static JSONObject demand(Req r, boolean own) {
        JSONObject d = st(r).find("demands", "id", r.need("demandId"));
        if (d == null || own && !r.user().getString("id").equals(d.getString("memberId"))) throw fail("需求不存在");
        return d;
    }

    static JSONObject demandFields(Req r, JSONObject target) {
        JSONObject in = r.obj("demand");
        for (String k : new String[]{"demandTitle", "intentionPrice", "purchaseQuantity", "deliveryTime", "theunit", "describe"})
            if (in.getString(k) == null || in.getString(k).trim().isEmpty()) throw fail("缺少参数" + k);
        for (String k : new String[]{"demandTitle", "intentionPrice", "purchaseQuantity", "deliveryTime", "theunit", "describe", "classId", "typeId", "countryId"})
            if (in.containsKey(k)) target.put(k, in.get(k));
        target.put("updateTime", now());
        return target;
    }

    static void demands(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user(), d = demandFields(r, new JSONObject());
            d.put("id", st(r).nextId());
            d.put("memberId", u.getString("id"));
            d.put("status", 1);
            d.put("createTime", now());
            if (!d.containsKey("classId")) d.put("classId", u.getIntValue("frole"));
            st(r).table("demands").add(0, d);
            return done("发布成功");
        }, "/demand/add_demand");
        s.on(r -> {
            JSONObject in = r.obj("demand"), d = st(r).find("demands", "id", in.getString("id"));
            if (d == null || !r.user().getString("id").equals(d.getString("memberId"))) throw fail("需求不存在");
            demandFields(r, d);
            return done("修改成功");
        }, "/demand/edit_demand");
        s.on(r -> {
            st(r).table("demands").remove(demand(r, true));
            return done("删除成功");
        }, "/demand/del_demand");
        s.on(r -> ok(demand(r, false)), "/demand/demand_detail");
        s.on(r -> {
            if (!r.path.endsWith("_no")) r.user();
            JSONArray all = new JSONArray();
            for (Object o : st(r).table("demands")) if (r.p("classId") == null || r.p("classId").isEmpty() || r.p("classId").equals(((JSONObject) o).getString("classId"))) all.add(o);
            return ok(new JSONObject().fluentPut("list", page(all, r)).fluentPut("count", all.size()));
        }, "/demand/get_demand_list", "/demand/get_demand_list_no");
        s.on(r -> {
            JSONArray all = st(r).where("demands", "memberId", r.user().getString("id"));
            return ok(new JSONObject().fluentPut("list", page(all, r)).fluentPut("count", all.size()));
        }, "/demand/get_my_demand");
    }

    // ---- member settings, passwords, avatar ------------------------------------------------------------------------

    static void settings(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user();
            String url = st(r).upload(r.files.getOrDefault("file", new byte[0]), ".jpg");
            u.put("avatar", url);
            return done("上传成功", new JSONObject().fluentPut("path", url));
        }, "/member/avatar");
        s.on(r -> {
            JSONObject u = r.user();
            if (!u.getString("password").equals(r.need("oldpass"))) throw fail("原密码错误");
            u.put("password", r.need("password"));
            return done("密码修改成功");
        }, "/member/ModifyPass");
        s.on(r -> {
            JSONObject u = r.user();
            payPass(r, u, r.need("oldPayPass"));
            u.put("payPass", r.need("payPass"));
            return done("支付密码修改成功");
        }, "/member/ModifyPayPass");
        s.on(r -> {
            payPass(r, r.user(), r.need("pass"));
            return done("验证成功");
        }, "/member/check_member_pass");
        s.on(r -> {
            JSONObject u = r.user();
            code(r, r.need("codeId"), r.need("code"), u.getString("username"));
            if (!r.need("payPass").matches("\\d{6}")) throw fail("支付密码为6位数字");
            u.put("payPass", r.p("payPass"));
            return done("支付密码设置成功");
        }, "/member/create_pay_pass");
        s.on(r -> {
            r.user().put("enterpriseAbbr", r.need("enterpriseAbbr"));
            return done("修改成功");
        }, "/member/updateEnterpriseAbbr");
        s.on(r -> {
            JSONObject a = st(r).find("accounts", "id", r.need("memberId"));
            return ok(new JSONObject().fluentPut("status", a == null ? 0 : 1).fluentPut("enterpriseName", a == null ? "" : a.getString("enterpriseName")));
        }, "/member/getMemberName");
    }

    // ---- wallet, bills, bank cards ---------------------------------------------------------------------------------

    static void wallet(BackendServer s) {
        s.on(r -> {
            JSONArray all = new JSONArray();
            for (Object o : st(r).where("bills", "memberId", r.user().getString("id"))) all.add(0, o);
            return ok(page(all, r));
        }, "/bill/bill_list");
        s.on(r -> {
            JSONObject b = st(r).find("bills", "bid", r.need("bid"));
            if (b == null || !r.user().getString("id").equals(b.getString("memberId"))) throw fail("账单不存在");
            return ok(b);
        }, "/bill/bdetails");
        s.on(r -> ok(st(r).where("bankCards", "memberId", r.user().getString("id"))), "/finance/get_my_bank");
        s.on(r -> {
            JSONObject u = r.user();
            String id = st(r).sendCode(r.need("mobile"));
            st(r).table("bindRequests").add(new JSONObject().fluentPut("smsSessionId", id).fluentPut("memberId", u.getString("id")).fluentPut("realname", r.need("realname"))
                    .fluentPut("idCard", r.need("idCard")).fluentPut("cardNo", r.need("cardNo")));
            return ok(new JSONObject().fluentPut("statusCode", "S").fluentPut("responseMsg", "验证码已发送").fluentPut("smsSessionId", id).fluentPut("agreementSerialNo", "A" + id));
        }, "/real/send_bind_message");
        s.on(r -> {
            JSONObject u = r.user(), req = st(r).find("bindRequests", "smsSessionId", r.need("smsSessionId"));
            if (req == null || !st(r).checkCode(r.p("smsSessionId"), r.need("verificationCode"), r.need("mobile"))) return ok(new JSONObject().fluentPut("statusCode", "01").fluentPut("responseMsg", "验证码错误"));
            String card = r.need("cardNo");
            JSONObject bank = null;
            for (Object o : st(r).table("banks")) if (card.startsWith(((JSONObject) o).getString("cardBin"))) bank = (JSONObject) o;
            if (bank == null) return ok(new JSONObject().fluentPut("statusCode", "01").fluentPut("responseMsg", "不支持该银行的卡"));
            String id = st(r).nextId();
            st(r).table("bankCards").add(new JSONObject().fluentPut("id", id).fluentPut("bankid", id).fluentPut("memberId", u.getString("id"))
                    .fluentPut("cardNo", card).fluentPut("cardno", card).fluentPut("cardnohide", card.substring(0, Math.min(4, card.length())) + " **** **** " + card.substring(Math.max(0, card.length() - 4)))
                    .fluentPut("bankNum", card).fluentPut("tailNo", card.substring(Math.max(0, card.length() - 4))).fluentPut("mobile", r.need("mobile"))
                    .fluentPut("bankName", bank.getString("bankName")).fluentPut("realname", req.getString("realname")).fluentPut("singleBill", bank.getString("singleBill"))
                    .fluentPut("singleDay", bank.getString("singleDay")).fluentPut("singleMonth", bank.getString("singleMonth")));
            return ok(new JSONObject().fluentPut("statusCode", "S").fluentPut("responseMsg", "绑定成功"));
        }, "/real/bind_bank_card");
        s.on(r -> {
            JSONObject u = r.user(), c = st(r).find("bankCards", "bankid", r.need("bankid"));
            if (c == null || !u.getString("id").equals(c.getString("memberId"))) return ok(new JSONObject().fluentPut("statusCode", "01").fluentPut("responseMsg", "银行卡不存在"));
            st(r).table("bankCards").remove(c);
            return ok(new JSONObject().fluentPut("statusCode", "S").fluentPut("responseMsg", "解绑成功"));
        }, "/real/colse_bank_card");
        s.on(r -> {
            JSONObject u = r.user();
            java.math.BigDecimal amount = new java.math.BigDecimal(r.need("amount"));
            if (amount.signum() <= 0) throw fail("金额不正确");
            payPass(r, u, r.p("paypass") != null ? r.p("paypass") : r.need("pass"));
            String no = "R" + st(r).nextId();
            st(r).table("recharges").add(new JSONObject().fluentPut("requestNo", no).fluentPut("memberId", u.getString("id")).fluentPut("amount", amount)
                    .fluentPut("smsCode", st(r).sendCode(u.getString("username"))));
            if (r.p("bankId") == null) { bill(r, u, "充值", amount, true, "银行卡充值"); return done("充值成功"); }
            return done("验证码已发送", new JSONObject().fluentPut("requestNo", no));
        }, "/finance/postrecharge");
        s.on(r -> {
            JSONObject u = r.user(), q = st(r).find("recharges", "requestNo", r.need("requestNo"));
            if (q == null || !u.getString("id").equals(q.getString("memberId"))) throw fail("充值单不存在");
            if (!st(r).checkCode(q.getString("smsCode"), r.need("smsCode"), u.getString("username"))) throw fail("验证码错误");
            st(r).table("recharges").remove(q);
            bill(r, u, "充值", q.getBigDecimal("amount"), true, "银行卡充值");
            return done("充值成功");
        }, "/finance/RechargeConfirm");
    }

    // ---- real-name, uploads ----------------------------------------------------------------------------------------

    static JSONObject upload(Req r) {
        r.user();
        byte[] data = r.files.values().stream().findFirst().orElse(null);
        if (data == null && r.p("avatar") != null) data = java.util.Base64.getMimeDecoder().decode(r.p("avatar").replaceFirst("^data:[^,]*,", ""));
        if (data == null) throw fail("请选择文件");
        String url = st(r).upload(data, ".jpg");
        return done("上传成功", new JSONObject().fluentPut("path", url).fluentPut("src", url));
    }

    static void real(BackendServer s) {
        s.on(Endpoints::upload, "/real/up_avatar_file", "/real/up_avatar_byte", "/complaint/up_avatar", "/credit/up_avatar", "/group/group_material_pic", "/member/upgroup_headimg");
        s.on(r -> {
            JSONObject u = r.user();
            return ok(new JSONObject().fluentPut("enterpriseAccount", u.getJSONObject("enterpriseAccount") == null ? new JSONObject() : u.getJSONObject("enterpriseAccount")));
        }, "/real/getRealnameInfo");
        s.on(r -> {
            JSONObject u = r.user(), acc = r.obj("enterpriseAccount");
            JSONArray cards = acc.getJSONArray("enterpriseCardAvatar");
            if (cards != null) for (Object o : cards) acc.put(o instanceof JSONArray ? "zhengjian99" : "zhengjian" + ((JSONObject) o).getIntValue("type"), o);
            if (acc.getString("enterpriseName") == null || acc.getString("enterpriseName").isEmpty()) throw fail("请填写企业名称");
            acc.putIfAbsent("merchantType", 1);
            acc.putIfAbsent("isForeign", 0);
            if (acc.get("majorClass") == null && u.getJSONObject("enterpriseAccount") != null) acc.put("majorClass", u.getJSONObject("enterpriseAccount").get("majorClass"));
            u.put("enterpriseAccount", acc);
            u.put("enterpriseName", acc.getString("enterpriseName"));
            if (r.p("froleId") != null) u.put("frole", r.p("froleId"));
            u.put("isStep", 4);
            u.put("isReal", 2);
            return done("提交成功,请等待审核").fluentPut("massage", "提交成功,请等待审核");
        }, "/real/realnameAuth", "/real/ereal", "/real/edit_my_account_info");
        s.on(r -> ok(new JSONObject().fluentPut("list", st(r).where("realClasses", "level", 1))), "/real/oneClassList");
        s.on(r -> ok(new JSONObject().fluentPut("list", st(r).where("realClasses", "level", 3))), "/real/threeClassList");
        s.on(r -> ok(r.user().getJSONObject("bindCard")), "/real/getRealInfo");
        s.on(r -> ok(st(r).table("banks")), "/real/getBankList");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).table("bankBranches")) if (((JSONObject) o).getString("bank_name").contains(r.need("name"))) out.add(o);
            return ok(out);
        }, "/real/getBankListByName");
        s.on(r -> {
            JSONObject u = r.user(), b = new JSONObject();
            for (String k : new String[]{"bankNumAll", "bankNum", "accountName", "publicAccount", "legal", "certificateType", "certificateNum", "operator", "operatorPhone", "email", "enterpriseRegistrationNo"}) b.put(k, r.need(k));
            b.put("operatorEmail", b.getString("email"));
            JSONObject bank = st(r).find("banks", "bankCode", b.getString("bankNumAll")), branch = st(r).find("bankBranches", "bank_code", b.getString("bankNum"));
            b.put("bankNumAllName", bank == null ? b.getString("bankNumAll") : bank.getString("bankName"));
            b.put("bankNumName", branch == null ? b.getString("bankNum") : branch.getString("bank_name"));
            b.put("id", st(r).nextId());
            b.put("step", 1);
            b.put("createTime", now());
            u.put("bindCard", b);
            u.put("isStep", 8);
            return done("提交成功");
        }, "/real/bindCardRegister");
    }

    // ---- complaints, favourites, invitations, web pages ------------------------------------------------------------

    static void misc(BackendServer s) {
        s.on(r -> {
            JSONArray d = st(r).db.getJSONObject("dicts").getJSONArray(r.need("dictName"));
            return ok(d == null ? new JSONArray() : d);
        }, "/complaint/dict_type");
        s.on(r -> {
            JSONObject u = r.user(), c = r.obj("complaint");
            if (c.getString("complaintContent") == null || c.getString("complaintContent").isEmpty()) throw fail("请填写投诉内容");
            JSONObject o = st(r).find("orders", "orderId", c.getString("orderId")), t = null;
            if (o == null) throw fail("订单不存在");
            for (Object d : st(r).db.getJSONObject("dicts").getJSONArray("申请投诉")) if (((JSONObject) d).getString("num").equals(c.getString("type"))) t = (JSONObject) d;
            c.put("complaintId", st(r).nextId());
            c.put("id", c.getString("complaintId"));
            c.put("memberId", u.getString("id"));
            c.put("merchName", o.getString("merchName"));
            c.put("typeName", t == null ? "其他" : t.getString("name"));
            c.put("goods", o.getJSONArray("goods"));
            c.put("status", 1);
            c.put("statusName", "处理中");
            c.put("createTime", now());
            c.put("updateTime", now());
            st(r).table("complaints").add(0, c);
            return done("投诉已提交");
        }, "/complaint/add_complaint");
        s.on(r -> ok(st(r).where("complaints", "memberId", r.user().getString("id"))), "/complaint/get_my_complaint_list");
        s.on(r -> {
            JSONObject c = st(r).find("complaints", "complaintId", r.need("complaintId"));
            if (c == null || !r.user().getString("id").equals(c.getString("memberId"))) throw fail("投诉不存在");
            if (r.path.endsWith("complaint_detail")) return ok(new JSONObject().fluentPut("complaint", c));
            if (c.getIntValue("status") != 1) throw fail("该投诉不能撤销");
            c.put("status", 3);
            c.put("statusName", "已撤销");
            c.put("updateTime", now());
            return done("撤销成功");
        }, "/complaint/complaint_detail", "/complaint/cancel_complaint");
        s.on(r -> {
            JSONObject u = r.user();
            int real = 0, noReal = 0;
            for (Object o : st(r).where("accounts", "recommender", u.getString("recomCode"))) if (((JSONObject) o).getIntValue("isReal") == 1) real++; else noReal++;
            return ok(new JSONObject().fluentPut("recomCode", u.getString("recomCode")).fluentPut("real", real).fluentPut("noReal", noReal));
        }, "/invitation/my_invitation_code");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("accounts", "recommender", r.user().getString("recomCode"))) {
                JSONObject a = (JSONObject) o;
                if ("0".equals(r.p("status")) || String.valueOf(a.getIntValue("isReal") == 1 ? 1 : 2).equals(r.p("status")))
                    out.add(profile(a).fluentPut("turnover", "0").fluentPut("froleName", st(r).find("roles", "id", a.getString("frole")) == null ? "" : st(r).find("roles", "id", a.getString("frole")).getString("name")));
            }
            return ok(new JSONObject().fluentPut("array", out));
        }, "/invitation/my_invitation_list");
        s.on(r -> {
            JSONObject a = st(r).find("accounts", "id", r.need("enterpriseId"));
            if (a == null || !r.user().getString("recomCode").equals(a.getString("recommender"))) throw fail("企业不存在");
            return ok(new JSONObject().fluentPut("enterpriseJSON", profile(a).fluentPut("turnover", "0").fluentPut("createtime", "")));
        }, "/invitation/my_invitation_enter_detail");
    }
}
