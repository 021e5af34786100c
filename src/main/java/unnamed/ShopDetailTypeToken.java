/*
 * Gson type token that captures BaseEntity<ServiceCenterEntity> for deserialization and holds the
 * shop detail request passed in a final field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ServiceCenterEntity;
import com.evsanix.viponetoone.network.request.ShopDetailRequest;

public class ShopDetailTypeToken extends TypeToken<BaseEntity<ServiceCenterEntity>> {
    final ShopDetailRequest request;

    public ShopDetailTypeToken(ShopDetailRequest request){
        this.request=request;
    }
}
