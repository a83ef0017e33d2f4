/*
 * Response holder wrapping one list of CollectionBean under the field splist.
 */
package com.bribeza.redmouth.personcenter;

import java.util.List;

public class CollectionData {
	public List<CollectionBean> splist;

	public List<CollectionBean> getSplist() {
		return splist;
	}

	public void setSplist(List<CollectionBean> splist) {
		this.splist = splist;
	}
	
}
