/*
 * Holds the type BaseEntity<List<Member>> at runtime so Gson can parse the recommendation response
 * into a list of members.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.network.request.CjjlRecommendRequest;

import java.util.List;

public class CjjlRecommendTypeToken extends TypeToken<BaseEntity<List<Member>>> {
    final CjjlRecommendRequest request;

    public CjjlRecommendTypeToken(CjjlRecommendRequest request) {
        super();
        this.request = request;
    }
}
