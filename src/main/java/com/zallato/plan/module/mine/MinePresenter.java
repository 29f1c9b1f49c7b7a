/*
 * Runs the network requests for the "mine" screen and hands each result to the attached MineView.
 * Each method sends one request, and its callback forwards either the data or a failure flag.
 * Callbacks that arrive when no view is attached are dropped, so a result never reaches a screen
 * that has gone. Failures of the demand-bill and sales-deviation requests are also written to the
 * error log under this class's tag.
 */
package com.zallato.plan.module.mine;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.zallato.plan.module.base.ChangeChannelPresenter;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.module.mine.pojo.SalesDeviationPoJo;
import com.zallato.plan.pub.http.impl.GetDemandBillListReq;
import com.zallato.plan.pub.http.impl.GetSalesDeviationReq;
import com.zallato.plan.pub.http.impl.ScanLoginRequest;
import com.cynetix.baselib.util.LogUtil;

import java.util.List;

public class MinePresenter extends ChangeChannelPresenter<MineView> {

    private static final String TAG = MinePresenter.class.getSimpleName();

    /**
     * On failure the view gets a null bill together with the same status list that was requested.
     */
    public void loadDemandBill(final String statusList) {
        // Both callbacks pass the view the requested status list instead of msg, so the view knows
        // which list the result belongs to.
        new GetDemandBillListReq(statusList, 1, 1).enqueue(new ResultCallback<DemandBillPoJo>() {
            @Override
            public void onSuccess(DemandBillPoJo bill, String msg) {
                // Responses arrive asynchronously and may come after the view has detached, so
                // every callback checks before touching view.
                if (isViewAttached()) {
                    view.onDemandBillResult(true, statusList, bill);
                }
            }

            @Override
            public void onError(int code, boolean reLogin, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getDemandBillList error:" + msg);
                if (isViewAttached()) {
                    view.onDemandBillResult(false, statusList, null);
                }
            }
        });
    }

    /**
     * Unlike loadDemandBill, the server message is forwarded on both outcomes; on error the list
     * is null.
     */
    public void loadSalesDeviation(String year, String week) {
        new GetSalesDeviationReq(year, week).enqueue(new ResultCallback<List<SalesDeviationPoJo>>() {
            @Override
            public void onSuccess(List<SalesDeviationPoJo> salesDeviations, String msg) {
                if (isViewAttached()) {
                    view.onSalesDeviationResult(true, msg, salesDeviations);
                }
            }

            @Override
            public void onError(int code, boolean reLogin, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getSalesDeviation error:" + msg);
                if (isViewAttached()) {
                    view.onSalesDeviationResult(false, msg, null);
                }
            }
        });
    }

    /**
     * Sends the scanned auth code; the view gets only a success flag and the server message, with
     * code and reLogin dropped.
     */
    public void scanLogin(String authCode) {
        new ScanLoginRequest(authCode).enqueue(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, String msg) {
                if (isViewAttached()) {
                    view.onScanLoginResult(true, msg);
                }
            }

            @Override
            public void onError(int code, boolean reLogin, String msg) {
                if (isViewAttached()) {
                    view.onScanLoginResult(false, msg);
                }
            }
        });
    }
}
