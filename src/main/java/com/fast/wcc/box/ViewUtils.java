/*
 * Wires an Activity's annotated members by reflection, so it needs the content view already set.
 * Each field with @ViewInject gets the View with the annotation's id, searched inside the parentId
 * View when parentId is not 0. Each method with @OnClick becomes the click listener of every View
 * whose id it lists. Only members declared on the Activity's own class are read; inherited ones
 * are ignored.
 */
package com.fast.wcc.box;

import android.app.Activity;
import android.view.View;

import com.fast.wcc.view.annotation.ViewInject;
import com.fast.wcc.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 注解注入: @ViewInject 的属性赋值为对应的 View (给出 parentId 时在该 View 内查找),
 * @OnClick 的方法(包括私有方法)绑定为对应 View 的点击事件
 */
public class ViewUtils {

    public static void inject(final Activity activity) {
        Class<?> clazz = activity.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = inject.parentId() == 0 ? activity.findViewById(inject.value())
                    : activity.findViewById(inject.parentId()).findViewById(inject.value());
            try {
                field.setAccessible(true);
                field.set(activity, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        for (final Method method : clazz.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            // This lets private handler methods be invoked from the listener below.
            method.setAccessible(true);
            for (int id : onClick.value()) {
                activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The method must take exactly one View parameter; the clicked View is
                            // passed as that argument.
                            method.invoke(activity, v);
                        } catch (Exception e) {
                            // Errors from reflection, including exceptions thrown by the handler
                            // itself, surface unchecked on the main thread.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
    }
}
