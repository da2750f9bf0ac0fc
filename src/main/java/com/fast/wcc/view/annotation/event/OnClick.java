/*
 * Marks a method as the click handler for the listed View ids; runtime retention lets ViewUtils
 * read it by reflection.
 */
package com.fast.wcc.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件注解，参数为 View ID
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
