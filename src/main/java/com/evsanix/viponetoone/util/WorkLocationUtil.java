package com.evsanix.viponetoone.util;

import android.content.res.Resources;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;

import java.util.Arrays;

/**
 * 工作地区：省份名在 work_location_array，第 N 个省的城市在 work_location_name_array_N。
 * 省的编码为两位，城市编码为省编码加城市在列表中的序号（从 01 起），如北京东城区 "1101"。
 */
public class WorkLocationUtil {

    /**
     * 与 work_location_array 顺序一致的省编码
     */
    private static final String[] LOCATION_CODES = {
            "11", "12", "31", "50", "13", "14", "15", "21", "22", "23", "32", "33", "34", "35", "36", "37", "41",
            "42", "43", "44", "45", "46", "51", "52", "53", "54", "61", "62", "63", "64", "65", "81", "82", "71"};

    private WorkLocationUtil() {
    }

    /**
     * 省名在 work_location_array 中的位置，没有时为 -1
     */
    public static int getLocationIndexWithName(String name) {
        return Arrays.asList(resources().getStringArray(R.array.work_location_array)).indexOf(name);
    }

    /**
     * 省编码（或以省编码开头的城市编码）对应的省位置，没有时为 -1
     */
    public static int getLocationIndexWithCode(String code) {
        if (code == null || code.length() < 2) {
            return -1;
        }
        return Arrays.asList(LOCATION_CODES).indexOf(code.substring(0, 2));
    }

    /**
     * 城市名在第 locationIndex 个省的城市列表中的位置，没有时为 -1
     */
    public static int getSubLocationIndexWithName(int locationIndex, String name) {
        return Arrays.asList(getSubLocations(locationIndex)).indexOf(name);
    }

    /**
     * 第 locationIndex 个省中第 subLocationIndex 个城市的编码；位置无效时为空串
     */
    public static String getSubLocationCodeWithIndex(int locationIndex, int subLocationIndex) {
        if (locationIndex < 0 || locationIndex >= LOCATION_CODES.length
                || subLocationIndex < 0 || subLocationIndex >= getSubLocations(locationIndex).length) {
            return "";
        }
        return LOCATION_CODES[locationIndex] + String.format("%02d", subLocationIndex + 1);
    }

    private static String[] getSubLocations(int locationIndex) {
        Resources resources = resources();
        int id = resources.getIdentifier("work_location_name_array_" + locationIndex, "array",
                AppController.getInstance().getPackageName());
        return id == 0 ? new String[0] : resources.getStringArray(id);
    }

    private static Resources resources() {
        return AppController.getInstance().getResources();
    }
}
