/*
 * Routes every connection this Volley stack opens through a fixed HTTP proxy by overriding
 * HurlStack's connection factory.
 */
package com.valvinia.utils;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ProxiedHurlStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // The proxy address is created unresolved, leaving host lookup to the connection.
        return (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("192.168.7.203", 8118)));
    }
}
