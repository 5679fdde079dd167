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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses build their content once the base has finished
        // its own setup, and before the view that shows it is made.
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
