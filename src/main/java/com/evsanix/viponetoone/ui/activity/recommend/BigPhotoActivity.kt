/*
 * Shows one image full screen. The image address comes from the "photo_addr" extra and is loaded
 * into a zoomable PhotoView through VipNetManager. A tap anywhere on the photo closes the screen.
 */
package com.evsanix.viponetoone.ui.activity.recommend

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.github.chrisbanes.photoview.PhotoView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.base.BaseActivity

class BigPhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView runs on the lines below,
        // because the window rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_big_photo)
        val addr = intent.getStringExtra("photo_addr")
        // The loading drawable is passed for both of the last two arguments of loadIMG.
        VipNetManager.getInstance().loadIMG(mContext, addr, findViewById<PhotoView>(R.id.photoView), R.drawable.loading, R.drawable.loading)

        val photoView = findViewById<PhotoView>(R.id.photoView)
        photoView?.setOnPhotoTapListener { view, x, y ->
            finish()
        }
    }

    override fun pageName() = "图片"

    override fun onBackPressed() {
        super.onBackPressed()
        finishSmaller()
    }
}
