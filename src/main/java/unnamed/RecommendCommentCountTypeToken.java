/*
 * Gson type token whose subclass declaration records BaseEntity<CommentCountEntity> as the type to
 * parse into. It also holds the request given to its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.CommentCountEntity;
import com.evsanix.viponetoone.network.request.RecommendCommentCountRequest;

public class RecommendCommentCountTypeToken extends TypeToken<BaseEntity<CommentCountEntity>> {
    final RecommendCommentCountRequest request;

    public RecommendCommentCountTypeToken(RecommendCommentCountRequest request){
        this.request=request;
    }
}
