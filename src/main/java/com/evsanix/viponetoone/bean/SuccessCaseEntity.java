/*
 * Gson mapping for the success-case response: a top URL under topurl and SuccessCase items under
 * succ_case, both starting empty.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *  用户成功案例
 */
public class SuccessCaseEntity {
    @SerializedName("topurl")
    public String topUrl="";

    @SerializedName("succ_case")
    public List<SuccessCase> successCase=new ArrayList<>();
}
