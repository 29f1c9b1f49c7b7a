/*
 * These are the callbacks through which CloudHomePresenter delivers its three loads, alongside
 * ChannelView and RefreshView behaviour. Each takes a success flag, a message that is the server
 * text on success or the error text on failure, and data that is null on failure.
 */
package com.zallato.plan.module.cloud.home;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.base.ChannelView;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface CloudHomeView extends ChannelView, RefreshView {
    void showProductDashboard(boolean isInterpretation, boolean success, String message, List<ProductDashboardPoJo> responseData);

    void showCartList(boolean success, int errCode, String message, List<CartDetailPoJo> responseData);

    void showUserInfo(String userId, boolean success, String message, UserPoJo user);
}
