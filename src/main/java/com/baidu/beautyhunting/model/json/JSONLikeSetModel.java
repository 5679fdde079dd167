/*
 * Mutable holder for a list of JSONLikeItem plus a return count and a status, both kept as
 * strings. Every field has a plain getter and setter with no checks, and setData replaces the list
 * reference.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONLikeSetModel {
	private ArrayList<JSONLikeItem> data;
	private String return_num;
	private String status;

	public ArrayList<JSONLikeItem> getData() {
		return data;
	}

	public String getReturn_num() {
		return return_num;
	}

	public String getStatus() {
		return status;
	}

	public void setData(ArrayList<JSONLikeItem> data) {
		this.data = data;
	}

	public void setReturn_num(String return_num) {
		this.return_num = return_num;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
