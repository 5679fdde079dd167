/*
 * Shows a list model's photos as swipeable detail pages in a ViewPager; each page is a ListView
 * driven by a PhotoDetailAdapter and tagged with its pager index. When hasPlaceholder is set, the
 * pager has one extra page before the items and one after, so getFlowPosition() maps pager index
 * currentIndex to item currentIndex - 1. User actions such as commenting, deleting, reporting,
 * sharing and saving fill a model and send it through ModelMsgCenter. Results come back through
 * onItemChanged, onItemUpdated, onLoaded and onRefreshed, which find the affected page by photo id
 * and refresh it. The list model's handler is swapped for this fragment's in reloadIfNeeded and
 * handed back in onStop.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.PreferenceStore;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.ShareActivity;
import com.baidu.beautyhunting.request.CancelException;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.model.BaseListModel;
import com.baidu.beautyhunting.model.CategoryModel;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.KissModel;
import com.baidu.beautyhunting.model.LikeModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NiceListModel2;
import com.baidu.beautyhunting.model.PhotoDetailModel;
import com.baidu.beautyhunting.model.PhotoReplyListModel;
import com.baidu.beautyhunting.model.PhotoTokenModel;
import com.baidu.beautyhunting.model.TypedListModel2;
import com.baidu.beautyhunting.model.VoteRemainModel;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeChatShare;
import com.baidu.beautyhunting.widget.ChatContainer;
import com.baidu.beautyhunting.widget.DialogBuilder;
import com.baidu.beautyhunting.widget.EmotionInput;
import com.baidu.beautyhunting.widget.OnceDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public final class PhotoFlowFragment extends BaseListFragment implements
        View.OnClickListener {
    /**
     * Passed as the last argument of action 2 in onTabSelected when needsRefresh is set, so the
     * receiver can tell a plain return from one that needs a refresh.
     */
    private static final String REFRESH_FRAGMENT = "refresh_fragment";

    /**
     * Sent by sendComment with the photo id, text and reply target; its success in onItemChanged
     * clears the input and saves the page's models.
     */
    CategoryModel categoryModel;

    /**
     * Sent by deletePhoto with the photo's mid; its success in onItemChanged removes that photo
     * from dataModel and moves the pager.
     */
    LikeModel likeModel;

    /**
     * Created in onCreate; its results in onItemChanged carry a target id and count that are
     * applied to the matching page.
     */
    KissModel kissModel;

    /**
     * Carries the report message set by reportPhoto; a successful result shows the report toast.
     */
    TypedListModel2 reportModel;

    /**
     * Sent by requestPhotoToken; its result's rid is passed to addComment on the page of
     * tokenPhotoId.
     */
    PhotoTokenModel photoTokenModel;

    /** The photo whose reply the last photoTokenModel request deletes. */
    private String tokenPhotoId;

    /**
     * Read again (not the result object) when a FollowModel change arrives, to get the uid and
     * follow state.
     */
    private FollowModel followModel;

    /**
     * Sent at once on every reloadIfNeeded; onItemUpdated copies its remaining count into
     * voteRemain.
     */
    private VoteRemainModel voteRemainModel;

    /**
     * Created lazily in reloadIfNeeded and notified whenever dataModel's contents or the current
     * index change.
     */
    DetailPagerAdapter pagerAdapter;

    ViewPager pager;

    /**
     * Pager index to show on the next reloadIfNeeded; onPause copies currentIndex here so the flow
     * reopens on the same page.
     */
    int initialIndex;

    /**
     * Pager index of the page on screen, including the leading placeholder page when
     * hasPlaceholder is set.
     */
    int currentIndex;

    View titleBar;

    LinearLayout popupMenu;

    ImageButton moreButton;

    /**
     * Uid and nick of the reply target; clearCommentInput resets both to null, so a later comment
     * is not sent as a reply.
     */
    String replyUid;

    String replyNick;

    /**
     * Resource text that sendComment strips from the start of the input before sending.
     */
    String replyPrefix;

    int screenWidth;

    int imageSize;

    /**
     * Ten dp converted to pixels once in onCreate.
     */
    private int smallPadding;

    /**
     * Pixel size read from resources in onCreateView.
     */
    private int kissDelegateSize;

    /**
     * Last remaining count reported by voteRemainModel; zero until the first result arrives.
     */
    private int voteRemain = 0;

    private ChatContainer chatContainer;

    EmotionInput emotionInput;

    EditText commentInput;

    private OnceDialog deleteDialog;

    /**
     * When true, pager index 0 and index count + 1 are placeholder pages with no photo, and
     * indexes 1..count map to items 0..count-1.
     */
    boolean hasPlaceholder = true;

    /**
     * Set after a deletion or a cancelled load; afterwards onTabSelected passes REFRESH_FRAGMENT,
     * openPopupPage sends action 112 instead of 102, and without a placeholder onClick accepts
     * only the back button.
     */
    boolean needsRefresh = false;

    /**
     * Handler that dataModel used before reloadIfNeeded swapped in this fragment's; onStop gives
     * it back.
     */
    private Handler pageHandler;

    /**
     * Posted by onErrorLoad after a cancelled load and removed in onStop.
     */
    private Runnable refreshRunnable = new RetryRunnable(this);

    public DownloadResultListener downloadCallback = new ReplyCallback(this);

    /**
     * ListView of the page whose tag matched in the last onPageChanged; onStop refreshes and
     * releases it, then clears it.
     */
    ListView currentList;

    TextWatcher replyTextWatcher = new ReplyTextWatcher(this);

    private Animation showAnimation;

    private Animation hideAnimation;

    private View deleteSeparator;

    private View deleteButton;

    private View reportButton;

    private View reportSeparator;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new PageChangeListener(
            this);

    /**
     * One shared callback for every save; onClick overwrites its fileName before each image load.
     */
    private ImageSaveCallback saveCallback = new ImageSaveCallback(this, (byte) 0);

    public PhotoFlowFragment() {
        // Passes false to the base list fragment.
        super(false);
    }

    /**
     * Called after a comment is sent and in onStop, so text and reply target never outlive the
     * screen.
     */
    private void clearCommentInput() {
        commentInput.setText("");
        replyUid = null;
        replyNick = null;
    }

    // Registers a saved image file with the media store
    static void insertImageToMediaStore(ContentResolver resolver, String title,
            String path, int width, int height, long size) {
        // Nine columns are filled below, matching the initial capacity.
        ContentValues values = new ContentValues(9);
        values.put("title", title);
        values.put("_display_name", title + ".jpg");
        // Time taken is the time of insertion, not of the photo itself.
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(0));
        values.put("_data", path);
        values.put("_size", Long.valueOf(size));
        values.put("width", Integer.valueOf(width));
        values.put("height", Integer.valueOf(height));
        // Any failure of the insert is swallowed, so the caller gets no signal if the image is not
        // registered.
        try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable e) {
        }
    }

    /**
     * Hides the parent of the view, not the view itself, so the whole share row containing the
     * tapped button disappears; a null view or a view without a parent is ignored.
     */
    private static void hideView(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The mid goes into likeModel before sending; the removal itself happens only when the success
     * result reaches onItemChanged.
     */
    void deletePhoto(DisplayItem item) {
        if (item != null) {
            likeModel.setMidValue(item.getMid());
            ModelMsgCenter.getInstance().sendModel(context, likeModel);
        }
    }

    void displayImage(String url, ImageView view, DisplayImageOptions options,
            ImageLoadingListener listener) {
        imageLoader.displayImage(url, view, options, listener);
    }

    /**
     * Commas in the tag become underscores, so a tag of "a,b" gives "Beauty_a_b.jpg"; a null tag
     * throws.
     */
    static String buildImageName(String photoTag) {
        return String.format("Beauty_%s.jpg", photoTag.replaceAll(",", "_"));
    }

    /**
     * Each non-null view must carry a DetailItemHolder tag. The flag bitmap is cleared only on
     * selected rows and the rank bitmap wherever the view exists, so the images can be released.
     */
    public static void recycleImages(ArrayList<View> viewsToRecycle) {
        for (View view : viewsToRecycle) {
            if (view != null) {
                DetailItemHolder holder = (DetailItemHolder) view.getTag();
                if (holder.selected) {
                    holder.flagView.setImageBitmap(null);
                }

                if (holder.rankView != null) {
                    holder.rankView.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * The popup menu is hidden at once, with no animation, before anything else.
     */
    final void openPopupPage() {
        if (popupMenu != null) {
            popupMenu.setVisibility(View.INVISIBLE);
        }

        // Does nothing more when a refresh is pending and there is no placeholder page.
        if (!needsRefresh || hasPlaceholder) {
            hideKeyboard();

            int index = currentIndex;
            PhotoDetailAdapter adapter = null;
            ListView list;
            // Finds the page whose Integer tag equals currentIndex; each child's tag must be set,
            // or the unboxing throws.
            for (int i = 0, count = pager.getChildCount(); i < count; i++) {
                list = (ListView) pager.getChildAt(i);
                PhotoDetailAdapter pageAdapter = (PhotoDetailAdapter) list.getAdapter();
                if (((Integer) list.getTag()) == index) {
                    adapter = pageAdapter;
                    break;
                }
            }

            // Nothing is dispatched if no page is found. The dispatched owner name and id come
            // from the page's adapter, not from dataModel.
            if (adapter != null) {
                actionDispatcher.onAction(needsRefresh ? 112 : 102,
                        BeautyHunting.PAGE_PHOTO_FLOW, adapter.getOwnerName(),
                        adapter.getOwnerId());
            }
        }
    }

    final void hideKeyboard() {
        if (commentInput != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only if it is currently attached to the comment field.
            if (imm != null && imm.isActive(commentInput)) {
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    final void hidePopupMenu() {
        // Runs only while the menu is visible, so repeated calls do not restart the animation.
        if (popupMenu.getVisibility() == View.VISIBLE) {
            moreButton.setImageResource(R.drawable.titlebar_icon_more);
            if (hideAnimation == null) {
                // Shrinks from full size to nothing around a point 19 dp left of the menu's right
                // edge at the top. The animation is built once, so the pivot uses the menu width
                // at the first call.
                hideAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                        popupMenu.getWidth()
                                - CommonUtils.dpToPx(context, 19), 0);
                hideAnimation.setDuration(200);
                hideAnimation.setInterpolator(context,
                        android.R.anim.accelerate_interpolator);
                hideAnimation
                        .setAnimationListener(new HideAnimationListener(this));
            }
            // Clears any running animation before starting the hide, so an unfinished show
            // animation does not override it.
            popupMenu.setAnimation(null);
            popupMenu.startAnimation(hideAnimation);
        }
    }

    final int getFlowPosition() {
        // With a placeholder, pager index 3 maps to item 2; without one, the pager index is the
        // item index.
        return hasPlaceholder ? (currentIndex - 1) : currentIndex;
    }

    /**
     * Called with the new pager index. Every child adapter encountered is stopped and released
     * before its tag is checked, including the new page.
     */
    void onPageChanged(int position) {
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            ListView list = (ListView) pager.getChildAt(i);
            PhotoDetailAdapter adapter = (PhotoDetailAdapter) list.getAdapter();
            adapter.stopPlaying();
            adapter.releaseData();
            Object tag = list.getTag();
            if (tag instanceof Integer) {
                int page = (Integer) tag;
                if (page == position) {
                    // The loop stops at the matching page, so neighbours at position ± 1 get their
                    // models saved only if they come before it in child order.
                    currentList = list;
                    break;
                }
                if (page == position - 1 || page == position + 1) {
                    PhotoDetailAdapter.saveModels(adapter);
                }
            }
        }

        // currentList keeps its old value if no child matched, and that list's models are saved
        // again.
        if (currentList != null) {
            PhotoDetailAdapter.saveModels((PhotoDetailAdapter) currentList.getAdapter());
        }

        // the first and the trailing page hide the title bar and the input
        if (currentIndex != 0 && currentIndex != dataModel.getCount() + 1) {
            titleBar.setVisibility(View.VISIBLE);
            emotionInput.setVisibility(View.VISIBLE);
            // position - 1 is the item index only when there is a leading placeholder.
            updateActionButtons(position - 1);
        } else {
            titleBar.setVisibility(View.INVISIBLE);
            emotionInput.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matches each page adapter's kissKey against the photo id; returns null if no page currently
     * in the pager shows that photo.
     */
    private PhotoDetailAdapter findPageAdapter(String photoId) {
        PhotoDetailAdapter target = null;
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            target = (PhotoDetailAdapter) ((ListView) pager.getChildAt(i))
                    .getAdapter();
            if (TextUtils.equals(photoId, target.kissKey)) {
                return target;
            }
        }

        return null;
    }

    /**
     * True only if the adapter is hosted by a pager child whose tag equals currentIndex; an
     * adapter not in the pager gives false.
     */
    private boolean isCurrentPage(PhotoDetailAdapter adapter) {
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            ListView list = (ListView) pager.getChildAt(i);
            if (list.getAdapter() == adapter) {
                return Integer.valueOf(currentIndex).equals(list.getTag());
            }
        }
        return false;
    }

    /**
     * Remembers the photo id so the result in onItemChanged can find its page even after the user
     * swipes; returns whatever sendModel returns.
     */
    boolean requestPhotoToken(String value) {
        tokenPhotoId = dataModel.getItem(getFlowPosition()).getMid();
        photoTokenModel.setIds(tokenPhotoId, value);
        return ModelMsgCenter.getInstance().sendModel(context, photoTokenModel);
    }

    void reportPhoto(String message) {
        reportModel.setFilter("msg", message);
        ModelMsgCenter.getInstance().sendModel(context, reportModel);
    }

    /**
     * Does nothing before onCreateView has looked up the menu views. position is an item index in
     * dataModel.
     */
    final void updateActionButtons(int position) {
        if (popupMenu == null || deleteSeparator == null
                || reportSeparator == null) {
            return;
        }

        // A null model or a missing item gives a null uid, which never equals the signed-in uid,
        // so the report entry is shown.
        String imgUid = dataModel == null ? null : dataModel.getItem(position) == null ? null
                : dataModel.getItem(position).getUid();
        // Exactly one of delete or report is offered: delete for the signed-in user's own photo,
        // report for anyone else's.
        if (dataModel != null && dataModel.getItem(position) != null
                && TextUtils.equals(imgUid, IdentityManager.getInstance(context).getUid())) {
            deleteSeparator.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
            reportSeparator.setVisibility(View.GONE);
        } else {
            deleteSeparator.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            reportSeparator.setVisibility(View.VISIBLE);
        }
    }

    void sendComment() {
        Activity activity = getActivity();
        // Without a valid identity the comment is not sent; the login screen opens instead. With
        // no activity attached, the check is skipped and sending proceeds.
        if (activity != null
                && !IdentityManager.getInstance((Context) activity).isValid()) {
            hideKeyboard();
            activity.startActivity(new Intent(activity, LoginEntryActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            // Removes newlines, carriage returns and tabs, so a multi-line comment is sent as a
            // single line.
            String text = commentInput.getText().toString().replaceAll("\n", "")
                    .replaceAll("\r", "").replaceAll("\t", "");
            // Checked twice: once on the raw text, and again after the reply prefix is removed, so
            // a comment holding only the prefix is also rejected.
            if (CommonUtils.isBlank(text)) {
                ToastQueue.showToastIfEnabled(this, R.string.empty_comment);
            } else {
                // strip the reply prefix before sending
                String content = (!TextUtils.isEmpty(replyPrefix)
                        && text.startsWith(replyPrefix) ? text.substring(replyPrefix.length())
                        : text).trim();
                if (CommonUtils.isBlank(content)) {
                    ToastQueue.showToastIfEnabled(this, R.string.empty_comment);
                } else {
                    // The comment goes to the photo at the current flow position; with no item
                    // there, nothing is sent and no toast is shown.
                    DisplayItem item = dataModel.getItem(getFlowPosition());
                    if (item != null) {
                        categoryModel.setParams(item.getMid(), content,
                                replyUid, replyNick);
                        ModelMsgCenter.getInstance().sendModel(context, categoryModel);
                    }
                }
            }
        }
    }

    @Override
    public final void onTabSelected() {
        // Both branches send action 2 for this fragment's tab; only the last argument differs.
        if (needsRefresh) {
            actionDispatcher.onAction(2, getTabIndex(),
                    null, REFRESH_FRAGMENT);
        } else {
            actionDispatcher.onAction(2, getTabIndex(),
                    null, null);
        }
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_PHOTO_FLOW;
    }

    @Override
    public final void refreshData() {
        // Puts every page back to default images: the header shows default_image centred inside,
        // the head picture default_head, and each visible row's rank image is cleared.
        if (pager != null) {
            PhotoDetailAdapter adapter;
            for (int i = 0, count = pager.getChildCount(); i < count; i++) {
                ListView list = (ListView) pager.getChildAt(i);

                adapter = (PhotoDetailAdapter) list.getAdapter();
                adapter.headerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                adapter.headerImageView
                        .setImageResource(R.drawable.default_image);
                if (adapter.headPicView != null) {
                    adapter.headPicView.setImageResource(R.drawable.default_head);
                }

                for (int j = 0, childCount = list.getChildCount(); j < childCount; j++) {
                    View view = list.getChildAt(j);
                    if (view != null) {
                        DetailItemHolder holder = (DetailItemHolder) view
                                .getTag();
                        if (holder.rankView != null) {
                            holder.rankView.setImageBitmap(null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void markNeedsReload() {
        // Sets the flag to false, the same value onCreate leaves it at.
        needsReload = false;
    }

    @Override
    protected final void reloadIfNeeded() {
        // Without a data model only the vote count request below is sent.
        if (dataModel != null) {
            // The handler returned by swapHandler is kept and given back to the model in onStop().
            // Model callbacks reach this fragment only between these two calls.
            Handler previous = dataModel.swapHandler(handler);
            // Storing the old handler only when it differs keeps a second call from replacing the
            // saved handler with this fragment's own.
            if (previous != handler) {
                pageHandler = previous;
            }
            if (pagerAdapter == null) {
                pagerAdapter = new DetailPagerAdapter(this);
                if (pager != null) {
                    pager.setAdapter(pagerAdapter);
                }
            }

            // The current item is set before the page-change listener is attached, so the jump to
            // initialIndex does not reach onPageChanged.
            if (pager != null) {
                pager.setCurrentItem(initialIndex);
                pagerAdapter.notifyDataSetChanged();
                pager.setOnPageChangeListener(pageChangeListener);
            }
        }

        // Sent on every reload, whether or not there is a data model.
        ModelMsgCenter.getInstance().sendNow(context, voteRemainModel);
    }

    @Override
    public final void onLoadDone() {
        // When loading ends with no more data while the trailing page is shown, the pager moves
        // back one step; with a placeholder and 10 items, currentIndex 11 moves the pager to 10,
        // the last photo.
        setLoadingVisible(false);
        setLoadingMore(false);
        if (!dataModel.hasMoreData()) {
            if (hasPlaceholder) {
                if (currentIndex == dataModel.getCount() + 1) {
                    pager.setCurrentItem(getFlowPosition());
                }
            } else {
                if (currentIndex == dataModel.getCount()) {
                    pager.setCurrentItem(getFlowPosition());
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // No container means no view is built.
        if (container == null) {
            return null;
        }

        // The layout is inflated only once; later calls reuse rootContainer and its listeners and
        // only run the base class's onCreateView.
        if (rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(
                    R.layout.fragment_pager, null, false);
            ImageButton imageButton = (ImageButton) rootContainer
                    .findViewById(R.id.title_button_left);
            imageButton.setImageResource(R.drawable.back_btn_selector);
            imageButton.setOnClickListener(this);

            moreButton = (ImageButton) rootContainer
                    .findViewById(R.id.title_button_right);
            moreButton.setImageResource(R.drawable.titlebar_icon_more);
            moreButton.setOnClickListener(this);

            if (pager == null) {
                titleBar = rootContainer.findViewById(R.id.title_bar);
                pager = (ViewPager) rootContainer.findViewById(R.id.pager);
                // Keeps one page on each side alive, the same neighbours onPageChanged saves
                // models for.
                pager.setOffscreenPageLimit(1);
                // No listener until reloadIfNeeded positions the pager.
                pager.setOnPageChangeListener(null);

                // chat container
                chatContainer = (ChatContainer) rootContainer
                        .findViewById(R.id.chat_container);
                chatContainer.setKeyboardListener(new PanelListener(this));

                // emotion input
                emotionInput = (EmotionInput) rootContainer
                        .findViewById(R.id.emotion_input);
                emotionInput.setButtonVisibility(0, 0);
                emotionInput.setButtonListener(5,
                        new ToggleClickListener(this));
                emotionInput.setFocusChangeListener(new FocusChangeListener(
                        this));
                emotionInput.setCommitText(R.string.reply_send);

                commentInput = emotionInput.getContentInput();
                commentInput.setHint(R.string.input_comment);
                int maxLength = context.getResources().getInteger(
                        R.integer.comments_max_lenght);
                CommonUtils.setMaxLength(commentInput, maxLength);

                // popup menu
                popupMenu = (LinearLayout) rootContainer
                        .findViewById(R.id.pd_pop_up);
                // Every direct child of the menu routes clicks to onClick.
                for (int i = 0, count = popupMenu.getChildCount(); i < count; i++) {
                    popupMenu.getChildAt(i).setOnClickListener(this);
                }

                // report & delete button visibility
                deleteSeparator = popupMenu
                        .findViewById(R.id.pd_delete_separator);
                deleteButton = popupMenu
                        .findViewById(R.id.pd_delete_photo_btn);
                reportButton = popupMenu.findViewById(R.id.pd_report_photo);
                reportSeparator = popupMenu
                        .findViewById(R.id.pd_report_separator);
                // Runs before any page change, so the menu starts out matching the initial item.
                updateActionButtons(getFlowPosition());

                screenWidth = DeviceInfo.getScreenWidth(context);

                // The guide overlay appears once per install, and only when the flow has a
                // placeholder. The preference is set before the guide is shown, so it will not
                // appear again even if the user leaves early.
                if (!PreferenceStore.getInstance(context).isPhotoFlow()
                        && hasPlaceholder) {
                    PreferenceStore.getInstance(context).setPhotoFlow();
                    View guideView = LayoutInflater.from(context).inflate(
                            R.layout.photo_flow_guide, null, false);
                    guideView.setOnTouchListener(new RemoveViewTouchListener(
                            this, guideView));
                    rootContainer.addView(guideView, new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                }

                kissDelegateSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.kiss_delegate_size);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Models are created only on the first call, so a second onCreate keeps the pending models
        // and their parameters.
        super.onCreate(savedInstanceState);

        if (categoryModel == null) {
            categoryModel = new CategoryModel(context, handler);
            likeModel = new LikeModel(context, handler);
            kissModel = new KissModel(context, handler);
            reportModel = new TypedListModel2(context, handler);
            photoTokenModel = new PhotoTokenModel(context, handler);
            followModel = new FollowModel(context, handler);
            voteRemainModel = new VoteRemainModel(context, handler);
            replyPrefix = context.getResources().getString(
                    R.string.reply_prefix);
            smallPadding = CommonUtils.dpToPx(context, 10);
        }

        // These flags are reset on every call, even when the models already exist.
        showLoading = false;
        needsReload = false;
        needsRefresh = false;
    }

    @Override
    public final void onResultEvent(RequestResult result) {
        // Successful report results show a toast. Follow results are dropped.
        // Everything else goes to the base class, after the keyboard is hidden on a server error.
        if (result.value instanceof TypedListModel2 && result.error == null) {
            ToastQueue.showToastIfEnabled(this, R.string.pd_report_success);
        } else if (result.value instanceof FollowModel) {
            // follow results need no handling here
        } else {
            if (result.error instanceof ServerException) {
                hideKeyboard();
            }
            super.onResultEvent(result);
        }
    }

    public final void setFlowItemController(BaseListModel<?, ?> controller,
            int flowIndex, boolean hasPlaceholder) {
        // A NiceListModel2 is wrapped in a new NiceListModel2 bound to this fragment's handler;
        // any other model is used as given and shared with its source.
        if (controller == null) {
            throw new IllegalArgumentException(
                    "Please set valid Controller for PhotoFlow");
        } else if (controller instanceof NiceListModel2) {
            dataModel = new NiceListModel2((NiceListModel2) controller,
                    context, handler);
        } else {
            dataModel = controller;
        }

        this.hasPlaceholder = hasPlaceholder;
        // Shifts past the leading placeholder: flowIndex 4 becomes pager index 5 when
        // hasPlaceholder is set, and stays 4 otherwise.
        if (this.hasPlaceholder) {
            this.initialIndex = flowIndex + 1;
            currentIndex = flowIndex + 1;
        } else {
            this.initialIndex = flowIndex;
            currentIndex = flowIndex;
        }

        // The listener is removed so that this jump does not trigger onPageChanged; reloadIfNeeded
        // attaches it again.
        if (pager != null) {
            pager.setCurrentItem(initialIndex);
            pager.setOnPageChangeListener(null);
        }

        // Receives the flow index, which is already an item index.
        updateActionButtons(flowIndex);
    }

    @Override
    public final void onItemUpdated(Object result) {
        // A photo detail result refreshes the header of the page showing that photo, if it is
        // still in the pager.
        if (result instanceof PhotoDetailModel) {
            String photoId = ((PhotoDetailModel) result).getPhotoId();
            String uid = ((PhotoDetailModel) result).getUid();

            PhotoDetailAdapter target = findPageAdapter(photoId);
            if (target != null) {
                target.bindHeaderData(uid, photoId);
            }

            // report & delete button visibility
            if (popupMenu == null || deleteSeparator == null
                    || reportSeparator == null) {
                return;
            }

            // Only the detail of the page on screen decides the menu.
            if (target == null || !isCurrentPage(target)) {
                return;
            }

            // Same choice as updateActionButtons, but based on the uid in the detail result rather
            // than the list item.
            if (TextUtils.equals(uid, IdentityManager.getInstance(context).getUid())) {
                deleteSeparator.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.GONE);
                reportSeparator.setVisibility(View.GONE);
            } else {
                deleteSeparator.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                reportButton.setVisibility(View.VISIBLE);
                reportSeparator.setVisibility(View.VISIBLE);
            }
        } else if(result == voteRemainModel) {
            // Any other update object is ignored.
            voteRemain = voteRemainModel.getRemain();
        }
    }

    /**
     * Rebinds the header only on the page on screen, and only if that page's owner is the given
     * uid, so a follow result for another user changes nothing.
     */
    public final void updateAdapter(String uid, boolean isSelftimer) {
        if (currentList != null) {
            PhotoDetailAdapter adapter = (PhotoDetailAdapter) currentList
                    .getAdapter();
            if (adapter != null
                    && TextUtils.equals(adapter.getOwnerId(), uid)) {
                adapter.bindHeader(isSelftimer);
            }
        }
    }

    @Override
    public final void onLoaded(boolean refresh, Object result) {
        // Reply list loads refresh just the page of that photo; any other load is the flow list
        // itself.
        if (result instanceof PhotoReplyListModel) {
            String kissKey = ((PhotoReplyListModel) result).getPhotoId();
            PhotoDetailAdapter adapter = findPageAdapter(kissKey);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            pagerAdapter.notifyDataSetChanged();
            setLoadingMore(false);
            // After a list load, the title bar and input are shown even if the last page change
            // had hidden them.
            titleBar.setVisibility(View.VISIBLE);
            emotionInput.setVisibility(View.VISIBLE);

            // Same step back from the trailing page as in onLoadDone.
            if (!dataModel.hasMoreData()) {
                if (currentIndex == (hasPlaceholder ? dataModel.getCount() + 1
                        : dataModel.getCount())) {
                    pager.setCurrentItem(getFlowPosition());
                }
            }
        }
    }

    @Override
    public final void onErrorLoad(Object error) {
        super.onErrorLoad(error);

        // Only a cancelled load schedules a retry. The pending runnable is removed in onStop().
        if (error instanceof CancelException) {
            needsRefresh = true;
            handler.post(refreshRunnable);
        }
    }

    @Override
    public final void onItemChanged(Object info) {
        // Each change type is matched by its model class; types not listed are ignored.
        if (info instanceof TypedListModel2) {
            ToastQueue.showToastIfEnabled(this, R.string.pd_report_success);
        } else if (info instanceof KissModel) {
            String imgKey = ((KissModel) info).getTargetId();
            int count = ((KissModel) info).getKissCount();

            PhotoDetailAdapter adapter = findPageAdapter(imgKey);
            if (adapter != null) {
                // Nothing happens if the photo's page has already left the pager.
                PhotoDetailAdapter.onKissAdded(adapter, imgKey, count);
            }
        } else if (info instanceof LikeModel) {
            ToastQueue.showToastIfEnabled(this, R.string.pd_delete_success);

            String rid = ((LikeModel) info).getMidValue();
            // removeById returns -1 when the id is not in the list, and then nothing else changes.
            int position = dataModel.removeById(rid);
            if (position != -1) {
                needsRefresh = true;
                // With a placeholder, 5 items and currentIndex 5, deleting item 4 leaves 4 items,
                // so currentIndex drops to 4. Deleting item 1 while at currentIndex 4 also drops
                // it to 3, so the same photo stays on screen.
                if (hasPlaceholder) {
                    if (position == getFlowPosition()) {
                        if (getFlowPosition() == dataModel.getCount()) {
                            currentIndex -= 1;
                        }
                    } else if (position < getFlowPosition()) {
                        currentIndex -= 1;
                    }

                    // Index 0 is the leading placeholder, so in that case the flow is left through
                    // onTabSelected instead.
                    if (currentIndex > 0) {
                        pager.setCurrentItem(currentIndex);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        onTabSelected();
                    }

                    // Renumbers every item after the removed one with its new position.
                    for (int i = position; i < dataModel.getCount(); i++) {
                        dataModel.getItem(i).setState(i);
                    }
                } else {
                    // Without a placeholder, any deletion leaves the flow.
                    onTabSelected();
                }
            }
        } else if (info instanceof CategoryModel) {
            ToastQueue.showToastIfEnabled(this, R.string.send_comment_success);
            hideKeyboard();
            clearCommentInput();

            // The result names the photo by its tag id, so the page found may differ from the one
            // on screen.
            String kissKey = ((CategoryModel) info).getTagId();
            PhotoDetailAdapter adapter = findPageAdapter(kissKey);
            if (adapter != null) {
                PhotoDetailAdapter.saveModels(adapter);
            }
        } else if (info instanceof PhotoTokenModel) {
            String replyId = ((PhotoTokenModel) info).getRid();
            // Looks up the page of the photo the reply was deleted from, since the page on screen
            // may have changed.
            PhotoDetailAdapter adapter = findPageAdapter(tokenPhotoId);
            if (adapter != null) {
                adapter.addComment(replyId);
            }
        } else if (info instanceof FollowModel) {
            // Reads the stored followModel, not the result object, to get the uid and follow
            // state.
            String uid = followModel.getFollowUid();
            updateAdapter(uid, followModel.isFollowing());
        }
    }

    @Override
    public final void onRefreshed(Object result) {
        // Only reply list refreshes are handled; other refresh results are ignored.
        if (result instanceof PhotoReplyListModel) {
            String photoId = ((PhotoReplyListModel) result).getPhotoId();
            PhotoDetailAdapter adapter = findPageAdapter(photoId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Opens the flow on item position of model (actions 101/111). */
    public final void showPhotos(BaseListModel<?, ?> model, int position, boolean hasPlaceholder) {
        setFlowItemController(model, position, hasPlaceholder);
    }

    /** A tag search reloads the feeds; the flow itself keeps its pages (see markNeedsReload). */
    public final void search(String tag, boolean isHotTag) {
        markNeedsReload();
    }

    public final void setFlowIndex(int index) {
        // Always adds one for the leading placeholder, so index 3 becomes pager index 4; it takes
        // effect on the next reloadIfNeeded.
        initialIndex = index + 1;
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        // Any click except the more button closes the popup menu first.
        if (R.id.title_button_right != viewId) {
            hidePopupMenu();
        }

        // While a refresh is pending without a placeholder, every button except back is ignored.
        if (needsRefresh && !hasPlaceholder) {
            if (viewId != R.id.title_button_left) {
                return;
            }
        }

        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.title_button_left:
                onTabSelected();
                break;
            case R.id.weixinbtn:
                hideView(v);
                ImageView imgView;
                String photoId = null;
                Bitmap bitmap = null;
                Object tag = v.getTag();
                // The share button's tag must be the photo's ImageView, whose own tag is the photo
                // id; the bitmap is taken from its drawable.
                if (tag != null && tag instanceof ImageView) {
                    imgView = (ImageView) tag;
                    Object imgTag = imgView.getTag();
                    if (imgTag != null && imgTag instanceof String) {
                        photoId = (String) imgTag;
                        Drawable d = imgView.getDrawable();
                        if (d instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) d).getBitmap();
                        }
                    }
                }
                if (bitmap == null) {
                    ToastQueue.showToast(R.string.pic_not_prapared);
                    break;
                }

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // Halves both sides until each is at most 300 and the area at most 20000:
                // 1080x1440 goes through 540x720, 270x360 and 135x180 (area 24300) to 67x90.
                while (width > 300 || height > 300 || width * height > 20000) {
                    width /= 2;
                    height /= 2;
                }

                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                final WeChatShare weChat = WeChatShare.getInstance(context);
                // With timeline support, the user picks a choice from a dialog; otherwise the
                // disk-cached file for the photo id and the scaled bitmap as JPEG bytes are shared
                // directly.
                if (weChat.isTimelineSupported()) {
                    if (activity != null) {
                        new AlertDialog.Builder(activity)
                                .setItems(
                                        R.array.share_weixin,
                                        new SaveImageClickListener(this,
                                                photoId, bitmap, weChat))
                                .create().show();
                    }
                } else {
                    File file = ImageLoader.getInstance().getDiskCache().get(photoId);
                    byte[] data = BitmapUtil.toJpegBytes(bitmap);
                    weChat.shareImage(file.getAbsolutePath(), data, 1);
                }
                break;
            case R.id.sinabtn:
                if (activity == null) {
                    break;
                }
                // The tag must be a string of the form "key-mid": the first part becomes a sized
                // image URL and the second is passed as mid.
                String[] sinaString = ((String) v.getTag()).split("-");
                hideView(v);
                String sinaUrl = ImageUrlCache.getInstance().getSizedUrl(
                        sinaString[0], imageSize,
                        "selftimerandroid_image");
                Intent sinaIntent = new Intent();
                sinaIntent.setClass(activity, ShareActivity.class);
                sinaIntent.putExtra("pic_url", sinaUrl);
                sinaIntent.putExtra("mid", sinaString[1]);
                sinaIntent.putExtra("wheretoshare", "sina");
                activity.startActivity(sinaIntent);
                break;
            case R.id.qqzonebtn:
                if (activity == null) {
                    break;
                }
                String[] qqzString = ((String) v.getTag()).split("-");
                hideView(v);
                String qqzUrl = ImageUrlCache.getInstance().getSizedUrl(
                        qqzString[0], imageSize,
                        "selftimerandroid_image");
                Intent qqzIntent = new Intent();
                qqzIntent.setClass(activity, ShareActivity.class);
                qqzIntent.putExtra("pic_url", qqzUrl);
                qqzIntent.putExtra("mid", qqzString[1]);
                qqzIntent.putExtra("wheretoshare", "qqzone");
                activity.startActivity(qqzIntent);
                break;
            case R.id.title_button_right:
                // Tapping the more button toggles the menu; showing swaps the icon to its
                // highlighted form.
                if (popupMenu.getVisibility() == View.VISIBLE) {
                    hidePopupMenu();
                } else {
                    if (popupMenu.getVisibility() != View.VISIBLE) {
                        moreButton
                                .setImageResource(R.drawable.titlebar_icon_more_hl);
                        if (showAnimation == null) {
                            // Grows from nothing to full size around the same pivot the hide
                            // animation uses; it is built once at first use.
                            showAnimation = new ScaleAnimation(0, 1.0f, 0,
                                    1.0f, popupMenu.getWidth()
                                            - CommonUtils.dpToPx(context, 19),
                                    0);
                            showAnimation.setDuration(200);
                            showAnimation.setInterpolator(context,
                                    android.R.anim.accelerate_interpolator);
                            showAnimation
                                    .setAnimationListener(new ShowAnimationListener(
                                            this));
                        }
                        popupMenu.setAnimation(null);
                        popupMenu.startAnimation(showAnimation);
                    }
                }
                break;
            case R.id.title_button_extra:
                openPopupPage();
                break;
            case R.id.pd_delete_photo_btn:
                // The delete dialog is built once and reused; showOnce is keyed by "deletePhoto".
                if (deleteDialog == null) {
                    deleteDialog = new DialogBuilder(activity)
                            .setMessage(R.string.pd_delete_photo_confirm)
                            .setPositiveButton(R.string.confirm,
                                    new DeleteConfirmListener(this))
                            .setNegativeButton(R.string.cancel, null).build();
                }
                deleteDialog.showOnce("deletePhoto");
                break;
            case R.id.pd_report_photo:
                // Reporting needs a connection; a new dialog is built each time.
                if (ConnectivityMonitor.getInstance(context).isOnline()) {
                    new DialogBuilder(getActivity())
                            .setMessage(
                                    context.getString(R.string.isreport))
                            .setTitle(context.getString(R.string.tip))
                            .setPositiveButton(
                                    context.getString(R.string.confirm),
                                    new DeleteItemClickListener(this))
                            .setNegativeButton(
                                    context.getString(R.string.cancel), null)
                            .build().showOnce("reportPhoto");
                } else {
                    ToastQueue.showToastIfEnabled(this, R.string.netork_no_conn);
                }
                break;
            case R.id.pd_download_pic:
                if (ConnectivityMonitor.getInstance(context).isOnline()) {
                    // Saves the photo at the current flow position under a name derived from its
                    // description.
                    DisplayItem targetItem = dataModel
                            .getItem(getFlowPosition());
                    if (targetItem == null) {
                        ToastQueue.showToastIfEnabled(this, R.string.img_download_fail);
                        break;
                    }
                    targetItem.getNickName();
                    String name = buildImageName(targetItem.getImgDescript());
                    File file = new File(
                            AppUrls.imageBaseUrl + name);
                    // If a file with that name already exists under the image directory, the
                    // download is skipped.
                    if (file.exists()) {
                        ToastQueue.showToastIfEnabled(this,
                                R.string.img_download_already);
                    } else {
                        // The image is loaded at screen width, and the shared save callback is
                        // told the file name just before the load.
                        String filePath = ImageUrlCache.getInstance()
                                .getSizedUrl(targetItem.getImgDescript(),
                                        screenWidth,
                                        "selftimerandroid_image");
                        saveCallback.fileName = targetItem.getImgDescript();
                        ImageLoader.getInstance().loadImage(filePath,
                                imageOptions, saveCallback);
                    }
                } else {
                    ToastQueue.showToastIfEnabled(this, R.string.network_fail);
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The page on screen becomes the one reloadIfNeeded returns to.
        initialIndex = currentIndex;
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Closes the menu, the keyboard and any unsent comment, and cancels a retry posted by
        // onErrorLoad.
        hidePopupMenu();
        hideKeyboard();
        clearCommentInput();

        handler.removeCallbacks(refreshRunnable);

        // Only the last page found by onPageChanged is refreshed and released; currentList is
        // cleared so that this is not repeated.
        if (currentList != null) {
            PhotoDetailAdapter adapter = (PhotoDetailAdapter) currentList
                    .getAdapter();
            adapter.refresh();
            PhotoDetailAdapter.stopAndRelease(adapter);
            currentList = null;
        }

        // Gives back the handler dataModel had before reloadIfNeeded, so later model callbacks
        // stop reaching this fragment.
        if (dataModel != null && pageHandler != null) {
            dataModel.swapHandler(pageHandler);
        }
    }
}
