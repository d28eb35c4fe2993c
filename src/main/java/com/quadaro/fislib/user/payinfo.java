/*
 * A plain mutable record of one licence purchase. Its string fields start empty and its numbers
 * start at zero. regDate is fixed when the object is constructed, and because it has no setter it
 * keeps that value.
 */
package com.quadaro.fislib.user;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 라이선스 구매(결제) 정보. regDate 는 만들 때의 시각 ("yyyy-MM-dd HH:mm:ss").
 */
public class payinfo {
	private String payId = "";
	/**
	 * Formatted with the JVM's default time zone at construction. For example, an object made at
	 * 14:05:09 on a given day gets "yyyy-MM-dd 14:05:09".
	 */
	private String regDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	private int payState = 0;
	private String whereToBuy = "";
	private int whereToBuyConstant = 0;
	private String agencyArea = "";
	private String agencyName = "";
	private String product = "";
	private int productPrice = 0;
	private int rentalMonths = 0;
	private String note = "";

	public String getPayId() {
		return payId;
	}
	/**
	 * The setters store whatever they are given, including null, so a getter can return null
	 * instead of the empty-string default.
	 */
	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getRegDate() {
		return regDate;
	}

	public int getPayState() {
		return payState;
	}
	public void setPayState(int payState) {
		this.payState = payState;
	}

	public String getWhereToBuy() {
		return whereToBuy;
	}
	public void setWhereToBuy(String whereToBuy) {
		this.whereToBuy = whereToBuy;
	}

	public int getWhereToBuyConstant() {
		return whereToBuyConstant;
	}
	public void setWhereToBuyConstant(int whereToBuyConstant) {
		this.whereToBuyConstant = whereToBuyConstant;
	}

	public String getAgencyArea() {
		return agencyArea;
	}
	public void setAgencyArea(String agencyArea) {
		this.agencyArea = agencyArea;
	}

	public String getAgencyName() {
		return agencyName;
	}
	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}

	public int getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public int getRentalMonths() {
		return rentalMonths;
	}
	public void setRentalMonths(int rentalMonths) {
		this.rentalMonths = rentalMonths;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
