/*
 * Two string fields with getters only; both stay null until assigned.
 */
package com.bribeza.redmouth.login;

public class LoginDataBean {
	public String uid;
	public String set;

	public String getUid() {
		return uid;
	}

	public String getSet() {
		return set;
	}
}
