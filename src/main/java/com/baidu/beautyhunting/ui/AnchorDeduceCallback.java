/*
 * Handles the reply to a request that marks or unmarks an anchor message's sender. It keeps the
 * message flag, the fragment's set of marked users and a toast in step with the requested
 * direction.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 锚点消息标记/取消标记请求回调
 * 
 * */
final class AnchorDeduceCallback implements ApiCallback{
	final ShowRoomFragment owner;
    /**
     * True for a mark request and false for an unmark request; it is fixed for each callback.
     */
    private final boolean deduce;
    private final ChatMessageItem anchor;

    AnchorDeduceCallback(final ShowRoomFragment fragment, final boolean param, final ChatMessageItem msg){
		this.owner = fragment;
		this.deduce = param;
		this.anchor = msg;
	}
	
    /**
     * 记录请求的标记状态
     * 
     * */
	@Override
	public final boolean checkStatus(JSONBase data){
		// Applies the requested state before the result arrives, and accepts every response by
		// returning true.
		anchor.setDebounced(deduce);
		return true;
	}

    /**
     * 请求成功后更新标记状态并提示
     * 
     * */
	@Override
	public final void onResult(Object object){
		if(deduce){
	          anchor.setDebounced(true);
	          ShowRoomFragment.markDebounced(this.owner, anchor.getPeerUid());//标记该锚点用户
	          ToastQueue.showToast(R.string.anchor_dedouce_hint);
	      }else{
	          anchor.setDebounced(false);
	          ShowRoomFragment.unmarkDebounced(this.owner, anchor.getPeerUid());//取消标记该锚点用户
	          ToastQueue.showToast(R.string.anchor_dedouce_cancel_hint);
	      }
	}

	@Override
	public final void onComplete(){
	}
}
