/*
 * Forwards an item selection to the model's listener as action 111 with the position. It does
 * nothing when no listener is set.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.ui.ItemSelectListener;

final class WallMessageListener implements ItemSelectListener {

	final WallListModel model;
	
	WallMessageListener(WallListModel model) {
		this.model = model;		
	}
	
	@Override
	public void selectPosition(int position) {
		if (model.listener != null)
    		model.listener.onAction(111, position, null, model);
	}
}
