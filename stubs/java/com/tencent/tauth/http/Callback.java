// Stand-in for the Tencent Open SDK (com.tencent.tauth; not served by any registry): the callback of TencentOpenAPI calls.
package com.tencent.tauth.http;

public interface Callback {
	void onSuccess(Object result);

	void onFail(int code, String message);
}
