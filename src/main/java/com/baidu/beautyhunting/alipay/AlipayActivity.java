/*
 * Starts one payment for the gift passed in the launching intent and shows a blocking progress
 * dialog while it runs. onCreate reads the gift, sets the static paying flag on MainAlipayAcivity
 * so that a second instance does nothing, and passes the gift, an AlipayHandler and this activity
 * to PaymentTask. Results come back through that handler. It closes the dialog and shows an error
 * dialog whose button finishes this activity.
 */
package com.baidu.beautyhunting.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

public class AlipayActivity extends Activity
{
    public ImageButton backButton;
    public static final String TAG = AlipayActivity.class.getSimpleName();
    /**
     * Only set when no payment is already running; otherwise it stays null.
     */
    private GiftDeitails gift;
    private Handler handler;
    private ProgressDialog progressDialog;
    
    public AlipayActivity() {
        this.progressDialog = null;
        // The handler is built in the constructor so it exists before onCreate hands it to
        // PaymentTask.
        this.handler =  new AlipayHandler(this);
    }
    
    /**
     * AlipayHandler calls this before it shows an error dialog; nulling the field makes a repeat
     * call do nothing.
     */
    final void dismissProgressDialog() {
        try {
        	if (progressDialog != null) {
        		progressDialog.dismiss();
        		progressDialog = null;
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alipay_main);
        this.backButton = (ImageButton) this.findViewById(R.id.title_button_back);
        this.backButton.setOnClickListener(new  BackClickListener(this));
        // The static flag is cleared only in MainAlipayAcivity.onDestroy, so a recreated instance
        // skips paying while that screen is alive.
        if (!MainAlipayAcivity.isPaying) {
        	this.gift = (GiftDeitails) this.getIntent().getParcelableExtra("GIFT_DEITAILS");
        	GiftDeitails gift = this.gift;
        	if (gift != null) {
        		if (!MainAlipayAcivity.isPaying) {
        			MainAlipayAcivity.isPaying = true;
        		}
        		try {
        			// The dialog is shown only when pay returns true. It is not cancelable, so
        			// only dismissProgressDialog or onDestroy closes it.
        			if (new  PaymentTask().pay(this.gift, this.handler, this)) {
        				this.dismissProgressDialog();
        				this.progressDialog = AlipayUtils.showProgressDialog(this, "正在支付");
        			}
        		} catch (Exception e) {
        			ToastQueue.showToast(R.string.alipay_remote_call_failed);
        		}
        	}
        }
        return;
    }
    
    @Override
    protected void onDestroy() {
    	try {
        	this.progressDialog.dismiss();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    	super.onDestroy();
    }
}
