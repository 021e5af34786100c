/*
 * Holds the type BaseEntity<List<String>> at runtime so Gson can parse a service application
 * response into a list of strings.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ApplyServiceApplyRequest;

import java.util.List;

public class ApplyServiceApplyTypeToken extends TypeToken<BaseEntity<List<String>>> {
    final ApplyServiceApplyRequest request;

    public ApplyServiceApplyTypeToken(ApplyServiceApplyRequest request) {
        super();
        this.request = request;
    }
}
