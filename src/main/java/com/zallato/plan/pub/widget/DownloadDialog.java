/*
 * Shows the progress of an APK download and lets the user act on the file once the download ends.
 * The constructor wires Cancel to cancel(), which runs the cancel listener and so stopDownload. By
 * default OK just dismisses. show() decides whether to call startDownload. Each started download
 * captures its own id, and the download callbacks update the views and the fields downloading and
 * curSuccessDownloadRst only while that id is still the newest. setNewVersionInfo must be called
 * before show() for the new URL to be used.
 */
package com.zallato.plan.pub.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.mobile.lib.network.client.Downloader;
import com.calvitia.mobile.lib.network.http.callback.ProgressCallback;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.IVersionCheckRst;
import com.zallato.plan.pub.http.impl.DownloadFileRequest;

import java.io.File;

/**
 * 新版本APK下载对话框
 * Downloads the new version's APK (IVersionCheckRst.getDownloadURL) into the app's "apk" folder when
 * shown, with its progress; OK is enabled once the download has ended and its listener then reads
 * getCurSuccessDownloadRst (null when the download failed). Cancel, hidden when the download is
 * forced, stops the download.
 */
public class DownloadDialog extends Dialog {

    /**
     * Raw sizes kept for onCreate, which maps 0 to WRAP_CONTENT.
     */
    private final int width, height;
    private final TextView tvProgress;
    private final ProgressBar pbDownload;
    private final Button cancelBtn;
    private final Button okBtn;

    private IVersionCheckRst versionInfo;
    /** The URL of the download that was started last. */
    private String downloadingUrl;
    private RequestHandle requestHandle;
    /**
     * True from startDownload until the current download's onFinished or until stopDownload
     * cancels it.
     */
    private boolean downloading;
    /** Identifies the download that was started last; callbacks of earlier ones are ignored. */
    private int downloadId;
    /**
     * Cleared at each start and set only by the current download's onSuccess.
     */
    private File curSuccessDownloadRst;

    /**
     * A width or height of 0 means WRAP_CONTENT, as in TipDialog.
     */
    public DownloadDialog(Context context, int width, int height) {
        super(context, R.style.custom_dialog);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        tvProgress = (TextView) view.findViewById(R.id.tv_download_progress);
        pbDownload = (ProgressBar) view.findViewById(R.id.pb_download);
        cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        okBtn = (Button) view.findViewById(R.id.ok_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(), unlike dismiss(), runs the cancel listener, so the download is
                // stopped.
                cancel();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Also runs when the back key cancels the dialog, which setForceDownload(true) prevents.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopDownload();
            }
        });
        setCanceledOnTouchOutside(false);
        setContentView(view);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Only 0 is mapped. Any other value, including a negative layout constant, is passed to
        // the window unchanged.
        wl.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        wl.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    public void setOkBtnListener(View.OnClickListener listener) {
        // Replaces the default dismiss listener, so the new listener must dismiss the dialog
        // itself if that is wanted.
        okBtn.setOnClickListener(listener);
    }

    /**
     * A forced download has no cancel button and can't be cancelled.
     */
    public void setForceDownload(boolean force) {
        cancelBtn.setVisibility(force ? View.GONE : View.VISIBLE);
        // Non-cancelable also blocks the back key, so the forced download can only end by
        // finishing.
        setCancelable(!force);
    }

    public void setNewVersionInfo(IVersionCheckRst rst) {
        // Read only by show() and startDownload, so a change takes effect at the next show().
        this.versionInfo = rst;
    }

    /**
     * The downloaded APK, or null while none has been downloaded for the version info now set.
     */
    public File getCurSuccessDownloadRst() {
        return curSuccessDownloadRst;
    }

    /**
     * Starts the download unless the APK of this version is downloading or already downloaded.
     */
    @Override
    public void show() {
        super.show();
        String url = versionInfo == null ? null : versionInfo.getDownloadURL();
        boolean sameUrl = url != null && url.equals(downloadingUrl);
        // Same URL and still downloading, or same URL with a result: nothing restarts. A different
        // URL, a failed or stopped download (not downloading, no result), or a null URL starts
        // over.
        if (!(sameUrl && (downloading || curSuccessDownloadRst != null))) {
            startDownload(url);
        }
    }

    private void startDownload(String url) {
        // Cancels a running download first. Any late callbacks from it are ignored once downloadId
        // moves on.
        stopDownload();
        // Pre-increment, so the id captured by the callbacks equals the field's new value.
        final int id = ++downloadId;
        downloadingUrl = url;
        curSuccessDownloadRst = null;
        downloading = true;
        okBtn.setEnabled(false);
        pbDownload.setProgress(0);
        tvProgress.setText(getContext().getString(R.string.download_progress, 0));

        // getExternalFilesDir returns null when external storage is unavailable; the fallback is
        // an "apk" folder under internal files.
        File dir = getContext().getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "apk");
        }
        // Without version info the name becomes "plan_.apk".
        String fileName = "plan_" + (versionInfo == null ? "" : versionInfo.getNewVersionNum()) + ".apk";
        requestHandle = new Downloader(getContext()).download(
                new DownloadFileRequest(url, dir.getAbsolutePath(), fileName), new ProgressCallback() {
                    @Override
                    public void onProgress(long contentLength, long currentLength, long speed) {
                        // Drops progress from a download that has been replaced.
                        if (id != downloadId) return;
                        // The product is computed in long before the division: 2,500,000 of
                        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. An unknown length
                        // (0 or less) shows 0.
                        int percent = contentLength > 0 ? (int) (100 * currentLength / contentLength) : 0;
                        pbDownload.setProgress(percent);
                        tvProgress.setText(getContext().getString(R.string.download_progress, percent));
                    }

                    @Override
                    public void onSuccess(File data, String message) {
                        if (id != downloadId) return;
                        curSuccessDownloadRst = data;
                        pbDownload.setProgress(100);
                        tvProgress.setText(R.string.download_done);
                    }

                    @Override
                    public void onError(int errorCode, boolean isOnCallback, String message) {
                        if (id != downloadId) return;
                        // curSuccessDownloadRst stays null here, so the OK listener sees null
                        // after a failure.
                        tvProgress.setText(getContext().getString(R.string.download_failed, message));
                    }

                    @Override
                    public void onFinished() {
                        if (id != downloadId) return;
                        downloading = false;
                        // OK becomes usable after success or error alike, so its listener must
                        // check getCurSuccessDownloadRst.
                        okBtn.setEnabled(true);
                    }
                });
    }

    private void stopDownload() {
        // Clearing downloading makes the next show() with the same URL restart, since no result is
        // held.
        if (downloading && requestHandle != null) {
            requestHandle.cancel();
            downloading = false;
        }
    }
}
