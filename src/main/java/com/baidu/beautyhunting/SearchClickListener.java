/*
 * Runs a brand search on tap by putting the input text into the activity's shared search model and
 * sending it at once.
 */
package com.baidu.beautyhunting;

import android.view.View;

import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * The search button: searches with the input text as it is.
 */
final class SearchClickListener implements View.OnClickListener {
    final SearchBrandActivity activity;

    SearchClickListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.keyword = activity.searchInput.getText().toString();
        // Unlike the text watcher, this sends even an empty input; without a search model nothing
        // happens.
        if (activity.searchTask != null) {
            ((BrandSearchModel) activity.searchTask).setKeyword(activity.keyword);
            activity.loading = true;
            ModelMsgCenter.getInstance().sendNow(activity.context, activity.searchTask);
        }
    }
}
