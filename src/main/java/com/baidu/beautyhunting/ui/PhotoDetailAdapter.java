/*
 * Backs the list on one photo's detail page. Row 0 is a single header view that is reused; it
 * shows the photo, its owner, like avatars, the voice button, brand tags and share buttons. Every
 * later row is one comment from commentList, read at index position minus one. The LoadState
 * constructor builds a placeholder that has only the header. The other constructor runs bind,
 * which records the item's fields, inflates the header once and sizes the image. bindHeaderData
 * then fills the header from the detail model, and the static helpers let listeners and the host
 * change kisses, playback, requests and model delivery on this shared state.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NotificationItem;
import com.baidu.beautyhunting.model.PhotoDetailModel;
import com.baidu.beautyhunting.model.PhotoReplyItem;
import com.baidu.beautyhunting.model.PhotoReplyListModel;
import com.baidu.beautyhunting.model.json.COORDINATE;
import com.baidu.beautyhunting.model.json.KissUser;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.baidu.beautyhunting.widget.PlayButton;

import java.util.ArrayList;

public final class PhotoDetailAdapter extends BaseAdapter {
    private GestureDetector gestureDetector;
    /**
     * Fragment that owns this adapter. It supplies the context, screen sizes, inflater, image
     * loading options and share click handling, and it receives the computed request width in
     * imageSize.
     */
    final PhotoFlowFragment host;

    private String photoId;
    private int photoWidth = 0;
    private int photoHeight = 0;

    /**
     * Comment rows. getView reads list row n from index n - 1, because row 0 is the header.
     */
    PhotoReplyListModel commentList;
    /**
     * Detail model for the photo. Its detail field can be null, so most reads of it check for that
     * first.
     */
    PhotoDetailModel photoDetail;
    private LinearLayout headerView;
    ImageView headerImageView;
    /**
     * True for the placeholder built by the LoadState constructor. It then has exactly one row,
     * and bindHeaderData, saveModels and loadComments do nothing.
     */
    boolean isHeaderOnly = false;
    private Integer playDuration;
    private TextView districtView;
    private TextView createTimeView;
    private String district;
    private String createTime;
    private TextView descriptionView;
    private String description;
    private RelativeLayout kissLayout;
    private TextView likeCountView;
    private ImageView likeIconView;
    private TextView commentCountView;
    int photoIndex;
    String ownerId;
    private String ownerName;
    /**
     * Voice clip location copied from the detail in bindHeaderData. togglePlay does nothing while
     * it is null.
     */
    String audioUrl;
    /**
     * 0 means idle. togglePlay sets 1 only after playback really starts, and any nonzero value
     * makes the next toggle stop playback.
     */
    int playingState = 0;
    LoadMoreScrollListener5 touchHelper = new LoadMoreScrollListener5(this);
    Rect hitRect = new Rect();
    ImageView headPicView;
    PlayButton playButton;
    LinearLayout likeListView;
    private ImageView giftIconView;
    private TextView niceNameView;
    ImageView shareButton;
    private ImageButton sinaButton;
    private ImageButton qqZoneButton;
    private ImageButton weixinButton;
    private RelativeLayout brandTagContainer;
    /**
     * One shared listener serves every comment avatar, because each avatar carries its own row
     * index as a tag.
     */
    private View.OnClickListener avatarClickListener = new AvatarClickListener4(this);
    /**
     * Mid of the bound item. onKissAdded ignores kiss events whose id differs from it.
     */
    String kissKey;
    /**
     * Toggle flag for bindBrandTags: it is true while brand tags are drawn on the photo.
     */
    boolean brandTagsShown = false;
    ArrayList<View> pendingViews = new ArrayList<>();
    LinearLayout sharePopup;

    private GestureDetector.SimpleOnGestureListener gestureListener = new DetailGestureListener(this);

    public PhotoDetailAdapter(PhotoFlowFragment host, LoadState state) {
        this.host = host;
        isHeaderOnly = true;

        // Picks the placeholder layout from the state: the last-item, first-item or loading
        // layout, each with its own image view.
        if (this.headerView == null) {
            if (state == LoadState.Last) {
                headerView = (LinearLayout) LayoutInflater.from(host.context).inflate(R.layout.flow_last_item, null, false);
                headerImageView = (ImageView) headerView.findViewById(R.id.flow_last);
            } else if (state == LoadState.First) {
                headerView = (LinearLayout) LayoutInflater.from(host.context).inflate(R.layout.flow_first_item, null, false);
                headerImageView = (ImageView) headerView.findViewById(R.id.flow_first);
            } else {
                headerView = (LinearLayout) LayoutInflater.from(host.context).inflate(R.layout.flow_loading_item, null, false);
                headerImageView = (ImageView) headerView.findViewById(R.id.flow_loading);
            }
        }
        // The header holder is marked selected, as in getView, so a recycled copy of it is never
        // rebound in place as a comment line.
        DetailItemHolder holder = new DetailItemHolder(host);
        holder.selected = true;
        holder.flagView = headerImageView;
        headerView.setTag(holder);

        // -2 is WRAP_CONTENT, and the header keeps the full screen width.
        int width = -2;
        this.host.imageSize = this.host.screenWidth;
        if (photoWidth != 0 && photoHeight != 0) {
            width = photoHeight * this.host.screenWidth / photoWidth;
            if (photoWidth * 3 < photoHeight) {
                if (photoWidth < this.host.screenWidth) {
                    this.host.imageSize = photoWidth;
                }
            }
        }
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.host.screenWidth, width);
        headerView.setLayoutParams(params);
    }

    public PhotoDetailAdapter(PhotoFlowFragment host, PhotoReplyListModel commentList, PhotoDetailModel detail, DisplayItem item, int photoIndex, Context context) {
        this.host = host;
        bind(commentList, detail, item, photoIndex, context);
    }

    final void bind(PhotoReplyListModel commentList, PhotoDetailModel detail, DisplayItem item, int photoIndex, Context context) {
        // On a rebind, the old list is reset, the old detail is cleared and their pending requests
        // are cancelled before the new models replace them. The first bind skips this because
        // commentList is still null.
        if (this.commentList != null) {
            this.commentList.reset();
            photoDetail.detail = null;
            releaseData();
        }
        this.commentList = commentList;
        this.photoDetail = detail;
        // Notification items take the owner id from getTouid; all other items use getUid. ownerId
        // later decides whether the blacklist button is shown on comments.
        if (item instanceof NotificationItem) {
            ownerId = ((NotificationItem) item).getTouid();
            ownerName = ((NotificationItem) item).getNickName();
        } else {
            ownerId = item.getUid();
            ownerName = item.getNickName();
        }
        photoId = item.getImgDescript();
        photoWidth = item.getWidth();
        photoHeight = item.getHeight();
        kissKey = item.getMid();
        district = item.getDistrict();
        createTime = item.getTimeAgo();
        this.photoIndex = photoIndex;

        // The header is inflated on the first bind only. Later binds reuse its views, so the
        // lookups in bindHeaderData that are guarded by null checks run once.
        if (headerView == null) {
            headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.photo_detail_headline, null, false);
            headerImageView = (ImageView) headerView.findViewById(R.id.pd_full_photo);
            brandTagContainer = (RelativeLayout) headerView.findViewById(R.id.rel);
            headerImageView.setOnClickListener(new DetailRetryClickListener(this));
        }
        // Sizes the image from the new width and height before refresh makes the list redraw.
        updateHeaderLayout();
        refresh();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Cancels pending requests on both models. commentList and photoDetail are assigned together
     * in bind, so checking one covers both.
     */
    final void releaseData() {
        if (this.commentList != null) {
            this.photoDetail.cancelRequests();
            this.commentList.cancelRequests();
        }
    }

    final void hideSharePopup() {
        if (this.sharePopup != null) {
            this.sharePopup.setVisibility(View.GONE);
        }
    }

    final void stopPlaying() {
        playingState = 0;
        AudioPlayer.getInstance().stop();
        if (playButton != null) {
            playButton.stopPlayingAnimation();
        }
    }

    static void stopAndRelease(PhotoDetailAdapter adapter) {
        // Hides the share popup, stops audio, then cancels the models' requests, in that order.
        adapter.hideSharePopup();
        adapter.stopPlaying();
        adapter.releaseData();
    }

    // Puts the current user's avatar at the front of the like list when the kiss belongs to this photo.
    static void onKissAdded(PhotoDetailAdapter adapter, String mid, int kissCount) {
        if (TextUtils.equals(mid, adapter.kissKey)) {
            adapter.photoDetail.setKissCount(kissCount);
            // With false, bindHeader always takes its highlighted branch, since its first test is
            // !isOwner.
            adapter.bindHeader(false);
            View view = adapter.host.inflater.inflate(R.layout.kiss_user_cell, null);
            ImageView kissUserHead = (ImageView) view.findViewById(R.id.kiss_user_head);
            String url = ImageUrlCache.getInstance().getWidthUrl(IdentityManager.getInstance(adapter.host.context).getHead(), adapter.host.context.getResources().getDimensionPixelSize(R.dimen.dync_avatar_size));
            adapter.host.displayImage(url, kissUserHead, adapter.host.headOptions);
            // The list holds up to columnCount avatars plus at most one trailing extra cell. With
            // columnCount 5 and 6 children, index 4 is removed and the extra cell stays. With
            // exactly 5 children, index 4 is removed and an extra cell is appended. Either way the
            // new avatar is then inserted at 0, giving 6 children, while a shorter list simply
            // grows by one.
            if (adapter.likeListView.getChildCount() > adapter.host.columnCount) {
                adapter.likeListView.removeViewAt(adapter.host.columnCount - 1);
            } else if (adapter.likeListView.getChildCount() == adapter.host.columnCount) {
                adapter.likeListView.removeViewAt(adapter.host.columnCount - 1);
                View more = adapter.host.inflater.inflate(R.layout.kiss_user_cell, null);
                adapter.likeListView.addView(more);
            }
            adapter.likeListView.addView(view, 0);
            adapter.likeListView.setVisibility(View.VISIBLE);
        }
    }

    static void setKissed(PhotoDetailAdapter adapter, boolean kissed) {
        PhotoDetailModel detailModel = adapter.photoDetail;
        // Ignored until detail data is present.
        if (detailModel.detail != null) {
            detailModel.detail.setKissed(kissed);
        }
    }

    static void saveModels(PhotoDetailAdapter adapter) {
        // Skipped for the placeholder. Each model is sent through sendNow only when it has been
        // set.
        if (!adapter.isHeaderOnly) {
            if (adapter.photoDetail != null) {
                ModelMsgCenter.getInstance().sendNow(adapter.host.context, adapter.photoDetail);
            }
            if (adapter.commentList != null) {
                ModelMsgCenter.getInstance().sendNow(adapter.host.context, adapter.commentList);
            }
        }
    }

    static void loadComments(PhotoDetailAdapter adapter) {
        if (!adapter.isHeaderOnly) {
            // Hands the comment model to sendPagedModel; the placeholder asks for nothing.
            ModelMsgCenter.getInstance().sendPagedModel(adapter.host.context, adapter.commentList);
        }
    }

    static void togglePlay(PhotoDetailAdapter adapter) {
        if (adapter.audioUrl != null) {
            AudioPlayer player = AudioPlayer.getInstance();
            // State 0 starts remote playback. Any other state stops the player and the button
            // animation and returns to 0.
            if (adapter.playingState == 0) {
                // The state becomes 1 and the progress runnable is scheduled 100 ms later only
                // when playRemote reports success. Otherwise the state stays 0.
                if (player.playRemote(adapter.host.context, adapter.audioUrl, new SoundPlaybackListener(adapter))) {
                    adapter.playingState = 1;
                    adapter.host.handler.postDelayed(new PlaybackProgressRunnable(adapter), 100L);
                }
            } else {
                adapter.playingState = 0;
                player.stop();
                adapter.playButton.stopPlayingAnimation();
            }
        }
    }

    /**
     * Asks for the next page of comments, when the list scrolls near its end.
     */
    final void loadMore() {
        loadComments(this);
    }

    /**
     * Resets the comment model and redraws the list. Before bind there is no list, so nothing
     * happens.
     */
    public final void refresh() {
        if (this.commentList != null) {
            this.commentList.reset();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the reply with the given id and lowers the detail's reply count when detail is
     * loaded. It then redraws and shows the new count as a plain number.
     */
    public final void addComment(String replyId) {
        commentList.removeReply(replyId);
        if (photoDetail.detail != null) {
            photoDetail.detail.decrementRelyCount();
        }
        notifyDataSetChanged();
        setCommentCount(String.valueOf(photoDetail.getRelyCount()));
    }

    public final void bindHeaderData(String imageUid, String mediaTag) {
        ownerId = imageUid;
        // Runs only for a real photo, and only while the host's root container exists.
        if ((!isHeaderOnly) && (host.rootContainer != null)) {
            // Setting the flag first makes bindBrandTags take its clear branch. Existing tags are
            // removed and the flag drops to false, so tags start hidden until the next toggle.
            brandTagsShown = true;
            bindBrandTags();

            niceNameView = ((TextView) headerView.findViewById(R.id.nice_name));
            niceNameView.setText(photoDetail.detail == null ? null : photoDetail.detail.getNickName());

            headPicView = (ImageView) headerView.findViewById(R.id.nice_head_pic);
            host.displayImage(photoDetail.getAvatarUrl(), headPicView, host.headOptions, host.imageFolder);
            headPicView.setOnClickListener(new CommentClickListener2(this));

            // With true, the like button is highlighted only if the detail says the user already
            // kissed the photo; otherwise it gets a like click listener.
            bindHeader(true);
            likeListView = ((LinearLayout) headerView.findViewById(R.id.nice_like_list));
            // Shows at most columnCount avatars. If more users kissed, one extra cell with no
            // image is appended after them. For example, columnCount 5 with 8 users gives 5
            // avatars plus 1 cell, which is the layout onKissAdded expects.
            if ((photoDetail.getKissUsers() == null) || (photoDetail.getKissUsers().size() <= 0)) {
                likeListView.setVisibility(View.GONE);
            } else {
                likeListView.setVisibility(View.VISIBLE);
                likeListView.removeAllViews();
                int i;
                for (i = 0; (i < host.columnCount) && (i < photoDetail.getKissUsers().size()); i++) {
                    View view = host.inflater.inflate(R.layout.kiss_user_cell, null);
                    ImageView kissUserHead = (ImageView) view.findViewById(R.id.kiss_user_head);
                    String url = ImageUrlCache.getInstance().getSizedUrl(photoDetail.getKissUsers().get(i).head, host.context.getResources().getDimensionPixelSize(R.dimen.dync_avatar_size), "selftimerandroid_head");
                    host.displayImage(url, kissUserHead, host.headOptions);
                    likeListView.addView(view);
                }
                if (i < photoDetail.getKissUsers().size()) {
                    View more = host.inflater.inflate(R.layout.kiss_user_cell, null);
                    likeListView.addView(more);
                }
                likeListView.invalidate();
                likeListView.setOnTouchListener(new ViewPagerTouchBlocker(this));
            }

            giftIconView = (ImageView) headerView.findViewById(R.id.icon_send_gifts);
            // The gift icon shows only when the detail's kissEd is 0 and the photo's uid is not
            // the current user's. With no detail the comparison with "0" fails and the icon stays
            // invisible, still taking its space.
            if (TextUtils.equals("0", photoDetail.detail == null ? null : String.valueOf(photoDetail.detail.getKissEd())) && (!TextUtils.equals(photoDetail.getUid(), IdentityManager.getInstance(host.context).getUid()))) {
                giftIconView.setVisibility(View.VISIBLE);
                giftIconView.setOnClickListener(new GiftClickListener2(this));
            } else {
                giftIconView.setVisibility(View.INVISIBLE);
            }

            playDuration = (photoDetail.detail == null ? null : photoDetail.detail.getVoiceDur());
            audioUrl = (photoDetail.detail == null ? null : photoDetail.detail.getVoiceContSign());
            // The play button is looked up and wired on the first call only. Later calls only
            // update its length.
            if (playButton == null) {
                playButton = (PlayButton) headerView.findViewById(R.id.pf_play_btn);
                playButton.setOnClickListener(new DetailCommandClickListener(this));
            }

            playButton.setLength(this.playDuration);

            // The count is formatted by CommonUtils.formatCount here, while addComment writes the
            // raw number.
            setCommentCount(CommonUtils.formatCount(host.context, photoDetail.getRelyCount()));

            description = (photoDetail.detail == null ? null : photoDetail.detail.getContent());
            if (descriptionView == null) {
                descriptionView = (TextView) headerView.findViewById(R.id.pd_photo_discription);
            }
            descriptionView.setText(EmotionUtil.replaceEmotions(host.context, description));

            if (districtView == null) {
                districtView = (TextView) headerView.findViewById(R.id.photo_detail_district);
            }

            // An empty or null district or time hides its label instead of showing blank text.
            if (TextUtils.isEmpty(district)) {
                districtView.setVisibility(View.GONE);
            } else {
                districtView.setText(district);
                districtView.setVisibility(View.VISIBLE);
            }
            if (createTimeView == null) {
                createTimeView = (TextView) headerView.findViewById(R.id.photo_creat_time);
            }
            if (TextUtils.isEmpty(createTime)) {
                createTimeView.setVisibility(View.GONE);
            } else {
                createTimeView.setText(createTime);
                createTimeView.setVisibility(View.VISIBLE);
            }

            // The share views are found once, keyed on shareButton being null. The toggle listener
            // is replaced on every call.
            if (shareButton == null) {
                sharePopup = (LinearLayout) headerView.findViewById(R.id.rl_sharepop);
                shareButton = (ImageView) headerView.findViewById(R.id.sharebtn);
                sinaButton = (ImageButton) sharePopup.findViewById(R.id.sinabtn);
                qqZoneButton = (ImageButton) sharePopup.findViewById(R.id.qqzonebtn);
                weixinButton = (ImageButton) sharePopup.findViewById(R.id.weixinbtn);
            }
            shareButton.setOnClickListener(new ShareToggleClickListener(this));

            // The host handles all three share taps. The first two carry photoId and mediaTag
            // joined by a dash, and the third carries the header ImageView itself.
            sinaButton.setOnClickListener(host);
            sinaButton.setTag(photoId + "-" + mediaTag);
            qqZoneButton.setOnClickListener(host);
            qqZoneButton.setTag(photoId + "-" + mediaTag);
            weixinButton.setOnClickListener(host);
            weixinButton.setTag(headerImageView);
        }
    }

    final void bindBrandTags() {
        // A call while tags are shown removes them all. A call while they are hidden adds one tag
        // per coordinate. If there are no coordinates, the flag stays false.
        if (brandTagsShown) {
            brandTagContainer.removeAllViews();
            brandTagsShown = !brandTagsShown;
        } else if (photoDetail.getCoordinates() != null) {
            brandTagsShown = !brandTagsShown;
            for (int i = 0; i < photoDetail.getCoordinates().size(); i++) {
                View brandTagView = host.inflater.inflate(R.layout.brand_tag, null);

                // Coordinates are in the detail image's pixels, and both are scaled by screenWidth
                // over the detail width because the image fills the screen width. For example,
                // screen 1080, detail width 720, w 540 and h 300 give left 810 and top 450.
                int paddingLeft = host.screenWidth * photoDetail.getCoordinates().get(i).w.intValue() / photoDetail.detail.getWidth();
                int paddingTop = host.screenWidth * photoDetail.getCoordinates().get(i).h.intValue() / photoDetail.detail.getWidth();
                // Points right of halfScreenWidth use the left-hand label and shift left by its
                // measured width, so the text ends at the point. Other points use the right-hand
                // label, placed at the point.
                if (paddingLeft > host.halfScreenWidth) {
                    TextView nameView = (TextView) brandTagView.findViewById(R.id.name_left);
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(photoDetail.getCoordinates().get(i).b.cname);
                    ImageView brandPoint = (ImageView) brandTagView.findViewById(R.id.brand_point);
                    AnimationDrawable drawable = (AnimationDrawable) brandPoint.getBackground();
                    // Stopping before starting makes the point animation begin again even if it
                    // was already running.
                    drawable.stop();
                    drawable.start();
                    // The view is added before its params are read, because addView without params
                    // gives the child the container's default RelativeLayout params, which are
                    // then edited.
                    brandTagContainer.addView(brandTagView);
                    // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the label measures to its
                    // natural text width.
                    nameView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                    int measuredWidth = nameView.getMeasuredWidth();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brandTagView.getLayoutParams();
                    params.leftMargin = (paddingLeft - measuredWidth);
                    params.topMargin = paddingTop;
                    brandTagView.setLayoutParams(params);
                    brandTagView.invalidate();
                } else {
                    TextView nameView = (TextView) brandTagView.findViewById(R.id.name_right);
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(photoDetail.getCoordinates().get(i).b.cname);
                    ImageView brandPoint = (ImageView) brandTagView.findViewById(R.id.brand_point);
                    AnimationDrawable drawable = (AnimationDrawable) brandPoint.getBackground();
                    drawable.stop();
                    drawable.start();
                    brandTagContainer.addView(brandTagView);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brandTagView.getLayoutParams();
                    params.leftMargin = paddingLeft;
                    params.topMargin = paddingTop;
                    brandTagView.setLayoutParams(params);
                }
                // TagClickListener reads these two tags: a "brand:" string holding the brand id,
                // and the display name.
                brandTagView.setTag(R.id.tag_first, "brand:" + photoDetail.getCoordinates().get(i).b.brand_id);
                brandTagView.setTag(R.id.tag_second, photoDetail.getCoordinates().get(i).b.cname);
                brandTagView.setOnClickListener(new TagClickListener(this));
            }
        }
    }

    private void updateHeaderLayout() {
        // Placeholder image: full width in a 3:4 box. For example, a width of 1080 gives a height
        // of 1440, centered inside without cropping.
        if (isHeaderOnly) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(host.screenWidth, host.screenWidth * 4 / 3);
            headerImageView.setLayoutParams(params);
            headerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            int width = -2;
            host.imageSize = host.screenWidth;
            if (photoWidth != 0 && photoHeight != 0) {
                // The height keeps the photo's aspect ratio at full width, with integer division.
                // For example, 600x800 on a 1080 screen gives 800 * 1080 / 600 = 1440.
                width = photoHeight * host.screenWidth / photoWidth;
                // Photos more than three times taller than wide and narrower than the screen are
                // requested at their own width. For example, 300x1200 on 1080 gives imageSize 300
                // and a view height of 4320.
                if (photoWidth * 3 < photoHeight) {
                    if (photoWidth < host.screenWidth) {
                        host.imageSize = photoWidth;
                    }
                }
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(host.screenWidth, width);
            headerImageView.setLayoutParams(params);
            headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    void bindHeader(boolean isOwner) {
        // Finds the like views on every call, so it works both from bindHeaderData and from
        // onKissAdded.
        headerView.findViewById(R.id.belowBigPicture).setOnTouchListener(new ListTouchBlocker(this));

        likeCountView = ((TextView) headerView.findViewById(R.id.nice_like_count));
        likeIconView = ((ImageView) headerView.findViewById(R.id.nice_like_icon));
        kissLayout = ((RelativeLayout) headerView.findViewById(R.id.kiss_layout));
        String likeCount = CommonUtils.formatCount(host.context, photoDetail.getKissCount());
        likeCountView.setText(likeCount);
        // The button is highlighted, with no new listener, when isOwner is false or the detail's
        // kissEd is nonzero. Otherwise it uses the plain style and a tap starts a like.
        if ((!isOwner) || (photoDetail.detail == null ? 0 : photoDetail.detail.getKissEd()) != 0) {
            likeCountView.setTextColor(host.context.getResources().getColor(R.color.white));
            likeIconView.setImageResource(R.drawable.detailpage_icon_like_hl);
            kissLayout.setBackgroundResource(R.drawable.detailpag_btn_hl);
        } else {
            likeCountView.setTextColor(host.context.getResources().getColor(R.color.nice_comment_count_color));
            kissLayout.setBackgroundResource(R.drawable.detailpag_btn);
            likeIconView.setImageResource(R.drawable.detailpage_icon_like);
            kissLayout.setOnClickListener(new LikeClickListener2(this));
        }
    }

    private void bindBlacklistButton(DetailItemHolder holder, PhotoReplyItem currentComment) {
        // The blacklist button shows only when the current user is ownerId and the comment was
        // written by someone else.
        if (!TextUtils.equals(ownerId, IdentityManager.getInstance(host.context).getUid())) {
            holder.vipView.setVisibility(View.GONE);
        } else if (TextUtils.equals(currentComment.getUid(), IdentityManager.getInstance(host.context).getUid())) {
            holder.vipView.setVisibility(View.GONE);
        } else {
            holder.vipView.setVisibility(View.VISIBLE);
            holder.vipView.setOnClickListener(new ReplyClickListener(this, currentComment));
        }
    }

    private void setCommentCount(String commentCount) {
        if (this.commentCountView == null) {
            this.commentCountView = ((TextView) headerView.findViewById(R.id.pd_comment_count));
        }
        this.commentCountView.setText(commentCount);
    }

    private void bindDeleteButton(DetailItemHolder holder, PhotoReplyItem currentComment) {
        // The comment model decides deletability; a delete listener is set only when it says yes.
        if (!currentComment.isDeletable()) {
            holder.levelView.setVisibility(View.GONE);
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setOnClickListener(new ReplyDeleteClickListener(this, currentComment));
        }
    }

    private void bindCommentLine(ViewGroup line, DetailItemHolder holder, int commentIndex) {
        // false marks a comment line holder. getView reuses only such holders in place.
        holder.selected = false;
        PhotoReplyItem comment = (PhotoReplyItem) this.commentList.getItem(commentIndex);
        holder.nameView = ((TextView) line.findViewById(R.id.pd_photo_comment));
        holder.countView = ((TextView) line.findViewById(R.id.pd_photo_comment_name));
        String toUserName = comment.getToNickName();
        // An empty or missing target name becomes "", so only the content is shown.
        if ((toUserName != null) && (!"".equals(toUserName))) {
            // For example, a target name abc and content " hi " display as " //@abc: hi".
            toUserName = " //@" + toUserName + ": ";
        } else {
            toUserName = "";
        }
        holder.countView.setText(comment.getNickName());
        holder.nameView.setText(EmotionUtil.replaceEmotions(host.context, toUserName + comment.getContent3().trim()));
        holder.giftView = ((ImageView) line.findViewById(R.id.reply_comment));
        bindReplyButton(holder, comment);
        holder.vipView = ((ImageView) line.findViewById(R.id.add_to_blacklist));
        holder.levelView = ((ImageView) line.findViewById(R.id.delete_reply));
        bindBlacklistButton(holder, comment);
        bindDeleteButton(holder, comment);
        holder.wealthView = ((TextView) line.findViewById(R.id.pd_comment_create_time));
        holder.wealthView.setText(comment.getCreateTime());
        holder.rankView = ((ImageView) line.findViewById(R.id.pd_comment_avatar));
        // The index lets the shared avatar listener find this comment in commentList.
        holder.rankView.setTag(Integer.valueOf(commentIndex));
        holder.rankView.setOnClickListener(this.avatarClickListener);
        host.displayImage(comment.getAvatarUrl(), holder.rankView, host.headOptions, host.headFolder);
    }

    public final String getOwnerId() {
        return ownerId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    @Override
    public final int getCount() {
        // The placeholder has one row. Otherwise there is one header row when detail is set plus
        // one per comment, so 10 comments give 11 rows.
        int count = 0;
        if (isHeaderOnly) {
            return 1;
        }
        if (this.commentList != null) {
            count = commentList.getCount();
        }
        return count + (this.photoDetail != null ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not exposed as items; listeners read commentList directly by index.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    private void bindReplyButton(DetailItemHolder holder, PhotoReplyItem currentComment) {
        // Own comments get no reply button. Others open ShareClickListener with that comment.
        if (TextUtils.equals(currentComment.getUid(), IdentityManager.getInstance(host.context).getUid())) {
            holder.giftView.setVisibility(View.GONE);
        } else {
            holder.giftView.setVisibility(View.VISIBLE);
            holder.giftView.setOnClickListener(new ShareClickListener(this, currentComment));
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The placeholder always returns its single header, whatever the position or recycled
        // view.
        if (isHeaderOnly) {
            view = headerView;
        } else if (convertView == null) {
            DetailItemHolder holder = new DetailItemHolder(host);
            // The header image is loaded here when the header is bound without a recycled view,
            // and below when a recycled header is shown for another photo or its image was cleared.
            if (position == 0) {
                view = headerView;
                holder.selected = true;
                holder.nameView = null;
                holder.wealthView = null;
                holder.giftView = null;
                holder.flagView = headerImageView;
                // Must come before getSizedUrl, because it sets host.imageSize, the width
                // requested for the image.
                updateHeaderLayout();
                String url = ImageUrlCache.getInstance().getSizedUrl(photoId, this.host.imageSize, "selftimerandroid_image");
                this.host.displayImage(url, headerImageView, host.imageOptions, host.imageFolder);
                // Stores the requested URL on the image so a later pass can skip reloading the
                // same picture.
                headerImageView.setTag(url);
            } else {
                view = LayoutInflater.from(host.context).inflate(R.layout.photo_detail_commentline, null);
                bindCommentLine((LinearLayout) view, holder, position - 1);
            }
            view.setTag(holder);
        } else if (position == 0) {
            // Row 0 always uses the one headerView, and the recycled view passed in is discarded.
            view = headerView;
            String url = ImageUrlCache.getInstance().getSizedUrl(photoId, this.host.imageSize, "selftimerandroid_image");
            Object shownUrl = headerImageView.getTag();
            // Reloads only when the drawable was cleared or the stored URL differs from the new
            // one, comparing null-safely.
            if (headerImageView.getDrawable() == null || (url == null ? shownUrl != null : !url.equals(shownUrl))) {
                this.host.displayImage(url, headerImageView, host.imageOptions, host.imageFolder);
                headerImageView.setTag(url);
            }
        } else {
            DetailItemHolder holder = (DetailItemHolder) convertView.getTag();
            // A recycled header holder cannot serve as a comment line, so a fresh line and holder
            // are made instead.
            if (holder.selected) {
                view = LayoutInflater.from(host.context).inflate(R.layout.photo_detail_commentline, null);
                holder = new DetailItemHolder(host);
                bindCommentLine((LinearLayout) view, holder, position - 1);
            } else {
                // Rebinds a recycled comment line through the views its holder already found,
                // applying the same text and button rules as bindCommentLine.
                LinearLayout line = (LinearLayout) convertView;
                holder.selected = false;
                PhotoReplyItem comment = (PhotoReplyItem) this.commentList.getItem(position - 1);
                String toUserName = comment.getToNickName();
                if ((toUserName != null) && (!"".equals(toUserName))) {
                    toUserName = " //@" + toUserName + ": ";
                } else {
                    toUserName = "";
                }
                holder.countView.setText(comment.getNickName());
                holder.nameView.setText(EmotionUtil.replaceEmotions(host.context, toUserName + comment.getContent3().trim()));
                holder.wealthView.setText(comment.getCreateTime());
                bindReplyButton(holder, comment);
                bindBlacklistButton(holder, comment);
                bindDeleteButton(holder, comment);
                holder.rankView.setTag(Integer.valueOf(position - 1));
                holder.rankView.setOnClickListener(this.avatarClickListener);
                host.displayImage(comment.getAvatarUrl(), holder.rankView, host.headOptions, host.headFolder);
                view = line;
            }
            view.setTag(holder);
        }
        return view;
    }
}
