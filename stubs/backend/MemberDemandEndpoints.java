// Stand-in backend endpoints (see BackendServer) added with the MemberDemand screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class MemberDemandEndpoints {
    private MemberDemandEndpoints() { }

    static void register(BackendServer s) {
    }
}
