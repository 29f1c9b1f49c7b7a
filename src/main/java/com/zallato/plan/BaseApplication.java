/*
 * Sets up the process-wide services when the app starts and offers session and maintenance helpers
 * to the rest of the app. attachBaseContext runs first and installs MultiDex and a crash filter.
 * onCreate then stores the singleton and initialises hot patching, the Logan log store, JPush and
 * the shared NetworkClient, in that order. The static instance() accessor hands out the singleton.
 * The logout, restart, uid and log-deletion helpers act on the user, push, network and log state
 * that these services hold.
 */
package com.zallato.plan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.apk.channel.reader.ChannelReader;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.OnLoganProtocolStatus;
import com.calvitia.mobile.lib.network.client.CacheMode;
import com.calvitia.mobile.lib.network.client.NetworkClient;
import com.calvitia.mobile.lib.network.client.RequestConfig;
import com.calvitia.mobile.lib.network.util.Logger;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.pub.jpush.PushManager;
import com.zallato.plan.pub.util.DeviceUtils;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.baselib.util.LogUtil;
import com.tencent.tinker.entry.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * APP基类
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    /**
     * Set at the start of onCreate; when it is still null, instance() kills the process instead of
     * handing out null.
     */
    private static BaseApplication application;

    /**
     * Cached process uid. 0 also means 'not yet found', so a lookup that matched nothing is
     * retried on the next call.
     */
    private int appUid;
    private ApplicationLike tinkerApplicationLike;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initLogan, which reaches the context through instance(); if this were
        // still null, instance() would kill the process.
        application = this;
        com.cynetix.baselib.GlobalAppContext.init(this);

        initTinkerPatch();
        initLogan();
        initJPush();

        NetworkClient.getInstance().init(this, true);
        // Sends the network library's debug output into the Logan log store through
        // LogUtil.writeLogan.
        NetworkClient.getInstance().setDebugMode(true, new Logger.LogPrinter() {
            @Override
            public void print(String tag, String msg, String extra) {
                LogUtil.writeLogan(tag, msg, 1);
            }
        });
        // Both timeouts are 30 * 1000 = 30000 milliseconds.
        NetworkClient.getInstance().setTimeouts(30 * 1000L, 30 * 1000L);
        // These are relative paths, not full URLs, and are handed to the request config through
        // setCookiePaths.
        ArrayList<String> cookiePaths = new ArrayList<>();
        cookiePaths.add("/plan/login");
        cookiePaths.add("/plan/change/channel");
        // Requests keep cookies and use disk caching; the built config is installed on the shared
        // client for all later requests.
        RequestConfig config = new RequestConfig.RequestConfigBuilder()
                .setKeepCookies(true)
                .setCacheMode(CacheMode.DISK)
                .setCookiePaths(cookiePaths)
                .build();
        NetworkClient.getInstance().setConfig(config);
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);    // 关闭调试日志
        JPushInterface.init(this);     		// 初始化 JPush

        // The channel is read from the installed package; an empty value leaves JPush's channel
        // unset.
        String packageChannel = ChannelReader.getChannel(getApplicationContext());
        if (!TextUtils.isEmpty(packageChannel)) {
            JPushInterface.setChannel(this, packageChannel);
        }

    }

    /**
     * 初始化Tinker热修复
     */
    private void initTinkerPatch() {
        String packageChannel = ChannelReader.getChannel(getApplicationContext());
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        // The patch server is given the device id as the devSN condition and the package channel,
        // with "official" used when the package has none. Patch checks are spaced 3 hours apart.
        TinkerPatch.init(tinkerApplicationLike)
                .reflectPatchLibrary()
                .setPatchRollbackOnScreenOff(true)
                .setPatchCondition("devSN", DeviceUtils.getDeviceId())
                .setAppChannel(TextUtils.isEmpty(packageChannel) ? "official" : packageChannel)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3);
        Log.d(TAG, "Current patch version is "+TinkerPatch.with().getPatchVersion());

        // 每隔3个小时(通过setFetchPatchIntervalByHours设置)去访问后台是否有更新
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    /**
     * 获取Application实例 通过此方法获取context上下文
     *
     */
    public static BaseApplication instance(){
        // A missing instance is logged and the process is killed, so the app starts afresh rather
        // than callers getting null.
        if(application == null){
            LogUtil.errorWithTag(TAG, 3, "app is null, app will be restarted");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return application;
    }

    /**
     * 重启App
     */
    public void restartApp() {
        // FLAG_ACTIVITY_NEW_TASK is needed because an Application context is not an Activity. The
        // login screen is requested before the process is killed.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by all
        // later code.
        MultiDex.install(base);

        // The previous handler is captured so every exception other than the ignored one still
        // reaches it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only a TimeoutException on the FinalizerWatchdogDaemon thread is swallowed;
                // anything else goes to the old handler as before.
                if(t.getName().equals("FinalizerWatchdogDaemon")
                        && e instanceof TimeoutException) {
                    // 忽略 FinalizerWatchdogDaemon 的超时异常
                } else {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * 退出登录并回到登录界面
     */
    public void logoutAndGotoLogin() {
        // Local state is cleared before the string event is posted, so "EVENT_LOGOUT" subscribers
        // already see the user logged out. Unlike restartApp, the process keeps running.
        localLogout();
        EventBus.getDefault().post("EVENT_LOGOUT");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 本地退出登录
     * 清除用户信息、清除渠道信息
     */
    public void localLogout() {
        UserManager.getInstance().clearUser();
        UserManager.getInstance().clearChannel();
        // Re-initialises the network client's context after the user and channel are cleared,
        // followed by clearing push settings.
        NetworkClient.getInstance().initContext(BaseApplication.this);
        PushManager.clearPushSettings();
    }

    public int getAppUid() {
        // Looked up lazily on the first call and reused afterwards.
        if (appUid == 0) {
            this.appUid = getUID(application);
        }
        return appUid;
    }

    /** 通过context获取uid */
    private int getUID(Context context) {
        // Returns the uid of the running process whose name equals the package name, or 0 when
        // none matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcs = am.getRunningAppProcesses();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProc : appProcs) {
            if (appProc.processName.equals(packageName)) {
                return appProc.uid;
            }
        }
        return 0;
    }

    //初始化日志存储模块
    private void initLogan(){
        // Logan output through LogUtil is switched on before Logan itself is initialised.
        com.cynetix.baselib.util.LogUtil.setLoganEnabled(true);
        // The cache path is in internal storage. Log files go to logan_ss_plan under the external
        // files directory, the same folder that deleteLoganLog empties.
        Logan.init(
                new LoganConfig.Builder()
                        .setCachePath(BaseApplication.instance().
                                getApplicationContext().getFilesDir().getAbsolutePath())
                        .setPath(BaseApplication.instance().
                                getApplicationContext().getExternalFilesDir(null).getAbsolutePath()
                                + File.separator + "logan_ss_plan")
                        .setEncryptKey16("KEY_PLACEHOLDER_".getBytes())
                        .setEncryptIV16("KEY_PLACEHOLDER_".getBytes())
                        .build());
        Logan.setDebug(false);
        Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
            @Override
            public void loganProtocolStatus(String cmd, int code) {
                // Protocol status codes from Logan are written only to logcat.
                Log.d(TAG, "clogan > cmd : " + cmd + " | code : " + code);
            }
        });
    }

    /**
     * 删除Logan日志
     */
    public void deleteLoganLog() {
        File loganDir = new File(BaseApplication.instance().getApplicationContext()
                .getExternalFilesDir(null)
                .getAbsolutePath() + File.separator + "logan_ss_plan");
        // Only the entries directly inside the folder are deleted; the folder itself is kept.
        if (loganDir.exists() && loganDir.isDirectory()) {
            File[] files = loganDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

}
