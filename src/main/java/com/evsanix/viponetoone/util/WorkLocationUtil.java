/*
 * Translates between the address picker's positions, names and codes. Province names and city
 * lists come from string-array resources looked up at run time, while province codes come from a
 * table kept in the same order as the province array, so one index serves both. Lookups return -1
 * when nothing matches.
 */
package com.evsanix.viponetoone.util;

import android.content.res.Resources;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;

import java.util.Arrays;

/**
 * 地址选择器的省市查询。省份是 R.array.work_location_array，第 N 个省的城市是
 * R.array.work_location_name_array_N。省代码是两位行政区代码（与 work_location_array 同序），城市代码是省代码
 * 加上它从 1 起的两位序号（第一个省的第一个城市为 "11" 与 "1101"）。
 */
public class WorkLocationUtil {

    /**
     * 34 codes; index i here must be the same province as index i of work_location_array.
     */
    private static final String[] LOCATION_CODES = {"11", "12", "31", "50", "13", "14", "15", "21",
            "22", "23", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "81", "82", "71"};

    private WorkLocationUtil() {
    }

    public static int getLocationIndexWithName(String name) {
        return Arrays.asList(resources().getStringArray(R.array.work_location_array)).indexOf(name);
    }

    public static int getLocationIndexWithCode(String code) {
        return Arrays.asList(LOCATION_CODES).indexOf(code);
    }

    public static int getSubLocationIndexWithName(int locationIndex, String name) {
        return Arrays.asList(getSubLocations(locationIndex)).indexOf(name);
    }

    public static String getSubLocationCodeWithIndex(int locationIndex, int subLocationIndex) {
        // Index -1 from a failed lookup throws ArrayIndexOutOfBoundsException here. Example: (1,
        // 0) gives "12" + "01" = "1201".
        return LOCATION_CODES[locationIndex] + String.format("%02d", subLocationIndex + 1);
    }

    private static String[] getSubLocations(int locationIndex) {
        Resources res = resources();
        // getIdentifier returns 0 for a missing array, which becomes an empty list, so name
        // lookups in it give -1.
        int id = res.getIdentifier("work_location_name_array_" + locationIndex, "array",
                AppController.getInstance().getPackageName());
        return id == 0 ? new String[0] : res.getStringArray(id);
    }

    private static Resources resources() {
        return AppController.getInstance().getResources();
    }
}
