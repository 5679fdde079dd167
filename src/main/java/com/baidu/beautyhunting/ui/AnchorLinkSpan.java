/*
 * Makes an anchor user name clickable. A click selects its message and opens the anchor menu, and
 * the span draws in the fragment's highlight color without an underline.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.util.CommonUtils;

/**
 * 锚点用户名点击响应：选中该消息并弹出锚点菜单
 * 
 * */
final class AnchorLinkSpan extends ClickableSpan {
	final ShowRoomFragment owner;
	
    /** 被点击的锚点消息*/
    private final ChatMessageItem item;
    /**
     * Copied into the selected message's sender flag on each click.
     */
    private final boolean selected;
    
    AnchorLinkSpan(final ShowRoomFragment fragment, final ChatMessageItem msg, final boolean senders){
    	this.owner = fragment;
    	item = msg;
    	selected = senders;
    }
 
	@Override
	public final void onClick(View v){
	    CommonUtils.hideSoftKeyboard(this.owner.getActivity());
	    // The selected message is stored on the fragment so the menu's actions know which message
	    // to use; the menu title then shows its peer name.
	    this.owner.selectedAnchorMsg = item;
	    this.owner.selectedAnchorMsg.setSender(selected);
	    ShowRoomFragment.showAnchorMenu(this.owner, true);//设置菜单可见状态
	    this.owner.anchorMenuTitle.setText(owner.context.getResources().getString(R.string.title_anchor_menu, item.getPeerName()));
	}

	@Override
	public final void updateDrawState(TextPaint ds){
	    ds.setColor(this.owner.highlightColor);//设置文本颜色
	    ds.setUnderlineText(false);//不显示下划线
	}
}
