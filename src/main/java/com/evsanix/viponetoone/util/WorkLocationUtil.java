package com.evsanix.viponetoone.util;

import android.content.res.Resources;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;

import java.util.Arrays;

/**
 * Province and city lookups for the address picker. Provinces are R.array.work_location_array, the
 * cities of province N are R.array.work_location_name_array_N. A province's code is its two-digit
 * region code (same order as work_location_array); a city's code is the province code followed by
 * its 1-based position, two digits ("11" and "1101" for the first city of the first province).
 */
public class WorkLocationUtil {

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
        return LOCATION_CODES[locationIndex] + String.format("%02d", subLocationIndex + 1);
    }

    private static String[] getSubLocations(int locationIndex) {
        Resources res = resources();
        int id = res.getIdentifier("work_location_name_array_" + locationIndex, "array",
                AppController.getInstance().getPackageName());
        return id == 0 ? new String[0] : res.getStringArray(id);
    }

    private static Resources resources() {
        return AppController.getInstance().getResources();
    }
}
