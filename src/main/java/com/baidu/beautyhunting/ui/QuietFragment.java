package com.baidu.beautyhunting.ui;

/**
 * Base list fragment that passes false to the base constructor and has final, empty item change
 * and update callbacks.
 */
public abstract class QuietFragment extends BaseListFragment {

    public QuietFragment() {
        super(false);
    }

    @Override
    public final void onItemChanged(Object item) {
    }

    @Override
    public final void onItemUpdated(Object item) {
    }
}
