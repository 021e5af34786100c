/*
 * Binds one contract record into a list row of the quick-adapter library, filling the text fields
 * and then choosing which action buttons show. convert first resets the shared buttons to a
 * default state, because rows are recycled and each later branch only touches some views. The
 * branch taken depends on contract_type (1 to 5), then on is_sign, service_status and the audit
 * fields. Each branch picks between a two-button pair (view on the left, act on the right) and a
 * single download button. Every bind ends by registering the five button ids so their taps come
 * back through the adapter's child-click callback.
 */
package com.evsanix.viponetoone.ui.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.util.DateUtil;
import com.evsanix.viponetoone.util.Util;

import java.util.List;

public class ContractDetailAdapter extends BaseQuickAdapter<ContractListEntity.Contract, BaseViewHolder>{

    /**
     * Rows are inflated from item_contract_detail, and the list passed in becomes the adapter's
     * data.
     */
    public ContractDetailAdapter(List<ContractListEntity.Contract> data) {
        super(R.layout.item_contract_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractListEntity.Contract item) {
        // setGone(id, false) hides a view and true shows it. These four lines put the
        // certification buttons, amount row and number title back to their defaults before any
        // branch runs, so a reused row never keeps them from its previous contract.
        helper.setGone(R.id.item_contract_certification_btn,false);
        helper.setGone(R.id.item_contract_amount_layout, true);
        helper.setGone(R.id.item_contract_download_certification, false);
        helper.setText(R.id.item_contract_number_title, R.string.contract_number);
        helper.setText(R.id.item_contract_name,item.true_name)
                .setText(R.id.item_contract_number,item.contract_num)
                .setText(R.id.item_contract_amount, AppController.getInstance().getString(R.string.yuan_, item.servicetype))
                .setText(R.id.item_contract_end_time, DateUtil.time2String(item.over_time))
                .setText(R.id.item_contract_start_time, DateUtil.time2String(item.sign_time))
                .setText(R.id.item_contract_service_center,item.shop_name);
        // The end-time row is hidden when over_time is blank or the literal "0", and always for
        // contract_type 5, even though its text was already set above; for example over_time "0"
        // is still formatted but stays invisible.
        if (Util.INSTANCE.isBlankString(item.over_time) || "0".equals(item.over_time) || item.contract_type == 5){
            helper.setGone(R.id.item_contract_end_time_layout,false);
        }else {
            helper.setGone(R.id.item_contract_end_time_layout,true);
        }
        // The signing-time row follows the same rule: a blank value, "0" or a type-5 record hides
        // it.
        if (Util.INSTANCE.isBlankString(item.sign_time) || "0".equals(item.sign_time) || item.contract_type == 5){
            helper.setGone(R.id.item_contract_start_time_layout,false);
        }else {
            helper.setGone(R.id.item_contract_start_time_layout,true);
        }
        //地址为空时隐藏地址栏
        if (Util.INSTANCE.isBlankString(item.address)){
            helper.setGone(R.id.item_contract_address_box,false);
        }else{
            helper.setGone(R.id.item_contract_address_box,true);
            helper.setText(R.id.item_contract_address,Util.INSTANCE.addressConversion(item.address));
        }
        // The paused-application marker starts hidden on every bind; only the service_status 5
        // branch below shows it.
        helper.setGone(R.id.item_contract_has_apply_pause,false);
        // Type 1 is the only contract type whose buttons also depend on is_credit_version and
        // service_status.
        if (item.contract_type == 1){
            // For credit-version records, is_sign 1 shows the view-certification button and any
            // other value shows the download-certification button; the status branches below can
            // override this.
            if (item.is_credit_version == 1){
                if (item.is_sign == 1){
                    helper.setText(R.id.item_contract_certification_btn,R.string.look_at_certification2);
                    helper.setGone(R.id.item_contract_certification_btn,true);
                }else{
                    helper.setText(R.id.item_contract_download_certification,R.string.download_certification);
                    helper.setGone(R.id.item_contract_download_certification, true);
                }
            }
            // && binds tighter than ||, so this reads (status 3 and examine 1) or status 11 or
            // status 12. A record with service_status 11 and examine_status 0 still enters, while
            // status 3 with examine_status 2 does not.
            if(item.service_status == 3 && item.examine_status ==1 || item.service_status == 11 || item.service_status == 12){
                helper.setText(R.id.item_contract_type, R.string.contract_information);
                helper.setText(R.id.item_contract_show_leftbtn, R.string.pause_contract);
                helper.setText(R.id.item_contract_rightbtn, R.string.download_contract);
                // The single download button is hidden because the pause/download pair takes its
                // place.
                helper.setGone(R.id.item_contract_download, false);
                helper.setGone(R.id.item_contract_two_btn,true);
                // For credit versions this forces the view-certification button on and the
                // download one off, whatever is_sign chose above.
                if (item.is_credit_version == 1){
                    helper.setGone(R.id.item_contract_download_certification, false);
                    helper.setGone(R.id.item_contract_certification_btn,true);
                }
            } else if (item.service_status == 5){
                // Status 5 offers cancelling the suspension on the left, keeps download on the
                // right and shows the paused-application marker.
                helper.setText(R.id.item_contract_show_leftbtn,R.string.cancel_suspend_contract);
                helper.setGone(R.id.item_contract_has_apply_pause,true);
                helper.setText(R.id.item_contract_rightbtn, R.string.download_contract);
                helper.setGone(R.id.item_contract_download,false);
                helper.setGone(R.id.item_contract_two_btn,true);
                if (item.is_credit_version == 1){
                    helper.setGone(R.id.item_contract_download_certification, false);
                    helper.setGone(R.id.item_contract_certification_btn,true);
                }
            }
            else {
                // When neither status group matched, is_sign decides: 1 may offer signing, 2 and 3
                // both fall to a single download button, and any other value hides both the
                // download button and the two-button pair.
                if(item.is_sign == 1) {
                    // The sign buttons are offered when examine status is 5 or 3 and either
                    // is_special is 0, or is_special is above zero and one of the two approval
                    // sets is fully 2. They are also offered when examine status is 4 and
                    // con_first_create is after the fixed cutoff (2016-09-18). Anything else falls to
                    // download only.
                    if ((item.examine_status == 5 || item.examine_status == 3) && item.is_special > 0 && (item.m_audit_status == 2 && item.jg_audit_status == 2 || ((item.region_manager_status == 2 && item.region_jg_status == 2 && item.dm_audit_status == 2) ))
                            || (item.examine_status == 5 || item.examine_status == 3) && item.is_special == 0
                            || (item.examine_status == 4 && item.con_first_create > 1474128000L)){
                        // This is the signing path: the left button views the contract, the right
                        // one signs it, and the single download is hidden. For example,
                        // examine_status 3 with is_special 1, m_audit_status 2 and jg_audit_status
                        // 1 fails the first approval set. It still passes when
                        // region_manager_status, region_jg_status and dm_audit_status are all 2.
                        helper.setText(R.id.item_contract_type, R.string.contract_information);
                        helper.setGone(R.id.item_contract_download, false);
                        helper.setText(R.id.item_contract_show_leftbtn,R.string.look_at_contract);
                        helper.setText(R.id.item_contract_rightbtn, R.string.sign_contract);
                        helper.setGone(R.id.item_contract_two_btn,true);
                    }else {
                        // This is the fallback for a signable record whose audits are not
                        // complete: one download button, plus the certification download for
                        // credit versions. The last line here hides the view-certification button
                        // that the credit block above may have shown.
                        helper.setText(R.id.item_contract_type, R.string.contract_information);
                        helper.setText(R.id.item_contract_download, R.string.download_contract);
                        helper.setGone(R.id.item_contract_download, true);
                        if (item.is_credit_version == 1){
                            helper.setText(R.id.item_contract_download_certification,R.string.download_certification);
                            helper.setGone(R.id.item_contract_download_certification,true);
                        }
                        helper.setGone(R.id.item_contract_two_btn,false);
                        helper.setGone(R.id.item_contract_certification_btn,false);
                    }
                }else if (item.is_sign == 2){
                    helper.setText(R.id.item_contract_type, R.string.contract_information);
                    helper.setText(R.id.item_contract_download, R.string.download_contract);
                    helper.setGone(R.id.item_contract_download, true);
                    helper.setGone(R.id.item_contract_two_btn,false);
                }else if (item.is_sign == 3){
                    helper.setText(R.id.item_contract_type, R.string.contract_information);
                    helper.setText(R.id.item_contract_download, R.string.download_contract);
                    helper.setGone(R.id.item_contract_download, true);
                    helper.setGone(R.id.item_contract_two_btn,false);
                }else {
                    helper.setText(R.id.item_contract_type, R.string.contract_information);
                    helper.setGone(R.id.item_contract_download,false);
                    helper.setGone(R.id.item_contract_two_btn,false);
                    helper.setGone(R.id.item_contract_btn_deliver,false);
                }
            }

        }else if (item.contract_type == 2){
            // Type 2 uses the refund strings: is_sign 1 gives view and sign refund buttons, and
            // any other value gives a single refund download.
            if(item.is_sign == 1) {
                helper.setText(R.id.item_contract_type, R.string.refund_information);
                helper.setGone(R.id.item_contract_download, false);
                helper.setText(R.id.item_contract_show_leftbtn,R.string.look_at_refund);
                helper.setText(R.id.item_contract_rightbtn, R.string.sign_refund);
                helper.setGone(R.id.item_contract_two_btn,true);
            }else {
                helper.setText(R.id.item_contract_type, R.string.refund_information);
                helper.setText(R.id.item_contract_download, R.string.download_refund);
                helper.setGone(R.id.item_contract_download, true);
                helper.setGone(R.id.item_contract_two_btn,false);
            }
        }else if(item.contract_type == 3){
            // Type 3 follows the same pattern with the close-contract strings.
            if(item.is_sign == 1){
                helper.setText(R.id.item_contract_type, R.string.close_contract_information);
                helper.setGone(R.id.item_contract_download, false);
                helper.setText(R.id.item_contract_show_leftbtn,R.string.look_at_close_contract);
                helper.setText(R.id.item_contract_rightbtn, R.string.sign_close_contract);
                helper.setGone(R.id.item_contract_two_btn,true);
            }else{
                helper.setText(R.id.item_contract_type, R.string.close_contract_information);
                helper.setText(R.id.item_contract_download, R.string.download_close_contract);
                helper.setGone(R.id.item_contract_download, true);
                helper.setGone(R.id.item_contract_two_btn,false);
            }
        }else if (item.contract_type == 4){
            // Type 4 shows the view-certification button next to the sign pair when is_sign is 1,
            // and otherwise both the contract and certification downloads; it does not check
            // is_credit_version.
            if(item.is_sign == 1){
                helper.setText(R.id.item_contract_type, R.string.contract_information);
                helper.setText(R.id.item_contract_show_leftbtn,R.string.look_at_contract);
                helper.setText(R.id.item_contract_rightbtn, R.string.sign_contract);
                helper.setText(R.id.item_contract_certification_btn,R.string.look_at_certification2);
                helper.setGone(R.id.item_contract_download, false);
                helper.setGone(R.id.item_contract_two_btn,true);
                helper.setGone(R.id.item_contract_certification_btn,true);
            } else{
                helper.setText(R.id.item_contract_type, R.string.contract_information);
                helper.setText(R.id.item_contract_download, R.string.download_contract);
                helper.setText(R.id.item_contract_download_certification,R.string.download_certification);
                helper.setGone(R.id.item_contract_download, true);
                helper.setGone(R.id.item_contract_download_certification,true);
                helper.setGone(R.id.item_contract_two_btn,false);
            }
        }
        else if(item.contract_type == 5){
            // Type 5 hides the amount row and reuses the number row for a certification deadline
            // label and fixed text in place of contract_num; its date rows were already hidden
            // above.
            helper.setGone(R.id.item_contract_amount_layout, false);
            helper.setText(R.id.item_contract_number_title,R.string.certification_deadline).setText(R.id.item_contract_number,R.string.certification_deadline_str);
            if(item.is_sign == 1){
                helper.setText(R.id.item_contract_type, R.string.close_certification_information);
                helper.setGone(R.id.item_contract_download, false);
                helper.setText(R.id.item_contract_show_leftbtn, R.string.look_at_certification);
                helper.setText(R.id.item_contract_rightbtn, R.string.sign_certification);
                helper.setGone(R.id.item_contract_two_btn,true);
            }else{
                helper.setText(R.id.item_contract_type, R.string.close_certification_information);
                helper.setText(R.id.item_contract_download, R.string.download_certification);
                helper.setGone(R.id.item_contract_download, true);
                helper.setGone(R.id.item_contract_two_btn,false);
            }
        }
        // Registering these ids lets taps on them reach the adapter's item-child click callback,
        // which receives the tapped view and the row position. A view left gone here cannot be
        // tapped.
        helper.addOnClickListener(R.id.item_contract_download);
        helper.addOnClickListener(R.id.item_contract_download_certification);
        helper.addOnClickListener(R.id.item_contract_show_leftbtn);
        helper.addOnClickListener(R.id.item_contract_rightbtn);
        helper.addOnClickListener(R.id.item_contract_certification_btn);
    }
}
