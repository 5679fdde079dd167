// Stand-in for the app's server (which can't be had): the endpoints of publishing a photo and changing the avatar: uploads from the photo source (jobs 7, 43, 2, 39's upload).
package stubserver;

public final class PublishApi extends Endpoints {

    PublishApi(Store store) {
        super(store);
    }
}
