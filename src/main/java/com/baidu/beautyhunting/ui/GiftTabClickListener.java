/*
 * Click handler for the third (gift) tab on the user home screen. It puts a GiftLineAdapter on the
 * fragment's list and restyles the tab labels and indicator bars to mark this tab as active.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.beautyhunting.R;

final class GiftTabClickListener implements View.OnClickListener { final UserHomeFragment owner;

    GiftTabClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Tab 2 is this tab; a click while it is active changes nothing.
        if(this.owner.currentTab != 2) {
            this.owner.currentTab = 2;
            // A fresh adapter is built on each switch. The fragment's dataModel is left as it is;
            // the gift cell reads the loaded user detail instead.
            BaseAdapter adapter = new GiftLineAdapter(this.owner);
            this.owner.listView.setDataAdapter(adapter);
            // The adapter is notified right after it is attached so the single cell draws at once.
            adapter.notifyDataSetChanged();
            this.owner.myPhotosTab.setTextColor(this.owner.context.getResources().getColor(R.color.gray_76));
            this.owner.myBrandsTab.setTextColor(this.owner.context.getResources().getColor(R.color.gray_76));
            this.owner.myGiftTab.setTextColor(this.owner.context.getResources().getColor(R.color.white));
            this.owner.scrollBar1.setVisibility(View.INVISIBLE);
            this.owner.scrollBar2.setVisibility(View.INVISIBLE);
            this.owner.scrollBar3.setVisibility(View.VISIBLE);
        }

    }
}
