/*
 * Reports a tap on a search result to the fragment's action dispatcher. Positions at or past the
 * result count, such as the footer row, are ignored, as are taps while no dispatcher is set.
 * Otherwise it reads the uid and nickname from dataModel, moves focus to the search button, and
 * sends action 102 with the page type, nickname and uid.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    SearchResultClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position < fragment.dataModel.getCount()
                && fragment.actionDispatcher != null) {
            String uid = fragment.dataModel.getItem(position).getUid();
            String uname = fragment.dataModel.getItem(position).getNickName();
            fragment.focusSearchButton();
            fragment.actionDispatcher.onAction(
                    102, fragment.getPageType(), uname, uid);
        }
    }

    final SearchFragment fragment;
}
