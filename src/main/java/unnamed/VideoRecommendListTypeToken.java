/*
 * Gson type token that captures BaseEntity<List<VideoItemBean>>, so after parsing the payload list
 * holds VideoItemBean objects. It keeps the request from its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VideoItemBean;
import com.evsanix.viponetoone.network.request.VideoRecommendListRequest;

import java.util.List;

public class VideoRecommendListTypeToken extends TypeToken<BaseEntity<List<VideoItemBean>>> {
    final VideoRecommendListRequest request;

    public VideoRecommendListTypeToken(VideoRecommendListRequest request){
        this.request=request;
    }
}
