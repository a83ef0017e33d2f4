/*
 * Event type that carries the transfer reply to ZhuangzhangActivity's onEventGetZZ.
 */
package com.bribeza.redmouth.mymoney;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ZhuanzPostDataEvent<T> extends BaseEvent<T> {

}
