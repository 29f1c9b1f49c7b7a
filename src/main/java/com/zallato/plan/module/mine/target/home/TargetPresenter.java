/*
 * Loads one page of sale targets for a period, repository, product and channel, and sends the
 * result to the attached TargetView. Each call builds a GetTargetListReq from its arguments and
 * enqueues it. The anonymous ListCallback supplies the response list, the presenter's current
 * view, and the loadMode and pageIndex that were captured, so each result is tied to the call that
 * asked for it.
 */
package com.zallato.plan.module.mine.target.home;

import com.zallato.plan.module.mine.pojo.TargetPoJo;
import com.zallato.plan.pub.http.impl.GetTargetListReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class TargetPresenter extends BasePresenter<TargetView> {

    public void loadTargetList(String loadMode, String timeType, String year, String weekOrMonth, String repositoryNo, String productGuid, String channelNo, int pageIndex, int pageSize) {
        GetTargetListReq req = new GetTargetListReq(timeType, year, weekOrMonth, repositoryNo, productGuid, channelNo, pageIndex, pageSize);
        req.enqueue(new ListCallback<List<TargetPoJo>>() {
            @Override
            protected List<?> extractList(List<TargetPoJo> data) {
                return data;
            }

            @Override
            protected ListDataView getView() {
                // The view is read when the callback asks for it, not when the request is sent.
                return TargetPresenter.this.view;
            }

            @Override
            protected String getLoadMode() {
                return loadMode;
            }

            @Override
            protected int getPage() {
                return pageIndex;
            }
        });
    }
}
