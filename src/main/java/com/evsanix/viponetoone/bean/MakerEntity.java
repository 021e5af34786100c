/*
 * Matchmaker detail with float scores and their defeat percentages kept as server strings. The
 * comma-separated impression and honor fields need splitting; for example, honor "11,21" yields
 * medals 11 and 21.
 */
package com.evsanix.viponetoone.bean;

/**
 * 红娘详情：等级 metal 0 普通，1 黄金，2 铂金，3 钻石；各项评分与击败红娘的百分比；
 * hongniang_impression 为逗号分隔的印象标签 id，honor 为逗号分隔的勋章编号；certificate 1 为持证
 */
public class MakerEntity {

    public String tpic_url = "";
    public String emp_rname = "";
    public int metal;
    public float satisfy_total_level;
    public String total_level_defeat = "";
    public String hongniang_impression = "";
    public String emp_tel_phone = "";
    public int certificate;
    public String shop_name = "";
    public float attitude_level;
    public String attitude_level_defeat = "";
    public float quality_level;
    public String quality_level_defeat = "";
    public float satisfy_level;
    public String satisfy_level_defeat = "";
    public String honor = "";
}
