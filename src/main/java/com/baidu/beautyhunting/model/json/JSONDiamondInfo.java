/*
 * Holds a prompt and several Integer option lists. getNumArray returns the general list, and
 * getOpArray selects a list by Carrier.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.util.Carrier;

import java.util.ArrayList;

public class JSONDiamondInfo extends JSONBase {
	
	private ArrayList<Integer> num;
	private String prompt;
	private ArrayList<Integer> num_dx;
	private ArrayList<Integer> num_lt;
	private ArrayList<Integer> num_yd;
	private Float price;

	public ArrayList<Integer> getNumArray(){
		return num;
	}
	/**
	 * Compares against three Carrier constants by identity. Any other value, including null, gives
	 * null, and a matched list may itself be null.
	 */
	public ArrayList<Integer> getOpArray(Carrier c){
		if(c == Carrier.CMCC){
			return num_yd;
		} else if(c == Carrier.CU){
			return num_lt;
		} else if(c == Carrier.CT){
			return num_dx;
		}
		return null;
	}
	public String getPrompt(){
		return prompt;
	}
}
