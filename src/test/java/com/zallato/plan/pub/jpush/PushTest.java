/*
 * Sends JPush-style broadcasts to the app while zhangsan is signed in and checks the results: an
 * opened order notification, a log-upload command, and alias and tag operation results. push and
 * result both address the broadcast to the app's package, as category and package, then idle for
 * zero time so the receivers' work runs before the checks. result builds a JPushMessage through
 * its non-public constructor by reflection. The log test reads what BackendServer recorded: its
 * log reports in order, and the uploaded bytes looked up by each report's objectKey.
 */
package com.zallato.plan.pub.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cynetix.baselib.util.LogUtil;
import com.google.gson.JsonObject;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.pub.AppWideSupport;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Push messages as JPush delivers them (broadcasts to SSJPushReceiver and SSJPushMessageReceiver). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login("zhangsan", "pass123");
        AppTestSupport.settle(); // main's user-info reply sets the alias and tags again when it comes
    }

    @Test
    public void openedOrderNotificationOpensOneClickOrderOrLoginWithoutUser() {
        // msgType "1" leads to one-click ordering while a user is signed in.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msgType\":\"1\"}");
        AppWideSupport.started(OneClickOrderActivity.class);

        // Without a user, the same notification must lead to login instead.
        UserManager.getInstance().clearUser();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msgType\":\"1\"}");
        AppWideSupport.started(LoginActivity.class);
    }

    @Test
    public void logCommandUploadsTheLastDaysLogsAndReportsThem() throws Exception {
        // The calendar is moved to midnight today; stepping back a day gives the midnight whose
        // epoch milliseconds name each older log file.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = ymd.format(day.getTime());
        // Log files live in logan_ss_plan under the app's external files directory.
        File logs = new File(app.getExternalFilesDir(null), "logan_ss_plan");
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = ymd.format(day.getTime());
        Files.write(new File(logs, String.valueOf(day.getTimeInMillis())).toPath(), "yesterday's line\n".getBytes(StandardCharsets.UTF_8));
        day.add(Calendar.DAY_OF_MONTH, -1);
        // The file from two days back lies outside "days":2, so it must not be uploaded.
        Files.write(new File(logs, String.valueOf(day.getTimeInMillis())).toPath(), "older line\n".getBytes(StandardCharsets.UTF_8));
        LogUtil.writeLogan("push-test", "buffered line", 1); // still in Logan's buffer until flushed

        BackendServer backend = AppTestSupport.backend();
        // Reports already recorded are counted, so only the ones this command causes are checked.
        int before = backend.logReports().size();
        // cmd 110 with days 2 covers today and yesterday.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"cmd\":110,\"days\":2}");
        AppTestSupport.waitFor("log reports", () -> backend.logReports().size() >= before + 2);
        // The extra idle lets any further report arrive, so exactly two shows the older file was
        // left out.
        AppTestSupport.idleFor(1000);
        List<JsonObject> reports = backend.logReports().subList(before, backend.logReports().size());
        assertEquals(2, reports.size());
        // Reports come in order, today first and then yesterday.
        assertEquals(today, reports.get(0).get("logDate").getAsString());
        assertEquals(yesterday, reports.get(1).get("logDate").getAsString());
        // Today's upload must hold the buffered line, so the buffer is written out before
        // uploading.
        assertTrue(stored(backend, reports.get(0)).contains("[push-test]buffered line"));
        assertEquals("yesterday's line\n", stored(backend, reports.get(1)));
    }

    @Test
    public void onlyTimedOutAliasAndTagOperationsAreRetriedAfterAMinute() throws Exception {
        SharedPreferences settings = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        assertEquals("A1001", settings.getString("alias", null));
        // The preferences are cleared so that only a retry can write the alias and tags back.
        settings.edit().clear().commit();

        // Codes 6003 for the alias and 6005 for the tags are not retried: after 61 s neither key
        // has come back.
        result(true, 6003);
        result(false, 6005);
        AppTestSupport.idleFor(61_000);
        assertFalse(settings.contains("alias") || settings.contains("tags"));

        // With 6002 for both, nothing is written at 59 s; after 2 s more (61 s in all) both the
        // alias A1001 and the tag CH01 are back.
        result(true, 6002);
        result(false, 6002);
        AppTestSupport.idleFor(59_000);
        assertFalse(settings.contains("alias") || settings.contains("tags"));
        AppTestSupport.idleFor(2_000);
        assertEquals("A1001", settings.getString("alias", null));
        assertEquals(Collections.singleton("CH01"), settings.getStringSet("tags", null));
    }

    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        AppTestSupport.idleFor(0);
    }

    /** Delivers an alias or tag operation result as JPush does. */
    private void result(boolean alias, int errorCode) throws Exception {
        // Argument order: the boolean chooses alias or tag, then 1, the error code, and nulls for
        // the String and the Set.
        Constructor<?> c = Class.forName("cn.jpush.android.api.JPushMessage")
                .getDeclaredConstructor(boolean.class, int.class, int.class, String.class, Set.class);
        c.setAccessible(true);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.OPERATION_RESULT", (Serializable) c.newInstance(alias, 1, errorCode, null, null)));
        AppTestSupport.idleFor(0);
    }

    private static String stored(BackendServer backend, JsonObject report) {
        // A report's objectKey names the uploaded file in the backend's store, decoded here as
        // UTF-8.
        return new String(backend.storedObject(report.get("objectKey").getAsString()), StandardCharsets.UTF_8);
    }
}
