/*
 * Binds chat messages into a multi-type list. The constructor maps each message type to a sent or
 * received row layout, for text or for images, and convert fills one row from a ChatItemEntity.
 * Image rows are sized by resizeImageView. The dimensions come from the local file while the image
 * is not yet uploaded, or from the img_width and img_height parameters that parseImgWidth and
 * parseImgHeight read from the uploaded URL. Every row also gets its time text and an avatar, and
 * sent rows get a send-state icon that has its own click listener.
 */
package com.evsanix.viponetoone.ui.adpater

import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.MessageType
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.Util

class ChatMainAdapter(data: List<ChatItemEntity>?) : BaseMultiItemQuickAdapter<ChatItemEntity, BaseViewHolder>(data) {
    /**
     * Each entity's item type selects one of these four layouts, and convert relies on the
     * selected layout holding the view ids it looks up.
     */
    init {
        addItemType(MessageType.SEND_IMG, R.layout.item_chat_main_send_img)
        addItemType(MessageType.SEND_TEXT, R.layout.item_chat_main_send_text)
        addItemType(MessageType.RECEIVE_TEXT, R.layout.item_chat_main_receive_text)
        addItemType(MessageType.RECEIVE_IMG, R.layout.item_chat_main_receive_img)
    }

    override fun convert(helper: BaseViewHolder, item: ChatItemEntity) {
        when (item.msgType) {
            ChatItemEntity.TYPE_IMAGE -> {
                // Registering the image id as a child click lets the adapter's child-click
                // listener handle taps on the picture.
                helper.addOnClickListener(R.id.ivChatMainImg)
                val ivChatMainImg = helper.getView<ImageView>(R.id.ivChatMainImg)
                //宽高重置为wrap_content
                val layoutParams = ivChatMainImg.layoutParams
                // Resetting matters because holders are recycled: when resizeImageView leaves the
                // params unchanged for unknown dimensions, a size from an earlier image would
                // otherwise remain.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                /**是否存在imageId 表示又没有上传过该图片*/
                if (Util.isBlankString(item.imageId)) {
                    //如果存在调整圆角图片大小
                    try {
                        // Dimensions are read from the local file named by msg. A result whose
                        // length is not two leaves the view at wrap_content, and any exception is
                        // printed and ignored with the same effect.
                        val imgWidthHeight = Util.getImageWidthHeight(item.msg)
                        if (imgWidthHeight.size == 2) {
                            val imgWidth = imgWidthHeight[0]
                            val imgHeight = imgWidthHeight[1]
                            resizeImageView(imgWidth, imgHeight, layoutParams, ivChatMainImg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Assigning the params again covers the paths where resizeImageView was
                    // skipped, so the wrap_content reset still reaches the view.
                    ivChatMainImg.layoutParams = layoutParams
                    VipNetManager.getInstance().loadLocalImage(ivChatMainImg.context, item.msg, ivChatMainImg)
                } else {
                    // Uploaded images carry their size in the URL. A missing or misplaced
                    // parameter gives 0, which makes resizeImageView keep wrap_content.
                    val imgWidth = parseImgWidth(item.msg)
                    val imgHeight = parseImgHeight(item.msg)
                    resizeImageView(imgWidth, imgHeight, layoutParams, ivChatMainImg)
                    VipNetManager.getInstance().loadIMG(ivChatMainImg.context, item.msg, ivChatMainImg,
                            R.drawable.default_loading, R.drawable.default_loading)
                }
            }
            ChatItemEntity.TYPE_TEXT -> {
                // Blank messages skip setText, so the TextView keeps whatever text it already
                // held. Non-blank text is trimmed before display.
                if (!Util.isBlankString(item.msg)) helper.setText(R.id.tvChatMainMsg, item.msg.trim())
            }
        }
        /** 发送状态 0:发送失败  1:发送成功，2:正在发送 */
        if (item.receiveOrSend == ChatItemEntity.MSG_SEND) {
            val ivChatMainSendState = helper.getView<ImageView>(R.id.ivChatMainSendState)
            // Registered as a child click so that taps on the state icon reach the adapter's
            // child-click listener.
            helper.addOnClickListener(R.id.ivChatMainSendState)
            when (item.sendState) {
                ChatItemEntity.STATE_SEND_FAIL -> {
                    // In this library setGone(id, true) makes the view visible and false sets it
                    // to GONE, so only the fail and sending states show the icon.
                    helper.setGone(R.id.ivChatMainSendState, true)
                    helper.setBackgroundRes(R.id.ivChatMainSendState, R.drawable.msg_send_fail_icon)
                    // clearAnimation stops any rotation left from a sending state bound to this
                    // holder earlier.
                    ivChatMainSendState.clearAnimation()
                }
                ChatItemEntity.STATE_SEND_SUCCEED -> {
                    helper.setGone(R.id.ivChatMainSendState, false)
                    ivChatMainSendState.clearAnimation()
                }
                ChatItemEntity.STATE_SENDING -> {
                    helper.setGone(R.id.ivChatMainSendState, true)
                    helper.setBackgroundRes(R.id.ivChatMainSendState, R.drawable.chat_msg_sending_icon)
                    // The rotation keeps running until a later bind with another state clears it.
                    ivChatMainSendState.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim))
                }
            }
        }
        helper.setText(R.id.tvChatMainTime, DateUtil.formatTime(item.time / 1000))


        /**  1:业务员, 2:红娘  */
        val imageView = helper.getView<ImageView>(R.id.ivChatMainAvatar)
        if (item.receiveOrSend == ChatItemEntity.MSG_RECEIVE) {
            // The avatar type is looked up per contact. Type 0 sets nothing, so the view keeps its
            // current drawable.
            when (ConversationTable.getInstance().getContactsAvatarType(item.contactUid)) {
                0 -> {
                }
                1 -> imageView.setImageResource(R.drawable.msg_item_sales)
                2 -> imageView.setImageResource(R.drawable.msg_item_matchmaker)
            }
        } else {
            // Sent messages show the agent's own avatar: sex 1 gets the boy image, and any other
            // value gets the girl image.
            if (VipCache.getAgent().sex != 1) {
                imageView.setImageResource(R.drawable.chat_girl_head)
            } else {
                imageView.setImageResource(R.drawable.chat_boy_head)
            }
        }
    }

    /**
     * 根据图片实际宽高，等比例调整大小，使得图片在列表中合适显示
     *
     * @param imgWidth
     * @param imgHeight
     * @param params
     */
    private fun resizeImageView(imgWidth: Int, imgHeight: Int, params: ViewGroup.LayoutParams, imageView: ImageView) {
        var imgWidth = imgWidth
        var imgHeight = imgHeight
        // Non-positive dimensions skip scaling and leave the params as passed in (wrap_content
        // from convert) before they are assigned at the end.
        if (imgWidth > 0 && imgHeight > 0) {
            //图片宽高合法,才进行等比缩放
            val MAX_WIDTH = AppController.getInstance().resources.getDimensionPixelOffset(R.dimen.x320)
            // scale is width over height, so a value of 1 or more means a landscape or square
            // image.
            val scale = imgWidth.toFloat() / imgHeight.toFloat()
            //按比例缩放图片
            if (imgHeight < MAX_WIDTH && imgWidth < MAX_WIDTH) {//图片宽高都小于MAX_WIDTH，则根据比例放大图片，使得图片宽高中至少一个等于MAX_WIDTH
                if (scale >= 1) {//横图，则放大图片宽度
                    imgWidth = MAX_WIDTH
                } else {//竖图，则放大图片高度
                    imgHeight = MAX_WIDTH
                }
            }

            // Example with a limit of 300: 100x50 is first widened to 300x50, then the else branch
            // gives 300x150. 50x100 becomes 50x300, then 150x300. 900x600 skips enlarging and ends
            // at 300x200.
            if (scale < 1 && imgHeight >= MAX_WIDTH) {//图片高度大于MAX_WIDTH时缩放为MAX_WIDTH高度
                imgHeight = MAX_WIDTH
                imgWidth = (imgHeight * scale).toInt()
            } else if (imgWidth >= MAX_WIDTH) {//图片宽度大于MAX_WIDTH时缩放为MAX_WIDTH宽度
                imgWidth = MAX_WIDTH
                imgHeight = (imgWidth / scale).toInt()
            }
            params.width = imgWidth
            params.height = imgHeight
        }
        imageView.layoutParams = params
    }


    /**
     * 根据图片地址，获取上传到平台的图片宽度
     *
     * @param imgUrl
     * @return
     */
    private fun parseImgWidth(imgUrl: String): Int {
        // Example: for a URL ending "&img_width=640&img_height=480", the width text is the part
        // between the two keys, "640".
        val imgWidthKey = "&img_width="
        val imgHeightKey = "&img_height="
        val start = imgUrl.indexOf(imgWidthKey)
        // The check is <= 0, so a key found at index 0 is treated like a missing one.
        if (start <= 0) {
            return 0
        }
        val end = imgUrl.indexOf(imgHeightKey)
        // The width text ends where the height key starts, so the height key must come after the
        // width key.
        if (end <= start) {
            return 0
        }
        val imgWidthStr = imgUrl.subSequence(start + imgWidthKey.length, end).toString()
        return Util.getInteger(imgWidthStr)
    }

    /**
     * 根据图片地址，获取上传到平台的图片高度
     *
     * @param imgUrl
     * @return
     */
    private fun parseImgHeight(imgUrl: String): Int {
        val imgHeightKey = "&img_height="
        val start = imgUrl.indexOf(imgHeightKey)
        if (start <= 0) {
            return 0
        }
        // The height text runs to the end of the string, so the height key is expected to be the
        // last parameter. In the example above it yields "480".
        val imgHeightStr = imgUrl.subSequence(start + imgHeightKey.length, imgUrl.length).toString()
        return Util.getInteger(imgHeightStr)
    }
}
