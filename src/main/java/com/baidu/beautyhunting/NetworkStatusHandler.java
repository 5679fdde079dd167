/*
 * Reacts to connectivity changes. On any state other than NotReachable, it sends a new
 * SetupModelLoader through ModelMsgCenter and reloads the active fragment if that fragment is not
 * yet loaded. Losing the network does nothing, and each reconnect sends the setup again.
 */
package com.baidu.beautyhunting;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.SetupModelLoader;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ReachabilityState;

final class NetworkStatusHandler implements ConnectivityListener {

    final BeautyHunting hunting;

    NetworkStatusHandler(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    public final void onConnectivityChanged(ReachabilityState status) {
        if (status != ReachabilityState.NotReachable) {
            ModelMsgCenter.getInstance().sendModel(hunting.getBaseContext(),
                    new SetupModelLoader(hunting.getBaseContext()));

            if (hunting.activeFragment != null && !hunting.activeFragment.isLoaded()) {
                hunting.activeFragment.reload();
            }
        }
    }

}
