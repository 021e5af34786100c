/*
 * Holds the nested type BaseEntity<BaseEntity> at runtime, so Gson parses the click response
 * payload as another BaseEntity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ClickPvRequest;

public class ClickPvTypeToken extends TypeToken<BaseEntity<BaseEntity>> {
    final ClickPvRequest request;

    public ClickPvTypeToken(ClickPvRequest request) {
        super();
        this.request = request;
    }
}
