package com.baidu.beautyhunting.ui;

import android.os.Bundle;

public abstract class SetupFragment extends BaseListFragment {

    public SetupFragment() {
        super();
    }

    public SetupFragment(boolean tabPage) {
        super(tabPage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so subclasses build their content once the base has
        // finished its own setup.
        setupContent();
    }

    public abstract void setupContent();

    /** Can ignore it in Setup Fragment. */
    @Override
    public void onItemUpdated(Object item) {
    }

    @Override
    public void onItemChanged(Object item) {
    }
}
