package com.dormelia;

import com.dormelia.app.App;
import com.dormelia.stubserver.StubServer;
import com.idroid.utils.PrefUtil;

/**
 * The app as tests and the start run it: the "host" setting points at the stand-in server on this machine before App starts.
 */
public class TestApp extends App {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        PrefUtil.putString(this, "host", "localhost:" + server().port());
        super.onCreate();
    }
}
