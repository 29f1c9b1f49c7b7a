/*
 * A drop-down popup that lists the user's sale channels and reports the one tapped. It is built
 * like the channel window but uses its own layout and a SaleChannelAdapter. The constructor sets
 * up the list and window, setChannelList fills it, a listener receives the tapped
 * UserPoJo.SaleChannel, and showAtBottom opens it. The window stays open after a tap unless the
 * listener closes it.
 */
package com.zallato.plan.pub.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.adapter.SaleChannelAdapter;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

public class ChangeSaleChannelWindow extends PopupWindow {

    private Context mContext;
    private SaleChannelAdapter mAdapter;
    private OnChannelChangeListener onChannelChangeListener;

    public ChangeSaleChannelWindow(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.window_channel_sale_target, null);
        setContentView(rootView);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_window_board);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, ContextCompat.getDrawable(mContext, R.drawable.shape_item_white_line)));

        // The adapter starts empty, and items come only from non-null setChannelList calls.
        mAdapter = new SaleChannelAdapter(null,mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position in the current data list, and taps
                // made before a listener is set are ignored.
                if(onChannelChangeListener != null){
                    onChannelChangeListener.onChannelChange(mAdapter.getData().get(position));
                }
            }
        });
        initWindow();
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable with a fully transparent background drawable, so touches
        // outside can dismiss it and nothing is drawn behind the content.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        if (mContext instanceof Activity) {
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mContext instanceof Activity) {
                }
            }
        });
    }

    public void showAtBottom(View view) {
        if (mContext instanceof Activity) {
            // Shown only for an Activity context. The popup opens 22dp right of and 8dp below the
            // anchor's bottom-left corner, converted to pixels for the screen density.
            showAsDropDown(view,DensityUtil.dp2px(mContext,22),DensityUtil.dp2px(mContext,8));
        }
    }

    public void setChannelList(List<UserPoJo.SaleChannel> data){
        if(data != null){
            mAdapter.setNewData(data);
        }
    }

    public void setOnChannelChangeListener(OnChannelChangeListener channelChangeListener){
        this.onChannelChangeListener = channelChangeListener;
    }

    public interface OnChannelChangeListener{
        void onChannelChange(UserPoJo.SaleChannel channel);
    }
}
