package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ForgetPasswordSendRequest;

import java.util.List;

/**
 * Gson type token whose captured type is BaseEntity with a raw List payload. It also holds the
 * send request passed to its constructor.
 */
public class ForgetPasswordSendTypeToken extends TypeToken<BaseEntity<List>> {
    final ForgetPasswordSendRequest request;

    public ForgetPasswordSendTypeToken(ForgetPasswordSendRequest request){
        this.request=request;
    }
}
