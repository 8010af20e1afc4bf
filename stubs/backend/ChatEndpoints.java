// Stand-in backend endpoints (see BackendServer) added with the Chat screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class ChatEndpoints {
    private ChatEndpoints() { }

    static void register(BackendServer s) {
    }
}
