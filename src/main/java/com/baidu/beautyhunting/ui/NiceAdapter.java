/*
 * Binds page.dataModel to cells inflated from R.layout.nice_cell and reuses each cell's
 * NiceBrandViewHolder through its tag. Count and items come straight from the model, and ids are
 * just positions. Each bind sizes the photo to the screen width, starts image loads through
 * page.displayImage, and attaches new listener objects that reach page, feed and host through this
 * adapter. Several views carry tags that those listeners read back later.
 */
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

public final class NiceAdapter extends BaseAdapter
{
  /**
   * Supplies what the bind reads: the data model, inflater, context, screen width, image options
   * and the dispatcher that the listeners call.
   */
  final BaseListFragment page;
  /**
   * One like model shared by every row; LikeClickListener retargets it and sends it for whichever
   * row is tapped.
   */
  KissModel feed;
  /**
   * The fragment that the click listeners pass to ToastQueue.
   */
  BaseListFragment host;

  public NiceAdapter(BaseListFragment page, KissModel feed, BaseListFragment host)
  {
    this.page = page;
    this.feed = feed;
    this.host = host;
  }

  @Override
  public final int getCount()
  {
    // Read live from the model on each call; the adapter keeps no copy of the rows.
    return this.page.dataModel.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // The cast throws ClassCastException if the model ever holds another item type.
    return (NiceUserItem)this.page.dataModel.getItem(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Ids are positions, so a row's id changes whenever items before it are added or removed.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    NiceBrandViewHolder holder;
    // There is no recycled cell, so inflate one, look up each child view once, and store the
    // holder in the cell's tag for reuse.
    if (convertView == null)
    {
      LinearLayout cell = (LinearLayout)this.page.inflater.inflate(R.layout.nice_cell, null);
      holder = new NiceBrandViewHolder(this.page);
      holder.photoView = ((ImageView)cell.findViewById(R.id.nice_pic));
      holder.avatar = ((ImageView)cell.findViewById(R.id.nice_head_pic));
      holder.shareIcon = ((ImageView)cell.findViewById(R.id.icon_share_pic));
      holder.nameText = ((TextView)cell.findViewById(R.id.nice_name));
      holder.timeText = ((TextView)cell.findViewById(R.id.nice_time));
      holder.likeCountText = ((TextView)cell.findViewById(R.id.nice_like_count));
      holder.likeIcon = ((ImageView)cell.findViewById(R.id.nice_like_icon));
      holder.commentCountText = ((TextView)cell.findViewById(R.id.nice_comment_count));
      holder.likeList = ((LinearLayout)cell.findViewById(R.id.nice_like_list));
      holder.tagContainer = ((RelativeLayout)cell.findViewById(R.id.rel));
      holder.followText = ((TextView)cell.findViewById(R.id.follow_user));
      holder.followIcon = ((ImageView)cell.findViewById(R.id.follow_user_icon));
      holder.followButton = ((RelativeLayout)cell.findViewById(R.id.follow_user_button));
      holder.sharePopup = ((LinearLayout)cell.findViewById(R.id.rl_sharepop));
      holder.kissLayout = ((RelativeLayout)cell.findViewById(R.id.kiss_layout));
      holder.commentLayout = ((RelativeLayout)cell.findViewById(R.id.comment_layout));
      holder.sinaButton = ((ImageButton)cell.findViewById(R.id.sinabtn));
      holder.qzoneButton = ((ImageButton)cell.findViewById(R.id.qqzonebtn));
      holder.weixinButton = ((ImageButton)cell.findViewById(R.id.weixinbtn));
      holder.sendGiftIcon = ((ImageView)cell.findViewById(R.id.icon_send_gifts));
      cell.setTag(holder);
      convertView = cell;
    }
    else
    {
      // A recycled cell still shows an older row, which is why each view below is set or reset on
      // every bind.
      holder = (NiceBrandViewHolder)convertView.getTag();
    }
    // Only Resources.NotFoundException is caught; it is printed and the partly bound cell is still
    // returned.
    try
    {
      NiceUserItem item = (NiceUserItem)this.page.dataModel.getItem(position);
      // The holder records which row, picture, owner and image size the cell now shows.
      holder.position = position;
      holder.pictureId = item.getMid();
      holder.userId = item.uid;
      holder.imageWidth = item.getWidth();
      holder.imageHeight = item.getHeight();
      // scale the picture to the screen width, keeping its aspect ratio
      int displayHeight = item.getWidth() != 0 ? this.page.screenWidth * item.getHeight() / item.getWidth() : this.page.screenWidth;
      // For example, a 720-wide screen and an 800x600 picture give 720*600/800 = 540. A width of 0
      // gives a square cell of screen width.
      holder.displayHeight = displayHeight;
      // One LayoutParams object is shared by photoView and tagContainer and is kept on page.
      this.page.loadingLayoutParams = new RelativeLayout.LayoutParams(this.page.screenWidth, displayHeight);
      holder.photoView.setLayoutParams(this.page.loadingLayoutParams);
      holder.tagContainer.setLayoutParams(this.page.loadingLayoutParams);
      String imageUrl = item.getImageUrl(this.page.screenWidth, "selftimerandroid_image");
      this.page.displayImage(imageUrl, holder.photoView, this.page.imageOptions);
      // SharePicClickListener reaches this plain tag through weixinButton's tag and uses it to
      // find the image in the disk cache.
      holder.photoView.setTag(imageUrl);
      // The avatar URL is requested at the like_icon_width dimension in pixels.
      this.page.displayImage(item.getAvatarUrl(this.page.context.getResources().getDimensionPixelSize(R.dimen.like_icon_width)), holder.avatar, this.page.headOptions);
      // New listeners are made on each bind, so a tap acts on the item shown now and not on the
      // cell's earlier row.
      holder.avatar.setOnClickListener(new AvatarClickListener2(this, item));
      holder.timeText.setText(item.getTimeAgo());
      holder.nameText.setText(item.getNickName());
      holder.likeCountText.setText(CommonUtils.formatCount(this.page.context, this.page.dataModel.getItem(position).getVotes()));
      // A kissed value of 0 shows the plain like style with a LikeClickListener. Any other value
      // shows the highlighted style and removes the listener, so only unliked rows react to a tap.
      if (this.page.dataModel.getItem(position).getKissed() == 0)
      {
        holder.likeCountText.setTextColor(this.page.context.getResources().getColor(R.color.nice_comment_count_color));
        holder.kissLayout.setBackgroundResource(R.drawable.detailpag_btn);
        holder.likeIcon.setImageResource(R.drawable.detailpage_icon_like);
        holder.kissLayout.setOnClickListener(new LikeClickListener(this, item, position));
      }
      else
      {
        holder.kissLayout.setOnClickListener(null);
        holder.likeCountText.setTextColor(this.page.context.getResources().getColor(R.color.white));
        holder.likeIcon.setImageResource(R.drawable.detailpage_icon_like_hl);
        holder.kissLayout.setBackgroundResource(R.drawable.detailpag_btn_hl);
      }
      holder.commentCountText.setText(CommonUtils.formatCount(this.page.context, Integer.valueOf(this.page.dataModel.getItem(position).getReplyCountValue())));
      holder.commentLayout.setOnClickListener(new CommentClickListener(this, position));
      // The popup always starts hidden, in the INVISIBLE state that ShareToggleListener tests for,
      // with the plain share icon.
      holder.sharePopup.setVisibility(View.INVISIBLE);
      holder.shareIcon.setImageResource(R.drawable.detailpage_icon_share);
      holder.shareIcon.setTag(holder.sharePopup);
      holder.shareIcon.setOnClickListener(new ShareToggleListener(this));
      // Both text share buttons carry the image description, a dash and the mid; SinaShareListener
      // and QzoneShareListener split this string at the dash.
      holder.sinaButton.setTag(item.getImgDescript() + "-" + item.mid);
      holder.sinaButton.setOnClickListener(new SinaShareListener(this));
      holder.qzoneButton.setTag(item.getImgDescript() + "-" + item.mid);
      holder.qzoneButton.setOnClickListener(new QzoneShareListener(this));
      // This button's tag is the photo view itself, not a string.
      holder.weixinButton.setTag(holder.photoView);
      holder.weixinButton.setOnClickListener(new SharePicClickListener(this));
      if (item.kissUsers.size() > 0)
      {
        holder.likeList.setVisibility(View.VISIBLE);
        // Avatars left over from the recycled row are removed before new ones are added.
        holder.likeList.removeAllViews();
        int shown = 0;
        // At most columnCount avatars are shown: with columnCount 6 and 8 likers, the list ends
        // with 6 avatars plus one blank cell, 7 children in all.
        while ((shown < this.page.columnCount) && (shown < item.kissUsers.size()))
        {
          View likerCell = this.page.inflater.inflate(R.layout.kiss_user_cell, null);
          ImageView likerAvatar = (ImageView)likerCell.findViewById(R.id.kiss_user_head);
          this.page.displayImage(item.getUserAvatarUrl(this.page.context.getResources().getDimensionPixelSize(R.dimen.dync_avatar_size), shown), likerAvatar, this.page.headOptions);
          holder.likeList.addView(likerCell);
          shown++;
        }
        // one more empty cell when not all likers fit
        if (shown < item.kissUsers.size())
        {
          View blankCell = this.page.inflater.inflate(R.layout.kiss_user_cell, null);
          holder.likeList.addView(blankCell);
        }
        holder.likeList.invalidate();
        holder.likeList.setOnClickListener(null);
      }
      else
      {
        holder.likeList.setVisibility(View.GONE);
      }
      // tagContainer is emptied and the keyed flags are reset on each bind, so a recycled row starts
      // fresh.
      holder.photoView.setTag(R.id.tag_first, holder.tagContainer);
      // These keyed tags are separate from the plain URL tag set earlier, so both stay on
      // photoView.
      holder.photoView.setTag(R.id.tag_second, item.coordinates);
      holder.tagContainer.removeAllViews();
      holder.photoView.setTag(R.id.tag_third, Boolean.valueOf(false));
      holder.photoView.setTag(R.id.tag_auto, Boolean.valueOf(true));
      // The tap handler receives the item and the displayHeight computed above.
      holder.photoView.setOnClickListener(new BrandTagToggleListener(this, item, displayHeight));
      // The follow button is hidden only for a logged-in user's own item; otherwise its text, icon
      // and background follow item.followed.
      if ((IdentityManager.getInstance(this.page.context).isValid()) && (TextUtils.equals(item.uid, IdentityManager.getInstance(this.page.context).getUid())))
      {
        holder.followButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        holder.followButton.setVisibility(View.VISIBLE);
        if (item.followed)
        {
          holder.followText.setText(R.string.btn_cancel);
          holder.followIcon.setBackgroundResource(R.drawable.btn_icon_cancel);
          holder.followButton.setBackgroundResource(R.drawable.btn_cancel_selector);
        }
        else
        {
          holder.followText.setText(R.string.follow_txt);
          holder.followIcon.setBackgroundResource(R.drawable.btn_icon_add);
          holder.followButton.setBackgroundResource(R.drawable.btn_add_selector);
        }
        holder.followButton.setOnClickListener(new FollowClickListener(this, position, item));
      }
      // The gift icon needs sex "0" and an owner other than the current uid. Both this test and
      // the follow test use uid.
      if ((TextUtils.equals("0", item.sex)) && (!TextUtils.equals(item.getUid(), IdentityManager.getInstance(this.page.context).getUid())))
      {
        holder.sendGiftIcon.setVisibility(View.VISIBLE);
        holder.sendGiftIcon.setOnClickListener(new GiftClickListener(this, item));
      }
      else
      {
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        holder.sendGiftIcon.setVisibility(View.INVISIBLE);
      }
    }
    catch (Resources.NotFoundException e)
    {
      e.printStackTrace();
    }
    // The cell is returned even when binding stopped at a caught exception.
    return convertView;
  }
}
