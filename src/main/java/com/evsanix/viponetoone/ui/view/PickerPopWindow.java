/*
 * A full-width popup holding six wheels (generic, year, month, day, province and sub-city) plus
 * next, back and OK buttons. The caller passes one click listener for all three buttons and one
 * change listener that every wheel receives, so both must tell sources apart by view. Only the
 * generic wheel gets the scroll listener. The constructor inflates and wires the views, then
 * initCityData loads province names. The wheels are public final fields; year, month, day and
 * sub-city get no adapter in this class.
 */
package com.evsanix.viponetoone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.adpater.DataAdapter;
import com.evsanix.viponetoone.ui.view.wheel.OnWheelChangedListener;
import com.evsanix.viponetoone.ui.view.wheel.OnWheelScrollListener;
import com.evsanix.viponetoone.ui.view.wheel.WheelView;
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter;
import com.evsanix.viponetoone.util.WorkLocationUtil;

public class PickerPopWindow extends PopupWindow {

    /**
     * Province position used by initCityData for both the selected wheel item and the code lookup.
     */
    private int provinceIndex = 0;

    private Context context;

    public TextView btnNext;
    public TextView btnBack;

    public String[] provinces;

    public String[] subLoc;

    public final WheelView year,month,day;
    public final WheelView nomarl;
    // 市.地区
    public final WheelView province;
    // 县
    public final WheelView subCity;

    @SuppressLint("InflateParams")
    public PickerPopWindow(Context context, View.OnClickListener clickListener , OnWheelChangedListener listener, OnWheelScrollListener scrollListener){
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_picker_pop,null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With setOutsideTouchable(false) below, the popup does not close itself on outside
        // touches; dismissing is up to the code that shows it.
        setFocusable(false);
        setAnimationStyle(R.style.PopupAnimation);

        btnNext = view.findViewById(R.id.btn_next);

        btnBack = view.findViewById(R.id.btn_back);

        Button btnOk = view.findViewById(R.id.btn_ok);

        // 不启用点击背景黑色半透明是否消失
        setOutsideTouchable(false);

        // The same listener serves next, back and OK, so it has to branch on the clicked view.
        btnNext.setOnClickListener(clickListener);

        btnBack.setOnClickListener(clickListener);

        btnOk.setOnClickListener(clickListener);


        nomarl = view.findViewById(R.id.nomarl);
        nomarl.setWheelForeground(R.drawable.wheel_val_holo);

        year = view.findViewById(R.id.year);
        year.setWheelForeground(R.drawable.wheel_val_holo);

        month = view.findViewById(R.id.month);
        month.setWheelForeground(R.drawable.wheel_val_holo);

        day = view.findViewById(R.id.day);
        day.setWheelForeground(R.drawable.wheel_val_holo);

        province = view.findViewById(R.id.province);
        province.setWheelForeground(R.drawable.wheel_val_holo);

        subCity = view.findViewById(R.id.sub_city);
        subCity.setWheelForeground(R.drawable.wheel_val_holo);


        nomarl.setVisibleItems(3);
        // CityAdapter supplies five blank rows, and item 1 of them is made current.
        nomarl.setViewAdapter(new CityAdapter(context));
        nomarl.setCurrentItem(1);
        // 设置改变监听.
        nomarl.addChangingListener(listener);
        // Only this wheel gets scrollListener.
        nomarl.addScrollingListener(scrollListener);


        year.addChangingListener(listener);
        year.setVisibleItems(3);
        year.setCurrentItem(1);


        month.addChangingListener(listener);
        month.setVisibleItems(3);


        day.addChangingListener(listener);
        day.setVisibleItems(3);

        // Must come after province and subCity are assigned, because initCityData uses both
        // fields.
        initCityData(listener);

    }

    /**
     * Called from the constructor; it also adds the change listener to province and subCity, so
     * those two wheels get it only through this method.
     */
    public void initCityData(OnWheelChangedListener listener){
        // provinces fills the province wheel. subLoc is loaded from the index-0 name array,
        // matching provinceIndex's starting value of 0.
        provinces = context.getResources().getStringArray(R.array.work_location_array);

        subLoc = context.getResources().getStringArray(R.array.work_location_name_array_0);
        WorkLocationUtil.getLocationIndexWithCode(""+provinceIndex);

        // 地区
        province.setViewAdapter(new DataAdapter(context, provinces));
        province.addChangingListener(listener);
        // provinceIndex is never changed, so the first province is selected.
        province.setCurrentItem(provinceIndex);

        // subCity gets the listener but no adapter here.
        subCity.addChangingListener(listener);

    }
    /**
     * Adapter with empty placeholder items
     */
    class CityAdapter extends AbstractWheelTextAdapter {
        /**
         * Five empty strings, so getItemsCount returns 5 and every row shows blank text.
         */
        final String cities[] = { "", "", "", "", "" };

        protected CityAdapter(Context context) {
            super(context, R.layout.city_holo_layout, 0);
            // Row text is written into the R.id.city_name view of each city_holo_layout item.
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return cities.length;
        }

        @Override
        public CharSequence getItemText(int index) {
            // index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
            return cities[index];
        }
    }

}
