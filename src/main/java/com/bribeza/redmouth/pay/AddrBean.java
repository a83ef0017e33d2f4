/*
 * Like AddrDataBean without its mr flag: four string fields with read-only getters, all null at
 * first.
 */
package com.bribeza.redmouth.pay;

/**
 * 收货地址
 */
public class AddrBean {
	public String id;
	public String name;
	public String phone;
	public String addr;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddr() {
		return addr;
	}
}
