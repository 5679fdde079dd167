package com.baidu.beautyhunting.alipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one payment buys: who pays (userId, userName), for whom (targetId), which gift and how
 * many, and the order fields (orderNo, tradeNo, subject, body). Passed between the payment
 * activities under the "GIFT_DEITAILS" key.
 */
public final class GiftDeitails implements Parcelable {
	public String userId;
	public String userName;
	public String targetId;
	public String giftType;
	public int count;
	public String orderNo;
	public String tradeNo;
	public String subject;
	public String body;

	public static final Parcelable.Creator<GiftDeitails> CREATOR = new GiftDeitailsCreator();

	public GiftDeitails() {
	}

	GiftDeitails(Parcel in) {
		userId = in.readString();
		userName = in.readString();
		targetId = in.readString();
		giftType = in.readString();
		count = in.readInt();
		orderNo = in.readString();
		tradeNo = in.readString();
		subject = in.readString();
		body = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Same field order as the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(userName);
		out.writeString(targetId);
		out.writeString(giftType);
		out.writeInt(count);
		out.writeString(orderNo);
		out.writeString(tradeNo);
		out.writeString(subject);
		out.writeString(body);
	}
}
