/*
 * Adapts a network ResultCallback to a ListDataView: subclasses supply the view, the list pulled
 * from the result, the page and a load mode, and this class drives the matching view updates. Mode
 * "default" hides the loading dialog, "down" ends pull-to-refresh, and "up" sends failures to the
 * load-more error instead of showError.
 */
package com.cynetix.core.base.callback;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public abstract class ListCallback<T> extends ResultCallback<T> {
    @Override
    public void onSuccess(T result, String msg) {
        // Nothing happens when the view is gone, so a response arriving after detach updates no
        // UI.
        if (null != getView()) {
            getView().showList(getLoadMode(), extractList(result), getPage());
            getView().showResult(true, "加载成功");

            switch (getLoadMode()) {
                case "default":
                    getView().hideLoading();
                    break;
                case "down":
                    getView().finishRefresh();
                    break;
            }
        }
    }

    @Override
    public void onError(int code, boolean unKnown, String msg) {
        if (null != getView()) {
            getView().showResult(false, msg);
            if ("up".equals(getLoadMode())) {
                getView().showLoadMoreError();
            } else {
                getView().showError(code, msg);
            }
            switch (getLoadMode()) {
                case "default":
                    getView().hideLoading();
                    break;
                case "down":
                    getView().finishRefresh();
                    break;
            }
        }
    }

    protected abstract ListDataView getView();

    protected abstract List<?> extractList(T result);

    protected abstract int getPage();

    protected abstract String getLoadMode();
}
