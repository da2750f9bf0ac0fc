package com.fast.wcc.http;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求结果回调, 在主线程调用: 应答的 JSON 解析为 T 交给 onResponse, 失败时调用 onError
 */
public abstract class HttpResultCallback<T> {

    /** 子类声明的 T **/
    Type getResultType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
