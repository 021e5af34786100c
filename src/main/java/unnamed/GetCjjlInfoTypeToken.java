/*
 * Gson type token that captures BaseEntity<Member> as the target type and holds the request from
 * its constructor in a final field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.network.request.GetCjjlInfoRequest;

public class GetCjjlInfoTypeToken extends TypeToken<BaseEntity<Member>> {
    final GetCjjlInfoRequest request;

    public GetCjjlInfoTypeToken(GetCjjlInfoRequest request){
        this.request=request;
    }
}
