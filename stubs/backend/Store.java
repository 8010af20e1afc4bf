// Stand-in backend state (see BackendServer): tables of JSON records seeded from stubs/backend/seed.json, plus the
// sessions, verification codes and uploaded files made by requests.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Every table by name (accounts, goods, carts, orders, addresses, demands, bankCards, friends, groups ...). */
    public final JSONObject db;
    public final JSONArray accounts;
    /** token -> account id */
    public final Map<String, String> tokens = new HashMap<>();
    /** codeId -> {target, code} of every verification code sent */
    public final Map<String, JSONObject> codes = new HashMap<>();
    /** phone / e-mail -> last code sent there */
    public final Map<String, String> lastCodes = new HashMap<>();
    /** GET path -> bytes (uploads and the update file) */
    public final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000000; // above the seeded ids (100001, 200001, 300001)

    static Store seeded() {
        try {
            String f = System.getProperty("backend.seed", "stubs/backend/seed.json");
            return new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed not readable: " + e, e);
        }
    }

    Store(JSONObject seed) {
        db = seed;
        accounts = table("accounts");
        JSONObject v = seed.getJSONObject("version");
        files.put(java.net.URI.create(v.getString("url")).getPath(), ("update " + v.getString("version")).getBytes());
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) db.put(name, t = new JSONArray());
        return t;
    }

    /** The first record of a table whose field equals value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject j = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(j.getString(field))) return j;
        }
        return null;
    }

    public JSONArray where(String table, String field, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : table(table)) if (value != null && String.valueOf(value).equals(((JSONObject) o).getString(field))) out.add(o);
        return out;
    }

    public String nextId() { return String.valueOf(++seq); }

    public JSONObject byToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("accounts", "id", id);
    }

    public String login(JSONObject account) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, account.getString("id"));
        return t;
    }

    /** Makes and records a 6-digit code for a phone or e-mail; answers its codeId. */
    public String sendCode(String target) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000)), id = nextId();
        codes.put(id, new JSONObject().fluentPut("target", target).fluentPut("code", code));
        lastCodes.put(target, code);
        return id;
    }

    public String lastCode(String target) { return lastCodes.get(target); }

    /** Whether the code is the one sent under codeId, and sent to target (any target when null). */
    public boolean checkCode(String codeId, String code, String target) {
        JSONObject c = codeId == null ? null : codes.get(codeId);
        return c != null && c.getString("code").equals(code) && (target == null || target.equals(c.getString("target")));
    }

    /** Keeps an upload; answers the URL the app shows and sends back. */
    public String upload(byte[] data, String ext) {
        String path = "/upload/" + nextId() + ext;
        files.put(path, data);
        return "https://api.shop.example" + path;
    }
}
