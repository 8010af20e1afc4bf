/*
 * Plain data holder for a complaint submission: the complaint type, the order and merchant it
 * concerns, the written content and an image reference, each read and written through a getter and
 * setter pair.
 */
package com.ralrenix.hsy.activity.complaint.model;

public class Complaint {

    /**
     * Boxed Integer, so an unset type stays null and getType can return null.
     */
    private Integer type;
    private String orderId;
    private String complaintContent;
    private String complaintAvatar;
    private String merchId;

    public String getComplaintAvatar() {
        return complaintAvatar;
    }
    public String getComplaintContent() {
        return complaintContent;
    }
    public String getMerchId() {
        return merchId;
    }
    public String getOrderId() {
        return orderId;
    }
    public Integer getType() {
        return type;
    }

    public void setComplaintAvatar(String complaintAvatar) {
        this.complaintAvatar = complaintAvatar;
    }
    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }
    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Lists type, order id, content and avatar; the merchant id is left out of the text.
     */
    @Override
    public String toString() {
        return "Complaint{" +
                "type=" + type +
                ", orderId='" + orderId + '\'' +
                ", complaintContent='" + complaintContent + '\'' +
                ", complaintAvatar='" + complaintAvatar + '\'' +
                '}';
    }
}
