/*
 * Sends form POST requests through one shared OkHttp client and delivers the outcome on the main
 * thread. A Builder collects the url and the parameters. post encodes them as a form body, queues
 * the call asynchronously and returns at once. A transport failure, a non-2xx status, or a body
 * that fastjson cannot parse into the callback's declared type all go to sendError, which posts
 * onError to the main looper. Otherwise the parsed object reaches onResponse there.
 */
package com.fast.wcc.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于 OkHttp 的表单请求
 */
public class OkHttpRequest {

    /**
     * Every request shares this single client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class Builder {
        private String url;
        /**
         * Parameters are sent in insertion order; adding a key again replaces its value but keeps
         * its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** 以表单 POST 提交, 结果在主线程回调 **/
        public <T> void post(final HttpResultCallback<T> callback) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            // OkHttp calls back on its own worker thread, so results go to the main looper through
            // this handler.
            final Handler main = new Handler(Looper.getMainLooper());
            final Request request = new Request.Builder().url(url).post(form.build()).build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request req, IOException e) {
                    sendError(main, callback, req, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            // Non-2xx statuses take the same path as parse errors. For example, a
                            // 404 reaches onError as an IOException with the message HTTP 404.
                            throw new IOException("HTTP " + response.code());
                        }
                        // getResultType reads the type argument of the callback's direct
                        // superclass. The callback must therefore be a subclass, such as an
                        // anonymous one, that names T concretely.
                        final T result = JSON.parseObject(response.body().string(), callback.getResultType());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        sendError(main, callback, request, e);
                    }
                }
            });
        }
    }

    private static <T> void sendError(Handler main, final HttpResultCallback<T> callback,
                                      final Request request, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
