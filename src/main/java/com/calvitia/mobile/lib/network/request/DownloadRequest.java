/*
 * Describes one file download: its source URL, save directory, optional file name and resume flag.
 */
package com.calvitia.mobile.lib.network.request;

public abstract class DownloadRequest {
    public abstract String getUrl();

    /**
     * The default returns null; subclasses override it to supply a name.
     */
    public String getFileName() {
        return null;
    }

    public abstract String getFileSaveDirPath();

    public abstract boolean isAutoResume();
}
