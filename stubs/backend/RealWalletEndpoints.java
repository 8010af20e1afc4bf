// Stand-in backend endpoints (see BackendServer) added with the RealWallet screens: one small handler per path.
package backend;

import static backend.Endpoints.*;

final class RealWalletEndpoints {
    private RealWalletEndpoints() { }

    static void register(BackendServer s) {
    }
}
