/*
 * Brand detail page: a pull-to-refresh list whose header shows one brand's have, want and message
 * counts, intro, icon and two follow flags, and whose rows show items from NiceListModel through
 * one of two adapters. reloadBrand supplies the brand ids and must run before onCreate, which
 * builds the models from them. onCreateView builds the widgets once; onItemUpdated fills the
 * header from the detail model's result, onRefreshed and onLoaded rebind or refresh the active
 * adapter, and onItemChanged patches on-screen rows after kiss or follow results. bigPicMode picks
 * the adapter, and onClick switches it.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.FollowModel2;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.KissModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NiceBrandDetailModel;
import com.baidu.beautyhunting.model.NiceListModel;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.model.json.JSONNiceBrandDetialInfo;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.mobstat.b_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class NiceBrandDetailFragment extends BaseListFragment
        implements View.OnClickListener {
    private TextView haveCountView;
    private TextView wantCountView;
    private TextView msgCountView;
    private TextView titleView;
    private ImageView bigPicButton;
    private ImageView smallPicButton;
    private ImageView brandIconView;
    /**
     * moreIcon, moreView and introView are package-private because ExpandToggleListener changes
     * them directly.
     */
    ImageView moreIcon;
    private LinearLayout detailLayout;
    private RelativeLayout moreLayout;
    TextView moreView;
    private TextView haveFlagView;
    private TextView wantFlagView;
    TextView introView;
    /**
     * The tag passed to reloadBrand split at ':'; indexes 0 and 1 go to NiceListModel, and index 1
     * alone identifies the brand for the detail and follow models, so the tag needs at least one
     * ':'.
     */
    private String[] idParts;
    private String brandName;
    private ViewGroup detailView;
    private PullToRefreshListView listView;
    /**
     * Both adapters are created together in initView; a null bigAdapter is the not-yet-created
     * check for both.
     */
    private BaseAdapter bigAdapter = null;
    private BaseAdapter smallAdapter = null;
    public JSONNiceBrandDetialInfo brandDetail;
    private KissModel brandModel;
    /**
     * True while smallAdapter is on the list, as initView installs it first; false while
     * bigAdapter is.
     */
    private boolean bigPicMode = true;

    public NiceBrandDetailFragment() {
        super(false);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_BRAND_DETAIL;
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void initView() {
        // listView is assigned only in onCreateView, so this must run after it.
        if (listView.A() == 0) {
            listView.b(loadingMoreView);
        }
        // Built on the first call only; smallAdapter goes on the list first, matching bigPicMode's
        // initial true. NiceAdapter receives brandModel, which onCreate creates.
        if (bigAdapter == null) {
            bigAdapter = new NiceAdapter(this, brandModel, this);
            smallAdapter = new NiceBrandAdapter(this);
            listView.a(smallAdapter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // Widgets are built once and kept in rootContainer, so later onCreateView calls reuse the
        // same views, listeners and list; the header is a separate layout handed to listView.d()
        // when B() returns 0.
        if (rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(
                    R.layout.user_home_page, null, false);
            detailView = (ViewGroup)inflater.inflate(R.layout.nice_brand_detial,
                    null, false);
            ImageButton back = (ImageButton) rootContainer
                    .findViewById(R.id.title_button_left);
            back.setImageResource(R.drawable.back_btn_selector);
            back.setOnClickListener(new BrandBackListener(this));

            titleView = (TextView) rootContainer.findViewById(R.id.title_text);

            rootContainer.findViewById(R.id.title_button_right).setVisibility(
                    View.INVISIBLE);

            rootContainer.findViewById(R.id.title_button_extra).setVisibility(
                    View.INVISIBLE);

            listView = (PullToRefreshListView) rootContainer
                    .findViewById(R.id.user_home_list);
            listView.a(listRefreshListener);
            listView.a(listViewRefresher);
            listView.a(refreshListener);

            detailView.setOnTouchListener(new BrandTouchConsumer(this));

            detailLayout = (LinearLayout) detailView
                    .findViewById(R.id.brand_detial_linearLayout);

            haveCountView = (TextView) detailView
                    .findViewById(R.id.brand_text_1);
            wantCountView = (TextView) detailView
                    .findViewById(R.id.brand_text_3);
            msgCountView = (TextView) detailView
                    .findViewById(R.id.brand_text_5);

            introView = (TextView) detailView
                    .findViewById(R.id.brand_detial_text);
            moreView = (TextView) detailView
                    .findViewById(R.id.brand_detial_text_more);
            moreIcon = (ImageView) detailView
                    .findViewById(R.id.brand_detial_text_more_icon);
            moreLayout = (RelativeLayout) detailView
                    .findViewById(R.id.more_layout);
            haveFlagView = (TextView) detailView.findViewById(R.id.have_flag);
            wantFlagView = (TextView) detailView.findViewById(R.id.want_flag);
            brandIconView = (ImageView) detailView.findViewById(R.id.brand_icon);
            bigPicButton = (ImageView) detailView.findViewById(R.id.big_pic);
            smallPicButton = (ImageView) detailView.findViewById(R.id.small_pic);
            bigPicButton.setOnClickListener(this);
            smallPicButton.setOnClickListener(this);
            if(listView.B() == 0){
                listView.d(detailView);                
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each model is built only when missing, so a repeated onCreate keeps the loaded ones;
        // both read idParts, which only reloadBrand sets, so reloadBrand must have run first.
        if (itemModel == null) {
            itemModel = new NiceBrandDetailModel(context, handler, idParts[1]);
        }

        if (dataModel == null) {
            brandModel = new KissModel(context, handler);
            dataModel = new NiceListModel(context, handler, idParts[0],
                    idParts[1]);
            dataModel.setListener(actionDispatcher);
        }
    }

    @Override
    public final void onItemUpdated(Object model) {
        this.brandDetail = (JSONNiceBrandDetialInfo) model;
        // Any nonzero type hides the header without touching its widgets; only type 0 fills them.
        if (brandDetail.brandinfo.type != 0) {
            // 隐藏品牌信息头部
            detailLayout.setVisibility(View.GONE);
        }else {
            detailLayout.setVisibility(View.VISIBLE);

            haveCountView.setText(CommonUtils.formatCount(context,
                    Integer.valueOf(brandDetail.brandinfo.have_usercount)));

            wantCountView.setText(CommonUtils.formatCount(context,
                    Integer.valueOf(brandDetail.brandinfo.want_usercount)));

            msgCountView.setText(CommonUtils.formatCount(context,
                    Integer.valueOf(brandDetail.brandinfo.show_msgcount)));

            introView.setText(brandDetail.brandinfo.intro);

            // When the intro spans more than two lines it is clipped to two and the toggle gets
            // the full count as its expanded limit: 5 lines shows 2, and a tap shows 5. Each
            // update attaches a new ExpandToggleListener, which starts collapsed.
            int lineCount = introView.getLineCount();
            if (lineCount > 2) {
                moreView.setVisibility(View.VISIBLE);
                introView.setMaxLines(2);
                moreLayout.setOnClickListener(new ExpandToggleListener(this,
                        lineCount));
            } else {
                moreView.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
            }

            // Only the first icon is shown, its URL sized by that icon's own w value through
            // ImageUrlCache.
            if (brandDetail.brandinfo.icon.size() > 0) {
                String url = ImageUrlCache.getInstance().getWidthUrl(
                        brandDetail.brandinfo.icon.get(0).c,
                        brandDetail.brandinfo.icon.get(0).w);
                imageLoader.displayImage(url, brandIconView, headOptions, headFolder);
            }

            // Replaces the name reloadBrand put in the title with the brand's cname.
            titleView.setText(brandDetail.brandinfo.cname);

            // haveflag 0 disables the have button; any other value makes clicks reach onClick,
            // which sends a follow request.
            if (brandDetail.brandinfo.haveflag == 0) {
                haveFlagView.setClickable(false);
            } else {
                haveFlagView.setOnClickListener(this);
            }

            // The want button needs both flags nonzero: haveflag 1 with wantflag 0 makes have
            // clickable but not want.
            if ((brandDetail.brandinfo.haveflag != 0)
                    && (brandDetail.brandinfo.wantflag != 0)) {
                wantFlagView.setOnClickListener(this);
            } else {
                wantFlagView.setClickable(false);
            }
        }
    }

    @Override
    public final void onRefreshed(Object model) {
        // The adapter is set again before notifying, so a refresh always shows the one bigPicMode
        // selects.
        if (bigPicMode) {
            listView.a(smallAdapter);
            smallAdapter.notifyDataSetChanged();
        } else {
            listView.a(bigAdapter);
            bigAdapter.notifyDataSetChanged();
        }
        listView.q();
        setLoadingVisible(false);
    }

    @Override
    public final void onLoaded(boolean hasNew, Object model) {
        (bigPicMode ? smallAdapter : bigAdapter).notifyDataSetChanged();
        listView.q();
        setLoadingVisible(false);
    }

    public final void reloadBrand(String tagbrand, String name) {
        // Every later use of idParts reads this array; for example "x:7" yields {"x", "7"}, and
        // "7" becomes the id for the detail and follow models.
        this.idParts = tagbrand.split(":");

        this.brandName = name;

        // Only when dataModel exists and is a NiceListModel: the old list is cleared, the model is
        // pointed at the new ids and sent at once through ModelMsgCenter.
        if (dataModel != null && dataModel instanceof NiceListModel) {
            dataModel.clearList();
            ((NiceListModel) dataModel).setParams(idParts[0], idParts[1]);
            ModelMsgCenter.getInstance().sendNow(context, dataModel);
            // Unlike onCreate, this always replaces the detail model for the new id.
            itemModel = new NiceBrandDetailModel(context, handler, idParts[1]);
        }
        // titleView is null until onCreateView runs. A later onItemUpdated overwrites this name with
        // cname.
        if (titleView != null) {
            titleView.setText(brandName);
        }
    }

    @Override
    public final void onItemChanged(Object model) {

        // A kiss result updates the first on-screen row, among the views c(i) returns for i below
        // D(), whose holder pictureId matches the kiss target; the break stops after that row.
        if (model instanceof KissModel) {
            String dync_id = ((KissModel) model).getTargetId();
            int votecount = ((KissModel) model).getKissCount();

            int vcount = listView.D();
            for (int i = 0; i < vcount; i++) {
                View view = listView.c(i);
                NiceBrandViewHolder holder = (NiceBrandViewHolder) view
                        .getTag();
                if (holder != null && TextUtils.equals(dync_id, holder.pictureId)) {
                    // The model item at holder.position is updated too, so the row keeps the new
                    // count and kissed state when rebound.
                    dataModel.getItem(holder.position).setVotes(votecount);
                    dataModel.getItem(holder.position).markKissed();
                    holder.likeCountText.setText(CommonUtils.formatCount(context,
                            Integer.valueOf(votecount)));
                    holder.likeCountText.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.kissLayout
                            .setBackgroundResource(R.drawable.detailpag_btn_hl);
                    holder.likeIcon.setImageResource(R.drawable.detailpage_icon_like_hl);

                    // Clearing the listener stops the kiss area from reacting to further taps.
                    holder.kissLayout.setOnClickListener(null);
                    
                    View cell = inflater.inflate(R.layout.kiss_user_cell, null);
                    ImageView headView = (ImageView) cell
                            .findViewById(R.id.kiss_user_head);
                    
                    int pic_size = context.getResources().getDimensionPixelSize(
                            R.dimen.dync_avatar_size);
                    // The current user's head image, sized to the avatar dimension, becomes the
                    // new first cell of likeList.
                    String avatar_url = ImageUrlCache
                            .getInstance()
                            .getWidthUrl(IdentityManager.getInstance(context)
                                    .getHead(), pic_size);
                    
                    displayImage(avatar_url, headView, headOptions);
                    
                    // Caps likeList once it fills: with columnCount 5, a list of 5 children loses
                    // index 4, gains a trailing kiss_user_cell and then the avatar at 0, giving 6;
                    // a list of 6 loses index 4 and gains the avatar, staying 6; a list of 3
                    // simply becomes 4.
                    if(holder.likeList.getChildCount() > columnCount){
                        holder.likeList.removeViewAt(columnCount - 1);
                    }else if(holder.likeList.getChildCount() == columnCount){
                        holder.likeList.removeViewAt(columnCount - 1);
                        
                        View expandView = inflater.inflate(R.layout.kiss_user_cell,
                                null);
                        holder.likeList.addView(expandView);
                    }
                    
                    holder.likeList.addView(cell, 0);

                    holder.likeList.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else if (model instanceof FollowModel) {
            // A follow result restyles every on-screen row by that user, with no break, since one
            // user can appear in several rows.
            String uid = ((FollowModel) model).getFollowUid();
            boolean isFollow = ((FollowModel) model).isFollowing();
            int vcount = listView.D();
            
            for (int i = 0; i < vcount; i++) {
                View view = listView.c(i);
                NiceBrandViewHolder holder = (NiceBrandViewHolder) view
                        .getTag();
                if (holder != null && TextUtils.equals(uid, holder.userId)) {
                    if (isFollow) {
                        holder.followText.setText(R.string.btn_cancel);
                        holder.followIcon
                                .setBackgroundResource(R.drawable.btn_icon_cancel);
                        holder.followButton.setBackgroundResource(R.drawable.btn_cancel_selector);
                    } else {
                        holder.followText.setText(R.string.follow_txt);
                        holder.followIcon
                                .setBackgroundResource(R.drawable.btn_icon_add);
                        holder.followButton.setBackgroundResource(R.drawable.btn_add_selector);
                    }
                }
            }
            
            // Then every loaded item with that uid gets the new followed flag, so rows built later
            // show it; this cast expects every item to be a NiceUserItem.
            for (int i = 0; i < dataModel.getCount(); i++) {
                NiceUserItem e = (NiceUserItem) dataModel.getItem(i);
                if (TextUtils.equals(e.uid, uid)) {
                    e.followed = isFollow;
                }
            }
        }

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.have_flag: {
            // The have button is disabled only when sendModel accepts the request, so a rejected
            // send leaves it clickable for another try; FollowModel2 gets true here and false for
            // want, both with idParts[1].
            if (ModelMsgCenter
                    .getInstance()
                    .sendModel(context,
                            new FollowModel2(context, handler, true, idParts[1]))) {
                haveFlagView.setClickable(false);
            }
        }
            break;
        case R.id.want_flag: {
            if (ModelMsgCenter.getInstance().sendModel(
                    context,
                    new FollowModel2(context, handler, false,
                            idParts[1]))){
                wantFlagView.setClickable(false);
            }
        }
            break;
        case R.id.small_pic: {
            // Ignored while smallAdapter is already on the list; otherwise switches to it and
            // flips bigPicMode back to true.
            if (!bigPicMode) {
                listView.a(smallAdapter);
                smallAdapter.notifyDataSetChanged();
                bigPicMode = !bigPicMode;
                bigPicButton.setImageResource(R.drawable.icon_bigpic);
                smallPicButton.setImageResource(R.drawable.icon_smallpic_hl);
                b_2.b(context, "BrandDetial", "SmallPV");
            }
        }
            break;
        case R.id.big_pic: {
            // Mirror of the small case: only while smallAdapter shows does this install bigAdapter
            // and set bigPicMode false.
            if (bigPicMode) {
                listView.a(bigAdapter);
                bigAdapter.notifyDataSetChanged();
                bigPicMode = !bigPicMode;
                bigPicButton.setImageResource(R.drawable.icon_bigpic_hl);
                smallPicButton.setImageResource(R.drawable.icon_smallpic);
                b_2.b(context, "BrandDetial", "BigPV");
            }
        }
            break;

        default:
            break;
        }
    }

}
