/*
 * Turns action codes raised by fragments into navigation on the BeautyHunting activity. Most cases
 * fetch a fragment from hunting.fragments by an index constant, load it with the action's text,
 * position or data, then call showFragment with a transition. Cases 112, 102, 111, 101 and 124
 * first require a valid IdentityManager session; without one they show a login toast and open the
 * login screen instead. Follow and search events only mark cached pages for reload, and search
 * also starts the query on the photo flow.
 */
package com.baidu.beautyhunting;

import android.util.Log;

import com.baidu.beautyhunting.model.BaseListModel;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.ui.BrandClassFragment;
import com.baidu.beautyhunting.ui.BrandSearchFragment;
import com.baidu.beautyhunting.ui.CampaignJoinFragment;
import com.baidu.beautyhunting.ui.GiftListFragment;
import com.baidu.beautyhunting.ui.NiceBrandDetailFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.PrivmsgFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.mobstat.b_2;

final class FragmentActionHandler implements FragmentActionCallback {
    
    final BeautyHunting hunting;
    
    FragmentActionHandler(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    /**
     * The meaning of position, text and data depends on action. Data is cast without checks in
     * most cases, so a wrong type raises ClassCastException. Codes not listed fall to default and
     * are ignored.
     */
    public final void onAction(final int action, final int position,
            final String text, final Object data) {
        switch (action) {
            case 3:
                // The content fragment is refreshed right after the report call, whatever
                // reportPhoto did.
                hunting.reportPhoto(position, data);
                hunting.getContentFragment().refreshContent();
                break;
            case 2:
                hunting.showPhotoComment(position, text, data);
                break;
                //点击照片头像头，进入UserHome
            case 112:
                ((UserHomeFragment) hunting.fragments[BeautyHunting.INDEX_USER_HOME]).markNeedsReload();
                // 继续按 102 处理
            case 102: {
                // For code 112 the reload mark is already set, even when this login check fails.
                if (IdentityManager.getInstance(hunting.getBaseContext()).isValid()) {
                    UserHomeFragment uf = (UserHomeFragment) hunting.fragments[BeautyHunting.INDEX_USER_HOME];
                    // A DisplayItem supplies both uid and nickname, and text is unused; a String
                    // is taken as the uid with text as the nickname. Any other data, null
                    // included, is logged, and this break leaves the whole switch with no
                    // navigation and no stats calls.
                    if (data instanceof DisplayItem) {
                        DisplayItem msgI = (DisplayItem) data;
                        uf.setUser(msgI.getUid(), msgI.getNickName(), false);
                    } else if (data instanceof String) {
                        uf.setUser((String) data, text, false);
                    } else {
                        Log.e("FragmentAction", "unknown user" + data);
                        break;
                    }
                    // position selects the tab the user home opens on.
                    uf.setTabIndex(position);
                    hunting.showFragment(BeautyHunting.INDEX_USER_HOME, TransitionType.RIGHT_TO_LEFT);             
                    b_2.b(hunting, "USER HOME", "USER HOME");
                    b_2.b(hunting, "UserHome", "UserHomePV");
                } else {
                    // On a failed check the toast comes first, then showLogin; the target fragment
                    // is left unchanged.
                    ToastQueue.showToast(R.string.view_big_photo_login_tips);
                    hunting.showLogin();
                }
                break;
            }
            case 111: {
                PhotoFlowFragment photoIndex = (PhotoFlowFragment) hunting.fragments[BeautyHunting.INDEX_PHOTO_FLOW];
                if (IdentityManager.getInstance(hunting.getBaseContext()).isValid()) {
                    // Cases 111 and 101 differ only in this true/false argument and in their stats
                    // labels.
                    photoIndex.showPhotos((BaseListModel) data, position, true);
                    hunting.showFragment(BeautyHunting.INDEX_PHOTO_FLOW, TransitionType.RIGHT_TO_LEFT);    
                    b_2.b(hunting, "PHOTO_FLOW", "Photo flow");
                } else {
                    ToastQueue.showToast(R.string.view_big_photo_login_tips);
                    hunting.showLogin();
                }
                break;
            }
            case 101: {
                PhotoFlowFragment photoIndex = (PhotoFlowFragment) hunting.fragments[BeautyHunting.INDEX_PHOTO_FLOW];
                if (IdentityManager.getInstance(hunting.getBaseContext()).isValid()) {

                    photoIndex.showPhotos((BaseListModel) data, position, false);
                    hunting.showFragment(BeautyHunting.INDEX_PHOTO_FLOW, TransitionType.RIGHT_TO_LEFT);
                    b_2.b(hunting, "PHOTO", "Photo detail");
                } else {
                    ToastQueue.showToast(R.string.view_big_photo_login_tips);
                    hunting.showLogin();
                }
                break;
            }

            case 118: {
                // data must be a Boolean; it is cast before showCommentList receives it.
                Boolean autoFocus = (Boolean) data;
                hunting.showCommentList(autoFocus);
                break;
            }

            case 119: {
                // Cases 119 and 116 both open the VIP page with text and a String data, differing
                // only in the final flag: true here, false for 116.
                hunting.openVipPage(text, (String) data, true);
                break;
            }
            // Same user handling as 102, but with no login check, a UserHomeFragment.onStopStub
            // call before the switch, and one stats call instead of two.
            case 113: {
                UserHomeFragment uf = (UserHomeFragment) hunting.fragments[BeautyHunting.INDEX_USER_HOME];
                if (data instanceof DisplayItem) {
                    DisplayItem msgI = (DisplayItem) data;
                    uf.setUser(msgI.getUid(), msgI.getNickName(), false);
                } else if (data instanceof String) {
                    uf.setUser((String) data, text, false);
                } else {
                    Log.e("FragmentAction", "unknown user" + data);
                    break;
                }
                uf.setTabIndex(position);
                UserHomeFragment.onStopStub();                   
                hunting.showFragment(BeautyHunting.INDEX_USER_HOME, TransitionType.RIGHT_TO_LEFT);
                b_2.b(hunting, "USER HOME", "USER HOME");
                break;
            }
            case 116: {
                hunting.openVipPage(text, (String) data, false);
                break;
            }
            //点击Message，发起会话
            case 103: {
                PrivmsgFragment privMsgViewList = (PrivmsgFragment) hunting.fragments[BeautyHunting.INDEX_PRIVMSG];
                // data must be a SessionItem.
                privMsgViewList.showSession((SessionItem) data);
                hunting.showFragment(BeautyHunting.INDEX_PRIVMSG, TransitionType.RIGHT_TO_LEFT); 
                b_2.b(hunting, "PRIVMSG", "PrivMsg detail");
                break;
            }
            //点击Gift名称，进入礼物列表
            case 108: {
                GiftListFragment gif = (GiftListFragment) hunting.fragments[BeautyHunting.INDEX_GIFT_LIST];
                // The gift list is chosen by text and shown with TransitionType.NONE.
                gif.showGifts(text);
                hunting.showFragment(BeautyHunting.INDEX_GIFT_LIST, TransitionType.NONE);                
                break;
            }
            //点击榜单名称，进入活动
            case 121: {
                CampaignJoinFragment joinFrag = (CampaignJoinFragment) hunting.fragments[BeautyHunting.INDEX_CAMPAIGN_JOIN];
                // The title and the reload mark are both set before showFragment runs.
                joinFrag.setTitleText(text);
                joinFrag.markNeedsReload();
                hunting.showFragment(BeautyHunting.INDEX_CAMPAIGN_JOIN, TransitionType.RIGHT_TO_LEFT);
                break;
            }
            case 122: {
                // Nothing is prepared here; text, position and data are unused.
                hunting.showFragment(BeautyHunting.INDEX_DRAWER_HOME, TransitionType.RIGHT_TO_LEFT);               
                break;
            }
            case 123: {
                hunting.showFragment(BeautyHunting.INDEX_NICE_FIND, TransitionType.NONE);
                b_2.b(hunting, "NiceFind", "UserHomePV");
                break;          
            }
            case 124: {
                // The cast happens before the login check, so a non-String data fails even for a
                // logged-out user.
                String brandIndex = ((String) data );
                if (IdentityManager.getInstance(hunting.getBaseContext()).isValid()) {
                    NiceBrandDetailFragment nd = (NiceBrandDetailFragment) hunting.fragments[BeautyHunting.INDEX_NICE_BRAND_DETAIL];
                    nd.reloadBrand(brandIndex,text);
                    hunting.showFragment(BeautyHunting.INDEX_NICE_BRAND_DETAIL, TransitionType.NONE);
                } else {
                    ToastQueue.showToast(R.string.view_big_photo_login_tips);
                    hunting.showLogin();
                }                            
                break;
                     
            }           
            case 127: {
                // Unlike 124, no login check is made here.
                String brandIndex = ((String)data );
                BrandClassFragment searchFragment = (BrandClassFragment) hunting.fragments[BeautyHunting.INDEX_BRAND_CLASS];
                searchFragment.updateBrand(brandIndex,text);
                hunting.showFragment(BeautyHunting.INDEX_BRAND_CLASS, TransitionType.NONE);
                b_2.b(hunting, "BrandClass", "BrandClass_PV");
                break;
            }
            case 126: {
                // text becomes the search keyword; data is ignored.
                BrandSearchFragment searchFragment = (BrandSearchFragment) hunting.fragments[BeautyHunting.INDEX_BRAND_SEARCH];                            
                searchFragment.setKeyword(text);
                hunting.showFragment(BeautyHunting.INDEX_BRAND_SEARCH, TransitionType.NONE);
                b_2.b(hunting, "BrandDetial", "BrandDetial_PV");
                break;
            }
            default:
                break;
    }
    }

    public final void onFollowChanged(final String uid, final boolean followed) {
        // uid and followed are ignored: the same three pages are marked on every follow change.
        hunting.fragments[BeautyHunting.PAGE_NICE].markNeedsReload();
        hunting.fragments[BeautyHunting.INDEX_USER_HOME].markNeedsReload();
        hunting.fragments[BeautyHunting.PAGE_FOLLOW].markNeedsReload();
    }

    public final void onSearchQuery(final String value, final boolean isHotTag) {
        // value and isHotTag reach only the photo flow; the five feed fragments are just marked
        // for reload.
        hunting.fragments[BeautyHunting.INDEX_HOT_FEED].markNeedsReload();
        hunting.fragments[BeautyHunting.INDEX_NEW_FEED].markNeedsReload();
        hunting.fragments[BeautyHunting.INDEX_TOP_FEED].markNeedsReload();
        hunting.fragments[BeautyHunting.INDEX_TAG_FEED].markNeedsReload();
        hunting.fragments[BeautyHunting.INDEX_SEARCH_FEED].markNeedsReload();
        PhotoFlowFragment pFragment = (PhotoFlowFragment) hunting.fragments[BeautyHunting.INDEX_PHOTO_FLOW];       
        pFragment.search(value,isHotTag);
    }

}
