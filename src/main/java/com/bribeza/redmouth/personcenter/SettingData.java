/*
 * Fixes CommonBean's type argument to a List of SettingBean, yielding one concrete, non-generic
 * class.
 */
package com.bribeza.redmouth.personcenter;

import com.bribeza.redmouth.utils.CommonBean;

import java.util.List;

public class SettingData extends CommonBean<List<SettingBean>> {
}
