/*
 * Empty generic event that delivers the mall data reply to ShopMallActivity.onEventGetData.
 */
package com.bribeza.redmouth.shopmall;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShopMallDataEvent<T> extends BaseEvent<T>{
}
