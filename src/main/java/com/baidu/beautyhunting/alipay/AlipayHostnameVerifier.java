/*
 * Checks a TLS host name by delegating to the platform's default HTTPS verifier, so it accepts
 * exactly what HttpsURLConnection would; the held client plays no part.
 */
package com.baidu.beautyhunting.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AlipayHostnameVerifier implements HostnameVerifier
{
    final AlipayHttpClient client;
    
    AlipayHostnameVerifier(AlipayHttpClient alipay) {
        this.client = alipay;
    }
    
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
