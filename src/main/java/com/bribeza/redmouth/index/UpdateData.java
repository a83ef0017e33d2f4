/*
 * DefEvent narrowed to UpdateBean, passed as the response class for the version check.
 */
package com.bribeza.redmouth.index;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class UpdateData extends DefEvent<UpdateBean> {
}
