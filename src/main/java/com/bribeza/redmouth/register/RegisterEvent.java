package com.bribeza.redmouth.register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Empty BaseEvent subtype that carries the registration reply to onEventRegister.
 */
public class RegisterEvent<T> extends BaseEvent<T>{

}
