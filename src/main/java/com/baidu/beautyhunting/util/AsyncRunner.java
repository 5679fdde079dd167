/*
 * Wraps AsyncTask so a subclass overrides onBackground to run work off the main thread, started
 * through executeTask with no parameters and no result.
 */
package com.baidu.beautyhunting.util;

import android.os.AsyncTask;

public class AsyncRunner extends AsyncTask {


    public void onBackground() {
    }

    public final void executeTask() {
        execute();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        onBackground();
        return null;
    }
}
