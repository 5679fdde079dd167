package com.baidu.beautyhunting.widget;

import android.view.View;

/**
 * Reports a tap on one row action view to the list's ActionListener with the row position.
 */
final class ActionButtonClickListener implements View.OnClickListener {
    final ActionSlideExpandableListView list;
    private final int position;

    ActionButtonClickListener(ActionSlideExpandableListView list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (list.listener != null) {
            list.listener.onMenuItemClick(view, position);
        }
    }
}
