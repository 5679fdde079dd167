/*
 * Dialog handler that reports the photo in the fragment's current list. It reads kissKey from that
 * list's adapter, which must be a PhotoDetailAdapter, and passes it to reportPhoto. The report is
 * skipped when currentList is null, but the dialog is dismissed either way.
 */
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
        if (owner.currentList != null) {
            String key =
                    ((PhotoDetailAdapter) owner.currentList
                            .getAdapter()).kissKey;
            owner.reportPhoto(key);
        }
        dialog.dismiss();
    }
}
