package com.ralrenix.hsy.common.menu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Adds one member-menu row in the form MemberMenuAdapter reads.
 */
public class MenuItemBuilder {

    public static void addItem(JSONArray items, int icon, String text, String value, String action) {
        JSONObject item = new JSONObject();
        item.put("item_ico", icon);
        item.put("item_text", text);
        item.put("item_value", value);
        item.put("action", action);
        items.add(item);
    }
}
