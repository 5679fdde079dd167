package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.R;

final class ShareToggleListener implements View.OnClickListener
{
  final NiceAdapter adapter;

  ShareToggleListener(NiceAdapter paramNiceAdapter)
  {
    this.adapter = paramNiceAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag is the share popup set in NiceAdapter.getView.
    LinearLayout localLinearLayout = (LinearLayout)paramView.getTag();
    // Only INVISIBLE (4) counts as hidden. A GONE popup would be switched to INVISIBLE.
    if (localLinearLayout.getVisibility() == View.INVISIBLE)
    {
      localLinearLayout.setVisibility(View.VISIBLE);
      ((ImageView)paramView).setImageResource(R.drawable.detailpage_icon_share_hl);
    }
    else
    {
      ((ImageView)paramView).setImageResource(R.drawable.detailpage_icon_share);
      localLinearLayout.setVisibility(View.INVISIBLE);
    }
  }
}
