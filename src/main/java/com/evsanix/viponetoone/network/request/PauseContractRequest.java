/*
 * Sends contract and customer ids, with a pause type and period, to NetApi.PAUSE_CONTRACT_URL
 * through VipNetManager. jsonParser reads the reply as a plain BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class PauseContractRequest extends BaseVipRequest {


    /**
     * Takes only a callback; the loading indicator is fixed off and the tag is null.
     */
    public PauseContractRequest(BaseDataBack dataBack) {
        super(dataBack,false,null);
        url = NetApi.PAUSE_CONTRACT_URL;
    }

    public BaseVipRequest execute(String con_id, String cust_id, int type, int period) {
        addParam("cust_id",cust_id);
        addParam("con_id",con_id);
        // The ints are sent as text, so type 1 and period 30 become "1" and "30".
        addParam("pause_type",type+"");
        addParam("pause_period",period+"");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String responseJson) throws Exception {
        return GsonUtil.baseJsonParse(responseJson,BaseEntity.class);
    }
}
