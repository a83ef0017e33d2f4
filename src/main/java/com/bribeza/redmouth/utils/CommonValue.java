/*
 * Static values shared by every screen for the life of the process; all except the request code
 * can be changed at run time.
 */
package com.bribeza.redmouth.utils;

/**
 * 公共变量
 */
public class CommonValue {
	public static int Bottombarheight = 25;//底部按钮图标大小,dp
	public static final int RequestCode_Area = 100;
	public static String hzb = "0";
	public static String ddh;
	public static String sharecontent = "分享一件好商品给你";
}
