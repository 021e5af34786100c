/*
 * Rebuilds the complaint reason selection whenever any checkbox changes. It ignores the arguments
 * and reads all eight boxes, check1 to check8, from the activity each time, appending the tag of
 * each checked box plus a comma in that fixed order. The joined tags go into activity.optionStr
 * and reasonOk records whether anything was picked. updateSubmitState runs last so the submit
 * control sees the new values.
 */
package unnamed

import android.widget.CheckBox
import android.widget.CompoundButton
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.my.ComplaintsMatchmakerActivity
import com.evsanix.viponetoone.util.Util

class ComplaintsCheckedChangeListener(private val activity:ComplaintsMatchmakerActivity): CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Example: with check2 tagged A and check5 tagged B checked, the builder holds "A,B,"
        // after the eight checks and optionStr becomes "A,B".
        val builder = StringBuilder()
        val mcheck1 = activity.findViewById<CheckBox>(R.id.check1)
        if (mcheck1.isChecked) {
            builder.append(mcheck1.tag?.toString())
            builder.append(",")
        }
        val mcheck2 = activity.findViewById<CheckBox>(R.id.check2)
        if (mcheck2.isChecked) {
            builder.append(mcheck2.tag?.toString())
            builder.append(",")
        }
        val mcheck3 = activity.findViewById<CheckBox>(R.id.check3)
        if (mcheck3.isChecked) {
            builder.append(mcheck3.tag?.toString())
            builder.append(",")
        }
        val mcheck4 = activity.findViewById<CheckBox>(R.id.check4)
        if (mcheck4.isChecked) {
            builder.append(mcheck4.tag?.toString())
            builder.append(",")
        }
        val mcheck5 = activity.findViewById<CheckBox>(R.id.check5)
        if (mcheck5.isChecked) {
            builder.append(mcheck5.tag?.toString())
            builder.append(",")
        }
        val mcheck6 = activity.findViewById<CheckBox>(R.id.check6)
        if (mcheck6.isChecked) {
            builder.append(mcheck6.tag?.toString())
            builder.append(",")
        }
        val mcheck7 = activity.findViewById<CheckBox>(R.id.check7)
        if (mcheck7.isChecked) {
            builder.append(mcheck7.tag?.toString())
            builder.append(",")
        }
        val mcheck8 = activity.findViewById<CheckBox>(R.id.check8)
        if (mcheck8.isChecked) {
            builder.append(mcheck8.tag?.toString())
            builder.append(",")
        }
        // A blank builder means no box is checked; then optionStr is cleared and reasonOk turns
        // false, so unchecking the last box resets both.
        if (!Util.isBlankString(builder.toString())) {
            // drop the trailing comma
            activity.optionStr = builder.toString().substring(0, builder.toString().length - 1)
            activity.reasonOk = true
        } else {
            activity.optionStr = ""
            activity.reasonOk = false
        }
        // Called after both branches have set optionStr and reasonOk, so the activity judges
        // submit state from the updated values.
        activity.updateSubmitState()
    }
}
