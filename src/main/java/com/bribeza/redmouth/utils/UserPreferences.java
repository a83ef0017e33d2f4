/*
 * Static in-memory user state shared by all screens; key names the saved login entry that
 * LsfbApplication reads at startup.
 */
package com.bribeza.redmouth.utils;

import com.bribeza.redmouth.personcenter.MyDataBean;

/**
 * 用户信息
 */
public class UserPreferences {
	public static final String key = "userinfo";//本地保存的登录信息 "uid,md5(uid)"
	public static boolean loginstate = false;
	public static String lv = "0";//会员等级
	public static String set;
	/**
	 * Stays null until it is assigned, so screens such as TjmActivity need it set first.
	 */
	public static MyDataBean userinfo;
	public static boolean CheckUpdated = false;
}
