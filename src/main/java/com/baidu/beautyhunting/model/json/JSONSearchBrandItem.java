package com.baidu.beautyhunting.model.json;

/**
 * One brand found by the brand search.
 */
public class JSONSearchBrandItem {
    public String brand_id;
    public String cname;
    public String ename;
}
