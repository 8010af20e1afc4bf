/*
 * Contact address record with public fields. Being Serializable, it can be put whole into an
 * Intent extra or Bundle.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.io.Serializable;

/**
 * 联系人model
 */
public class Address implements Serializable{

	public String  address;//地址
	public String  contactName;
	public String  contactTel;
	public String  detailaddress;//详情
	public int   id;//联系人id
	public int    status;//1-默认地址


}
