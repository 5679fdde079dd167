/*
 * Handles a tap in the gift dialog list. It records the chosen gift type, opens the matching
 * follow-up dialog and closes this one, or shows a toast when the gift is disabled.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 礼物项点击监听
 * 
 * */
final class GiftItemClickListener implements AdapterView.OnItemClickListener{
	final GiftDialogFragment owner;

    GiftItemClickListener(final GiftDialogFragment fragment){
		this.owner = fragment;
	}
    
	/**
	 * 根据被点击的礼物项设置礼物类型：第一项为玫瑰；其余项在可用时选中该礼物，否则提示不可用
	 * @param parent 礼物列表
	 * @param view 被点击的礼物项视图
	 * @param position 被点击的礼物项位置
	 * @param id 被点击的礼物项id
	 * 
	 * */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
	      this.owner.selectedIndex = 0;//重置当前选中索引为0
	      // Row 0 is the rose, and it skips the enable check.
	      if(position == 0){//点击了玫瑰
	          this.owner.sendGiftResultModel.setType("rose");
	          GiftDialogFragment.showRoseDialog(this.owner);
	          this.owner.onClose();
	      }else{//点击了其他礼物
              // Rows after the rose are shifted back by one into the gift list, so tapping row 3
              // reads gift index 2.
              this.owner.giftIndex = position - 1;
              String giftType = this.owner.giftListModel.getType(this.owner.giftIndex);
              boolean enable = false;
              // Diamonds have their own switch; every other type shares the more-gift switch.
              if("diamond".equals(giftType)){
                  enable = this.owner.giftListModel.isDiamondEnable();
              }else{
                  enable = this.owner.giftListModel.isMoreGiftEnable();
              }
              if(enable){
                  // The number choices come from the same gift index before the diamond dialog
                  // opens.
                  this.owner.numberOptions = this.owner.giftListModel.getNumArray(this.owner.giftIndex);
                  this.owner.sendGiftResultModel.setType(giftType);
                  GiftDialogFragment.showDiamondDialog(this.owner);
                  this.owner.onClose();
              }else{
                  ToastQueue.showToast(R.string.gift_not_enable);
              }
          }
	}
}
