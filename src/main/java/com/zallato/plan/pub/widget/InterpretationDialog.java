/*
 * Shows a centered dialog holding a close button and a vertical list of interpretation entries.
 * The constructor inflates the layout, wires the close button to cancel() and attaches an adapter
 * that starts with no data; setInterpretationList fills it later. The size passed to the
 * constructor is only stored there and is applied to the window in onCreate, where 0 for either
 * side means wrap content.
 */
package com.zallato.plan.pub.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallato.plan.R;
import com.zallato.plan.pub.adapter.InterpretationAdapter;
import com.zallato.plan.pub.bean.InterpretationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 解读dialog
 */

public class InterpretationDialog extends Dialog{
    private ImageView cancelImage;
    private InterpretationAdapter mAdapter;
    /**
     *     默认取消按钮监听事件
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cancel() is Dialog's standard close, which also fires any cancel listener set on the
            // dialog.
            cancel();
        }
    };

    /**
     * 宽度 & 高度
     */
    private int width;
    private int height;
    /**
     * 解读列表
     */
    private List<InterpretationBean> mList=new ArrayList<>();

    /**
     *  使用默认宽高构造
     * @param context
     */
    public InterpretationDialog(@NonNull Context context) {
        // Zero width and height select wrap-content sizing in onCreate.
        this(context,0,0);

    }

    public InterpretationDialog(@NonNull Context context, int width, int height) {
        super(context, R.style.custom_dialog);

        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size is set in onCreate instead.
        ViewGroup mContentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_interpretation, null);
        cancelImage = (ImageView) mContentView.findViewById(R.id.iv_cancel);
        cancelImage.setOnClickListener(defaultListener);
        setCanceledOnTouchOutside(true);
        RecyclerView mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_window_board);
        // The adapter begins with null data; entries arrive through setInterpretationList.
        mAdapter = new InterpretationAdapter(null,context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        onWindowAttributesChanged(p);
        setContentView(mContentView);

        // Stored here and applied to the window only in onCreate.
        this.width=width;
        this.height=height;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, width 600 and height 0 give a window 600 px wide with wrap-content height.
        params.width = width==0? ViewGroup.LayoutParams.WRAP_CONTENT:width;
        params.height =height==0? ViewGroup.LayoutParams.WRAP_CONTENT:height;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

    }

    /**
     *      设置监听事件
     * @param listener
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        // Replaces the default listener, so the button no longer closes the dialog unless the new
        // listener does so itself.
        if (this.cancelImage != null) {
            this.cancelImage.setOnClickListener(listener);
        }
    }

    /**
     * 设置取消按钮标记
     * @param tag
     */
    public void setCancelBtnTag(Object tag) {
        if(this.cancelImage != null) {
            this.cancelImage.setTag(tag);
        }
    }

    /**
     * 设置解读列表
     * @param mList
     */
    public void setInterpretationList(List<InterpretationBean> mList) {
        // A null list is ignored and the shown entries stay as they were; a non-null list replaces
        // them.
        if (mList!=null){
            mAdapter.setNewData(mList);
        }
    }
}
