package unnamed

import com.evsanix.viponetoone.bean.ConversationItemEntity
import com.evsanix.viponetoone.util.Util

object ConversationTimeComparator : Comparator<ConversationItemEntity> {
    override fun compare(o: ConversationItemEntity, t1: ConversationItemEntity): Int {
        return compareEntitiesByTime(o, t1)
    }

    // newest first
    fun compareEntitiesByTime(o: ConversationItemEntity, t1: ConversationItemEntity): Int {
        // Arguments are swapped, so an item with time 200 sorts before one with 100.
        return Util.getLong(t1.time).compareTo(Util.getLong(o.time))
    }
}
