/*
 * One reply on a photo, exposed through the shared display-item interface. Fields hold the reply
 * text, the author and the addressee. Interface methods with no reply counterpart return fixed
 * values such as 0 or null, and subclasses may override them. The formatted update time is
 * computed once and then cached.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JSONPhotoReplyItem implements JSONDisplayItem {
	private String nick_name, create_time, content, title, rid, uid, to_nick_name,
	touid, mid, head;
	private String mLastUpdateTime;
	private Integer deletable;
	
	@Override
	public String getAvatarContSign() {
		return head;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getCreateTime() {
		return create_time;
	}

	public Boolean getDeletable(){
		// A null or 0 deletable means the reply cannot be deleted; any other number, such as 1 or
		// 2, means it can.
		return deletable==null?false:(deletable==0?false:true);
	}

	@Override
	public String getDistrict() {
		return null;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public String getImgDiscript() {
		// The image description returns the avatar sign, the same value that getAvatarContSign
		// returns.
		return head;
	}

	@Override
	public Integer getKissCount() {
		return 0;
	}

	@Override
	public int getKissEd() {
		return 0;
	}
	
	public String getLastUpdateTime() {
		// Lazy cache: the first call parses create_time and stores the formatted result. Later
		// calls return the stored string even if create_time has changed.
		if (mLastUpdateTime == null){
			long timestamp = 0;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			try {
				// A string that is not in yyyy-MM-dd HH:mm:ss form throws ParseException and
				// leaves timestamp at 0, which is then formatted like any other time.
				timestamp = fmt.parse(create_time).getTime();
			} catch (ParseException pe) {
				// keep timestamp at 0
			}

			mLastUpdateTime = TimeUtil.formatTime(timestamp);
		}
		
		return mLastUpdateTime;
	}

	@Override
	public String getMid() {
		return mid;
	}

	@Override
	public String getNickName() {
		return nick_name;
	}

	@Override
	public Integer getReplyCount() {
		return 0;
	}
	
	public String getRid(){
		return rid;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getToNickName(){
		return to_nick_name;
	}
	
	public String getTouid(){
		return touid;
	}
	
	@Override
	public String getUid() {
		return uid;
	}
	
	@Override
	public String getVoiceContSign() {
		return null;
	}
	
	@Override
	public Integer getVoiceDuration() {
		return null;
	}

	@Override
	public int getWidth() {
		return 0;
	}
}
