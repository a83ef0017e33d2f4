// Stand-in for the WeChat SDK (not obtainable from a registry): the handle the app passes to WXPresenter.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
