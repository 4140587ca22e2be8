/*
 * Runtime-retained annotation, readable by reflection, that nests links and param annotations as
 * arrays; every attribute defaults to empty, so an unset one reads as an empty string or array.
 */
package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Endpoint doc (spelling of ApiDoc with named attributes). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface Api {
    String desc() default "";
    String sample() default "";
    links[] links() default {};
    param[] params() default {};
    String[] throwables() default {};
    String returnType() default "";
    String returnDesc() default "";
}
