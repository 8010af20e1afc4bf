/*
 * Plain serializable bean whose setters check nothing; it declares no serialVersionUID, so the
 * default id derived from the class is used when instances are serialized.
 */
package com.ralrenix.hsy.activity.contact.model;

import java.io.Serializable;

/**
 * A group member or friend being picked: id, real name, phone (the IM user name) and avatar; checked is the
 * current pick, beenChecked a member the group already has.
 */
public class User implements Serializable {
    private String id;
    private String userName;
    private String userPhone;
    private String userAvatar;
    /**
     * The two flags are independent: setting beenChecked does not clear checked, so the screen
     * using them decides how to treat a member marked both ways.
     */
    private boolean checked;
    private boolean beenChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isBeenChecked() {
        return beenChecked;
    }

    public void setBeenChecked(boolean beenChecked) {
        this.beenChecked = beenChecked;
    }
}
