/*
 * On a click, walks the tapped view's parent and marks only the tapped child selected, clearing
 * selection on every sibling.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Marks the tapped SwitchBar switch selected and its siblings not.
 */
final class SwitchClickListener implements View.OnClickListener {
    final SwitchBar owner;

    SwitchClickListener(SwitchBar switchBar) {
        this.owner = switchBar;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must sit directly in a ViewGroup. The siblings are found through the
        // parent, not through owner.
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setSelected(child == v);
        }
    }
}
