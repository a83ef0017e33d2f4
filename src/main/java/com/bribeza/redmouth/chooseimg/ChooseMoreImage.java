/*
 * Lets the user pick images through the system content picker, copies each one into the app cache,
 * then uploads them one at a time. When all are uploaded, it posts the joined server names as an
 * UploadEvent. initData launches the picker. onActivityResult gathers the returned Uris, trims
 * them to num and copies them into files. upload(index) sends one file, and its callback calls
 * upload again with imgs.size() as the next index until imgs matches files. Uploading in sequence
 * keeps imgs in the same order as files, and any failure ends the activity.
 */
package com.bribeza.redmouth.chooseimg;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.google.gson.Gson;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 选择图片(最多num张)，逐张上传后发送UploadEvent
 */
@ContentView(R.layout.act_choosemoreimage)
public class ChooseMoreImage extends LsfbActivity2 {
    /**
     * Request code checked in onActivityResult so that unrelated results are ignored.
     */
    private static final int REQUEST_IMAGE = 1;
    private int num;
    /**
     * Cache copies of the picked images, in pick order; each upload reads one entry.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Server names received so far; its size is also the index of the next file to upload.
     */
    private List<String> imgs = new ArrayList<>();

    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this, "选择图片");
        // Defaults to 1 when no extra is given, which also leaves multi-select off.
        num = getIntent().getIntExtra("num", 1);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multi-select is requested only when more than one image is allowed; the size check below
        // trims whatever comes back.
        if (num > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        // A cancelled or empty pick closes the screen without posting any event.
        if (resultCode != Activity.RESULT_OK || data == null) {
            CommonUtils.closeactivity(this);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multi-select results arrive as ClipData, and a single pick may come only through
        // getData, so the code checks both.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Keeps the first num picks: with num 3 and 5 picked, uris becomes items 0 to 2.
        if (uris.size() > num) {
            T.showShort(this, "最多选择" + num + "张图片");
            uris = uris.subList(0, num);
        }
        try {
            for (int i = 0; i < uris.size(); i++) {
                // Names depend only on the index, so each batch overwrites the previous
                // upload0.jpg, upload1.jpg and so on.
                File f = new File(getCacheDir(), "upload" + i + ".jpg");
                InputStream in = getContentResolver().openInputStream(uris.get(i));
                OutputStream out = new FileOutputStream(f);
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                files.add(f);
            }
        } catch (Exception e) {
            // One failed copy drops every copy from the batch, so no partial set is uploaded.
            files.clear();
        }
        // Also covers a result that carried no Uri at all.
        if (files.isEmpty()) {
            T.showShort(this, "读取图片失败");
            CommonUtils.closeactivity(this);
            return;
        }
        upload(0);
    }

    // 上传第index张，服务器返回的data为该图保存的文件名
    private void upload(int index) {
        // postFile takes a list, so each file is wrapped in its own one-element list.
        List<File> list = new ArrayList<>();
        list.add(files.get(index));
        // Sends no form fields besides the file.
        new HttpClient().postFile("http://203.0.113.10/mobile2.php/Line2/Member/uploadpost", new HashMap<String, String>(), list, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LsfbLog.e(string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A reply without a data string throws, takes the failure path and ends the
                    // upload chain.
                    imgs.add(jsonObject.getString("data"));
                    // Uploads the next file while there are fewer names than files: with 3 files,
                    // imgs.size() is 1 after the first reply, so index 1 goes next.
                    if (imgs.size() < files.size()) {
                        upload(imgs.size());
                        return;
                    }
                    // Reuses the last reply, replacing its data with all names joined by commas
                    // (for example "a,b,c"), before Gson maps it onto UploadData.
                    jsonObject.put("data", TextUtils.join(",", imgs));
                    UploadEvent<UploadData> event = new UploadEvent<>();
                    event.setData(new Gson().fromJson(jsonObject.toString(), UploadData.class));
                    LsfbEvent.getInstantiation().post(event);
                } catch (Exception e) {
                    failed();
                    return;
                }
                // OkHttp callbacks run off the UI thread, so closing the activity goes through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.closeactivity(ChooseMoreImage.this);
                    }
                });
            }
        });
    }

    /**
     * Shared by network and parse failures; it moves to the UI thread before closing the activity.
     */
    private void failed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.showShort(ChooseMoreImage.this, "图片上传失败");
                CommonUtils.closeactivity(ChooseMoreImage.this);
            }
        });
    }
}
