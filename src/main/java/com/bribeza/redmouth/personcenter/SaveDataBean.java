/*
 * Response bean whose CommonBean payload is a MyDataBean.
 */
package com.bribeza.redmouth.personcenter;

import com.bribeza.redmouth.utils.CommonBean;

public class SaveDataBean extends CommonBean<MyDataBean> {
}
