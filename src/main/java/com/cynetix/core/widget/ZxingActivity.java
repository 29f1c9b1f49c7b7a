/*
 * Runs a barcode scanner screen and reports its outcome through setResult, every call here using
 * RESULT_OK with an int extra result_type. Once permissions are granted, a capture fragment with a
 * custom layout fills the container and an album button is wired; live scans and picked images
 * both end in scanListener. Type 1 carries the decoded text in result_string, type 2 marks a
 * failed decode with an empty string, and -1 comes from the back button with no text. Each of
 * these paths finishes the activity.
 */
package com.cynetix.core.widget;

import io.reactivex.Observer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynetix.baselib.util.BitmapUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

public class ZxingActivity extends BaseActivity {
    /**
     * Static, but reset in initData, so a new instance starts with the light off rather than
     * from the previous instance's value.
     */
    public static boolean flashOn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Alpha 0 makes the status bar fully transparent, and the null view means no view is
        // offset below it.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // 申请相机和存储权限
        new com.luck.picture.lib.permissions.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // granted is one value for all three permissions, true only when every one
                        // is granted; otherwise no scanner is attached and a toast is shown
                        // instead.
                        if (granted) {
                            // 扫码Fragment
                            CaptureFragment mCaptureFragment = new CaptureFragment();
                            // 为二维码扫描界面设置定制化界面
                            com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.fragment_camera);
                            // The callback is set before the fragment is committed, so camera
                            // results reach the same scanListener that album images use.
                            mCaptureFragment.setAnalyzeCallback(scanListener);

                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, mCaptureFragment).commit();

                            // The album button is wired only in the granted branch, so after a
                            // refusal this code leaves it without a listener.
                            findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 2);
                                }
                            });


                        } else {
                            ToastUtil.showToast(ZxingActivity.this, "\u8bf7\u6253\u5f00\u6743\u9650");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed permission request leaves the screen without a scanner; only
                        // the message is shown.
                        ToastUtil.showToast(ZxingActivity.this, "\u6253\u5f00\u6743\u9650\u5931\u8d25");
                    }
                    @Override
                    public void onComplete() {

                    }
                });

        // 切换闪光灯
        flashOn = false;
        findViewById(R.id.iv_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips flashOn and passes the new state to CodeUtils.isLightEnable,
                // starting from off after the reset above.
                if (!flashOn) {
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
                    flashOn = true;

                } else {
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
                    flashOn = false;

                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                // The back button still reports RESULT_OK, so callers must recognise a cancel by
                // result_type -1 rather than by the result code.
                resultIntent.putExtra("result_type", -1);
                setResult(RESULT_OK, resultIntent);
                ZxingActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选取图片后回传
        if (resultCode == RESULT_OK && requestCode == 2) {
            // With no intent nothing is returned and the scanner stays open; a cancelled pick is
            // already filtered out by the result code check.
            if (data != null) {

                Uri uri = data.getData();
                try {
                    Bitmap bm = BitmapUtil.getBitmapFromUri(this, uri);
                    // 解析二维码/条码
                    com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(bm, scanListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while loading or decoding the bitmap is reported as a failed
                    // scan, so the caller still receives result_type 2.
                    scanListener.onAnalyzeFailed();
                }
            }
        }
    }


    /**
     * Created as a field initializer, so it already exists when initData hands it to the fragment;
     * both live scanning and album decoding report here.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            ZxingActivity.this.setResult(RESULT_OK, resultIntent);
            ZxingActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            ZxingActivity.this.setResult(RESULT_OK, resultIntent);
            ZxingActivity.this.finish();
        }
    };



}
