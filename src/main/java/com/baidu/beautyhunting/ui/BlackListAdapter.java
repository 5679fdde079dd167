/*
 * Adapts the owning BlackListFragment's data model into list rows, one per blocked user, each
 * showing an avatar, nickname, signature and a remove button. The fragment supplies the model,
 * context, button listener and image options. Each button's tag carries its row position, so the
 * single shared BlackListRemoveClickListener can find the user.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;

final class BlackListAdapter extends BaseAdapter {
    final BlackListFragment parent;
    
    BlackListAdapter(final BlackListFragment blackListFragment) {
        this.parent = blackListFragment;
    }
    
    @Override
    public final int getCount() {
        // Counts from getItems() and treats a null list as empty, so the list shows no rows until
        // the model holds a list.
        return this.parent.dataModel.getItems() == null ? 0 : this.parent.dataModel.getItems().size();
    }
    
    @Override
    public final Object getItem(final int position) {
        // Returns null here and id 0 below for every row; callers read users from the fragment's
        // data model by position instead.
        return null;
    }
    
    @Override
    public final long getItemId(final int position) {
        return 0;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View likeCell = null;
        ItemHolder holder = null;
        // A new row inflates the layout, caches its views in an ItemHolder stored as the view tag,
        // and wires the button once; a recycled row reuses that holder.
        if (convertView == null) {
            holder = new ItemHolder(this.parent);
            convertView = LayoutInflater.from(this.parent.context).inflate(R.layout.black_list_item, null, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameText = ((TextView)convertView.findViewById(R.id.name));
            holder.contentText = (TextView)convertView.findViewById(R.id.signature);
            holder.timeText = ((TextView)convertView.findViewById(R.id.list_follow_btn));
            holder.timeText.setOnClickListener(this.parent.followClickListener);
            holder.timeText.setVisibility(View.VISIBLE);
            // Not focusable, so the button does not take focus away from the list row.
            holder.timeText.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder)convertView.getTag();
        }
        final UserItem object = (UserItem) this.parent.dataModel.getItem(position);
        
        holder.nameText.setText(object.getNickName());
        holder.contentText.setText(object.getSignature());
        // Set again on every bind because recycled views move between positions; a stale tag would
        // point the remove click at the wrong user.
        holder.timeText.setTag(Integer.valueOf(position));
        likeCell = convertView;
        convertView.setClickable(false);
        // Look, label, colour and enabled state are reapplied on every bind, so a recycled row
        // never keeps an earlier state.
        holder.timeText.setBackgroundResource(R.drawable.play_btn_selector);
        holder.timeText.setText(R.string.privmsg_black_list_remove);
        holder.timeText.setTextColor(this.parent.context.getResources().getColor(R.color.white_fa));
        holder.timeText.setEnabled(true);
        ImageLoader.getInstance().displayImage(object.getAvatarUrl(), holder.avatar, this.parent.headOptions, this.parent.headFolder);
        return likeCell;
    }
}
