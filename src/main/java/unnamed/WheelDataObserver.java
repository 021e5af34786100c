/*
 * Data set observer that redraws a WheelView. onChanged calls invalidateWheel with false, and
 * onInvalidated calls it with true.
 */
package unnamed;

import android.database.DataSetObserver;

import com.evsanix.viponetoone.ui.view.wheel.WheelView;

public class WheelDataObserver extends DataSetObserver
{
    final WheelView wheelView;

    public WheelDataObserver(WheelView wheelView)
    {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged()
    {
        wheelView.invalidateWheel(false);
    }

    @Override
    public void onInvalidated()
    {
        wheelView.invalidateWheel(true);
    }
}
