/*
 * Uploads the newest log files to OSS and then reports each uploaded file's date and address to
 * the backend, through a single shared instance. upload starts a run only when none is active and
 * moves the work onto the given executor. fetchTokenAndUpload builds or reuses the OSS client,
 * uploadLogFiles picks the newest files and puts each zip, and uploadLogInfo sends the report for
 * each file. expectedCount, uploadedCount and pendingReports decide when notifyResult fires; it
 * clears uploading, restores maxUploadCount to 2 and calls the listener.
 */
package com.zallato.plan.pub.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dianping.logan.Logan;
import com.dianping.logan.SendLogRunnable;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.client.NetworkClient;
import com.zallato.plan.pub.bean.RspOssTokenInfo;
import com.zallato.plan.pub.http.impl.GetOssTokenReq;
import com.zallato.plan.pub.http.impl.UploadLogInfoReq;
import com.cynetix.baselib.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class OssLogUploader {
    // 单例模式
    private static volatile OssLogUploader instance;
    // 上传监听
    private UploadCallback listener;
    // oss客户端
    private OSS ossClient;
    // 计算上传完成文件数
    private int expectedCount = 0;
    /**
     * Counts put attempts in the current run, whether they succeed or not; once it reaches
     * expectedCount, every file has been tried.
     */
    private int uploadedCount = 0;
    // Report requests sent but not yet answered
    private final AtomicInteger pendingReports = new AtomicInteger();
    // 一次上传最大文件数
    private int maxUploadCount = 2;
    // 是否正在上传日志
    private volatile boolean uploading = false;

    private OssLogUploader() { }

    /**
     * Ends a run: clearing uploading lets the next upload start, and maxUploadCount goes back to
     * 2, so a later call that passes 0 or less uses 2.
     */
    private void notifyResult(boolean result, String message) {
        uploading = false;
        maxUploadCount = 2;
        if (getListener() != null) {
            getListener().onUploadFinished(result, message);
        }
    }

    public UploadCallback getListener() {
        return listener;
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    public static OssLogUploader getInstance() {
        if (instance == null) {
            synchronized (OssLogUploader.class) {
                if (instance == null) {
                    instance = new OssLogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 上传日志
     * @param maxUploadCount 最大上传日志数量
     */
    public synchronized void upload(final Context context, int maxUploadCount,
                                    final Executor executor, UploadCallback callback) {
        // Without an executor nothing runs and the callback is not called.
        if (executor == null) return;
        // The callback is replaced before the busy check, so while a run is active, the rejected
        // caller's callback also receives that run's final result.
        setListener(callback);
        if (uploading) {
            if (getListener() != null) {
                getListener().onUploadFinished(false, "正在上传中，请稍后");
            }
        } else {
            uploading = true;
            // A count of 0 or less keeps the limit at 2, the value restored at the end of every
            // run.
            if (maxUploadCount > 0) {
                this.maxUploadCount = maxUploadCount;
            }
            executor.execute(new Runnable(){
                @Override
                public void run() {
                    fetchTokenAndUpload(context);
                }
            });
        }
    }

    /**
     * The OSS client is built from a token and reused until a run ends with an upload error, so
     * later runs skip the token request.
     */
    private void fetchTokenAndUpload(final Context context) {
        // A null client means no token has been fetched yet, or the previous run ended with a put
        // exception, so a new STS token is requested first.
        if (ossClient == null) {
            GetOssTokenReq req = new GetOssTokenReq();
            NetworkClient.getInstance().execute(req, new ResultCallback<RspOssTokenInfo>(){
                @Override
                public boolean callbackOnUIThread() {
                    // Returning false asks NetworkClient not to deliver on the UI thread, because
                    // onSuccess goes straight on to the blocking putObject calls.
                    return false;
                }

                @Override
                public void onSuccess(final RspOssTokenInfo token, String message) {
                    if (token != null) {
                        initOssClient(context, token);
                        uploadLogFiles();
                    } else {
                        notifyResult(false, message);
                    }
                }

                @Override
                public void onError(int code, boolean stopRequestRetry, String message) {
                    notifyResult(false, message);
                }
            });
        } else {
            uploadLogFiles();
        }
    }

    /**
     * 扫描并上传日志文件
     */
    private void uploadLogFiles() {
        // reset the upload file count
        expectedCount = 0;
        uploadedCount = 0;
        // 查找存储的文件
        Logan.f();
        Map<String, Long> allLogFiles = Logan.getAllFilesInfo();
        // A missing map or an empty one ends the run as failed, with no upload attempted.
        if (allLogFiles == null || allLogFiles.size() <= 0) {
            notifyResult(false, "暂无日志文件");
            return;
        }
        // 排序
        List<String> dateList = new ArrayList<>(allLogFiles.keySet());
        // Keys are sorted in reverse string order, so with fixed-width date keys the newest come
        // first; for keys K1 < K2 < K3 and a limit of 2, K3 and K2 are kept.
        Collections.sort(dateList, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                return compareKeys((String)o1, (String)o2);
            }
            private int compareKeys(String key1, String key2)
            {
                return -key1.compareTo(key2);
            }
        });
        // 上传最新的文件
        List<String> listTemp;
        if (dateList.size() > this.maxUploadCount) {
            listTemp = dateList.subList(0, this.maxUploadCount);
        } else {
            listTemp = dateList;
        }
        String[] dates = listTemp.toArray(new String[]{});
        expectedCount = dates.length;
        // 上传文件
        Logan.s(dates, new SendLogRunnable() {
            @Override
            public void sendLog(File zipFile) {
                // Each zipFile handed to sendLog is stored under a key made of a fixed prefix and
                // the current time in milliseconds.
                String urlName = "android-app-plan-log/" + System.currentTimeMillis();
                PutObjectRequest request = new PutObjectRequest("app-log-bucket", urlName, zipFile.getAbsolutePath());
                try {
                    // putObject blocks until the request finishes, and the attempt is counted
                    // whatever the status is.
                    PutObjectResult result = ossClient.putObject(request);
                    uploadedCount += 1;
                    LogUtil.debug(Log.DEBUG, "upload log file result:" + result.getStatusCode());
                    if (result.getStatusCode() == 200) {
                        // 上报日志信息
                        String logDate = null;
                        try {
                            // The zip name up to its first dot is read as epoch milliseconds and
                            // formatted as yyyy-MM-dd to give the log date.
                            String tempName = zipFile.getName();
                            if(tempName.contains("."))
                                tempName = tempName.substring(0, tempName.indexOf("."));
                            long timestamp = Long.parseLong(tempName);
                            Date date = new Date(timestamp);
                            logDate = CalendarUtils.formatDate(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the name is not a number, the date key at the same position as this
                        // attempt is used instead, so the second attempt falls back to dates[1].
                        if (TextUtils.isEmpty(logDate)) {
                            logDate = dates[uploadedCount - 1];
                        }
                        // Success is not reported here; the run finishes in uploadLogInfo's
                        // callbacks once all reports have been answered.
                        uploadLogInfo(logDate, "https://app-log-bucket.example/" + urlName);
                    } else {
                        // A non-200 status ends the run only when this was the last attempt.
                        if (uploadedCount >= expectedCount) {
                            notifyResult(false, "上传失败");
                        }
                    }
                } catch (ClientException | ServiceException e) {
                    uploadedCount += 1;
                    e.printStackTrace();
                    if (uploadedCount >= expectedCount) {
                        // Dropping the client makes the next run fetch a fresh token.
                        ossClient = null;
                        notifyResult(false, e.getMessage());
                    }
                }
            }
        });
    }

    private void initOssClient(Context context, RspOssTokenInfo token) {
        // Builds STS credentials from the token's key id, secret and session token; timeouts are
        // 25 s, with at most 5 concurrent requests and 2 retries.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(token.getKeyId(), token.getSecret(), token.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(25 * 1000);
        conf.setSocketTimeout(25 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        String endpoint = com.zallato.stub.backend.HostOverride.ossEndpoint("https://oss-cn-hangzhou.aliyuncs.com", conf);
        ossClient = new OSSClient(context, endpoint, provider, conf);
    }

    /**
     * 日志文件上传完毕后，上报日志信息
     * @param logDate 日志日期
     * @param logUrl 日志文件地址
     */
    private void uploadLogInfo(final String logDate, final String logUrl) {
        // Incrementing before execute means even a reply that arrives at once finds its own report
        // already counted.
        pendingReports.incrementAndGet();
        UploadLogInfoReq req = new UploadLogInfoReq(logDate, logUrl);
        NetworkClient.getInstance().execute(req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String t, String message) {
                // Finishes the run once no report is outstanding and every file has been tried.
                if (pendingReports.decrementAndGet() == 0 && uploadedCount >= expectedCount) {
                    notifyResult(true, message);
                }
            }

            @Override
            public void onError(int code, boolean stopRequestRetry, String message) {
                if (pendingReports.decrementAndGet() == 0 && uploadedCount >= expectedCount) {
                    // The failure message gets "@" and the file's address appended, so the report
                    // that failed can be identified.
                    notifyResult(false, message + "@" + logUrl);
                }
            }
        });
    }

    public interface UploadCallback {
        /**
         * 上传日志结果回调
         * @param result true:上传成功; false:上传失败
         * @param message 结果信息
         */
        void onUploadFinished(boolean result, String message);
    }
}
