/*
 * Caches the logged-in user and channel in memory and persists them in preferences under "SP_USER"
 * and "SP_CHANNEL". Each getter loads from preferences on first use; save writes preferences
 * before the field, and clear removes both the stored value and the field.
 */
package com.zallato.plan.pub.util;

import com.zallato.plan.BaseApplication;
import com.zallato.plan.login.pojo.UserPoJo;
import com.cynetix.baselib.util.PrefsUtil;

public class UserManager {

    private UserPoJo user;

    private UserPoJo.Channel channel;

    private UserManager() {
    }

    public static UserManager getInstance() {
        // The holder class is initialized on the first getInstance call, and JVM class
        // initialization creates the instance once without explicit locking.
        return SingletonHolder.holderInstance;
    }

    public void saveUser(UserPoJo user) {
        PrefsUtil.putObject(BaseApplication.instance(), "SP_USER", user);
        this.user = user;
    }

    public UserPoJo getUser() {
        if (null == user) {
            // A null result leaves the field null, so later calls read preferences again until a
            // user is saved.
            user = PrefsUtil.getObject(BaseApplication.instance(), "SP_USER", UserPoJo.class);
        }
        return user;
    }

    public void clearUser() {
        PrefsUtil.removePref(BaseApplication.instance(), "SP_USER");
        this.user = null;
    }

    public void saveChannel(UserPoJo.Channel channel) {
        PrefsUtil.putObject(BaseApplication.instance(), "SP_CHANNEL", channel);
        this.channel = channel;
    }

    public UserPoJo.Channel getChannel() {
        if (channel == null) {
            // As with the user, a null result keeps the field null, and each call reads
            // preferences again until a channel is saved.
            channel = PrefsUtil.getObject(BaseApplication.instance(), "SP_CHANNEL", UserPoJo.Channel.class);
        }
        return channel;
    }

    public void clearChannel() {
        PrefsUtil.removePref(BaseApplication.instance(), "SP_CHANNEL");
        this.channel = null;
    }

    private static class SingletonHolder {
        private static final UserManager holderInstance = new UserManager();
    }
}
