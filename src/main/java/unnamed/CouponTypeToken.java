/*
 * Holds the type BaseEntity<List<Voucher>> at runtime so Gson can parse the coupon response into a
 * list of vouchers.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.Voucher;
import com.evsanix.viponetoone.network.request.CouponRequest;

import java.util.List;

public class CouponTypeToken extends TypeToken<BaseEntity<List<Voucher>>> {
    final CouponRequest request;

    public CouponTypeToken(CouponRequest request) {
        super();
        this.request = request;
    }
}
