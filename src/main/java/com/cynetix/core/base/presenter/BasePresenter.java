/*
 * Holds the view a presenter drives between attachView and detachView; callers check
 * isViewAttached before touching view after asynchronous work.
 */
package com.cynetix.core.base.presenter;

import android.support.annotation.NonNull;

import com.cynetix.core.base.view.BaseView;

public abstract class BasePresenter<V extends BaseView> {
    /**
     * 视图接口 - V
     */
    protected V view;
    /**
     * 日志标记
     */
    protected String tag;

    /**
     * 绑定View
     *
     * @param view
     */
    public void attachView(@NonNull V view) {
        this.view = view;
        // tag comes from the view's class name and keeps its value after detach.
        this.tag = this.view.getClass().getName();
    }

    /**
     * 解绑View
     */
    public void detachView() {
        view = null;
    }

    /**
     * 是否绑定View
     */
    public boolean isViewAttached() {
        return view != null;
    }

}
