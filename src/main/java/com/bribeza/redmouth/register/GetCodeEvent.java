/*
 * Empty BaseEvent subtype that carries the code reply to onEventGetCode.
 */
package com.bribeza.redmouth.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetCodeEvent<T> extends BaseEvent<T>{

}
