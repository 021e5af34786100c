package com.evsanix.viponetoone.managers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.evsanix.viponetoone.bean.image.ImageItem
import com.evsanix.viponetoone.managers.loader.ImageLoader
import com.evsanix.viponetoone.util.ProviderUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 图片选择器的配置与已选图片
 */
class ImagePickerManager private constructor() {

    companion object {
        private val sInstance: ImagePickerManager by lazy { ImagePickerManager() }

        fun getInstance(): ImagePickerManager = sInstance
    }

    /** Told whenever an image is checked or unchecked. */
    interface OnImageSelectedListener {
        fun onImageSelected(position: Int, item: ImageItem, isAdd: Boolean)
    }

    var imageLoader: ImageLoader? = null
    var showCamera = true
    var selectLimit = 9

    /** The images checked so far, in the order they were checked. */
    val selectedImages = ArrayList<ImageItem>()

    /** The images the preview pages through; set by the grid before it opens the preview. */
    var previewImages = ArrayList<ImageItem>()

    /** Where the last photo taken with takePicture goes. */
    var takeImageFile: File? = null

    private val listeners = ArrayList<OnImageSelectedListener>()

    fun addOnImageSelectedListener(l: OnImageSelectedListener) {
        listeners.add(l)
    }

    fun removeOnImageSelectedListener(l: OnImageSelectedListener) {
        listeners.remove(l)
    }

    fun isSelect(item: ImageItem): Boolean = selectedImages.contains(item)

    fun addSelectedImageItem(position: Int, item: ImageItem, isAdd: Boolean) {
        if (isAdd) {
            if (!selectedImages.contains(item)) selectedImages.add(item)
        } else {
            selectedImages.remove(item)
        }
        for (l in ArrayList(listeners)) l.onImageSelected(position, item, isAdd)
    }

    fun clearSelectedImages() {
        selectedImages.clear()
    }

    /**
     * Opens the camera; the photo is written to takeImageFile and the result comes back to the
     * activity under requestCode.
     */
    fun takePicture(activity: Activity, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (dir == null) dir = File(activity.filesDir, "Pictures")
        dir.mkdirs()
        val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date()) + ".jpg"
        val file = File(dir, name)
        takeImageFile = file
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(), file)
        } else {
            Uri.fromFile(file)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        activity.startActivityForResult(intent, requestCode)
    }
}
