/*
 * List view whose setAdapter always wraps the given adapter in an ActionSlideAdapter tied to this
 * list, so the caller's adapter is never installed directly. The action listener and view ids are
 * kept in package fields.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class ActionSlideExpandableListView extends SlideExpandableListView
{
    public ActionSlideExpandableListView(Context context)
    {
        super(context);
    }
    
    public ActionSlideExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    int[] viewIds = null;
    ActionListener listener;
    
    @Override
    public final void setAdapter(ListAdapter adapter)
    {
        ActionSlideAdapter acttionSlideAdapter = new ActionSlideAdapter(this, adapter);
        super.setAdapter(acttionSlideAdapter);
    }
  
    /**
     * Called with no ids, viewIds becomes an empty array, not null.
     */
    public final void setActionListener(ActionListener listener, int ... viewIds)
    {
        this.listener = listener;
        this.viewIds = viewIds;
    }
    
}
