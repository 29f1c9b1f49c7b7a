/*
 * Loads the category list and hands the result to the attached CategoryView, unless the view
 * detached while the request was pending.
 */
package com.zallato.plan.module.category;

import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.zallato.plan.pub.http.impl.GetCategoryListReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    private static final String TAG = CategoryPresenter.class.getSimpleName();

    /**
     * 加载品类列表
     */
    public void loadCategoryList() {
        new GetCategoryListReq().enqueue(new ResultCallback<List<CategoryPoJo>>() {
            @Override
            public void onSuccess(List<CategoryPoJo> data, String msg) {
                if (isViewAttached()) {
                    // Success always reports code 0; the list may still be null or empty, which
                    // the view handles.
                    view.onCategoryLoaded(true, 0, msg, data);
                }
            }

            @Override
            public void onError(int errorCode, boolean slient, String error) {
                //1. 错误日志
                LogUtil.errorWithTag(TAG, 3, "getCategoryList error:" + error);
                //2.回调视图
                if (isViewAttached()) {
                    // The raw error code is passed on so the view can tell a network failure
                    // (-110) from other failures; the list is null.
                    view.onCategoryLoaded(false, errorCode, error, null);
                }
            }
        });
    }

}
