/*
 * Cart goods entry with mostly public fields and accessors only for the two private flags. Unit
 * prices are Double, while sumAmount and sumScore are BigDecimal. Amounts stored as BigDecimal
 * stay exact, but Double prices can carry floating-point rounding: for example, 0.1 plus 0.2 gives
 * 0.30000000000000004. The class is Serializable, so an entry can go into an Intent extra.
 */
package com.ralrenix.hsy.activity.mall.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *购物车商品model
 */
public class GoodsCart implements Serializable{
	public  String id;//商品id
	public  String goodsId;
	public  String  goodsName;
	public  String goodsAvatars;
	public  Double  macPrice;//市场价
	public  Double price;//商品售价
	public  Double scoreSub;
	public  Integer inventory;//库存
	public  BigDecimal    sumAmount;//合计金额
	public  BigDecimal    sumScore;//商品钞票
	/**
	 * A primitive int, so it reads as 0 when never assigned.
	 */
	public  int     num;//商品数量
	public  String goodsPriceId;
	public  String tagName;
	public  String merchName;//公司名称
	/**
	 * Both private flags default to false. setFull writes isFull, and isFull() reads it back.
	 */
	private boolean checks;
	private boolean isFull;

	public boolean isChecks() {
		return checks;
	}

	public boolean isFull() {
		return isFull;
	}

	public void setChecks(boolean checks) {
		this.checks = checks;
	}

	public void setFull(boolean full) {
		isFull = full;
	}

	/**
	 * Prints every field, including both private flags, in declaration order.
	 */
	@Override
	public String toString() {
		return "GoodsCart{" +
				"id='" + id + '\'' +
				", goodsId='" + goodsId + '\'' +
				", goodsName='" + goodsName + '\'' +
				", goodsAvatars='" + goodsAvatars + '\'' +
				", macPrice=" + macPrice +
				", price=" + price +
				", scoreSub=" + scoreSub +
				", inventory=" + inventory +
				", sumAmount=" + sumAmount +
				", sumScore=" + sumScore +
				", num=" + num +
				", goodsPriceId='" + goodsPriceId + '\'' +
				", tagName='" + tagName + '\'' +
				", merchName='" + merchName + '\'' +
				", checks=" + checks +
				", isFull=" + isFull +
				'}';
	}
}
