/*
 * An item click listener whose handler does nothing, shared as a single object.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

object NoOpItemClickListener : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }
}
