/*
 * Declares an event type whose payload is a list of ShopBagBean, adding no members.
 */
package com.bribeza.redmouth.shopbag;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class ShopBagData extends DefEvent<List<ShopBagBean>> {

}
