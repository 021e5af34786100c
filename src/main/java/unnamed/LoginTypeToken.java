/*
 * Gson type token that captures BaseEntity<LoginEntity> as the deserialization type. The login
 * request passed in is kept in a field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.LoginEntity;
import com.evsanix.viponetoone.network.request.LoginRequest;

public class LoginTypeToken extends TypeToken<BaseEntity<LoginEntity>> {
    final LoginRequest request;

    public LoginTypeToken(LoginRequest request){
        this.request=request;
    }
}
