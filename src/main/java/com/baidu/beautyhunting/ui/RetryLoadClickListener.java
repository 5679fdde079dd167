/*
 * Click on the footer after a failed load-more; it asks the owner to request the page again.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {
	
	final BaseListFragment owner;
	
	RetryLoadClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.retryLoad();
	}

}
