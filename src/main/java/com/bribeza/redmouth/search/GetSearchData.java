/*
 * Event type whose DefEvent payload is ShopData; it adds no members.
 */
package com.bribeza.redmouth.search;

import com.bribeza.redmouth.shopmall.ShopData;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class GetSearchData extends DefEvent<ShopData> {

}
