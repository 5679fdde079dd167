/*
 * Completes a remove request. On a result it drops the user from the fragment's model, calls
 * AppStateManager's setVisible(true) and redraws the list through onRefreshed.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.model.json.JSONBase;

final class BlackListRemoveCallback implements com.baidu.beautyhunting.api.ApiCallback {
    final BlackListRemoveClickListener parent;
    
    private final String userName;
    
    BlackListRemoveCallback(final BlackListRemoveClickListener blackListActionClickListener, final String userName) {
        this.parent = blackListActionClickListener;
        this.userName = userName;
    }
    
    @Override
    public final void onResult(final Object result) {
        // Removes by the string given at construction, which the click listener fills with the
        // user's uid.
        this.parent.parent.dataModel.removeByName(this.userName);
        AppStateManager.getInstance().setVisible(true);
        this.parent.parent.onRefreshed(null);
    }
    
    @Override
    public final boolean checkStatus(final JSONBase result) {
        // Returns true for every response, so this callback applies no status filter of its own.
        return true;
    }
    
    @Override
    public final void onComplete() {
    }
}
