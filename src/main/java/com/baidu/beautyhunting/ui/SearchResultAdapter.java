/*
 * Shows the fragment's results as search_list_item rows with a name, an optional avatar and an
 * invite button. The button's clicks go to the fragment itself, which can tell rows apart by the
 * Integer position stored as the button's tag. A row shows as invited when invitedNames contains
 * its uid, so the rows only reflect changes to that collection after notifyDataSetChanged.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class SearchResultAdapter
    extends BaseAdapter {

    final InviteSearchFragment fragment;

    SearchResultAdapter(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final int getCount() {

        return fragment.results.size();
    }

    @Override
    public final Object getItem(int position) {

        return null;
    }

    @Override
    public final long getItemId(int position) {

        return 0;
    }

    @Override
    public final View getView(int pos, View convert, ViewGroup parent) {

        SearchViewHolder holder;
        if (convert == null) {
            convert = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_list_item, null);

            holder = new SearchViewHolder(fragment);

            holder.avatar = (ImageView) convert.findViewById(R.id.avatar);
            holder.nameView = (TextView) convert.findViewById(R.id.name);
            holder.inviteButton = (Button) convert.findViewById(R.id.search_item_btn);
            // One listener, the fragment, serves every row's button.
            holder.inviteButton.setOnClickListener(fragment);
            holder.inviteButton.setText(R.string.invite);
            // The text colour is set once at inflation, while text, enabled state and background
            // are set again on every bind below.
            holder.inviteButton.setTextColor(0xffffffff);

            // The signature view is hidden once per inflated row and never shown again here.
            convert.findViewById(R.id.signature).setVisibility(View.GONE);

            convert.setTag(holder);
        } else {
            holder = (SearchViewHolder) convert.getTag();
        }

        // An inviteType of 0 hides the avatar and skips the image load; any other value shows it
        // and loads that result's avatarUrl.
        if (fragment.inviteType != 0) {
            holder.avatar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(fragment.results.get(pos).avatarUrl, holder.avatar, fragment.headOptions);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        holder.nameView.setText(fragment.results.get(pos).nickname);
        // Rewritten on each bind so a reused button reports its current position.
        holder.inviteButton.setTag(Integer.valueOf(pos));

        // Both branches set text, enabled state and background, so a recycled row never keeps its
        // old state. For example, a row reused from an invited uid for an uninvited one is enabled
        // again.
        if (fragment.invitedNames.contains(fragment.results.get(pos).uid)) {
            holder.inviteButton.setText(R.string.invited);
            holder.inviteButton.setEnabled(false);
            holder.inviteButton.setBackgroundResource(R.drawable.play_btn_follow);
        } else {
            holder.inviteButton.setText(R.string.invite);
            holder.inviteButton.setEnabled(true);
            holder.inviteButton.setBackgroundResource(R.drawable.play_btn_selector);
        }

        return convert;
    }
}
