/*
 * Callback contract that maps a list position and item to a layout id and an item type, and
 * reports how many types exist.
 */
package com.fast.wcc.adapters;

import java.util.List;

public abstract interface MultiItemTypeSupport<T>{
    public int getLayoutId(int position, List<T> list, T o);

    public int getItemTypeCount();

    public int getItemType(int position, List<T> list, T o);
}
