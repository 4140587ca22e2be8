/*
 * Runtime-retained annotation for types and annotation types; every string and array attribute
 * defaults to empty except method, which defaults to "GET", so a request naming no method reads as
 * GET.
 */
package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The request of an endpoint (spelling of ApiRequest with named attributes). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface Request {
    String resultType() default "";
    String[] requiredParams() default {};
    String[] queryParams() default {};
    String[] path() default {};
    String method() default "GET";
    String hostName() default "";
    String resultParser() default "";
}
