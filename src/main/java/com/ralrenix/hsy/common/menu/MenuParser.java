package com.ralrenix.hsy.common.menu;

/**
 * Splits menu items given as "name[,value...]" so that [i][0] is the row name.
 */
public class MenuParser {

    public static String[][] parse(String[] items) {
        String[][] rows = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            rows[i] = items[i].split(",");
        }
        return rows;
    }
}
