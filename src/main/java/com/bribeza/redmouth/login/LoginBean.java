/*
 * Login response type: a CommonBean whose payload is a LoginDataBean that supplies uid and set.
 */
package com.bribeza.redmouth.login;

import com.bribeza.redmouth.utils.CommonBean;

public class LoginBean extends CommonBean<LoginDataBean>{
	
}
