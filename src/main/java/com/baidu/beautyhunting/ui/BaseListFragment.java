/*
 * Base class for list pages. It holds a list model and an optional single-item model, sends them
 * to ModelMsgCenter to load, and shows a full-page loading view and a list-footer loading-more
 * view while results arrive. Results come back as Messages through the WeakHandler made in
 * onCreate, and deliver routes them by msg.what to overridable hooks and stops the matching
 * progress animation. onCreateView adds the loading views to rootContainer, which must already be
 * set or nothing is added and null is returned. onResume posts a delayed message 20 that resumes
 * image loading and reloads, and onPause cancels it. The small listener classes keep a
 * back-reference to the fragment and reach into its package-visible fields.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BaseListModel;
import com.baidu.beautyhunting.model.BaseModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.json.COORDINATE;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.request.AbortException;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.MessageCallback;
import com.baidu.beautyhunting.util.MessageDispatcher;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeakHandler;
import com.baidu.beautyhunting.widget.DialogBuilder;

import java.util.ArrayList;

/**
 * 帖子展示 fragment 基类
 */
public abstract class BaseListFragment extends Fragment implements DataCallback,
        MessageCallback {
    protected static final String TAG = BaseListFragment.class.getSimpleName();

    static long lastActionTime = 0L;

    /**
     * false-无tabbar视图
     */
    private boolean useTabBar = true;
    /**
     * Index of the page to return to. It starts at DEFAULT_PAGE_TYPE and changes only through
     * setTabIndex, which refuses values below MIN_PAGE_TYPE or equal to this page's own type.
     * onTabSelected, getTabIndex, canGoBack and goBack read it.
     */
    private int pageType = BeautyHunting.DEFAULT_PAGE_TYPE; // 页面索引

    /**
     * 页面是否需重新加载数据,不完全准确，若未监听变化,需手动markNeedsReload
     */
    protected boolean needsReload = true;

    /**
     * 加载数据时是否显示loading视图
     */
    protected boolean showLoading = true;

    /**
     * Base context of the host activity, taken in onCreate and null before then. Model sends,
     * connectivity checks and resource lookups all pass it.
     */
    protected Context context;

    /**
     * 父级容器
     */
    protected ViewGroup rootContainer;

    /**
     * 列表MODEL
     */
    protected BaseListModel<?,?> dataModel;

    /**
     * Optional single-item model. When set it is sent again on every reloadIfNeeded and
     * reloadAndClear, whatever needsReload says.
     */
    protected BaseModel itemModel;

    /**
     * Set through setDispatcher. onTabSelected without a tab bar and brand-tag clicks call it
     * directly, so it must be set before either path runs.
     */
    protected FragmentActionCallback actionDispatcher;

    /**
     * Full-page loading view. It is inflated once in onCreateView and kept across view
     * re-creation; while it is null, setLoadingVisible does nothing.
     */
    protected View loadingView;

    /**
     * 首次加载动画过程
     */
    private AnimationDrawable loadingAnimation;

    /**
     * 加载更多提示文字
     */
    private TextView loadingMoreText;

    private ImageView loadingMoreIcon;

    /**
     * 加载更多动画
     */
    private AnimationDrawable loadingMoreAnimation;

    View attachedView;

    /**
     * Set in onCreate to 1.5 times the switch_bar_height dimension. For example, 48 px gives 72
     * px.
     */
    int switchBarHeight;

    /**
     * Pixel size of 18 dp as computed by CommonUtils.dpToPx in onCreate.
     */
    int smallPadding;

    /**
     * 滑动控件尾部，加载更多项
     */
    protected View loadingMoreView;

    /**
     * Screen width in pixels from DeviceInfo, set in onCreate. halfScreenWidth and
     * quarterScreenWidth are its integer half and quarter, e.g. 1080 gives 540 and 270.
     */
    public int screenWidth;

    /**
     * fillBrandTags uses this as its split: a tag whose x is past it gets its label on the left of
     * the point.
     */
    public int halfScreenWidth;

    public int quarterScreenWidth;

    /**
     * 点赞头像柱状排列，计算出的数量
     */
    public int columnCount;

    /**
     * Built from the base context in onCreate; fillBrandTags inflates brand tags with it.
     */
    public LayoutInflater inflater;

    /**
     * 消息处理 handler
     */
    protected WeakHandler handler;

    /**
     * Set true when the page transition ends, or at once when there is none. Reset to false in
     * onCreate.
     */
    boolean animationFinished = false;

    /**
     * Private and only read by isToastEnabled; nothing in this class changes it from true.
     */
    private boolean visible = true;

    /**
     * Set by onLoadMoreError when the footer turns into a retry button. The next setLoadingMore
     * clears it and restores the icon, text and click handler before showing or hiding the footer.
     */
    private boolean loadMoreFailed = false;

    int loadCount = 0;

    int retryCount = 0;

    int pendingScrollPos = -1;

    int scrollCount = 0;

    /**
     * 分页计数器
     */
    protected int pageNumber = 1;

    /**
     * 上次显示品牌标签时的首个可见位置
     */
    protected int lastFirstVisibleItem = -1;

    /**
     * 滚动时为首个可见条目显示品牌标签
     */
    protected AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    protected AbsListView.OnScrollListener scrollStateListener = new PageScrollListener(this);

    /**
     * Pauses image loading during a fling only (pauseOnScroll false, pauseOnFling true) and
     * forwards scroll events to a LoadMoreScrollListener2.
     */
    protected PauseOnScrollListener imageLoaderHelper = new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new LoadMoreScrollListener2(this));

    protected com.handmark.pulltorefresh.library.i refreshListener = new PullRefreshListener(this);

    protected ImageLoadListener imageFolder = new ImageLoadListener(this,"selftimerandroid_image");

    protected ImageLoadListener headFolder = new ImageLoadListener(this,"selftimerandroid_head");

    protected com.handmark.pulltorefresh.library.extras.b_2<ScrollView> scrollViewRefresher = new com.handmark.pulltorefresh.library.extras.b_2<>(new UpdateTimeLabelA(this));

    protected com.handmark.pulltorefresh.library.extras.b_2<ListView> listViewRefresher = new com.handmark.pulltorefresh.library.extras.b_2<>(new UpdateTimeLabelB(this));

    protected com.handmark.pulltorefresh.library.extras.b_2<GridView> gridViewRefresher = new com.handmark.pulltorefresh.library.extras.b_2<>(new UpdateTimeLabelC(this));

    protected com.handmark.pulltorefresh.library.k<ListView> listRefreshListener = new ListRefreshListener(this);

    protected com.handmark.pulltorefresh.library.k<GridView> gridRefreshListener = new GridRefreshListener(this);

    protected com.handmark.pulltorefresh.library.k<ScrollView> scrollRefreshListener = new ScrollRefreshListener(this);

    /**
     * Every option set caches in memory and on disk and decodes with power-of-two subsampling.
     * They differ only in the loading placeholder, the failure image and the displayer.
     */
    protected DisplayImageOptions headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_head).build();

    protected DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_head).build();

    /**
     * Same as headOptions, but drawn through CircleBitmapDisplayer so avatars appear round.
     */
    protected DisplayImageOptions roundedHeadOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_head).displayer(new CircleBitmapDisplayer()).build();

    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image).build();

    protected DisplayImageOptions plainImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image).build();

    /**
     * Has no placeholder and no failure image. resetViewBeforeLoading clears the view first, so a
     * recycled view does not keep showing its previous image.
     */
    protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true).build();

    RelativeLayout.LayoutParams loadingLayoutParams = null;

    protected ImageLoader imageLoader;

    /**
     * The default constructor keeps the tab bar on.
     */
    protected BaseListFragment() {
        useTabBar = true;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Passing false makes onResume hide the tab bar and onTabSelected send action 2 instead of
     * refreshing the bar.
     */
    protected BaseListFragment(boolean useTabBar) {
        this.useTabBar = useTabBar;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * 控制进度动画开关
     */
    protected static void toggleAnimation(AnimationDrawable ad, boolean start) {
        // A null drawable is ignored. Start is skipped when the drawable is already running, so
        // the frame sequence does not restart, while stop is always issued.
        if (ad != null) {
            if (start) {
                if (!ad.isRunning()) {
                    ad.start();
                }
            } else {
                ad.stop();
            }
        }
    }

    /**
     * 错误提示统一处理
     */
    private void showError(Exception e) {
        // Null errors and AbortException are dropped silently. A ServerException's text goes into
        // the relogin dialog, falling back to pd_login_request when empty. Any other error becomes
        // a toast.
        Activity activity = getActivity();
        if (e != null && activity != null && !(e instanceof AbortException)) {
            //如果主动中止了,则不显示错误
            String error = e.getMessage();
            if (e instanceof ServerException){
                error = TextUtils.isEmpty(error) ? activity.getString(R.string.pd_login_request) : error;
                showErrorMessage(error);
            } else if (!(e instanceof AbortException)) {
                // A BaseRequestException keeps its own non-empty message. Anything else, or an
                // empty message, becomes netork_no_conn when ConnectivityMonitor reports offline
                // and network_fail otherwise. For example, an IOException while online gives
                // network_fail, and a BaseRequestException with message "x" gives "x" whatever the
                // connectivity.
                error = TextUtils.isEmpty(error) || !(e instanceof BaseRequestException) ? !ConnectivityMonitor
                        .getInstance(this.context).isOnline() ? activity.getString(R.string
                        .netork_no_conn) : activity.getString(R.string.network_fail) : error;
                if (!TextUtils.isEmpty(error)) {
                    ToastQueue.enqueueToast(error);
                }
            }
        }
    }

    public void onTabSelected() {
        // Does nothing once detached. With a tab bar and a BeautyHunting host it refreshes the tab
        // bar; without a tab bar it sends action 2 with this page's return index.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (useTabBar) {
                if (activity instanceof BeautyHunting) {
                    BeautyHunting hunting = (BeautyHunting) activity;
                    hunting.getTabBar().refresh();
                }
            } else {
                actionDispatcher.onAction(2,
                        pageType, null, null);
            }
        }
    }

    /**
     * 子类必须实现
     */
    public abstract int getPageType();

    /**
     * recycle calls this first, before the list is cleared and the views are removed.
     */
    public abstract void refreshData();

    /**
     * 创建视图时调用,子类可重写
     */
    public void initView() {
    }

    /**
     * 标记页面需刷新
     */
    public void markNeedsReload() {
        this.needsReload = true;
    }

    public void onShown() {
    }

    protected void reloadIfNeeded() {
        // itemModel is always sent again. dataModel is sent only when it is empty or marked for
        // reload, and only then does the loading view follow showLoading. needsReload is cleared
        // in every case, so a mark is used up even when there is no dataModel.
        if (itemModel != null) {
            ModelMsgCenter.getInstance().sendNow(context, itemModel);
        }
        if (dataModel != null) {
            if (0 == dataModel.getCount() || needsReload) {
                ModelMsgCenter.getInstance().sendNow(context, dataModel);
                setLoadingVisible(showLoading);
            }
        }
        this.needsReload = false;
    }

    /**
     * 加载完成:提示并隐藏加载视图
     */
    public void onLoadDone() {
        // Reached through message 4. Subclasses may override it; deliver stops both animations
        // afterwards anyway.
        ToastQueue.showToastIfEnabled(this, R.string.load_data_done);
        setLoadingVisible(false);
        setLoadingMore(false);
    }

    @Override
    public final boolean isAvailable() {
        // True while the fragment is added and not detached.
        return isAdded() && !isDetached();
    }

    /**
     * ScrollListener calls this on every scroll state change, not only when scrolling goes idle.
     */
    public void onScrollIdle() {
    }

    public void onScrollStart() {
    }

    /**
     * Requests the next page through sendPagedModel, while reloads use sendNow. The footer's retry
     * text calls this.
     */
    protected final void retryLoad() {
        if (dataModel != null) {
            ModelMsgCenter.getInstance().sendPagedModel(context, dataModel);
        }
    }

    /**
     * 数据加载完毕:提示并隐藏加载视图
     */
    public final void onDataFinished() {
        // Same steps as onLoadDone, but this version cannot be overridden.
        ToastQueue.showToastIfEnabled(this, R.string.load_data_done);
        setLoadingVisible(false);
        setLoadingMore(false);
    }

    public final void gotoLogin() {
        // overridePendingTransition follows startActivity, so the slide transition applies to the
        // login screen being opened.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginEntryActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Toasts are shown while the page is visible.
     */
    public final boolean isToastEnabled() {
        return visible;
    }

    public final boolean isAnimationFinished() {
        return animationFinished;
    }

    /**
     * 是否使用TabBar
     */
    public final boolean isUseTabBar() {
        return useTabBar;
    }

    /**
     * 获得当前所属TAB INDEX
     */
    public final int getTabIndex() {
        return pageType;
    }

    public final FragmentActionCallback getDispatcher() {
        return actionDispatcher;
    }

    public void onFirstShow() {
    }

    /**
     * 清空页面内容
     */
    public void recycle() {
        // refreshData runs first, then the list data is cleared and every child of the root view
        // is removed, so the page stays blank until its views are rebuilt.
        refreshData();
        View v = getView();
        if(dataModel!=null)
            dataModel.clearList();
        if (v != null && v instanceof ViewGroup) {
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootContainer is reused across view re-creation, so it is detached from any old parent
        // first; a view can have only one parent.
        if (rootContainer != null) {
            if (rootContainer.getParent() != null) {
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
            }
            // The loading views are added only when loading_progress is not yet inside the
            // container, so a reused container does not get them twice. The loading view fills the
            // space below title_bar.
            if (rootContainer.findViewById(R.id.loading_progress) == null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
                // The views are inflated once and kept with their animation drawables.
                // loadingMoreView is only inflated here and is not added to rootContainer.
                if (loadingView == null) {
                    loadingView = inflater
                            .inflate(R.layout.loading_layout, null, false);
                    loadingAnimation = (AnimationDrawable) loadingView.findViewById(
                            R.id.progress).getBackground();
                }
                loadingView.setLayoutParams(lp);
                rootContainer.addView(loadingView);

                if (loadingMoreView == null) {
                    loadingMoreView = inflater.inflate(R.layout.loading_more, null,
                            false);
                    loadingMoreText = (TextView) loadingMoreView
                            .findViewById(R.id.loading_more_tips);
                    loadingMoreIcon = (ImageView) loadingMoreView
                            .findViewById(R.id.progress);
                    loadingMoreAnimation = (AnimationDrawable) loadingMoreIcon
                            .getBackground();
                }
            }
        }
        // initView runs after the loading views exist, so subclasses can use them.
        initView();
        return rootContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity().getBaseContext();
        this.screenWidth = DeviceInfo.getScreenWidth(this.context);
        this.halfScreenWidth = screenWidth / 2;
        this.quarterScreenWidth = screenWidth / 4;
        // Number of like icons that fit across the screen, minus one. For example, 1080 px over a
        // 90 px icon width gives 12 - 1 = 11; the cast drops any fraction.
        this.columnCount = (int) (screenWidth / this.context
                .getResources().getDimension(R.dimen.like_icon_width)) - 1;
        this.inflater = LayoutInflater.from(this.context);
        switchBarHeight = (int) (this.context.getResources().getDimension(
                R.dimen.switch_bar_height) * 1.5f);
        this.smallPadding = CommonUtils.dpToPx(this.context, 18.0F);
        this.animationFinished = false;
        // The existing handler is kept when hasTarget reports true. Otherwise a new
        // MessageDispatcher with this fragment as its callback supplies one, and its messages come
        // back through deliver.
        if (this.handler == null || !this.handler.hasTarget()) {
            this.handler = new MessageDispatcher(this).getHandler();
        }
    }

    @Override
    public void deliver(Message msg) {
        // Codes: 1 error, 2 refreshed, 3 load-more error, 4 done, 5 page loaded (arg2 == 1 is
        // passed as onLoaded's flag), 6 item updated, 7 load error, 8 item changed, 9 request
        // result, 10 show footer, 20 resume and reload. Unknown codes are ignored. Cases 1 to 5
        // stop their progress animation after the hook runs.
        switch (msg.what) {
            case 1:
                onErrorResult(msg.obj);
                toggleAnimation(loadingAnimation, false);
                break;
            case 2:
                onRefreshed(msg.obj);
                toggleAnimation(loadingAnimation, false);
                break;
            case 3:
                onLoadMoreError(msg.obj);
                toggleAnimation(loadingMoreAnimation, false);
                break;
            case 4:
                onLoadDone();
                this.toggleAnimation(loadingAnimation, false);
                this.toggleAnimation(loadingMoreAnimation, false);
                break;
            case 5:
                onLoaded(msg.arg2 == 1, msg.obj);
                toggleAnimation(loadingMoreAnimation, false);
                break;
            case 6:
                onItemUpdated(msg.obj);
                break;
            case 7:
                onErrorLoad(msg.obj);
                break;
            case 8:
                onItemChanged(msg.obj);
                break;
            case 9:
                onResultEvent((RequestResult) msg.obj);
                break;
            case 10:
                setLoadingMore(true);
                break;
            // Posted by onResume with a 300 ms delay and removed in onPause, so the reload only runs if the
            // page is still shown.
            case 20:
                // Resumes the ImageLoader, which imageLoaderHelper may have left paused by a
                // fling, before the reload starts.
                ImageLoader.getInstance().resume();
                reloadIfNeeded();
                break;
            default:
                break;
        }
    }

    public final void setDispatcher(FragmentActionCallback dispatcher) {
        this.actionDispatcher = dispatcher;
    }

    /**
     * 显示请求结果中的错误
     */
    public void onResultEvent(RequestResult result) {
        // result must be non-null; showError ignores a null error.
        Exception error = result.error;
        showError(error);
    }

    protected final void fillBrandTags(NiceBrandViewHolder item) {
        // photoView's tag_second holds the brand tag list and tag_third says whether the tags are
        // shown. When they are not shown, each tag is scaled from image pixels to screen pixels
        // and placed with a pulsing dot. When they are shown, they are removed, so two calls
        // toggle them.
        if (item != null) {
            @SuppressWarnings("unchecked")
            ArrayList<COORDINATE> tags = (ArrayList<COORDINATE>) item.photoView.getTag(R.id.tag_second);
            boolean showed = (Boolean) item.photoView.getTag(R.id.tag_third);
            if (!showed) {
                item.tagContainer.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    View brandTag = inflater.inflate(R.layout.brand_tag, null);
                    // x is scaled by screen width and y by displayed height, multiplying first so
                    // integer division loses less. For example, w 300 on a 600-px-wide image on a
                    // 1080 screen gives 540, and h 200 on an 800-high image shown 1440 high gives
                    // 360.
                    int xpos = screenWidth * tags.get(i).w.intValue() / item.imageWidth;
                    int ypos = item.displayHeight * tags.get(i).h.intValue() / item.imageHeight;
                    // Past the middle the label goes on the left of the point. xpos 540 on a 1080
                    // screen is not past 540, so its label goes on the right.
                    if (xpos > halfScreenWidth) {
                        TextView name = (TextView) brandTag
                                .findViewById(R.id.name_left);
                        name.setVisibility(View.VISIBLE);
                        name.setText(tags.get(i).b.cname);
                        AnimationDrawable tagAnim = (AnimationDrawable) ((ImageView) brandTag
                                .findViewById(R.id.brand_point))
                                .getBackground();
                        // Stopping before starting restarts the pulse from its first frame, even
                        // if it was already running.
                        tagAnim.stop();
                        tagAnim.start();
                        item.tagContainer.addView(brandTag);
                        // 标签在左侧时按文字宽度左移
                        name.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // The label is measured with unspecified specs before layout to get its
                        // natural width, and the tag is moved left by that width so the label ends
                        // at the point.
                        int width = name.getMeasuredWidth();
                        // tagContainer must be a RelativeLayout. addView gives the tag that
                        // container's default layout params, and they are cast here.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandTag
                                .getLayoutParams();
                        lp.leftMargin = xpos - width;
                        lp.topMargin = ypos;
                        brandTag.setLayoutParams(lp);
                        brandTag.invalidate();
                    } else {
                        TextView name = (TextView) brandTag
                                .findViewById(R.id.name_right);
                        name.setVisibility(View.VISIBLE);
                        name.setText(tags.get(i).b.cname);
                        AnimationDrawable tagAnim = (AnimationDrawable) ((ImageView) brandTag
                                .findViewById(R.id.brand_point))
                                .getBackground();
                        tagAnim.stop();
                        tagAnim.start();
                        item.tagContainer.addView(brandTag);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandTag
                                .getLayoutParams();
                        lp.leftMargin = xpos;
                        lp.topMargin = ypos;
                        brandTag.setLayoutParams(lp);
                    }

                    // On the brand page the tags are not clickable. Elsewhere each tag carries
                    // "brand:" plus its id and its name for BrandTagClickListener.
                    if (getPageType() != BeautyHunting.BRAND_PAGE_TYPE) {
                        brandTag.setTag(R.id.tag_first, "brand:" + tags.get(i).b.brand_id);
                        brandTag.setTag(R.id.tag_second, tags.get(i).b.cname);
                        brandTag.setOnClickListener(new BrandTagClickListener(this));
                    }
                }
                // The tags are marked shown before the hide task is posted, because that task
                // checks this flag.
                item.photoView.setTag(R.id.tag_third, true);
                // Tags stay for 2 s plus 300 ms for each tag beyond two. For example, 5 tags give
                // 2000 + 3 × 300 = 2900 ms, while 0 to 2 tags give 2000 ms.
                int length = tags.size() - 2 > 0 ? tags.size() - 2 : 0;
                handler.postDelayed(new HideBrandTagsTask(this, item), 2000 + length * 300);
            } else {
                item.tagContainer.removeAllViews();
            }
        } else {
            Log.e(TAG, "holder is null");
        }
    }

    /**
     * Every image uses headFolder as its loading listener, whatever options are passed.
     */
    public final void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(imageUrl, imageView, options, headFolder);
    }

    public void setLoadingMore(boolean show) {
        // Nothing happens before onCreateView inflates the footer. A failed footer is first
        // restored to its normal icon and text with no click handler; then it is either shown with
        // a running animation or stopped and hidden.
        if (loadingMoreView != null) {
            if (loadMoreFailed) {
                loadMoreFailed = false;
                loadingMoreIcon.setVisibility(View.VISIBLE);
                loadingMoreText.setText(R.string.loading_more_tips);
                loadingMoreText.setOnClickListener(null);
            }
            if (show) {
                loadingMoreView.setVisibility(View.VISIBLE);
                toggleAnimation(loadingMoreAnimation, true);
            } else {
                toggleAnimation(loadingMoreAnimation, false);
                loadingMoreView.setVisibility(View.GONE);
            }
        }
    }

    public void onRefreshHook() {
    }

    @Override
    public final Animation onCreateAnimation(int transitType, boolean enter, int transit) {
        Activity activity = getActivity();
        // transit 0 means no animation, so the page is marked finished and the host is told at
        // once. Returning null leaves the transition to the framework. Otherwise transit is loaded
        // as an animation resource, and AnimationEndListener does the same marking when it ends.
        // The host must be a BeautyHunting.
        if (transit == 0) {
            //无新页面animation,则提前回调
            this.animationFinished = true;
            BeautyHunting hunting = ((BeautyHunting) activity);
            hunting.onPageAnimationEnd();
            return null;
        }
        Animation anim = AnimationUtils.loadAnimation(activity, transit);
        if (anim != null) {
            anim.setAnimationListener(new AnimationEndListener(this));
        }
        return anim;
    }

    /**
     * Reached through message 7. It hides the loading view and shows an error only when the object
     * is an Exception.
     */
    public void onErrorLoad(Object o) {
        setLoadingVisible(false);
        if (o instanceof Exception) {
            showError((Exception) o);
        }
    }

    /**
     * Server errors reach the user through here; a subclass can override it to show them another
     * way.
     */
    public void showErrorMessage(String msg) {
        showReloginDialog(msg);
    }

    public final void setLoadingVisible(boolean show) {
        // The animation is stopped before the view is hidden, so a hidden drawable is not left
        // running.
        if (loadingView != null) {
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
                toggleAnimation(loadingAnimation, true);
            } else {
                toggleAnimation(loadingAnimation, false);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty message falls back to getTag(). The dialog cannot be cancelled, so the user must pick OK
     * (login) or cancel (logout).
     */
    protected final void showReloginDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getTag();
        }
        new DialogBuilder(getActivity()).setNotCancelable()
                .setMessage(message)
                .setPositiveButton(R.string.relogin_ok, new ReloginOkListener(this))
                .setNegativeButton(R.string.relogin_cancel, new ReloginCancelListener(this))
                .build().showOnce("relogin");
    }

    public final boolean ensureLogin(int textId) {
        // Returns whether the identity is valid. When it is not, textId is toasted and login
        // opens, so callers can return at once on false.
        boolean valid = IdentityManager.getInstance(this.context).isValid();
        if (!valid) {
            ToastQueue.showToastIfEnabled(this, textId);
            gotoLogin();
        }
        return valid;
    }

    protected boolean reloadAndClear(boolean showAnimation) {
        // Unlike reloadIfNeeded, this always sends dataModel again. The loading view shows only
        // when asked for and when sendNow reports success. It returns false when there is no
        // dataModel, and needsReload is cleared either way.
        boolean success = false;
        if (itemModel != null) {
            ModelMsgCenter.getInstance().sendNow(context, itemModel);
        }
        if (dataModel != null) {
            success = ModelMsgCenter.getInstance().sendNow(context, dataModel);
            setLoadingVisible(showAnimation && success);
        }
        needsReload = false;
        return success;
    }


    public final void openPage(int tabIndex) {
        // Login is checked before connectivity, so a logged-out user goes to login even when
        // offline. An online user with a BeautyHunting host gets the tab opened.
        boolean valid = IdentityManager.getInstance(context).isValid();
        if (!valid) {
            gotoLogin();
        } else {
            boolean isOnline = ConnectivityMonitor.getInstance(this.context).isOnline();
            if (!isOnline) {
                ToastQueue.showToast(R.string.netork_no_conn);
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof BeautyHunting) {
                        BeautyHunting host = (BeautyHunting) activity;
                        host.openTab(tabIndex);
                    }
                }
            }
        }
    }

    /**
     * 设置是否使用tab
     */
    public final void setUseTabBar(boolean value) {
        // Updates the host's tab bar at once when attached; onResume applies the value again each
        // time the page resumes.
        this.useTabBar = value;
        BeautyHunting hunting = ((BeautyHunting) getActivity());
        if (hunting != null) {
            hunting.getTabBar().setShown(this.useTabBar);
        }
    }

    public final void setTabIndex(int tabIndex) {
        // Values below MIN_PAGE_TYPE or equal to this page's own type are ignored, so the return
        // page is never set to this page here.
        if (tabIndex >= BeautyHunting.MIN_PAGE_TYPE
                && tabIndex != this.getPageType()) {
            this.pageType = tabIndex;
        }
    }

    /**
     * Reached through message 1, while onErrorLoad is message 7, so subclasses can handle the two
     * differently.
     */
    public void onErrorResult(Object o) {
        setLoadingVisible(false);
        if (o instanceof Exception) {
            showError((Exception) o);
        }
    }

    public void onLoadMoreError(Object o) {
        // An abort just hides the footer. Any other error, once the footer exists, turns it into a
        // retry button: the icon is hidden, the fail text is shown and a click calls retryLoad.
        // loadMoreFailed makes the next setLoadingMore undo this.
        if ((!(o instanceof AbortException)) && loadingMoreView != null) {
            loadMoreFailed = true;
            toggleAnimation(loadingMoreAnimation, false);
            loadingMoreView.setVisibility(View.VISIBLE);
            loadingMoreIcon.setVisibility(View.GONE);
            loadingMoreText.setText(R.string.loading_more_fail_tips);
            loadingMoreText.setOnClickListener(new RetryLoadClickListener(this));
        } else {
            setLoadingMore(false);
        }
    }

    /**
     * Only for a BeautyHunting host. Any pending message 20 is removed before a new one is posted,
     * so quick repeats reload once. The handler comes from onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity instanceof BeautyHunting) {
            BeautyHunting hunting = (BeautyHunting) activity;
            // Applies this page's tab bar choice each time it resumes.
            hunting.getTabBar().setShown(useTabBar);
            handler.removeMessages(20);
            handler.sendEmptyMessageDelayed(20, 300L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeMessages(20);
        // Hides both loading views and stops their animations, so nothing keeps running while the
        // page is paused.
        this.setLoadingVisible(false);
        this.setLoadingMore(false);
        CommonUtils.hideSoftKeyboard(getActivity());
    }

    // -- members added for callers (insert new members right below this line) --

    /**
     * True while the page keeps a return page other than itself (see setTabIndex).
     */
    public boolean canGoBack() {
        return pageType >= BeautyHunting.MIN_PAGE_TYPE && pageType != getPageType();
    }

    /**
     * Shows the return page. Hosts other than BeautyHunting are ignored.
     */
    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BeautyHunting) {
            ((BeautyHunting) activity).showFragment(pageType, com.baidu.beautyhunting.TransitionType.LEFT_TO_RIGHT);
        }
    }

    /**
     * The menu is about to cover the page, so the soft keyboard is hidden.
     */
    public void onMenuOpened() {
        CommonUtils.hideSoftKeyboard(getActivity());
    }

    /**
     * True once dataModel holds a first page; a page without a dataModel counts as loaded.
     */
    public boolean isLoaded() {
        return dataModel == null || dataModel.isLoaded();
    }

    /**
     * Sends the models again, as reloadIfNeeded does for a page marked for reload.
     */
    public void reload() {
        // Marking first forces dataModel to be sent again even when it already has items.
        markNeedsReload();
        reloadIfNeeded();
    }

    /**
     * Loads the list again after its content changed, without the loading view.
     */
    public void refreshContent() {
        reloadAndClear(false);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls onHide or onReset.
     */
    public void onHide() {
    }

    public void onReset() {
    }
}
