/*
 * Finishes the payment activity when the title bar's back button is tapped.
 */
package com.baidu.beautyhunting.alipay;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    final AlipayActivity activity;

    BackClickListener(AlipayActivity alipayactivity)
    {
        activity = alipayactivity;
    }

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
