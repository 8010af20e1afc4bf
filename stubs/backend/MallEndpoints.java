// Stand-in backend endpoints (see BackendServer) added with the Mall screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class MallEndpoints {
    private MallEndpoints() { }

    static void register(BackendServer s) {
    }
}
