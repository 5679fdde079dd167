/*
 * Activity that hosts EditPersonalInfoFragment in its frame container, adding it on the first
 * resume. It calls com.baidu.mobstat.b_2 on resume and on pause.
 */
package com.baidu.beautyhunting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.beautyhunting.ui.EditPersonalInfoFragment;

public class EditPersonalInfoActivity extends FragmentActivity {
	private EditPersonalInfoFragment mEditPersonalInfoFragment;
	
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.default_frame_container);
        // The fragment is built here, before onResume first runs, so the isAdded check there never
        // sees null.
        if (mEditPersonalInfoFragment == null) {
        	mEditPersonalInfoFragment = new EditPersonalInfoFragment();
        }
	}
    
	public void onResume() {
		super.onResume();
		// This check runs on every resume; the fragment is added only once.
		if (!mEditPersonalInfoFragment.isAdded()) {
		android.support.v4.app.FragmentTransaction fragmentTransaction =
				getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.frame_container, mEditPersonalInfoFragment);
        fragmentTransaction.commit();
		}
        com.baidu.mobstat.b_2.a(this);
	}
	
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.b_2.b(this);
	}
}
