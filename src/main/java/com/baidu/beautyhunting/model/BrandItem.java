/*
 * Display item for one brand, built from a JSONBrandItem; the icon list is the JSON item's own
 * list, shared by reference rather than copied.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.ICON_M;
import com.baidu.beautyhunting.model.json.JSONBrandItem;

import java.util.ArrayList;

public class BrandItem extends DisplayItem
{
    public static final String TAG = BrandItem.class.getSimpleName();

    public String brandId;

    public String mid;
    public String uid;
    public ArrayList<ICON_M> icons;
    public String chineseName;
    public int count;

    public BrandItem(JSONBrandItem item)
    {
        super(item);

        brandId = item.brand_id;

        mid = item.getMid();
        uid = item.getUid();

        icons = item.icon;

        chineseName = item.cname;

        count = item.count;
    }

    /**
     * Reports the brand id, not the mid field copied from the JSON item.
     */
    @Override
    public final String getMid()
    {
        return brandId;
    }

    @Override
    public final String getUid()
    {
        return uid;
    }
}
