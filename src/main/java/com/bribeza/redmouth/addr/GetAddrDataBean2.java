/*
 * Reply shape for the address list request, wrapping a GetAddrDataBean payload.
 */
package com.bribeza.redmouth.addr;

import com.bribeza.redmouth.utils.CommonBean;

public class GetAddrDataBean2 extends CommonBean<GetAddrDataBean>{
}
