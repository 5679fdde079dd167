/*
 * Builds one wall page request with token, start id, page size and uid, then picks the location.
 * On app start it sends coordinates or falls back to the default city. Otherwise it sends the
 * stored chosen city pid. reqtype comes from the owning model.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.PreferenceStore;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.WallMessageUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.LocationHelper;

final class WallRequest extends Request
{

    final WallListModel2 owner;

    public WallRequest(WallListModel2 walllistmodel2, ResponseListener responselistener, String s, int i, String s1)
    {
        super(responselistener, walllistmodel2.context, WallMessageUrl.url);
        owner = walllistmodel2;
        addFormParam("token", IdentityManager.getInstance(walllistmodel2.context).getToken());
        addQueryParam("startid", s);
        addQueryParam("reqno", String.valueOf(i));
        addQueryParam("uid", s1);
        PreferenceStore.getInstance(walllistmodel2.context);
        if (PreferenceStore.isStartApp())
        {
            String[] coords = LocationHelper.getInstance().getCoords();
            // Both coordinates must be present. A missing array or either missing part sends pid 1
            // and records the default city as the chosen city.
            if (coords == null || coords[0] == null || coords[1] == null)
            {
                // no location available: fall back to the default city
                addQueryParam("pid", "1");
                PreferenceStore.getInstance(walllistmodel2.context);
                PreferenceStore.setChooseCity(walllistmodel2.context.getString(R.string.deaultcity));
                PreferenceStore.getInstance(walllistmodel2.context);
                PreferenceStore.setChooseCityPid();
            } else
            {
                addQueryParam("latitude", coords[0]);
                addQueryParam("longitude", coords[1]);
            }
        } else
        {
            PreferenceStore.getInstance(walllistmodel2.context);
            // Outside app start, the pid comes from the stored chosen city.
            int j = PreferenceStore.getChooseCityPid();
            addQueryParam("pid", (new StringBuilder()).append(j).toString());
        }
        addQueryParam("reqtype", owner.reqType);
    }
}
