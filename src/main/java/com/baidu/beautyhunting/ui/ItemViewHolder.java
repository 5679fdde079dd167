/*
 * Caches the views of one near_by_item row. NearbyAdapter.getView fills it once when it inflates a
 * row and stores it as the row's tag, so recycled rows are rebound without searching the layout
 * again.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的控件缓存，避免重复查找控件
 */
final class ItemViewHolder {

    final NearByFragment fragment;

    ItemViewHolder(NearByFragment fragment) {
	this.fragment = fragment;
    }

    TextView name;                        // 名字
    ImageView sex;                        // 男女图标
    TextView age;                         // 年龄
    TextView distance;					 // 距离
    TextView signature;					// 签名
    TextView photo;						//图片数目
    TextView liked;						//被赞数目
    TextView fans;							//粉丝数目
    TextView viewed;						//被浏览
    ImageView avatar;					// 头像
    ImageButton followButton;			//加号
    ImageButton msgButton;				// 信封
}
