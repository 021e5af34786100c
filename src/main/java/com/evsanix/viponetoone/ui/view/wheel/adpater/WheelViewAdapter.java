package com.evsanix.viponetoone.ui.view.wheel.adpater;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮显示的各行
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of row index, reusing convertView when it is not null.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
