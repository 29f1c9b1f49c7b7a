/*
 * Builds a GetPlanDetailReq from the query values and queues it. A ListCallback passes the
 * response list unchanged to the view, together with the load mode and page the caller gave. The
 * callback reads the presenter's view field when it runs, so it reaches whatever view is attached
 * at that moment.
 */
package com.zallato.plan.module.mine.budget.home;

import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;
import com.zallato.plan.pub.http.impl.GetPlanDetailReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class BudgetHomePresenter extends BasePresenter<BudgetView> {

    public void loadPlanDetail(String loadMode, String timeType, String year, String month, String repositoryNo, String productGuid, int page,
                               int pageSize) {
        GetPlanDetailReq request = new GetPlanDetailReq(timeType, year, month, repositoryNo, productGuid, page, pageSize);
        // loadMode and page are captured by the anonymous callback, so each response is reported
        // with the values of the call that started it.
        request.enqueue(new ListCallback<List<PlanDetailPoJo>>() {
            @Override
            protected List<?> extractList(List<PlanDetailPoJo> response) {
                return response;
            }

            @Override
            protected ListDataView getView() {
                return view;
            }

            @Override
            protected String getLoadMode() {
                return loadMode;
            }

            @Override
            protected int getPage() {
                return page;
            }
        });

    }

}
