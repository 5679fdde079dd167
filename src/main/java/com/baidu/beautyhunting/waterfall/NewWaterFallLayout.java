/*
 * Lays out wall items as a multi-column waterfall inside a parent WaterFallScrollView, keeping
 * views only for a sliding window of cells near the viewport. setData gives each item an absolute
 * position in the shortest column. fillVisibleCells and appendNextCell then inflate or rebind
 * views as positions enter the window and recycle those that leave it. While the parent scrolls,
 * RefreshHandler calls checkScroll every 50 ms; checkScroll moves the window, checks whether the
 * footer should call LoadListener.onLoadMore, and refreshes idle cells. Pull state is shared with
 * PullTouchListener through pullStartY and pullDistance and drawn by shifting the canvas in
 * onDraw.
 */
package com.baidu.beautyhunting.waterfall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.Styleable;
import com.baidu.beautyhunting.model.BaseWallItem;
import com.baidu.beautyhunting.model.WallItem;
import com.baidu.beautyhunting.util.ToastQueue;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * @description: 瀑布流布局
 *
 */

public class NewWaterFallLayout extends LinearLayout {

    public static final String TAG = NewWaterFallLayout.class.getSimpleName();

    // 瀑布流列数, 默认两列
    private int columnCount;
    // 是否可以触摸滑动刷新
    private boolean pullEnabled;
    private boolean recycled;
    // 可见范围外预加载距离的系数 (乘以400)
    public static float scale = -1.0F;
    public static int presetValue = -1;
    // 单个cell的信息区域的高度
    private int cellHeight = 0;
    // cell的padding
    private int cellPadding = 0;
    // 每个cell的宽度
    private int cellWidth = 0;
    // cell之间列间隔
    private float columnGap;
    // 正在填充可见cell
    private boolean isRelayouting = false;
    
    // 下拉刷新头部
    RefreshHeader pullRefresher;

    // 加载更多容器
    private LinearLayout loadMoreView;

    // 瀑布流主体
    AbsoluteLayout cellContainer;

    // 加载更多文案
    private TextView loadMoreTips;
    // 加载更多的loading图标
    ImageView progressImage;
    // 加载动画
    Animation loadingAnimation;
    // 加载更多回调
    LoadListener loadListener;

    /**
     * Animation stage: StateAnimationListener sets 2 on start and 3 on end, and
     * ResetAnimationListener sets 4 on start and 1 on end; checkScroll and startPullAnimation read
     * it.
     */
    int animState = 1;
    /**
     * Scroll offset at the last step of more than 30 px seen by checkScroll, tracked apart from
     * lastScrollY, which follows 3 px steps.
     */
    private int lastCheckedScrollY;
    private long lastCheckTime;
    /**
     * Scroll offset at the last checkScroll move of more than 3 px; visibility, load-more and
     * restoreScroll use it instead of the live offset.
     */
    int lastScrollY = 0;
    /**
     * setData stores the caller's list itself, so items appended to it later get positions on the
     * next setData call.
     */
    ArrayList<? extends BaseWallItem> dataList = new ArrayList<BaseWallItem>();
    
    // 滚动检查handler
    Handler scrollHandler;
    // 顶部header view
    private View headerView;
    // 上一次检查的是否需要加载更多
    private boolean isLoadMoreShown = false;
    // 上次加载更多失败flag
    private boolean loadMoreFailed = false;
    // 为true时滚动到底部会继续加载更多
    private boolean isLoadComplete = false;
    // 是否已提示数据加载完毕
    private boolean hasShownDoneTip = false;
    private int parentHeight = 0;
    /**
     * Added to each cell top in getVisibilityState to account for the header placed above the cell
     * container.
     */
    private int headerViewHeight = 0;
    /**
     * True when onDraw saved and shifted the canvas; dispatchDraw restores it once the children
     * are drawn.
     */
    boolean isClipped = false;

    /**
     * Finger travel since pullStartY, written by PullTouchListener; onDraw moves the content down
     * by half of it.
     */
    float pullDistance = 0f;
    float pullStartY = -1f;

    /**
     * One empty placeholder per column; setData sizes it to the column's height so the
     * AbsoluteLayout measures tall enough for every position, even those without a view.
     */
    private LinearLayout mdf_layout[];
    
    /**
     * Casts the parent to ScrollView and WaterFallScrollView, so this layout must be a
     * WaterFallScrollView's direct child; the pull touch listener is installed only if pullEnabled
     * is already true when attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pullEnabled == true) {
        	//设置父类的触摸监听
            ((ScrollView) (getParent()))
                    .setOnTouchListener(new PullTouchListener(this));
        }
        // 父ScrollView的滚动状态监听
        ((WaterFallScrollView) (getParent()))
                .setScrollListener(new LayoutScrollListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        if (pullRefresher != null) {
            pullRefresher.stopAnimation();
        }
        super.onDetachedFromWindow();
    }

    public NewWaterFallLayout(Context context) {
        super(context);
        scrollHandler = new RefreshHandler(this);
    }

    /**
     * Reads column count (default 2), gap, pull flag (default true) and info height from
     * Styleable.frameAttrs by index. It sizes the per-column arrays to the count and adds
     * refresher, cell container and footer as the vertical children.
     */
    public NewWaterFallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollHandler = new RefreshHandler(this);
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleable.frameAttrs);
        columnCount = a.getInt(0, 2);
		pullEnabled = a.getBoolean(2, true);
		columnGap = a.getDimension(1, 0);
        cellHeight = (int) a.getDimension(3, (int) getResources().getDimension(R.dimen.cell_info_height));
        cellPadding = (int) getResources().getDimension(R.dimen.cell_padding);
        columnHeights = new int[columnCount];
        mdf_layout = new LinearLayout[columnCount];

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        pullRefresher = new RefreshHeader(context);
        addView(pullRefresher.getView());

        cellContainer = new AbsoluteLayout(context, attrs);

		addView(cellContainer);

		loadMoreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.loading_more, null);
		progressImage = (ImageView)loadMoreView.findViewById(R.id.progress);
		loadMoreTips = (TextView)loadMoreView.findViewById(R.id.loading_more_tips);
        loadMoreView.setVisibility(View.INVISIBLE);
		addView(loadMoreView);

        for (int i = 0; i < columnCount; i++)
        {
            mdf_layout[i] = new LinearLayout(context);
		}
        a.recycle();

    }

    // 状态3时仅创建恢复状态的动画监听器
    final void startPullAnimation() {
        if (animState == 3) {
            new ResetAnimationListener(this);
        }
    }

    // 滚动时填充可见cell并检查加载更多，静止时刷新可见cell的图片
    public final void checkScroll() {
    	// The header has no height until it is laid out, so this is retried on each check until it
    	// reads positive.
    	if (headerView != null && headerViewHeight <= 0) {
    		headerViewHeight = headerView.getHeight();
    	}

        int scrollY = ((ScrollView)getParent()).getScrollY();
        // Moves of 3 px or less count as idle, so a still list takes the else branch and gets its
        // visible items refreshed.
        if (Math.abs(scrollY - lastScrollY) > 3) {
            boolean scrollDown = scrollY > lastScrollY;
            lastScrollY = scrollY;

            // fill waterfall
            if (!fillVisibleCells(scrollDown)) {
                // Load-more is checked only on ticks where the window did not change.
                checkLoadMore(false);
            }

            // True when scrollY grew since the last 30 px checkpoint, that is, when the content
            // moved toward its end.
            boolean scrollUp = scrollY > lastCheckedScrollY;
            if (Math.abs(scrollY - lastCheckedScrollY) > 30) {
                lastCheckedScrollY = scrollY;
                if (!isRelayouting) {

                    // Past the first 100 px, a move toward the end returns without
                    // startPullAnimation; near the top, or when moving back, the state may advance
                    // to reset.
                    if (lastScrollY > 100) {
                        if (scrollUp && animState == 1) {
                            // 仅创建监听器，未启动动画
                            new StateAnimationListener(this);
                        }
                        if (scrollUp) {
                            return;
                        }
                    }
                    startPullAnimation();
                }
            }
        }
        else if (SystemClock.uptimeMillis() - lastCheckTime >= 30) {
            lastCheckTime = SystemClock.uptimeMillis();

            if (visibleRange[1] >= visibleRange[0]) {
                // 检查显示是否需要更新时间
                for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
                    if (dataList.size() > i
                            && mdfRecycledViews.size() > i - visibleRange[0]) {
                        ((WallItem) dataList.get(i)).refreshTime();
                        ((WallItem) dataList.get(i)).reloadImage(cellWidth - cellPadding * 2);
                    }
                    else {
                        String message = "displayImageViews-lin-"
                                + " mData or mConvertViews are changed: i=" + i;
                    }
                }
            }
        }
    }

    // 更新点赞量
    public final void refreshCellImages() {
        // Asks each visible item to update its like count; the empty window {0, -1} skips the
        // loop.
        if (visibleRange[1] >= visibleRange[0]) {
            int start = visibleRange[0];
            int end = visibleRange[1];

            for (int i = start; i <= end; i++) {
                if (i < dataList.size()) {
                    ((WallItem) dataList.get(i)).updateLikeCount(getContext(), true);
                }
            }
        }
    }
    
    // 将可见cell的图片重置为默认图片
    public final void resetCellImages() {
		// Only views currently in mdfRecycledViews are reset, and each must contain
		// R.id.cell_image; positions and visibleRange are left as they are.
		recycled = true;
		for (View childview : mdfRecycledViews) {
			ImageView img = (ImageView) childview.findViewById(R.id.cell_image);
			img.setScaleType(ImageView.ScaleType.CENTER);
			img.setImageResource(R.drawable.default_image);
		}

    }

    private void updateParentHeight() {
        // The ScrollView height is reread while the cached value is 200 or less, so a zero read
        // before layout gets replaced; once it is above 200 it is kept, even across reset.
        if (parentHeight <= 200) {
            parentHeight = ((ScrollView) getParent()).getHeight();
        }
    }

    /** Whether the cell images were reset since the last setData. */
    public final boolean isRecycled() {
        return recycled;
    }

    public final void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public final void scrollToTop() {
        resetAndRefresh();
    }

    /** Scrolls back to where the last scroll check left the view. */
    public final void restoreScroll() {
        ((ScrollView) getParent()).scrollTo(0, lastScrollY);
    }

    private void resetAndRefresh() {
        // Stops the periodic checks, then posts ScrollToTopRunnable to the current thread's
        // looper, so the rebuild runs after the current call, for example after reset has re-added
        // every child.
        stopScrollHandler();
        new Handler().post(new ScrollToTopRunnable(this));
    }

    //还有数据未加载
    final void showLoadingMore() {
        // Footer clicks stay disabled until setLoadMoreSuccess(false). loadListener must be set,
        // and both callers check it before calling.
        loadMoreView.setClickable(false);
        loadMoreTips.setText(R.string.loading_more_tips);
        progressImage.setVisibility(View.VISIBLE);
        startLoadingAnimation(true);
        loadListener.onLoadMore();
    }

    // 已加载的数据的显示处理
    int visibleRange[] = new int[] { 0, -1 };
    /**
     * Cell views for positions visibleRange[0]..visibleRange[1] inclusive, in order: element k
     * shows item visibleRange[0] + k. Every add and remove in the fill methods keeps this pairing,
     * which refreshCells relies on.
     */
    LinkedList<View> mdfRecycledViews = new LinkedList<>();

    /**
     * With next true, appends cells after the window until appendNextCell fails; otherwise extends
     * the window upward one position at a time. Returns true, and invalidates, when any view was
     * inflated or rebound.
     */
    private boolean fillVisibleCells(boolean next) {
    	boolean retval = false;
        isRelayouting = true;
        if (next) {
            // 新滚动页的可能出现的元素处理
            while (visibleRange[1] < dataList.size() - 1) {
                if (appendNextCell()) {
                    retval = true;
                }
                else {
                    break;
                }
            }
        }
        else if (!next) {
            while (visibleRange[0] > 0) {
                int nextPos = visibleRange[0] - 1;
                int state = getVisibilityState(nextPos);
                boolean stateUpdated = false;

                // The cell above the window joins when its state is 3 or 2; state 1 or -1 ends the
                // upward fill.
                if (state == 3 || state == 2) {
                    BaseWallItem item = dataList.get(nextPos);
                    // If the bottom cell is still visible, no view can be freed, so one is
                    // inflated and only the start moves. Otherwise the bottom view is rebound to
                    // the new top and both ends shift, so 10..17 becomes 9..16.
                    if (getVisibilityState(visibleRange[1]) == 3) {
                        // 队尾元素显示，直接new一个出来用
                        // 前插时，需要将这个cell的view加上
                        View view = item.createCellView(LayoutInflater.from(getContext()), null, cellWidth - cellPadding * 2);
                        cellContainer.addView(view);
                        mdfRecycledViews.add(0, view);
                        View convertViews = view;
                        int[] positions = cellPositions.get(nextPos);
                        convertViews.setLayoutParams(new AbsoluteLayout.LayoutParams(
                                cellWidth, item.computeWidth(cellWidth,
                                        cellPadding, cellHeight), positions[0],
                                positions[1]));
                        stateUpdated = true;
                        retval = true;
                        visibleRange[0]--;

                    }
                    else {
                        // Without a pooled view, the upward fill stops instead of inflating.
                        if (mdfRecycledViews.isEmpty()) {
                            break;
                        }
                        // 队尾元素非显示，直接拿最后的元素来用
                        int i = mdfRecycledViews.size() - 1;
                        View recycledConvertView = mdfRecycledViews.remove(i);
                        View convertViews = item
                                .createCellView(LayoutInflater.from(getContext()), recycledConvertView, cellWidth - cellPadding * 2);
                        mdfRecycledViews.add(0, convertViews);
                        int[] positions = cellPositions.get(nextPos);
                        convertViews.setLayoutParams(new AbsoluteLayout.LayoutParams(
                                cellWidth, item.computeWidth(cellWidth,
                                        cellPadding, cellHeight), positions[0],
                                positions[1]));
                        stateUpdated = true;
                        retval = true;
                        visibleRange[0]--;
                        visibleRange[1]--;
                    }
                }

                if (stateUpdated == false) {
                    break;
                }
            }
        }

        isRelayouting = false;
        if (retval) {
            // measure and draw
            invalidate();
        }
        return retval;
    }
    
    //还有数据
    final boolean appendNextCell() {
        // The next position joins when its state is 3 or 1; state 2 or -1 (no position or data
        // yet) returns false. If the first cell is still visible, a view is inflated and only the
        // end grows; otherwise the first view is rebound, so 10..17 becomes 11..18.
        int next = visibleRange[1] + 1;
        int state = getVisibilityState(next);
        if (state == 3 || state == 1) {
            BaseWallItem item = dataList.get(next);
            if (getVisibilityState(visibleRange[0]) == 3) {
                // 队首元素显示，直接new一个出来用
				View view = item.createCellView(LayoutInflater.from(getContext()), null, cellWidth - cellPadding * 2);
				cellContainer.addView(view);
                mdfRecycledViews.add(view);
                int[] positions = cellPositions.get(next);
                view.setLayoutParams(new AbsoluteLayout.LayoutParams(
                        cellWidth, item.computeWidth(cellWidth,
                                cellPadding, cellHeight), positions[0],
                        positions[1]));
                visibleRange[1]++;
            }
            else {
                // 队首元素非显示,直接拿第一个元素来用
                if (mdfRecycledViews.isEmpty()) {
                    return false;
                }
                View recycledConvertView = mdfRecycledViews.remove(0);
                View convertViews = item
						.createCellView(LayoutInflater.from(getContext()), recycledConvertView, cellWidth - cellPadding * 2);
                mdfRecycledViews.add(convertViews);
                int[] positions = cellPositions.get(next);
                convertViews.setLayoutParams(new AbsoluteLayout.LayoutParams(
                        cellWidth, item.computeWidth(cellWidth,
                                cellPadding, cellHeight), positions[0],
                        positions[1]));
                visibleRange[0]++;
                visibleRange[1]++;
            }
            return true;
        }
        return false;
    }

    // 1: 在可见区域上方; 2: 在可见区域下方; 3: 可见; -1: 无效位置
    private int getVisibilityState(int pos) {
        // pos -1, the end of the empty window {0, -1}, counts as visible, so the upward fill
        // inflates instead of recycling.
        int state = 3;
        if (pos == -1) {
            return state;
        }

        if (cellPositions.size() <= pos || dataList.size() <= pos) {
            return -1;
        }

        BaseWallItem item = dataList.get(pos);
        int top = cellPositions.get(pos)[1];
        updateParentHeight();

        // State 1 when the cell's top plus its computeWidth height plus the scale × 400 margin is
        // above lastScrollY; state 2 when its top is past the viewport bottom plus the margin.
        // With the default scale -1 the margin is -400: a cell with top 1000, height 300 and no
        // header becomes state 1 once lastScrollY exceeds 1000 + 300 - 400 = 900.
        if ((top + headerViewHeight + item.computeWidth(
              cellWidth, cellPadding, cellHeight) + (scale * 400.0F))
                < lastScrollY) {
            state = 1;
        }
        else if (top + headerViewHeight > (lastScrollY + parentHeight
           + (scale * 400.0F))) {
            state = 2;
        }

        return state;
    }
    
    /**
     * [x, y] of each placed item inside cellContainer, index-aligned with dataList up to
     * nextDataIndex; only setData appends to it and reset replaces it.
     */
    private ArrayList<int[]> cellPositions = new ArrayList<int[]>();

    public final void setHeaderView(View v) {

    	this.headerView = v;
    	// Goes through setData(null, true), so setting a header also clears all data and rebuilds
    	// the children with the header below the refresher.
    	setData(null, true);
    }

    public final void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    private int nextDataIndex = 0;
    /**
     * Estimated height of each column in px, which is also the y where its next cell starts.
     */
    private int[] columnHeights;

    public final void setData(ArrayList<? extends BaseWallItem> data,
            boolean reset) {
    	// With reset false, only items past nextDataIndex are placed, so callers append to the
    	// same list and call again. A null data keeps the current list, which is empty after a
    	// reset.
    	recycled = false;
    	if (reset) {
    		reset();
    	}

        if (data != null) {
            this.dataList = data;
        }

        // 将新数据依次放入当前最短的一列; before the first layout there is no width to place by
        while (cellWidth > 0 && nextDataIndex < dataList.size()) {
            BaseWallItem item = dataList.get(nextDataIndex);
            int estimateHeight = item.computeWidth(
                    cellWidth, cellPadding, cellHeight);

            // Ties go to the lowest index, because only a strictly shorter column takes over. For
            // example, heights {500, 420}, width 350 and gap 20 pick column 1 at x = 1 × 370 =
            // 370, y = 420.
            int columnId = 0;
            for (int i = 1; i < columnCount; i++) {
                if (columnHeights[columnId] > columnHeights[i]) {
                    columnId = i;
                }
            }
            // A column's placeholder is attached with its first item; the index check keeps it
            // from being added twice.
            if (columnHeights[columnId] == 0
                    && -1 == cellContainer.indexOfChild(mdf_layout[columnId])) {
                cellContainer.addView(mdf_layout[columnId]);
            }
            cellPositions.add(new int[] {
                    (int) (columnId * (cellWidth + columnGap)),
                    columnHeights[columnId]
            });
            columnHeights[columnId] += estimateHeight;

            mdf_layout[columnId].setLayoutParams(new AbsoluteLayout.LayoutParams(
                    20, columnHeights[columnId],  columnId * 20, 0));

            nextDataIndex++;
        }

        // Fills the window downward from the current offset, then hides the refresher, which ends
        // a pull refresh.
        fillVisibleCells(true);
        pullRefresher.hide();

        if (columnHeights[0] > ((ScrollView)getParent()).getHeight()) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    public final void setLoadMoreVisible(boolean visible) {
        loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //是否应该显示加载
    public final void checkLoadMore(boolean ignoreScroll) {
        // Runs while more data may come or the done toast has not been shown. The bottom counts as
        // reached when the viewport bottom meets the footer top: lastScrollY 1500 plus
        // parentHeight 800 gives 2300, and height 2400 minus footer 100 gives 2300, so 2300 >=
        // 2300 passes. lastScrollY must also be positive unless ignoreScroll is set.
        if (isLoadComplete || true != hasShownDoneTip) {
            if (loadListener != null
                    && lastScrollY + parentHeight >= getHeight() - loadMoreView.getHeight()
                        && (ignoreScroll || lastScrollY > 0)) {
                if (isLoadComplete) {
                    // 需要显示加载更多，并且通知到外面进行加载
                    if (!isLoadMoreShown && !loadMoreFailed) {
                        showLoadingMore();
                    }
                } else if (hasShownDoneTip != true && ((ScrollView)getParent()).getScrollY() > 10) {
                    hasShownDoneTip = true;
                    ToastQueue.showToast(R.string.load_data_done);
                }
                isLoadMoreShown = true;
            } else {
                isLoadMoreShown = false;
            }
        }
    }

    /**
     * Clears paging flags, positions and heights, and detaches every child, including placeholders
     * and cell views. It then re-adds refresher, optional header, container and footer in that
     * order before scrolling to the top.
     */
    public final void reset() {

    	hasShownDoneTip = false;
    	loadMoreFailed = false;
        isLoadComplete = false;
        isLoadMoreShown = false;
        mdfRecycledViews.clear();
        pullRefresher.hide();
        loadMoreView.setVisibility(View.INVISIBLE);
        cellContainer.removeAllViews();
        removeAllViews();
        lastScrollY = 0;

        dataList = new ArrayList<BaseWallItem>();
        nextDataIndex = 0;
        cellPositions = new ArrayList<int[]>();

        visibleRange = new int[] { 0, -1 };
        for (int i = 0; i < columnHeights.length; i++) {
            columnHeights[i] = 0;
        }

        addView(pullRefresher.getView(), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (headerView != null) {
            addView(headerView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        addView(cellContainer);
        addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        resetAndRefresh();
    }
    
    public final void setLoadMoreSuccess(boolean success) {
        // Failure sets loadMoreFailed, which stops automatic loading in checkLoadMore, and turns
        // the footer into a retry button; success clears the flag and restores the loading text.
        if (!success) {
            loadMoreFailed = true;
            progressImage.clearAnimation();
            progressImage.setVisibility(View.GONE);
        	loadMoreView.setClickable(true);
        	loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
            loadMoreTips.setText(R.string.loading_more_fail_tips);
        }
        else {
            loadMoreFailed = false;
            loadMoreView.setClickable(false);
            progressImage.setVisibility(View.VISIBLE);
            loadMoreTips.setText(R.string.loading_more_tips);
        }
    }

    public final void setLoadComplete(boolean complete) {
        // true keeps loading on reaching the bottom and shows the footer; false hides the footer
        // (GONE) and lets checkLoadMore show the done toast.
        isLoadComplete = complete;
        loadMoreView.setVisibility(complete ? VISIBLE : GONE);
    }

    public final void stopScrollHandler() {
    	scrollHandler.removeMessages(0);

    }
    
    /**
     * Rebinds each visible item into its view through createCellView, using the mdfRecycledViews
     * pairing; positions out of step are skipped.
     */
    public final void refreshCells() {
        // 检查显示是否需要更新时间
        if (visibleRange[1] >= visibleRange[0]) {
            for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
                if (dataList.size() > i
                        && mdfRecycledViews.size() > i - visibleRange[0]) {
                    BaseWallItem item = dataList.get(i);
                    View convertView = mdfRecycledViews
							.get(i - visibleRange[0]);
					item.createCellView(LayoutInflater.from(getContext()), convertView, cellWidth - cellPadding * 2);
                }
                else {
                    String message = "displayImageViews-lin-"
                            + " mData or mConvertViews are changed: i=" + i;
                }
            }
        }
    }

    public final void startLoadingAnimation(boolean start) {
        // Stopping takes effect immediately; starting is posted to the current looper and runs on
        // a later pass.
        if (!start) {
            if (progressImage != null) {
                progressImage.clearAnimation();
            }
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
            }
        } else {
            final Handler handler = new Handler();
            handler.post(new LoadingAnimationRunnable(this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Computed only on the first layout with a width. For example, 720 px, gap 20 and 2
        // columns give (720 - 20) / 2 = 350. Later width changes are ignored. Items set before
        // it waited for the width and are placed now.
        if (cellWidth <= 0) {
            cellWidth = (int) ((((float)(r - l)) - columnGap * (columnCount - 1)) / columnCount);
            if (cellWidth > 0 && nextDataIndex < dataList.size()) {
                setData(null, false);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While the refresher is visible, the canvas shifts up by its height and down by half the
        // pull: height 100 and pull 120 give -100 + 60 = -40.
        if (pullRefresher.isVisible()) {
            isClipped = true;
            canvas.save();
            canvas.translate(0f, -pullRefresher.getHeight() + (pullDistance / 2f));
        }

        updateParentHeight();
        checkLoadMore(false);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isClipped) {
            canvas.restore();
            isClipped = false;
        }
    }

    public final void updatePull(long time) {
        pullRefresher.setLastUpdateTime(time);
    }

    public final void refresh() {
        pullRefresher.show();

        resetAndRefresh();

        pullRefresher.startLoading();
    }

    public final boolean isLoadMoreAtTop() {
        return loadMoreView != null
                && loadMoreView.getVisibility() == View.VISIBLE
                && loadMoreView.getTop() == 0;
    }

}
