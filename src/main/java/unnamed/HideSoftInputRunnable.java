/*
 * Delayed task posted by ContractConfirmClickListener that hides the soft keyboard using that
 * listener's activity.
 */
package unnamed;

import com.evsanix.viponetoone.util.Util;

class HideSoftInputRunnable implements Runnable {
    final ContractConfirmClickListener outer;

    HideSoftInputRunnable(ContractConfirmClickListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        Util.INSTANCE.hideSoftInput(outer.activity);
    }
}
