/*
 * Stateless singleton click listener that posts an EventBusEntity with the
 * eventbus_mainbox_vp_change id through VipEventManager on every click.
 */
package unnamed

import android.view.View
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R

object VipChangeEventClick : View.OnClickListener {

    override fun onClick(v: View?) {
        val entity = EventBusEntity(R.id.eventbus_mainbox_vp_change)
        VipEventManager.getInstance().postEvent(entity)
    }

}
