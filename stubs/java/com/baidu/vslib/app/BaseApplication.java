// Stand-in for the vslib app framework (not served by any registry): the application base class.
package com.baidu.vslib.app;

import android.app.Application;

public abstract class BaseApplication extends Application {

	/** Name the framework files the app's data under. */
	public abstract String getAppName();
}
