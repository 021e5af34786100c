/*
 * Turns string-array resources into id-tagged tag lists and maps profile text back to stored
 * numeric keys. The list builders number entries one after another as Strings and return a fresh
 * list on each call. The single-item lookups rebuild that list and scan it by id. The key
 * converters use an entry's position in its array, with a fixed fallback when nothing matches.
 */
package com.evsanix.viponetoone.util;

import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.TagsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ProfileUtil {

    public final static int SEX_MAN = 1;

    public final static int SEX_WOMEN = 2;

    public final static String[] MONTHS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * Filled once by the static block with "1" to "31"; the list is public and mutable, so a
     * change made through it is seen by every caller.
     */
    public final static List<String> DAYS = new ArrayList<>();

    static {
        for (int i = 1; i <= 31; i++) {
            DAYS.add("" + i);
        }
    }

    private ProfileUtil() {
    }

    /**
     * Any sex other than SEX_WOMEN uses the male array. Female ids start at 101, so three female
     * names get "101" to "103" while three male names get "1" to "3".
     */
    public static ArrayList<TagsInfoBean> getImpressionInfo(int sex) {
        ArrayList<TagsInfoBean> data = new ArrayList<>();
        String[] arr_sex;
        int sex_id = 0;
        if (sex == SEX_WOMEN) {
            sex_id = 100;
            arr_sex = J_SDK.getContext().getResources().getStringArray(R.array.impression_info_female);
        } else {
            arr_sex = J_SDK.getContext().getResources().getStringArray(R.array.impression_info_male);
        }
        for (String name : arr_sex) {
            sex_id++;
            TagsInfoBean item = new TagsInfoBean();
            item.name = name;
            item.id = sex_id + "";
            data.add(item);
        }
        return data;
    }

    /**
     * Rebuilds the list for sex on each call and scans it by id; an id outside that list's range,
     * or null, returns null.
     */
    @Nullable
    public static TagsInfoBean getOneImpression(int sex, String id) {
        TagsInfoBean tagsInfoBean = null;

        ArrayList<TagsInfoBean> impressions = getImpressionInfo(sex);
        if (impressions != null && impressions.size() > 0) {
            for (TagsInfoBean obj : impressions) {
                if (obj.id.equals(id)) {
                    tagsInfoBean = obj;
                }
            }
        }
        return tagsInfoBean;
    }

    /**
     * Always reads the female maker array, numbering entries from "1".
     */
    public static ArrayList<TagsInfoBean> getMakerInfo() {
        ArrayList<TagsInfoBean> data = new ArrayList<>();
        String[] arr_maker = J_SDK.getContext().getResources().getStringArray(R.array.maker_info_female);
        int id = 0;
        for (String name : arr_maker) {

            id++;
            TagsInfoBean item = new TagsInfoBean();
            item.name = name;
            item.id = id + "";
            data.add(item);
        }
        return data;
    }

    @Nullable
    public static TagsInfoBean getOneMaker(String id) {
        TagsInfoBean tagsInfoBean = null;

        ArrayList<TagsInfoBean> makers = getMakerInfo();
        if (makers != null && makers.size() > 0) {
            for (TagsInfoBean obj : makers) {
                if (obj.id.equals(id)) {
                    tagsInfoBean = obj;
                }
            }
        }
        return tagsInfoBean;
    }

    /**
     * Only the exact literal gives "m"; any other input, null included, gives "f".
     */
    public static String getKeySEX(String values) {
        String key;
        if ("男".equalsIgnoreCase(values)) {
            key = "m";
        } else {
            key = "f";
        }
        return key;
    }

    /**
     * Key is the 1-based index of the first case-insensitive match, e.g. the third entry gives
     * "3"; no match returns "1", the same key as the first entry.
     */
    public static String getKeyMARRIAGE(String values) {
        String key = "1";
        String[] marriages = AppController.getInstance().getResources().getStringArray(R.array.profile_marriage_array);
        for (int index = 0; index < marriages.length; index++) {
            if (marriages[index].equalsIgnoreCase(values)) {
                key = "" + (index + 1);
                break;
            }
        }
        return key;
    }

    /**
     * Key is the 1-based index times ten, e.g. the second entry gives "20"; no match returns "10",
     * the same key as the first entry.
     */
    public static String getKeyEDUCATION(String values) {
        String key = "10";
        String[] educations = AppController.getInstance().getResources().getStringArray(R.array.profile_education_array);
        for (int index = 0; index < educations.length; index++) {
            if (educations[index].equalsIgnoreCase(values)) {
                key = "" + ((index + 1) * 10);
                break;
            }
        }
        return key;
    }

    /**
     * Same position-times-ten scheme and "10" fallback as getKeyEDUCATION, applied to the income
     * array.
     */
    public static String getKeyINCOME(String values) {
        String key = "10";
        String[] incomes = AppController.getInstance().getResources().getStringArray(R.array.profile_income_array);
        for (int index = 0; index < incomes.length; index++) {
            if (incomes[index].equalsIgnoreCase(values)) {
                key = "" + ((index + 1) * 10);
                break;
            }
        }
        return key;
    }
}
