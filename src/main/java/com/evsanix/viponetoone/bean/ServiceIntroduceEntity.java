/*
 * Holds a Gson-parsed list of focus items, each carrying image, forward link, id and title strings
 * plus an int image id.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP服务介绍
 */
public class ServiceIntroduceEntity {

    public List<Focus> focus =new ArrayList<>();

    /**
     * Serializable with a fixed serialVersionUID, so a stream written earlier still reads while
     * the field set stays compatible.
     */
    public static class Focus  implements Serializable{
        private static final long serialVersionUID = -8375762702875048619L;
        public String focus_url="";
        public String forward_url="";
        public String focus_id="";
        public String focus_title="";
        public int noData_img_id;
    }

}
