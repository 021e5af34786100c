/*
 * Gson type token that captures BaseEntity<List<VideoCategory>>, so the payload elements are
 * parsed as VideoCategory objects. Its constructor stores the request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VideoCategory;
import com.evsanix.viponetoone.network.request.VideoCategoryRequest;

import java.util.List;

public class VideoCategoryTypeToken extends TypeToken<BaseEntity<List<VideoCategory>>> {
    final VideoCategoryRequest request;

    public VideoCategoryTypeToken(VideoCategoryRequest request){
        this.request=request;
    }
}
