/*
 * A drop-down popup that lists repositories and reports the repository number of the one tapped.
 * The constructor inflates the layout, wires a RecyclerView with a divider and an empty
 * RepositoryAdapter, paints the root white, and configures the window. Callers fill it with
 * setRepotoryList, set a listener and call showAtBottom. Unlike the channel windows, the listener
 * receives only the repository number string rather than the item, and the window stays open after
 * a tap.
 */
package com.zallato.plan.pub.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.adapter.RepositoryAdapter;

import java.util.List;

public class ChangeRepositoryWindow extends PopupWindow {

    private Context mContext;
    private RepositoryAdapter mAdapter;
    private OnRepositoryChangeListener onRepositoryChangeListener;

    public ChangeRepositoryWindow(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.window_repository, null);
        setContentView(rootView);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_window_board);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, ContextCompat.getDrawable(mContext, R.drawable.shape_item_white_line)));

        mAdapter = new RepositoryAdapter(null,mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onRepositoryChangeListener != null){
                    // Reads the number from the tapped item, and a tap made before any listener is
                    // set is ignored.
                    onRepositoryChangeListener.onRepositoryChange(mAdapter.getData().get(position).getRepositoryNo());
                }
            }
        });
        LinearLayout llRoot = (LinearLayout) rootView.findViewById(R.id.ll_root);
        // The window's own background drawable is transparent, so this white root is what gives
        // the list its visible backing.
        llRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));

        initWindow();
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, with outside touches allowed and a transparent background drawable, so
        // touching outside can close the popup.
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
        // Does nothing unless the context is an Activity, and opens flush under the anchor with no
        // offset.
        if (mContext instanceof Activity) {
            showAsDropDown(view,0,0);
        }
    }

    public void setRepotoryList(List<RepositoryPoJo> data){
        // Null keeps the current list, and any other list replaces it.
        if(data != null){
            mAdapter.setNewData(data);
        }
    }

    public void setOnRepositoryChangeListener(OnRepositoryChangeListener repositoryChangeListener){
        this.onRepositoryChangeListener = repositoryChangeListener;
    }

    public interface OnRepositoryChangeListener{
        void onRepositoryChange(String repositoryNo);
    }
}
