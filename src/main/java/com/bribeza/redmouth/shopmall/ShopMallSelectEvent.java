/*
 * Empty generic event posted when a product cell is tapped, carrying that cell's ShopBean.
 */
package com.bribeza.redmouth.shopmall;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopMallSelectEvent<T> extends BaseEvent<T>{
}
