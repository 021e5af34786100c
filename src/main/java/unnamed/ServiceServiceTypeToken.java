/*
 * Gson type token that captures BaseEntity<RecommendListEntity> as the type Gson builds from the
 * response. It also stores the request it is given.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.RecommendListEntity;
import com.evsanix.viponetoone.network.request.ServiceServiceRequest;

public class ServiceServiceTypeToken extends TypeToken<BaseEntity<RecommendListEntity>> {
    final ServiceServiceRequest request;

    public ServiceServiceTypeToken(ServiceServiceRequest request){
        this.request=request;
    }
}
