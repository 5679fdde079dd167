/*
 * Holds a status code, a reported section count and a list of JSONSections. getsections returns
 * null for a missing list or an out-of-range position.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONCityDetail{

	private Integer status;
	private Integer section_num;
	private ArrayList<JSONSections> sections;

	public Integer getStatus() {
		return status;
	}
	public Integer getSectionNum(){
		return section_num;
	}
	public JSONSections getsections(int position){
		if(sections == null || position >= sections.size()){
			return null;
		}
		return sections.get(position);
	}

}
