/*
 * Sorts conversation items by their time as read through Util.getLong, with compare and
 * compareEntitiesByTime giving identical results.
 */
package unnamed

import com.evsanix.viponetoone.bean.ConversationItemEntity
import com.evsanix.viponetoone.util.Util

object ConversationTimeComparator : Comparator<ConversationItemEntity> {
    override fun compare(o1: ConversationItemEntity, o2: ConversationItemEntity): Int {
        return compareEntitiesByTime(o1, o2)
    }

    // newest first
    fun compareEntitiesByTime(o1: ConversationItemEntity, o2: ConversationItemEntity): Int {
        // The operands are swapped, so if o1 reads 200 and o2 reads 100, then 100.compareTo(200) =
        // -1 and o1 sorts first.
        return Util.getLong(o2.time).compareTo(Util.getLong(o1.time))
    }
}
