/*
 * Three string fields with getters; xx stays a string, so numeric use needs parsing.
 */
package com.bribeza.redmouth.pjlist;

/**
 * 一条评价，xx为星级
 */
public class PJBean {
	public String name;
	public String content;
	public String xx;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getXx() {
		return xx;
	}
}
