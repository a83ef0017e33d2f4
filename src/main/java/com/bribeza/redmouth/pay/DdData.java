/*
 * Holds the order-confirmation payload that ShopBagPayActivity reads through DdQrData: the
 * postage, the address id already bound to the order, the current shipping address and the order's
 * line items.
 */
package com.bribeza.redmouth.pay;

import java.util.List;

public class DdData {
	/**
	 * 邮费
	 */
	public String yf;
	/**
	 * 订单绑定地址
	 */
	public String order_addr;
	/**
	 * Its id is compared with order_addr to decide whether the order needs its address rebound
	 * before paying.
	 */
	public AddrBean addrs;

	public String getOrder_addr() {
		return order_addr;
	}

	public void setOrder_addr(String order_addr) {
		this.order_addr = order_addr;
	}

	public String getYf() {
		return yf;
	}

	public void setYf(String yf) {
		this.yf = yf;
	}

	/**
	 * 收货地址
	 */
	public AddrBean getAddrs() {
		return addrs;
	}

	public void setAddrs(AddrBean addrs) {
		this.addrs = addrs;
	}

	public List<DDBean> getList() {
		return list;
	}

	public void setList(List<DDBean> list) {
		this.list = list;
	}

	/**
	 * 订单信息
	 */
	public List<DDBean> list;

}
