/*
 * Fixes CommonBean's type argument to String, yielding one concrete, non-generic class.
 */
package com.bribeza.redmouth.personcenter;

import com.bribeza.redmouth.utils.CommonBean;

public class SettingDetailsBean extends CommonBean<String> {
}
