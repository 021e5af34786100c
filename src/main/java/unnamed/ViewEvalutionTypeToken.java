/*
 * Gson type token that captures ViewEvalutionEntity<EvaluateEntity> directly rather than inside
 * BaseEntity. Its constructor stores the request it is given.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.EvaluateEntity;
import com.evsanix.viponetoone.bean.ViewEvalutionEntity;
import com.evsanix.viponetoone.network.request.ViewEvalutionRequest;

public class ViewEvalutionTypeToken extends TypeToken<ViewEvalutionEntity<EvaluateEntity>> {
    final ViewEvalutionRequest request;

    public ViewEvalutionTypeToken (ViewEvalutionRequest request){
        this.request=request;
    }
}
