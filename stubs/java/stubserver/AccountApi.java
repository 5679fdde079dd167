// Stand-in for the app's server (which can't be had): the endpoints of sign-in and the account: login, profile completion and editing (jobs 3-6).
package stubserver;

public final class AccountApi extends Endpoints {

    AccountApi(Store store) {
        super(store);
    }
}
