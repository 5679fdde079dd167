/*
 * Maps image URLs to files in a two-level disk cache and creates crash log files. getCacheFile
 * prepares the shared storage folder, adding a .nomedia marker when it first creates it, and then
 * its "cache" subfolder. If either step fails it switches to the app-private "beautyhunting"
 * folder. Both routes end in resolveCacheFile, which hashes two URL parameters and files the
 * result under a folder named by the hash's first two characters. isCached wraps a bare source
 * value in a URL and checks whether that file exists.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.baidu.beautyhunting.CdnUrls;

public final class CacheFiles {
	public final static File cacheDir = new File(ServerConfig.getInstance().getStorageRoot()
			+ "/baidu/beauty");
	private final static File logDir = new File(cacheDir, "logs");

	public static File createLogFile() {
		File file = null;
		final String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			if (!logDir.exists()) {
				logDir.mkdirs();
			}

			// Name has second precision and a 12-hour clock, so two crashes in the same second
			// share one file; createNewFile then just returns false.
			file = new File(
					logDir,
					"[crash]"
							+ DateFormat.format("yyyy_MM_dd hh_mm_ss",
									TimeUtil.now()) + ".log");
			try {
				file.createNewFile();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

		// Null when external storage is not mounted.
		return file;
	}

	private static File resolveCacheFile(String imageUri, File cacheDir) {
		File file = cacheDir;
		final com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Once the image loader is set up, the base directory is its disk cache's instead of the
		// cacheDir argument.
		if (imageLoader.isInited()) {
			file = imageLoader.getDiskCache().getDirectory();
		}

		// Expects "size=" followed by "&", then a later "/u=" followed by "&"; if an "&" is
		// missing, indexOf gives -1 and substring throws. For "...size=w310&.../u=abc&fm=17", size
		// is "w310", url is "abc", and the hash is taken of "w310,abc".
		int st = imageUri.indexOf("size=") + 5;
		int et = imageUri.indexOf("&", st);
		final String size = imageUri.substring(st, et);
		st = imageUri.indexOf("/u=", et) + 3;
		et = imageUri.indexOf("&", st);
		final String url = imageUri.substring(st, et);
		final String md5Filename = Md5Util.md5(size + "," + url);
		File cacheFile = null;

		// Md5Util.md5 returns an empty string when MD5 is unavailable, so this branch stores such
		// names flat.
		if (md5Filename.length() < 2) {
			cacheFile = new File(file, md5Filename);
		} else {
			// A hash starting "3f" goes to "3f/3f...".
			final String folder = md5Filename.substring(0, 2) + "/";
			final File dir = new File(file, folder);
			// mkdir is false when the folder already exists, so isDirectory tells an existing
			// folder from a real failure.
			if (!dir.mkdir() && !dir.isDirectory()) {
				cacheFile = new File(file, md5Filename);
			} else {
				cacheFile = new File(dir, md5Filename);
				// Removes a flat copy under the cacheDir argument, which is not the image loader's
				// folder when that one was chosen above.
				new File(cacheDir, md5Filename).delete();
			}
		}

		return cacheFile;
	}

	/**
	 * Deletes only direct children; File.delete removes a subfolder only if it is empty.
	 */
	public static void clearAppFiles(final Context context) {
		final File file = new File(context.getFilesDir(), "beautyhunting");
		if (file.exists()) {
			final File[] children = file.listFiles();
			for (int i = 0; i < children.length; i++) {
				children[i].delete();
			}
		}
	}

	/**
	 * Closes both streams even when reading or writing throws, and ignores close errors, so
	 * callers must not reuse them.
	 */
	public static void copyStream(final InputStream is, final OutputStream os)
			throws IOException {
		final byte[] buffer = new byte[8192];
		try {
			int n = 0;
			while ((n = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, n);
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (final IOException e) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (final IOException e) {
				}
			}
		}
	}

	public static boolean isCached(Context context, String url) {
		boolean isCached = false;
		if ((url != null) && !TextUtils.isEmpty(url)) {
			final String formatUrl = CdnUrls.baiduT1Url + "/it/u=" + url
					+ "&fm=17";
			File cacheFile = getCacheFile(context, formatUrl);
			if ((cacheFile != null) && cacheFile.exists()) {
				isCached = true;
			}
		}
		return isCached;
	}

	public static File getCacheFile(Context context, String hdUrl) {
		if (TextUtils.isEmpty(hdUrl)) {
			return null;
		}

		// This local cacheDir hides the static field: dir is the storage root and cacheDir is its
		// "cache" subfolder.
		File dir = cacheDir, cacheDir = new File(dir, "cache");
		try {
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return getFallbackFile(context, hdUrl);
				}
				final File noMediaFile = new File(dir, ".nomedia");
				noMediaFile.createNewFile();
			}
		} catch (final IOException e) {
			e.printStackTrace();
			return getFallbackFile(context, hdUrl);
		}

		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			return getFallbackFile(context, hdUrl);
		}
		return resolveCacheFile(hdUrl, cacheDir);
	}

	/**
	 * When the private folder holds more than 50 entries, the first 10 that listFiles returns are
	 * deleted, for example 51 entries become 41. listFiles gives no defined order.
	 */
	private static File getFallbackFile(Context context, String hdUrl) {
		File cacheDir = new File(context.getFilesDir(), "beautyhunting");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		} else {
			final File[] files = cacheDir.listFiles();
			if (files.length > 50) {
				for (int i = 0; i < 10; i++) {
					files[i].delete();
				}
			}
		}
		return resolveCacheFile(hdUrl, cacheDir);
	}
}
