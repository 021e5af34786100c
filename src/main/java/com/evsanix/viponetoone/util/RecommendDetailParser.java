/*
 * Turns a Member profile into four ordered lists of title/detail rows: basic facts, education and
 * work, looks, and lifestyle. Each getX method discards its previous list and adds a row only for
 * fields that StringUtil.isEmpty reports as non-empty. It then returns the new list, so row order
 * follows the order of the checks. Labels and units come from string resources through
 * getResString. The getXSize methods only report the list left by the latest getX call, so getX
 * has to be called first; before that they return 0.
 */
package com.evsanix.viponetoone.util;

import android.text.TextUtils;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.bean.RecommendItemDetailItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailParser {

    /**
     * Holds the profile every getter reads; it is not replaced after construction.
     */
    private Member member = new Member();

    /**
     * Public, unlike the other lists. getBase replaces it with a new list rather than clearing it,
     * so a reference taken before a later getBase call keeps the old rows.
     */
    public List<RecommendItemDetailItem> base = new ArrayList<>();

    /**
     * These lists start empty and are swapped for new lists by their getX methods; the size
     * methods read these fields rather than building anything.
     */
    private List<RecommendItemDetailItem> educationAndJobItems = new ArrayList<>();

    private List<RecommendItemDetailItem> looksItems = new ArrayList<>();

    private List<RecommendItemDetailItem> lifeItems = new ArrayList<>();

    /**
     * A null argument keeps the default empty Member, so the getters read its fields instead of
     * failing on null.
     */
    public RecommendDetailParser(Member data) {
        if (data != null) {
            this.member = data;
        }
    }

    /**
     * Size of the rows from the last getBase call; it is 0 before the first call because base
     * starts empty.
     */
    public int getBaseSize() {
        return base != null ? base.size() : 0;
    }

    /**
     * Each call starts a new list, so calling it twice does not duplicate rows.
     */
    public List<RecommendItemDetailItem> getBase() {
        base = new ArrayList<>();

        if (!StringUtil.isEmpty(member.age)) {
            // Age, height and weight get their unit appended after the value, e.g. an age of "28"
            // followed by the age unit text.
            addBaseItem(getResString(R.string.rid_ctd_age), member.age + getResString(R.string.rid_ctd_age_unit));
        }
        if (!StringUtil.isEmpty(member.height)) {
            addBaseItem(getResString(R.string.rid_ctd_height), member.height + getResString(R.string.rid_ctd_height_unit));
        }
        if (!StringUtil.isEmpty(member.weight)) {
            addBaseItem(getResString(R.string.rid_ctd_weight), member.weight + getResString(R.string.rid_ctd_weight_unit));
        }
        if (!StringUtil.isEmpty(member.birthday)) {
            // birthday is parsed as a long and formatted by DateUtil.time2String; text that is not
            // a whole number makes Long.parseLong throw NumberFormatException, which propagates
            // out of getBase.
            long birthed = Long.parseLong(member.birthday);
            addBaseItem(getResString(R.string.rid_ctd_birthday), "" + DateUtil.time2String(birthed));
        }

        // 婚姻
        if (!StringUtil.isEmpty(member.marriage)) {
            // Removing the rid_ctd_marriage_not text changes the length only when marriage
            // contains it. In that case marriage is shown alone and children is dropped; otherwise
            // the two are joined by StringUtil.together.
            if (member.marriage.replace(getResString(R.string.rid_ctd_marriage_not), "").length() != member.marriage.length()) {
                addBaseItem(getResString(R.string.rid_ctd_marriage), "" + member.marriage);
            } else {
                addBaseItem(getResString(R.string.rid_ctd_marriage), StringUtil.together(member.marriage, member.children));
            }
        }

        if (!StringUtil.isEmpty(member.child_want)) {
            addBaseItem(getResString(R.string.rid_ctd_child_want), "" + member.child_want);
        }

        if (!StringUtil.isEmpty(member.loved)) {
            // A value that passes StringUtil.isEmpty is cut to length 6 by getStrByLength.
            addBaseItem(getResString(R.string.rid_ctd_loved), "" + StringUtil.getStrByLength(member.loved, 6));
        } else if (!TextUtils.isEmpty(member.loved) && member.loved.equalsIgnoreCase(getResString(R.string.rid_ctd_not))) {
            // Reached only when StringUtil.isEmpty reports loved as empty while TextUtils.isEmpty
            // does not; if it then equals the rid_ctd_not text ignoring case, it is shown whole
            // and untruncated.
            addBaseItem(getResString(R.string.rid_ctd_loved), "" + member.loved);
        }

        if (!StringUtil.isEmpty(member.reason)) {
            addBaseItem(getResString(R.string.rid_ctd_reason), "" + member.reason);
        }

        // Paired fields add a single row when either half is non-empty, with the location passed
        // before the sublocation to StringUtil.together.
        if (!StringUtil.isEmpty(member.work_sublocation) || !StringUtil.isEmpty(member.work_location)) {
            addBaseItem(getResString(R.string.rid_ctd_work_location), StringUtil.together(member.work_location, member.work_sublocation));
        }
        if (!StringUtil.isEmpty(member.home_sublocation) || !StringUtil.isEmpty(member.home_location)) {
            addBaseItem(getResString(R.string.rid_ctd_home_sublocation), StringUtil.together(member.home_location, member.home_sublocation));
        }

        // o_location and o_sublocation follow the same either-half rule and order.
        if (!StringUtil.isEmpty(member.o_sublocation) || !StringUtil.isEmpty(member.o_location)) {
            addBaseItem(getResString(R.string.rid_ctd_o_sublocation), StringUtil.together(member.o_location, member.o_sublocation));
        }
        if (!StringUtil.isEmpty(member.animal)) {
            addBaseItem(getResString(R.string.rid_ctd_animal), "" + member.animal);
        }
        if (!StringUtil.isEmpty(member.bloodtype)) {
            addBaseItem(getResString(R.string.rid_ctd_bloodtype), "" + member.bloodtype);
        }
        if (!StringUtil.isEmpty(member.zodiac)) {
            addBaseItem(getResString(R.string.rid_ctd_doziac), "" + member.zodiac);
        }
        if (!StringUtil.isEmpty(member.nation)) {
            addBaseItem(getResString(R.string.rid_ctd_nation), "" + member.nation);
        }
        if (!StringUtil.isEmpty(member.belief)) {
            addBaseItem(getResString(R.string.rid_ctd_belief), "" + member.belief);
        }
        if (!StringUtil.isEmpty(member.auto)) {
            addBaseItem(getResString(R.string.rid_ctd_auto), "" + member.auto);
        }
        // house and house_type likewise produce one row if either is filled.
        if (!StringUtil.isEmpty(member.house) || !StringUtil.isEmpty(member.house_type)) {
            addBaseItem(getResString(R.string.rid_ctd_house_type), StringUtil.together(member.house, member.house_type));
        }

        if (!StringUtil.isEmpty(member.context)) {
            addBaseItem(getResString(R.string.rid_ctd_context), "" + member.context);
        }

        if (!StringUtil.isEmpty(member.leafs)) {
            addBaseItem(getResString(R.string.rid_ctd_leafs), "" + member.leafs);
        }
        if (!StringUtil.isEmpty(member.life_role)) {
            addBaseItem(getResString(R.string.rid_ctd_life_role), "" + member.life_role);
        }

        if (!StringUtil.isEmpty(member.comment)) {
            addBaseItem(getResString(R.string.rid_ctd_comment), "" + member.comment);
        }

        return base;
    }

    /**
     * Appends to whatever list base currently refers to, so it only makes sense after getBase has
     * replaced the list.
     */
    private void addBaseItem(String title, String detail) {
        base.add(new RecommendItemDetailItem(title, detail));
    }

    /**
     * Reports the rows from the last getEducationandjob call, or 0 before the first call.
     */
    public int getEducationandjobSize() {
        return educationAndJobItems != null ? educationAndJobItems.size() : 0;
    }

    public List<RecommendItemDetailItem> getEducationandjob() {
        educationAndJobItems = new ArrayList<>();

        if (!StringUtil.isEmpty(member.education)) {// 学历
            // The long rid_ctd_education_zhongzhuan term is swapped for its short form, and
            // education_new travels as a third value through addEducationItem. This is the only
            // row built with three arguments.
            addEducationItem(getResString(R.string.rid_ctd_education), "" + member.education.replace(getResString(R.string.rid_ctd_education_zhongzhuan), getResString(R.string.rid_ctd_educaiton_zhongzhuan_short)), member.education_new);
        }
        if (!StringUtil.isEmpty(member.university)) {// 大学
            addEducationAndJobItem(getResString(R.string.rid_ctd_university), "" + member.university);
        }
        if (!StringUtil.isEmpty(member.speciality)) {// 专业
            addEducationAndJobItem(getResString(R.string.rid_ctd_speciality), "" + member.speciality);
        }

        if (!StringUtil.isEmpty(member.study_abroad)) {//留学情况
            addEducationAndJobItem(getResString(R.string.rid_ctd_study_abroad), "" + member.study_abroad);
        }
        if (!StringUtil.isEmpty(member.education_sp) || !StringUtil.isEmpty(member.education_sp_note)) {
            addEducationAndJobItem(getResString(R.string.rid_ctd_education_sp), StringUtil.together(member.education_sp, member.education_sp_note));
        }
        if (!StringUtil.isEmpty(member.language)) {//语言
            addEducationAndJobItem(getResString(R.string.rid_ctd_language), "" + member.language);
        }

        if (!StringUtil.isEmpty(member.industry)) {
            addEducationAndJobItem(getResString(R.string.rid_ctd_industry), "" + member.industry);
        }

        if (!StringUtil.isEmpty(member.company)) {//公司
            addEducationAndJobItem(getResString(R.string.rid_ctd_company), "" + member.company);
        }

        if (!StringUtil.isEmpty(member.income)) {//收入
            addEducationAndJobItem(getResString(R.string.rid_ctd_income), "" + member.income);
        }

        // Position has all Unicode punctuation (regex class \p{P}, full-width marks included)
        // stripped before getStrByLength cuts it to 16, so the limit counts the cleaned text, e.g.
        // "Sales, Lead." becomes "Sales Lead".
        if (!StringUtil.isEmpty(member.position)) {//职位
            //去掉所有标点符号
            String shortPosition = StringUtil.getStrByLength(member.position.replaceAll("\\p{P}", ""), 16);
            addEducationAndJobItem(getResString(R.string.rid_ctd_position), "" + shortPosition);
        }

        if (!StringUtil.isEmpty(member.career)) {
            addEducationAndJobItem(getResString(R.string.rid_ctd_career), "" + member.career);
        }

        return educationAndJobItems;
    }

    /**
     * Shared by every education and job row except education itself, which needs the extra value.
     */
    private void addEducationAndJobItem(String title, String detail) {
        educationAndJobItems.add(new RecommendItemDetailItem(title, detail));
    }

    /**
     * Uses the three-argument RecommendItemDetailItem constructor so education_new is kept
     * alongside the title and detail.
     */
    private void addEducationItem(String title, String detail, String education_new) {
        educationAndJobItems.add(new RecommendItemDetailItem(title, detail, education_new));
    }

    public int getLooksSize() {
        return looksItems != null ? looksItems.size() : 0;
    }

    /**
     * Rebuilt on each call like getBase. Multi-part features, such as the four eye fields, become
     * one row when any part is non-empty, joined in their numbered order.
     */
    public List<RecommendItemDetailItem> getLooks() {
        looksItems = new ArrayList<>();

        if (!StringUtil.isEmpty(member.face1)) {
            addLooksItem(getResString(R.string.rid_ctd_face), "" + member.face1);
        }
        if (!StringUtil.isEmpty(member.dress)) {
            addLooksItem(getResString(R.string.rid_ctd_dress), "" + member.dress);
        }
        if (!StringUtil.isEmpty(member.complexion1) || !StringUtil.isEmpty(member.complexion2)) {
            addLooksItem(getResString(R.string.rid_ctd_complexion), StringUtil.together(member.complexion1, member.complexion2));
        }
        if (!StringUtil.isEmpty(member.hair_quality1) || !StringUtil.isEmpty(member.hair_quality2)) {
            addLooksItem(getResString(R.string.rid_ctd_hair_quality), StringUtil.together(member.hair_quality1, member.hair_quality2));
        }
        if (!StringUtil.isEmpty(member.hair_style1) || !StringUtil.isEmpty(member.hair_style2)) {
            addLooksItem(getResString(R.string.rid_ctd_hair_style), StringUtil.together(member.hair_style1, member.hair_style2));
        }

        if (!StringUtil.isEmpty(member.eye1) || !StringUtil.isEmpty(member.eye2) || !StringUtil.isEmpty(member.eye3) || !StringUtil.isEmpty(member.eye4)) {
            addLooksItem(getResString(R.string.rid_ctd_eye), StringUtil.together(member.eye1, member.eye2, member.eye3, member.eye4));
        }

        if (!StringUtil.isEmpty(member.teeth1) || !StringUtil.isEmpty(member.teeth2)) {
            addLooksItem(getResString(R.string.rid_ctd_teeth), StringUtil.together(member.teeth1, member.teeth2));
        }
        if (!StringUtil.isEmpty(member.nail1) || !StringUtil.isEmpty(member.nail2)) {
            addLooksItem(getResString(R.string.rid_ctd_nail), StringUtil.together(member.nail1, member.nail2));
        }
        if (!StringUtil.isEmpty(member.satisfied)) {
            addLooksItem(getResString(R.string.rid_ctd_satisfied), "" + member.satisfied);
        }
        if (!StringUtil.isEmpty(member.character)) {
            addLooksItem(getResString(R.string.rid_ctd_character), "" + member.character);
        }
        if (!StringUtil.isEmpty(member.figure)) {
            addLooksItem(getResString(R.string.rid_ctd_figure), "" + member.figure);
        }

        return looksItems;
    }

    /**
     * Appends to the current looksItems, so it is only meaningful while getLooks is building it.
     */
    private void addLooksItem(String title, String detail) {
        looksItems.add(new RecommendItemDetailItem(title, detail));
    }

    /**
     * Rebuilt on each call; unlike the other groups, this one has no matching size method.
     */
    public List<RecommendItemDetailItem> getLife() {
        lifeItems = new ArrayList<>();
        if (!StringUtil.isEmpty(member.exercise)) {
            addLifeItem(getResString(R.string.rid_ctd_exercise), "" + member.exercise);
        }

        if (!StringUtil.isEmpty(member.fitness)) {
            addLifeItem(getResString(R.string.rid_ctd_fitness), "" + member.fitness);
        }

        if (!StringUtil.isEmpty(member.leisure)) {
            addLifeItem(getResString(R.string.rid_ctd_leisure), "" + member.leisure);
        }

        if (!StringUtil.isEmpty(member.pet)) {
            addLifeItem(getResString(R.string.rid_ctd_pet), "" + member.pet);
        }

        if (!StringUtil.isEmpty(member.smoke)) {
            addLifeItem(getResString(R.string.rid_ctd_smoke), "" + member.smoke);
        }

        if (!StringUtil.isEmpty(member.drink)) {
            addLifeItem(getResString(R.string.rid_ctd_drink), "" + member.drink);
        }

        if (!StringUtil.isEmpty(member.meal)) {
            addLifeItem(getResString(R.string.rid_ctd_meal), "" + member.meal);
        }

        if (!StringUtil.isEmpty(member.skincare)) {
            addLifeItem(getResString(R.string.rid_ctd_skincare), "" + member.skincare);
        }

        if (!StringUtil.isEmpty(member.perfume)) {
            addLifeItem(getResString(R.string.rid_ctd_perfume), "" + member.perfume);
        }

        if (!StringUtil.isEmpty(member.jewel)) {
            addLifeItem(getResString(R.string.rid_ctd_jewel), "" + member.jewel);
        }

        if (!StringUtil.isEmpty(member.clothing)) {
            addLifeItem(getResString(R.string.rid_ctd_clothing), "" + member.clothing);
        }

        if (!StringUtil.isEmpty(member.dress_fee)) {
            // Fee fields put their unit before the amount, whereas age, height and weight put it
            // after.
            addLifeItem(getResString(R.string.rid_ctd_dress_fee), getResString(R.string.rid_ctd_dress_fee_unit) + member.dress_fee);
        }
        if (!StringUtil.isEmpty(member.travel_fee)) {
            addLifeItem(getResString(R.string.rid_ctd_travel_fee), getResString(R.string.rid_ctd_travel_fee_unit) + member.travel_fee);
        }

        if (!StringUtil.isEmpty(member.travel_country)) {
            addLifeItem(getResString(R.string.rid_ctd_travel_country), member.travel_country);
        }

        return lifeItems;
    }

    private void addLifeItem(String title, String detail) {
        lifeItems.add(new RecommendItemDetailItem(title, detail));
    }

    /**
     * Resolves labels through the AppController instance, so the text follows that context's
     * current resources and locale.
     */
    private String getResString(int resId) {
        return AppController.getInstance().getString(resId);
    }
}
