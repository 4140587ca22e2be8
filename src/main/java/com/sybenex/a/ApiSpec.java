package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a spec class, or holds the request of an endpoint like ApiRequest. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ApiSpec {
    String a() default "";
    String[] b() default {};
    String[] c() default {};
    String[] d() default {};
    String e() default "GET";
    String f() default "";
    String g() default "";
    ApiDefault[] h() default {};
}
