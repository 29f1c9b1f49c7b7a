/*
 * Download callback: onSuccess gets the saved File, and onProgress gets the total, current and
 * bytes per second.
 */
package com.calvitia.mobile.lib.network.http.callback;

import java.io.File;

public abstract class ProgressCallback extends ResultCallback<File>{

    public abstract void onProgress(long contentLength,long currentLength,long speed);
}
