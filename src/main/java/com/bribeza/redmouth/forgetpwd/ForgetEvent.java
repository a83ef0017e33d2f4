/*
 * Marker subclass of BaseEvent that carries the password-reset request result.
 */
package com.bribeza.redmouth.forgetpwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ForgetEvent<T> extends BaseEvent<T>{
}
