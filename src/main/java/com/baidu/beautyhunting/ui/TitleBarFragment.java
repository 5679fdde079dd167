/*
 * Fragment page that shows a title bar with a working back button and a hidden right button. It
 * reuses TopPhotoFragment's content and makes selecting its tab go back as well.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;

final public class TitleBarFragment extends TopPhotoFragment
{
    public TitleBarFragment()
    {
        super();
        // Turns on the tab bar for this page before the base class builds its views.
        this.setUseTabBar(true);
    }

    @Override
    public final void onTabSelected()
    {
        BeautyHunting hunting;
        // Null when the fragment is detached, in which case nothing happens.
        if((hunting = (BeautyHunting)this.getActivity()) != null)
        {
            hunting.getPageManager().goBack();
        }
    }

    @Override
    public final int getPageType()
    {
        // Reports TITLE_BAR as this page's type.
        return BeautyHunting.TITLE_BAR;
    }

    @Override
    protected final void initTitleBar(String title)
    {
        // rootContainer must already be inflated, or these lookups fail.
        this.titleText = (TextView)this.rootContainer.findViewById(R.id.title_text);
        this.titleText.setText(title);
        ((ImageButton)this.rootContainer.findViewById(R.id.title_button_left)).setOnClickListener(new BackClickListener5(this));
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays where the
        // layout puts it.
        this.rootContainer.findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
    }
}
