/*
 * Serializable holder of one meeting's evaluation, so it can be passed whole between screens.
 * Scores are ints and totals are floats. For example, looks 5, temper 4, quality 4 and economic 3
 * give a total of 4.0.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;

/**
 * 一次约见的评价：约见对象的四项评分与印象（rate_cjjl_*），红娘的四项评分与评价（rate_hongniang_*）。
 * 各项评分为 1~5 的整数，0 为未评；总分为四项的平均。查看评价时还带约见对象的头像、性别等。
 */
public class EvaluateEntity implements Serializable {

    public String rvr_id = "";
    public String rate_cjjl_wish = "";
    public String rate_cjjl_note = "";
    public int rate_cjjl_looks_level;
    public int rate_cjjl_temper_level;
    public int rate_cjjl_quality_level;
    public int rate_cjjl_economic_level;
    /**
     * A float, so an average such as 4.25 keeps its fraction.
     */
    public float rate_cjjl_total_level;

    public String rate_hongniang_note = "";
    public int rate_hongniang_dressing_level;
    public int rate_hongniang_attitude_level;
    public int rate_hongniang_quality_level;
    public int rate_hongniang_satisfy_level;
    public float rate_hongniang_satisfy_total_level;

    public String sex = "";
    public String avatar = "";
    /** 年龄 */
    public String birthday = "";
    public String height = "";
    public String education = "";
}
