/*
 * Response type for the business list request, carrying a BusinessData2 payload.
 */
package com.bribeza.redmouth.business;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class BusinessData extends DefEvent<BusinessData2> {
}
