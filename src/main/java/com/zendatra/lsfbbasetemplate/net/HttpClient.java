/*
 * Builds form-encoded and multipart POST requests from string maps and hands them to one shared
 * OkHttp client, which runs them asynchronously and reports to the caller's Callback. Both methods
 * drop entries whose value is null. post can also append a digest token built from the current
 * user id, and postFile adds each file as its own binary part after the text fields.
 */
package com.zendatra.lsfbbasetemplate.net;

import com.zendatra.lsfbbasetemplate.config.Config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求，回调在OkHttp的线程上
 */
public class HttpClient {
    /**
     * This one static client is shared by every instance and every call, so its connection pool
     * and dispatcher are common state; since it is public, other code can reach them directly, for
     * example to evict pooled connections or to count running calls.
     */
    public static OkHttpClient client = new OkHttpClient();

    /**
     * 表单POST，值为null的参数不发送
     * @param haveUserId 是否传递token(md5(Net_Token_Prefix+用户ID+Net_Token_Suffix))
     */
    public void post(String url, HashMap<String, String> params, boolean haveUserId, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null, because its entry set is iterated straight away.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        if (haveUserId) {
            // FormBody.Builder.add appends rather than replaces, so a caller key also named
            // "token" would be sent twice; a null user id becomes the text "null" inside the
            // digest input.
            builder.add("token", MD5.GetMD5Code(Config.Net_Token_Prefix + Config.getUserId() + Config.Net_Token_Suffix));
        }
        // enqueue returns at once, and the request runs on the dispatcher's threads.
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callback);
    }

    /**
     * 文件上传(multipart)，每个文件一个"file"部分
     */
    public void postFile(String url, HashMap<String, String> params, List<File> files, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (File file : files) {
            // Each part carries the file's own name as its filename and is sent as a generic
            // binary stream.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callback);
    }
}
