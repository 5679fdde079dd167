// Stand-in for the app's server (which can't be had): the endpoints of people: user home page, relationship lists, nearby, shake, user search, invite (jobs 25-30).
package stubserver;

public final class PeopleApi extends Endpoints {

    PeopleApi(Store store) {
        super(store);
    }
}
