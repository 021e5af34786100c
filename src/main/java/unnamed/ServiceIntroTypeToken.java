/*
 * Gson type token that captures BaseEntity<ServiceIntroduceEntity> as the target type of a parse
 * and holds the request passed to its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ServiceIntroduceEntity;
import com.evsanix.viponetoone.network.request.ServiceIntroRequest;

public class ServiceIntroTypeToken extends TypeToken<BaseEntity<ServiceIntroduceEntity>> {
    final ServiceIntroRequest request;

    public ServiceIntroTypeToken(ServiceIntroRequest request){
        this.request=request;
    }
}
