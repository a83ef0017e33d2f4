/*
 * Marker subclass of BaseEvent that carries the verification-code request result.
 */
package com.bribeza.redmouth.forgetpwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ForgetCodeEvent<T> extends BaseEvent<T> {
}
