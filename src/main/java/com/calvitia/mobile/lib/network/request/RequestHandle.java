/*
 * Gives callers one object for cancelling an in-flight request, whatever Cancelable backs it.
 */
package com.calvitia.mobile.lib.network.request;

/**
 * 请求正在执行中，把一些操作转交给RequestHandle完成
 */
public class RequestHandle {
    private Cancelable cancelable;

    /**
     * With no Cancelable set, cancel does nothing and isCancelled returns false until
     * setCancelable is called.
     */
    public RequestHandle() {}

    public RequestHandle(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public void cancel() {
        if (this.cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * Reports false when no Cancelable is attached.
     */
    public boolean isCancelled() {
        boolean ret = false;
        if (this.cancelable != null) {
            ret = cancelable.isCanceled();
        }
        return ret;
    }

    @Override
    public String toString() {
        return super.toString() + ":" + (cancelable == null ? "cancelable is null" : cancelable.toString());
    }
}
