/*
 * Sends three requests for the order detail screen (load demand details for a supply id, add goods
 * to the cart, submit a demand) and reports each outcome to the attached OrderDetailView. Each
 * call builds a request object and enqueues it with an anonymous callback; success goes through a
 * helper method, and failure is logged under this class tag before being forwarded. Both paths
 * check isViewAttached first, so a result that arrives after the view detaches is dropped.
 */
package com.zallato.plan.module.cloud.detail.order;

import com.calvitia.mobile.lib.network.http.callback.RequestCallback;
import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.zallato.plan.pub.http.impl.DemandSubmitReq;
import com.zallato.plan.pub.http.impl.GetDemandDetailReq;
import com.zallato.plan.pub.http.impl.JoinToCartReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private static final String TAG = OrderDetailPresenter.class.getSimpleName();

    /**
     * 加载需求详情信息
     */
    public void loadDetail(String supplyGuid) {
        // On success the view gets code 0 and the server message; on error it gets the error code
        // and message with a null list, so onDetailLoaded must accept a null list whenever
        // isSuccess is false.
        new GetDemandDetailReq(supplyGuid).enqueue(new RequestCallback<List<DemandDetailPoJo>>() {
            @Override
            public void onSuccess(List<DemandDetailPoJo> data, String message) {
                handleDetail(data, message);
            }

            // Declared on the anonymous callback, so only onSuccess above can call it.
            public void handleDetail(List<DemandDetailPoJo> list, String message) {
                if (isViewAttached()) {
                    view.onDetailLoaded(true, 0, message, list);
                }
            }

            @Override
            public void onError(int errCode, boolean isEmpty, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getOrderDetail error:" + errMsg);
                if (isViewAttached()) {
                    view.onDetailLoaded(false, errCode, errMsg, null);
                }
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param goodsList 商品列表
     */
    public void joinCart(List<JoinToCartReq.DemandParam> goodsList) {

        // The cart request returns no body, so only the success flag and message reach the view;
        // the isEmpty flag of onError is not forwarded.
        new JoinToCartReq(goodsList).enqueue(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data, String message) {
                handleJoinCart(data, message);
            }

            public void handleJoinCart(Void data, String message) {
                if (isViewAttached()) {
                    view.onJoinCartResult(true, message);
                }
            }

            @Override
            public void onError(int errCode, boolean isEmpty, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "joinToCart error:" + errMsg);
                if (isViewAttached()) {
                    view.onJoinCartResult(false, errMsg);
                }
            }
        });

    }

    /**
     * 提交需求
     *
     * @param goodsList 商品列表
     */
    public void submitDemand(List<DemandSubmitReq.DemandParam> goodsList) {

        // Reports the same way as joinCart, through onSubmitResult instead.
        new DemandSubmitReq(goodsList).enqueue(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data, String message) {
                handleSubmit(data, message);
            }

            public void handleSubmit(Void data, String message) {
                if (isViewAttached()) {
                    view.onSubmitResult(true, message);
                }
            }

            @Override
            public void onError(int errCode, boolean isEmpty, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "submitDemand error:" + errMsg);
                if (isViewAttached()) {
                    view.onSubmitResult(false, errMsg);
                }
            }
        });
    }
}
