/*
 * Gson type token: subclassing TypeToken records BaseEntity<PosDataBean> as the generic type Gson
 * deserializes into. The request is stored alongside.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.PosDataBean;
import com.evsanix.viponetoone.network.request.GetApplyPosRequest;

public class GetApplyPosTypeToken extends TypeToken<BaseEntity<PosDataBean>> {
    final GetApplyPosRequest request;

    public GetApplyPosTypeToken(GetApplyPosRequest request){
        this.request=request;
    }
}
