/*
 * Registers the logged-in user with JPush and unregisters them: the alias is the account id, and
 * the tag set marks admins or names the user's first channel. The two setters read the current
 * user from UserManager at call time, so when nobody is logged in they only log an error. All
 * three methods pass sequence 1, so their results reaching the message receiver cannot be told
 * apart by sequence.
 */
package com.zallato.plan.pub.jpush;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zallato.plan.BaseApplication;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.baselib.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送管理类
 */


public class PushManager {

    /**
     * 设置极光推送别名
     */
    public static void setPushAlias() {
        UserPoJo curUserPoJo = UserManager.getInstance().getUser();
        if (curUserPoJo == null) {
            LogUtil.error(3, "can not setPushAlias due to curUserPoJo is null");
            return;
        }
        String alias = curUserPoJo.getAccountId();
        LogUtil.info(3, String.format("#set setPushAlias: curUserPoJo=%s;", curUserPoJo.toString()));
        JPushInterface.setAlias(BaseApplication.instance(), 1,alias);
    }

    /**
     * 设置极光推送标签
     */
    public static void setPushTags() {
        UserPoJo curUserPoJo = UserManager.getInstance().getUser();
        if (curUserPoJo == null) {
            LogUtil.error(3, "can not setPushTag due to curUserPoJo is null");
            return;
        }
        // Admins get only the "admin" tag. Other users get their first channel number if one is
        // present, and otherwise the set stays empty and is still sent.
        Set<String> tagsResult = new HashSet<>();
        if (curUserPoJo.isAdmin()) {
            tagsResult.add("admin");
        } else if(curUserPoJo.getChannelList() != null && curUserPoJo.getChannelList().size() > 0
                && !TextUtils.isEmpty(curUserPoJo.getChannelList().get(0).getChannelNo())){
            tagsResult.add(curUserPoJo.getChannelList().get(0).getChannelNo());
        }
        Set<String> tags = JPushInterface.filterValidTags(tagsResult);
        JPushInterface.setTags(BaseApplication.instance(), 1, tags);
    }

    /**
     * 清除用户标签和别名
     */
    public static void clearPushSettings() {
        JPushInterface.cleanTags(BaseApplication.instance(), 1);
        JPushInterface.deleteAlias(BaseApplication.instance(), 1);
    }
}
