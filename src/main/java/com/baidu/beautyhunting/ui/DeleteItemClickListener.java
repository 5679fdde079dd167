package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DeleteItemClickListener implements OnClickListener {
    final PhotoFlowFragment owner;
	
	DeleteItemClickListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        if (owner.popupListView != null) {
            String key =
                    ((PhotoDetailAdapter) owner.popupListView
                            .getAdapter()).kissKey;
            owner.deleteItem(key);
        }
        dialog.dismiss();
    }
}
