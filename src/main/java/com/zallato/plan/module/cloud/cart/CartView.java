/*
 * Callbacks that CartPresenter uses to hand load, submit and remove results to the cart screen,
 * each with a success flag and the server message.
 */
package com.zallato.plan.module.cloud.cart;

import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface CartView extends BaseView, RefreshView {
    void onCartLoaded(boolean success, int errorCode, String msg, List<CartDetailPoJo> cartList);

    void onOrderSubmitted(boolean success, String s);

    void onCartRemoved(boolean success, String s, List<CartDetailPoJo> cartList);
}
