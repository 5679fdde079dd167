/*
 * List model for the photo wall. createRequest builds a WallRequest for the next page. parseModel
 * reads the hall list reply and tracks its province and pid. createItem turns each record into a
 * WallItem wired to the model's listeners. Consecutive replies from the same province allow an
 * empty page; a province change does not.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.ui.ItemSelectListener;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONHallListModel;
import com.baidu.beautyhunting.model.json.JSONWallListItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WallListModel2 extends BaseListModel
{

    private String province;
    private String lastProvince;
    private PlayStopListener pidListener;
    /**
     * Read by WallRequest as the reqtype query value.
     */
    String reqType;
    private int pid;
    private ItemSelectListener clickListener;

    protected WallListModel2()
    {
        super(null, null);
    }

    @Override
    public final Request createRequest(ResponseListener responselistener, long l)
    {
        // A page cannot be requested before the result callback is set; without it
        // CallbackNotInitializedException is thrown.
        if (resultCallback == null)
        {
            throw new CallbackNotInitializedException();
        } else
        {
            (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date(l));
            String s = IdentityManager.getInstance(context).getUid();
            // Asks for getPageSize() items starting from getNextId(), on behalf of the current
            // user.
            return new WallRequest(this, responselistener, getNextId(), getPageSize(), s);
        }
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jsondisplayitem, int i)
    {
        // The cast assumes every record of this model is a JSONWallListItem.
        JSONWallListItem jsonwalllistitem = (JSONWallListItem)jsondisplayitem;
        WallItem wallitem = new WallItem(jsonwalllistitem, i, pidListener);
        wallitem.setClickListener(clickListener);
        wallitem.setInfo(listener);
        return wallitem;
    }

    @Override
    public final JSONCollectionModel parseModel(String s)
    {
        JSONHallListModel model = JsonUtils.fromJson(s, JSONHallListModel.class);
        // An unparsable reply returns null and leaves province, pid and the empty flag as they
        // were.
        if (model != null)
        {
            province = model.getProvince();
            Integer integer = model.getPid();
            int i;
            if (integer == null)
            {
                // A missing pid defaults to 1.
                i = 1;
            } else
            {
                i = model.getPid().intValue();
            }
            pid = i;
            // Replies from A then A allow an empty page; A then B do not. The first reply is
            // compared with a null lastProvince, so a null province there also counts as a match.
            if (TextUtils.equals(province, lastProvince))
            {
                setAllowEmpty(true);
            } else
            {
                setAllowEmpty(false);
            }
            lastProvince = province;
        }
        return model;
    }
}
