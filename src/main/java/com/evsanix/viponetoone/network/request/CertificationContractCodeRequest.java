/*
 * Builds certification-contract calls against NetApi.CERTIFICATION_CONTRACT_BASE_URL, with no stop
 * tag. The short execute overload sends action, phone, type and contract type. The long overload
 * also sends mcode, pdf_id and con_id, and it adds cust_id for three signing actions. Both add
 * is_credit_version only when it is 1, and jsonParser reads the reply as a plain BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class CertificationContractCodeRequest extends BaseVipRequest{
    /**
     * The four TYPE_ constants are values callers can pass as the type argument of either execute
     * overload.
     */
    public static final String TYPE_GET_CREDIT_CODE = "getcreditcode";
    public static final String TYPE_CHECK_CREDIT_CODE = "checkcreditcode";
    public static final String TYPE_CHECK_CODE = "checkcode";
    public static final String TYPE_GET_CODE = "getcode";

    public CertificationContractCodeRequest(BaseDataBack dataBack, boolean showLoadDialog) {
        super(dataBack, showLoadDialog,null);

        url = NetApi.CERTIFICATION_CONTRACT_BASE_URL;
    }

    public BaseVipRequest execute(String action,String phone,String type,int contract_type,int is_credit_version) {
        this.addParam("action", action);
        this.addParam("phone", phone);
        this.addParam("type", type);
        this.addParam("contract_type", contract_type+"");
        // Any value other than 1 sends nothing for this key. For example, 0 and 2 both omit
        // is_credit_version.
        if(is_credit_version==1){
            this.addParam("is_credit_version", is_credit_version+"");
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    public BaseVipRequest execute(String action,String phone,String mcode,String pdf_id,String con_id,String cust_id,String type,int contract_type,int is_credit_version) {
        this.addParam("action", action);
        this.addParam("contract_type", contract_type+"");
        this.addParam("phone", phone);
        this.addParam("mcode", mcode);
        this.addParam("pdf_id", pdf_id);
        this.addParam("con_id", con_id);
        this.addParam("type", type);
        // cust_id is sent only for signcon, closedsigncon and refundsigncon. For every other
        // action the cust_id argument is ignored.
        if("signcon".equals(action)
                ||"closedsigncon".equals(action)
                ||"refundsigncon".equals(action)){
            this.addParam("cust_id", cust_id);
        }
        if(is_credit_version==1){
            this.addParam("is_credit_version", is_credit_version+"");
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        return GsonUtil.baseJsonParse(jsonData, BaseEntity.class);
    }
}
