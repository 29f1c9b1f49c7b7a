package com.zallato.stub.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private BackendServer server;
    private String base;
    private String cookie = "";
    private int lastStatus;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        base = "http://127.0.0.1:" + server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String body) throws IOException {
        Request.Builder b = new Request.Builder().url(base + path).header("Cookie", cookie);
        if (body != null) {
            b.method(method, RequestBody.create(JSON, body));
        }
        try (Response r = client.newCall(b.build()).execute()) {
            lastStatus = r.code();
            String setCookie = r.header("Set-Cookie");
            if (setCookie != null && setCookie.startsWith("ZSESSION=")) {
                cookie = setCookie.substring(0, setCookie.indexOf(';'));
            }
            return r.code() == 200 ? new JsonParser().parse(r.body().string()).getAsJsonObject() : null;
        }
    }

    private JsonObject get(String path) throws IOException {
        return call("GET", "/api/m" + path, null);
    }

    private JsonObject post(String path, String body) throws IOException {
        return call("POST", "/api/m" + path, body);
    }

    private void login(String user, String password) throws IOException {
        assertTrue(post("/plan/login", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}").get("success").getAsBoolean());
    }

    @Test
    public void loginChecksPasswordAndSessionCookieGuardsLaterCalls() throws IOException {
        assertEquals(null, get("/plan/user/info"));
        assertEquals(401, lastStatus);
        JsonObject bad = post("/plan/login", "{\"username\":\"zhangsan\",\"password\":\"wrong\"}");
        assertFalse(bad.get("success").getAsBoolean());
        assertEquals("", cookie);

        login("zhangsan", "pass123");
        assertEquals("zhangsan", get("/plan/user/info").getAsJsonObject("data").get("username").getAsString());
        JsonObject other = post("/plan/change/channel", "{\"channelNo\":\"CH02\"}");
        assertEquals("channel#3001", other.get("errCode").getAsString());

        post("/plan/logout", "{}");
        assertEquals(null, get("/plan/user/info"));
        assertEquals(401, lastStatus);
    }

    @Test
    public void productListPagesAndCountsTheTotal() throws IOException {
        login("zhangsan", "pass123");
        JsonObject first = get("/product/list?type=3&currentPage=1&pageSize=5&sign=x");
        assertEquals(5, first.getAsJsonArray("data").size());
        assertEquals(12, first.getAsJsonObject("query").get("totalRecored").getAsInt());
        assertEquals(2, get("/product/list?type=3&currentPage=3&pageSize=5").getAsJsonArray("data").size());
        JsonArray nuts = get("/product/search?classifyId=C1&currentPage=1&pageSize=20").getAsJsonArray("data");
        for (JsonElement e : nuts) {
            assertTrue(e.getAsJsonObject().get("categoryNo").getAsString().startsWith("C1"));
        }
        assertEquals(5, nuts.size());
    }

    @Test
    public void cartSubmitTurnsRowsIntoDemandBills() throws IOException {
        login("lisi", "pass456");
        int before = get("/demand/bill/list?statusList=1,4").getAsJsonObject("query").get("totalRecored").getAsInt();
        post("/demand/cart/add", "{\"list\":[{\"demandNum\":6,\"planNum\":20,\"expectArrivalDate\":\"2026-12-18\",\"repositoryNo\":\"R01\",\"productGuid\":\"P006\"}]}");
        post("/demand/cart/add", "{\"list\":[{\"demandNum\":4,\"planNum\":20,\"expectArrivalDate\":\"2026-12-18\",\"repositoryNo\":\"R01\",\"productGuid\":\"P006\"}]}");
        JsonArray cart = get("/demand/cart/list").getAsJsonArray("data");
        JsonObject row = cart.get(0).getAsJsonObject().getAsJsonArray("demandBillDTOS").get(0).getAsJsonObject();
        assertEquals(10, row.get("demandNum").getAsInt());

        assertTrue(post("/demand/cart/submit", "{\"ids\":[\"" + row.get("id").getAsString() + "\"]}").get("success").getAsBoolean());
        assertEquals(0, get("/demand/cart/list").getAsJsonArray("data").size());
        JsonObject bills = get("/demand/bill/list?statusList=1,4&currentPage=1&pageSize=1");
        assertEquals(before + 1, bills.getAsJsonObject("query").get("totalRecored").getAsInt());
        JsonObject bill = bills.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("P006", bill.get("productGuid").getAsString());
        assertEquals("10", bill.get("demandNum").getAsString());
        assertFalse(post("/demand/cart/submit", "{\"ids\":[]}").get("success").getAsBoolean());
    }

    @Test
    public void salesStructureRowsAddUpToTheOverview() throws IOException {
        login("lisi", "pass456");
        String range = "?startTime=20261201&endTime=20261214&dataType=0";
        JsonObject overview = get("/dataSalesProduct/overview" + range).getAsJsonObject("data");
        double total = overview.getAsJsonArray("listData").get(0).getAsJsonObject().get("value").getAsDouble();
        double sum = 0;
        double share = 0;
        for (JsonElement e : get("/dataSalesProduct/structure" + range + "&structureType=0").getAsJsonArray("data")) {
            sum += e.getAsJsonObject().get("salesIncome").getAsDouble();
            share += e.getAsJsonObject().get("percentage").getAsDouble();
        }
        assertEquals(total, sum, 0.05);
        assertEquals(100, share, 0.05);
        double east = get("/dataSalesProduct/overview" + range + "&channelNo=CH01").getAsJsonObject("data")
                .getAsJsonArray("listData").get(0).getAsJsonObject().get("value").getAsDouble();
        assertTrue(east > 0 && east < total);
    }

    @Test
    public void scanLoginAcceptsAnIssuedCodeOnce() throws IOException {
        login("lisi", "pass456");
        assertFalse(post("/plan/scan/login", "{\"authCode\":\"SCnotissued\"}").get("success").getAsBoolean());
        String code = call("GET", "/stub/scan-code", null).get("code").getAsString();
        assertTrue(post("/plan/scan/login", "{\"authCode\":\"" + code + "\"}").get("success").getAsBoolean());
        assertEquals("lisi", server.scanCodeUser(code));
        assertFalse(post("/plan/scan/login", "{\"authCode\":\"" + code + "\"}").get("success").getAsBoolean());
    }

    @Test
    public void ossUploadNeedsAnIssuedTokenAndLogReportNeedsTheObject() throws IOException {
        byte[] log = "log line".getBytes(StandardCharsets.UTF_8);
        // the OSS SDK sends "//key" to an IP endpoint (no bucket in the path)
        Request put = new Request.Builder().url(base + "//android-app-plan-log/42").put(RequestBody.create(null, log)).build();
        assertEquals(403, client.newCall(put).execute().code());
        String token = get("/image/shop").getAsJsonObject("data").get("token").getAsString();
        assertEquals(200, client.newCall(put.newBuilder().header("x-oss-security-token", token).build()).execute().code());
        assertArrayEquals(log, server.storedObject("android-app-plan-log/42"));

        String report = "{\"logDate\":\"20261215\",\"logUrl\":\"https://app-log-bucket.example/android-app-plan-log/%s\"}";
        assertTrue(post("/feeding/pos/usc/posMachineLog", String.format(report, "42")).get("success").getAsBoolean());
        assertFalse(post("/feeding/pos/usc/posMachineLog", String.format(report, "43")).get("success").getAsBoolean());
        assertEquals(1, server.logReports().size());
    }

    @Test
    public void versionCheckForcesOnlyBelowTheMinimumAndNamesAnApkTheServerServes() throws IOException {
        JsonObject v = call("GET", "/api/m/app/update?appId=plan", null).getAsJsonObject("data");
        assertEquals(2, v.get("newVersionNum").getAsInt());
        assertTrue(v.get("forceUpdate").getAsBoolean()); // no versionCode header counts as 0
        Request current = new Request.Builder().url(base + "/api/m/app/update?appId=plan").header("versionCode", "1").build();
        try (Response r = client.newCall(current).execute()) {
            assertFalse(new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("forceUpdate").getAsBoolean());
        }
        try (Response r = client.newCall(new Request.Builder().url(v.get("downloadURL").getAsString()).build()).execute()) {
            assertEquals(200, r.code());
            assertEquals(4096, r.body().bytes().length);
        }
    }
}
