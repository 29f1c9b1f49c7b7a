// Stand-in for TinkerPatch SDK's com.tinkerpatch.sdk.tinker.callback.ResultCallBack: told the result
// of applying a downloaded patch.
package com.tinkerpatch.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {
    void onPatchResult(PatchResult patchResult);
}
