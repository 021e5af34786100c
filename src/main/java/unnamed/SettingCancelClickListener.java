/*
 * Dialog button listener that cancels the SettingService it holds, regardless of which dialog or
 * button triggered the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

public final class SettingCancelClickListener implements DialogInterface.OnClickListener
{
    final SettingService service;

    public SettingCancelClickListener(SettingService service)
    {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        service.cancel();
    }
}
