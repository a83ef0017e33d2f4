package com.bribeza.redmouth.chooseimg;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 上传图片通知类
 */

public class UploadEvent<T> extends BaseEvent<T>{
}
