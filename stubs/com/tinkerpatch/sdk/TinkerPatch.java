// Stand-in for the TinkerPatch SDK's com.tinkerpatch.sdk.TinkerPatch (the hot-patch service client).
// There is no patch server here: the builder settings are kept, fetching finds no patch, so no patch is
// ever applied and the result callback is never called. (Tinker itself, com.tencent.tinker, is the real
// library.)
package com.tinkerpatch.sdk;

import com.tencent.tinker.entry.ApplicationLike;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class TinkerPatch {

    private static TinkerPatch instance;

    private final ApplicationLike applicationLike;
    private final Map<String, String> patchConditions = new HashMap<>();
    private String appChannel;
    private boolean rollbackOnScreenOff;
    private boolean restartOnScreenOff;
    private int fetchIntervalHours;
    private ResultCallBack resultCallBack;
    /** Version of the applied patch; null while none has been applied. */
    private Integer patchVersion;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static TinkerPatch init(ApplicationLike applicationLike) {
        if (instance == null) {
            instance = new TinkerPatch(applicationLike);
        }
        return instance;
    }

    public static TinkerPatch with() {
        if (instance == null) {
            throw new IllegalStateException("TinkerPatch is not initialised; call TinkerPatch.init first");
        }
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        this.rollbackOnScreenOff = rollback;
        return this;
    }

    public TinkerPatch setPatchCondition(String key, String value) {
        patchConditions.put(key, value);
        return this;
    }

    public TinkerPatch setAppChannel(String channel) {
        this.appChannel = channel;
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        this.restartOnScreenOff = restart;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        this.fetchIntervalHours = hours;
        return this;
    }

    public TinkerPatch setPatchResultCallback(ResultCallBack callBack) {
        this.resultCallBack = callBack;
        return this;
    }

    public Integer getPatchVersion() {
        return patchVersion;
    }

    /** Asks the (absent) patch server for a patch: none is found, so nothing is applied. */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        return this;
    }

    /** Fetches now and every fetch interval; as with fetchPatchUpdate, no patch is ever found. */
    public TinkerPatch fetchPatchUpdateAndPollWithInterval() {
        return fetchPatchUpdate(false);
    }
}
