package com.baidu.beautyhunting.model.json;

/**
 * Setup reply: the user's rank, the server clock in seconds and the image hosts.
 */
public class JSONSetupModel {
	private Integer status;
	private Integer tag_id;
	private Long server_time;
	private String image_url;
	private String compress_image_url;

	public int getStatus() {
		return status == null ? 0 : status.intValue();
	}

	public int getTagId() {
		return tag_id == null ? 0 : tag_id.intValue();
	}

	public long getServerTime() {
		return server_time == null ? 0 : server_time.longValue();
	}

	public String getImageUrl() {
		return image_url;
	}

	public String getCompressImageUrl() {
		return compress_image_url;
	}
}
