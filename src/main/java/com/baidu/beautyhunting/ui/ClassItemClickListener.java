/*
 * Click handler for one cell of the find page's category grid, built by NiceFindClassAdapter with
 * that cell's position. A click calls b_2.b with "CLASS_" plus the position, then dispatches
 * action 127 with the cell's name and "tag:<id>" tags, reaching the fragment through the adapter's
 * owner.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.R;
import com.baidu.mobstat.b_2;

final class ClassItemClickListener implements View.OnClickListener {
    final NiceFindClassAdapter owner;
    private final int        position;

    ClassItemClickListener(NiceFindClassAdapter niceFindClassAdapter, int posi) {
        this.owner = niceFindClassAdapter;
        this.position = posi;
    }

    @Override
    public void onClick(View v) {
        b_2.b(owner.owner.context, "NiceFind", "CLASS_" + position);

        owner.owner.actionDispatcher.onAction(
                127,
                owner.owner.getPageType(),
                (String) v.getTag(R.id.tag_second),
                (String) v.getTag(R.id.tag_first));
    }
}
