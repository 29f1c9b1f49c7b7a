/*
 * Describes one file download. The URL, the target directory and the file name are fixed by the
 * constructor and returned unchanged by the getters. isAutoResume always answers true.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.DownloadRequest;

public class DownloadFileRequest extends DownloadRequest {

    private String downloadUrl;

    private String fileName;

    private String fileSaveDir;



    public DownloadFileRequest(String downloadUrl, String fileSaveDir, String fileName){

        this.downloadUrl = downloadUrl;
        this.fileSaveDir = fileSaveDir;
        this.fileName = fileName;
    }

    @Override
    public String getUrl() {
        // Returns whatever was passed in, including null.
        return downloadUrl;
    }

    @Override
    public boolean isAutoResume() {
        // A constant, so every instance reports the same resume setting.
        return true;
    }

    @Override
    public String getFileSaveDirPath() {
        return fileSaveDir;
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
