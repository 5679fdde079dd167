/*
 * Reports a recommendation-grid tap to the fragment's action dispatcher. The tap counts only when
 * the position is within the recommendation count and a dispatcher is set. It then hides the
 * keyboard, moves focus to the search button, and sends action 102 with the page type, nickname
 * and uid for that position.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    RecommendItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position < fragment.recommendModel.getItemCount()
                && fragment.actionDispatcher != null) {
            fragment.focusSearchButton();
            fragment.actionDispatcher.onAction(
                    102, fragment.getPageType(), fragment.recommendModel.getNickName2(position), fragment.recommendModel.getUid3(position));
        }
    }

    final SearchFragment fragment;
}
