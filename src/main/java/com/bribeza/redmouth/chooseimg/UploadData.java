package com.bribeza.redmouth.chooseimg;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

/**
 * 上传图片结果，data为逗号分隔的图片名
 */
public class UploadData extends DefEvent<String> {
}
