/*
 * Carries one chat group's data as plain mutable fields with getters, setters and a toString. The
 * group is identified twice, by the Integer id and by the String groupid. The members field stays
 * a raw fastjson JSONArray, so member entries keep whatever JSON shape they were given. Every
 * field is a boxed or reference type and starts as null, so unset numbers come back as null, not
 * zero.
 */
package com.ralrenix.hsy.activity.contact.model;

import com.alibaba.fastjson.JSONArray;

import java.util.Date;

public class Group {

    /**
     * A boxed Integer, so a group that was never given an id returns null from getId rather than
     * 0.
     */
    private Integer id;
    private String memberId;
    private String groupid;          //群组id
    private String groupname;        //群组名字
    private String desc;             //群简介
    private String groupAvatar;      //群头像路径
    /**
     * thepublic, members_only and allowinvites are nullable Integers, and unboxing one of them
     * into an int while it is unset throws a NullPointerException.
     */
    private Integer thepublic;
    /**
     * Kept as a String, so comparing it as a number needs parsing first.
     */
    private String maxusers;          //群成员上限
    private Integer members_only;
    private Integer allowinvites;
    private String owner;            //群组的管理员
    /**
     * The setter stores the caller's array itself, so later changes to that array show through
     * getMembers.
     */
    private JSONArray members;         //群成员
    private Date createTime;
    private Date updateTime;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setThepublic(Integer thepublic) {
        this.thepublic = thepublic;
    }

    public Integer getThepublic() {
        return thepublic;
    }

    public void setMaxusers(String maxusers) {
        this.maxusers = maxusers;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public void setMembers_only(Integer members_only) {
        this.members_only = members_only;
    }

    public Integer getMembers_only() {
        return members_only;
    }

    public void setAllowinvites(Integer allowinvites) {
        this.allowinvites = allowinvites;
    }

    public Integer getAllowinvites() {
        return allowinvites;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setMembers(JSONArray members) {
        this.members = members;
    }

    public JSONArray getMembers() {
        return members;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        // Lists every field and wraps string fields in single quotes, so an unset string prints as
        // 'null' in quotes, while numbers, dates and the members array print without quotes.
        return "Group{" +
                "id=" + id +
                ", memberId='" + memberId + '\'' +
                ", groupid='" + groupid + '\'' +
                ", groupname='" + groupname + '\'' +
                ", desc='" + desc + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", thepublic=" + thepublic +
                ", maxusers='" + maxusers + '\'' +
                ", members_only=" + members_only +
                ", allowinvites=" + allowinvites +
                ", owner='" + owner + '\'' +
                ", members=" + members +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
