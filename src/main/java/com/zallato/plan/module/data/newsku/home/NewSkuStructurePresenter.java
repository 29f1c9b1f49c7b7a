/*
 * Fetches the new-product sales structure rows for a date range and filter set and passes them to
 * the attached NewSkuStructureView. fetchStructure enqueues a GetNewProductStructureReq built from
 * its nine arguments in order. Success and error both end in showStructure, but only while the
 * view is attached, so a response arriving after detach is discarded.
 */
package com.zallato.plan.module.data.newsku.home;

import com.zallato.plan.module.data.pojo.NewProductStructurePoJo;
import com.zallato.plan.pub.http.impl.GetNewProductStructureReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class NewSkuStructurePresenter extends BasePresenter<NewSkuStructureView>{

    private static final String LOG_TAG = NewSkuStructurePresenter.class.getSimpleName();
    public void fetchStructure(String startDate, String endDate, String viewType, String channelNo,
                               String chanelOrgType, String level, String shopCode, String productGuid, String userGuid) {
        new GetNewProductStructureReq(startDate,endDate,viewType,channelNo,chanelOrgType,level,shopCode,productGuid,userGuid).enqueue(new ResultCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                // The payload is cast without checking its element types. A list holding another
                // type fails only when an element is read as NewProductStructurePoJo.
                onStructureLoaded((List<NewProductStructurePoJo>) o,msg);
            }

            public void onStructureLoaded(List<NewProductStructurePoJo> data, String msg){
                if(isViewAttached()) {
                    view.showStructure(true, msg, data);
                }
            }

            @Override
            public void onError(int type, boolean valid, String msg) {
                LogUtil.errorWithTag(LOG_TAG,3,"getNewProductStructure error:"+msg);
                if(isViewAttached()) {
                    // Failure reports null data, which showStructure handles by showing the
                    // message and leaving the list empty.
                    view.showStructure(false, msg, null);
                }
            }
        });
    }
}
