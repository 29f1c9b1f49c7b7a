/*
 * Fetches a product's technical parameters with GetTechniqueParamReq and reports the outcome to
 * the attached TechniqueParamView. Both the success path and the error path call
 * onTechniqueParamLoaded, so the view handles the reply in one place.
 */
package com.zallato.plan.module.cloud.detail.technology;

import com.zallato.plan.module.cloud.pojo.TechniqueParamPoJo;
import com.zallato.plan.pub.http.impl.GetTechniqueParamReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class TechnicalParameterPresenter extends BasePresenter<TechniqueParamView> {

    private static final String TAG = TechnicalParameterPresenter.class.getSimpleName();

    public void requestTechniqueParam(String productGuid) {
        new GetTechniqueParamReq(productGuid).enqueue(new ResultCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                // The untyped payload is cast to a raw List and passed on as TechniqueParamPoJo
                // items without checking each element.
                handleResult((List) data, message);
            }

            public void handleResult(List<TechniqueParamPoJo> datas, String msg){
                // Replies that arrive after the view detached are dropped, so no UI is touched
                // then.
                if (isViewAttached()){
                    view.onTechniqueParamLoaded(true, 0, msg, datas);
                }
            }
            @Override
            public void onError(int code, boolean isNetWorkException, String message) {
                LogUtil.errorWithTag(TAG, 3, "getTechniqueParam error:" + message);
                if (isViewAttached()){
                    // Errors pass a null list together with the request's code and message.
                    view.onTechniqueParamLoaded(false, code, message, null);
                }
            }
        });
    }
}
