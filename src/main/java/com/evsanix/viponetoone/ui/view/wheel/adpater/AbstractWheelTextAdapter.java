/*
 * Builds each wheel row by inflating itemResource once per cached view and then only rewriting its
 * text. When itemTextResource is 0, the inflated row itself must be a TextView; otherwise it must
 * contain a TextView with that id. Subclasses supply the row count and getItemText, and may extend
 * configureTextView, which reruns on every bind.
 */
package com.evsanix.viponetoone.ui.view.wheel.adpater;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字适配器：每行由 itemResource 生成，getItemText 的文字写进 itemTextResource 这个 TextView
 * （该 id 为 0 时，行本身就是 TextView）。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final LayoutInflater inflater;
    private final int itemResource;
    private int itemTextResource;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only rows bound after this call use the new id; rows already filled keep their text.
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null, which WheelView then stores in its slot cache.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused view keeps its layout; WheelView passes a null parent, so new rows inflate
        // without layout params from a parent.
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        CharSequence text = getItemText(index);
        // Null text is shown as an empty string.
        textView.setText(text == null ? "" : text);
        // Runs on every bind, reused views included, so styling set here is applied again each
        // time.
        configureTextView(textView);
        return view;
    }

    /**
     * Styles a row's text; subclasses change it after calling this.
     */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
