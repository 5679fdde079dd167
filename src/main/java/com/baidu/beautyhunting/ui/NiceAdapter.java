package com.baidu.beautyhunting.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.KissModel;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.util.CommonUtils;

/**
 * Binds each dataModel item as a NiceUserItem cell. page provides data, inflater, sizes and image
 * options. host is only the toast target for the row listeners. feed is the one like request
 * shared by all rows.
 */
public final class NiceAdapter extends BaseAdapter
{
  final BaseListFragment page;
  KissModel feed;
  BaseListFragment host;

  public NiceAdapter(BaseListFragment paramBaseListFragment, KissModel paramKissModel, BaseListFragment paramBaseListFragment1)
  {
    this.page = paramBaseListFragment;
    this.feed = paramKissModel;
    this.host = paramBaseListFragment1;
  }

  @Override
  public final int getCount()
  {
    return this.page.dataModel.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return (NiceUserItem)this.page.dataModel.getItem(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids shift when the list changes.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    NiceBrandViewHolder localNiceBrandViewHolder;
    // Child views are looked up once and kept in a holder on the view's tag, which recycled views
    // reuse.
    if (paramView == null)
    {
      LinearLayout localLinearLayout = (LinearLayout)this.page.inflater.inflate(R.layout.nice_cell, null);
      localNiceBrandViewHolder = new NiceBrandViewHolder(this.page);
      localNiceBrandViewHolder.photoView = ((ImageView)localLinearLayout.findViewById(R.id.nice_pic));
      localNiceBrandViewHolder.avatar = ((ImageView)localLinearLayout.findViewById(R.id.nice_head_pic));
      localNiceBrandViewHolder.shareIcon = ((ImageView)localLinearLayout.findViewById(R.id.icon_share_pic));
      localNiceBrandViewHolder.nameText = ((TextView)localLinearLayout.findViewById(R.id.nice_name));
      localNiceBrandViewHolder.timeText = ((TextView)localLinearLayout.findViewById(R.id.nice_time));
      localNiceBrandViewHolder.likeCountText = ((TextView)localLinearLayout.findViewById(R.id.nice_like_count));
      localNiceBrandViewHolder.likeIcon = ((ImageView)localLinearLayout.findViewById(R.id.nice_like_icon));
      localNiceBrandViewHolder.commentCountText = ((TextView)localLinearLayout.findViewById(R.id.nice_comment_count));
      localNiceBrandViewHolder.likeList = ((LinearLayout)localLinearLayout.findViewById(R.id.nice_like_list));
      localNiceBrandViewHolder.tagContainer = ((RelativeLayout)localLinearLayout.findViewById(R.id.rel));
      localNiceBrandViewHolder.followText = ((TextView)localLinearLayout.findViewById(R.id.follow_user));
      localNiceBrandViewHolder.followIcon = ((ImageView)localLinearLayout.findViewById(R.id.follow_user_icon));
      localNiceBrandViewHolder.followButton = ((RelativeLayout)localLinearLayout.findViewById(R.id.follow_user_button));
      localNiceBrandViewHolder.sharePopup = ((LinearLayout)localLinearLayout.findViewById(R.id.rl_sharepop));
      localNiceBrandViewHolder.kissLayout = ((RelativeLayout)localLinearLayout.findViewById(R.id.kiss_layout));
      localNiceBrandViewHolder.commentLayout = ((RelativeLayout)localLinearLayout.findViewById(R.id.comment_layout));
      localNiceBrandViewHolder.sinaButton = ((ImageButton)localLinearLayout.findViewById(R.id.sinabtn));
      localNiceBrandViewHolder.qzoneButton = ((ImageButton)localLinearLayout.findViewById(R.id.qqzonebtn));
      localNiceBrandViewHolder.weixinButton = ((ImageButton)localLinearLayout.findViewById(R.id.weixinbtn));
      localNiceBrandViewHolder.sendGiftIcon = ((ImageView)localLinearLayout.findViewById(R.id.icon_send_gifts));
      localLinearLayout.setTag(localNiceBrandViewHolder);
      paramView = localLinearLayout;
    }
    else
    {
      localNiceBrandViewHolder = (NiceBrandViewHolder)paramView.getTag();
    }
    // Only Resources.NotFoundException is caught. The partly bound view is then still returned.
    try
    {
      NiceUserItem localNiceUserItem = (NiceUserItem)this.page.dataModel.getItem(paramInt);
      // Every holder field is rewritten because a recycled view may have shown another row.
      localNiceBrandViewHolder.position = paramInt;
      localNiceBrandViewHolder.pictureId = localNiceUserItem.getMid();
      localNiceBrandViewHolder.userId = localNiceUserItem.uid;
      localNiceBrandViewHolder.imageWidth = localNiceUserItem.getWidth();
      localNiceBrandViewHolder.imageHeight = localNiceUserItem.getHeight();
      // scale the picture to the screen width, keeping its aspect ratio
      int i = localNiceUserItem.getWidth() != 0 ? this.page.screenWidth * localNiceUserItem.getHeight() / localNiceUserItem.getWidth() : this.page.screenWidth;
      // For example, a 720-wide screen and an 800x600 picture give 720*600/800 = 540. A width of 0
      // gives a square cell of screen width.
      localNiceBrandViewHolder.displayHeight = i;
      // One LayoutParams object is shared by photoView and tagContainer and is kept on page.
      this.page.loadingLayoutParams = new RelativeLayout.LayoutParams(this.page.screenWidth, i);
      localNiceBrandViewHolder.photoView.setLayoutParams(this.page.loadingLayoutParams);
      localNiceBrandViewHolder.tagContainer.setLayoutParams(this.page.loadingLayoutParams);
      String str1 = localNiceUserItem.getImageUrl(this.page.screenWidth, "selftimerandroid_image");
      this.page.displayImage(str1, localNiceBrandViewHolder.photoView, this.page.imageOptions);
      // The plain tag carries the URL that the WeChat share reads back. The keyed tags below leave
      // it intact.
      localNiceBrandViewHolder.photoView.setTag(str1);
      this.page.displayImage(localNiceUserItem.getAvatarUrl(this.page.context.getResources().getDimensionPixelSize(R.dimen.like_icon_width)), localNiceBrandViewHolder.avatar, this.page.headOptions);
      localNiceBrandViewHolder.avatar.setOnClickListener(new AvatarClickListener2(this, localNiceUserItem));
      localNiceBrandViewHolder.timeText.setText(localNiceUserItem.getTimeAgo());
      localNiceBrandViewHolder.nameText.setText(localNiceUserItem.getNickName());
      localNiceBrandViewHolder.likeCountText.setText(CommonUtils.formatCount(this.page.context, this.page.dataModel.getItem(paramInt).getVotes()));
      // Only like state 0 gets a click listener. Otherwise the listener is cleared so a recycled
      // row drops its old one.
      if (this.page.dataModel.getItem(paramInt).getKissed() == 0)
      {
        localNiceBrandViewHolder.likeCountText.setTextColor(this.page.context.getResources().getColor(R.color.nice_comment_count_color));
        localNiceBrandViewHolder.kissLayout.setBackgroundResource(R.drawable.detailpag_btn);
        localNiceBrandViewHolder.likeIcon.setImageResource(R.drawable.detailpage_icon_like);
        localNiceBrandViewHolder.kissLayout.setOnClickListener(new LikeClickListener(this, localNiceUserItem, paramInt));
      }
      else
      {
        localNiceBrandViewHolder.kissLayout.setOnClickListener(null);
        localNiceBrandViewHolder.likeCountText.setTextColor(this.page.context.getResources().getColor(R.color.white));
        localNiceBrandViewHolder.likeIcon.setImageResource(R.drawable.detailpage_icon_like_hl);
        localNiceBrandViewHolder.kissLayout.setBackgroundResource(R.drawable.detailpag_btn_hl);
      }
      localNiceBrandViewHolder.commentCountText.setText(CommonUtils.formatCount(this.page.context, Integer.valueOf(this.page.dataModel.getItem(paramInt).getReplyCountValue())));
      localNiceBrandViewHolder.commentLayout.setOnClickListener(new CommentClickListener(this, paramInt));
      // Reset to INVISIBLE (4) on each bind, because ShareToggleListener treats only 4 as hidden.
      localNiceBrandViewHolder.sharePopup.setVisibility(View.INVISIBLE);
      localNiceBrandViewHolder.shareIcon.setImageResource(R.drawable.detailpage_icon_share);
      localNiceBrandViewHolder.shareIcon.setTag(localNiceBrandViewHolder.sharePopup);
      localNiceBrandViewHolder.shareIcon.setOnClickListener(new ShareToggleListener(this));
      // Format is "<picId>-<mid>". The share listeners split on '-', so a dash in picId shifts the
      // fields.
      localNiceBrandViewHolder.sinaButton.setTag(localNiceUserItem.getImgDescript() + "-" + localNiceUserItem.mid);
      localNiceBrandViewHolder.sinaButton.setOnClickListener(new SinaShareListener(this));
      localNiceBrandViewHolder.qzoneButton.setTag(localNiceUserItem.getImgDescript() + "-" + localNiceUserItem.mid);
      localNiceBrandViewHolder.qzoneButton.setOnClickListener(new QzoneShareListener(this));
      // The WeChat button needs the image view itself for its bitmap and URL tag.
      localNiceBrandViewHolder.weixinButton.setTag(localNiceBrandViewHolder.photoView);
      localNiceBrandViewHolder.weixinButton.setOnClickListener(new SharePicClickListener(this));
      if (localNiceUserItem.kissUsers.size() > 0)
      {
        localNiceBrandViewHolder.likeList.setVisibility(View.VISIBLE);
        // Old avatars are removed first because the row may be recycled.
        localNiceBrandViewHolder.likeList.removeAllViews();
        int k = 0;
        // Avatars are capped at columnCount. With 5 columns and 8 likers, this gives 5 avatars
        // plus one blank cell.
        while ((k < this.page.columnCount) && (k < localNiceUserItem.kissUsers.size()))
        {
          View localView1 = this.page.inflater.inflate(R.layout.kiss_user_cell, null);
          ImageView localImageView = (ImageView)localView1.findViewById(R.id.kiss_user_head);
          this.page.displayImage(localNiceUserItem.getUserAvatarUrl(this.page.context.getResources().getDimensionPixelSize(R.dimen.dync_avatar_size), k), localImageView, this.page.headOptions);
          localNiceBrandViewHolder.likeList.addView(localView1);
          k++;
        }
        // one more empty cell when not all likers fit
        if (k < localNiceUserItem.kissUsers.size())
        {
          View localView2 = this.page.inflater.inflate(R.layout.kiss_user_cell, null);
          localNiceBrandViewHolder.likeList.addView(localView2);
        }
        localNiceBrandViewHolder.likeList.invalidate();
        localNiceBrandViewHolder.likeList.setOnClickListener(null);
      }
      else
      {
        // GONE (8), so an empty list takes no space.
        localNiceBrandViewHolder.likeList.setVisibility(View.GONE);
      }
      // tagContainer is emptied and the keyed flags are reset on each bind, so a recycled row starts
      // fresh.
      localNiceBrandViewHolder.photoView.setTag(R.id.tag_first, localNiceBrandViewHolder.tagContainer);
      localNiceBrandViewHolder.photoView.setTag(R.id.tag_second, localNiceUserItem.coordinates);
      localNiceBrandViewHolder.tagContainer.removeAllViews();
      localNiceBrandViewHolder.photoView.setTag(R.id.tag_third, Boolean.valueOf(false));
      localNiceBrandViewHolder.photoView.setTag(R.id.tag_auto, Boolean.valueOf(true));
      localNiceBrandViewHolder.photoView.setOnClickListener(new BrandTagToggleListener(this, localNiceUserItem, i));
      // Own pictures (logged in, uid equals userId) hide the button with INVISIBLE, which keeps
      // its space.
      if ((IdentityManager.getInstance(this.page.context).isValid()) && (TextUtils.equals(localNiceUserItem.uid, IdentityManager.getInstance(this.page.context).getUid())))
      {
        localNiceBrandViewHolder.followButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        localNiceBrandViewHolder.followButton.setVisibility(View.VISIBLE);
        if (localNiceUserItem.followed)
        {
          localNiceBrandViewHolder.followText.setText(R.string.btn_cancel);
          localNiceBrandViewHolder.followIcon.setBackgroundResource(R.drawable.btn_icon_cancel);
          localNiceBrandViewHolder.followButton.setBackgroundResource(R.drawable.btn_cancel_selector);
        }
        else
        {
          localNiceBrandViewHolder.followText.setText(R.string.follow_txt);
          localNiceBrandViewHolder.followIcon.setBackgroundResource(R.drawable.btn_icon_add);
          localNiceBrandViewHolder.followButton.setBackgroundResource(R.drawable.btn_add_selector);
        }
        // Position and item are captured at bind time.
        localNiceBrandViewHolder.followButton.setOnClickListener(new FollowClickListener(this, paramInt, localNiceUserItem));
      }
      // The gift icon needs sex "0" and an owner other than the current uid. Both this test and
      // the follow test use uid.
      if ((TextUtils.equals("0", localNiceUserItem.sex)) && (!TextUtils.equals(localNiceUserItem.getUid(), IdentityManager.getInstance(this.page.context).getUid())))
      {
        localNiceBrandViewHolder.sendGiftIcon.setVisibility(View.VISIBLE);
        localNiceBrandViewHolder.sendGiftIcon.setOnClickListener(new GiftClickListener(this, localNiceUserItem));
      }
      else
      {
        localNiceBrandViewHolder.sendGiftIcon.setVisibility(View.INVISIBLE);
      }
    }
    catch (Resources.NotFoundException localNotFoundException)
    {
      localNotFoundException.printStackTrace();
    }
    return paramView;
  }
}
