// Stand-in for the app's server (which can't be had): the endpoints of discover, brands, rankings, categories, stars, level help, welfare (jobs 14-24).
package stubserver;

public final class DiscoverApi extends Endpoints {

    DiscoverApi(Store store) {
        super(store);
    }
}
