/*
 * Shows a swipeable image carousel with a row of dot indicators held in galleryDotBox. On
 * construction it shows one placeholder page from the default_intro_img drawable. Later setList
 * calls rebuild the pages and dots from a focus list, loading each image by URL and adding a click
 * listener when a forward URL is set. The pager adapter reports an effectively endless count and
 * maps positions onto the page views by modulo, so the carousel wraps; the page listener maps the
 * same position onto the dots. Auto-scroll is a task posted on a Handler eight seconds after setup
 * and cancelled when the view leaves the window.
 */
package com.evsanix.viponetoone.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ServiceIntroduceEntity
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.layout_gallerywithpoint.view.*

import unnamed.GalleryAutoScroller
import unnamed.FocusClickListener
import unnamed.GalleryTouchListener

class GalleryWithPoint : RelativeLayout {


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        val view = View.inflate(context, R.layout.layout_gallerywithpoint, null)
        addView(view)
        val imageIntroList = ArrayList<ServiceIntroduceEntity.Focus>()
        val entity = ServiceIntroduceEntity.Focus()
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
        // resource exists.
        entity.noData_img_id = resources.getIdentifier("default_intro_img", "drawable", context.packageName)
        imageIntroList.add(entity)
        // With haveData false, only noData_img_id of the first entry is used, so this single entry
        // is enough.
        setList(imageIntroList,false)
    }

    /**
     * The Handler is bound to the constructing thread's looper, so the auto-scroll task runs on
     * that thread.
     */
    private val mHandler = Handler()

    // 自动轮播任务
    private val autoScrollTask = GalleryAutoScroller(this)
    /**
     * Holds the raw pager position last selected, which can be far beyond the number of pages, not
     * the modulo index.
     */
    var currentPosition = 0

    @SuppressLint("ClickableViewAccessibility")
    fun setList(list: List<ServiceIntroduceEntity.Focus>,haveData:Boolean) {
        // Local helper that inflates one page and loads its focus_url. Clicks are wired only when
        // forward_url is not blank.
        fun pageView(entity: ServiceIntroduceEntity.Focus): View {
            val view = View.inflate(context, R.layout.item_imageview_layout, null)
            val imgItem = view.findViewById<ImageView>(R.id.item_gallary_iv)
            imgItem.visibility = View.VISIBLE
            VipNetManager.getInstance().loadIMG(context, entity.focus_url, imgItem, R.drawable.default_loading, R.drawable.default_loading);
            if (!Util.isBlankString(entity.forward_url)) {
                imgItem.setOnClickListener(FocusClickListener(this, entity))
            }
            return view
        }
        val imageViews = ArrayList<View>()
        val points = ArrayList<View>()
        if(haveData){
            galleryDotBox.removeAllViews()
            for (i in list.indices) {
                imageViews.add(pageView(list[i]))

                // Dots are inflated from the same item layout as pages but use its
                // item_gallary_dot view.
                val dotView = View.inflate(context, R.layout.item_imageview_layout, null)
                val imgDotItem = dotView.findViewById<ImageView>(R.id.item_gallary_dot)
                // Only the first dot starts as start_star; the others keep the layout's default
                // image until a page is selected.
                if (i == 0) {
                    imgDotItem.setImageResource(R.drawable.start_star)
                }
                imgDotItem.visibility = View.VISIBLE
                points.add(dotView)

                galleryDotBox.addView(dotView)
            }
            // With two images, a second set of page views keeps neighbouring pages from sharing one view.
            if (list.size == 2) {
                for (entity in list) {
                    imageViews.add(pageView(entity))
                }
            }
        }else{
            val view = View.inflate(context, R.layout.item_imageview_layout, null)
            val imgItem = view.findViewById<ImageView>(R.id.item_gallary_iv)
            imgItem.visibility = View.VISIBLE
            // This branch reads only list[0], so setList needs a non-empty list even without data.
            imgItem.setImageResource(list[0].noData_img_id)
            imageViews.add(view)
        }
        val galleryAdapter = GalleryPagerAdapter(imageViews)
        galleryVp.adapter = galleryAdapter
        // A single page leaves swiping disabled, shows no dots and does not start auto-scroll.
        if (imageViews.size > 1) {
            galleryVp.setScanScroll(true)

            galleryDotBox.visibility = View.VISIBLE
            // Each setList call replaces the previous listener, which kept the points list it was
            // created with.
            galleryVp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    // Pages and dots can differ in count. With two entries there are 4 page views
                    // and 2 dots: position 5 shows page 5 % 4 = 1 and lights dot 5 % 2 = 1, both
                    // the second entry.
                    val pos = position % points.size
                    for (i in points.indices) {
                        val view = points[i]
                        val dot = view.findViewById<ImageView>(R.id.item_gallary_dot)
                        if (i == pos) {
                            dot.setImageResource(R.drawable.start_star)
                        } else {
                            dot.setImageResource(R.drawable.start_cicle)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            galleryVp.setOnTouchListener(GalleryTouchListener(this))

            // Restarts the eight-second timer each time the list is replaced.
            startAutoScroll()

        } else {
            galleryVp.setScanScroll(false)
        }
    }

    class GalleryPagerAdapter(private val list: List<View>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Positions run up to Integer.MAX_VALUE and are folded onto the few views by modulo;
            // with 3 views, position 7 uses view 1.
            val viewGroup = list[position % list.size].parent
            if (viewGroup != null) {
                (viewGroup as ViewGroup).removeView(list[position % list.size])// 添加之前先把view从其它父容器中移除出来（否则当页面被移入到其它父容器中时，这里会抛异常---IllegalStateException）
            }
            container.addView(list[position % list.size])
            return list[position % list.size]
        }

        /**
         * Nothing is removed here. A view still attached elsewhere is detached when
         * instantiateItem reuses it.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }

        override fun getCount(): Int {
            // The huge count lets the pager keep scrolling forward, since every position maps back
            // onto a real view.
            return Integer.MAX_VALUE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view === obj
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending post keeps the Handler from running the task for a view that is no
        // longer shown.
        stopAutoScroll()
    }

    fun startAutoScroll() {
        // Clearing first leaves at most one pending post of the task, however often this is
        // called.
        stopAutoScroll()
        mHandler.postDelayed(autoScrollTask, 8000)
    }

    fun stopAutoScroll() {
        mHandler.removeCallbacks(autoScrollTask)
    }
}
