/*
 * Dialog button listener that calls execute on the held SettingService; neither the dialog nor the
 * button index affects the call.
 */
package unnamed;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

public final class SettingServiceConfirmListener implements DialogInterface.OnClickListener
{
    final SettingService service;

    public SettingServiceConfirmListener(SettingService service)
    {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        service.execute();
    }
}
