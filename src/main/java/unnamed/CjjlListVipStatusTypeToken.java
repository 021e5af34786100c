/*
 * Holds the type BaseEntity<VipStatusEntity> at runtime so Gson can parse the VIP status response
 * into that entity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VipStatusEntity;
import com.evsanix.viponetoone.network.request.CjjlListVipStatusRequest;

public class CjjlListVipStatusTypeToken extends TypeToken<BaseEntity<VipStatusEntity>> {
    final CjjlListVipStatusRequest request;

    public CjjlListVipStatusTypeToken(CjjlListVipStatusRequest request) {
        super();
        this.request = request;
    }
}
