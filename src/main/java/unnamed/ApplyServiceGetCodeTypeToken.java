/*
 * Holds the type BaseEntity<String> at runtime so Gson can parse the code response as a single
 * string payload.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ApplyServiceGetCodeRequest;

public class ApplyServiceGetCodeTypeToken extends TypeToken<BaseEntity<String>> {
    final ApplyServiceGetCodeRequest request;

    public ApplyServiceGetCodeTypeToken(ApplyServiceGetCodeRequest request) {
        super();
        this.request = request;
    }
}
