/*
 * Callback for the outcome of a channel switch; channel is null on failure.
 */
package com.zallato.plan.module.base;

import com.zallato.plan.login.pojo.UserPoJo;
import com.cynetix.core.base.view.BaseView;

public interface ChannelView extends BaseView {

    void onChannelResult(boolean result, UserPoJo.Channel channel, String msg);

}
