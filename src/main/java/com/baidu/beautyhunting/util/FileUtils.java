/*
 * Static helpers that read or write whole text files at a plain path, in the app's private files
 * area, or on external storage. The external-storage helpers do nothing unless media is mounted.
 * Most errors are swallowed: readers return an empty string and writers return false or nothing,
 * so a missing file looks like an empty one.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public final class FileUtils {

	public static String readFile(String path) {
		StringBuilder result = new StringBuilder();
		BufferedReader br;
		String s;
		try {
			br = new BufferedReader(new FileReader(path));
			while ((s = br.readLine()) != null) {
				// Lines are rejoined with "\r\n"; trim then drops the last separator and any outer
				// whitespace of the content.
				result.append(s + "\r\n");
			}

			br.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return result.toString().trim();
	}

	public static void writeFile(String path, String data) {
		FileWriter fw = null;
		try {
			// false means overwrite, not append.
			fw = new FileWriter(path, false);
			fw.write(data);
			fw.flush();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * MODE_PRIVATE replaces any earlier content. Returns true only after the UTF-8 bytes are
	 * written and the stream is closed.
	 */
	public static boolean writeInternalFile(Context context, String filename,
			String content) {
		boolean ok = false;

		if (content == null) {
			return ok;
		}

		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			fos.write(content.getBytes("UTF-8"));
			fos.close();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return ok;

	}

	/**
	 * Children are removed before their folder because File.delete cannot remove a non-empty
	 * folder. The result is true whatever the deletes return.
	 */
	private static boolean deleteRecursively(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File currentFile : files) {
				if (currentFile.isDirectory()) {
					deleteRecursively(currentFile);
				} else {
					currentFile.delete();
				}
			}
		}

		file.delete();

		return true;
	}

	public static boolean writeExternalFile(String filename, String content,
			String charset) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		boolean ok = false;

		if (content == null) {
			return ok;
		}

		File file = new File(filename);

		FileOutputStream fos = null;
		try {
			// A folder at the target path is cleared first, because FileOutputStream cannot open a
			// directory.
			if (file.isDirectory()) {
				deleteRecursively(file);
			}

			fos = new FileOutputStream(file);
			// An unknown charset throws UnsupportedEncodingException, an IOException, so the
			// method returns false.
			fos.write(content.getBytes(charset));
			fos.close();
			ok = true;
		} catch (IOException e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return ok;

	}

	public static String readInternalFile(Context context, String filename,
			String charset) {
		String result = "";
		if (TextUtils.isEmpty(filename) || context == null) {
			return result;
		}
		try {
			FileInputStream fin = context.openFileInput(filename);
			// The buffer is sized from available() and filled by a single read.
			byte[] buffer = new byte[fin.available()];

			fin.read(buffer);

			result = EncodingUtils.getString(buffer, charset);

			fin.close();
		} catch (IOException e) {
		} catch (NullPointerException e) {
		}

		return result;

	}

	public static String readExternalFile(String filename, String charset) {
		String result = "";
		File file = new File(filename);
		// Returns an empty string when media is unmounted, the file is missing, or the path is a
		// directory.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| !file.exists() || file.isDirectory()) {
			return result;
		}
		try {
			FileInputStream fin = new FileInputStream(file);
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			result = EncodingUtils.getString(buffer, charset);
			fin.close();
		} catch (IOException e) {

		}

		return result;

	}
}
