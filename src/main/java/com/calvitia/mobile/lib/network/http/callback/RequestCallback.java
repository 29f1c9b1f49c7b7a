package com.calvitia.mobile.lib.network.http.callback;

/**
 * A ResultCallback under the name the app's presenters use; it adds nothing.
 */
public abstract class RequestCallback<T> extends ResultCallback<T> {
}
