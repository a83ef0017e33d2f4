/*
 * Runs once at process start: it configures the template library, then restores login from the
 * saved entry. The user is treated as logged in only when that entry holds a user id and its MD5
 * hash that match.
 */
package com.bribeza.redmouth.utils;

import android.app.Application;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

public class LsfbApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first, before setUserId is called below.
		Config.Config(this);
		//恢复登录状态 "uid,md5(uid)"
		String[] user = SPUtils.get(this, UserPreferences.key, "").split(",");
		// Needs exactly two parts with a matching hash; an empty saved value splits into one part
		// and leaves loginstate false.
		if (user.length == 2 && MD5.GetMD5Code(user[0]).equals(user[1])) {
			Config.setUserId(user[0]);
			UserPreferences.loginstate = true;
		}
	}
}
