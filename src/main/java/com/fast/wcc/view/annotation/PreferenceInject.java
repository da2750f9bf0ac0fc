/*
 * Runtime-retained field annotation with one required String value, so reflection can read it from
 * fields.
 */
package com.fast.wcc.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public  @interface PreferenceInject{
    String value();
}
