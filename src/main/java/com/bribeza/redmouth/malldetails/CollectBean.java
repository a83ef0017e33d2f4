/*
 * Fixes DefEvent's payload type to String under a separate class name.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class CollectBean extends DefEvent<String> {
}
