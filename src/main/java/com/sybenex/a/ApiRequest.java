package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The request of an endpoint (readable spelling of d_2). */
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
