// Stand-in backend endpoints (see BackendServer) added with the Home screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class HomeEndpoints {
    private HomeEndpoints() { }

    static void register(BackendServer s) {
    }
}
