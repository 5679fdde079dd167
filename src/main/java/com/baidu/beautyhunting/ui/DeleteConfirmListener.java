/*
 * Confirm handler for deleting a photo: it looks up the data item at the fragment's current flow
 * position, passes it to deletePhoto, then dismisses the dialog.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DeleteConfirmListener implements
        OnClickListener {
    final PhotoFlowFragment owner;
	
	DeleteConfirmListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(DialogInterface dialog,
            int which) {
        owner.deletePhoto(owner.dataModel.getItem(owner.getFlowPosition()));
        dialog.dismiss();
    }
}
