package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The request of an endpoint, read by the Api enum at run time: a result type, b required params, c sent params, d path segments ($x = param x), e method, f base url ($url = param url, empty = API gate), g parser class, h defaults. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ApiRequest {
    String a() default "";
    String[] b() default {};
    String[] c() default {};
    String[] d() default {};
    String e() default "GET";
    String f() default "";
    String g() default "";
    ApiDefault[] h() default {};
}
