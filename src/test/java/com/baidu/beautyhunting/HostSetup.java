package com.baidu.beautyhunting;

import stubserver.AppServer;

/**
 * The host's part: the server replacement on loopback, and the device's HTTP proxy setting
 * pointing at it.
 */
final class HostSetup {

    static AppServer start() {
        AppServer server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    static void stop(AppServer server) {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
