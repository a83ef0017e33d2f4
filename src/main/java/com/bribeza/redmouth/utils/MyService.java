/*
 * Service with no work of its own; onBind returns null, so clients cannot bind to it.
 */
package com.bribeza.redmouth.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务(IndexActivity启动和停止)
 */
public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
