/*
 * Feeds a gift picker: the first row is a fixed free rose, and each following row shows one gift
 * from the loaded JSONGiftListModel. setGiftList swaps the data and asks the view to refresh.
 * getView reuses row views through a GiftViewHolder kept in each row's tag.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONGiftListModel;

public final class GiftListAdapter extends BaseAdapter {

    private Context context;

    private JSONGiftListModel giftList;

    public GiftListAdapter(Context context) {
        this.context = context;
        this.giftList = null;
        // A null context fails here rather than later in getView, which needs it to inflate rows
        // and read strings.
        if (this.context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
    }

    public final void setGiftList(JSONGiftListModel jSONGiftListModel) {
        this.giftList = jSONGiftListModel;
        notifyDataSetChanged();
    }

    // position 0 is always the free rose, followed by the loaded gifts
    @Override
    public final int getCount() {
        // Example: with no list the count is 1, just the rose; with three gifts it is 4.
        return this.giftList == null ? 1 : this.giftList.getItemSize() + 1;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout linearLayout;
        GiftViewHolder giftViewHolder;
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag, so findViewById is not repeated.
        if (view == null) {
            linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.picking_gift_item, null, false);
            giftViewHolder = new GiftViewHolder(this);
            giftViewHolder.icon = (ImageView) linearLayout.findViewById(R.id.gift_img);
            giftViewHolder.desc = (TextView) linearLayout.findViewById(R.id.gift_desc);
            linearLayout.setTag(giftViewHolder);
        } else {
            linearLayout = (LinearLayout) view;
            giftViewHolder = (GiftViewHolder) view.getTag();
        }
        if (i == 0) {
            giftViewHolder.icon.setImageResource(R.drawable.rose_small);
            String string = this.context.getResources().getString(R.string.gift_rose);
            // The rose row reads as the gift_rose text, a space, then the free text.
            giftViewHolder.desc.setText(new StringBuilder(String.valueOf(string)).append(" ").append(this.context.getResources().getString(R.string.free)).toString());
        } else {
            // Gift rows are shifted by one to make room for the rose, so position 3 reads gift
            // index 2.
            int i2 = i - 1;
            String type = this.giftList.getType(i2);
            // An unknown type clears the icon, so a recycled row does not keep the icon it showed before.
            if ("diamond".equals(type)) {
                giftViewHolder.icon.setImageResource(R.drawable.diamond_small);
            } else if ("necklace".equals(type)) {
                giftViewHolder.icon.setImageResource(R.drawable.icon_necklace);
            } else if ("car".equals(type)) {
                giftViewHolder.icon.setImageResource(R.drawable.icon_car);
            } else if ("house".equals(type)) {
                giftViewHolder.icon.setImageResource(R.drawable.icon_house);
            } else if ("crown".equals(type)) {
                giftViewHolder.icon.setImageResource(R.drawable.icon_crown);
            } else {
                giftViewHolder.icon.setImageDrawable(null);
            }
            // gift_desc is filled with the gift's name and price as its format arguments.
            giftViewHolder.desc.setText(this.context.getResources().getString(R.string.gift_desc, this.giftList.getName(i2), this.giftList.getPrice(i2)));
        }
        return linearLayout;
    }
}
