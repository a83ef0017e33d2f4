/*
 * Response type whose data payload is a list of PJBean review items.
 */
package com.bribeza.redmouth.pjlist;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class PjData extends DefEvent<List<PJBean>>{

}
