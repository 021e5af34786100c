/*
 * Gson type token that captures BaseEntity<List> as the parse target. The List is raw, so this
 * token fixes no element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.ForgetPasswordChangePasswordRequest;

import java.util.List;

public class ForgetPasswordChangePasswordTypeToken extends TypeToken<BaseEntity<List>> {
    final ForgetPasswordChangePasswordRequest request;

    public ForgetPasswordChangePasswordTypeToken(ForgetPasswordChangePasswordRequest request){
        this.request=request;
    }
}
