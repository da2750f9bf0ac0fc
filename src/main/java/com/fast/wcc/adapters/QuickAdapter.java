/*
 * Adapts one list for a widget whose rows all share one layout. getView gets a holder from
 * BaseAdapterHolder, reusing the recycled row when there is one. It then hands the holder and the
 * item at that position to the subclass's convert, which fills the row. A null list counts as zero
 * rows.
 */
package com.fast.wcc.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的通用 Adapter: 每行由 layoutResId 生成, 子类在 convert 中填充数据
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected Context context;
    private final int layoutResId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHolder holder = BaseAdapterHolder.get(context, convertView, parent, layoutResId);
        // convert also runs for recycled rows, so it must set every child it uses or the old
        // values stay visible.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(BaseAdapterHolder helper, T item, int position);
}
