/*
 * Robolectric tests that run NetworkClient and Downloader against a real HttpServer on an
 * ephemeral local port. setUp resets the OkHttpExecutor singleton by reflection, then sets up the
 * client with short timeouts, disk caching, and cookies kept only from listed paths. The server
 * handler records each request by path in seen and sends fixed JSON, changing the status, body,
 * cookies, delay or byte range according to the path. Responses arrive on the main thread through
 * Handler posts, so await() keeps idling the main looper until a callback's flag is set.
 */
package com.calvitia.mobile.lib.network.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.calvitia.mobile.lib.network.http.callback.ProgressCallback;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.request.DownloadRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.calvitia.mobile.lib.network.util.Md5Util;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The file content is known in advance, so a download can be compared with it byte for byte.
     */
    private static final byte[] FILE = new byte[10000];
    static { for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) (i * 7); }

    private Application app;
    private HttpServer server;
    private String base;
    /** What the server saw, by path: "Cookie", "Range", "body", "method", "X-App". */
    private final Map<String, Map<String, String>> seen = new ConcurrentHashMap<>();

    /**
     * The field names match the JSON that the server sends.
     */
    static class Item { String name; int count; }

    /** Parses the body as Item and delivers on the main thread, as the app's requests do. */
    class TestRequest extends HttpRequest {
        /**
         * getUrl reads base each time it is called, so a test that reassigns base sends its later
         * requests to the new host.
         */
        final String path; final HttpMethod method;
        TestRequest(String path, HttpMethod method) { this.path = path; this.method = method; }
        @Override public HttpMethod getRequestMethod() { return method; }
        @Override public boolean isJSONParams() { return true; }
        @Override public HashMap<String, String> getHeaders() { HashMap<String, String> h = new HashMap<>(); h.put("X-App", "plan"); return h; }
        @Override public String getUrl() { return base + path; }
        @Override public HashMap<String, Object> getRequestParams() {
            HashMap<String, Object> p = new HashMap<>();
            // Only POST carries a parameter. With JSON params on, it reaches the server as the
            // body {"q":"1"}.
            if (method == HttpMethod.POST) p.put("q", "1");
            return p;
        }
        @Override public Type getResultType() { return Item.class; }
        @Override public <T> void deliverySuccess(int code, String result, final ResultCallback<T> cb) {
            // Parsing runs on the calling thread; only the callback calls are posted to the main
            // looper.
            final T data = new Gson().fromJson(result, getResultType());
            // onFinished runs after onSuccess in the same posted task, so once finished is true,
            // data is already set.
            new Handler(Looper.getMainLooper()).post(() -> { cb.onSuccess(data, "ok"); cb.onFinished(); });
        }
        @Override public <T> void deliveryError(int code, String msg, final ResultCallback<T> cb) {
            // Errors follow the same order: onError and then onFinished, both on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> { cb.onError(code, false, msg); cb.onFinished(); });
        }
        @Override public void handlerResponseHeader(int code, Map<String, List<String>> map) {}
    }

    static class Recorder extends ResultCallback<Item> {
        /**
         * thread records which thread delivered the last success or error, for the main-thread
         * check.
         */
        Item data; Integer error; boolean finished; Thread thread;
        @Override public void onSuccess(Item d, String m) { data = d; thread = Thread.currentThread(); }
        @Override public void onError(int code, boolean b, String m) { error = code; thread = Thread.currentThread(); }
        @Override public void onFinished() { finished = true; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The executor is a process singleton holding the first Application; each test has a new one.
        Field f = OkHttpExecutor.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        NetworkClient.getInstance().init(app, true);
        NetworkClient.getInstance().setTimeouts(500, 2000);
        // The cookie test below shows the effect: /api/plan/login matches the listed path and its
        // cookie is kept, while /api/other does not match.
        NetworkClient.getInstance().setConfig(new RequestConfig.RequestConfigBuilder()
                .setKeepCookies(true).setCacheMode(CacheMode.DISK)
                .setCookiePaths(new ArrayList<>(Arrays.asList("/plan/login"))).build());

        // Port 0 asks the OS for a free port; the real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            Map<String, String> s = new HashMap<>();
            s.put("method", ex.getRequestMethod());
            // The body is read in full before replying, so the recorded body is complete.
            s.put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (String h : new String[]{"Cookie", "Range", "X-App"}) {
                if (ex.getRequestHeaders().getFirst(h) != null) s.put(h, ex.getRequestHeaders().getFirst(h));
            }
            seen.put(path, s);
            int code = 200;
            byte[] out = "{\"name\":\"apple\",\"count\":3}".getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/login")) ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
            if (path.endsWith("/other")) ex.getResponseHeaders().add("Set-Cookie", "other=1; Path=/");
            if (path.endsWith("/bad")) out = "not json".getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/missing")) code = 404;
            // Paths containing "slow" wait 800 ms before replying, which gives the cancellation
            // test a request still in flight.
            if (path.contains("slow")) try { Thread.sleep(800); } catch (InterruptedException ignored) { }
            if (path.startsWith("/files/")) {
                String range = s.get("Range");
                // Stripping non-digits turns "bytes=4096-" into 4096. The reply is the file from
                // that offset with status 206, or the whole file with 200 when there is no Range
                // header.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                out = Arrays.copyOfRange(FILE, from, FILE.length);
                code = range == null ? 200 : 206;
            }
            // A length of -1 tells HttpServer the response has no body; otherwise the exact length
            // is declared.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for at most 8 s. Each pass drains the main looper so that posted callbacks can run,
     * and a condition still false at the end fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Runs one request and returns once its onFinished has run.
     */
    private Recorder call(String path, HttpRequest.HttpMethod method) throws InterruptedException {
        Recorder r = new Recorder();
        NetworkClient.getInstance().execute(new TestRequest(path, method), r);
        await(() -> r.finished);
        return r;
    }

    @Test
    public void postReachesServerAndParsedResultReachesCallbackOnMainThread() throws Exception {
        Recorder r = call("/api/item", HttpRequest.HttpMethod.POST);

        assertEquals("apple", r.data.name);
        assertEquals(3, r.data.count);
        // Confirms the callback was posted to the main thread, not run on the network thread.
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        Map<String, String> s = seen.get("/api/item");
        assertEquals("POST", s.get("method"));
        assertEquals("{\"q\":\"1\"}", s.get("body"));
        assertEquals("plan", s.get("X-App"));
    }

    @Test
    public void cookiesSavedOnlyFromListedPathsSentLaterAndClearedByInitContext() throws Exception {
        // /api/other sets a cookie from an unlisted path. Only sid=abc arrives in the later Cookie
        // header, which shows that the other=1 cookie was not kept.
        call("/api/other", HttpRequest.HttpMethod.GET);
        call("/api/plan/login", HttpRequest.HttpMethod.POST);
        call("/api/item", HttpRequest.HttpMethod.GET);
        assertEquals("sid=abc", seen.get("/api/item").get("Cookie"));

        // After initContext the same request carries no Cookie header; seen holds this newer
        // record in place of the one checked above.
        NetworkClient.getInstance().initContext(app);
        call("/api/item", HttpRequest.HttpMethod.GET);
        assertNull(seen.get("/api/item").get("Cookie"));
    }

    @Test
    public void failuresMapToLibraryCodes() throws Exception {
        // A body that is not JSON yields -111, and an HTTP 404 is passed through as 404.
        assertEquals(Integer.valueOf(-111), call("/api/bad", HttpRequest.HttpMethod.GET).error);
        assertEquals(Integer.valueOf(404), call("/api/missing", HttpRequest.HttpMethod.GET).error);

        int closedPort;
        // The socket is bound and closed at once, leaving a local port with no listener.
        // Connecting there fails and gives -112.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        base = "http://127.0.0.1:" + closedPort;
        assertEquals(Integer.valueOf(-112), call("/api/item", HttpRequest.HttpMethod.GET).error);

        // A connect timeout: a listener that never accepts, its queue filled. OkHttp throws the
        // SocketTimeoutException itself, with no cause: -113.
        try (ServerSocket full = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            List<java.net.Socket> fillers = new ArrayList<>();
            // With a backlog of 1 and a listener that never accepts, these sockets fill the queue.
            // Each one waits at most 200 ms, and any failure is ignored. They stay open until
            // after the call, so the client's connect times out.
            for (int i = 0; i < 3; i++) {
                java.net.Socket f = new java.net.Socket();
                try { f.connect(full.getLocalSocketAddress(), 200); } catch (java.io.IOException ignored) { }
                fillers.add(f);
            }
            base = "http://127.0.0.1:" + full.getLocalPort();
            assertEquals(Integer.valueOf(-113), call("/api/item", HttpRequest.HttpMethod.GET).error);
            for (java.net.Socket f : fillers) f.close();
        }

        // Every network reported by the ConnectivityManager is marked disconnected, and the
        // request then ends with -110.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertEquals(Integer.valueOf(-110), call("/api/item", HttpRequest.HttpMethod.GET).error);
    }

    class Download extends ProgressCallback {
        /**
         * Each progress report is stored as a {total, current} pair.
         */
        File file; Integer error; boolean finished; final List<long[]> progress = new ArrayList<>();
        @Override public void onProgress(long total, long current, long speed) { progress.add(new long[]{total, current}); }
        @Override public void onSuccess(File f, String m) { file = f; }
        @Override public void onError(int code, boolean b, String m) { error = code; }
        @Override public void onFinished() { finished = true; }
    }

    private Download download(File dir, boolean autoResume) throws InterruptedException {
        Download d = new Download();
        startDownload("/files/a.bin", dir, autoResume, d);
        await(() -> d.finished);
        return d;
    }

    /**
     * A new Downloader is made for each download. The returned handle is what lets the
     * cancellation test stop it.
     */
    private RequestHandle startDownload(String path, File dir, boolean autoResume, Download d) {
        return new Downloader(app).download(new DownloadRequest() {
            @Override public String getUrl() { return base + path; }
            @Override public String getFileName() { return "a.bin"; }
            @Override public String getFileSaveDirPath() { return dir.getPath(); }
            @Override public boolean isAutoResume() { return autoResume; }
        }, d);
    }

    @Test
    public void downloaderFetchesFileWithProgressAndResumesPartialOneWithRange() throws Exception {
        // The directory does not exist beforehand; the asserts expect the file to appear inside
        // it.
        File dir = new File(tmp.getRoot(), "fresh");
        Download d = download(dir, true);
        assertEquals(new File(dir, "a.bin"), d.file);
        assertArrayEquals(FILE, Files.readAllBytes(d.file.toPath()));
        assertTrue(d.progress.size() > 1);
        // The last progress report has total and current both equal to 10000.
        assertArrayEquals(new long[]{10000, 10000}, d.progress.get(d.progress.size() - 1));
        assertNull(seen.get("/files/a.bin").get("Range"));

        // The partial file is named by the MD5 of the full URL plus ".tmp". Writing one under that
        // name plants a resumable download where the Downloader looks.
        String tmpName = Md5Util.md5(base + "/files/a.bin") + ".tmp";
        File resumeDir = tmp.newFolder("resume");
        try (FileOutputStream out = new FileOutputStream(new File(resumeDir, tmpName))) { out.write(FILE, 0, 4096); }
        d = download(resumeDir, true);
        // With 4096 bytes already present, the request asks only for the rest. The server answers
        // 206, and the joined file must equal FILE.
        assertEquals("bytes=4096-", seen.get("/files/a.bin").get("Range"));
        assertArrayEquals(FILE, Files.readAllBytes(d.file.toPath()));
        // Even the first progress report already counts the bytes on disk, so current is above
        // 4096.
        assertTrue(d.progress.get(0)[1] > 4096);

        // Without auto-resume a stale partial file is dropped and the whole file fetched again.
        File staleDir = tmp.newFolder("stale");
        try (FileOutputStream out = new FileOutputStream(new File(staleDir, tmpName))) { out.write(FILE, 0, 4096); }
        d = download(staleDir, false);
        // No Range header was sent, so the planted partial file was not resumed.
        assertNull(seen.get("/files/a.bin").get("Range"));
        assertArrayEquals(FILE, Files.readAllBytes(d.file.toPath()));
    }

    @Test
    public void cancelledHandlesReportCancelledAndDownloadCallsNothingBack() throws Exception {
        Recorder r = new Recorder();
        // The slow path keeps the request in flight while cancel() runs.
        RequestHandle h = NetworkClient.getInstance().execute(new TestRequest("/api/slow", HttpRequest.HttpMethod.GET), r);
        h.cancel();
        assertTrue(h.isCancelled());

        Download d = new Download();
        RequestHandle dh = startDownload("/files/slow.bin", tmp.getRoot(), true, d);
        dh.cancel();
        assertTrue(dh.isCancelled());
        long end = System.currentTimeMillis() + 1500;
        // For 1.5 s, longer than the server's 800 ms delay, the main looper keeps being drained,
        // so any late callback would have run before the asserts below.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        // The download callback must get neither onFinished, onError nor onSuccess.
        assertFalse(d.finished);
        assertNull(d.error);
        assertNull(d.file);
    }
}
