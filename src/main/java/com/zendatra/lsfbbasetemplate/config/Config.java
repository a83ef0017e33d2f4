/*
 * Holds process-wide static settings and the user id, and runs startup setup. Config(Context)
 * reads the app's manifest meta-data and checks the LSFBTOKEN entry against a value that
 * checkToken derives from the package name. It ends the process when the check fails or when any
 * step throws. Only after a passing check does it store the two Net_Token values and, when
 * userFresco is true, initialize Fresco with an OkHttp-backed image pipeline.
 */
package com.zendatra.lsfbbasetemplate.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

public class Config {
    /**
     * 软件是否在调试模式默认为true
     */
    public static boolean isDebug = true;

    /**
     * true 使用fresco作为图片加载框架
     */
    public static boolean userFresco = true;

    /**
     * 使用picasso作为图片加载框架
     */
    public static boolean userPicasso = true;

    /**
     * 沉侵式状态
     */
    public static boolean Style_Immersion=true;

    /**
     * 软件主色调
     */
    public static int Style_AppColor=0xFFFF4081;

    /**
     * Net_Token_Prefix
     */
    public static String Net_Token_Prefix=null;

    /**
     * Net_Token_Suffix
     */
    public static String Net_Token_Suffix=null;

    /**
     * 是否显示头部底部的分割线,默认不显示
     */
    public static boolean showTitlebarLine=false;

    /**
     * 设置参数
     */
    public static void Config(Context context) {
        try {

            LsfbLog.e(context.getPackageName());
            // With no meta-data in the manifest, metaData is null, and the resulting exception
            // reaches the catch below, which also exits.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String lsfbToken = appInfo.metaData.getString("LSFBTOKEN");
            // A missing LSFBTOKEN yields null, which never equals the computed hash, so the
            // process exits.
            if (!checkToken(lsfbToken, context.getPackageName())) {
                LsfbLog.e("密钥不正确");
                // The exit status is 0 even though this is a failure path.
                System.exit(0);
            }
            Net_Token_Prefix = appInfo.metaData.getString("Net_Token_Prefix");
            Net_Token_Suffix = appInfo.metaData.getString("Net_Token_Suffix");

            // Fresco is set up only after the token check has passed; a throw here also ends in
            // System.exit.
            if (userFresco){
                ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                        .newBuilder(context, new OkHttpClient())
                        .build();
                Fresco.initialize(context, config);
            }

        } catch (Exception e) {
            LsfbLog.e("参数配置有误"+Log.getStackTraceString(e.fillInStackTrace()));
            System.exit(0);
        }

    }

    /**
     * Held only in static memory, so it lasts as long as the process unless setUserId replaces it.
     */
    private static String userid; //用户ID

    public static String getUserId() {
        return userid;
    }

    public static void setUserId(String userid) {
        Config.userid = userid;
    }


    /**
     * Hashes the package name, splits the hash in half (for odd lengths the second half gets the
     * extra char), and shifts the chars of both halves. It then hashes the shifted second half
     * followed by the shifted first half and compares the result with Token.
     */
    private static boolean checkToken(String Token, String packagename) {
        String md5Code = MD5.GetMD5Code(packagename);
        LsfbLog.e(md5Code);
        String frist = md5Code.substring(0, md5Code.length() / 2);
        LsfbLog.e(frist);
        String end = md5Code.substring(md5Code.length() / 2, md5Code.length());
        LsfbLog.e(end);
        char[] ends = end.toCharArray();
        char[] frists = frist.toCharArray();
        // Even indexes move down by their index and odd ones move up, e.g. "ab" becomes 'a' (minus
        // 0) and 'c' ('b' plus 1).
        for (int i = 0; i < ends.length; i++) {
            if (i % 2 == 0)
                ends[i] -= i;
            else
                ends[i] += i;
        }
        // Each char of the first half moves up by one, e.g. "ab" becomes "bc".
        for (int i = 0; i < frists.length; i++) {
            frists[i]++;
        }
        String substring = new String(ends) + new String(frists);
        String md5Code1 = MD5.GetMD5Code(substring);
        // A null Token gives false here.
        if (md5Code1.equals(Token)) {
            return true;
        } else {
            return false;
        }
    }

}
