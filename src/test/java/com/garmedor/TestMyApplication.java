package com.garmedor;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric's stand-in for MyApplication: on a device FirebaseInitProvider sets up Firebase
 * before Application.onCreate, which Robolectric does not do; this does it at the same point.
 * The test host has no network beyond this machine, so the libraries' calls to outside hosts
 * (Firebase, Branch, images) go to a closed local port and fail at once, without a lookup.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
