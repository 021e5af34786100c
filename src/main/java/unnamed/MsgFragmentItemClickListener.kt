/*
 * Opens ChatMainActivity for the tapped conversation row, passing that conversation's contact name
 * and id as extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.AdapterView

import com.evsanix.viponetoone.service.SocketServiceHelper
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity
import com.evsanix.viponetoone.ui.fragment.msg.MsgFragment
import com.evsanix.viponetoone.util.PhoneUtil

class MsgFragmentItemClickListener (private val fragment: MsgFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The socket service is started only when a network is connected, but the chat screen
        // opens either way.
        if (PhoneUtil.isNetworkConnected()) {
            SocketServiceHelper.getInstance().startWork()
        }
        val intent = Intent(fragment.activity,
                ChatMainActivity::class.java)
        // The row position indexes fragment.conversations directly, so that list must stay in the
        // adapter's order and size.
        intent.putExtra("chatName", fragment.conversations.get(position).contactName)
        intent.putExtra("contactUid", fragment.conversations.get(position).contactId)
        fragment.startActivity(intent)
    }
}
