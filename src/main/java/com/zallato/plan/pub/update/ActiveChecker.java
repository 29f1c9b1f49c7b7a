/*
 * Implemented by VersionUpdater subclasses; onVersionChecked checks isActive before each toast.
 */
package com.zallato.plan.pub.update;

/**
 * 当前界面是否处于活动状态,用于决定是否显示toast提醒
 */

public interface ActiveChecker {
    boolean isActive();
}
