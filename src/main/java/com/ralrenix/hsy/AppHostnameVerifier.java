/*
 * Hostname check installed into xUtils by RalreNixApplication; verify hands every hostname and
 * session to the platform's default HttpsURLConnection verifier, which is captured once when this
 * object is created.
 */
package com.ralrenix.hsy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final RalreNixApplication application;

    // 系统默认的主机名校验，在创建时取得
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    AppHostnameVerifier(RalreNixApplication application) {
        this.application = application;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return defaultVerifier.verify(hostname, session);
    }
}
