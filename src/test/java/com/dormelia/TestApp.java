package com.dormelia;

import com.dormelia.app.App;
import com.dormelia.stubserver.StubServer;
import com.idroid.utils.PrefUtil;

/**
 * The app as tests and the start run it: each start of the app (each test) gets a fresh stand-in server on this machine, seeded
 * anew, and the "host" setting points at it before App starts.
 */
public class TestApp extends App {
    private static StubServer server;

    public static synchronized StubServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        synchronized (TestApp.class) {
            if (server != null) {
                server.stop();
            }
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        PrefUtil.putString(this, "host", "localhost:" + server.port());
        super.onCreate();
    }
}
