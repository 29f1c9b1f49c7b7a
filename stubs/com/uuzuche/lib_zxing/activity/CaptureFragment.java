// Stand-in for the zxing scanner library lib_zxing (com.uuzuche.lib_zxing.activity.CaptureFragment).
// The camera is a device: this fragment shows its layout and opens no camera.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/** The scanner view; decoded frames would go to its AnalyzeCallback. */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? -1 : getArguments().getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId == -1) {
            return new SurfaceView(inflater.getContext());
        }
        return inflater.inflate(layoutId, container, false);
    }
}
