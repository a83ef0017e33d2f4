/*
 * Holds the user's profile values as string fields with getters only, and all ten start null.
 * phone is the one field without a getter, so readers must use the public field directly.
 */
package com.bribeza.redmouth.personcenter;

/**
 * 用户资料
 */
public class MyDataBean {
	public String lv;
	public String hzb;
	public String money;
	public String name;
	public String tou;
	public String sex;
	public String addr;
	public String phone;
	public String sign;
	public String mytui;

	public String getLv() {
		return lv;
	}

	public String getHzb() {
		return hzb;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getTou() {
		return tou;
	}

	public String getSex() {
		return sex;
	}

	public String getAddr() {
		return addr;
	}

	public String getSign() {
		return sign;
	}

	public String getMytui() {
		return mytui;
	}
}
