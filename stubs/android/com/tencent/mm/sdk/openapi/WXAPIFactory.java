// Stand-in for the WeChat SDK (not obtainable from a registry): hands out an IWXAPI; nothing talks to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
		};
	}
}
