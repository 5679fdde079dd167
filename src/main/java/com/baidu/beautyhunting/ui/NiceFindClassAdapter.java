/*
 * Adapter for the find page's category grid that reads rows straight from the owning fragment's
 * findInfo.rec_tag. Each cell shows a category name and carries "tag:<id>" and that name as view
 * tags, which its ClassItemClickListener forwards to the action dispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

final class NiceFindClassAdapter extends BaseAdapter {
    final NiceFindFragment owner;

    NiceFindClassAdapter(NiceFindFragment f) {
        this.owner = f;
    }

    @Override
    public int getCount() {
        // The count comes from datanum while getView indexes data by position, so datanum must not
        // exceed data's size; the count is 0 while findInfo is null.
        return owner.findInfo == null ? 0 : owner.findInfo.rec_tag.datanum;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells get fresh text, tags and a new listener for their current position below.
        if(convertView == null){
            convertView = LayoutInflater.from(owner.context).inflate(
                    R.layout.nice_find_class_cell, null);
        }
        TextView text=(TextView)convertView.findViewById(R.id.name);

        if(owner.findInfo != null){
            text.setText(owner.findInfo.rec_tag.data.get(position).cname);
            convertView.setTag(R.id.tag_first, "tag:"+owner.findInfo.rec_tag.data.get(position).tag_id);
            convertView.setTag(R.id.tag_second, owner.findInfo.rec_tag.data.get(position).cname);
            convertView.setOnClickListener(new ClassItemClickListener(this, position));
        }
        return convertView;
    }
}
