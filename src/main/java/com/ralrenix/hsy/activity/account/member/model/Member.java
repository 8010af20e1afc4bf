/*
 * Plain data for one member list item: an icon held as an Integer, a label text, a value text and
 * an action string. It has no logic beyond its accessors and toString.
 */
package com.ralrenix.hsy.activity.account.member.model;

public class Member {
    private Integer member_ico;
    private String item_text;
    private String item_value;
    private String action;

    public String getAction() {
        return action;
    }

    public String getItem_text() {
        return item_text;
    }

    public String getItem_value() {
        return item_value;
    }

    public Integer getMember_ico() {
        return member_ico;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public void setMember_ico(Integer member_ico) {
        this.member_ico = member_ico;
    }

    @Override
    public String toString() {
        // Quotes every field, the Integer icon included, and prints a null field as null inside
        // the quotes.
        return "Member{" +
                "member_ico='" + member_ico + '\'' +
                ", item_text='" + item_text + '\'' +
                ", item_value='" + item_value + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
