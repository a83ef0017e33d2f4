/*
 * Reply shape for address actions whose data payload is a plain string.
 */
package com.bribeza.redmouth.addr;

import com.bribeza.redmouth.utils.CommonBean;

public class AddrItemData extends CommonBean<String>{
}
