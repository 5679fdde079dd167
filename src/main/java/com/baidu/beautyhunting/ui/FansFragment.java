/*
 * Shows a user's followers as a LikeListFragment page. The model is a LikeListModel of kind
 * "follower", bound to userId. The title reads as the user's own fans when userId equals the
 * signed-in uid; otherwise it uses the general fans title.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LikeListModel;

/**
 * 粉丝列表
 */
public final class FansFragment extends LikeListFragment {

    public FansFragment() {
        super(false);
    }

    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_FANS;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        TextView title = (TextView)rootContainer.findViewById(R.id.title_text);
        // TextUtils.equals treats two nulls as equal, so a null userId with a null uid also gets
        // the own-fans title.
        if (TextUtils.equals(userId, IdentityManager.getInstance(context).getUid())) {
            title.setText(R.string.myfans_title);
        } else {
            title.setText(R.string.fans_title);
        }

        title = (TextView)rootContainer.findViewById(R.id.empty_text);
        title.setText(R.string.empty_fans);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserInfo(String token, String userId) {
        super.setUserInfo(token, userId);
        // Set after the base call, so it holds for every userId passed in, including the signed-in
        // one.
        isOtherUser = true;
    }

    @Override
    public void setupContent() {
        // The model is built only on the first call, with the userId present then; later changes
        // to userId do not reach it.
        if (dataModel == null) {
            dataModel = new LikeListModel(context, handler, "follower");
            final LikeListModel likeListModel = (LikeListModel)dataModel;
            likeListModel.updateUid(userId);
        }
    }
}
