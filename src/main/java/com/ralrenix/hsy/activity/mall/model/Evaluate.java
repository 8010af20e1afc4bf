/*
 * Review record for one goods item in one order. It holds the text content; three integer ratings
 * for the goods, the logistics service and other services; ids for the review, goods, order and
 * user; and creation and update dates. Every field is an object type, so each can be null until
 * set. Its toString output starts with the label SendEvaluateActivity and prints string fields
 * without quotes.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.util.Date;

public class Evaluate {
	/**
	 * Date is mutable and stored by reference. Changing a Date after passing it in also changes
	 * this record, and the same applies to updateTime.
	 */
	private Date createTime;//创建时间 

	private String evaluateContent;//评论内容 

	/**
	 * The ratings are Integer with no range enforced here. Any value, including null or a negative
	 * number, is accepted.
	 */
	private Integer expressEvaluate;//物流服务评级 

	private Integer goodsEvaluate;//商品评级 

	/**
	 * The goods, order and user ids are strings, while the record's own id is an Integer.
	 */
	private String goodsId;//商品id 

	private Integer id;//主键
	
	private String orderId;//订单ID

	private Integer otherEvaluate;//其它服务评级

	private Date updateTime;//修改时间

	private String userId;//用户id

	public Date getCreateTime() {
		return createTime;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public Integer getExpressEvaluate() {
		return expressEvaluate;
	}

	public Integer getGoodsEvaluate() {
		return goodsEvaluate;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public Integer getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public Integer getOtherEvaluate() {
		return otherEvaluate;
	}


	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * No setter validates or copies its argument. Each simply stores it.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public void setExpressEvaluate(Integer expressEvaluate) {
		this.expressEvaluate = expressEvaluate;
	}

	public void setGoodsEvaluate(Integer goodsEvaluate) {
		this.goodsEvaluate = goodsEvaluate;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOtherEvaluate(Integer otherEvaluate) {
		this.otherEvaluate = otherEvaluate;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints the fields in a different order from their declarations: ids first, then content and
	 * ratings, then dates.
	 */
	@Override
	public String toString() {
		return "SendEvaluateActivity{" +
				"id=" + id +
				", goodsId=" + goodsId +
				", orderId=" + orderId +
				", userId=" + userId +
				", evaluateContent=" + evaluateContent +
				", goodsEvaluate=" + goodsEvaluate +
				", expressEvaluate=" + expressEvaluate +
				", otherEvaluate=" + otherEvaluate +
				", createTime=" + createTime +
				", updateTime=" + updateTime +
				'}';
	}

}
