package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * One square (top list) entry: its name, request type and type, the sub-lists it offers, its list
 * ids and up to three cover pictures of different shapes. A missing picture is null.
 */
public class JSONSquareListItem extends FakeJsonDisplayItem {
	private String name;
	private String reqtype;
	private String type;
	private ArrayList<String> sublist;
	private String tlid;
	private String tsid;
	private JSONPicItem low_pic;
	private JSONPicItem medium_pic;
	private JSONPicItem high_pic;

	public String getName() {
		return name;
	}

	public String getReqType() {
		return reqtype;
	}

	public String getType() {
		return type;
	}

	public ArrayList<String> getSubList() {
		return sublist;
	}

	public String getTLId() {
		return tlid;
	}

	public String getTSId() {
		return tsid;
	}

	public JSONPicItem getLowPic() {
		return low_pic;
	}

	public JSONPicItem getMediumPic() {
		return medium_pic;
	}

	public JSONPicItem getHighPic() {
		return high_pic;
	}
}
