/*
 * Shows a pull-to-refresh list of users for one profile, each with a follow toggle, using the
 * shared dataModel, handler, actionDispatcher and rootContainer from SetupFragment. LikeAdapter
 * renders rows straight from dataModel, and each row's ViewHolder is kept as the row view's tag so
 * later callbacks can find visible rows. A follow tap sends the one shared FollowModel through
 * ModelMsgCenter, and its result comes back in onItemChanged, which restyles the matching visible
 * row and tells actionDispatcher. setUserInfo should run before the view is built, because it sets
 * userId and isOtherUser, which the title and the follow buttons read. onActivityCreated must run
 * before any follow tap, since it creates followModel and registers dataObserver, which
 * onDestroyView removes again.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.LikeListModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.UserItem;
import com.baidu.beautyhunting.widget.DialogBuilder;
import com.baidu.mobstat.b_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Abstract, so a concrete subclass completes it; list loading and paging state come from
 * SetupFragment.
 */
public abstract class LikeListFragment extends SetupFragment{

    /**
     * Found once in initView and kept, so a later initView call on a rebuilt view does not wire
     * the listeners a second time.
     */
    private PullToRefreshListView listView;
    protected String userId;
    protected String source;
    
    /**
     * Holds no data of its own: every count and row is read from dataModel when asked.
     */
    protected LikeAdapter adapter = new LikeAdapter();
    /**
     * Set only by setUserInfo; when false (own list) every follow button is hidden.
     */
    protected boolean isOtherUser = false;
    
    /**
     * One listener is shared by all rows; it finds the row from the Integer position stored in the
     * button's tag.
     */
    View.OnClickListener followClickListener = new FollowClickListener();
    
    /**
     * Registered under key 1 in onActivityCreated and removed under the same key in onDestroyView.
     */
    private ChangeListener dataObserver = new UserDataListener();
	/**
	 * Created once in onActivityCreated and reused for every follow and unfollow, so only one
	 * follow request can be in flight at a time.
	 */
	private FollowModel followModel;
    
    public LikeListFragment() {
        super();
    }

    public LikeListFragment(boolean useTab){
        super(useTab);
    }
    
    /**
     * 增加或取消关注一个用户
     * @return false表示该请求已在处理中，否则返回发送结果
     */
    private boolean addFollow(UserItem user) {
        // Because followModel is a single shared instance, a second tap while a request is pending
        // is dropped rather than queued. The target user is set just before sending so the model
        // carries it.
        ModelMsgCenter center = ModelMsgCenter.getInstance();
        if(center.isPending(followModel)) {
       	 	return false;
        }
        followModel.setFollowItem(user);
       return center.sendModel(context, followModel);
    }
    
    @Override
    public final void refreshData(){
        if(listView != null){
            int childCount = listView.D();
            for (int i = 0; i < childCount; i++) {
                View child = listView.c(i);
                if(child != null){
                    Object tag = child.getTag();
                    if(tag instanceof ViewHolder){
                        ViewHolder holder = (ViewHolder)tag;
                        holder.avatar.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public final void initView(){
        // The first call wires the item click, refresh listeners and adapter; later calls only use
        // the same listView.A() check as setLoadingMore to decide whether loadingMoreView is
        // passed to listView.c.
        if(listView == null){
            listView = (PullToRefreshListView)rootContainer.findViewById(R.id.like_list);
            if(listView.A() == 0){
                listView.b(loadingMoreView);
            }
            listView.a(new ItemClickListener());
            listView.a(refreshListener);
            listView.a(listRefreshListener);
            listView.a(listViewRefresher);
            listView.a(adapter);
        }else{
            if(listView.A() > 0){
                listView.c(loadingMoreView);
            }
        }
    }
    
    private final class ItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public final void onItemClick(AdapterView<?> parent, View convertView, int position,
                long id) {
    
            // Positions at or past dataModel's count, such as a footer row, are ignored; a user
            // row sends action 102 with this page type, the nickname and the uid.
            if(position<dataModel.getCount()){
                String uid = dataModel.getItem(position).getUid();
                String nickName = dataModel.getItem(position).getNickName();
                if(actionDispatcher!=null){
                    actionDispatcher.onAction(102,getPageType(),nickName,uid);
                }
            }
        }
    }
    
    /**
     * The left button icon depends on tab mode, but both icons go to onTabSelected. The title
     * compares userId with the logged-in uid, so if both are null the list is treated as the
     * user's own.
     */
    protected void setupTitleBar(){
        ImageButton leftButton = (ImageButton)rootContainer.findViewById(R.id.title_button_left);
        TextView titleView = (TextView) rootContainer.findViewById(R.id.title_text);
        if(isUseTabBar()){
            leftButton.setImageResource(R.drawable.titlebar_menu_selector);
        }else{
            leftButton.setImageResource(R.drawable.back_btn_selector);
        }
        leftButton.setOnClickListener(new BackClickListener());
       
        // 看是否是自己
        IdentityManager identity = IdentityManager.getInstance(context);
        if (TextUtils.equals(userId, identity.getUid())) {
            titleView.setText(R.string.title_goddess);
        } else {
            titleView.setText(R.string.favorites);
        }
        
        TextView empty_text = (TextView) rootContainer.findViewById(R.id.empty_text);
        empty_text.setText(R.string.empty_follow);
    }
    
    private final class BackClickListener implements View.OnClickListener{
        @Override
        public final void onClick(View v) {
            onTabSelected();
        }
        
    }

    @Override
    public final View onCreateView( LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is made. rootContainer is inflated only once and reused, but
        // the title bar is set up again each time so it follows the current userId.
        if(container != null){
            if(rootContainer == null){
                rootContainer = (ViewGroup) inf.inflate(R.layout.like_fragment,
                        null, false);    
               }
            setupTitleBar();
            return super.onCreateView(inf, container, savedInstanceState);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps the same FollowModel, and any pending state it has, if this method
        // runs again on the same fragment instance.
        if (followModel == null) {
        	followModel = new FollowModel(context, handler);
        }
        AppStateManager.getInstance().addListener(1, dataObserver);
    }
    
    public void setUserInfo(String uid, String source) {
        userId = uid;
        // Another user's list starts empty, so none of the last user's rows stay.
        if (dataModel != null && ((LikeListModel)dataModel).updateUid(this.userId)) {
        	dataModel.clearList();
        	adapter.notifyDataSetChanged();
        }
        // 设置是否是别人的Follow列表
        IdentityManager identity = IdentityManager.getInstance(context);
        // TextUtils.equals treats two nulls as equal, so with no uid known on either side
        // isOtherUser stays false and follow buttons stay hidden.
        if (TextUtils.equals(userId, identity.getUid())) {
            isOtherUser = false;
        } else {
            isOtherUser = true;
        }
        
        this.source = source;
    }
    
    @Override
    public final void setLoadingMore(boolean flag){
        if(flag){
            if(listView.A() == 0){
            	listView.b(loadingMoreView);
            }
            super.setLoadingMore(flag);
        }else{
            super.setLoadingMore(flag);
            if(listView.A() > 0){
            	listView.c(loadingMoreView);
            }
        }
    }
    
    @Override
    public final void onLoaded(boolean isEmpty,Object resultObj){
        // onDataFinished runs only for a non-empty result, but the adapter is notified in both
        // cases so an empty load still redraws.
        if(!isEmpty){
            onDataFinished();
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onItemChanged(Object resultObj){
        // Only FollowModel results are handled. The scan stops at the first visible row whose
        // holder uid matches: following shows the subtract icon on near_by_btn, otherwise the add
        // icon on near_by_red_btn. actionDispatcher is told of the change even when no visible row
        // matched.
        if (resultObj instanceof FollowModel) {
            FollowModel followResult = (FollowModel)resultObj;
            String uid = followResult.getFollowUid();
            boolean isAdded = followResult.isFollowing();
            
            // 更新List
            int childCount = listView.D();
            for (int i = 0; i < childCount; i++) {
                View child = listView.c(i);
                if(child != null){
                    Object tag = child.getTag();
                    if(tag instanceof ViewHolder){
                        ViewHolder holder = (ViewHolder)tag;
                        if (TextUtils.equals(uid, holder.uid)) {
                            if (holder.followButton != null) {
                            	if (isAdded) {
                            		holder.followButton.setImageResource(R.drawable.icon_profile_subtract);
                                    holder.followButton.setBackgroundResource(R.drawable.near_by_btn);
                            	} else {
                            		holder.followButton.setImageResource(R.drawable.icon_profile_add);
                                    holder.followButton.setBackgroundResource(R.drawable.near_by_red_btn);
                            	}
                            }
                            break;
                        }
                    }
                }
            }
            // 通知View更新Follow状态
            actionDispatcher.onFollowChanged(uid, isAdded);
        }
    }
    
    @Override
    public final void onRefreshed(Object afterParsing){
        // After a refresh an empty adapter swaps in empty_view; otherwise the inner ListView
        // returns to the first row.
        this.setLoadingVisible(false);
        adapter.notifyDataSetChanged();
        listView.q();
        if (adapter.getCount() == 0) {
            listView.a((View) rootContainer.findViewById(R.id.empty_view));
        } else {
            ListView lv = listView.k();
            lv.setSelection(0);
        }
    }
    
    @Override
    public final void onErrorResult(Object model){
        // An error takes the refresh path too, so the loading indicator is hidden and the empty
        // view shows when there is no data.
        super.onErrorResult(model);
        onRefreshed(model);
    }
    
    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        AppStateManager.getInstance().removeListener(1, dataObserver);
    }
    
    private final class FollowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // getView stores the row position as an Integer in this tag, and the range check drops
            // positions that the current dataModel no longer holds.
            int position = (Integer) v.getTag();
            if(position>=0 && position < dataModel.getCount()){
            	
            	UserItem ui = (UserItem)dataModel.getItem(position);
                // A followed user needs a confirm dialog shown once under the key "follow"; an
                // unfollowed user is followed at once. addFollow's result is ignored, so a tap
                // during a pending request does nothing.
                if(ui.isFollowed()){//取消关注
                        FragmentActivity activity = getActivity();
                        if(activity!=null){
                            new DialogBuilder(activity)
                            .setMessage(R.string.user_cancel_follow_hint)
                            .setPositiveButton(R.string.confirm,new UnfollowClickListener(ui))
                            .setNegativeButton(R.string.cancel,null)
                            .build()
                            .showOnce("follow");
                        }
                }else{//点击关注按钮直接关注
                	b_2.a(context, "Like","follow_add");
                	addFollow(ui);
                }
            }
        }
 
    }
    private final class UnfollowClickListener implements DialogInterface.OnClickListener{
    	/**
    	 * Kept from the tap, so confirming acts on that user even if the list changes while the
    	 * dialog is open.
    	 */
    	private final UserItem user;
    	UnfollowClickListener(UserItem item) {
    		user = item;
    	}

        @Override
        public void onClick(DialogInterface dialog, int which) {
        	b_2.a(context, "Like","follow_cancel");
        	addFollow(user);
            dialog.dismiss();
        }
    }
    
    private final class UserDataListener implements ChangeListener {
        @Override
        public void onChanged() {
            // The clear is posted to handler rather than run here, and dataModel is checked again
            // inside because it can change between posting and running.
            if (dataModel != null) {
            	handler.post(new Runnable() {
                    @Override
                    public void run() {                        
                        if (dataModel != null) {
                        	dataModel.clearList();
                        }
                        if (adapter != null) {
                        	adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * getItem and getItemId return fixed values; item clicks and follow taps read dataModel by
     * position instead.
     */
    private final class LikeAdapter extends BaseAdapter{
        public LikeAdapter(){
        }
        @Override
        public final int getCount() {
            return dataModel.getCount();
        }
        @Override
        public final Object getItem(int position) {
            return null;
        }
        @Override
        public final long getItemId(int position) {
            return 0;
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets its holder and shared follow listener once; a recycled row
            // reuses the holder stored in its tag.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.like_list_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
                holder.followButton = (ImageButton) convertView.findViewById(R.id.list_follow_btn);
                holder.followButton.setOnClickListener(followClickListener);
                // Without this the button would take focus from the row and the list's item clicks
                // would not fire.
                holder.followButton.setFocusable(false);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            
           
            UserItem user = (UserItem) dataModel.getItem(position);            
            holder.nameView.setText(user.getNickName());
            holder.signatureView.setText(user.getSignature());
            // Reset on every bind because a recycled row may now show a different position.
            holder.followButton.setTag(position);//tag传参数，记录position，为了更新follow状态后，更新界面
            // onItemChanged matches follow results against this uid to find the row to restyle.
            holder.uid = user.getUid();
            convertView.setClickable(false);
            
            // 如果是“我”的列表，不显示follow按钮；别人的列表，需要显示follow按钮，根据每个不同的user显示不同的状态
            
            if (isOtherUser) {
                holder.followButton.setVisibility(View.VISIBLE);
                IdentityManager identity = IdentityManager.getInstance(context);
                if (!TextUtils.equals(user.getUid(), identity.getUid())) {
                    if(user.isFollowed()){
                        holder.followButton.setBackgroundResource(R.drawable.near_by_btn);
                        holder.followButton.setImageResource(R.drawable.icon_profile_subtract);
                        holder.followButton.setVisibility(View.VISIBLE);
                    }else{
                        holder.followButton.setBackgroundResource(R.drawable.near_by_red_btn);
                        holder.followButton.setImageResource(R.drawable.icon_profile_add);
                        holder.followButton.setVisibility(View.VISIBLE);

                    }
                } else {
                    // 自己不显示Follow按钮
                    holder.followButton.setVisibility(View.GONE);
                }
            } else {
                // 显示自己的follow列表，不需要显示关注按钮
                holder.followButton.setVisibility(View.GONE);
            }

            // The avatar loads through ImageLoader with the base class's headOptions and
            // headFolder.
            ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.avatar,headOptions,headFolder);
            return convertView;
        }
    }
    
    /**
     * Stored as the row view's tag so getView, refreshData and onItemChanged can reach the row's
     * widgets without searching again.
     */
    private final class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView signatureView;
        ImageButton followButton;
        String uid; // 作为Tag，来更新Follow状态
    }
}
