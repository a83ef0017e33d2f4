/*
 * Reply shape for loading one address: a CommonBean carrying an AddrDataBean.
 */
package com.bribeza.redmouth.addr;

import com.bribeza.redmouth.utils.CommonBean;

public class AddAddrFindDataBean extends CommonBean<AddrDataBean>{
}
