/*
 * Read-only response wrapper with a string code, a message and a payload of type T; the class has
 * no setters.
 */
package com.bribeza.redmouth.utils;

/**
 * 接口返回数据的封装(code为字符串)
 */
public class CommonBean<T> {
	private String code;
	private String msg;
	private T data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
