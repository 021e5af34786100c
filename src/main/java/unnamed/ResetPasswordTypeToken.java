/*
 * Gson type token that captures BaseEntity with a raw List payload, leaving the element type
 * unset. It stores the reset request it is given.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ResetPasswordRequest;

import java.util.List;

public class ResetPasswordTypeToken extends TypeToken<BaseEntity<List>> {
    final ResetPasswordRequest request;

    public ResetPasswordTypeToken(ResetPasswordRequest request){
        this.request=request;
    }
}
