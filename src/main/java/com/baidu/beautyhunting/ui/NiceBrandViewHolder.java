/*
 * Plain mutable holder with public fields. It holds view references for a row (title bar buttons,
 * avatar, photo, tag and follow containers, share buttons, counters) and per-row values such as
 * ids, position and image sizes. It has no behaviour; only the host fragment is fixed at
 * construction.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class NiceBrandViewHolder {
    public int state;
    public RelativeLayout itemContainer;
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;
    public ImageView avatar;
    public ImageView badge;
    public ImageView pointer;
    public TextView nameText;
    public ImageView icon;
    public TextView subtitleText;
    public TextView countText;
    public ImageView favoriteIcon;
    public RelativeLayout tagContainer;
    public String brandName;
    public String brandId;
    public RelativeLayout followContainer;
    public ImageButton backButton;
    public ImageButton closeButton;
    public ImageButton moreButton;
    public LinearLayout buttonContainer;
    public TextView titleText;
    /**
     * Like every int field here, these stay 0 until assigned.
     */
    public int brandWidth;
    public int brandHeight;
    public int position;
    public TextView followText;
    public ImageView followIcon;
    public ImageView photoView;
    public int imageWidth;
    public int imageHeight;
    public int displayHeight;

    public ImageView shareIcon;
    public ImageView likeIcon;
    public ImageView sendGiftIcon;
    public TextView timeText;
    public TextView likeCountText;
    public TextView commentCountText;
    public LinearLayout likeList;
    public LinearLayout sharePopup;
    public RelativeLayout followButton;
    public RelativeLayout kissLayout;
    public RelativeLayout commentLayout;
    public ImageButton sinaButton;
    public ImageButton qzoneButton;
    public ImageButton weixinButton;
    public String pictureId;
    public String userId;

    /**
     * Final and package-visible: the only link back to the owning fragment, set in the
     * constructor.
     */
    final BaseListFragment host;
    
    public NiceBrandViewHolder(final BaseListFragment host) {
        this.host = host;
    }
}
