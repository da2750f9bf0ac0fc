package com.fast.wcc.view.annotation;

import com.fast.wcc.view.annotation.info.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 所有的资源注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject{
    /**
     * 资源ID
     */
    int id();

    /**
     * 资源类型
     */
    ResType type();
}
