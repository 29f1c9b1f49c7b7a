/*
 * Downloads one URL to a file on a background thread, with optional resume. The constructor picks
 * a temp file named from the MD5 of the URL in the request's save directory. doInBackground sends
 * a Range request when resuming, and saveResponse streams the body into the temp file while
 * publishing progress. After a complete body, the temp file is renamed to the final name.
 * onProgressUpdate and onPostExecute forward to ProgressCallback on the main thread, and cancel()
 * maps to AsyncTask cancellation.
 */
package com.calvitia.mobile.lib.network.client;

import android.os.AsyncTask;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.calvitia.mobile.lib.network.http.callback.ProgressCallback;
import com.calvitia.mobile.lib.network.request.Cancelable;
import com.calvitia.mobile.lib.network.request.DownloadRequest;
import com.calvitia.mobile.lib.network.util.FileUtils;
import com.calvitia.mobile.lib.network.util.Logger;
import com.calvitia.mobile.lib.network.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

class DownloadTask extends AsyncTask<Void, Long, Boolean> implements Cancelable {

    private final static String TAG = DownloadTask.class.getSimpleName();

    private long startTime;
    /**
     * Stays -1 unless the server answers with a non-success HTTP status, whose code is then
     * reported through onError.
     */
    private int errorCode = -1;
    /**
     * Bytes already in the temp file when resuming; reset to 0 if the server ignores the range and
     * sends a full body.
     */
    private long downloadedBytes = 0;

    private String url;
    private OkHttpClient httpClient;
    private File targetFile;
    private ProgressCallback callback;

    private DownloadRequest request;

    public DownloadTask(DownloadRequest request, ProgressCallback callback) {
        this.request = request;
        this.url = request.getUrl();
        if (this.httpClient == null) {
            // Each task builds its own client with a 30 second connect timeout.
            this.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .build();
        }
        this.callback = callback;


        String fileName = "";
        try {
            // Hashing the URL gives the same temp name for the same URL, which is what lets a
            // later task find and resume a partial file.
            fileName = Md5Util.md5(request.getUrl());
            fileName +=".tmp";
        } catch (IOException e) {
            Logger.error(TAG,"FileDownloadTask error:"+e);
            e.printStackTrace();
        }

        File saveDir = new File(request.getFileSaveDirPath());
        FileUtils.ensureDirectory(saveDir);
        if(TextUtils.isEmpty(fileName)){
            // If hashing failed, every such download uses this one fallback name.
            fileName = "未知.tmp";
        }
        targetFile = new File(saveDir.getAbsolutePath(),fileName);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        boolean result = false;

        String range = "";
        // Depending on isAutoResume, an existing temp file is either resumed from its length or
        // deleted so the download starts over.
        if(targetFile.exists()){
            if(request.isAutoResume()){
                range = resumeOffset(targetFile);
            }else{
                boolean deleteStat = targetFile.delete();
                if(!deleteStat){
                    Logger.debug("FileDownloadTask","###temp file delete fail");
                }
            }
        }

        final Request.Builder builder = new Request.Builder();
        builder.url(url);// request url
        if(!TextUtils.isEmpty(range)){
            builder.addHeader("Range",range);//request client supported range Start position of document part
        }

        Request okRequest = builder.build();

        try {
            Response response = httpClient.newCall(okRequest).execute();
            if(!response.isSuccessful()){
                result = false;
                errorCode = response.code();
                response.close();
            }else{
                // Read before saveResponse consumes the body; -1 means the length is unknown.
                long fileSize = response.body().contentLength();
                saveResponse(response);
                // A body of unknown length (-1, e.g. chunked) counts as complete. Otherwise success
                // needs bytes resumed plus this body's length to equal the file length. For
                // example, 4096 + 6000 must give 10096.
                if(fileSize < 0 || fileSize+downloadedBytes == targetFile.length()){
                    result = true;
                    //rename file
                    File newFile = new File(targetFile.getParentFile(), resolveFileName());
                    boolean renameSuccess = FileUtils.renameFile(targetFile, newFile);
                    if (renameSuccess) {
                        targetFile = newFile;
                    } else {
                        Logger.error("FileDownloadTask","###download success, but rename fail");
                    }
                }else{
                    result = false;
                }
            }
        } catch (Exception e) {
            // Any network or file error ends as failure, with errorCode left unchanged.
            Logger.error(TAG,"doInBackground error:"+e);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        reportResult(aBoolean);
    }

    /**
     * @param values values[0]:current download size
     *               values[1]:file total size
     */
    @SuppressWarnings("unused")
    protected void reportProgress(Long... values) {
        super.onProgressUpdate(values);
        if(isCancelled()){
            return;
        }
        if(callback == null){
            return;
        }
        if(values != null && values.length>=2){
            long currentSize = values[0];
            long totalSize  = values[1];
            // Example: 300000 bytes after 2.7 seconds gives timeCost 2 and a speed of 150000
            // bytes/s; under one second the cost is raised to 1 to avoid division by zero.
            int progressValue = (int) (100F * currentSize / totalSize);
            long timeCost = (System.currentTimeMillis() - startTime)/1000;
            timeCost = timeCost == 0 ?timeCost+1 : timeCost;
            long speed = currentSize / timeCost;// byte/s
            callback.onProgress(totalSize,currentSize,speed);
        }

    }

    protected void reportResult(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // Success passes the renamed file (or the temp file if the rename failed) to onSuccess;
        // both outcomes end with onFinished.
        if (isSuccess) {
            if(callback != null){
                callback.onSuccess(targetFile,"success");
                callback.onFinished();
            }
        } else{
            if(callback != null){
                callback.onError(errorCode,false,"download fail");
                callback.onFinished();
            }
        }
    }


    /**
     * 保存文件，返回文件路径
     * @param resp http response
     * @return file full path
     */
    public String saveResponse(Response resp) throws IOException {
        byte[] buffer = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = resp.body().byteStream();
            long progress = 0;
            long contentLength = resp.body().contentLength();
            // 206 Partial Content means the server honored the Range header; any other code is a
            // full body, so earlier bytes no longer count.
            if (resp.code() != 206) {
                downloadedBytes = 0;
            }
            long totalLength = downloadedBytes + contentLength;

            File targetFileParent = targetFile.getParentFile();
            FileUtils.ensureDirectory(targetFileParent);

            // Append mode is what lets resume work. A full (non-206) response overwrites the
            // temp file instead.
            fileOutputStream = new FileOutputStream(targetFile, downloadedBytes > 0);
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                progress += c;
                fileOutputStream.write(buffer, 0, c);
                if (callback != null) {
                    // Progress reports the absolute position in the file; for example, 4096
                    // resumed bytes plus 1000 read gives 5096 of the total.
                    this.publishProgress(downloadedBytes + progress, totalLength);
                }
            }
            fileOutputStream.flush();
            return targetFile.getAbsolutePath();
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                }catch (IOException e){

                    Logger.error(TAG,"saveFile error:"+e);
                }
            }
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                }catch (IOException e){
                    Logger.error(TAG,"saveFile error:"+e);
                }
            }
        }
    }




    @Override
    public void cancel() {
        // Passes true so the worker thread is interrupted; AsyncTask then calls onCancelled
        // instead of onPostExecute, so no success or error callback follows.
        cancel(true);
    }

    @Override
    public boolean isCanceled() {
        return isCancelled();
    }

    private String resumeOffset(File targetFile){
        String range = "";
        downloadedBytes = targetFile.length();
        // Open-ended range from the current length; for example, 4096 bytes on disk gives
        // "bytes=4096-".
        range = "bytes=" + downloadedBytes + "-";
        return range;
    }
    private String resolveFileName(){
        String fileName =  request.getFileName();
        if(TextUtils.isEmpty(fileName)){
            String url = request.getUrl();
            int urlFileNameSplitIndex = url.lastIndexOf("/");
            // Keeps the leading slash, so ".../files/app.apk" yields "/app.apk"; File(parent,
            // child) still places it inside the parent directory.
            fileName = url.substring(urlFileNameSplitIndex);
        }
        return fileName;
    }
}
