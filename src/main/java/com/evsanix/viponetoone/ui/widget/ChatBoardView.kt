/*
 * Chat input panel combining a text box, album and camera buttons and an emotion keyboard, and
 * handing picked images back through ChatBoardListener. Construction reads the XML limits first
 * and then inflates the layout and applies them, so maxLines and maxTextLength can be set only
 * through attributes. The host must call setContentView before interceptBackPress, because the
 * keyboard is lateinit. It must also forward its onActivityResult to onPickImageResult for picked
 * images to reach the listener. setupViews casts context to Activity, so the view must be inflated
 * inside an Activity.
 */
package com.evsanix.viponetoone.ui.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.image.ImageItem
import com.evsanix.viponetoone.managers.ImagePickerManager
import com.evsanix.viponetoone.managers.loader.GlideImageLoader
import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity
import com.evsanix.viponetoone.util.EmotionKeyboard
import com.evsanix.viponetoone.util.PermissionUtil

import kotlinx.android.synthetic.main.widget_chat_board.view.*

import unnamed.BoardClickListener
import unnamed.ChatBoardCameraPermissionCallback
import unnamed.ChatBoardClick
import unnamed.EditorSendListener
import unnamed.ShowBoardCallback

class ChatBoardView : FrameLayout {

    /** 图片选中的请求码 */
    val imageRequestCode = 100
    /** 聊天面板监听 */
    var mChatBoardListener: ChatBoardListener? = null
    /**
     * Applied to the text box only once, in setupViews.
     */
    private var maxLines = 5
    private var maxTextLength = 100
    /** 表情键盘 */
    private lateinit var keyboard: EmotionKeyboard
    /**
     * Public and changeable after construction; openImagePicker re-applies it to the picker on
     * each call.
     */
    var maxImgCount = 9

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        setupViews()
    }

    /**
     * 读取属性
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (null != attrs) {
            // The defaults 9, 5 and 100 match the field initialisers, so a missing attribute keeps
            // the current value. The TypedArray must be recycled after reading.
            val array = context.obtainStyledAttributes(attrs, R.styleable.ChatBoardView)
            maxImgCount = array.getInteger(R.styleable.ChatBoardView_maxUploadImgCount, 9)
            maxLines = array.getInteger(R.styleable.ChatBoardView_maxLines, 5)
            maxTextLength = array.getInteger(R.styleable.ChatBoardView_maxTextLength, 100)
            array.recycle()
        }
    }

    /**
     * 初始化界面
     */
    private fun setupViews() {
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Passing this as the root attaches the layout, after which the synthetic references such
        // as etChatMainAddText resolve.
        LayoutInflater.from(context).inflate(R.layout.widget_chat_board, this)
        ivChatMainAlbum.setOnClickListener(ChatBoardClick(this))
        ivChatMainCamera.setOnClickListener(BoardClickListener(this))
        // Turning off horizontal scrolling lets text wrap, so the box can grow to maxLines lines.
        etChatMainAddText.setHorizontallyScrolling(false)
        etChatMainAddText.setMaxLines(maxLines)
        // Example: pasting 120 characters with the default limit of 100 keeps only the first 100.
        etChatMainAddText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength)))
        etChatMainAddText.setOnEditorActionListener(EditorSendListener(this))
    }

    /**
     * 设置键盘绑定内容
     */
    internal fun setContentView(view: View) {
        // Assigning the lateinit keyboard here is what makes interceptBackPress usable. The given
        // view is the content the keyboard binds to, together with the text box, the picture
        // button and the bottom layout.
        keyboard = EmotionKeyboard.with(context as Activity)
            .bindToContent(view)
            .bindToEditText(etChatMainAddText)
            .bindToEmotionButton(ivChatMainAddPicture)
            .bindEmotionView(rlChatMainBottomLayout)
            .build()
        keyboard.setCallBack(ShowBoardCallback(this))
    }

    /**
     * 初始化图片选择器
     */
    internal fun initImagePicker() {
        // openImagePicker also sets selectLimit, so only the image loader and the camera button
        // depend on this call.
        val imagePicker = ImagePickerManager.getInstance()
        imagePicker.imageLoader = GlideImageLoader()   //设置图片加载器
        imagePicker.showCamera = true                      //显示拍照按钮
        imagePicker.selectLimit = maxImgCount
    }

    fun requestCameraPermission() {
        PermissionUtil.requestSinglePermission(
            context as Activity,
            Manifest.permission.CAMERA, ChatBoardCameraPermissionCallback(this)
        )
    }

    /**
     * 请求打开相册
     */
    fun openImagePicker() {
        // Re-applied on each call, so a maxImgCount changed after initImagePicker still takes
        // effect.
        ImagePickerManager.getInstance().selectLimit = maxImgCount
        val intent = Intent(context, ImageGridActivity::class.java)
        (context as Activity).startActivityForResult(intent, imageRequestCode)
        // The bottom panel is hidden once the picker activity is launched.
        rlChatMainBottomLayout.visibility = View.GONE
    }

    /**
     * 图片选择返回结果
     */
    internal fun onPickImageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var isOrigin = false
        var images: ArrayList<ImageItem>? = null
        // Images are taken only when the result code is RESULT_CODE_ITEMS, data is present and the
        // request code is 100 from openImagePicker. Any other result leaves images null, and
        // nothing is sent.
        if (ImageGridActivity.RESULT_CODE_ITEMS == resultCode && data != null) {
            if (requestCode == imageRequestCode) {
                images = data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                // Falls back to false when the extra is absent.
                isOrigin = data.getBooleanExtra(ImageGridActivity.EXTRA_IS_ORIGIN, false)
            }
        }
        if (null != images && null != mChatBoardListener) {
            mChatBoardListener?.sendImageMessage(images, isOrigin)
        }
    }

    /**
     * 用于拦截返回键事件
     */
    fun interceptBackPress(): Boolean {
        // Throws UninitializedPropertyAccessException if setContentView has not been called yet.
        return keyboard.interceptBackPress()
    }

    internal fun setChatBoardListener(listener: ChatBoardListener) {
        mChatBoardListener = listener
    }

    /**
     * 事件监听
     */
    interface ChatBoardListener {
        fun sendTextMessage(text: String)
        /**
         * Called from onPickImageResult with the picked list and the original-size flag.
         */
        fun sendImageMessage(images: ArrayList<ImageItem>, isOrigin: Boolean)
        fun onShowBoard()
    }
}
