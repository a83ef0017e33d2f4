/*
 * Response type handed to the request helper; wraps ShopMallListData.
 */
package com.bribeza.redmouth.shopmalllist;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class GetShopMallListData extends DefEvent<ShopMallListData>{
}
