/*
 * Pairs a view with an arbitrary tag object; the tag has a getter and setter, while the view has
 * only a setter and package access.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

public final class ViewTag {

	View view;
	Object tag;
	
	public ViewTag() {
	}
	
	public final void setView(View view) {
		this.view = view;
	}
	
	public final Object getTag(){
		
		return tag;
	}
	
	public final void setTag(Object tag){
		this.tag = tag;
	}
}
