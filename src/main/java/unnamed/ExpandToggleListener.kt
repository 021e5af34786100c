/*
 * Click handler for the description's expand toggle, switching between the full text and a
 * four-line view. The toggle's own label holds the state: "全部" means collapsed and "收起" means
 * expanded. Each branch rewrites the label, the description's maxLines and the trailing arrow
 * drawable together. Collapsing also resets the description text from memberData.
 */
package unnamed

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity
import com.evsanix.viponetoone.util.StringUtil

class ExpandToggleListener(private val activity: LadyAndGentlemanDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any label other than these two fixed strings makes the click do nothing.
        if ("全部" == activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).text.toString()) {
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).text = "收起"
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).maxLines = Integer.MAX_VALUE
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(activity.mContext, R.drawable.all_up), null
            )
        } else if ("收起" == activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).text.toString()) {
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).text = "全部"
            val member = activity.memberData!!
            // memberData must be non-null; when other converts to an empty string, the nodescribe
            // resource is shown in the boy_girl colour instead.
            if ("" == StringUtil.toDbc(member.other)) {
                activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).setText(R.string.RecommendItemDetailActivity_nodescribe)
                activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).setTextColor(
                    ContextCompat.getColor(activity.mContext, R.color.boy_girl)
                )
            } else {
                activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).text = StringUtil.toDbc(member.other)
            }
            // Reapplied after the text is reset, so the collapsed view again holds four lines,
            // matching DescriptionLayoutListener.
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailDescription).maxLines = 4
            activity.findViewById<TextView>(R.id.tvLadyAndGentlemanDetailExpend).setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(activity.mContext, R.drawable.all_down), null
            )
        }
    }
}
