// Stand-in for the app's server (which can't be had): the endpoints of messages: notifications, private messages, blacklist (jobs 31-35).
package stubserver;

public final class MessageApi extends Endpoints {

    MessageApi(Store store) {
        super(store);
    }
}
