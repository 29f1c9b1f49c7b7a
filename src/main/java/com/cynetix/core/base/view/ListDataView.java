package com.cynetix.core.base.view;

import java.util.List;

/**
 * ListCallback drives these methods by load mode: "default", "down" (refresh) or "up" (more).
 */
public interface ListDataView<D> extends BaseView, LoadMoreErrorView, RefreshView {
    /**
     * 结果提示
     *
     * @param success 是否成功
     * @param msg     信息
     */
    void showResult(boolean success, String msg);

    /**
     * 展示列表
     *
     * @param data     列表数据
     * @param loadMode 加载模式
     * @param page     当前页
     */
    void showList(String loadMode, List<D> data, int page);
}
