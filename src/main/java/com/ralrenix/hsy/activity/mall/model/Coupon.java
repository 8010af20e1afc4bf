/*
 * Coupon bean for the order screen. It holds the display order, a type id, the redeem code, the
 * amount and minimum spend as text, a title, two availability flags and a status. It also holds
 * two pairs of validity dates: startTime and endTime for display, and start_time and end_time for
 * requests. It keeps a reference to a PurchaseCreateOrderActivity, and its toString prints that
 * activity along with every other field.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;

/**
 * 优惠券model
 */
public class Coupon {

	//优惠券展示顺序
	private int    position;
	//优惠券id
	private int    typeId;
	//优惠券兑换码
	private String code;
	//优惠金额
	private String amount;
	//优惠券描述(满多少元使用)
	private String minMoney;
	//优惠券标题
	private String title;
	//优惠券是否可用(绿色可点击，灰色(不可点击))
	private boolean couponStatus;

	/**
	 * A flag separate from couponStatus. Its accessors are isCanUse and setCanUse, so in bean
	 * terms the property is named canUse, not isCanUse.
	 */
	private boolean isCanUse;
	//优惠券状态
	private int    status;
	//有效期起始日期(优惠券展示)
	private String startTime;
	//有效期结束日期(优惠券展示)
	private String endTime;
	//有效期起始日期(网络请求)
	public String start_time;
	//有效期结束日期(网络请求)
	private String end_time;

	private int    type;

	private PurchaseCreateOrderActivity activity;

	public PurchaseCreateOrderActivity getActivity() {
		return activity;
	}

	/**
	 * The amount is stored as a String. Any comparison or sum needs the caller to parse it, and a
	 * null or non-numeric value fails at that point rather than here.
	 */
	public String getAmount() {
		return amount;
	}

	public String getCode() {
		return code;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEnd_time() {
		return end_time;
	}

	/**
	 * Like amount, the minimum spend is text. A check such as an order total of 100 against a
	 * threshold of "99" needs parsing first.
	 */
	public String getMinMoney() {
		return minMoney;
	}

	public int getPosition() {
		return position;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStart_time() {
		return start_time;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getTypeId() {
		return typeId;
	}

	public boolean isCanUse() {
		return isCanUse;
	}

	public boolean isCouponStatus() {
		return couponStatus;
	}

	public void setActivity(PurchaseCreateOrderActivity activity) {
		this.activity = activity;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * This setter writes isCanUse. The is prefix is dropped in the setter name but kept in the
	 * getter.
	 */
	public void setCanUse(boolean canUse) {
		isCanUse = canUse;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponStatus(boolean couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Includes the activity reference, so the output contains that activity's own toString text.
	 */
	@Override
	public String toString() {
		return "Coupon{" +
				"position=" + position +
				", typeId=" + typeId +
				", code='" + code + '\'' +
				", amount='" + amount + '\'' +
				", minMoney='" + minMoney + '\'' +
				", title='" + title + '\'' +
				", couponStatus=" + couponStatus +
				", isCanUse=" + isCanUse +
				", status=" + status +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", type=" + type +
				", activity=" + activity +
				'}';
	}
}
