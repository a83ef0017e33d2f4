/*
 * CommonBean with a String payload, stored as the user id on success.
 */
package com.bribeza.redmouth.register;

import com.bribeza.redmouth.utils.CommonBean;

public class RegisterBean extends CommonBean<String>{

}
