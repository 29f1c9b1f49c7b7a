/*
 * Marks a field, kept at runtime, so that GsonSkipStrategy can find it and make Gson leave it out.
 */
package com.zallato.plan.pub.exclusion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GsonSkipField {
}
