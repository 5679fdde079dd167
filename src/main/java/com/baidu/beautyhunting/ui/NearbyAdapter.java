/*
 * Feeds the nearby-users list, with a fixed header row at position 0 and one row per user after
 * it, so adapter position p shows dataModel item p - 1. getView inflates rows on first use and
 * caches their views in an ItemViewHolder tag. On every bind it fills the fields and attaches
 * fresh FollowClickListener3, MessageClickListener and UserClickListener instances holding the
 * current user. The header instead switches between a title and an empty-state view, depending on
 * whether any users exist.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NearByUser;
import com.baidu.beautyhunting.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

final class NearbyAdapter extends BaseAdapter {
  final NearByFragment fragment;
  
  NearbyAdapter(NearByFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final int getCount() {
    // While the fragment's needsReload flag is set the list is empty, header included. Otherwise
    // the header adds one row; for example, 10 users give 11 rows.
    return fragment.needsReload ? 0 : this.fragment.dataModel.getCount() + 1;
  }

  @Override
  public final Object getItem(int position) {
    // Position 0 is the header and has no item.
    return position == 0 ? null : this.fragment.dataModel.getItem(position - 1);
  }

  @Override
  public final long getItemId(int position) {
    // Every row reports id 0 and hasStableIds is false, so the list cannot track rows by id.
    return 0L;
  }

  @Override
  public final int getItemViewType(int position) {
    // Separate view types keep a recycled header from being handed to a user position, and the
    // reverse.
    return position == 0 ? 0 : 1;
  }

  @Override
  public final int getViewTypeCount() {
    return 2;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    
    ItemViewHolder viewHolder = null;

    if (convertView == null) {
      //如果当前view为null，说明首次加载或者notifyDataChanged()新增或删除了item
      if (position == 0) {//如果是第一条数据，添加头布局元素
	ViewGroup currentView = (ViewGroup)LayoutInflater.from(this.fragment.context).inflate(R.layout.near_by_shake_item, null);
	ImageView shakeContainer = (ImageView) currentView.findViewById(R.id.near_by_to_shake);
	shakeContainer.setTag("shake");
	shakeContainer.setOnClickListener(fragment);
	convertView = currentView;
      } else {//否则，将列表元素赋值给convertView
	convertView = LayoutInflater.from(this.fragment.context).inflate(R.layout.near_by_item, null);
	viewHolder = new ItemViewHolder(fragment);
	viewHolder.name = (TextView)convertView.findViewById(R.id.near_by_name);// 名字
	viewHolder.sex = (ImageView)convertView.findViewById(R.id.near_by_sex);// 图标（男女）
	viewHolder.age = (TextView)convertView.findViewById(R.id.near_by_age);// 年龄
	viewHolder.distance = (TextView)convertView.findViewById(R.id.near_by_distance);//距离
	viewHolder.signature = (TextView)convertView.findViewById(R.id.near_by_signature);//签名
	viewHolder.photo = (TextView)convertView.findViewById(R.id.near_by_photo);//照片数目
	viewHolder.liked = (TextView)convertView.findViewById(R.id.near_by_liked);//被赞数目
	viewHolder.fans = (TextView)convertView.findViewById(R.id.near_by_fans);//粉丝数目
	viewHolder.viewed = (TextView)convertView.findViewById(R.id.near_by_viewed);//浏览数目
	viewHolder.avatar = (ImageView)convertView.findViewById(R.id.near_by_avatar);//头像
	viewHolder.followButton = (ImageButton)convertView.findViewById(R.id.near_by_follow);//加号
	viewHolder.msgButton = (ImageButton)convertView.findViewById(R.id.near_by_msg);//信箱
	/**
	 * 在setTag(viewHolder)是可以传递任何一种Object，但是通常会是我们需要内部共享的数据。
	 * 使用setTag来保存控件，可以方便调用控件进行赋值。
	 */
	convertView.setTag(viewHolder);
      }
    } else if (position > 0) {
      // A recycled user row already carries its holder in its tag; a recycled header leaves
      // viewHolder null.
      viewHolder = (ItemViewHolder)convertView.getTag();
    }
    
    // viewHolder is null only for the header, which falls through to the header code below.
    if (position >= 0 && viewHolder != null) {// 列表赋值
      NearByUser user = (NearByUser)this.fragment.dataModel.getItem(position - 1);
      // 名字过长时截断显示
      int measureWidth = CommonUtils.measureTextWidth(fragment.context, user.getNickName(), viewHolder.name.getTextSize());
      // Names wider than 120 dp are passed to CommonUtils.ellipsize with 8 instead of being shown
      // whole.
      if(measureWidth>CommonUtils.dpToPx(fragment.context, 120.0F)){
	  viewHolder.name.setText(CommonUtils.ellipsize(user.getNickName(), 8));//名字
      }else{
	  viewHolder.name.setText(user.getNickName());
      }
      // Age is the current calendar year minus the birth year; a birth year of 0 or less leaves
      // the field blank.
      viewHolder.age.setText(user.getBirthYear() > 0 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - user.getBirthYear()) : "");//年龄
      viewHolder.sex.setImageResource(user.isFemale() ? R.drawable.woman : R.drawable.man);//图标
      String distance = user.getDistance();
      // A distance of "-1" hides the field entirely instead of showing a value.
      if ("-1".equals(distance)) {
	viewHolder.distance.setVisibility(View.GONE);//距离
      } else {
	viewHolder.distance.setVisibility(View.VISIBLE);
	viewHolder.distance.setText(distance);
      }
      viewHolder.signature.setText(user.getSignature());//签名
      viewHolder.photo.setText(CommonUtils.formatLargeCount(this.fragment.getActivity(), Integer.valueOf(user.getPhotoCount())));//照片
      viewHolder.liked.setText(CommonUtils.formatLargeCount(this.fragment.getActivity(), Integer.valueOf(user.getLikedCount().intValue())));//赞
      viewHolder.fans.setText(CommonUtils.formatLargeCount(this.fragment.getActivity(), Integer.valueOf(user.getFollowerCount())));//粉丝
      viewHolder.viewed.setText(CommonUtils.formatLargeCount(this.fragment.getActivity(), Integer.valueOf(user.getViewCount())));//浏览
      // The follow button's icon and background both follow isFollowed, so they flip together when
      // the row is rebound.
      viewHolder.followButton.setImageResource(user.isFollowed() ? 
	  R.drawable.icon_profile_subtract_small : R.drawable.icon_profile_add_small);//+号
      viewHolder.followButton.setBackgroundResource(user.isFollowed() ? 
	  R.drawable.near_by_btn : R.drawable.near_by_red_btn);//按钮背景
      //关注按钮点击事件
      viewHolder.followButton.setOnClickListener(new FollowClickListener3(this, user));
      viewHolder.msgButton.setVisibility(user.isPmEnabled() ? View.VISIBLE : View.INVISIBLE);//信箱
      // New listeners are made on each bind because rows are recycled; a listener kept from an
      // earlier bind would act on the wrong user.
      viewHolder.msgButton.setOnClickListener(new MessageClickListener(this, user));//信箱点击事件
      ImageLoader.getInstance().displayImage(user.getAvatarUrl(), viewHolder.avatar, fragment.headOptions);//头像
      convertView.setOnClickListener(new UserClickListener(this, user));//点击事件进入主页
      return convertView;
    }
    TextView tv = (TextView)convertView.findViewById(R.id.near_by_title);
    TextView enabledView = (TextView)convertView.findViewById(R.id.near_by_empty);
    // A count of 1 means only the header exists, so the empty-state view replaces the title.
    if (getCount() == 1) {
      tv.setVisibility(View.GONE);
      enabledView.setVisibility(View.VISIBLE);
      return convertView;
    }
    tv.setVisibility(View.VISIBLE);
    enabledView.setVisibility(View.GONE);
    return convertView;
  }


  @Override
  public final boolean hasStableIds() {
    return false;
  }
}
