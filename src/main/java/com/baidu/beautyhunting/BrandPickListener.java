package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.beautyhunting.model.json.JSONSearchBrandItem;

/**
 * Returns the tapped brand to the caller: cname, brand_id and the tag id the search was opened
 * with.
 */
final class BrandPickListener implements View.OnClickListener {
    final SearchBrandActivity activity;

    BrandPickListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View row) {
        JSONSearchBrandItem brand = (JSONSearchBrandItem) row.getTag();
        Intent data = new Intent();
        data.putExtra("cname", brand.cname);
        data.putExtra("brand_id", brand.brand_id);
        data.putExtra("tagid", activity.tagId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
