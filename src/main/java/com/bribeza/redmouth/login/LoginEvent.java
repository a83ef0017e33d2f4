/*
 * Event type that routes the login response to LoginActivity.onEventLogin.
 */
package com.bribeza.redmouth.login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

@SuppressWarnings("serial")
public class LoginEvent<T> extends BaseEvent<T> {

}
