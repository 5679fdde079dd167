// Stand-in for the Tencent Open SDK (com.tencent.tauth; not served by any registry): IUiListener.
package com.tencent.tauth;

import org.json.JSONObject;

/** Receives the outcome of a login or other UI action. */
public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
