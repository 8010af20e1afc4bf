// Stand-in backend endpoints (see BackendServer) added with the Order screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class OrderEndpoints {
    private OrderEndpoints() { }

    static void register(BackendServer s) {
    }
}
