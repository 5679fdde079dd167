/*
 * Wraps a list adapter so that each time a row is bound, every action view listed in the owner's
 * viewIds gets a click listener that carries that row's position and reports taps to the list's
 * ActionListener.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Binds the action views (the list's viewIds) of every row to its ActionListener.
 */
final class ActionSlideAdapter extends ListAdapterWrapper {
    final ActionSlideExpandableListView list;

    ActionSlideAdapter(ActionSlideExpandableListView list, ListAdapter wrapped) {
        super(wrapped);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = wrapped.getView(position, convertView, parent);
        if (row != null && list.viewIds != null) {
            for (int id : list.viewIds) {
                View action = row.findViewById(id);
                if (action != null) {
                    // A new listener on every bind replaces the one a recycled row kept, so taps
                    // report the row's current position.
                    action.setOnClickListener(new ActionButtonClickListener(list, position));
                }
            }
        }
        return row;
    }
}
