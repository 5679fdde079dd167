package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one menu row, kept in the row's tag for reuse.
 */
public final class MenuItemHolder {
    final MenuFragment fragment;
    public MenuItemHolder(MenuFragment fragment) {
        this.fragment = fragment;
    }    

    /**
     * The icon view.
     */
    ImageView iconView;

    /**
     * The view to show the name.
     */
    TextView nameView;

    /**
     * The view to show count of new notification.
     */
    TextView newCountView;
}
