/*
 * Gson type token that captures BaseEntity<MakerEntity> for parsing. Its constructor only stores
 * the request it receives.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.MakerEntity;
import com.evsanix.viponetoone.network.request.MakerRequest;

public class MakerTypeToken extends TypeToken<BaseEntity<MakerEntity>> {
    final MakerRequest request;

    public MakerTypeToken(MakerRequest request){
        this.request=request;
    }
}
