// Stand-in for the app's server (which can't be had): the endpoints of gifts and payment orders (jobs 36-37).
package stubserver;

public final class GiftApi extends Endpoints {

    GiftApi(Store store) {
        super(store);
    }
}
