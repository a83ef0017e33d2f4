/*
 * Holds one collected item as five string fields with read-only getters; num and price are kept as
 * strings too.
 */
package com.bribeza.redmouth.personcenter;

/**
 * 收藏的商品
 */
public class CollectionBean {
	public String id;
	public String title;
	public String img;
	public String num;
	public String price;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
