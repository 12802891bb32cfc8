/*
 * Keeps one server in static fields behind synchronized start and stop, and gives tests a bounded
 * wait for callbacks from other threads.
 */
package com.rallabex.sdk.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.SdkServer;

/**
 * Starts the stand-in server on one port and points HttpUrl.URL_BASE at it; call start() before
 * HttpUrl is first read.
 */
public final class StandIn {
    private static HttpServer server;
    /**
     * Kept after stop, so the next start binds the same port and a URL base already read stays
     * right; 0 on the first start picks a free port.
     */
    private static int port;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = SdkServer.start(port);
            port = server.getAddress().getPort();
            System.setProperty("sdk.url.base", SdkServer.urlBase(server));
        }
    }

    /** Stops the stand-in, so requests fail; start() brings it back on the same port. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** Idles the main looper, where callbacks arrive, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s plus idling; the final assert fails the test if
        // done never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Records what reaches it; create it as new Recorder<T>() {} so that its type is T. */
    public abstract static class Recorder<T> extends ResultCallback<T> {
        /**
         * Successes and failures share one list, in arrival order.
         */
        public final List<Object> results = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            results.add(data);
        }

        @Override
        public void onFailure(Exception error) {
            results.add(error);
        }
    }
}
