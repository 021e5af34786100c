/*
 * Click handler that offers a call to the number in ladyData, with the prompt wording picked by
 * the member's sex field.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.util.GeneralMethod

class CallClickListener(private val owner: DetailCallback) : View.OnClickListener {

    override fun onClick(view: View) {
        // The "(24h)" text is removed before use; ladyData and memberData must be non-null here,
        // or the !! throws.
        val mobile = owner.activity.ladyData!!.mobile.replace("(24h)", "")
        // Only "1" selects the first prompt; any other value gets the second.
        if ("1" == owner.activity.memberData!!.sex) {
            GeneralMethod.call(owner.activity, "拨打电话了解他的详细资料\n$mobile", mobile)
        } else {
            GeneralMethod.call(owner.activity, "拨打电话了解她的详细资料\n$mobile", mobile)
        }
    }
}
