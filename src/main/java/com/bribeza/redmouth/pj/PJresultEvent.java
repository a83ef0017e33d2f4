/*
 * Empty BaseEvent subtype that carries the comment-post reply to onEventGetResult.
 */
package com.bribeza.redmouth.pj;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PJresultEvent<T>  extends BaseEvent<T>{

}
