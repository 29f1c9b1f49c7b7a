/*
 * Runs the cart's three server requests, load, remove and submit, asynchronously and reports each
 * outcome to the attached CartView. Every callback checks isViewAttached first, so results that
 * arrive after the view detaches are dropped. Errors are logged and passed on with the server
 * message; load failures also pass the error code and a null list.
 */
package com.zallato.plan.module.cloud.cart;

import android.os.Handler;
import android.os.Looper;

import com.calvitia.mobile.lib.network.http.callback.ResponseCallback;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.pub.http.impl.CartRemoveReq;
import com.zallato.plan.pub.http.impl.CartSubmitReq;
import com.zallato.plan.pub.http.impl.GetCartListReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class CartPresenter extends BasePresenter<CartView> {
    private static final String TAG = CartPresenter.class.getSimpleName();

    public void loadCartList() {
        GetCartListReq req = new GetCartListReq();
        req.enqueue(new ResponseCallback<List<CartDetailPoJo>>() {
            @Override
            public void onSuccess(List<CartDetailPoJo> cartDetailPoJoList, String msg) {
                if (isViewAttached()) {
                    // Success reports code 0 and the returned groups, which may be null or empty;
                    // CartActivity treats both as an empty cart.
                    view.onCartLoaded(true, 0, msg, cartDetailPoJoList);
                }
            }

            @Override
            public void onError(int errCode, boolean isInValid, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getCartList error:" + msg);

                if (isViewAttached()) {
                    view.onCartLoaded(false, errCode, msg, null);
                }
            }
        });
    }

    public void removeCartItems(List<String> cartItems) {
        CartRemoveReq req = new CartRemoveReq(cartItems);
        req.enqueue(new ResponseCallback<List<CartDetailPoJo>>() {
            @Override
            public void onSuccess(final List<CartDetailPoJo> cartDetailPoJos, final String s) {
                if (isViewAttached()) {
                    // Success is delivered on the main thread after a 1000 ms delay. Attachment is
                    // checked again inside the Runnable because the view can detach during that
                    // wait.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                view.onCartRemoved(true, s, cartDetailPoJos);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(int errorCode, boolean isValid, String msg) {
                LogUtil.errorWithTag(TAG, 3, "removeCartList error:" + msg);

                if (isViewAttached()) {
                    view.onCartRemoved(false, msg, null);
                }
            }
        });
    }

    public void submitCart(List<String> idList) {
        CartSubmitReq req = new CartSubmitReq(idList);
        // The response carries no body, so only the message is forwarded.
        req.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, String s) {
                if (isViewAttached()) {
                    view.onOrderSubmitted(true, s);
                }
            }

            @Override
            public void onError(int errorCode, boolean isValid, String msg) {
                LogUtil.errorWithTag(TAG, 3, "submitCart error:" + msg);

                if (isViewAttached()) {
                    view.onOrderSubmitted(false, msg);
                }
            }
        });
    }
}
