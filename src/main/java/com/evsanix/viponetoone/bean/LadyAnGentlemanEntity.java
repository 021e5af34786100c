/*
 * One member entry of a list. Fields are private, have no setters and start as "", so this class
 * only exposes values that are filled in from outside its own code.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;

/**
 * 才俊佳丽列表中的一位会员（cjjllist.php 列表、服务中心会员、推荐页首批会员）
 */
public class LadyAnGentlemanEntity implements Serializable {

    /**
     * A fixed value, so serialized copies still match this class after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String cust_id = "";
    private String nickname = "";
    private String age = "";
    private String height = "";
    private String weight = "";
    private String photo_addr = "";
    private String animal_name = "";
    private String impress = "";
    /**
     * May end with "(24h)".
     */
    private String mobile = "";

    public String getCust_id() {
        return cust_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getPhoto_addr() {
        return photo_addr;
    }

    public String getAnimal_name() {
        return animal_name;
    }

    public String getImpress() {
        return impress;
    }

    public String getMobile() {
        return mobile;
    }
}
