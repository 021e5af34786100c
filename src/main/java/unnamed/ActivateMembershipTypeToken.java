/*
 * Holds the raw BaseEntity type for Gson, so the membership activation response is parsed without
 * a typed payload; the constructor only stores the request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ActivateMembershipRequest;

public class ActivateMembershipTypeToken extends TypeToken<BaseEntity> {
    final ActivateMembershipRequest request;

    public ActivateMembershipTypeToken(ActivateMembershipRequest request) {
        super();
        this.request = request;
    }
}
