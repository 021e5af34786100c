/*
 * An SMS code dialog for contracts and termination certificates. newInstance puts the contract and
 * type into the fragment arguments, and onCreate reads them back. onCreateView builds the header
 * from the type and wires the close, code and submit controls. getCode and checkCode send
 * CertificationContractCodeRequest with an action and a code kind, both chosen from the type.
 * Replies go to response objects built with this dialog, static accessors expose its views and
 * type to code outside the class, and showCertificationResult reports the signing outcome.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.network.request.CertificationContractCodeRequest;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.Util;

import unnamed.CertificationCodeResponse;
import unnamed.CertificationContractResponse;
import unnamed.ContractDismissClickListener;
import unnamed.ContractTextWatcher;

/**
 * 合同（带解约证明的合同）和解约证明的短信验证框。
 * type：1 查看合同，2 签署合同，3 下载合同，4 查看证明，5 签署证明，6 下载证明
 */
public class CertificationContractDialog extends DialogFragment {
    /**
     * These are argument keys; VIEW_CON is also the action sent for every type that is not a
     * signing.
     */
    private static final String CONTRACT = "contract";
    private static final String TYPE = "type";
    private static final String VIEW_CON = "viewcon";

    private ContractListEntity.Contract contract;
    private int contractType;
    private Button codeButton;
    private EditText editText;
    private TextView errorView;
    private Button submitButton;

    /**
     * Values travel in the arguments Bundle, which the system keeps when it recreates the
     * fragment; the contract therefore has to be Serializable.
     */
    public static CertificationContractDialog newInstance(ContractListEntity.Contract contract, int type) {
        Bundle args = new Bundle();
        args.putSerializable(CONTRACT, contract);
        args.putInt(TYPE, type);
        CertificationContractDialog dialog = new CertificationContractDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static Button getCodeButton(CertificationContractDialog dialog) {
        return dialog.codeButton;
    }

    public static EditText getEditText(CertificationContractDialog dialog) {
        return dialog.editText;
    }

    public static TextView getErrorView(CertificationContractDialog dialog) {
        return dialog.errorView;
    }

    public static Button getSubmitButton(CertificationContractDialog dialog) {
        return dialog.submitButton;
    }

    public static int getContractType(CertificationContractDialog dialog) {
        return dialog.contractType;
    }

    /**
     * 签署的结果框；签署成功时通知合同列表把这份合同标为已签
     */
    public static void showCertificationResult(CertificationContractDialog dialog, boolean success, String message) {
        // Only type 5 uses the certificate wording; type 2 and any other type use the contract
        // strings. Example: a type 5 success shows the certificate success title with an empty
        // second line.
        boolean certification = dialog.contractType == 5;
        if (success) {
            DialogUtil.successFailDialog(dialog.getActivity(),
                    certification ? "解约证明签署成功" : dialog.getString(R.string.sign_contract_succeed),
                    certification ? "" : dialog.getString(R.string.contract_will_take_effect_after_approve), true);
            VipEventManager.getInstance().postEvent(new EventBusEntity(R.id.eventbus_sign_certification_success, dialog.contract));
        } else {
            // On failure, a blank server message is replaced by the try-again string; otherwise
            // the message is shown as given.
            DialogUtil.successFailDialog(dialog.getActivity(),
                    certification ? "解约证明签署失败" : dialog.getString(R.string.sign_contract_fail),
                    Util.INSTANCE.isBlankString(message) ? dialog.getString(R.string.sign_fail_try_again) : message, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the dialog was not built by newInstance, and this line would
        // then throw.
        contract = (ContractListEntity.Contract) getArguments().getSerializable(CONTRACT);
        contractType = getArguments().getInt(TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog. The title feature has to
        // be requested before the window gets content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // The header string is reused. For example, type 2 shows the sign-contract text as the
        // heading, after the SMS prompt in the title and on the submit button.
        String head = getString(getHeadRes());
        ((TextView) view.findViewById(R.id.head)).setText(head);
        ((TextView) view.findViewById(R.id.title)).setText("接收并填写短信验证码，" + head);
        ((TextView) view.findViewById(R.id.phone)).setText(contract.mobile);
        editText = (EditText) view.findViewById(R.id.et_message);
        errorView = (TextView) view.findViewById(R.id.message_error);
        codeButton = (Button) view.findViewById(R.id.bt_message);
        submitButton = (Button) view.findViewById(R.id.bt_contract);
        submitButton.setText(head);

        view.findViewById(R.id.content_close).setOnClickListener(new ContractDismissClickListener(this));
        editText.addTextChangedListener(new ContractTextWatcher(this));
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        return view;
    }

    private int getHeadRes() {
        switch (contractType) {
            case 1:
                return R.string.look_at_contract;
            case 2:
                return R.string.sign_contract;
            case 3:
                return R.string.download_contract;
            case 4:
                return R.string.look_at_certification;
            case 5:
                return R.string.sign_certification;
            default:
                // Every type other than 1 to 5, including 6, 0 or 7, falls to the certificate
                // download header.
                return R.string.download_certification;
        }
    }

    /** 2、5 签署，其余查看或下载 */
    private String getAction() {
        // Types 2 and 5 send ContractDialog's signing action; all others send VIEW_CON.
        return contractType == 2 || contractType == 5 ? ContractDialog.SIGN_CON : VIEW_CON;
    }

    /** 1 ~ 3 合同用普通验证码，4 ~ 6 证明用证明验证码 */
    private boolean isCertification() {
        // Any type of 4 or more, not just 4 to 6, asks for the certificate code kind; 0 or below
        // asks for the contract kind.
        return contractType >= 4;
    }

    private void getCode() {
        // Clearing the field and error first keeps an old code or message from showing next to a
        // new request. The disabled button blocks a second send.
        editText.setText("");
        errorView.setVisibility(View.GONE);
        codeButton.setText("发送中...");
        codeButton.setEnabled(false);
        new CertificationContractCodeRequest(new CertificationCodeResponse(this), false).execute(getAction(), contract.mobile,
                isCertification() ? CertificationContractCodeRequest.TYPE_GET_CREDIT_CODE : CertificationContractCodeRequest.TYPE_GET_CODE,
                contract.contract_type, contract.is_credit_version);
    }

    private void checkCode() {
        Util.INSTANCE.hideSoftInput(getActivity());
        DialogUtil.shownoProgressDialog(getActivity(), "加载中...");
        // The typed code is sent as it is, empty or not, since this method does no check of its
        // own. The progress dialog shown above is not closed here.
        new CertificationContractCodeRequest(new CertificationContractResponse(this), false).execute(getAction(), contract.mobile,
                editText.getText().toString(), contract.pdf_id, contract.con_id, contract.cust_id,
                isCertification() ? CertificationContractCodeRequest.TYPE_CHECK_CREDIT_CODE : CertificationContractCodeRequest.TYPE_CHECK_CODE,
                contract.contract_type, contract.is_credit_version);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own background show; the window
            // exists by onStart, so this runs here.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
