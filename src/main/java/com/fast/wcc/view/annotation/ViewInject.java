/*
 * Runtime-retained field annotation holding a required int value and an optional int parentId that
 * defaults to 0, both readable by reflection.
 */
package com.fast.wcc.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject{
    /**
     * View ID
     */
    int value();

    /**
     * parent View ID
     */
    int parentId() default 0;
}
