// Stand-in backend endpoints (see BackendServer) added with the Business screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class BusinessEndpoints {
    private BusinessEndpoints() { }

    static void register(BackendServer s) {
    }
}
