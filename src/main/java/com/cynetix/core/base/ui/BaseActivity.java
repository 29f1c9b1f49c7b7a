/*
 * Base Activity giving subclasses a presenter, ButterKnife bindings, EventBus, a common toolbar, a
 * lazy loading dialog and inflatable empty and error views. onCreate keeps a fixed order: font
 * inflater factory, duplicate-launch check, presenter attach, content view, bindings, common view
 * lookups, initViews, initData, then EventBus registration. onDestroy releases bindings,
 * presenter, EventBus and dialog before super. Layouts may omit any common view, so each toolbar
 * helper checks for null first.
 */
package com.cynetix.core.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cynetix.core.widget.FontInflaterFactory;
import com.cynetix.core.widget.LoadingDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类：绑定Presenter、ButterKnife与EventBus，提供通用导航栏、加载框及空/错误视图
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * 此类名称
     */
    protected String className = this.getClass().getName();
    /**
     * 控制层 - P
     */
    protected P presenter;
    /**
     * ButterKnife监视
     */
    protected Unbinder unbinder;
    /**
     * 加载等待框
     */
    protected LoadingDialogManager loadingDialog;
    /**
     * 导航栏视图
     */
    protected LinearLayout toolbar;
    /**
     * 导航栏标题栏
     */
    protected TextView toolbarTitle;
    /**
     * 导航栏左侧布局
     */
    protected LinearLayout toolbarLeftLayout;
    /**
     * 导航栏左侧图标视图
     */
    protected ImageView toolbarLeftIcon;
    /**
     * 导航栏左侧文字视图
     */
    protected TextView toolbarLeftText;
    /**
     * 导航栏右侧布局
     */
    protected LinearLayout toolbarRightLayout;
    /**
     * 导航栏右侧图标视图
     */
    protected ImageView toolbarRightIcon;
    /**
     * 导航栏右侧文字视图
     */
    protected TextView toolbarRightText;
    /**
     * 状态栏高度视图
     */
    protected View statusBarView;
    /**
     * 滚动视图
     */
    protected RecyclerView recyclerView;

    /**
     * 初始化Presenter
     *
     * @return presenter
     */
    protected abstract P createPresenter();

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 初始化View
     *
     * @param savedInstanceState 处理数据，固定方法
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate: AppCompat installs its own inflater factory there, and a
        // LayoutInflater accepts only one factory, so setting it afterwards throws.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new FontInflaterFactory(getDelegate()));
        super.onCreate(savedInstanceState);
        // 非任务栈根部的启动器入口，直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher-started MAIN intent is closed; other intents reaching a non-root
            // instance continue normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                // Returning here skips presenter, layout and EventBus setup; onDestroy still runs
                // after finish, so its null and isRegistered checks must stay.
                return;
            }
        }

        // 获取Presenter
        presenter = createPresenter();
        // createPresenter may return null for screens without one; presenter then stays null and
        // onDestroy skips detach.
        if (null != presenter) {
            // presenter和view绑定
            presenter.attachView(this);
        }

        // 设置view
        setContentView(getLayoutId());

        //注册 Bindings
        unbinder = ButterKnife.bind(this);

        /**
         * 基础视图
         */
        toolbar = findViewById(R.id.common_toolbar);
        // Each lookup yields null when the subclass layout lacks that id; the toolbar helpers and
        // the back handler below test these fields before use.
        toolbarTitle = findViewById(R.id.common_tv_tool_bar_title);
        toolbarLeftLayout = findViewById(R.id.common_ll_toolbar_left);
        toolbarLeftIcon = findViewById(R.id.common_iv_toolbar_left);
        toolbarLeftText = findViewById(R.id.common_tv_toolbar_left);
        toolbarRightLayout = findViewById(R.id.common_ll_toolbar_right);
        toolbarRightIcon = findViewById(R.id.common_iv_toolbar_right);
        toolbarRightText = findViewById(R.id.common_tv_toolbar_right);
        statusBarView = findViewById(R.id.common_view_status_bar);
        recyclerView = findViewById(R.id.common_recycler_view);

        /**
         * 处理返回功能
         */
        if (null != toolbarLeftIcon) {
            // The left icon goes through onBackPressed, so it gets the same exit animation and any
            // subclass override of back handling.
            toolbarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //返回上级页面
                    onBackPressed();
                }
            });
        }

        // 初始化views和事件绑定
        initViews(savedInstanceState);
        // 初始化data数据和接口获取
        initData(savedInstanceState);

        // Registered last, after initData, so non-sticky events posted during setup never reach
        // this Activity. onMessageEvent gives every subclass at least one @Subscribe method, which
        // EventBus requires for register to succeed.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化视图
     */
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 隐藏状态栏view
     */
    public void hideStatusBar() {
        if (null != statusBarView) statusBarView.setVisibility(View.GONE);
    }

    /**
     * 初始化导航栏标题
     */
    public void setToolbarTitle(String title) {
        if (null != toolbarTitle) {
            // The title is made visible on each call, so a layout may start with it hidden.
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
    }

    /*
     * 设置Toolbar左边文字
     */
    protected void setToolbarLeftText(String text) {
        if (null != toolbarLeftText) {
            toolbarLeftText.setText(text);
        }
    }

    /*
     * 设置Toolbar右边图片
     */
    protected void setToolbarRightIcon(@DrawableRes int resId) {
        if (null != toolbarRightIcon) {
            toolbarRightIcon.setVisibility(View.VISIBLE);
            toolbarRightIcon.setImageResource(resId);
        }
    }

    /*
     * 设置Toolbar右边文字
     */
    protected void setToolbarRightText(String text) {
        if (null != toolbarRightText) {
            toolbarRightText.setText(text);
        }
    }

    /*
     * 隐藏Toolbar右边按钮
     */
    protected void hideToolbarRight() {
        if (null != toolbarRightLayout) {
            toolbarRightLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 显示Toolbar右边按钮
     */
    protected void showToolbarRight() {
        if (null != toolbarRightLayout) {
            toolbarRightLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     *  设置新的点击监听事件
     */
    protected void setToolbarRightClickListener(View.OnClickListener onClickListener) {
        if (null != toolbarRightLayout)
            toolbarRightLayout.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDestroy() {
        // 解绑 Bindings
        if (null != unbinder && Unbinder.EMPTY != unbinder) {
            // Unbinder.EMPTY is what ButterKnife returns for a class with no bindings; only a real
            // unbinder is released.
            unbinder.unbind();
        }
        unbinder = null;

        // presenter解绑view
        if (null != presenter) presenter.detachView();

        // isRegistered covers the early-finish path in onCreate, where register was never reached.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        // The only place the loading dialog reference is cleared; hideLoading keeps it.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        super.onDestroy();
    }

    /**
     * 手机返回键被按下
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition must follow the finish done inside super.onBackPressed,
        // applying common_left_in and common_right_out to back navigation.
        overridePendingTransition(R.anim.common_left_in, R.anim.common_right_out);
    }

    public void showLoading() {
        showLoadingDialog(R.string.common_tip_loading);
    }

    public void showLoadingDialog(int messageResId) {
        // The dialog is built on the first call and reused afterwards; updateMessage runs every
        // time so a reused dialog shows the newly requested text.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialogManager(this, messageResId);
        }
        loadingDialog.show();
        loadingDialog.updateMessage(messageResId);
    }

    @Override
    public void hideLoading() {
        // Only dismisses; the instance stays for the next showLoadingDialog, and a call before any
        // show does nothing.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Empty by default, so errors reported through BaseView show nothing unless a subclass
     * overrides it.
     */
    @Override
    public void showError(final int code, final String msg) {

    }

    public void showToast(String toast) {
        ToastUtil.showToast(this, toast);
    }

    /**
     * Invoked by the retry button of views from createNetErrorViewWithIcon; does nothing until a
     * subclass overrides it.
     */
    protected void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread for any String posted to the default EventBus; only the exact
     * "EVENT_LOGOUT" string finishes the Activity, and only when isKeepOnLogout is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if("EVENT_LOGOUT".equals(event) && !isKeepOnLogout()){
            finish();
        }
    }

    /**
     * 注销后保持打开，适合home页
     *
     * @return
     */
    protected boolean isKeepOnLogout(){
        return false;
    }

    /**
     * 获取空视图
     */
    protected View getEmptyView(){
        // Chains to createEmptyViewWithIcon with the default icon and getDefaultEmptyText, so
        // overriding either hook changes every default empty view.
        return createEmptyView(getDefaultEmptyText());
    }

    /**
     * 创建EmptyView
     * <br/>
     * 自定义: tvEmptyMessage, 显示文字Tip
     *
     * @param emptyMsg 文本提示
     */
    protected View createEmptyView(String emptyMsg) {
        return createEmptyViewWithIcon(R.mipmap.bg_datu, emptyMsg);
    }

    protected String getDefaultEmptyText(){
        return "暂无数据";
    }


    /**
     * 创建EmptyView
     * <br/>
     * 自定义: tvEmptyMessage, 显示文字Tip
     * 自定义: ivEmptyIcon, 显示Icon
     *
     * @param iconResId Icon文件id
     * @param emptyMsg  eg."暂无操作记录", "暂无专辑记录"
     */
    protected View createEmptyViewWithIcon(@DrawableRes int iconResId, String emptyMsg) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and whoever
        // attaches the view supplies layout params. The layout from getEmptyViewLayoutId must
        // contain common_iv_icon and common_tv_message, or the lookups below return null and the
        // setters throw.
        View emptyView = LayoutInflater.from(this).inflate(getEmptyViewLayoutId(), null);
        ImageView ivEmptyIcon = (ImageView) emptyView.findViewById(R.id.common_iv_icon);
        ivEmptyIcon.setImageResource(iconResId);
        TextView tvEmptyMessage = (TextView) emptyView.findViewById(R.id.common_tv_message);
        tvEmptyMessage.setText(emptyMsg);
        return emptyView;
    }

    @LayoutRes
    protected int getEmptyViewLayoutId(){
        return R.layout.common_empty_view;
    }

    /**
     * 创建网络错误视图
     */
    protected View createErrorView(int code) {
        String msg = "加载失败啦～";
        // Code -110 selects the network-failure text; any other code, 0 included, gets the generic
        // load-failure text.
        if(-110 == code){
            msg = "网络出错啦～";
        }

        return createErrorViewWithMessage(msg);
    }

    /**
     * 创建网络错误视图
     *
     * @param errMsg 错误信息描述
     */
    protected View createErrorViewWithMessage(String errMsg) {
        return createNetErrorViewWithIcon(R.mipmap.ic_net_err, errMsg);
    }

    /**
     * 创建网络错误视图
     *
     * @param iconResId Icon文件id
     * @param errMsg    错误信息描述
     */
    protected View createNetErrorViewWithIcon(@DrawableRes int iconResId, String errMsg) {
        // Same parentless inflation as the empty view; an override of getNetErrorLayoutId must
        // keep the common_iv_icon, common_tv_message and btn_net_err ids.
        View errorView = LayoutInflater.from(this).inflate(getNetErrorLayoutId(), null);
        ImageView ivErrorIcon = (ImageView) errorView.findViewById(R.id.common_iv_icon);
        ivErrorIcon.setImageResource(iconResId);
        TextView tvErrorMessage = (TextView) errorView.findViewById(R.id.common_tv_message);
        Button btnRetry = (Button) errorView.findViewById(R.id.btn_net_err);
        // The retry button is forced visible on every inflation, so a layout may hide it by
        // default.
        btnRetry.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(errMsg);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试 - 界面自行实现回调
                onRetry();
            }
        });
        return errorView;
    }

    @LayoutRes
    protected int getNetErrorLayoutId(){
        return R.layout.common_net_err_view;
    }
}
