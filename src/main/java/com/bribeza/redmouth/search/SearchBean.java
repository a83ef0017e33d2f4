/*
 * Holds an id and a content string with getters and setters; both start null.
 */
package com.bribeza.redmouth.search;

public class SearchBean {
	public String id;
	public String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
