// Stand-in for the app's server (which can't be had): the endpoints of the beauty contest and the live show room (jobs 38-42).
package stubserver;

public final class ContestApi extends Endpoints {

    ContestApi(Store store) {
        super(store);
    }
}
