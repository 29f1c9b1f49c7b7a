/*
 * Base fragment for the MVP screens. It creates the presenter and attaches it in onCreate. In
 * onCreateView it inflates the subclass layout and wires the shared toolbar, status-bar, list and
 * placeholder views, and onDestroy releases the bindings, presenter and loading dialog.
 * onCreateView runs initViews, hides the toolbar's left side, runs initData and then tries the
 * one-time lazy load. lazyLoad runs once the view exists and setUserVisibleHint(true) has arrived,
 * in either order. Empty and error placeholders are inflated fresh on each call, for a list or
 * container to show.
 */
package com.cynetix.core.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.basicres.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.widget.LoadingDialogManager;

/**
 * BaseFragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected String className = getClass().getName();
    protected P presenter;
    protected View rootView;
    protected LinearLayout toolbar;
    protected TextView toolbarTitle;
    protected LinearLayout toolbarLeftLayout;
    protected ImageView toolbarLeftIcon;
    protected TextView toolbarLeftText;
    protected LinearLayout toolbarRightLayout;
    protected ImageView toolbarRightIcon;
    protected TextView toolbarRightText;
    protected View statusBarView;
    protected View emptyView;
    protected RecyclerView recyclerView;
    /**
     * viewCreated, userVisible and dataLoaded are the three gates checked by tryLazyLoad. Nothing
     * in this class resets viewCreated or dataLoaded, so lazyLoad runs at most once per instance
     * unless a subclass clears dataLoaded.
     */
    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;
    protected Unbinder unbinder;
    /**
     * 加载弹窗
     */
    protected LoadingDialogManager loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null for a screen without a presenter; attachView is then
        // skipped, and onDestroy checks for null the same way before detaching.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }


    /**
     * 显示Toast提示
     */
    public void showToast(String tip){
        // Before attach or after detach getActivity() is null, so the tip is dropped rather than
        // shown without a context.
        if(getActivity()!=null){
            ToastUtil.showToast(this.getActivity(), tip);
        }
    }

    /**
     * 显示加载指示器Dialog
     */
    public void showLoading(){
        showLoadingDialog(R.string.common_tip_loading);
    }

    /**
     * resId is a string resource for the message. The dialog is shown before updateMessage is
     * called, and repeated calls reuse the same dialog and only pass it the new message.
     */
    public void showLoadingDialog(int resId){
        if(getActivity()!=null){
            if(loadingDialog==null){
                loadingDialog = new LoadingDialogManager(getActivity());
            }
            loadingDialog.show();
            loadingDialog.updateMessage(resId);
        }
    }

    @Override
    public void hideLoading(){
        // Does nothing when the fragment is detached or no dialog has ever been shown.
        if(getActivity()!=null){
            if(loadingDialog !=null){
                loadingDialog.dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView =inflater.inflate(getLayoutId(),container,false);
        // Binding happens before initViews so that subclass bound fields are ready there; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this,rootView);
        //初始化空白布局
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        //顶部标题栏
        toolbar =rootView.findViewById(R.id.common_toolbar);
        //标题
        toolbarTitle =rootView.findViewById(R.id.common_tv_tool_bar_title);
        // 左部布局
        toolbarLeftLayout =rootView.findViewById(R.id.common_ll_toolbar_left);
        toolbarLeftIcon =rootView.findViewById(R.id.common_iv_toolbar_left);
        toolbarLeftText =rootView.findViewById(R.id.common_tv_toolbar_left);
        // 右部布局
        toolbarRightLayout =rootView.findViewById(R.id.common_ll_toolbar_right);
        toolbarRightIcon =rootView.findViewById(R.id.common_iv_toolbar_right);
        toolbarRightText =rootView.findViewById(R.id.common_tv_toolbar_right);
        // 状态栏占位
        statusBarView = rootView.findViewById(R.id.common_view_status_bar);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);

        // By default the left icon sends back navigation to the host activity.
        // setToolbarLeftClickListener sets its listener on toolbarLeftLayout, a different view, so
        // this listener stays in place.
        if(toolbarLeftIcon!=null){
            toolbarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity()!=null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }

        // Order matters here. initViews runs with views bound, and the left side is hidden after
        // it, so showToolbarLeft only takes effect when called from initData or later. viewCreated
        // is set last, so tryLazyLoad cannot fire before setup is complete.
        initViews();
        hideToolbarLeft();
        initData();
        viewCreated = true;
        tryLazyLoad();
        return rootView;
    }

    /**
     * Hook for subclass view setup; rootView and every common_* field are already assigned when it
     * runs.
     */
    protected void initViews() {

    }

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract P createPresenter();


    public abstract void initData();

    /**
     * Empty by default; the list subclasses override it to put an error placeholder into their
     * adapter.
     */
    @Override
    public void showError(int code, String msg) {
    }

    /**
     * 设置ToolBar背景色
     */
    protected void setToolbarBackground(int rid){
        // rid goes straight to setBackgroundColor, so it is read as a packed ARGB colour value and
        // not looked up as a resource.
        if(toolbar!=null && getActivity()!=null){
            toolbar.setBackgroundColor(rid);
        }
    }

    /**
     * 设置ToolBar标题
     */
    public void setToolbarTitle(String toolbarTitle) {
        if(this.toolbarTitle!=null){
            // Setting a title also makes the title view visible, so a layout that hides it by
            // default shows it once a title is set.
            this.toolbarTitle.setVisibility(View.VISIBLE);
            this.toolbarTitle.setText(toolbarTitle);
        }
    }
    /**
     * 设置ToolBar左侧文本
     */
    protected void setToolbarLeftText(String text) {
        if(this.toolbarLeftText !=null){
            this.toolbarLeftText.setText(text);
        }
    }

    /**
     * 设置ToolBar右侧图标
     */
    protected void setToolbarRightIcon(@DrawableRes int iconId){
        if (this.toolbarRightIcon!=null) {
            // As with the title, setting an icon also makes the right icon visible.
            this.toolbarRightIcon.setVisibility(View.VISIBLE);
            this.toolbarRightIcon.setImageResource(iconId);
        }
    }

    /**
     * 设置ToolBar左侧View隐藏
     */
    protected void hideToolbarLeft() {
        if(this.toolbarLeftLayout !=null){
            this.toolbarLeftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置ToolBar左侧View可视
     */
    protected void showToolbarLeft() {
        if(this.toolbarLeftLayout !=null){
            this.toolbarLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置ToolBar右侧View可视
     */
    protected void showToolbarRight(){
        if(this.toolbarRightLayout !=null){
            this.toolbarRightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置ToolBar左侧View点击事件
     */
    protected void setToolbarLeftClickListener(View.OnClickListener listener){
        if (toolbarLeftLayout !=null) {
            toolbarLeftLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置ToolBar右侧View点击事件
     */
    protected void setToolbarRightClickListener(View.OnClickListener listener){
        if (toolbarRightLayout !=null) {
            toolbarRightLayout.setOnClickListener(listener);
        }
    }

    /**
     * 延迟加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * 页面数据加载失败后，点击重试回调
     */
    protected void onRetry() {
    }

    /**
     * 设置用户可见提示
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A host such as a pager adapter may deliver this before onCreateView. userVisible is then
        // remembered and the load waits for the tryLazyLoad call at the end of onCreateView. Only
        // this method sets userVisible, so a fragment whose host never calls it never reaches
        // lazyLoad.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            tryLazyLoad();
        } else {
            userVisible = false;
        }
    }

    /**
     * 尝试数据加载
     */
    protected void tryLazyLoad() {
        // 当页面可见，且页面初始化完毕，且数据未被加载
        if (viewCreated && userVisible && !dataLoaded) {
            // The flag is set before lazyLoad runs, so a re-entrant tryLazyLoad during the load
            // finds it already set and does not start a second one.
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        // unbind is called only on a real binder, not on ButterKnife's EMPTY placeholder; clearing
        // the field means a second onDestroy pass finds nothing to unbind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Default empty placeholder: the shared illustration plus getEmptyMessage(), which subclasses
     * can override to change only the text.
     */
    protected View createDefaultEmptyView() {
        return createEmptyView(getEmptyMessage());
    }

    protected View createEmptyView(String message) {
        return inflateEmptyView(R.mipmap.bg_datu, message);
    }

    protected String getEmptyMessage() {
        return "暂无数据";
    }

    /**
     * The layout from getEmptyLayoutId must contain common_iv_icon and common_tv_message,
     * otherwise the lookups return null and setImageResource throws NullPointerException. Each
     * call inflates a new view.
     */
    protected View inflateEmptyView(@DrawableRes int iconResId, String message) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(getEmptyLayoutId(), null);
        ImageView icon = emptyView.findViewById(R.id.common_iv_icon);
        TextView messageText = emptyView.findViewById(R.id.common_tv_message);
        icon.setImageResource(iconResId);
        messageText.setText(message);
        return emptyView;
    }

    @LayoutRes
    protected int getEmptyLayoutId() {
        return R.layout.common_empty_view;
    }

    protected View createErrorView(int code) {
        // Code -110 selects the network message; any other code, including 0 or other negatives,
        // gets the generic load-failure text.
        String message = -110 == code ? "网络出错啦～" : "加载失败啦～";
        return createErrorView(message);
    }

    protected View createErrorView(String message) {
        return inflateErrorView(R.mipmap.ic_net_err, message);
    }

    /**
     * Besides the icon and message views, the error layout must contain btn_net_err. Its click
     * calls onRetry, which the list subclasses override to request the first page again.
     */
    protected View inflateErrorView(@DrawableRes int iconResId, String message) {
        View errorView = LayoutInflater.from(getActivity()).inflate(getErrorLayoutId(), null);
        ImageView icon = errorView.findViewById(R.id.common_iv_icon);
        TextView messageText = errorView.findViewById(R.id.common_tv_message);
        Button retryButton = errorView.findViewById(R.id.btn_net_err);
        messageText.setText(message);
        icon.setImageResource(iconResId);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return errorView;
    }

    @LayoutRes
    protected int getErrorLayoutId() {
        return R.layout.common_net_err_view;
    }
}
