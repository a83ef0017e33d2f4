/*
 * Static helpers shared by the app's screens: title-bar setup, small title-bar buttons, image
 * loading with Picasso, input checks, version reading and the update dialog. It also runs the
 * avatar flow, where a photo or a picked image is turned into a crop intent and the cropped result
 * is written to a file. saveBitmap is the common writer that both photo paths use.
 */
package com.bribeza.redmouth.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 公共方法
 */
public class CommonUtils {

	/** 字符串不为null且不为空时返回true */
	public static boolean CheckNull(String str) {
		return str != null && str.length() > 0;
	}

	/** 简单标题栏: 标题,返回键,主色调 */
	public static LsfbTitleBar setsimpletitlebar(Activity activity, String title) {
		// The activity must be an LsfbActivity, because its title bar is read through that cast.
		LsfbTitleBar titleBar = ((LsfbActivity) activity).getTitleBar();
		setfragmenttitle(titleBar, activity, title);
		// Adds the back image on the left and fixes the bar height at 48dp after the title and
		// colour are set.
		titleBar.setLeftImg(R.drawable.img_back);
		((LsfbActivity) activity).settitleBarHeight(DensityUtils.dp2px(activity, 48f));
		return titleBar;
	}

	/** 布局中的标题栏: 标题,主色调 */
	public static void setfragmenttitle(LsfbTitleBar titleBar, Activity activity, String title) {
		// Title text size 18 in white, on a bar filled with the app's main colour.
		titleBar.setTitleText(title, 18, Color.WHITE);
		titleBar.setTitleBarColor(Config.Style_AppColor);
	}

	/** 标题栏右侧文字按钮 */
	public static TextView rightbtn(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/** 标题栏右侧图标按钮 */
	public static ImageView rightView(Context context, int res) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(res);
		// A 22dp square, so icons of any source size fit the bar alike.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 22f), DensityUtils.dp2px(context, 22f)));
		return imageView;
	}

	/** 返回按钮 */
	public static ImageView backbtn2(final Activity activity) {
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.img_back);
		// A 24dp by 16dp back arrow that finishes the given activity when tapped.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(activity, 24f), DensityUtils.dp2px(activity, 16f)));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeactivity(activity);
			}
		});
		return imageView;
	}

	public static void closeactivity(Activity activity) {
		activity.finish();
	}

	public static void loadimg(Context context, String url, ImageView imageView, int res) {
		// The same resource shows while loading and when loading fails.
		Picasso.with(context).load(url).placeholder(res).error(res).into(imageView);
	}

	public static void loadimg(Context context, String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}

	public static int Dp2Px(Context context, float dp) {
		return DensityUtils.dp2px(context, dp);
	}

	/** 手机号码 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits, a leading 1 and a second digit from 3 to 9: 13812345678 matches,
		// 12812345678 does not.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static boolean checkSame(String str1, String str2) {
		// str1 must not be null; a null str2 simply gives false.
		return str1.equals(str2);
	}

	/** 版本号(versionName须为数字,如1.0) */
	public static float getVersionName(Context context) throws Exception {
		// versionName must parse as a float: "1.2" gives 1.2, while "1.2.3" throws
		// NumberFormatException to the caller.
		return Float.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
	}

	/** 版本更新对话框, andstar为1时强制更新 */
	public static void showUpdataDialog(final Activity activity, final String url, final int andstar) {
		// With andstar 1 the dialog cannot be cancelled and its negative button finishes the
		// activity; any other value allows cancel, and the negative button only closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage("是否下载更新?")
				.setCancelable(andstar != 1)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the download URL with ACTION_VIEW, leaving the download to
						// whatever app handles that URL.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton(andstar == 1 ? "退出" : "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (andstar == 1) {
							activity.finish();
						}
					}
				})
				.show();
	}

	/** 是否安装了QQ */
	public static boolean isQQClientAvailable(Context context) {
		// Each package name is checked in turn; the first one installed returns true, and a
		// missing one throws NameNotFoundException, which moves on to the next.
		for (String name : new String[]{"com.tencent.mobileqq", "com.tencent.qqlite"}) {
			try {
				context.getPackageManager().getPackageInfo(name, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

	/** 拍照的图片裁剪 */
	public static Intent cropPhoto(Bitmap bitmap) {
		// A camera bitmap is first written to a fixed file at the storage root, so each call
		// replaces the last source image.
		File file = new File(Environment.getExternalStorageDirectory(), "head_src.jpg");
		saveBitmap(file.getPath(), bitmap, null);
		return crop(Uri.fromFile(file));
	}

	/** 相册选择的图片裁剪 */
	public static Intent cropPhoto(Intent data) {
		// For a picked image, the Uri in the result intent is cropped directly.
		return crop(data.getData());
	}

	private static Intent crop(Uri uri) {
		// Crop request: aspect 1:1 and a 150x150 output, with return-data so the cropped bitmap
		// comes back in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		return intent;
	}

	/** 裁剪后的图片保存为文件 */
	public static File getImageToView(Intent data) {
		// Reads the bitmap that the crop returned under "data"; the result intent must carry
		// extras.
		Bitmap photo = data.getExtras().getParcelable("data");
		// Always the same file name, so each new avatar replaces the previous one.
		File file = new File(Environment.getExternalStorageDirectory(), "head.jpg");
		saveBitmap(file.getPath(), photo, null);
		return file;
	}

	public static Bitmap drawable2Bitmap(Drawable drawable) {
		// A BitmapDrawable already holds a bitmap, so that bitmap is returned as it is.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Any other drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size;
		// createBitmap rejects a width or height below 1.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 保存图片, path为null时保存到相册目录; context不为null时通知相册
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap, Context context) {
		// A null path saves into the public Pictures folder under a name made from the current
		// time in milliseconds.
		File file = path != null ? new File(path) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 JPEG; any exception in creating folders, opening or writing returns
			// false and skips the scan below.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			return false;
		}
		if (context != null) {
			// Asks the media scanner to index the file so gallery apps list it.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		return true;
	}
}
