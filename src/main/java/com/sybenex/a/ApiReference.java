/*
 * Runtime-retained annotation for types and annotation types with two string attributes, each
 * empty by default.
 */
package com.sybenex.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A reference link: name, address. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ApiReference {
    String a() default "";
    String b() default "";
}
