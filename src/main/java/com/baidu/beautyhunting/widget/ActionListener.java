package com.baidu.beautyhunting.widget;

import android.view.View;

/**
 * Told when one of the action views of an ActionSlideExpandableListView row is tapped; position is
 * the row's adapter position.
 */
public interface ActionListener {

    void onMenuItemClick(View view, int position);
}
