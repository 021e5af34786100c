/*
 * Gson type token that captures BaseEntity<List<VideoItemBean>>, so each element of the payload
 * list is built as a VideoItemBean. It also stores the request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VideoItemBean;
import com.evsanix.viponetoone.network.request.VListByPlayOrTimeRequest;

import java.util.List;

public class VListByPlayOrTimeTypeToken extends TypeToken<BaseEntity<List<VideoItemBean>>> {
    final VListByPlayOrTimeRequest request;

    public VListByPlayOrTimeTypeToken(VListByPlayOrTimeRequest request){
        this.request=request;
    }
}
