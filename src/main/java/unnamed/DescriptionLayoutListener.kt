/*
 * Runnable that checks how many lines the description TextView has laid out, then shows or hides
 * the expand toggle and marks the description as shown.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity

class DescriptionLayoutListener(private val activity: LadyAndGentlemanDetailActivity) : Runnable {

    override fun run() {
        // Longer descriptions are cut to four lines and get the expand toggle
        if (activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).lineCount <= 4) {
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).maxLines = 4
        }
        // Set in both branches, so descriptionShown is true after any run.
        activity.descriptionShown = true
    }
}
