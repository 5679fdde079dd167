/*
 * After each edit the text becomes the activity's keyword, and its one search model is resent at
 * once; the search button's listener shares the same keyword, loading flag and model.
 */
package com.baidu.beautyhunting;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * Searches again with the input text after each edit; an empty text sends nothing.
 */
final class SearchTextWatcher implements TextWatcher {
    final SearchBrandActivity activity;

    SearchTextWatcher(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.keyword = s.toString();
        // Clearing the field still updates the keyword but sends no request, so the list keeps the
        // last result.
        if (activity.keyword.length() > 0 && activity.searchTask != null) {
            ((BrandSearchModel) activity.searchTask).setKeyword(activity.keyword);
            activity.loading = true;
            ModelMsgCenter.getInstance().sendNow(activity.context, activity.searchTask);
        }
    }
}
