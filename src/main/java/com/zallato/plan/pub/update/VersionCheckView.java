package com.zallato.plan.pub.update;

import com.cynetix.core.base.view.BaseView;

/**
 * 版本update view定义
 */
public interface VersionCheckView extends VersionCheckListener, BaseView {
}
