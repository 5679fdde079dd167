/*
 * Sends a click on the brand page's back button to BrandClassFragment.onTabSelected.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class BackClickListener3  implements View.OnClickListener{

    final BrandClassFragment fragment;

    BackClickListener3(BrandClassFragment fragment) {
	this.fragment = fragment;
    }

    /**
     * 点击返回按钮
     */
    @Override
    public final void onClick(View view){
	this.fragment.onTabSelected();
    }
}
