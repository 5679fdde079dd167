// Stand-in for the app's server (which can't be had): the endpoints of settings, update check, feedback, recommendations, game detail and downloads (jobs 44-53).
package stubserver;

public final class SettingsApi extends Endpoints {

    SettingsApi(Store store) {
        super(store);
    }
}
