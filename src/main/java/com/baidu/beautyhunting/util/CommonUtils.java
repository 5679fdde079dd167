package com.baidu.beautyhunting.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.SplashActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 此类为工具类
 * 
 */
public final class CommonUtils {
	/* 常用文字 */
	public static String empty = "";

	/**
	 * <p>
	 * 获取屏幕宽度
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth(final Context context) {
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * <p>
	 * 获取屏幕高度
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @return 屏幕高度
	 */
	public static int getScreenHeight(final Context context) {
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * <p>
	 * 将dp值转换成px值，保证尺寸大小不变
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @param dpValue
	 *            尺寸值
	 * @return 对应的px值
	 */
	public static int dpToPx(final Context context, final float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * <p>
	 * 测量文本宽度
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @param text
	 *            文本信息
	 * @param textSize
	 *            文字大小
	 * @return 文本宽度,单位为px
	 */
	public static int measureTextWidth(final Context context,
			final String text, final float textSize) {
		final TextView textViewForMeasure = new TextView(context);
		textViewForMeasure.setText(text);
		textViewForMeasure.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Both dimensions UNSPECIFIED, so the text is measured on one line at its natural width;
		// textSize is in px.
		textViewForMeasure.measure(
				View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return textViewForMeasure.getMeasuredWidth();
	}

	/**
	 * <p>
	 * 测量文本高度
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @param text
	 *            文本信息
	 * @param textSize
	 *            文字大小
	 * @param width
	 *            可用宽度
	 * @return 文本高度,单位为px
	 */
	public static int measureTextHeight(final Context context,
			final String text, final int textSize, final int width) {
		final TextView textViewForMeasure = new TextView(context);
		textViewForMeasure.setText(text);
		textViewForMeasure.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// AT_MOST width lets the text wrap within width, so the height grows with the number of
		// lines.
		textViewForMeasure.measure(
				View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return textViewForMeasure.getMeasuredHeight();
	}

	/**
	 * <p>
	 * 格式化关注数量
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @param count
	 *            关注数量
	 * @return 格式化的关注数量
	 */
	public static String formatCount(final Context context, final Integer count) {
		String countStr;
		// count must not be null, because unboxing throws. Integer division truncates: 123456 is
		// passed as 12.
		if (count >= 100000) { // >=10w
			countStr = context.getString(R.string.count_format, (count / 10000));

		} else {
			countStr = String.valueOf(count);
		}
		return countStr;
	}

	/**
	 * <p>
	 * 格式化距离
	 * </p>
	 * 
	 * @param context
	 *            上下文对象
	 * @param distance
	 *            距离
	 * @return 格式化的距离
	 */
	public static String formatDistance(final Context context,
			final Long distance) {
		String distanceStr;
		// Anything under 100 is shown with the fixed value 100 in the belowmeter string.
		if (distance < 100) {
			distanceStr = context.getString(R.string.belowmeter, 100);
		} else if (distance < 999) {
			distanceStr = context.getString(R.string.meter, distance);
		} else if (distance < 1000000) {
			final float disKm = distance.longValue() / 1000f;
			final String disKmStr = new DecimalFormat("0.0").format(disKm);
			distanceStr = context.getString(R.string.kilometers, disKmStr);
		} else {
			distanceStr = context.getString(R.string.abovekm, 1000);
		}
		return distanceStr;
	}

	/**
	 * 获取文件的md5值
	 * 
	 * @param file
	 * @return 文件的md5值
	 */
	public static String getFileMd5(final File file) {
		String res = null;
		if (file.isFile()) {
			final byte buffer[] = new byte[1024];
			int len;
			try {
				final MessageDigest digest = MessageDigest.getInstance("MD5");
				final FileInputStream in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
				// Signum 1 keeps the digest positive; all 32 hex digits are kept, leading zeros
				// included, as the server's md5 has them.
				final BigInteger bi = new BigInteger(1, digest.digest());
				res = String.format("%032x", bi);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * Trims the text and removes its line breaks.
	 * 
	 * @param text
	 *            The string to be normalized.
	 * @return The resulted normalized text.
	 */
	public static String normalizeText(final String text) {
		// Null or empty input yields an empty string, never null.
		String result = "";

		if (TextUtils.isEmpty(text)) {
			return result;
		}
		result = text.trim();
		result = result.replaceAll("[\n]", "");
		result = result.replaceAll("[\r]", "");
		return result;
	}

	/**
	 * Cuts the text to fewer than maxLength characters and appends "...".
	 * 
	 * @param text
	 *            The string to be truncated.
	 * @param maxLength
	 *            Max length of string to be truncated.
	 * @return The resulted truncated string.
	 */
	public static String ellipsize(final String text, final int maxLength) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		// Keeps maxLength - 1 characters plus "...", e.g. maxLength 10 on 15 characters gives 9 +
		// 3 = 12 characters.
		if (text.length() > maxLength) {
			return text.substring(0, maxLength - 1) + "...";
		}
		return text;
	}

	/**
	 * Builds the md5 image key from the id and the diff value.
	 */
	public static String buildImageKey(String id, String diff) {
		// The key depends on the order prefix, id, diff; a null id or diff is concatenated as
		// "null".
		return Md5Util.md5("IMAGE_KEY_SECRET" + id +  diff);
	}

	/**
	 * <p>
	 * 读取http请求的响应体
	 * </p>
	 * 
	 * @param response
	 *            http响应
	 * @return 响应体
	 */
	@SneakyThrows
	public static String readResponseBody(final HttpResponse response) {
		String responseBody = null;
		if (response != null) {
			final Header[] encodings = response
					.getHeaders("Content-Encoding");
			boolean isGzipEncoding = false;
			if (encodings != null && encodings.length > 0) {
				for (final Header encoding : encodings) {
					// Matches any header value containing "gzip", case-insensitively, so compound
					// encodings count too.
					if (encoding.getValue().toLowerCase()
							.indexOf("gzip") >= 0) {
						isGzipEncoding = true;
						break;
					}
				}
			}
			if (isGzipEncoding) {
				final InputStream is = response.getEntity().getContent();

				// decompress the gzip
				final GZIPInputStream gin = new GZIPInputStream(is);
				// No charset is given, so the platform default decodes the gunzipped bytes.
				final BufferedReader br = new BufferedReader(new InputStreamReader(gin));
				String line;
				final StringBuffer sb = new StringBuffer();
				while ((line = br.readLine()) != null) {
					// readLine strips line terminators, so lines are joined with no separator.
					sb.append(line);
				}
				gin.close();
				responseBody = sb.toString();
			} else {

				try {
					// On OutOfMemoryError the method returns null instead of the body.
					responseBody = EntityUtils.toString(response.getEntity());
				} catch (final OutOfMemoryError e) {
					// do nothing
				}
			}
		}
		return responseBody;
	}

	/**
	 * <p>
	 * 读取http请求的响应体,获取时需要指定字符集
	 * </p>
	 * 
	 * @param response
	 *            http响应
	 * @return 响应体
	 */
	@SneakyThrows
	public static String readResponseBodyWithCharset(
			final HttpResponse response, final String charset) {
		String responseBody = null;
		if (response != null) {
			final InputStream is = response.getEntity().getContent();
			BufferedReader br;
			final StringBuffer sb = new StringBuffer();

			final Header[] encodings = response
					.getHeaders("Content-Encoding");
			boolean isGzipEncoding = false;
			if (encodings != null && encodings.length > 0) {
				for (final Header encoding : encodings) {
					if (encoding.getValue().toLowerCase()
							.indexOf("gzip") >= 0) {
						isGzipEncoding = true;
						break;
					}
				}
			}
			if (isGzipEncoding) {
				// decompress the gzip
				final GZIPInputStream gin = new GZIPInputStream(is);
				br = new BufferedReader(new InputStreamReader(gin, charset));
				String line;
				// Lines are joined without line terminators, as in readResponseBody.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				gin.close();
				is.close();
			} else {
				String line;
				br = new BufferedReader(new InputStreamReader(is, charset));
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				is.close();
			}
			responseBody = sb.toString();
		}
		return responseBody;
	}

	/**
	 * <p>
	 * 添加上手机桌面的快捷启动图标
	 * </p>
	 */
	public static void addLauncherShortcut(final Activity activity) {
		// 构造activity，该activity用于添加到桌面shortcut。
		final Intent launcherIntent = new Intent(activity,
				SplashActivity.class);
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is needed because the launcher starts this intent from outside any task of the
		// app.
		launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launcherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 构造shortcut intent。
		final Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				activity.getString(R.string.app_name));
		// Asks the launcher not to add a second icon if one with the same name already exists.
		shortcutIntent.putExtra("duplicate", false); // 设置是否不允许创建重复的
														// shortcut
		final Parcelable icon = Intent.ShortcutIconResource.fromContext(
				activity, R.drawable.ic_launcher);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		activity.sendBroadcast(shortcutIntent);
	}

	/**
	 * <p>
	 * 删除桌面上的快捷启动图标
	 * </p>
	 */
	public static void removeLauncherShortcut(final Activity activity,
			final String appName) {
		// 构造activity，该activity用于添加到桌面shortcut。
		final Intent launcherIntent = new Intent(activity,
				SplashActivity.class);
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launcherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 构造uninstall shortcut intent。
		final Intent shortcutIntent = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		// The launcher intent and name must match those used in addLauncherShortcut to target the
		// same icon.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		activity.sendBroadcast(shortcutIntent);
	}

	/**
	 * <p>
	 * 释放bitmap占用的资源
	 * </p>
	 * 
	 * @param bitmap
	 *            图片
	 */
	public static void recycleBitmap(final Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * <p>
	 * 设定编辑框的最大输入长度
	 * </p>
	 * 
	 * @param text
	 *            编辑框
	 * @param limitLength
	 *            长度限制
	 */
	public static void setMaxLength(final EditText text, final int limitLength) {
		// TextLimitFilter replaces any filters already on the field; it rejects input past
		// limitLength and shows a hint.
		final InputFilter lengthfilter = new TextLimitFilter(limitLength,
				limitLength);
		text.setFilters(new InputFilter[] { lengthfilter });
	}

	/**
	 * <p> 复制文件 </p>
	 * 
	 * @param source
	 *            源文件
	 * @param target
	 *            目标文件
	 */
	public static void copyFile(final File source, final File target) {
		// Returns silently when source is missing, not a regular file, or unreadable.
		if (!source.exists() || !source.isFile() || !source.canRead()) {
			return;
		}
		if (!target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}
		// Any existing target is deleted before copying, so a failed copy leaves no old target
		// behind.
		if (target.exists()) {
			target.delete();
		}
		FileInputStream fosfrom = null;
		FileOutputStream fosto = null;
		try {
			fosfrom = new FileInputStream(source);
			fosto = new FileOutputStream(target);
			final byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();

		} catch (final Exception e) {

		} finally {
			closeQuietly(fosfrom);
			closeQuietly(fosto);
		}
	}

	/**
	 * <p> 检查应用是否安装 </p>
	 * 
	 * @param pkg
	 *            应用的包名
	 * @return 安装为 true，没安装为 false
	 */
	public static boolean isPackageInstalled(final Context ctx,
			final String pkg) {
		boolean installed;
		PackageInfo info = null;

		try {
			// getPackageInfo throws when the package is absent, which leaves info null and the
			// result false.
			info = ctx.getApplicationContext().getPackageManager()
					.getPackageInfo(pkg, 0);
		} catch (final Exception e) {
			// do nothing
		}
		if (info != null) {
			installed = true;
		} else {
			installed = false;
		}

		return installed;
	}

	/**
	 * <p>
	 * 格式化大数字
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param count
	 *            数字
	 * @return 格式化后的数字文本
	 */
	public static String formatLargeCount(final Context context, final Integer count) {
		String result;
		if (count > 9999) {
			// Shown with one decimal in ten-thousands, e.g. 12345 / 10000 = 1.2345 is shown as
			// 1.2.
			result = context.getString(R.string.ten_thousand_format, new DecimalFormat("0.0").format((count / 10000.f)));
		} else {
			result = String.valueOf(count);
		}
		return result;
	}

	/**
	 * <p>
	 * 显示软件盘
	 * </p>
	 * 
	 * @param activity
	 *            activity
	 */
	public static void showSoftKeyboard(final Activity activity) {
		if (activity != null) {
			final InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {

				imm.showSoftInput(activity.getCurrentFocus(), 0);
			}
		}

	}

	/**
	 * 判断指定路径的文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件存在返回true,不存在返回false
	 */
	public static boolean fileExists(final String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * 获取指定路径文件的文件大小
	 * 
	 * @param fileS
	 *            指定文件路径
	 * @return 文件大小
	 */
	public static long getFileSize(final String fileS) {
		FileInputStream fis = null;
		// Stays 0 for a null path, a missing file, or an open failure.
		long size = 0;
		if (fileS != null) {
			final File f = new File(fileS);
			if (f.exists()) {
				try {
					fis = new FileInputStream(f);
					size = fis.available();
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(fis);
				}
			}
		}
		return size;
	}

	/**
	 * <p>
	 * 隐藏软件盘
	 * </p>
	 * 
	 * @param activity
	 *            activity
	 */
	public static void hideSoftKeyboard(final Activity activity) {
		if (activity != null) {
			final InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}

	}

	/**
	 * Returns true if the string is null or contains only whitespace.
	 */
	public static boolean isBlank(final String s) {
		return s == null || s.trim().length() == 0;
	}

	// -- members added for callers (insert new members right below this line) --

	public static void closeQuietly(final Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
