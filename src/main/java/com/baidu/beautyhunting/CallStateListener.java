/*
 * Stops video playback on the BeautyHunting screen when the phone starts ringing, if videoView
 * exists and is playing; every other call state is ignored, and all states are still passed on to
 * the PhoneStateListener base method.
 */
package com.baidu.beautyhunting;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

    final BeautyHunting hunting;

    CallStateListener(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {       
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (hunting.videoView != null && hunting.videoView.isPlaying()) {
                    hunting.videoView.stopPlayback();
                }
                
                break;
            default:
                break;      
        }

        super.onCallStateChanged(state, incomingNumber);
    }

}
