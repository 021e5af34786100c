/*
 * Delayed task posted by SoftInputHideOnDismissListener that hides the soft keyboard for the
 * activity held by that listener.
 */
package unnamed;

import com.evsanix.viponetoone.util.Util;

class HideSoftInputOnDismissRunnable implements Runnable {
    final SoftInputHideOnDismissListener outer;

    HideSoftInputOnDismissRunnable(SoftInputHideOnDismissListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        Util.INSTANCE.hideSoftInput(outer.activity);
    }
}
