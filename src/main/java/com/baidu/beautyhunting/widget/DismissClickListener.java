/*
 * Default dialog button action: closes the builder's last-built dialog and does nothing if build
 * has not run yet.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final DialogBuilder builder;

    DismissClickListener(DialogBuilder builder2) {
        this.builder = builder2;
    }

    public final void onClick(View v) {
        if (this.builder.dialog != null) {
            this.builder.dialog.dismiss();
        }
    }
}
