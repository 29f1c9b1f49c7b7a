/*
 * Something that can be cancelled and asked whether it has been.
 */
package com.calvitia.mobile.lib.network.request;

public interface Cancelable {

    void cancel();

    boolean isCanceled();

}
