/*
 * Pairs a name with a url string; both are null until assigned.
 */
package com.bribeza.redmouth.personcenter;

public class SettingBean {
	public String name;
	public String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
