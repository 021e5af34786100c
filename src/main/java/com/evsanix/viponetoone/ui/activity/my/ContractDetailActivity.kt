/*
 * Shows the agent's contracts in a RecyclerView, with a POS transaction lookup panel attached as a
 * footer, and turns taps on item buttons into dialogs chosen by contract type, sign state and
 * service state. initViews builds the adapter over the shared contractList, inflates the POS panel
 * once, keeps references to its views and then asks the presenter for contracts. The presenter
 * answers through the view callbacks, which swap headers and footers, refill the list or switch
 * the POS panel between its data, no-data and in-review boxes. EventBus events either reload the
 * whole list or mark one contract as signed in place.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ContractListEntity
import com.evsanix.viponetoone.bean.PosDataBean
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.adpater.ContractDetailAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.contract.ContractDetailContract
import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog
import com.evsanix.viponetoone.ui.dialog.ConfirmCancelSuspendDialog
import com.evsanix.viponetoone.ui.dialog.ContractDialog
import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog
import com.evsanix.viponetoone.ui.presenter.ContractDetailPresenterImpl
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.activity_contract_detail.*

import unnamed.ContractDetailSignListener
import unnamed.ContractDetailSignListener2
import unnamed.ContractDetailSignListener3
import unnamed.ContractItemChildClickListener

class ContractDetailActivity : CommonTitleActivity(), ContractDetailContract.View {
    var presenter: ContractDetailPresenterImpl? = null
    /**
     * The adapter is built over this same list instance, so it is only ever changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old rows.
     */
    val contractList: ArrayList<ContractListEntity.Contract> = ArrayList()
    var adapter: ContractDetailAdapter? = null
    /**
     * Inflated once in initViews and reused as the list footer; the view fields below all point
     * into it, so they stay null until initViews has run.
     */
    private var posDataView: View? = null
    private var addressText: TextView? = null
    private var divider: View? = null
    private var addressBox: LinearLayout? = null
    private var amountText: TextView? = null
    private var posDataBox: LinearLayout? = null
    private var timeText: TextView? = null
    private var codeEdit: EditText? = null
    private var deviceCodeText: TextView? = null
    private var noDataBox: LinearLayout? = null
    private var serviceCenterText: TextView? = null
    private var searchButton: Button? = null
    private var failedContentText: TextView? = null
    private var judgeContentText: TextView? = null
    private var judgeBox: LinearLayout? = null


    override fun handleTitleViews() {
        titleLeftImgButton.visibility = View.VISIBLE
        titleCenter.setText(R.string.contract_query)
    }

    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_contract_detail, null)
    }

    override fun initViews() {
        adapter = ContractDetailAdapter(contractList)
        mContractDetailList?.layoutManager = LinearLayoutManager(this)
        mContractDetailList?.adapter = adapter
        // Layout params come from the list's parent, but attachToRoot is false, so the panel is
        // only added when the adapter receives it as a footer.
        posDataView = layoutInflater.inflate(R.layout.pos_data_layout, mContractDetailList?.parent as ViewGroup, false)
        addressText = posDataView?.findViewById(R.id.mPosDataAddress) as TextView?
        addressBox = posDataView?.findViewById(R.id.mPosDataAddressBox) as LinearLayout?
        amountText = posDataView?.findViewById(R.id.mPosDataAmount) as TextView?
        posDataBox = posDataView?.findViewById(R.id.mPosDataBox) as LinearLayout?
        codeEdit = posDataView?.findViewById(R.id.mPosDataCode) as EditText?
        deviceCodeText = posDataView?.findViewById(R.id.mPosDataDeviceCode) as TextView?
        divider = posDataView?.findViewById(R.id.mPosDataDivider)
        searchButton = posDataView?.findViewById(R.id.mPosDataSearch) as Button?
        serviceCenterText = posDataView?.findViewById(R.id.mPosDataServiceCenter) as TextView?
        failedContentText = posDataView?.findViewById(R.id.mPosFailedContent) as TextView?
        timeText = posDataView?.findViewById(R.id.mPosDataTime) as TextView?
        noDataBox = posDataView?.findViewById(R.id.mPosNoDataBox) as LinearLayout?
        judgeBox = posDataView?.findViewById(R.id.mPosJudgeBox) as LinearLayout?
        judgeContentText = posDataView?.findViewById(R.id.mPosJudgeContent) as TextView?

        presenter = ContractDetailPresenterImpl(ContractDetailActivity::class.java.simpleName, this)
        // The request starts before the click and text listeners are set up; its results come back
        // later through updateContractList or noContractData.
        presenter?.getContractData()
        adapter?.openLoadAnimation()
        adapter?.onItemChildClickListener = ContractItemChildClickListener(this)
        searchButton?.setOnClickListener(object : J_OnViewClickListener() {
            override fun onViewClick(v: View) {
                // The entered code is sent exactly as typed, with no trimming.
                presenter?.getPOSData(codeEdit?.text.toString())
            }
        })
        codeEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Search is enabled only while the field holds at least one character; the state
                // before the first edit comes from the layout, because the watcher fires only on
                // changes.
                searchButton?.isEnabled = s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Dispatches first on contract_type 1 to 5; any other type does nothing. Within a type, the
     * sign and service fields decide which child view ids react, and each branch opens at most one
     * dialog per tap.
     */
    fun onContractChildClick(view: View, contract: ContractListEntity.Contract, position: Int) {
        if (contract.contract_type == 1) {
            // For type 1 this certification check runs before the service-state chain below; the
            // two certification ids match none of the ids tested further down, so they never
            // trigger a second dialog.
            if (view.id == R.id.item_contract_download_certification || view.id == R.id.item_contract_certification_btn) {
                if (contract.is_sign == 1) {
                    CertificationContractDialog.newInstance(contract, 4).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                } else {
                    CertificationContractDialog.newInstance(contract, 6).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                }
            }
            // Because && binds tighter than ||, this reads as (service 3 and examine 1) or service
            // 11 or service 12; for example, service_status 11 enters whatever examine_status
            // holds.
            if (contract.service_status == 3 && contract.examine_status == 1 || contract.service_status == 11 || contract.service_status == 12) {
                if (view.id == R.id.item_contract_rightbtn) {
                    showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_CONTRACT)
                } else if (view.id == R.id.item_contract_show_leftbtn) {//暂停合同
                    if (contract.pause30d == 0 && contract.pause60d == 0) {//剩余暂停月份都为0
                        DialogUtil.successFailDialog(mContext, getString(R.string.no_suspend_contract_count), "", false)
                    } else {
                        // The remaining 30-day and 60-day counts are handed to the dialog along
                        // with the contract and customer ids.
                        SuspendContractDialog().builder(
                                contract.con_id,
                                contract.cust_id,
                                contract.pause30d,
                                contract.pause60d
                        ).show(supportFragmentManager, SuspendContractDialog::class.java.simpleName)
                    }
                }
            } else if (contract.service_status == 5) {
                // With service_status 5 the left button leads to the cancel-suspend confirmation
                // instead of the suspend dialog.
                if (view.id == R.id.item_contract_rightbtn) {
                    showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_CONTRACT)
                } else if (view.id == R.id.item_contract_show_leftbtn) {//取消暂停
                    ConfirmCancelSuspendDialog().builder(contract.cust_id, contract.con_id).show(supportFragmentManager, ConfirmCancelSuspendDialog::class.java.simpleName)
                }
            } else if (contract.is_sign == 1) {
                // True in three cases: examine 5 or 3 on a special contract whose manager and jg
                // audits are both 2, or whose region manager, region jg and dm audits are all 2;
                // examine 5 or 3 on a non-special contract; or examine 4 with a creation time
                // after the cutoff. Example: examine 3, is_special 1, m_audit 2, jg_audit 1, all
                // three region values 2 passes through the second audit group.
                if ((contract.examine_status == 5 || contract.examine_status == 3) && contract.is_special > 0 && (contract.m_audit_status == 2 && contract.jg_audit_status == 2 || (contract.region_manager_status == 2 && contract.region_jg_status == 2 && contract.dm_audit_status == 2)) ||
                        (contract.examine_status == 5 || contract.examine_status == 3) && contract.is_special == 0 ||
                        contract.examine_status == 4 && contract.con_first_create > 1474128000) {
                    //examine_status 为 4 时，2016-09-18 00:00:00 以前创建的合同不显示该功能
                    if (view.id == R.id.item_contract_show_leftbtn) {
                        showContractDialog(contract, ContractDialog.KEY_LOOK_AT_CONTRACT)
                    } else if (view.id == R.id.item_contract_rightbtn) {
                        // The sign listener receives this activity and the tapped position along
                        // with the dialog.
                        ContractDialog.messageDialog(mActivity as Activity, contract, ContractDialog.KEY_SIGN_CONTRACT, ContractDetailSignListener(this, position))
                    }
                } else if (view.id == R.id.item_contract_download) {
                    showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_CONTRACT)
                }
            } else {
                // Here is_sign is not 1; only values 2 and 3 offer the download, and any other
                // value makes the tap do nothing.
                if (view.id == R.id.item_contract_download) {
                    if (contract.is_sign == 2 || contract.is_sign == 3) {
                        showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_CONTRACT)
                    }
                }
            }
        } else if (contract.contract_type == 2) {
            // For type 2 a signed contract shows the view dialog on the left button, and every
            // other child tap opens the sign dialog; when is_sign is not 1, any child tap opens
            // the refund download.
            if (contract.is_sign == 1) {
                if (view.id == R.id.item_contract_show_leftbtn) {
                    showContractDialog(contract, ContractDialog.KEY_LOOK_AT_REFUND)
                } else {
                    // Showing a dialog on an activity that is finishing can fail because its
                    // window is going away, so the dialog is skipped then.
                    if (!isFinishing) {
                        ContractDialog.messageDialog(mActivity as Activity, contract, ContractDialog.KEY_SIGN_REFUND, ContractDetailSignListener2(this, position))
                    }
                }
            } else {
                showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_REFUND)
            }
        } else if (contract.contract_type == 3) {
            // Type 3 follows the same pattern as type 2, using the close-contract keys and the
            // third sign listener.
            if (contract.is_sign == 1) {
                if (view.id == R.id.item_contract_show_leftbtn) {
                    showContractDialog(contract, ContractDialog.KEY_LOOK_AT_CLOSE_CONTRACT)
                } else if (!isFinishing) {
                    ContractDialog.messageDialog(mActivity as Activity, contract, ContractDialog.KEY_SIGN_CLOSE_CONTRACT, ContractDetailSignListener3(this, position))
                }
            } else {
                showContractDialog(contract, ContractDialog.KEY_DOWNLOAD_CLOSE_CONTRACT)
            }
        } else if (contract.contract_type == 4) {
            if (contract.is_sign == 1) {
                if (view.id == R.id.item_contract_show_leftbtn) {
                    // Types 4 and 5 go through CertificationContractDialog, with a numeric mode
                    // picked per button and per sign state.
                    CertificationContractDialog.newInstance(contract, 1).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                } else if (view.id == R.id.item_contract_rightbtn) {
                    CertificationContractDialog.newInstance(contract, 2).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                } else if (view.id == R.id.item_contract_certification_btn) {
                    CertificationContractDialog.newInstance(contract, 4).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                }
            } else {
                if (view.id == R.id.item_contract_download) {
                    CertificationContractDialog.newInstance(contract, 3).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                } else if (view.id == R.id.item_contract_download_certification) {
                    CertificationContractDialog.newInstance(contract, 6).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                }
            }
        } else if (contract.contract_type == 5) {
            if (contract.is_sign == 1) {
                if (view.id == R.id.item_contract_show_leftbtn) {
                    CertificationContractDialog.newInstance(contract, 4).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                } else if (view.id == R.id.item_contract_rightbtn) {
                    CertificationContractDialog.newInstance(contract, 5).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
                }
            } else {
                // An unsigned type 5 contract opens mode 6 from any child tap, since no view id is
                // checked here.
                CertificationContractDialog.newInstance(contract, 6).show(supportFragmentManager, CertificationContractDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Shared helper for dialogs that need no result listener; it is skipped while the activity is
     * finishing.
     */
    private fun showContractDialog(contract: ContractListEntity.Contract, key: String) {
        if (!isFinishing) {
            ContractDialog.messageDialog(mActivity as Activity, contract, key, null)
        }
    }

    /**
     * Empties the list and shows a no-data header in its place; footers are left as they are.
     */
    override fun noContractData() {
        contractList.clear()
        adapter?.notifyDataSetChanged()
        val headerView = layoutInflater.inflate(R.layout.contract_no_data_tip, mContractDetailList?.parent as ViewGroup, false)
        adapter?.setHeaderView(headerView)
        // Agents flagged with inBlackList 1 see the alternative no-data text in the same header.
        if (VipCache.getAgent().inBlackList == 1) {
            (headerView.findViewById(R.id.contract_no_data) as TextView).setText(R.string.contract_no_data_tip2)
        }
    }

    /**
     * Each call replaces the header with the top tip, reloads the rows and sets the POS panel as
     * footer 0, so the bottom tips from updateBottomTips sit at index 1 below it.
     */
    override fun updateContractList(contractList: List<ContractListEntity.Contract>) {
        val headerView = layoutInflater.inflate(R.layout.contract_top_tip, mContractDetailList?.parent as ViewGroup, false)
        adapter?.setHeaderView(headerView)
        this.contractList.clear()
        this.contractList.addAll(contractList)
        adapter?.notifyDataSetChanged()
        adapter?.setFooterView(posDataView, 0)
    }

    /**
     * Switches the POS panel to its result state: the data box is shown and the no-data and review
     * boxes are hidden.
     */
    override fun updatePOSView(posData: PosDataBean) {
        divider?.visibility = View.VISIBLE
        noDataBox?.visibility = View.GONE
        judgeBox?.visibility = View.GONE
        posDataBox?.visibility = View.VISIBLE
        timeText?.text = DateUtil.time2StringPoint(posData.txntime)
        // The amount goes through the yuan_ format string rather than being shown as a bare
        // number.
        amountText?.text = getString(R.string.yuan_, posData.amt)
        deviceCodeText?.text = posData.poscode
        serviceCenterText?.text = posData.shop_name
        // The address row appears only when the address is not blank, and its text passes through
        // Util.addressConversion first.
        if (Util.isBlankString(posData.address)) {
            addressBox?.visibility = View.GONE
        } else {
            addressBox?.visibility = View.VISIBLE
            addressText?.text = Util.addressConversion(posData.address)
        }
    }

    /**
     * Each of the three POS callbacks shows exactly one of the data, no-data and review boxes, and
     * each also shows the divider.
     */
    override fun noPOSData(content: String) {
        failedContentText?.text = content
        divider?.visibility = View.VISIBLE
        posDataBox?.visibility = View.GONE
        noDataBox?.visibility = View.VISIBLE
        judgeBox?.visibility = View.GONE
    }

    override fun posInReview(content: String) {
        judgeContentText?.text = content
        divider?.visibility = View.VISIBLE
        posDataBox?.visibility = View.GONE
        noDataBox?.visibility = View.GONE
        judgeBox?.visibility = View.VISIBLE
    }

    override fun updateBottomTips(tips: List<String>?) {
        // Null tips leave any footer already in place unchanged.
        if (tips == null) {
            return
        }
        // A new footer is inflated on every call and placed at index 1, after the POS panel.
        val footerView = layoutInflater.inflate(R.layout.contract_bottom_tip, mContractDetailList?.parent as ViewGroup, false)
        adapter?.setFooterView(footerView, 1)
        val contractBottomTipTextviewLayout = footerView.findViewById(R.id.contract_bottom_tip_textview_layout) as LinearLayout
        // The footer was just inflated, so this removes any child views that come with the layout
        // before the tip rows are added.
        contractBottomTipTextviewLayout.removeAllViews()
        for (tip in tips) {
            val view = View.inflate(this, R.layout.contract_bottom_tip_textview, null)
            val contractBottomTipTextview = view.findViewById(R.id.contract_bottom_tip_textview) as TextView
            // Phone numbers in each tip are made into clickable spans; the LinkMovementMethod on
            // the next line is needed for those spans to receive taps.
            contractBottomTipTextview.text = Util.getClickablePhoneSpan(this, tip)
            contractBottomTipTextview.movementMethod = LinkMovementMethod.getInstance()
            contractBottomTipTextviewLayout.addView(view)
        }
    }

    override fun onEventMainThread(event: EventBusEntity) {
        // The base class handles the event first, then this activity checks its own two event ids.
        super.onEventMainThread(event)
        if (event.id == R.id.eventbus_refresh_contract_list) {
            presenter?.getContractData()
        } else if (event.id == R.id.eventbus_sign_certification_success) {
            if (event.data is ContractListEntity.Contract) {
                // With an empty list the range 0..-1 has no elements, so nothing happens; a
                // Contract with no matching con_id also leaves the list unchanged.
                for (i in 0..contractList.size - 1) {
                    if (contractList[i].con_id == (event.data as ContractListEntity.Contract).con_id) {
                        // Only the first contract with a matching con_id is updated. is_sign 2 is
                        // one of the values that makes the type 1 download branch offer a
                        // download, and the full notify redraws every row before the method
                        // returns.
                        contractList[i].is_sign = 2
                        adapter?.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }
}
