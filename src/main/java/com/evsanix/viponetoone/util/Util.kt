/*
 * Gathers helpers for screen metrics and dp conversion, soft keyboard control, URL and number
 * parsing, formatting of file sizes and times, regex checks, and device and network queries, all
 * in one singleton object. A few helpers keep state in this object. The installation ID is created
 * once as a random UUID, written to a file in the app's files directory, then cached in memory
 * behind a synchronized accessor. A last-click timestamp backs the double-click guard, and two
 * shared DecimalFormat instances back file size formatting. The number parsers return zero instead
 * of throwing. Several helpers get their context from AppController.getInstance() or
 * J_SDK.getContext() instead of taking one as a parameter.
 */
package com.evsanix.viponetoone.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RatingBar
import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipFileManager
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.UUID
import java.util.regex.Pattern

object Util { // 工具类

    /**
     * Name of the file that holds the installation ID; renaming it makes existing installs
     * generate a new ID on their next call.
     */
    private val installationFileName = "INSTALLATION"
    /**
     * Cache for installation(): null means not loaded yet, and an empty string means loading
     * failed, which is not retried for the rest of the process.
     */
    private var installationId: String? = null

    /**
     * Resolves through getDiskCacheDir, so this is the external videoCache folder when one is
     * used, otherwise the internal files directory itself rather than a subfolder.
     */
    fun getVideoCachePath(): String {
        return getDiskCacheDir("videoCache").absolutePath
    }

    /**
     * Returns total RAM in bytes from /proc/meminfo, or 0 if the file cannot be read.
     */
    fun getTotalMemorySize(): Long {
        var ret: Long = 0
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/meminfo"), 2048)
            // Only the first line is read; the MemTotal entry is expected there.
            var load: String = reader.readLine()
            var begin = load.indexOf("MemTotal:")
            load = load.substring(begin)
            reader.close()
            //截取组成内存的数字
            load = load.replace("\\D+".toRegex(), "")

            // Example: 'MemTotal: 3809020 kB' becomes '3809020' once non-digits are stripped. The
            // Long multiply gives 3900436480 bytes, which would overflow Int.
            ret = getInteger(load) * 1024L
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return ret
    }

    fun getAvailaleSize(): Long {
        var ret: Long = 0

        // The free space measured is on whatever filesystem holds VipFileManager's file store
        // path.
        val path = VipFileManager.instance.getFileStore().fileStorePath

        val stat = StatFs(path)
        // Both values are widened to Long before multiplying so that large volumes do not overflow
        // Int.
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        ret = availableBlocks * blockSize

        return ret
    }

    /**
     * 判断字符串是否为空
     */
    fun isBlankString(str: String?): Boolean {

        // Null, empty and the literal text 'null' all count as blank; whitespace-only text does
        // not.
        return str.isNullOrEmpty() || "" == str || "null" == str
    }

    /**
     * Unicode转utf-8
     */
    fun unicode2String(utfString: String?): String {
        if (utfString == null) {
            return ""
        }
        val sb = StringBuilder()
        var i = -1
        var pos = 0

        while (utfString.indexOf("\\u", pos).also({ i = it }) != -1) {
            sb.append(utfString.substring(pos, i))
            if (i + 5 < utfString.length
                    && utfString.substring(i + 2, i + 6).all { Character.digit(it, 16) >= 0 }) {
                pos = i + 6
                sb.append(
                        Integer.parseInt(
                                utfString.substring(i + 2, pos),
                                16
                        ).toChar()
                )
            } else if (i + 5 < utfString.length) {
                // 非十六进制的转义原样保留
                pos = i + 2
                sb.append("\\u")
            } else {
                // 末尾不足四位的转义原样保留
                break
            }
        }

        sb.append(utfString.substring(pos))

        return sb.toString()
    }

    /**
     * 方法名称: getScreenWidth
     *
     * 方法描述: 获取屏幕宽度
     */
    fun getScreenWidth(activity: Activity): Int {
        val dm = DisplayMetrics()
        // getMetrics reports the area usable by the app, which can be smaller than the physical
        // panel; hasVirtualNavigationBar compares it with getRealMetrics.
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * 方法名称: getScreenHeight
     *
     * 方法描述: 获取屏幕高度
     */
    fun getScreenHeight(activity: Activity): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * 根据手机的分辨率将dp(像素)转成为px(像素)
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 强制关闭软键盘
     */
    fun hideSoftInput(activity: Activity) {
        // Falls back to a fresh View so a token can still be passed when nothing has focus.
        val v = activity.currentFocus ?: View(activity)
        val inputMethodManager = activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
                v.windowToken,
                0
        )
        // Setting the mode keeps the keyboard hidden when the window gets focus again, not just
        // dismissed now.
        activity.window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * 显示软键盘
     */
    fun showSoftInput(view: View) {
        // The view must be focusable in touch mode for requestFocus to work on touch devices, and
        // the input method only shows for the focused view.
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        view.requestFocus()
        val inputMethodManager = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    /**
     * 强制关闭软键盘
     */
    fun hideSoftInput(view: View) {
        // Clearing both flags stops the view from taking focus back. A later showSoftInput(view)
        // turns them on again.
        view.isFocusable = false
        view.isFocusableInTouchMode = false

        view.clearFocus()
        val inputMethodManager = AppController.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                0
        )
    }

    fun urlDeCode(from: String): String {
        try {
            // Blank input, including the text 'null', and any decoding error such as a malformed
            // percent sequence all give an empty string.
            return if (!isBlankString(from)) {
                URLDecoder.decode(from, "UTF-8")
            } else ""
        } catch (e: Exception) {
            J_Log.e(e)
            return ""
        }

    }

    fun getVersionName(context: Context): String {
        var packageInfo: PackageInfo? = null
        var version = ""
        try {
            packageInfo = context.packageManager
                    .getPackageInfo(
                            context.packageName,
                            0
                    )
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
            J_Log.e(e)
        }

        // An empty string is returned when this package's own info cannot be found.
        if (packageInfo != null) {
            version = packageInfo.versionName
        }
        return version
    }

    fun urlCode(from: String): String {
        try {
            return if (!isBlankString(from)) {
                // Uses form-style encoding, so spaces become '+' rather than %20.
                URLEncoder.encode(from, "UTF-8")
            } else ""
        } catch (e: UnsupportedEncodingException) {
            J_Log.e(e)
        }

        return ""
    }

    /**
     * The first call loads the ID or creates it; later calls return the cached value without
     * touching disk. Any exception caches an empty string.
     */
    @Synchronized
    fun installation(context: Context): String? {
        if (installationId == null) {
            val installation = File(context.filesDir, installationFileName)
            try {
                // Writing only when the file is missing keeps the ID stable across launches; it
                // changes only when app data is cleared.
                if (!installation.exists()) {
                    writeInstallationFile(installation)
                }
                installationId = readInstallationFile(installation)
            } catch (e: Exception) {
                installationId = ""
            }

        }
        return installationId
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val file = RandomAccessFile(installation, "r")
        // The buffer is sized to the whole file. String(bytes) decodes as UTF-8, the same default
        // toByteArray() used when writing.
        val bytes = ByteArray(file.length().toInt())
        file.readFully(bytes)
        file.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        // A random version-4 UUID in its 36-character text form.
        val id = UUID.randomUUID().toString()
        out.write(
                id.toByteArray()
        )
        out.close()
    }

    fun getInteger(largeNum: String): Int {
        var ret = 0
        try {
            if (!isBlankString(largeNum)) {
                // Blank, non-numeric or out-of-range text all give 0, so the caller cannot tell
                // them apart from a real zero.
                ret = Integer.parseInt(largeNum)
            }
        } catch (e: Exception) {
            J_Log.e(e)
        }

        return ret
    }

    fun getLong(largeNum: String): Long {
        var ret: Long = 0
        try {
            if (!isBlankString(largeNum)) {
                // Same fallback as getInteger: blank or unparsable text returns 0.
                ret = java.lang.Long.parseLong(largeNum)
            }
        } catch (e: Exception) {
            J_Log.e(e)
        }

        return ret
    }

    fun getDouble(strNum: String): Double? {
        // Stays 0.0 for blank or unparsable input; every assignment is non-null, so the nullable
        // return type never yields null here.
        var ret: Double? = 0.0
        try {
            if (!isBlankString(strNum)) {
                ret = java.lang.Double.parseDouble(strNum)
            }
        } catch (e: Exception) {
            J_Log.e(e)
        }

        return ret
    }

    fun videoGetTime(time: Int): String {
        var secondCount = time
        // Example: 3725 seconds gives 1 hour; the remaining 125 gives 2 minutes and 5 seconds for
        // video_time_format. Hours are not capped.
        val hours = secondCount / 3600
        secondCount %= 3600
        val minutes = secondCount / 60
        secondCount %= 60
        return AppController.getInstance().getString(
                R.string.video_time_format,
                hours,
                minutes,
                secondCount
        )
    }

    fun getDiskCacheDir(dirName: String): File {
        // 文件存放目录，如果存在SD卡（需要记得添加SD卡权限）则存放到SD卡的项目目录下，如果不存在则存放到项目包路径下
        var ret = ""

        val context = J_SDK.getContext()

        try {
            // External storage is used when it is mounted or built in. If getExternalFilesDir
            // returns null, the !! throws and the catch falls back to the internal files
            // directory, without a dirName subfolder.
            ret = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                context.getExternalFilesDir(dirName)!!
                        .path
            } else {
                context.filesDir.path
            }
        } catch (e: Exception) {
            J_Log.e(e)
            ret = context.filesDir.path
        }

        return File(ret)
    }

    /**
     * 判断程序是否在后台
     */
    fun isBackground(context: Context): Boolean {
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager
                .runningAppProcesses
        // Only the entry named after the package decides. Any importance other than
        // IMPORTANCE_BACKGROUND counts as foreground, and a missing entry also returns false.
        for (appProcess in appProcesses) {
            if (appProcess.processName == context.packageName) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Time of the last click that isFastDoubleClick accepted; every caller shares it.
     */
    private var lastClickTime: Long = 0
    /**
     * '#0' rounds to a whole number, and '#0.#' keeps at most one decimal place.
     */
    private val integerFormat = DecimalFormat("#0")
    private val decimalFormat = DecimalFormat("#0.#")

    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - this.lastClickTime
        // A gap of 1 to 1599 ms counts as a fast click and leaves the timestamp alone, so quick
        // taps stay blocked until 1600 ms after the accepted one. A zero or negative gap is
        // accepted and resets it.
        if (1L > timeD || 1599 < timeD) {
            this.lastClickTime = time
            return false
        }
        return true
    }

    /**
     * 根据文件大小格式化文件大小(用kb,m,k表示)

     * @param size      文件大小（b）
     * *
     * @param isInteger 是否只保留整数部分
     */
    fun formatFileSize(
            size: Long,
            isInteger: Boolean
    ): String {
        val df: DecimalFormat

        if (isInteger) {
            df = integerFormat
        } else {
            df = decimalFormat
        }

        // Units step by 1024: 1536 bytes gives '1.5K' with the decimal format, or '2K' with the
        // integer format, which rounds half to even.
        if (0L <= size && 1023 >= size) {
            return df.format(size.toDouble()) + "B"
        } else if (size < 1048576) {
            return df.format(size.toDouble() / 1024) + "K"
        } else if (size < 1073741824) {
            return df.format(size.toDouble() / 1048576) + "M"
        } else {
            return df.format(size.toDouble() / 1073741824) + "G"
        }
    }

    /**
     * 将光标移到文本末尾
     */
    fun setCursorLocateEnd(text: CharSequence) {
        // Only a Spannable can hold a selection, so other text is left unchanged. Putting both
        // ends at the length places the cursor after the last character.
        if (text is Spannable) {
            Selection.setSelection(
                    text,
                    text.length
            )
        }
    }

    fun getClickablePhoneSpan(activity: Activity, string: String): SpannableString {
        val result = SpannableString(string)
        // Matches either 1 followed by ten more digits, or 7 to 8 digits with an optional 3-4
        // digit prefix and hyphen.
        val regex = "(1[0-9]{1}[0-9]{9})|((\\d{3,4}-)?\\d{7,8})"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(string)
        // Each match gets its own span. The first alternative is tried first, so an 11-digit
        // number starting with 1 is matched whole.
        while (matcher.find()) {
            val phone = matcher.group()
            // Shown in link color without an underline. A click only opens the dialer with the
            // matched number filled in; it does not place a call.
            result.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ds.linkColor
                }

                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    fun addressConversion(address: String): String {
        val sb = StringBuilder()
        var i = 0
        for (c in address.toCharArray()) {
            i++
            sb.append(c)
            // Breaks the line after every 12th character except at the end: 25 characters become
            // 12, a break, 12, a break, then 1.
            if (i != address.toCharArray().size && i % 12 == 0) {
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    fun formatString(sb: StringBuilder): String {
        var s = sb.toString()
        // Removes one trailing three-character ' . ' separator; only a single one is removed.
        if (s.endsWith(" . ")) {
            s = s.substring(0, s.length - 3)
        }
        return s
    }

    fun getBitmapSize(bitmap: Bitmap): Long {
        // Bytes the pixel data takes in memory, not an encoded file size.
        return bitmap.byteCount.toLong()
    }

    fun isEmail(email: String?): Boolean {
        if (email == null || "" == email) {
            return false
        }
        // The whole string must match: word characters, an @, then a domain that ends with a dot
        // and word characters.
        val str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*" // 验证邮箱的正则表达式
        val p = Pattern.compile(str)
        val m = p.matcher(email)
        return m.matches()
    }

    fun isPhoneNumber(phone: String): Boolean {
        if (isBlankString(phone)) {
            return false
        }

        // Eleven digits starting with 13, 14, 15, 17 or 18. matches() needs the whole string, so
        // spaces or a leading + fail.
        val regex = "^(13|14|15|18|17)[0-9]{9}"
        val p = Pattern.compile(regex)
        val m = p.matcher(phone)
        return m.matches()
    }

    fun setRatingBarHeight(drawableId: Int, rtBar: RatingBar) {
        try {
            val instance = AppController.getInstance()
            // The drawable is decoded only to learn its pixel height. The cast needs a
            // LinearLayout parent, and any failure, including a null bitmap, is logged and leaves
            // the bar unchanged.
            val ratingBitmap = BitmapFactory.decodeResource(instance.resources, drawableId)
            val height = ratingBitmap.height
            if (height != 0) {
                val params = rtBar.layoutParams as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = height
                rtBar.layoutParams = params
            }
        } catch (e: Exception) {
            J_Log.e(e)
        }

    }

    fun getRealImgUrl(imgUrl: String): String {
        var ret = imgUrl
        if (ret.startsWith("//")) {
            ret = "https:" + ret
        } else if (ret.startsWith("http://")) {
            ret = ret.replace("http://", "https://")
        }

        return ret
    }

    fun getStatusHeight(context: Context): Int {
        var statusHeight = -1
        try {
            // Reads the status_bar_height resource ID by reflection on the platform's internal
            // R.dimen class, then turns it into pixels; any failure leaves -1.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val obj = clazz.newInstance()
            val height = java.lang.Integer.parseInt(
                    clazz.getField("status_bar_height")
                            .get(obj).toString()
            )
            statusHeight = context.resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusHeight
    }

    fun getImageItemWidth(activity: Activity): Int {
        var screenWidth = activity.resources.displayMetrics.widthPixels
        val densityDpi = activity.resources.displayMetrics.densityDpi

        var imageEdgeSize = 2
        // The column count is the screen width in whole inches, at least three. Example: 1080 px
        // at 480 dpi gives 2, so 3 columns. Two 2 dp gaps at density 3 take 12 px, so each item is
        // (1080-12)/3 = 356 px.
        if (screenWidth / densityDpi < 3) {
            imageEdgeSize = 3
        } else {
            imageEdgeSize = screenWidth / densityDpi
        }
        val margin = 2

        val imageWidth = (screenWidth - (margin * activity.resources
                .displayMetrics.density).toInt() * (imageEdgeSize - 1)) / imageEdgeSize

        return imageWidth
    }

    fun hasVirtualNavigationBar(context: Context): Boolean {
        var hasSoftwareKeys: Boolean

        val dm: DisplayMetrics
        val display: Display

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            display = windowManager.defaultDisplay

            dm = DisplayMetrics()
            display.getRealMetrics(dm)
            val realHeight = dm.heightPixels
            val realWidth = dm.widthPixels

            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels

            // From API 17, on-screen keys are inferred when the real display size is larger than
            // the usable size in either dimension. Below API 14 the result is always true. In
            // between, they are inferred when the device has neither a hardware menu key nor a
            // back key.
            hasSoftwareKeys = realWidth - displayWidth > 0 || realHeight - displayHeight > 0
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hasSoftwareKeys = true
        } else {
            hasSoftwareKeys = !ViewConfiguration.get(context).hasPermanentMenuKey()
                    && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        }
        return hasSoftwareKeys
    }

    fun getNavigationBarHeight(context: Context): Int {
        var ret = 0

        // Looks up the platform dimen by name and returns 0 if it is not defined. The height is
        // returned even when hasVirtualNavigationBar would report false.
        val resourceId = context.resources.getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
        )
        if (resourceId > 0) {
            ret = context.resources.getDimensionPixelSize(resourceId)
        }

        return ret
    }

    /**
     * 判断存储卡是否可以用
     */
    fun existSDCard(): Boolean {
        // Only read-write mounted storage counts; read-only mounts return false. getDiskCacheDir
        // uses a looser check.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return true
        } else {
            return false
        }
    }

    fun getScreenPix(activity: Activity): DisplayMetrics {
        val dm = DisplayMetrics()
        // The same measurement as getScreenWidth and getScreenHeight, returned whole so density
        // fields are also available.
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm
    }


    fun dp2px(context: Context, dpVal: Float): Int {
        // Truncates instead of rounding, so it can be one pixel below dip2px: 10 dp at density
        // 2.75 gives 27 here but 28 there.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.resources.displayMetrics
        ).toInt()
    }

    fun getImageWidthHeight(path: String): ArrayList<Int> {
        val options = BitmapFactory.Options()
        // Bounds-only decoding reads the image size without allocating pixels. If the file cannot
        // be decoded, both values are -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return arrayListOf(options.outWidth, options.outHeight)
    }

    // 当前手机是否开了 wifi
    fun isWifiEnabled(): Boolean {
        val wifiManager = AppController.getInstance().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi must be switched on and the Wi-Fi network connected; switched on but unconnected
        // gives false.
        if (wifiManager.wifiState ==
                WifiManager.WIFI_STATE_ENABLED) {
            val connMgr = AppController.getInstance()
                    .applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return networkInfo.isConnected
        } else {
            return false
        }
    }

    // 获取连接的wifi名称
    fun getWifiName(): String {
        val wifiManager = AppController.getInstance().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // The SSID as WifiManager reports it, usually wrapped in double quotes when it decodes as
        // UTF-8.
        return wifiInfo.ssid
    }
}
