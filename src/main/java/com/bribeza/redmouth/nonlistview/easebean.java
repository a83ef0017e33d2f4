/*
 * Wraps one int code, starting at 0, with a getter and a setter.
 */
package com.bribeza.redmouth.nonlistview;

public class easebean {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
