// Stand-in backend endpoints (see BackendServer) added with the Business screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

final class BusinessEndpoints {
    private BusinessEndpoints() { }

    static void register(BackendServer s) {
        credit(s);
        projects(s);
        services(s);
        s.on(r -> {
            JSONObject o = order(r, r.user(), "orderId");
            return ok("<h3>购销协议</h3><p>订单号：" + o.getString("orderId") + "</p><p>买方：" + o.getString("memberName") + "</p><p>卖方："
                    + o.getString("merchName") + "</p><p>签订时间：" + o.getString("createTime") + "</p><p>双方按订单约定的货物、数量、价格及交付方式履行。</p>");
        }, "/agree/agree");
    }

    // ---- credit applications: status 1 = 待提交 (draft), 2 = 审核中 (submitted) ----------------------------------

    static JSONObject apply(Req r, String id) {
        JSONObject a = st(r).find("creditApplies", "id", id);
        if (a == null || !r.user().getString("id").equals(a.getString("memberId"))) throw fail("申请不存在");
        return a;
    }

    static JSONObject draft(Req r, String id) {
        JSONObject a = apply(r, id);
        if (a.getIntValue("status") != 1) throw fail("申请已提交,不能修改");
        return a;
    }

    static void credit(BackendServer s) {
        s.on(r -> {
            JSONObject u = r.user(), acc = u.getJSONObject("enterpriseAccount") == null ? new JSONObject() : u.getJSONObject("enterpriseAccount");
            JSONObject info = new JSONObject().fluentPut("enterpriseName", u.getString("enterpriseName"))
                    .fluentPut("enterpriseRegistrationNo", acc.getString("enterpriseRegistrationNo"))
                    .fluentPut("legal", acc.getString("legal") == null ? u.getString("realname") : acc.getString("legal"))
                    .fluentPut("legalIdCardNo", acc.getString("legalIdCardNo") == null ? u.getString("idCard") : acc.getString("legalIdCardNo"));
            JSONObject submitted = null;
            for (Object o : st(r).where("creditApplies", "memberId", u.getString("id"))) if (((JSONObject) o).getIntValue("status") != 1) submitted = (JSONObject) o;
            JSONObject credit = submitted == null ? null : new JSONObject().fluentPut("entityName", submitted.getString("entityName")).fluentPut("status", 1)
                    .fluentPut("creditLine", "0.00").fluentPut("usedCredit", "0.00").fluentPut("surplusCredit", "0.00");
            return ok(new JSONObject().fluentPut("isreal", u.getIntValue("isReal") == 1 ? 1 : 0).fluentPut("isCredit", credit == null ? 0 : 1)
                    .fluentPut("enterpriseInfo", info).fluentPut("creditInfo", credit));
        }, "/credit/get_my_credit");
        s.on(r -> {
            JSONArray mine = st(r).where("creditApplies", "memberId", r.user().getString("id"));
            java.util.Collections.reverse(mine);
            return ok(new JSONObject().fluentPut("list", page(mine, r)).fluentPut("count", mine.size()));
        }, "/credit/get_apply_list");
        s.on(r -> {
            JSONObject u = r.user(), in = r.obj("applyJsonObject");
            boolean create = r.path.endsWith("create_apply");
            if (in.getBigDecimal("credit_line") == null || in.getBigDecimal("credit_line").signum() <= 0) throw fail("请输入正确的申请额度");
            JSONObject a = create ? new JSONObject() : draft(r, in.getString("id"));
            if (create) {
                a.fluentPut("id", st(r).nextId()).fluentPut("memberId", u.getString("id")).fluentPut("status", 1).fluentPut("statusName", "待提交")
                        .fluentPut("creditID", "C" + a.getString("id")).fluentPut("createTime", now());
                for (String k : new String[]{"entityName", "entityNO", "legalName", "legalIDCard"}) a.put(k, in.getString(k));
                st(r).table("creditApplies").add(a);
            }
            a.put("creditLine", in.getBigDecimal("credit_line").setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            a.put("introduction", in.getString("introduction"));
            a.put("updateTime", now());
            return create ? done("申请已创建,请上传申请材料", new JSONObject().fluentPut("applyId", a.getString("id"))) : done("修改成功");
        }, "/credit/create_apply", "/credit/edit_apply");
        s.on(r -> {
            JSONObject a = apply(r, r.need("applyId"));
            JSONArray steps = new JSONArray();
            steps.add(new JSONObject().fluentPut("statusName", "创建申请").fluentPut("remarks", "已创建").fluentPut("createTime", a.getString("createTime")).fluentPut("nowStatus", 1));
            JSONObject submit = new JSONObject().fluentPut("statusName", "提交审核");
            if (a.getIntValue("status") != 1) submit.fluentPut("remarks", "已提交").fluentPut("createTime", a.getString("submitTime")).fluentPut("nowStatus", 1);
            steps.add(submit);
            steps.add(new JSONObject().fluentPut("statusName", "平台审核"));
            steps.add(new JSONObject().fluentPut("statusName", "开通授信"));
            return ok(new JSONObject().fluentPut("applyJSON", a).fluentPut("applyStatusData", steps).fluentPut("docList", st(r).where("creditDocs", "applyId", a.getString("id"))));
        }, "/credit/get_apply_detail");
        s.on(r -> {
            JSONObject a = draft(r, r.need("applyId"));
            if (st(r).where("creditDocs", "applyId", a.getString("id")).isEmpty()) throw fail("请上传申请材料");
            a.put("status", 2);
            a.put("statusName", "审核中");
            a.put("submitTime", now());
            a.put("updateTime", now());
            return done("提交成功,请等待审核");
        }, "/credit/submit_apply");
        s.on(r -> {
            JSONObject in = r.obj("docJsonObject");
            if (in.getString("documentName") == null || in.getString("documentName").isEmpty()) throw fail("请填写材料名");
            if (in.getString("attachments_pic") == null || in.getString("attachments_pic").isEmpty()) throw fail("请上传材料");
            boolean create = r.path.endsWith("create_apply_doc");
            JSONObject d = create ? new JSONObject().fluentPut("id", st(r).nextId()) : st(r).find("creditDocs", "id", in.getString("id"));
            if (d == null) throw fail("材料不存在");
            draft(r, create ? in.getString("applyId") : d.getString("applyId"));
            d.put("applyId", create ? in.getString("applyId") : d.getString("applyId"));
            d.put("documentName", in.getString("documentName"));
            d.put("attachments_pic", in.getString("attachments_pic"));
            d.put("updateTime", now());
            if (create) st(r).table("creditDocs").add(d);
            return done(create ? "上传成功" : "修改成功");
        }, "/credit/create_apply_doc", "/credit/edit_apply_doc");
        s.on(r -> {
            JSONObject d = st(r).find("creditDocs", "id", r.need("docId"));
            if (d == null) throw fail("材料不存在");
            draft(r, d.getString("applyId"));
            st(r).table("creditDocs").remove(d);
            return done("删除成功");
        }, "/credit/delete_apply_doc");
    }

    // ---- projects: status is the index of the current step ----------------------------------------------------------

    static final String[] STEPS = {"项目发布", "平台审核", "项目执行", "项目完成"};

    static JSONObject project(Req r) {
        JSONObject p = st(r).find("projects", "PNO", r.need("PNO")), u = r.user();
        if (p == null || !(u.getString("id").equals(p.getString("memberId")) || u.getString("id").equals(p.getString("principal"))
                || u.getString("id").equals(p.getString("supplier")))) throw fail("项目不存在");
        return p;
    }

    static String name(Req r, String accountId) {
        JSONObject a = st(r).find("accounts", "id", accountId);
        return a == null ? "" : a.getString("realname");
    }

    static void projects(BackendServer s) {
        s.on(r -> {
            r.user();
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("accounts", "frole", r.need("role"))) {
                JSONObject a = (JSONObject) o;
                out.add(new JSONObject().fluentPut("id", a.getString("id")).fluentPut("realname", a.getString("realname")));
            }
            return ok(out);
        }, "/project/get_project_users");
        s.on(r -> {
            r.user();
            return ok(st(r).table("projectTypes"));
        }, "/project/get_project_type");
        s.on(r -> {
            JSONObject u = r.user(), p = r.obj("project");
            if (p.getString("projectName") == null || p.getString("projectName").isEmpty()) throw fail("请填写项目名称");
            JSONObject type = st(r).find("projectTypes", "id", p.getString("projectType"));
            if (type == null) throw fail("请选择项目类型");
            p.put("PNO", "P" + st(r).nextId());
            p.put("memberId", u.getString("id"));
            p.put("typeName", type.getString("typeName"));
            p.put("status", 0);
            p.put("createtime", now());
            p.put("updatetime", now());
            st(r).table("projects").add(0, p);
            return done("发布成功");
        }, "/project/create_project");
        s.on(r -> {
            String id = r.user().getString("id");
            JSONArray out = new JSONArray();
            for (Object o : st(r).table("projects")) {
                JSONObject p = (JSONObject) o;
                if (id.equals(p.getString("memberId")) || id.equals(p.getString("principal")) || id.equals(p.getString("supplier"))) out.add(p);
            }
            return ok(out);
        }, "/project/my_project");
        s.on(r -> {
            JSONObject p = project(r), c = st(r).find("goodsClasses", "id", p.getString("projectClass"));
            return ok(new JSONObject().fluentPut("projectData", copy(p).fluentPut("pno", p.getString("PNO")).fluentPut("projectClass", c == null ? "" : c.getString("className"))
                    .fluentPut("supplierName", name(r, p.getString("supplier"))).fluentPut("principalName", name(r, p.getString("principal")))
                    .fluentPut("seliveryDeadline", p.getString("deliveryDeadline"))));
        }, "/project/project_details");
        s.on(r -> {
            JSONObject p = project(r);
            JSONArray steps = new JSONArray();
            for (int i = 0; i < STEPS.length; i++) {
                JSONObject step = new JSONObject().fluentPut("statusName", STEPS[i]);
                if (i <= p.getIntValue("status")) step.fluentPut("recordId", p.getString("PNO") + "-" + i);
                steps.add(step);
            }
            return ok(new JSONObject().fluentPut("data", steps));
        }, "/project/project_records_list");
    }

    // ---- logistics / service offers: offers {serviceID, orderId, serviceType, serviceName, serviceTitle, servicePrice, memberId, isCheck}, written by /order/offer_for_order --

    static void services(BackendServer s) {
        s.on(r -> {
            r.user();
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("offers", "orderId", r.need("orderId"))) if (r.need("serviceType").equals(((JSONObject) o).getString("serviceType"))) out.add(o);
            return ok(new JSONObject().fluentPut("orderList", out));
        }, "/order/get_service_list");
        s.on(r -> {
            r.user();
            if (r.p("orders") == null || r.p("orders").isEmpty()) throw fail("请选择服务商");
            java.util.List<String> ids = java.util.Arrays.asList(r.p("orders").split(","));
            JSONArray offers = new JSONArray();
            for (Object o : st(r).where("offers", "orderId", r.need("malOrderId"))) if (r.need("type").equals(((JSONObject) o).getString("serviceType"))) offers.add(o);
            for (String id : ids) if (offers.stream().noneMatch(o -> id.equals(((JSONObject) o).getString("serviceID")))) throw fail("报价不存在");
            for (Object o : offers) ((JSONObject) o).put("isCheck", ids.contains(((JSONObject) o).getString("serviceID")) ? 1 : 0);
            return done("提交成功");
        }, "/order/choose_service_order");
        s.on(r -> {
            r.user();
            JSONArray all = st(r).where("serviceProviders", "type", r.need("type"));
            return ok(new JSONObject().fluentPut("list", page(all, r)).fluentPut("count", all.size()));
        }, "/order/service_list");
        s.on(r -> {
            JSONArray mine = st(r).where("offers", "memberId", r.user().getString("id"));
            return ok(new JSONObject().fluentPut("order", page(mine, r)).fluentPut("count", mine.size()));
        }, "/order/get_order_for_service");
    }
}
