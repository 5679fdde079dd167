/*
 * Click handler for the second tab on the user home screen. It swaps the fragment's list model for
 * a fresh BrandListModel, sends that model's request, and restyles the three tab labels and
 * indicator bars to mark this tab as active.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BrandListModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.mobstat.b_2;

final class BrandTabClickListener implements View.OnClickListener { final UserHomeFragment owner;

    BrandTabClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Tab 1 is this tab; clicking it while it is already active skips the model swap, so no
        // second request is sent.
        if(this.owner.currentTab != 1) {
            this.owner.currentTab = 1;
            // The outgoing model is reset and emptied before it is dropped, so its data does not
            // stay behind.
            this.owner.dataModel.reset();
            this.owner.dataModel.clearList();
            this.owner.dataModel = new BrandListModel(this.owner.context, this.owner.handler);
            // The new model gets the fragment's dispatcher as listener before sendNow is called.
            this.owner.dataModel.setListener(this.owner.actionDispatcher);
            // With no userId the model is sent without a user filter.
            if(this.owner.userId != null) {
                ((BrandListModel)this.owner.dataModel).setFilter(this.owner.userId, this.owner.userName);
            }

            ModelMsgCenter.getInstance().sendNow(this.owner.context, this.owner.dataModel);
            this.owner.myPhotosTab.setTextColor(this.owner.context.getResources().getColor(R.color.gray_76));
            this.owner.myBrandsTab.setTextColor(this.owner.context.getResources().getColor(R.color.white));
            this.owner.myGiftTab.setTextColor(this.owner.context.getResources().getColor(R.color.gray_76));
            this.owner.scrollBar1.setVisibility(View.INVISIBLE);
            this.owner.scrollBar2.setVisibility(View.VISIBLE);
            this.owner.scrollBar3.setVisibility(View.INVISIBLE);
        }

        // This call runs on every click, even when the tab was already active.
        b_2.b(this.owner.context, "UserHome", "BrandPV");
    }
}
