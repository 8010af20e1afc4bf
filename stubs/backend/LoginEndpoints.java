// Stand-in backend endpoints (see BackendServer) added with the Login screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class LoginEndpoints {
    private LoginEndpoints() { }

    static void register(BackendServer s) {
    }
}
