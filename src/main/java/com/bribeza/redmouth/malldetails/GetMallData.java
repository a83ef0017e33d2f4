/*
 * Fixes DefEvent's payload type to MallBean under a separate class name.
 */
package com.bribeza.redmouth.malldetails;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class GetMallData extends DefEvent<MallBean> {
}
