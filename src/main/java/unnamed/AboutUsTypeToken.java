/*
 * Holds the generic type BaseEntity<AboutUsEntity> at runtime, because a TypeToken subclass keeps
 * its type argument, so Gson can parse that response shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.AboutUsEntity;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.request.AboutUsRequest;

public class AboutUsTypeToken extends TypeToken<BaseEntity<AboutUsEntity>> {
    final AboutUsRequest request;

    public AboutUsTypeToken(AboutUsRequest request) {
        super();
        this.request = request;
    }
}
