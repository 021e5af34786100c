/*
 * Plain holder for one city row, with getters and setters for the city name and the group key it
 * is listed under.
 */
package com.evsanix.viponetoone.bean;

/**
 * 切换城市列表的一行：城市名和它所在的分组（"热门" 或首字母）
 */
public class CityModel {

    private String cityName;
    private String nameSort;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }
}
