/*
 * Shows the invite page: a two-tab header in which the invite tab is selected and the search tab
 * switches to the friend search page, plus three entries for contacts, Weibo and Weixin, each
 * handled by its own click listener class. The view tree is built once and cached in
 * rootContainer. deliver handles one message code itself, showing a login toast and scheduling a
 * home refresh, and passes every other code to the base class. The data callbacks are empty
 * because this page loads no list data.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TransitionType;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;

/**
 * Description: 邀请好友的页面
 */
public final class InviteFragment extends BaseListFragment implements View.OnClickListener
{
  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#getPageType()
   */
  @Override
  public int getPageType()
  {
    return BeautyHunting.PAGE_INVITE;
  }

  @Override
  public View onCreateView(LayoutInflater inflater , ViewGroup container ,
      Bundle savedInstanceState)
  {
      View view = null;
      if (container != null)
      {
          // The layout is built and wired only on first creation; later calls reuse the cached
          // tree, so listeners are not attached twice.
          if (rootContainer == null)
          {
            rootContainer =
                (ViewGroup) inflater.inflate(R.layout.add_fri_entry_fragment, null, false);
            
            rootContainer.findViewById(R.id.title_button_left).setOnClickListener(
                new OpenDrawerClickListener(this));
            
            // The header's plain title is hidden and the tab group shown in its place.
            rootContainer.findViewById(R.id.title_text).setVisibility(View.GONE);
            rootContainer.findViewById(R.id.tab_group).setVisibility(View.VISIBLE);
            Button left = (Button) rootContainer.findViewById(R.id.tab_btn_left);
            Button right  = (Button) rootContainer.findViewById(R.id.tab_btn_right);
            left.setText(R.string.tab_search);
            right.setText(R.string.tab_invite);
            // The right tab is marked as the current one; only the left tab gets a listener, so
            // tapping the right tab does nothing.
            right.setSelected(true);
            left.setOnClickListener(this);
            
            // The three entries use the same child ids, so icon and name are looked up inside each
            // entry to keep each lookup within that entry.
            View item = rootContainer.findViewById(R.id.invite_contact);
            ImageView icon = (ImageView) item.findViewById(R.id.menu_item_icon);
            icon.setImageResource(R.drawable.icon_address);
            TextView text = (TextView) item.findViewById(R.id.menu_item_name);
            text.setText(R.string.invite_contact);
            // The contacts entry gets UnderDevelopmentClickListener rather than an invite action.
            item.setOnClickListener(new UnderDevelopmentClickListener(this));
            
            item = rootContainer.findViewById(R.id.invite_weibo);
            icon = (ImageView) item.findViewById(R.id.menu_item_icon);
            icon.setImageResource(R.drawable.icon_weibo);
            text = (TextView) item.findViewById(R.id.menu_item_name);
            text.setText(R.string.invite_weibo);
            // The Weibo entry gets SinaTokenClickListener and the Weixin entry below gets
            // WeixinShareClickListener, each given this fragment.
            item.setOnClickListener(new SinaTokenClickListener(this));
            
            item = rootContainer.findViewById(R.id.invite_weixin);
            icon = (ImageView) item.findViewById(R.id.menu_item_icon);
            icon.setImageResource(R.drawable.icon_weixin);
            text = (TextView) item.findViewById(R.id.menu_item_name);
            text.setText(R.string.invite_weixin);
            item.setOnClickListener(new WeixinShareClickListener(this));
          } 
          view = super.onCreateView(inflater, container, savedInstanceState);
      }
      
      return view;
  }

  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#refreshData()
   */
  @Override
  public void refreshData()
  {
  }

  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#onItemUpdated(java.lang.Object)
   */
  @Override
  public void onItemUpdated(Object obj)
  {
  }

  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#onLoaded(boolean, java.lang.Object)
   */
  @Override
  public void onLoaded(boolean loadMore, Object data)
  {
  }

  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#onItemChanged(java.lang.Object)
   */
  @Override
  public void onItemChanged(Object obj)
  {
  }

  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#onRefreshed(java.lang.Object)
   */
  @Override
  public void onRefreshed(Object data)
  {
  }
  
  /* (non-Javadoc)
   * @see com.baidu.beautyhunting.ui.BaseFragment#deliver(android.os.Message)
   */
  @Override
  public void deliver(Message msg)
  {
    switch(msg.what)
    {
    // Shows the login toast. The home refresh is posted only when getActivity() returns an activity and the
    // Weibo session is valid.
    case 10001:
    {
      ToastQueue.showToast(R.string.login_success);
      FragmentActivity context = getActivity();
      if (context != null && WeiboManager.isSessionValid(this.context))
      {
        // The refresh runs 300 ms later on the fragment's handler and receives the activity
        // captured above.
        handler.postDelayed(new HomeRefreshTask(this, context), 300L);
      }
      break;
    }
    default:
    {
      // Codes other than 10001 go to the base class unchanged.
      super.deliver(msg);
    }
    
    }
    
  }
  
  /**
   * Description: 响应搜索标签按钮的点击
   */
  @Override
  public void onClick(View v)
  {
    switch(v.getId())
    {
    case R.id.tab_btn_left:
    {
        // The cast assumes the host is BeautyHunting. The null check only covers the case where
        // getActivity() returns null.
        BeautyHunting bh = (BeautyHunting) getActivity();
        if (bh != null) {
            // Switches to the friend search page with no transition.
            bh.showFragment(BeautyHunting.PAGE_FRIEND_SEARCH, TransitionType.NONE);
        }
        break;
    }
    default:break;
    }
    
  }

}
