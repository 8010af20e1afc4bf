/*
 * A plain bean for one application material, tied to its application through applyId, with the
 * name, introduction and two attachment values held as strings. Its id, applyId and documentName
 * fields use the same key names that MaterialListAdapter reads from each row. Accessors store and
 * return values with no checks.
 */
package com.ralrenix.hsy.activity.business.model;

public class CreditDoc {

    private Integer id;

    /**
     * Boxed Integer; it stays null until set and links this material to its application's id.
     */
    private Integer applyId;

    private String documentName;

    private String introduction;

    /**
     * Attachments are plain strings; the bean does not parse or check them.
     */
    private String attachments_pic;

    private String attachments_file;

    public Integer getApplyId() {
        return applyId;
    }

    public String getAttachments_file() {
        return attachments_file;
    }

    public String getAttachments_pic() {
        return attachments_pic;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Integer getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setApplyId(Integer applyId) {
        this.applyId = applyId;
    }

    public void setAttachments_file(String attachments_file) {
        this.attachments_file = attachments_file;
    }

    public void setAttachments_pic(String attachments_pic) {
        this.attachments_pic = attachments_pic;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public String toString() {
        // Prints all six fields, with the string fields quoted and the ids unquoted.
        return "CreditDoc{" +
                "id=" + id +
                ", applyId=" + applyId +
                ", documentName='" + documentName + '\'' +
                ", introduction='" + introduction + '\'' +
                ", attachments_pic='" + attachments_pic + '\'' +
                ", attachments_file='" + attachments_file + '\'' +
                '}';
    }
}
