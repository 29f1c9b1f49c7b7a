/*
 * Adds a channel switcher to the toolbar of refreshable fragments. Tapping the left toolbar text
 * opens a popup listing the user's channels, and picking one shows loading and asks the presenter
 * to switch. The presenter reports back through onChannelResult, which closes the popup and, on
 * success, saves the channel and posts it on the EventBus. The fragment registers with the bus
 * when its view is created and unregisters when the view is destroyed.
 */
package com.zallato.plan.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.plan.pub.widget.ChangeChannelWindow;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseChannelFragment<P extends ChangeChannelPresenter> extends BaseRefreshFragment<P>
        implements ChannelView {
    /**
     * Created on the first toolbar tap and then reused; its list and listener are set again on
     * every tap.
     */
    protected ChangeChannelWindow channelWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showToolbarLeft();
        // The label shows the channel currently stored in UserManager.
        setToolbarLeftText(UserManager.getInstance().getChannel().getChannelName());
        setToolbarLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (channelWindow == null) {
                        channelWindow = new ChangeChannelWindow(getActivity());
                    }
                    // Without a user or a channel list there is nothing to choose, so only a toast
                    // is shown.
                    if (UserManager.getInstance().getUser() == null ||
                            UserManager.getInstance().getUser().getChannelList() == null) {
                        ToastUtil.showToast(getActivity(), "当前渠道列表为空,请刷新后重试");
                    } else {
                        channelWindow.setChannelList(UserManager.getInstance().getUser().getChannelList());
                        channelWindow.setOnChannelChangeListener(new ChangeChannelWindow.OnChannelChangeListener() {
                            @Override
                            public void onChannelChange(UserPoJo.Channel channel) {
                                showLoading();
                                presenter.changeChannel(channel);
                            }
                        });
                        channelWindow.showAtBottom(v);
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onChannelResult(boolean result, UserPoJo.Channel channel, String message) {
        // Ends the loading started in the popup listener, for both success and failure.
        hideLoading();
        if (channelWindow != null && channelWindow.isShowing()) {
            channelWindow.dismiss();
        }
        if (result) {
            // Saved before posting, so subscribers that read UserManager see the new channel.
            UserManager.getInstance().saveChannel(channel);
            EventBus.getDefault().post(channel);
        } else {
            showToast(message);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
