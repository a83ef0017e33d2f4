/*
 * Response type for the mall data request, wrapping a ShopData payload in DefEvent.
 */
package com.bribeza.redmouth.shopmall;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class GetShopData extends DefEvent<ShopData>{
}
