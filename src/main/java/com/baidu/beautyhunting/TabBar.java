package com.baidu.beautyhunting;

import android.view.View;

/**
 * The main screen's bottom bar; pages show or hide it and ask it to redraw its state.
 */
public final class TabBar {
    private final View view;

    TabBar(View view) {
        this.view = view;
    }

    public void setShown(boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        view.invalidate();
    }
}
