/*
 * Menu list adapter over the static MenuFragment.menuItems rows, each an int array whose slot 0 is
 * a string resource and slot 1 an icon resource. Cells are inflated once with a MenuItemHolder in
 * the tag and then reused. Only the fans row can show a badge, fed by AppStateManager's fragment
 * index while IdentityManager reports a valid identity.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;

final class MenuAdapter extends BaseAdapter {
    final MenuFragment fragment;

    MenuAdapter(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return MenuFragment.menuItems.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        MenuItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(fragment.beautyHunting).inflate(R.layout.menu_item, null);
            holder = new MenuItemHolder(fragment);
            holder.iconView = (ImageView) view.findViewById(R.id.menu_item_icon);
            holder.nameView = (TextView) view.findViewById(R.id.menu_item_name);
            holder.newCountView = (TextView) view.findViewById(R.id.menu_item_new_count);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }
        int[] itemValue = MenuFragment.menuItems.get(index);
        holder.nameView.setText(itemValue[0]);
        holder.iconView.setImageResource(itemValue[1]);
        // Every path sets the badge visibility, which matters because a recycled cell may still
        // carry a visible badge from the fans row.
        if (itemValue[0] == R.string.myfans_title) {
            IdentityManager instance = IdentityManager.getInstance(fragment.getActivity());
            if (instance.isValid()) {
                final int fragmentIndex = AppStateManager.getInstance().getFragmentIndex();
                if (fragmentIndex > 0) {
                    holder.newCountView.setVisibility(View.VISIBLE);
                    // Counts above 999 are capped in the label: 1500 shows "999+", 999 shows
                    // "999", and 0 or less hides the badge.
                    if(fragmentIndex > 999) {
                        holder.newCountView.setText("999+");
                    } else {
                        holder.newCountView.setText(String.valueOf(fragmentIndex));
                    }
                } else {
                    holder.newCountView.setVisibility(View.GONE);
                }
            } else {
                holder.newCountView.setVisibility(View.GONE);
            }
        } else {
            holder.newCountView.setVisibility(View.GONE);
        }
        return view;
    }
}
