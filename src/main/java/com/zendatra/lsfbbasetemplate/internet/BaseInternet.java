/*
 * Posts requests through HttpClient and reports results as events. Each getData overload fills the
 * caller's IEvent through setData and posts it via the LsfbEvent singleton. The overloads differ
 * in how the body becomes data: a gson Type or Class applied to the whole object or to an array
 * under listname, or the raw string. Failures put a DefEvent carrying a code and message into the
 * same event, mostly through postError. loadBitmap is separate: it GETs an image and sets it on an
 * ImageView through the main-thread handler.
 */
package com.zendatra.lsfbbasetemplate.internet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 基础实习网络链接类，不会直接对外直接使用
 */

public class BaseInternet {
    /**
     * Gson解析json字符串
     */
    private static Gson gson = new Gson();

    /**
     * 提供主线程handler
     */
    private Handler mDelivery;

    /**
     * Bound to the main looper, so the handler delivers to the UI thread whichever thread builds
     * this object; only loadBitmap uses it.
     */
    public BaseInternet(){
        mDelivery=new Handler(Looper.getMainLooper());
    }

    /**
     * @param URL       链接地址
     * @param param     参数
     * @param typeofi   用于gson解析的类型令牌
     * @param t         传递事件
     * @param haveUserId      是否传递token
     * @param listname  json中列表的名称
     */
    public <T extends IEvent>void getData(String URL, HashMap<String, String> param, final Type typeofi, final T t, boolean haveUserId, final String listname) {
        // t is filled and posted from inside the callback, so the same event object carries either
        // the parsed list or a DefEvent.
        HttpClient httpClient = new HttpClient();
        // Expects a top-level JSON object with an array under listname; a missing key, a
        // non-object body or elements gson cannot map post a DefEvent with code -2.
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                // Any IOException, including timeouts and cancellations, is reported as -1.
                postError(t, -1, "没有网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses post a DefEvent with the HTTP status code in every overload.
                if (response.isSuccessful()) {
                    // string() consumes the body, so it is read exactly once here and reused
                    // below.
                    String jsonString = response.body().string();
                    LsfbLog.e(jsonString);
                    JSONObject jsonObject = null;
                    try {
                    jsonObject = new JSONObject(jsonString);
                    // Only the array under listname is handed to gson, e.g. {"rows":[{"id":1}]}
                    // with listname "rows" parses [{"id":1}]. typeofi must describe a List;
                    // otherwise the raw List cast fails and is reported as -2.
                    List Jsondata=gson.fromJson(jsonObject.getJSONArray(listname).toString(),typeofi);
                    t.setData(Jsondata);
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        e.printStackTrace();
                        postError(t, -2, "json 解析错误");
                    }
                } else {
                    // The body was not read on this path, so it is closed explicitly before
                    // reporting the status, e.g. 404.
                    response.close();
                    postError(t, response.code(), "访问失败");
                }
            }
        });
    }

    public <T extends IEvent>void getData(String URL, HashMap<String, String> param, final Type typeofi, final T t, boolean haveUserId) {
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                postError(t, -1, "没有网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    LsfbLog.e(jsonString);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);
                        // Maps the whole object with typeofi; if the body is not a JSON object,
                        // new JSONObject throws and the catch retries gson on the raw string.
                        List Jsondata=gson.fromJson(jsonObject.toString(),typeofi);
                        t.setData(Jsondata);
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        // 不是json对象时按原始字符串解析
                        try {
                            List Jsondata=gson.fromJson(jsonString,typeofi);
                            t.setData(Jsondata);
                            LsfbEvent.getInstantiation().post(t);
                        }catch (Exception e1){
                            LsfbLog.e("json 解析错误");
                            e1.printStackTrace();
                            // Reached only when both attempts fail, so a body that is neither
                            // mappable object nor mappable raw JSON ends as -2.
                            postError(t, -2, "json 解析错误");
                        }

                    }
                } else {
                    response.close();
                    postError(t, response.code(), "访问失败");
                }
            }
        });
    }
    @SuppressWarnings("unchecked")
    public <T extends IEvent>void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                // Builds the same -1 DefEvent that postError would, inline.
                DefEvent defEvent=new DefEvent();
                defEvent.setCode(-1);
                defEvent.setMsg("没有网络");
                t.setData(defEvent);
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    LsfbLog.e(jsonString);
                    JSONObject jsonObject=null;
                    try {
                        // If the body is not a JSON object, jsonObject stays null and the catch
                        // below falls through to its -2 branch.
                        jsonObject = new JSONObject(jsonString);
                        // The whole object is mapped to clazz, not a nested array.
                        t.setData(gson.fromJson(jsonObject.toString(),clazz));
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        e.printStackTrace();
                        DefEvent defEvent=new DefEvent();
                        try {
                            // When mapping to clazz fails, the body's own "code" and "msg" become
                            // the error; e.g. {"code":401,"msg":"expired"} posts a DefEvent with
                            // 401 and "expired". A body lacking either key, or a null jsonObject,
                            // lands in the inner catch as -2.
                            defEvent.setCode(jsonObject.getInt("code"));
                            defEvent.setMsg(jsonObject.getString("msg"));
                        } catch (Exception e1) {
                            LsfbLog.e("json 解析错误2");
                            e1.printStackTrace();
                            defEvent.setCode(-2);
                            defEvent.setMsg("json 解析错误");
                        }
                        t.setData(defEvent);
                        LsfbEvent.getInstantiation().post(t);
                    }
                } else {
                    response.close();
                    postError(t, response.code(), "访问失败");
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends IEvent>void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId, final String listname) {
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                postError(t, -1, "没有网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    LsfbLog.e(jsonString);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);
                        // The array under listname is mapped to clazz, so clazz must be a type
                        // gson can build from a JSON array, such as an array class; anything else
                        // is reported as -2.
                        t.setData(gson.fromJson(jsonObject.getJSONArray(listname).toString(),clazz));
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        e.printStackTrace();
                        postError(t, -2, "json 解析错误");
                    }
                } else {
                    response.close();
                    postError(t, response.code(), "访问失败");
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends IEvent>void getData(String URL, HashMap<String, String> param, final T t, boolean haveUserId) {
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                postError(t, -1, "没有网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = response.body().string();
                    LsfbLog.e(jsonString);
                    try {
                        // The body is passed on unparsed. If setData throws here, the failure is
                        // only logged and no event is posted for this request.
                        t.setData(jsonString);
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("请求错误");
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    postError(t, response.code(), "访问失败");
                }
            }
        });
    }
    /**
     * Sends a plain GET through the shared HttpClient.client rather than post. On failure nothing
     * runs, so the ImageView keeps whatever it showed before.
     */
    public void loadBitmap(final ImageView imageView, String url, final int res) {
        LsfbLog.e(url);
        Request request=new Request.Builder().url(url).get().build();
        HttpClient.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // BitmapFactory returns null for bodies it cannot decode, such as an error page,
                // and that case falls back to res below.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // The stream has been fully consumed by decoding, so the response is closed before
                // switching threads.
                response.close();
                try{
                    // The view is updated only on the main thread via mDelivery, since this
                    // callback runs off it.
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if(bitmap==null){
                                LsfbLog.e("图片异常");
                                imageView.setImageResource(res);
                            }else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }catch (Exception e){
                    LsfbLog.e("图片异常");
                    imageView.setImageResource(res);
                }
            }
        });
    }

    /**
     * 出错时也发出事件：code -1 没有网络，-2 json 解析错误，其余为 HTTP 状态码
     */
    private static <T extends IEvent> void postError(T t, int code, String msg) {
        // Success and error both reach subscribers as the same event t; only the data set on it
        // differs, here a DefEvent.
        DefEvent defEvent=new DefEvent();
        defEvent.setCode(code);
        defEvent.setMsg(msg);
        t.setData(defEvent);
        LsfbEvent.getInstantiation().post(t);
    }
}
