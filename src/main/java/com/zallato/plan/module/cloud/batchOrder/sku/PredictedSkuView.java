/*
 * Callbacks the SKU presenter uses to deliver the repository list and the board data. Each one
 * carries a success flag, an error code, a message, and a list that is null on failure.
 */
package com.zallato.plan.module.cloud.batchOrder.sku;

import com.zallato.plan.module.cloud.pojo.BoardPoJo;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface PredictedSkuView extends BaseView {

    void showRepositoryList(boolean succ, int code, String msg, List<RepositoryPoJo> list);

    void showBoardData(boolean succ, int code, String msg, List<BoardPoJo> list);
}
