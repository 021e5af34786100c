/*
 * The address list feeds a PagerAdapter that builds one PhotoView per page. Each page loads its
 * image through VipNetManager, with the loading drawable as both placeholder and error image, and
 * closes the screen on a tap. A label shows the page, counted from 1, over the total; it updates
 * on every page change and once after the initial jump.
 */
package com.evsanix.viponetoone.ui.activity

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.view.ViewPagerFixed
import com.github.chrisbanes.photoview.PhotoView

/**
 * 全屏浏览一组图片，可缩放、左右翻页，单击关闭。
 * Extras: "mMemberAllPhotoUrls" the image addresses; "currentPosition" the photo to open at,
 * counted from 1 (the album callers); the single-image callers pass 0, which also opens the first.
 */
class MPGalleryActivity : BaseActivity() {

    private var photoUrls: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_mp_gallery)
        photoUrls = intent.getStringArrayListExtra("mMemberAllPhotoUrls") ?: ArrayList()
        // Clamps the 1-based position into range: 3 of 5 opens index 2, 0 or a missing extra opens
        // index 0, 9 of 5 opens index 4, and an empty list gives index 0.
        val start = Math.max(0, Math.min(intent.getIntExtra("currentPosition", 1) - 1, photoUrls.size - 1))

        val pager = findViewById<ViewPagerFixed>(R.id.vpMPGallery)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = photoUrls.size

            // instantiateItem returns the page view itself, so identity is the match.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(this@MPGalleryActivity)
                VipNetManager.getInstance().loadIMG(this@MPGalleryActivity, photoUrls[position], photoView, R.drawable.loading, R.drawable.loading)
                photoView.setOnPhotoTapListener { _, _, _ -> onBackPressed() }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPosition(position)
            }
        })
        pager.setCurrentItem(start, false)
        // setCurrentItem reports no selection when the page is already current, as at index 0, so
        // the label is set here.
        showPosition(start)
    }

    private fun showPosition(position: Int) {
        findViewById<TextView>(R.id.tvMPGalleryPosition).text = getString(R.string.image_position, position + 1, photoUrls.size)
    }

    override fun pageName() = "图片浏览"

    override fun onBackPressed() {
        finishSmaller()
    }
}
