/*
 * When a menu tab is checked, smoothly scrolls the detail page to the matching section, leaving
 * room for the top menu.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment
import com.evsanix.viponetoone.ui.view.MyScrollView
import com.evsanix.viponetoone.ui.view.RadioGroupUnderline

class TabCheckedListener(val fragment: RecommendDetailFragment) : RadioGroupUnderline.OnCheckedChangeListener {
    override fun onCheckedChanged(checkedId: Int) {
        val scrollView = fragment.view?.findViewById<MyScrollView>(R.id.scrollViewRecommendDetail) ?: return

        // Checks made while the view is scrolling or being touched are ignored, so only tab
        // choices made at rest start a scroll.
        if (scrollView.isScrolling) return

        if (scrollView.isTouching) return

        // Any other id matches no branch and does nothing.
        when (checkedId) {
            R.id.radio_item_recommend_item_detail_menu_base -> scrollToSection(scrollView, R.id.llRecommendDetailBaseLine)
            R.id.radio_item_recommend_item_detail_menu_educationandjob -> scrollToSection(scrollView, R.id.llRecommendDetailEducation)
            R.id.radio_item_recommend_item_detail_menu_life -> scrollToSection(scrollView, R.id.llRecommendDetailLife)
            R.id.radio_item_recommend_item_detail_menu_looks -> scrollToSection(scrollView, R.id.llRecommendDetailAppearance)
        }
    }

    /**
     * The target offset is the section top minus the top menu height minus 20, so a top of 1200
     * and a menu of 100 give 1080. The top is relative to the section's parent.
     */
    private fun scrollToSection(scrollView: MyScrollView, sectionId: Int) {
        val layout = fragment.view!!.findViewById<LinearLayout>(sectionId)
        val top = layout.top
        val topMenu = fragment.view!!.findViewById<View>(R.id.vRecommendDetailTopMenu)
        val height = topMenu.height

        scrollView.mySmoothScrollTo(0, top - height - 20)
    }
}
