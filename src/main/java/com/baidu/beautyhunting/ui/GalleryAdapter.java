/*
 * Feeds the fragment's list of user rows: getCount turns the user count into a row count, and
 * getView builds or reuses a row layout, asks the fragment's bindLine for that row's UserCells,
 * then shows or hides each cell and loads avatars for the shown ones. Row 0 is the single-cell
 * template and later rows come from createLineLayout, flagged for row 1.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;

import java.util.ArrayList;

final class GalleryAdapter extends BaseAdapter {
    final TopUserFragment owner;

    GalleryAdapter(TopUserFragment fragment) {
        owner = fragment;
    }

    // First row shows one user, second row up to two, every further row up to three.
    public final int getCount() {
        int i = owner.dataModel.getUserCount();
        if (i > 1) {
            if (i <= 3) {
                return 2;
            }
            // Example: 8 users leave 5 after the first three, so 5/3 + 2 = 3 rows, plus 1 for the
            // 2 left over, giving 4 rows (1 + 2 + 3 + 2 users).
            i -= 3;
            int j = i % 3;
            int k = i / 3 + 2;
            if (j != 0) {
                k++;
            }
            return k;
        } else {
            // Zero or one user gives that many rows.
            return i;
        }
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    /**
     * Type 0 is the single-cell first row, 1 the second row and 2 every later row, matching
     * getViewTypeCount so a recycled view always suits its position.
     */
    public final int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        return i != 1 ? 2 : 1;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        int j;
        ArrayList arraylist;
        String s;
        LinearLayout layout;
        if (view == null) {
            if (i == 0) {
                layout = owner.cellTemplate;
                // Makes the avatar a square whose side is the screen width minus the template's
                // horizontal padding.
                j = DeviceInfo.getScreenWidth(owner.context) - layout.getPaddingLeft() - layout.getPaddingRight();
                ((ImageView)layout.findViewById(R.id.top_user_avatar)).setLayoutParams(new android.widget.LinearLayout.LayoutParams(j, j));
            } else {
                layout = TopUserFragment.createLineLayout(owner, i == 1);
            }
            // The last argument tells bindLine whether the layout was just built or is being
            // reused.
            arraylist = TopUserFragment.bindLine(owner, layout, i, true);
        } else {
            layout = (LinearLayout)view;
            arraylist = TopUserFragment.bindLine(owner, layout, i, false);
        }
        for (j = 0; j < arraylist.size(); j++) {
            UserCell usercell = (UserCell)arraylist.get(j);
            if (usercell.visible) {
                usercell.container.setVisibility(View.VISIBLE);
                s = owner.dataModel.getAvatarUrl(usercell.userId, "selftimerandroid_head");
                owner.displayImage(s, usercell.avatar, owner.headOptions);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in a partly filled row.
                usercell.container.setVisibility(View.INVISIBLE);
            }
        }

        return layout;
    }

    public final int getViewTypeCount() {
        return 3;
    }
}
