package com.baidu.beautyhunting.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.ui.BaseListFragment;

/**
 * The title buttons' default action, until a page sets its own: the left button toggles the side
 * menu, the extra (private message) button asks the dispatcher for the message list (action 118).
 */
final class TitleBarClickListener implements View.OnClickListener {
    final TitleBar owner;

    TitleBarClickListener(TitleBar titleBar) {
        this.owner = titleBar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_button_extra) {
            if (owner.titleBarListener != null) {
                owner.titleBarListener.onAction(118, 0, null, Boolean.TRUE);
            }
        } else if (id == R.id.title_button_left) {
            BaseListFragment presenter = owner.presenterRef == null ? null : owner.presenterRef.get();
            FragmentActivity activity = presenter == null ? null : presenter.getActivity();
            if (activity instanceof BeautyHunting) {
                ((BeautyHunting) activity).toggleMenu();
            }
        }
    }
}
