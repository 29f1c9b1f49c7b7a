/*
 * Once registered with a GsonBuilder, makes Gson skip every field annotated with GsonSkipField,
 * while never skipping a whole class.
 */
package com.zallato.plan.pub.exclusion;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class GsonSkipStrategy implements ExclusionStrategy{
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(GsonSkipField.class)!=null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
