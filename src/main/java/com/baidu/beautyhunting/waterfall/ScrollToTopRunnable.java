/*
 * Scrolls the parent to the top and rebuilds the window from position 0. Every tracked cell view
 * is detached, and RelativeLayout ones also lose their bitmap and children. appendNextCell then
 * fills in cells, and checkScroll runs once.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.beautyhunting.R;

final class ScrollToTopRunnable implements Runnable
{

    private final NewWaterFallLayout layout;

    ScrollToTopRunnable(NewWaterFallLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void run()
    {
        ((ScrollView)layout.getParent()).scrollTo(0, 0);
        layout.lastScrollY = 0;
        layout.visibleRange = new int[] {0, -1};
        while (!layout.mdfRecycledViews.isEmpty()) {
            View recycledView = layout.mdfRecycledViews.removeFirst();
            layout.cellContainer.removeView(recycledView);
            if (recycledView instanceof RelativeLayout) {
                ImageView img  = (ImageView)recycledView.findViewById(R.id.cell_image);
                img.setImageBitmap(null);
                ((RelativeLayout) recycledView).removeAllViews();
            }
        }
        // Stops at the first cell that is not visible or cannot get a view.
        while (layout.visibleRange[1] < layout.dataList.size() - 1) {
            if (!layout.appendNextCell()) {
                break;
            }
        }
        layout.checkScroll();
    }
}
