/*
 * Builds the dialogs for contract actions: viewing, signing or downloading a contract, a refund or
 * a closing agreement. A caller picks an action with one of the KEY_ codes. messageDialog shows a
 * form for the SMS verification code, whose listeners send the request, and verifyCode runs the
 * check behind a progress dialog. showResultDialog reports how a signing ended. All state is
 * static: four lookup maps filled once when the class loads, and the last verification dialog
 * shown, kept in currentDialog. downloadContract opens a PDF that is already stored, or fetches it
 * first.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.managers.VipFileManager;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.managers.file.FileStore;
import com.evsanix.viponetoone.network.request.CheckCodeRequest;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.FileUtil;
import com.evsanix.viponetoone.util.Util;
import com.evsanix.viponetoone.util.encryption.MD5;

import java.util.HashMap;

import unnamed.ContractConfirmClickListener;
import unnamed.ContractDialogDismissClickListener;
import unnamed.ContractResultResponse;
import unnamed.GetVerificationCodeClickListener;
import unnamed.PdfDownloadCallback;
import unnamed.SoftInputHideOnDismissListener;
import unnamed.VerificationCodeTextWatcher;

public class ContractDialog {
    /**
     * Action keys: the first digit picks the document (1 contract, 2 refund, 3 close), the second
     * picks look (1) or sign (2). The one-digit keys are downloads.
     */
    public static final String KEY_LOOK_AT_CONTRACT = "11";
    public static final String KEY_LOOK_AT_REFUND = "21";
    public static final String KEY_LOOK_AT_CLOSE_CONTRACT = "31";
    public static final String KEY_SIGN_CONTRACT = "12";
    public static final String KEY_SIGN_REFUND = "22";
    public static final String KEY_SIGN_CLOSE_CONTRACT = "32";
    public static final String KEY_DOWNLOAD_CONTRACT = "1";
    public static final String KEY_DOWNLOAD_REFUND = "2";
    public static final String KEY_DOWNLOAD_CLOSE_CONTRACT = "3";

    /**
     * Type codes that getType maps keys to; messageDialog passes them to its listeners.
     */
    public static final String CLOSED_SIGN_CON = "closedsigncon";
    public static final String SIGN_CON = "signcon";
    public static final String REFUNDS_SIGN_CON = "refundsigncon";
    /**
     * Result-map keys are built as sign key plus suffix, e.g. "22" + "-success" gives
     * "22-success". Only the three sign keys have entries.
     */
    private static final String SIGN_CONTRACT_SUCCESS = KEY_SIGN_CONTRACT + "-success";
    private static final String SIGN_REFUND_SUCCESS = KEY_SIGN_REFUND + "-success";
    private static final String SIGN_CLOSE_SUCCESS = KEY_SIGN_CLOSE_CONTRACT + "-success";
    private static final String SIGN_CONTRACT_FAILED = KEY_SIGN_CONTRACT + "-failed";
    private static final String SIGN_REFUND_FAILED = KEY_SIGN_REFUND + "-failed";
    private static final String SIGN_CLOSE_FAILED = KEY_SIGN_CLOSE_CONTRACT + "-failed";
    private static final String SUCCESS_SUFFIX = "-success";
    private static final String FAILED_SUFFIX = "-failed";
    private static final String VIEW_CON = "viewcon";
    private static final String REFUND_VIEW_CON = "refundviewcon";
    private static final String CLOSED_VIEW_CON = "closedviewcon";

    /**
     * Title and hint text for showResult, keyed by the "-success"/"-failed" keys.
     */
    private static HashMap<String, String> resultMessages = new HashMap<>();
    private static HashMap<String, String> resultHints = new HashMap<>();

    /**
     * Header and confirm-button text for messageDialog, keyed by all nine action keys.
     */
    private static HashMap<String, String> actionLabels = new HashMap<>();
    private static HashMap<String, String> actionButtonLabels = new HashMap<>();

    /**
     * Set by each messageDialog call, replacing the previous reference. It stays null until the
     * first call.
     */
    @Nullable
    private static Dialog currentDialog;

    static {
        // Every string is read once, when the class first loads. So the AppController instance
        // must already be available before any member of this class is touched.
        actionLabels.put(KEY_DOWNLOAD_CONTRACT, AppController.getInstance().getString(R.string.download_contract));
        actionLabels.put(KEY_LOOK_AT_CONTRACT, AppController.getInstance().getString(R.string.look_at_contract));
        actionLabels.put(KEY_SIGN_CONTRACT, AppController.getInstance().getString(R.string.sign_contract));

        actionLabels.put(KEY_DOWNLOAD_REFUND, AppController.getInstance().getString(R.string.download_refund));
        actionLabels.put(KEY_LOOK_AT_REFUND, AppController.getInstance().getString(R.string.look_at_refund));
        actionLabels.put(KEY_SIGN_REFUND, AppController.getInstance().getString(R.string.sign_refund));

        actionLabels.put(KEY_DOWNLOAD_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.download_close_contract));
        actionLabels.put(KEY_LOOK_AT_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.look_at_close_contract));
        actionLabels.put(KEY_SIGN_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.sign_close_contract));

        actionButtonLabels.put(KEY_DOWNLOAD_CONTRACT, AppController.getInstance().getString(R.string.download_contract));
        actionButtonLabels.put(KEY_LOOK_AT_CONTRACT, AppController.getInstance().getString(R.string.look_at_contract));
        actionButtonLabels.put(KEY_SIGN_CONTRACT, AppController.getInstance().getString(R.string.sign_contract));

        actionButtonLabels.put(KEY_DOWNLOAD_REFUND, AppController.getInstance().getString(R.string.download_refund));
        actionButtonLabels.put(KEY_LOOK_AT_REFUND, AppController.getInstance().getString(R.string.look_at_refund));
        actionButtonLabels.put(KEY_SIGN_REFUND, AppController.getInstance().getString(R.string.sign_refund));

        actionButtonLabels.put(KEY_DOWNLOAD_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.download_close_contract));
        actionButtonLabels.put(KEY_LOOK_AT_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.look_at_close_contract));
        actionButtonLabels.put(KEY_SIGN_CLOSE_CONTRACT, AppController.getInstance().getString(R.string.sign_close_contract));

        resultMessages.put(SIGN_CONTRACT_SUCCESS, AppController.getInstance().getString(R.string.sign_contract_succeed));
        resultMessages.put(SIGN_REFUND_SUCCESS, AppController.getInstance().getString(R.string.sign_refund_succeed));
        resultMessages.put(SIGN_CLOSE_SUCCESS, AppController.getInstance().getString(R.string.sign_close_succeed));
        resultMessages.put(SIGN_CONTRACT_FAILED, AppController.getInstance().getString(R.string.sign_contract_fail));
        resultMessages.put(SIGN_REFUND_FAILED, AppController.getInstance().getString(R.string.sign_refund_fail));
        resultMessages.put(SIGN_CLOSE_FAILED, AppController.getInstance().getString(R.string.sign_close_contract_fail));

        resultHints.put(SIGN_CONTRACT_SUCCESS, AppController.getInstance().getString(R.string.contract_will_take_effect_after_approve));
        resultHints.put(SIGN_REFUND_SUCCESS, AppController.getInstance().getString(R.string.refund_will_take_effect_after_approve));
        resultHints.put(SIGN_CLOSE_SUCCESS, AppController.getInstance().getString(R.string.close_will_take_effect_after_approve));
        resultHints.put(SIGN_CONTRACT_FAILED, AppController.getInstance().getString(R.string.sign_fail_try_again));
        resultHints.put(SIGN_REFUND_FAILED, AppController.getInstance().getString(R.string.sign_fail_try_again));
        resultHints.put(SIGN_CLOSE_FAILED, AppController.getInstance().getString(R.string.sign_fail_try_again));
    }

    /**
     * Called by showResult only after a successful result dialog has been shown. A failure never
     * calls it.
     */
    public interface DialogCallbackListenter {
        void checkSuccess();
    }

    /**
     * Public entry that passes straight to showResult. dialogCallbackListenter and outHint may be
     * null.
     */
    public static void showResultDialog(Context context, String status, final boolean isSuccess, final ContractDialog.DialogCallbackListenter dialogCallbackListenter, String outHint) {
        showResult(context, status, isSuccess, dialogCallbackListenter, outHint);
    }

    /**
     * status should be one of the three sign keys. Any other key finds no map entry, so both title
     * and default hint come back null. A non-blank outHint replaces the default hint from
     * resultHints. For example, status "32" with isSuccess true and a blank outHint uses the
     * SIGN_CLOSE_SUCCESS message and the close-approval hint.
     */
    private static void showResult(Context context, String status, final boolean isSuccess, @Nullable final ContractDialog.DialogCallbackListenter dialogCallbackListenter, @Nullable String outHint) {
        if (isSuccess) {
            String hint = Util.INSTANCE.isBlankString(outHint) ? resultHints.get(status + SUCCESS_SUFFIX) : outHint;
            DialogUtil.successFailDialog(context, resultMessages.get(status + SUCCESS_SUFFIX), hint, true);
            // The listener runs right after the result dialog is shown, not after it is closed.
            if(dialogCallbackListenter != null) {
                dialogCallbackListenter.checkSuccess();
            }
        } else {
            String hint = Util.INSTANCE.isBlankString(outHint) ? resultHints.get(status + FAILED_SUFFIX) : outHint;
            DialogUtil.successFailDialog(context, resultMessages.get(status + FAILED_SUFFIX), hint, false);
        }
    }

    /**
     * Gives a local path named by the URL's MD5 hash, so the same URL always gives the same file.
     * That lets downloadContract reuse an earlier download. A blank URL gives an empty path.
     */
    private static String getContractFilePath(String contractUrl) {
        FileStore store = VipFileManager.Companion.getInstance().getFileStore();
        return !Util.INSTANCE.isBlankString(contractUrl) ? store.getContractFileStorePath() + MD5.md5(contractUrl) + ".pdf" : "";
    }

    /**
     * Opens the stored PDF at once when its file exists. Otherwise it shows a progress dialog and
     * starts an async download to that path. The PdfDownloadCallback gets the context, path and
     * URL to finish the job.
     */
    public static void downloadContract(Context context, String contractUrl) {
        String filePath = getContractFilePath(contractUrl);
        if (FileUtil.isFileExist(filePath)) {
            FileUtil.openPdfFile(context, filePath);
        } else {
            DialogUtil.shownoProgressDialog(context, "下载中...");
            VipNetManager.getInstance().downloadAsyn(contractUrl, filePath, new PdfDownloadCallback(context, filePath, contractUrl));
        }
    }

    /**
     * Delegates to requestCheckCode. actionType goes to the request as its second argument.
     */
    public static void verifyCode(String mobilePhone, String actionType, TextView tvMessage, String key, Activity activity, ContractListEntity.Contract contract, ContractDialog.DialogCallbackListenter dialogCallbackListenter) {
        requestCheckCode(mobilePhone, actionType, tvMessage, key, activity, contract, dialogCallbackListenter);
    }

    /**
     * Returns the dialog from the latest messageDialog call, or null if there has been none. It
     * may already be dismissed.
     */
    public static Dialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * getType runs first. An unknown key throws before any view is inflated or any dialog is
     * created. The header and button text come from the maps for the same key, and the prompt line
     * is built from the header.
     */
    public static void messageDialog(Activity activity, ContractListEntity.Contract con, String key, ContractDialog.DialogCallbackListenter dialogCallbackListenter) {
        String type = getType(key);
        String head = actionLabels.get(key);
        String bottom = "接收并填写短信验证码，" + head;
        String confirmButtonText = actionButtonLabels.get(key);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        final EditText messageEditText = (EditText) view.findViewById(R.id.et_message);
        final Button confirmButton = (Button) view.findViewById(R.id.bt_contract);
        final TextView errorHintText = (TextView) view.findViewById(R.id.message_error);
        TextView tv_mobile = (TextView) view.findViewById(R.id.phone);
        final Button getMessageButton = (Button) view.findViewById(R.id.bt_message);

        tv_mobile.setText(con.mobile);
        ((TextView) view.findViewById(R.id.head)).setText(head);
        ((TextView) view.findViewById(R.id.title)).setText(bottom);
        confirmButton.setText(confirmButtonText);

        // Listeners do the work. The close view dismisses, the get-code button requests an SMS for
        // the type and contract, and the text watcher ties the confirm button and error text to
        // the input. Confirm submits the code with the key, the contract and the callback.
        view.findViewById(R.id.content_close).setOnClickListener(new ContractDialogDismissClickListener());
        getMessageButton.setOnClickListener(new GetVerificationCodeClickListener(messageEditText, errorHintText, getMessageButton, type, con));
        messageEditText.addTextChangedListener(new VerificationCodeTextWatcher(errorHintText, confirmButton));
        confirmButton.setOnClickListener(new ContractConfirmClickListener(activity, type, messageEditText, errorHintText, key, con, dialogCallbackListenter));

        // currentDialog is assigned before show(), so if setup throws, the exception is only
        // logged. The field may then hold a dialog that never appeared.
        try {
            currentDialog = new Dialog(activity, R.style.custom_dialog);
            // On dismiss, the listener gets the activity so it can hide the soft keyboard.
            currentDialog.setOnDismissListener(new SoftInputHideOnDismissListener(activity));
            currentDialog.setCanceledOnTouchOutside(true);
            currentDialog.setContentView(view);
            currentDialog.show();
        } catch (Exception e) {
            J_Log.e(e);
        }
    }

    /**
     * The progress dialog is shown before the request starts. ContractResultResponse receives the
     * key, listener and message view to handle the reply.
     */
    private static void requestCheckCode(String mobile, String code, TextView tvMessage, String key, Activity activity, ContractListEntity.Contract con, ContractDialog.DialogCallbackListenter dialogCallbackListenter) {
        DialogUtil.shownoProgressDialog(activity, "加载中...");

        ContractResultResponse callBack = new ContractResultResponse(activity, key, dialogCallbackListenter, tvMessage);
        CheckCodeRequest request = new CheckCodeRequest(callBack, false);
        request.execute(mobile, code, con);
    }

    /**
     * Download and look keys for the same document give the same view type; for example, "1" and
     * "11" both give VIEW_CON. Sign keys give the sign types. Any other key, null included, throws
     * NullPointerException.
     */
    private static String getType(String key) {
        if (KEY_DOWNLOAD_CLOSE_CONTRACT.equals(key)) {
            return CLOSED_VIEW_CON;
        } else if (KEY_DOWNLOAD_CONTRACT.equals(key)) {
            return VIEW_CON;
        } else if (KEY_DOWNLOAD_REFUND.equals(key)) {
            return REFUND_VIEW_CON;
        } else if (KEY_SIGN_CLOSE_CONTRACT.equals(key)) {
            return CLOSED_SIGN_CON;
        } else if (KEY_SIGN_CONTRACT.equals(key)) {
            return SIGN_CON;
        } else if (KEY_SIGN_REFUND.equals(key)) {
            return REFUNDS_SIGN_CON;
        } else if (KEY_LOOK_AT_CLOSE_CONTRACT.equals(key)) {
            return CLOSED_VIEW_CON;
        } else if (KEY_LOOK_AT_CONTRACT.equals(key)) {
            return VIEW_CON;
        } else if (KEY_LOOK_AT_REFUND.equals(key)) {
            return REFUND_VIEW_CON;
        } else {
            throw new NullPointerException("未知的action类型");
        }
    }


}
