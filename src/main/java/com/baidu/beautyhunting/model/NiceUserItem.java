/*
 * Display item for one entry of the list feeds, copied from a JSONNiceListItem. It keeps the
 * avatar signature and the list of users who kissed the entry, and builds sized image URLs through
 * ImageUrlCache.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.COORDINATE;
import com.baidu.beautyhunting.model.json.JSONNiceListItem;
import com.baidu.beautyhunting.model.json.KissUser;

import java.util.ArrayList;

public class NiceUserItem extends DisplayItem{

	public static final String TAG = NiceUserItem.class.getSimpleName();
	
	public String mid;
  public String uid;
  private String avatarContSign;
  
  public ArrayList<KissUser> kissUsers;
  public ArrayList<COORDINATE> coordinates;
  
  /**
   * Takes its value from the source's reply count.
   */
  public int replyCount2;
  public boolean followed;
  public int kissEd;
  
  public String sex;
	
	public NiceUserItem(JSONNiceListItem source) {
		super(source);
		mid = source.getMid();
		uid = source.getUid();
		avatarContSign = source.getAvatarContSign();
		kissUsers = source.getKissUserList();
		coordinates = source.getCoordinate();
		replyCount2 = source.getReplyCount();
		followed = source.getFollowed();
		kissEd = source.getKissEd();
		sex = source.getSex();
	}
	
	@Override
  public final String getMid() {
      return mid;
  }
	
	public final String getAvatarUrl(int requestWidth) {
      // Sized URL for the entry's own avatar, built from the stored avatar signature at the
      // requested width.
      String imageUrl = ImageUrlCache.getInstance().getSizedUrl(avatarContSign,
        requestWidth, "selftimerandroid_head");
      return imageUrl;
  }
	
	/**
	 * The position must index an existing entry in kissUsers, because ArrayList.get throws for any
	 * index outside the list.
	 */
	public final String getUserAvatarUrl(int requestWidth,int position) {
	    String imageUrl = ImageUrlCache.getInstance().getSizedUrl(kissUsers.get(position).head,
	        requestWidth, "selftimerandroid_head");
	      return imageUrl;
	}
	
	@Override
	public final String getUid(){
		return uid;
	}
}
