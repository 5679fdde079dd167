// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): i = BaiduDialogListener.
package com.baidu.api;

import android.os.Bundle;

/** Receives the outcome of an authorization. */
public interface i {
	/** onComplete: values holds access_token, expires_in, refresh_token, session_key, session_secret and scope. */
	void a(Bundle values);

	/** onCancel */
	void a();

	/** onError (dialog error) */
	void a(k error);

	/** onBaiduException */
	void a(l exception);
}
