/*
 * Holds a single medal number as an int.
 */
package com.evsanix.viponetoone.bean;

/**
 * 红娘的一枚勋章，medalTag 为勋章编号（11、21、22、23、31、41）
 */
public class MakerMedalEntity {

    public int medalTag;
}
