/*
 * Copies the satisfaction RatingBar's value into the fragment's makerEntity on every change, then
 * hides the overall-rating row or has the fragment refresh it.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMakerFragment

class MakerSatisfactionRatingListener (private val fragment: EvaluateMakerFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val entity = fragment.makerEntity
        val satisfactionRating = fragment.view?.findViewById<RatingBar>(
                R.id.ratingBarEvaluateMakerSatisfaction)
        // Reads the bar from the fragment view, not the callback argument; truncation stores 1.5
        // as 1, and !! throws if the view or bar is absent.
        entity.rate_hongniang_satisfy_level = satisfactionRating!!.rating.toInt()
        // The row stays GONE until areAllRatingsSet returns true.
        if (!fragment.areAllRatingsSet()) {
            val ll = fragment.view
                    ?.findViewById<LinearLayout>(R.id.llEvaluateMakerPersonOverallRating)
            ll!!.visibility = View.GONE
        } else fragment.updateOverallRating()
    }
}
