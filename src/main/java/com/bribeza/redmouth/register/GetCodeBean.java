/*
 * CommonBean with a String payload, used for the verification-code request's reply.
 */
package com.bribeza.redmouth.register;

import com.bribeza.redmouth.utils.CommonBean;

public class GetCodeBean extends CommonBean<String>{

}
