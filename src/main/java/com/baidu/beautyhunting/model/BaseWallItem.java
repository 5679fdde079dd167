/*
 * Base for waterfall wall items. It keeps the owner uid and photo mid taken from the JSON record,
 * the flags that decide which tags a cell shows, and the callback set by its list model.
 * Subclasses build the cell views. computeWidth gives a cell's pixel extent from the item's stored
 * width and height. isSameImage matches items by the uid and mid pair, so two items from separate
 * fetches can match.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONWallListItem;
import com.baidu.beautyhunting.waterfall.CellViewCreator;
import com.baidu.beautyhunting.waterfall.NewWaterFallLayout;

public abstract class BaseWallItem extends DisplayItem
    implements CellViewCreator
{

    /**
     * The four flags start false in both constructors; only the JSONWallListItem constructor can
     * turn them on.
     */
    protected boolean diamondEnabled;
    protected boolean giftEnable;
    /**
     * Stays null until setInfo is called after construction.
     */
    protected FragmentActionCallback info;
    protected boolean pmEnable;
    protected boolean pmiEnable;
    private String mid;
    private String uid;

    /**
     * Leaves every flag false; only the ids are read from the record.
     */
    public BaseWallItem(JSONDisplayItem jsondisplayitem)
    {
        super(jsondisplayitem);
        pmEnable = false;
        pmiEnable = false;
        giftEnable = false;
        diamondEnabled = false;
        uid = jsondisplayitem.getUid();
        mid = jsondisplayitem.getMid();
    }

    public BaseWallItem(JSONWallListItem jsonwalllistitem)
    {
        super(jsonwalllistitem);
        pmEnable = false;
        pmiEnable = false;
        giftEnable = false;
        diamondEnabled = false;
        uid = jsonwalllistitem.getUid();
        mid = jsonwalllistitem.getMid();
        boolean flag;
        // A missing JSON value counts as disabled.
        if (jsonwalllistitem.isPmEnable() == null)
        {
            flag = false;
        } else
        {
            flag = jsonwalllistitem.isPmEnable().booleanValue();
        }
        pmEnable = flag;
        // Only the exact value 1 enables this flag; null, 0 or any other number leaves it false.
        pmiEnable = jsonwalllistitem.getPmiEnable() != null && jsonwalllistitem.getPmiEnable().intValue() == 1;
        if (jsonwalllistitem.isGiftEnable() == null)
        {
            flag = false;
        } else
        {
            flag = jsonwalllistitem.isGiftEnable().booleanValue();
        }
        giftEnable = flag;
        diamondEnabled = jsonwalllistitem.isDiamondEnabled();
    }

    /**
     * Returns the extent for width i: i minus 2*j, scaled by height/width with integer division,
     * plus k, then clamped. With presetValue <= 0, i=300, j=10, k=40 and a 400x800 image:
     * 280*800/400+40 = 600, equal to the upper bound, so it is kept. An 800x100 image gives
     * 28000/800+40 = 75, which is raised to the lower bound 150.
     */
    public final int computeWidth(int i, int j, int k)
    {
        int l;
        // A zero width would divide by zero, so such items get 0.
        if (getWidth() == 0)
        {
            l = 0;
        } else
        {
            // scale the height to the given width, then clamp it between a lower and an upper bound
            int scaled = ((i - j * 2) * getHeight()) / getWidth() + k;
            // When presetValue is positive the bounds are half and a sixth of it; otherwise
            // they are twice and half of i. With i=300 that is 600 and 150.
            if (NewWaterFallLayout.presetValue <= 0)
            {
                l = i * 2;
            } else
            {
                l = NewWaterFallLayout.presetValue / 2;
            }
            int j1;
            if (NewWaterFallLayout.presetValue <= 0)
            {
                j1 = i / 2;
            } else
            {
                j1 = NewWaterFallLayout.presetValue / 6;
            }
            if (scaled <= l)
            {
                if (scaled < j1)
                {
                    l = j1;
                } else
                {
                    l = scaled;
                }
            }
        }
        return l;
    }

    @Override
    public final String getMid()
    {
        return mid;
    }

    public final void setInfo(FragmentActionCallback fragmentactioncallback)
    {
        info = fragmentactioncallback;
    }

    @Override
    public final String getUid()
    {
        return uid;
    }

    /**
     * True only for another BaseWallItem with equal uid and mid; any other DisplayItem type gives
     * false.
     */
    @Override
    public final boolean isSameImage(DisplayItem displayitem)
    {
        boolean flag1 = false;
        boolean flag = flag1;
        if (displayitem instanceof BaseWallItem)
        {
            flag = flag1;
            if (uid.equals(((BaseWallItem)displayitem).uid))
            {
                flag = flag1;
                if (mid.equals(((BaseWallItem)displayitem).mid))
                {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
