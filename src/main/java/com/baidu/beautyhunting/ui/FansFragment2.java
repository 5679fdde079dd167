/*
 * Fans page on LikeListFragment, constructed with the flag true. It relabels the title and empty
 * text, marks the list as another user's, and binds a LikeListModel using the "follower" key to
 * the uid from IdentityManager.
 */
package com.baidu.beautyhunting.ui;

import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LikeListModel;

public final class FansFragment2 extends LikeListFragment {
    public FansFragment2() {
        super(true);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_FANS;
    }

    @Override
    protected final void setupTitleBar() {
        super.setupTitleBar();
        ((TextView) rootContainer.findViewById(R.id.title_text)).setText(R.string.myfans_title);
        ((TextView) rootContainer.findViewById(R.id.empty_text)).setText(R.string.empty_fans);
        isOtherUser = true;
        // A pending reload is served here by rebinding the model, then cleared so it runs only
        // once per request.
        if(needsReload) {
            setupContent();
            needsReload = false;
        }
    }

    @Override
    public final void setupContent() {
        if (dataModel == null) {
            dataModel = new LikeListModel(context, handler, "follower");
        }
        ((LikeListModel) dataModel).updateUid(IdentityManager.getInstance(context).getUid());
    }
}
