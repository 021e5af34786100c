/*
 * Base for list adapters over a List<T>. A null list counts as empty, item ids are the positions,
 * and subclasses write getView using the inflate helper.
 */
package com.evsanix.viponetoone.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表 Adapter 基类
 */
public abstract class MyBaseAdapter<T, V> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public MyBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // A null list gives null; a position outside a non-null list throws from the list.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 加载布局
     */
    protected View getView(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
