/*
 * Builds store groups in one pass over the list using a LinkedHashMap, and reorders string-keyed
 * maps with a length-first comparator.
 */
package com.ralrenix.hsy.utils;

import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups order goods by their store (in first-seen order) and sorts picture maps by key.
 */
public class GoodsGroupUtils {

    public static Map<String, List<Goods>> groupByStore(List<Goods> goodsList) {
        // Stores keep the order in which their first item appears, and each group keeps list
        // order: stores A, B, A give group A with two items, then B.
        Map<String, List<Goods>> groups = new LinkedHashMap<>();
        for (Goods goods : goodsList) {
            List<Goods> group = groups.get(goods.getStoreName());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(goods.getStoreName(), group);
            }
            group.add(goods);
        }
        return groups;
    }

    public static Map<String, List<GoodsModel>> groupByMerchant(List<GoodsModel> goodsList) {
        Map<String, List<GoodsModel>> groups = new LinkedHashMap<>();
        for (GoodsModel goods : goodsList) {
            // Keyed on getStoreName as well, so both methods group the same way.
            List<GoodsModel> group = groups.get(goods.getStoreName());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(goods.getStoreName(), group);
            }
            group.add(goods);
        }
        return groups;
    }

    /**
     * The map ordered by key, shorter keys first, so "name2" comes before "name10" and the
     * "add" placeholder "其他证件9999999999" comes last.
     */
    public static <V> Map<String, V> sortMap(Map<String, V> map) {
        // Different lengths sort by length alone, equal lengths lexicographically; only identical
        // keys compare equal, so no entries merge. A null key makes the comparator throw.
        Map<String, V> sorted = new TreeMap<>((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        sorted.putAll(map);
        // A new map is returned and the input is left unchanged.
        return sorted;
    }
}
