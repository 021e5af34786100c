/*
 * Orders ChatItemEntity objects by their time field, smaller values first; compare only delegates
 * to compareTime, so both give the same result.
 */
package unnamed

import com.evsanix.viponetoone.bean.ChatItemEntity
import java.util.Comparator

object ChatItemTimeComparator: Comparator<ChatItemEntity> {
    fun compareTime(o1: ChatItemEntity, o2: ChatItemEntity): Int {
        return o1.time.compareTo(o2.time)
    }

    override fun compare(o1: ChatItemEntity, o2: ChatItemEntity): Int {
        return compareTime(o1, o2)
    }
}
