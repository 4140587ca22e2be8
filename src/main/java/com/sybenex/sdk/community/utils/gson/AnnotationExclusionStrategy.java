/*
 * Gson exclusion rule that drops every field carrying the Exclude annotation and never skips a
 * whole class. GsonUtils registers it for serialization only, so such fields are still read when
 * parsing JSON.
 */
package com.sybenex.sdk.community.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
