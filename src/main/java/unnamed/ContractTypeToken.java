/*
 * Holds the type BaseEntity<ContractListEntity> at runtime so Gson can parse the contract response
 * into that entity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.network.request.ContractRequest;

public class ContractTypeToken extends TypeToken<BaseEntity<ContractListEntity>> {
    final ContractRequest request;

    public ContractTypeToken(ContractRequest request) {
        super();
        this.request = request;
    }
}
