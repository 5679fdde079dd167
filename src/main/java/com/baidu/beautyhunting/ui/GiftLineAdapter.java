/*
 * Single-row list adapter for the home page gift tab. It inflates one cell showing two rows of
 * gift counters. Each row is sized to a third of the screen width, and the counters are filled
 * from the fragment's loaded user detail.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserDetailInfo;
import com.baidu.beautyhunting.model.UserDetailModel;
import com.baidu.beautyhunting.util.CommonUtils;

/**
 * Always reports one row, so the host list shows exactly one gift cell no matter what data is
 * loaded.
 */
final public class GiftLineAdapter extends BaseAdapter {
    final UserHomeFragment owner;

    public GiftLineAdapter(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final int getCount() {
        // The gift tab only ever has this one cell.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // No item object is exposed; getView reads everything from the owner fragment.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is; a new cell is inflated only when none is given.
        View cell = convertView;
        if(convertView == null) {
            // Inflating with a null parent means the cell's own root layout params are not
            // applied, while the two rows below get explicit params.
            cell = LayoutInflater.from(this.owner.context).inflate(R.layout.user_home_gift_line_cell, (ViewGroup)null, false);
        }

        ((LinearLayout)cell.findViewById(R.id.gift_line_1)).setLayoutParams(new LinearLayout.LayoutParams(-1, this.owner.screenWidth / 3));
        ((LinearLayout)cell.findViewById(R.id.gift_line_2)).setLayoutParams(new LinearLayout.LayoutParams(-1, this.owner.screenWidth / 3));
        // Each row gets width -1 (MATCH_PARENT) and a height of a third of the screen width, e.g.
        // 1080 px wide gives 360 px rows.
        UserDetailInfo info;
        // If user detail has not arrived yet, the counter views keep whatever text they already
        // had, from the layout or from a recycled cell. owner.request must be a UserDetailModel or
        // the cast throws.
        if((info = ((UserDetailModel)this.owner.request).getUserDetail()) != null) {
            ((TextView)cell.findViewById(R.id.received_rose)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getReceivedRose())));
            ((TextView)cell.findViewById(R.id.received_diamond)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getDiamondCount())));
            ((TextView)cell.findViewById(R.id.received_necklace)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getNecklaceCount())));
            ((TextView)cell.findViewById(R.id.received_crown)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getCrownCount())));
            ((TextView)cell.findViewById(R.id.received_limousine)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getLimousineCount())));
            ((TextView)cell.findViewById(R.id.received_villa)).setText(CommonUtils.formatCount(this.owner.context, Integer.valueOf(info.getVillaCount())));
        }

        return cell;
    }
}
