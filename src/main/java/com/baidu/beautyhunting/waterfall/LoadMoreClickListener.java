/*
 * Footer click handler set by setLoadMoreSuccess(false); it retries through showLoadingMore, but
 * only when a LoadListener is set.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener
{
    private final NewWaterFallLayout layout;

    LoadMoreClickListener(NewWaterFallLayout layout)
    {
        this.layout = layout;
    }

	@Override
	public final void onClick(View view) {
        if (layout.loadListener != null) {
            layout.showLoadingMore();
        }
	}

}
