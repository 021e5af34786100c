/*
 * Handles the confirm button of ContractDialog. The activity, action, code input, tip view, type,
 * contract and callback are captured at construction. On click the entered code is handed to
 * ContractDialog.verifyCode. It also schedules the keyboard to be hidden half a second later
 * through HideSoftInputRunnable, which reads the activity field back from this listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.ui.dialog.ContractDialog;

public final class ContractConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final String action;
    final EditText editText;
    final TextView tipView;
    final String type;
    final ContractListEntity.Contract contract;
    final ContractDialog.DialogCallbackListenter listener;

    public ContractConfirmClickListener(Activity activity, String action, EditText editText, TextView tipView, String type, ContractListEntity.Contract contract, ContractDialog.DialogCallbackListenter listener) {
        this.activity = activity;
        this.action = action;
        this.editText = editText;
        this.tipView = tipView;
        this.type = type;
        this.contract = contract;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the UI thread that delivers clicks.
        new Handler().postDelayed(new HideSoftInputRunnable(this), 500);
        ContractDialog.verifyCode(action, editText.getText().toString(), tipView,
                type, activity, contract, listener);
    }
}
