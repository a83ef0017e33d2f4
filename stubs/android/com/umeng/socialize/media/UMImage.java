// Plain stand-in for the UMeng share SDK (not obtainable from a registry): the shared image; the system share
// sends text only, so nothing is kept. Built in a field initializer, so it must not touch resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}
}
