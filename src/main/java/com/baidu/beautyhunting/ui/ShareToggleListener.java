/*
 * Toggles a row's share popup, which NiceAdapter stores as the share icon's tag, and switches the
 * icon between its plain and highlighted images to match. Any visibility other than INVISIBLE,
 * GONE included, is treated as shown and set to INVISIBLE.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.R;

final class ShareToggleListener implements View.OnClickListener
{
  final NiceAdapter adapter;

  ShareToggleListener(NiceAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v)
  {
    LinearLayout sharePopup = (LinearLayout)v.getTag();
    if (sharePopup.getVisibility() == View.INVISIBLE)
    {
      sharePopup.setVisibility(View.VISIBLE);
      ((ImageView)v).setImageResource(R.drawable.detailpage_icon_share_hl);
    }
    else
    {
      ((ImageView)v).setImageResource(R.drawable.detailpage_icon_share);
      sharePopup.setVisibility(View.INVISIBLE);
    }
  }
}
