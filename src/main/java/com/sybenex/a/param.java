/*
 * Runtime-retained annotation for types and annotation types: three string attributes default to
 * empty and require defaults to false, so a parameter counts as optional unless marked.
 */
package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A documented parameter (spelling of ApiParam with named attributes). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface param {
    String name() default "";
    String desc() default "";
    String type() default "";
    boolean require() default false;
}
