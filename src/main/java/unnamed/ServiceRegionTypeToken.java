/*
 * Gson type token for a bare List<ServiceCenter.ImageUrl> with no BaseEntity wrapper, so the JSON
 * is read as a top-level array.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.ServiceCenter;
import com.evsanix.viponetoone.network.request.ServiceRegionRequest;

import java.util.List;

public class ServiceRegionTypeToken extends TypeToken<List<ServiceCenter.ImageUrl>> {
    final ServiceRegionRequest request;

    public ServiceRegionTypeToken(ServiceRegionRequest request){
        this.request=request;
    }
}
