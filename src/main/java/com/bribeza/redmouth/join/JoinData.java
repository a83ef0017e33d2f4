/*
 * Response class given to getData for the activation info request; it wraps a JoinBean.
 */
package com.bribeza.redmouth.join;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class JoinData extends DefEvent<JoinBean>{

}
