// Plain stand-in for the UMeng share SDK (not obtainable from a registry): the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
