/*
 * Permission callback that runs LinkifySpannableUtils.handleText on the stored context and text
 * once a permission result arrives.
 */
package unnamed;

import android.content.Context;

import com.evsanix.viponetoone.util.LinkifySpannableUtils;
import com.evsanix.viponetoone.util.PermissionUtil;

public class LinkifyPermissionCallback implements PermissionUtil.PermissionCallBack
{
    final LinkifySpannableUtils utils;
    final Context context;
    final String text;

    public LinkifyPermissionCallback(LinkifySpannableUtils utils, Context context, String text)
    {
        this.utils = utils;
        this.context = context;
        this.text = text;
    }

    @Override
    public void isGranted(boolean granted)
    {
        // The granted flag is not consulted, so the text is handled whether or not permission was
        // given.
        LinkifySpannableUtils.handleText(context, text);
    }
}
