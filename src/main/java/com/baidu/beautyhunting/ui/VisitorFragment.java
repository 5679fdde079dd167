/*
 * Visitor list page built on LikeListFragment. The title reads "my visitors" when the page's user
 * is the logged-in user and "visitors" otherwise. Empty-list text is set for visitors. The list
 * model is created lazily for the page's user id.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LikeListModel;
import com.baidu.beautyhunting.model.UserListModel;

final public class VisitorFragment extends LikeListFragment
{
    public VisitorFragment()
    {
        // Passes false to the LikeListFragment constructor.
        super(false);
    }

    @Override
    public final int getPageType()
    {
        // Reports VISITOR_LIST, the same constant the home page passes to open this page.
        return BeautyHunting.VISITOR_LIST;
    }

    @Override
    protected final void setupTitleBar()
    {
        // The base class builds the title bar first; this method then overrides its texts.
        super.setupTitleBar();
        TextView titleView = (TextView)this.rootContainer.findViewById(R.id.title_text);
        // TextUtils.equals counts two nulls as equal, so a null userId with no logged-in uid also
        // shows the "my visitors" title.
        if(TextUtils.equals(this.userId, IdentityManager.getInstance(this.context).getUid()))
        {
            titleView.setText(R.string.myvisitor_title);
        }
        else
        {
            titleView.setText(R.string.visitor_title);
        }
        ((TextView)this.rootContainer.findViewById(R.id.empty_text)).setText(R.string.empty_visitor);
    }

    @Override
    public final void setUserInfo(String uid, String name)
    {
        super.setUserInfo(uid, name);
        // Set after super.setUserInfo, so the base call cannot undo it. It is set even when the
        // uid is the viewer's own.
        this.isOtherUser = true;
    }

    @Override
    public final void setupContent()
    {
        // A model that already exists is kept, so repeat calls do not throw away loaded data.
        if(this.dataModel == null)
        {
            // Built with the "usr" kind, then tied to this page's user id.
            this.dataModel = new UserListModel(this.context, this.handler, "usr");
            ((LikeListModel)this.dataModel).updateUid(this.userId);
        }
    }
}
