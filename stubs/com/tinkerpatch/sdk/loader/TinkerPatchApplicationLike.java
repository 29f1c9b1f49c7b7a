// Stand-in for TinkerPatch SDK's com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike: the
// ApplicationLike that TinkerPatch's loader application creates. No such loader application runs here,
// so there is none to hand out.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerPatchApplicationLike {

    private static ApplicationLike applicationLike;

    public static ApplicationLike getTinkerPatchApplicationLike() {
        return applicationLike;
    }
}
