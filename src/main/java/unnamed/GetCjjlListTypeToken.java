/*
 * Gson type token that captures BaseEntity<List<LadyAnGentlemanEntity>>, so Gson builds each list
 * element as that bean. It also stores its request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity;
import com.evsanix.viponetoone.network.request.GetCjjlListRequest;

import java.util.List;

public class GetCjjlListTypeToken extends TypeToken<BaseEntity<List<LadyAnGentlemanEntity>>> {
    final GetCjjlListRequest request;

    public GetCjjlListTypeToken(GetCjjlListRequest request){
        this.request=request;
    }
}
