/*
 * Runtime-retained type annotation holding one int, so reflection can read it from a class or
 * interface.
 */
package com.fast.wcc.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//附注的标记会存留到运行时期
@Target(ElementType.TYPE)//附注可以被运用于是class or interface
public @interface ContentView{
    int value();
}
