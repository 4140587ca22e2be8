/*
 * Runtime-retained annotation for types and annotation types: three string attributes default to
 * empty, and the boolean defaults to false.
 */
package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A documented parameter: name, description, type, required. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ApiParam {
    String a() default "";
    String b() default "";
    String c() default "";
    boolean d() default false;
}
