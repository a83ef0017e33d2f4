// Plain stand-in for the UMeng share SDK (not obtainable from a registry): the app only declares a field of this type.
package com.umeng.socialize;

public class UMShareAPI {
}
