/*
 * Typed response wrapper whose data payload is a BusinessDetailsBean.
 */
package com.bribeza.redmouth.businessdetails;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class BusinessDetailsData extends DefEvent<BusinessDetailsBean> {
}
