package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Endpoint doc of an Nc2ApiSpec entry: description key, sample, links, params, errors, return type. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ApiDoc {
    String a() default "";
    String d() default "";
    String[] k() default {};
    String l() default "";
    String m() default "";
    ApiReference[] g() default {};
    ApiParam[] j() default {};
}
