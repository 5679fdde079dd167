/*
 * Login screen that hosts LoginEntryFragment and owns the Weibo authorisation object that
 * startLogin hands to WeiboManager.authorize. Activity results go to that object and then to the
 * fragment, so both see the login outcome. Leaving with Back first logs out through
 * IdentityManager.
 */
package com.baidu.beautyhunting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.beautyhunting.ui.LoginEntryFragment;
import com.baidu.beautyhunting.util.LoginCallback;
import com.baidu.beautyhunting.util.WeiboManager;
import com.weibo.sdk.android.e;

public class LoginEntryActivity extends FragmentActivity {

	private com.weibo.sdk.android.b.a_2 mWeiboAuth;
    // Fragment
    private LoginEntryFragment mLoginEntryFragment;
    
    /**
     * Needs onCreate to have run, since mWeiboAuth is created there.
     */
    public final void startLogin(LoginCallback callback) {
        WeiboManager.authorize(this, mWeiboAuth, callback);
    }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The auth object gets the result before the base class and the fragment.
		mWeiboAuth.a(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		mLoginEntryFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBackPressed() {
		IdentityManager idmgr = IdentityManager.getInstance((Context) this);
		idmgr.logout2(this);
		super.onBackPressed();
	}
	
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        mWeiboAuth = new com.weibo.sdk.android.b.a_2(this, e.a("YOUR_WEIBO_APP_KEY", "http://www.redirect.example"));
        
        setContentView(R.layout.default_frame_container);
        
        if (null == mLoginEntryFragment) {
        	// After the activity is re-created, the fragment manager already holds the restored
        	// fragment. Looking it up first stops a second copy from being added to the container.
        	mLoginEntryFragment = (LoginEntryFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        }
        
        if (null == mLoginEntryFragment) {
        	mLoginEntryFragment = new LoginEntryFragment();
        
		android.support.v4.app.FragmentTransaction fragmentTransaction =
				getSupportFragmentManager().beginTransaction();
		
		fragmentTransaction.add(R.id.frame_container, mLoginEntryFragment);
        fragmentTransaction.commit();
        }
	}

    /**
     * Dialog id 0 is a progress dialog; other ids use the default handling.
     */
    protected Dialog onCreateDialog(int id) {
    	switch (id) {
    	case 0:
    		Dialog dialog = ProgressDialog2.create(this);
    		return dialog;
    	}
		return super.onCreateDialog(id);
    }

	public void onPause() {
        super.onPause();
        com.baidu.mobstat.b_2.b(this);
    }
	
	public void onResume() {
        super.onResume();
        com.baidu.mobstat.b_2.a(this);
    }
}
