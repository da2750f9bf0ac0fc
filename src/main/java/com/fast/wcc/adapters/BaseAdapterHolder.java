/*
 * Backs one list row with one holder. When no recycled row View is given, get inflates the layout
 * and tags the new View with the holder; when one is given, it reads the holder back from that
 * tag. getView finds each child by id once and then serves it from a cache. setText and
 * setOnClickListener return the holder, so calls can be chained.
 */
package com.fast.wcc.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表一行的 View 持有者: 每个行 View 只有一个, 子 View 查找一次后缓存
 */
public class BaseAdapterHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private BaseAdapterHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the row takes the parent's layout params but is left for the
        // list to add.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag to recover the holder from a recycled row View.
        mConvertView.setTag(this);
    }

    /** 复用 convertView 上的持有者，没有时按布局新建一行 **/
    public static BaseAdapterHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHolder(context, parent, layoutId);
        }
        return (BaseAdapterHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so that lookup repeats on every call and the cast below
            // returns null.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public BaseAdapterHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
