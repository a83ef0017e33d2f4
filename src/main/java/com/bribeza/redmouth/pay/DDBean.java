/*
 * Holds one ordered item's display values as strings read through getters; unlike
 * OrderDetailsBean, it has no id, price or jg.
 */
package com.bribeza.redmouth.pay;

/**
 * 订单中的一件商品
 */
public class DDBean {
	public String title;
	public String model;
	public String num;
	public String money;
	public String img;

	public String getTitle() {
		return title;
	}

	public String getModel() {
		return model;
	}

	public String getNum() {
		return num;
	}

	public String getMoney() {
		return money;
	}

	public String getImg() {
		return img;
	}
}
