// Part of the sign-in stand-ins (Weibo, Tencent, Baidu OAuth; no registry serves those SDKs): the
// per-install id and the sign-in counter that each stand-in keeps under its own preferences name.
package standin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SignInCounter {
	private final String prefsName;
	private int memorySerial;
	private String memoryInstallId;

	public SignInCounter(String prefsName) {
		this.prefsName = prefsName;
	}

	private SharedPreferences prefs(Context context) {
		return context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/** An id made once per install; held in memory when there is no context. */
	public synchronized String installId(Context context) {
		SharedPreferences p = prefs(context);
		if (p == null) {
			if (memoryInstallId == null) {
				memoryInstallId = UUID.randomUUID().toString();
			}
			return memoryInstallId;
		}
		String id = p.getString("install_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			p.edit().putString("install_id", id).commit();
		}
		return id;
	}

	/** 1 for the first sign-in, then one more each time. */
	public synchronized int nextSerial(Context context) {
		SharedPreferences p = prefs(context);
		if (p == null) {
			return ++memorySerial;
		}
		int n = p.getInt("serial", 0) + 1;
		p.edit().putInt("serial", n).commit();
		return n;
	}
}
