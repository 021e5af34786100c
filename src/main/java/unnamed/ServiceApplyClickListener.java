/*
 * Click listener that opens AppServiceActivity unless the cached agent's inBlackList is 1. In that
 * case it shows a toast saying the service was already applied for.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.util.ToastUtil;

public final class ServiceApplyClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        if (VipCache.getAgent().inBlackList == 1)
        {
            ToastUtil.showToast("您已申请服务，请耐心等待。");
        }
        else
        {
            // The activity is started from the clicked view's own context.
            v.getContext().startActivity(new Intent(v.getContext(), AppServiceActivity.class));
        }
    }
}
