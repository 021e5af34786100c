/*
 * Gson type token that captures BaseEntity<SuccessCaseEntity> for deserialization and keeps the
 * request given to its constructor in a final field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.SuccessCaseEntity;
import com.evsanix.viponetoone.network.request.SuccCaseRequest;

public class SuccCaseTypeToken extends TypeToken<BaseEntity<SuccessCaseEntity>> {
    final SuccCaseRequest request;

    public SuccCaseTypeToken(SuccCaseRequest request){
        this.request=request;
    }
}
