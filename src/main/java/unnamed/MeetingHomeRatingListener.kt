/*
 * Copies the home RatingBar's value into the object entity's quality field on every change, then
 * hides the overall-rating row or has the fragment refresh it.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMeetingFragment

class MeetingHomeRatingListener (private val fragment: EvaluateMeetingFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val entity = fragment.getObjEntity()
        val homeRating = fragment.view?.findViewById<RatingBar>(
                R.id.ratingBarEvaluateMeetingHome)
        // Looks the bar up in the fragment view; truncation stores 2.5 as 2, and the trailing !!
        // throws if the view or bar is missing.
        entity.rate_cjjl_quality_level = homeRating?.rating?.toInt()!!
        // A missing row is skipped by ?. here rather than thrown.
        if (!fragment.isAllRatingsSet()) {
            val ll = fragment.view
                    ?.findViewById<LinearLayout>(R.id.llEvaluateMeetingOverallRating)
            ll?.visibility = View.GONE
        } else fragment.updateOverallRating()
    }
}
