/*
 * Shows a contract PDF whose file path comes from the "path" intent extra. initViews checks the
 * path, then either streams the file into the PDFView behind a progress dialog or shows a
 * missing-file dialog. Load-complete, error and close handling go to listener objects that are
 * given this activity.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.view.View
import com.github.barteksc.pdfviewer.PDFView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.Util
import unnamed.ContractReadCloseListener
import unnamed.ContractReadErrorListener
import unnamed.ContractReadLoadCompleteListener
import java.io.File

/**
 * 查看合同
 */
class ContractReadActivity : CommonTitleActivity() {
    /**
     * The left title button is shown with its text cleared.
     */
    override fun handleTitleViews() {
        titleLeftButton.setText("")
        titleLeftButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_contract_read, null)
    }

    override fun initViews() {
        // If the extra is absent or blank, nothing is loaded and no dialog appears, so the screen
        // stays empty and untitled.
        val path = intent.getStringExtra("path")
        if (!Util.isBlankString(path)) {
            val file = File(path)
            if (file.exists()) {
                titleCenter.text = "合同"
                // Nothing in this method dismisses this dialog, because load() returns before
                // rendering finishes.
                DialogUtil.showProgressDialog(mContext, "加载中...")
                // The cast is nullable, so if the layout lacks this view, every chained call is
                // skipped.
                val pdfView = findViewById(R.id.pdfView) as PDFView?
                pdfView?.fromFile(file)
                        ?.defaultPage(0)
                        ?.enableAnnotationRendering(true)
                        ?.enableAntialiasing(true)
                        ?.onLoad(ContractReadLoadCompleteListener(this))
                        ?.onError(ContractReadErrorListener(this))
                        ?.enableDoubletap(true)
                        ?.load()
            } else {
                // The close listener is tied to the dialog's only button.
                DialogUtil.showInfoDialog(mContext,"文件不存在！","知道了",ContractReadCloseListener(this))
            }
        }

    }
}
