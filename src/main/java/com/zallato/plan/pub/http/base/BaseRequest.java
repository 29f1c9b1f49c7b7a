/*
 * Declares an empty public class with no fields and no methods of its own.
 */
package com.zallato.plan.pub.http.base;

public class BaseRequest {
}
