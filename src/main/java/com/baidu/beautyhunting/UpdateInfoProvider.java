/*
 * Answers the a_2 interface from the given context: a() returns the update_app_name string, b()
 * returns null, c() returns the app_name string, and d() returns the launcher icon resource id.
 */
package com.baidu.beautyhunting;

import android.content.Context;

import com.baidu.vslib.update.a_2;

public final class UpdateInfoProvider implements a_2 {

    private final Context context;

    public UpdateInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String a() {
        return this.context.getString(R.string.update_app_name);
    }

    @Override
    public final String b() {
        return null;
    }

    @Override
    public final String c() {
        return this.context.getString(R.string.app_name);
    }

    @Override
    public final int d() {
        return R.drawable.ic_launcher;
    }

}
