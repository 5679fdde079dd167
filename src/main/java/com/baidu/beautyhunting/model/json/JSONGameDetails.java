package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's or app's detail page as the server sends it.
 */
public class JSONGameDetails {
	private String id;
	private String name;
	private String icon;
	private String version;
	private String type;
	private String language;
	private String size;
	private String content;
	private String download_url;
	private String package_name;
	private String md5;
	private List<String> image_list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return icon;
	}

	public String getVersion() {
		return version;
	}

	public String getType() {
		return type;
	}

	public String getLanguage() {
		return language;
	}

	/** Package size as the server words it, e.g. "12.5M". */
	public String getSize() {
		return size;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadUrl() {
		return download_url;
	}

	public String getPackageName() {
		return package_name;
	}

	/** MD5 of the package file, compared with the downloaded apk. */
	public String getMDFive() {
		return md5;
	}

	/** Screenshot URLs; empty when the reply has none. */
	public List<String> getImageList() {
		return image_list == null ? new ArrayList<String>() : image_list;
	}
}
