/*
 * Contact bean with an id, the creator's id, a name, a phone, an address, a detailed address and a
 * status where 1 marks the default address. Unlike Address, its id and status are boxed Integer
 * and may be null when absent. It does not implement Serializable, so it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.ralrenix.hsy.activity.mall.model;

/**
 * 联系人model
 */
public class Contact {

	//联系人id
	private Integer id ;
	//联系人创建者id
	private String memberId ;
	//联系人姓名
	private String contactName ;
	//联系人联系电话
	private String contactTel ;
	//地址
	private String address ;
	//详细地址
	private String detailaddress ;
	//状态 : 1默认地址
	private Integer status;

	public String getAddress() {
		return address;
	}



	public String getContactName() {
		return contactName;
	}



	public String getContactTel() {
		return contactTel;
	}







	public String getDetailaddress() {
		return detailaddress;
	}







	/**
	 * Returns an Integer. Assigning a null result to an int throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}





	public String getMemberId() {
		return memberId;
	}







	/**
	 * May be null when not set. Check for null before unboxing it to test for the default-address
	 * value 1.
	 */
	public Integer getStatus() {
		return status;
	}




	public void setAddress(String address) {
		this.address = address;
	}








	public void setContactName(String contactName) {
		this.contactName = contactName;
	}







	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}







	public void setDetailaddress(String detailaddress) {
		this.detailaddress = detailaddress;
	}





	public void setId(Integer id) {
		this.id = id;
	}





	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}








	public void setStatus(Integer status) {
		this.status = status;
	}




	/**
	 * Prints every field in declaration order, with strings in quotes and the Integer fields bare.
	 */
	@Override
	public String toString() {
		return "Contact{" +
				"id=" + id +
				", memberId='" + memberId + '\'' +
				", contactName='" + contactName + '\'' +
				", contactTel='" + contactTel + '\'' +
				", address='" + address + '\'' +
				", detailaddress='" + detailaddress + '\'' +
				", status=" + status +
				'}';
	}
}
