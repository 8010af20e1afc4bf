// Stand-in backend endpoints (see BackendServer) added with the Chat screens: one small handler per path.
// Friends, friend requests and groups live in the Store. Users are named by user name (phone) or id; a group's
// members are mirrored into the IM stand-in's group manager by member id (the chat login), so group messages reach them.
package backend;

import static backend.Endpoints.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Req;

final class ChatEndpoints {
    private ChatEndpoints() { }

    static JSONObject account(Req r, String nameOrId) {
        JSONObject a = st(r).find("accounts", "username", nameOrId);
        return a != null ? a : st(r).find("accounts", "id", nameOrId);
    }

    static String name(JSONObject a) {
        return a.getString("realname") == null || a.getString("realname").isEmpty() ? a.getString("username") : a.getString("realname");
    }

    static boolean friends(Req r, String memberId, String friendId) {
        for (Object o : st(r).where("friends", "memberId", memberId)) if (friendId.equals(((JSONObject) o).getString("friendId"))) return true;
        return false;
    }

    static JSONObject group(Req r, String groupId) {
        JSONObject g = st(r).find("groups", "groupid", groupId);
        if (g == null) throw fail("群组不存在");
        return g;
    }

    static JSONArray groupUsers(Req r, String groupId) { return st(r).where("groupUsers", "groupid", groupId); }

    static JSONObject groupUser(Req r, String groupId, String memberId) {
        for (Object o : groupUsers(r, groupId)) if (memberId.equals(((JSONObject) o).getString("memberId"))) return (JSONObject) o;
        return null;
    }

    static void owner(JSONObject u, JSONObject g, String message) {
        if (!u.getString("id").equals(g.getString("owner"))) throw fail(message);
    }

    /** The accounts of the named users (a JSON array of user names), none of them in the group (or its owner) yet. */
    static List<JSONObject> newMembers(Req r, JSONArray names, String groupId, JSONObject owner) {
        List<JSONObject> out = new ArrayList<>();
        for (Object n : names) {
            JSONObject a = account(r, String.valueOf(n));
            if (a == null) throw fail("用户" + n + "不存在");
            if (a == owner || out.contains(a) || (groupId != null && groupUser(r, groupId, a.getString("id")) != null)) throw fail("此用户已在群组中，不能重复添加");
            out.add(a);
        }
        return out;
    }

    static void join(Req r, JSONObject g, JSONObject a, int owner) {
        st(r).table("groupUsers").add(new JSONObject().fluentPut("id", st(r).nextId()).fluentPut("groupid", g.getString("groupid"))
                .fluentPut("memberId", a.getString("id")).fluentPut("ownner", owner).fluentPut("userRemarks", ""));
    }

    /** Mirrors the group into the IM stand-in. */
    static void im(Req r, JSONObject g) {
        List<String> members = new ArrayList<>();
        for (Object o : groupUsers(r, g.getString("groupid"))) if (((JSONObject) o).getIntValue("ownner") != 1) members.add(((JSONObject) o).getString("memberId"));
        EMClient.getInstance().groupManager().destroyGroup(g.getString("groupid"));
        EMClient.getInstance().groupManager().createGroup(g.getString("groupid"), g.getString("groupname"), g.getString("owner"), members);
    }

    static void register(BackendServer s) {
        s.on(r -> {
            r.user();
            JSONArray out = new JSONArray();
            JSONObject a = account(r, r.need("frind").trim());
            // username is the chat user name: the app logs into chat with the member id (LoginCallback).
            if (a != null) out.add(new JSONObject().fluentPut("id", a.getString("id")).fluentPut("username", a.getString("id"))
                    .fluentPut("realname", a.getString("realname")).fluentPut("avatar", a.getString("avatar")));
            return ok(out);
        }, "/im/find_friend");
        s.on(r -> {
            JSONObject u = r.user(), f = account(r, r.need("friend_username"));
            if (f == null) throw fail("该用户不存在");
            if (f == u) throw fail("不能添加自己为好友");
            if (friends(r, u.getString("id"), f.getString("id"))) throw fail("你们已经是好友了");
            for (Object o : st(r).where("friendApplies", "targetId", f.getString("id"))) {
                JSONObject ap = (JSONObject) o;
                if (u.getString("id").equals(ap.getString("memberId")) && ap.getIntValue("status") == 0) throw fail("已发送过好友申请，请等待对方验证");
            }
            st(r).table("friendApplies").add(new JSONObject().fluentPut("id", st(r).nextId()).fluentPut("memberId", u.getString("id"))
                    .fluentPut("targetId", f.getString("id")).fluentPut("status", 0).fluentPut("createTime", now()));
            return done("好友申请已发送");
        }, "/im/add_friend");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("friendApplies", "targetId", r.user().getString("id"))) {
                JSONObject ap = (JSONObject) o, a = st(r).find("accounts", "id", ap.getString("memberId"));
                out.add(copy(ap).fluentPut("ownerUsername", a.getString("username")).fluentPut("avatar", a.getString("avatar")));
            }
            return ok(new JSONObject().fluentPut("data", out));
        }, "/im/get_apply_list");
        s.on(r -> {
            JSONObject u = r.user(), ap = st(r).find("friendApplies", "id", r.need("id"));
            if (ap == null || !u.getString("id").equals(ap.getString("targetId"))) throw fail("好友申请不存在");
            if (ap.getIntValue("status") != 0) throw fail("该申请已处理");
            boolean agree = "1".equals(r.need("isAgree"));
            ap.put("status", agree ? 1 : 2);
            if (!agree) return done("已拒绝");
            for (String[] p : new String[][]{{ap.getString("memberId"), u.getString("id")}, {u.getString("id"), ap.getString("memberId")}}) {
                st(r).table("friends").add(new JSONObject().fluentPut("id", st(r).nextId()).fluentPut("memberId", p[0]).fluentPut("friendId", p[1]).fluentPut("createTime", now()));
            }
            return done("已添加好友");
        }, "/im/friend_examine");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("friends", "memberId", r.user().getString("id"))) {
                JSONObject a = st(r).find("accounts", "id", ((JSONObject) o).getString("friendId"));
                out.add(new JSONObject().fluentPut("targetId", a.getString("id")).fluentPut("friendUsername", a.getString("username"))
                        .fluentPut("memberName", name(a)).fluentPut("avatar", a.getString("avatar")));
            }
            return ok(out);
        }, "/im/get_friend");
        s.on(r -> {
            JSONArray out = new JSONArray();
            for (Object o : st(r).where("groupUsers", "memberId", r.user().getString("id"))) {
                JSONObject g = group(r, ((JSONObject) o).getString("groupid"));
                im(r, g);
                out.add(copy(g).fluentPut("ownner", ((JSONObject) o).getIntValue("ownner")));
            }
            return ok(out);
        }, "/im/group_list");
        s.on(r -> {
            JSONObject u = r.user(), in = r.obj("group");
            String name = in.getString("groupname") == null ? "" : in.getString("groupname").trim();
            if (name.length() < 2 || name.length() > 30) throw fail("请将群名称输入完整");
            if (in.getJSONArray("members") == null || in.getJSONArray("members").isEmpty()) throw fail("请至少邀请一名成员");
            int max;
            try { max = Integer.parseInt(in.getString("maxusers").trim()); } catch (Exception e) { throw fail("最大成员数格式不正确"); }
            List<JSONObject> members = newMembers(r, in.getJSONArray("members"), null, u);
            if (members.size() + 1 > max) throw fail("群成员数超过上限");
            JSONObject g = new JSONObject().fluentPut("groupid", st(r).nextId()).fluentPut("groupname", name)
                    .fluentPut("groupAvatar", in.getString("groupAvatar") == null ? "" : in.getString("groupAvatar")).fluentPut("desc", "")
                    .fluentPut("thepublic", in.getIntValue("thepublic")).fluentPut("maxusers", String.valueOf(max))
                    .fluentPut("members_only", in.getIntValue("members_only")).fluentPut("allowinvites", in.getIntValue("allowinvites"))
                    .fluentPut("owner", u.getString("id")).fluentPut("memberId", u.getString("id")).fluentPut("isTop", 0).fluentPut("createTime", now());
            st(r).table("groups").add(g);
            join(r, g, u, 1);
            for (JSONObject a : members) join(r, g, a, 0);
            im(r, g);
            return done("创建成功");
        }, "/im/createGroup");
        s.on(r -> {
            JSONObject u = r.user(), g = group(r, r.need("groupId"));
            if (groupUser(r, g.getString("groupid"), u.getString("id")) == null) throw fail("你不在该群组中");
            JSONArray users = new JSONArray();
            for (Object o : groupUsers(r, g.getString("groupid"))) {
                JSONObject gu = (JSONObject) o, a = st(r).find("accounts", "id", gu.getString("memberId"));
                users.add(copy(gu).fluentPut("username", a.getString("username")).fluentPut("realName", a.getString("realname")).fluentPut("avatar", a.getString("avatar")));
            }
            return ok(copy(g).fluentPut("imGroupusers", users));
        }, "/im/group_detail");
        s.on(r -> {
            JSONObject u = r.user(), g = group(r, r.need("chatgroupid"));
            owner(u, g, "只有群主可以添加成员");
            List<JSONObject> members = newMembers(r, r.arr("users"), g.getString("groupid"), u);
            if (members.isEmpty()) throw fail("请选择要添加的成员");
            if (groupUsers(r, g.getString("groupid")).size() + members.size() > Integer.parseInt(g.getString("maxusers"))) throw fail("群成员数超过上限");
            for (JSONObject a : members) join(r, g, a, 0);
            im(r, g);
            return done("添加成功");
        }, "/im/addGroupUsers");
        s.on(r -> {
            JSONObject u = r.user(), g = group(r, r.need("id")), a = account(r, r.need("userName"));
            JSONObject gu = a == null ? null : groupUser(r, g.getString("groupid"), a.getString("id"));
            if (gu == null) throw fail("该用户不在群组中");
            if (a != u) owner(u, g, "只有群主可以删除成员");
            if (gu.getIntValue("ownner") == 1) throw fail("群主不能退出群聊，请解散群组");
            st(r).table("groupUsers").remove(gu);
            im(r, g);
            return done(a == u ? "已退出群聊" : "删除成功");
        }, "/im/del_group_user");
        s.on(r -> {
            JSONObject u = r.user(), g = group(r, r.need("groupId"));
            owner(u, g, "只有群主可以解散群组");
            st(r).table("groupUsers").removeAll(groupUsers(r, g.getString("groupid")));
            st(r).table("groups").remove(g);
            EMClient.getInstance().groupManager().destroyGroup(g.getString("groupid"));
            return done("群组已解散");
        }, "/im/dissolution_group");
        s.on(r -> {
            JSONObject u = r.user(), gu = st(r).find("groupUsers", "id", r.need("id"));
            if (gu == null || groupUser(r, gu.getString("groupid"), u.getString("id")) == null) throw fail("成员不存在");
            gu.put("userRemarks", r.need("userRemarks").trim());
            return done("修改成功");
        }, "/im/update_userRemarks");
    }
}
