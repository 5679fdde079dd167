/*
 * Layout that infers the soft keyboard from size changes. A height drop of at least 50 dp calls
 * onKeyboardShown, a rise of that size calls onKeyboardHidden, and smaller changes are ignored.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.waterfall.KeyboardListener;

public class ChatContainer extends RelativeLayout
{
    public static final String TAG = ChatContainer.class.getSimpleName();
          
    public ChatContainer(Context context) 
    {
        super(context);
    }

    public ChatContainer(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    public ChatContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private KeyboardListener keyboardListener;
    
    public final void setKeyboardListener(KeyboardListener listener)
    {
        keyboardListener = listener;
    }
    
    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight)
    {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        
        if(keyboardListener != null)
        {
            int threhold = CommonUtils.dpToPx(getContext(), 50.0f); 
            // On the first layout oldheight is 0, so a view taller than the threshold reports
            // onKeyboardHidden if a listener is already set. With a 150 px threshold, a change
            // from 1800 to 1000 reports shown.
            if(Math.abs(height -oldheight) >= threhold)
            {
                if(height < oldheight) 
                {
                    keyboardListener.onKeyboardShown();
                }
                if(height > oldheight)
                {
                    keyboardListener.onKeyboardHidden();
                }
            }
        }  
         
    }
}
