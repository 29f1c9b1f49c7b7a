package com.zallato.plan.pub;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zallato.plan.AppTestSupport;
import com.zallato.stub.backend.HostOverride;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Shared steps of the app-wide job tests: started screens, a backend that answers with errors. */
public final class AppWideSupport {
    private static HttpServer failing;

    private AppWideSupport() {
    }

    /**
     * Points the app's hosts at a server whose version check fails with HTTP 500 and whose other
     * requests answer errCode 20000 (session expired). AppTestSupport.reset() points them back.
     */
    public static synchronized void useFailingBackend() {
        if (failing == null) {
            try {
                failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            failing.createContext("/", ex -> {
                boolean version = ex.getRequestURI().getPath().endsWith("/app/update");
                byte[] out = (version ? "down" : "{\"success\":false,\"errCode\":\"user#20000\",\"errMsg\":\"登录已过期\"}")
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(version ? 500 : 200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            });
            failing.start();
        }
        AppTestSupport.backend();
        System.setProperty(HostOverride.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
    }

    /** Creates the next started screen of the given type, skipping other intents (e.g. permission requests). */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent;
        do {
            intent = AppTestSupport.nextIntent();
            if (intent == null) {
                throw new AssertionError(type.getSimpleName() + " was not started");
            }
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
