// Stand-in for the app's server (which can't be had): the endpoints of photo detail: replies, delete, report, share (jobs 10-13).
package stubserver;

public final class PhotoApi extends Endpoints {

    PhotoApi(Store store) {
        super(store);
    }
}
