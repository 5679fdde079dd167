/*
 * Follows or unfollows one user and keeps local state in step with the result. The target and
 * direction come either from a FollowableItem, where the direction is the opposite of its current
 * flag, or directly from setFollowTarget. createRequest then builds a FollowRequest, which picks
 * the add or delete URL from followType. handleResult maps the server status to a result or to a
 * specific exception, and on success updates either the attached UserDetailModel's detail or the
 * item.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.ClientException;
import com.baidu.beautyhunting.request.NetworkException;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class FollowModel extends BaseHttpModel {

    private static final String TAG = FollowModel.class.getSimpleName();

    // 1 = follow, 0 = unfollow
    int followType;

    /**
     * A null uid or "-1" means there is no target, and createRequest then returns null.
     */
    private String followUid;

    private FollowableItem followItem;

    /**
     * When set, a success updates this model's user detail instead of the item; the two-argument
     * constructor leaves it null.
     */
    private final UserDetailModel userDetailModel;

    public FollowModel(Context context, Handler handler) {
        super(context, handler);
        this.userDetailModel = null;
    }

    public FollowModel(Context context, Handler handler, UserDetailModel userDetailModel) {
        super(context, handler);
        this.userDetailModel = userDetailModel;
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long j) {
        if (this.callback == null || responseListener == null) {
            return null;
        }
        if (!IdentityManager.getInstance(this.context).isValid() || this.followUid == null || "-1".equals(this.followUid)) {
            return null;
        }
        return new FollowRequest(this, responseListener, IdentityManager.getInstance(this.context).getUid(), this.followUid);
    }

    public final void setFollowItem(FollowableItem followableItem) {
        this.followItem = followableItem;
        if (this.followItem == null) {
            this.followUid = null;
        } else {
            this.followUid = followableItem.getUid();
            // Example: an item whose flag is false gives followType 1, so the request goes to the
            // add URL; an item already followed gives 0 and the delete URL.
            this.followType = !followableItem.isFollowedFlag() ? 1 : 0;
        }
    }

    @Override
    public final void handleResult(String str) {
        JSONBase base = JsonUtils.fromJson(str, JSONBase.class);
        if (base != null && base.getStatus() != null) {
            int intValue = base.getStatus().intValue();
            if (intValue == 0) {
                // With a user detail model attached, the item is not touched, and the follower
                // count moves by one in the chosen direction.
                if (this.userDetailModel != null) {
                    UserDetailInfo userDetail = this.userDetailModel.getUserDetail();
                    if (userDetail != null) {
                        if (this.followType == 1) {
                            userDetail.setFollowed(1);
                            userDetail.setFollowerCount(userDetail.getFollowerCount() + 1);
                        } else {
                            userDetail.setFollowed(0);
                            userDetail.setFollowerCount(userDetail.getFollowerCount() - 1);
                        }
                    }
                } else if (this.followItem != null) {
                    this.followItem.setFollowed(this.followType == 1);
                }
                // The model itself is the result, so callers can read isFollowing and getFollowUid
                // from it.
                this.callback.onResult(this);
            } else if (intValue == -5) {
                this.callback.onError(new ServerException(this.context.getResources().getString(R.string.invalid_token)));
            } else if (intValue == -28) {
                // For -28 the server's own description is shown when it is non-empty, and the
                // action_forbidden text otherwise.
                String desc = base.getDesc();
                if (desc == null || desc.equals("")) {
                    desc = this.context.getResources().getString(R.string.action_forbidden);
                }
                this.callback.onError(new ClientException(desc));
            } else if (intValue == -60) {
                this.callback.onError(new BaseRequestException(this.context.getResources().getString(R.string.already_followed)));
            } else if (intValue == -78) {
                this.callback.onError(new NetworkException(this.context.getResources().getString(R.string.black_list_tips)));
            } else if (intValue == -77) {
                this.callback.onError(new NetworkException(this.context.getResources().getString(R.string.black_list_tips)));
            } else {
                this.callback.onResult(null);
            }
        } else {
            // A response that cannot be parsed, or has no status, is reported as a timeout.
            this.callback.onError(new TimeoutException());
        }
    }

    /**
     * Sets the uid and direction exactly as given, with no flag to invert, and leaves followItem
     * as it was.
     */
    public final void setFollowTarget(String str, int i) {
        this.followUid = str;
        this.followType = i;
    }

    public final boolean isFollowing() {
        return this.followType == 1;
    }

    public final String getFollowUid() {
        return this.followUid;
    }
}
