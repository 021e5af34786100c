/*
 * Drives a registration screen where the account fields are typed and eight profile rows (sex,
 * birthday, height, address, education, marriage, salary, asset) are filled from one shared
 * PickerPopWindow. Each row-opening method, sex() through asset(), stores a code from 1 to 8 in
 * `index`, shows the matching wheel columns, fills in the current or a default value and sets that
 * row's flag. Wheel changes come back through afterWheelChange, which uses `index` to decide which
 * row text to rewrite. The submit button is enabled only while all fourteen flags are true.
 * register() then reads the row texts back, so their formats (the "cm" suffix and the "-"
 * separators) must match what the picker code writes.
 */
package com.evsanix.viponetoone.ui.activity.register

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.request.AppRegisterRequest
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.adpater.DataAdapter
import com.evsanix.viponetoone.ui.adpater.DayAdapter
import com.evsanix.viponetoone.ui.adpater.HeightAdapter
import com.evsanix.viponetoone.ui.adpater.MonthsAdapter
import com.evsanix.viponetoone.ui.adpater.YearAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.ui.view.PickerPopWindow
import com.evsanix.viponetoone.ui.view.wheel.OnWheelChangedListener
import com.evsanix.viponetoone.ui.view.wheel.OnWheelScrollListener
import com.evsanix.viponetoone.ui.view.wheel.WheelView
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.ProfileUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLocationUtil
import com.evsanix.viponetoone.util.encryption.AES

import java.util.Calendar
import java.util.HashMap

import unnamed.RegisterPostRunnable
import unnamed.RegisterDoneListener
import unnamed.RegisterToLoginListener
import unnamed.RegisterSexClickListener
import unnamed.RegisterRealNameFocusListener
import unnamed.RegisterAgreementCheckListener
import unnamed.RegisterPasswordToggleListener
import unnamed.RegisterPhoneCheckListener
import unnamed.RegisterEditFocusListener
import unnamed.RegisterSpaceClickListener
import unnamed.RegisterEditFocusAltListener
import unnamed.RegisterSubmitClickListener
import unnamed.RegisterBirthdayClickListener
import unnamed.RegisterHeightClickListener
import unnamed.RegisterAddressClickListener
import unnamed.RegisterEducationClickListener
import unnamed.RegisterMarriageClickListener
import unnamed.RegisterSalaryClickListener
import unnamed.RegisterAssetClickListener
import unnamed.RegisterPickerButtonListener
import unnamed.RegisterMessageHandler
import unnamed.RegisterWheelChangeListener
import unnamed.RegisterScrollRunnable
import unnamed.RegisterLoginClickListener

/**
 * A registration screen built on CommonTitleActivity: the base class supplies the title bar views,
 * the content view hook and the initViews hook.
 */
class RegistersActivity : CommonTitleActivity() {

    /**
     * Height labels without the "cm" suffix. This is lateinit, so reading it before loadArrays()
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var heightArrays: Array<String>
    /**
     * These five arrays stay null until loadArrays() runs. The many `!!` reads below depend on
     * initViews() having run first.
     */
    private var educationArrays: Array<String>? = null
    private var salaryArrays: Array<String>? = null
    private var marriageArrays: Array<String>? = null
    private var sexArrays: Array<String>? = null
    private var assetArrays: Array<String>? = null

    /**
     * One wheel adapter per single-column row. Each is built in loadArrays() over the matching
     * array and handed to the shared wheel by showWheelPicker().
     */
    private var heightAdapter: HeightAdapter? = null
    private var educationAdapter: DataAdapter? = null
    private var salaryAdapter: DataAdapter? = null
    private var marriageAdapter: DataAdapter? = null
    private var sexAdapter: DataAdapter? = null
    private var assetAdapter: DataAdapter? = null

    /**
     * Completion flags for the submit button, combined in updateCommitButton(). The eight picker
     * flags are set when their picker is opened, not when a value is confirmed. chaxbox is set to
     * true in initViews() before the first check.
     */
    internal var phoneFlag = false
    internal var codeFlag = false
    internal var passFlag = false
    internal var nicknameFlag = false
    internal var nameFlag = false
    var saxFlag = false
    var birthdayFlag = false
    var hightFlag = false
    var addressFlag = false
    var eduFlag = false
    var marriageFlag = false
    var sarlayFlag = false
    var assetFlag = false
    var chaxbox = false
    /**
     * The single popup that hosts every wheel. It is created in initPickerWindow() and dismissed
     * and nulled in onDestroy().
     */
    var pickerPopWindow: PickerPopWindow? = null
    /**
     * City names for the province shown in the address picker. Both afterWheelChange and
     * setupAddressPicker load it by reflection, and it keeps its previous value if a lookup
     * throws.
     */
    private var subLoc: Array<String>? = null
    /**
     * Countdown counter that updateCountdown() decrements once per non-zero message. It starts at
     * 0 here.
     */
    internal var time = 0
    /**
     * Selects which row the shared picker is editing: 1 sex, 2 birthday, 3 height, 4 address, 5
     * education, 6 marriage, 7 salary, 8 asset. afterWheelChange, syncWheelSelection,
     * showCurrentPicker and scrollToCurrentRow all branch on it.
     */
    var index = 1
    /**
     * The current province and city chosen in the address picker. They are joined with the x_x
     * string into the address row text.
     */
    private var provinceName = ""
    private var cityName = ""

    /**
     * Sets up the title bar: a back image with RegisterDoneListener on the left, a login text
     * button with RegisterToLoginListener on the right, and the register title in the centre.
     */
    override fun handleTitleViews() {
        titleLeftImgButton.setImageResource(R.drawable.goback)
        titleLeftImgButton.setOnClickListener(RegisterDoneListener(this))
        titleLeftImgButton.setVisibility(View.VISIBLE)
        titleRightButton.setText(R.string.login_text_login)
        titleRightButton.setTextColor(ContextCompat.getColor(mContext, R.color.register_login))
        titleRightButton.setOnClickListener(RegisterToLoginListener(this))
        titleRightButton.setVisibility(View.VISIBLE)
        titleCenter.setText(R.string.splash_register)
    }

    override fun setContentView(): View = View.inflate(mContext, R.layout.activity_register, null)

    /**
     * The order matters here. chaxbox is set before the first updateCommitButton(). The arrays and
     * adapters must be loaded, and the popup created, before any picker method can run without a
     * `!!` failure.
     */
    override fun initViews() {
        chaxbox = true
        updateCommitButton()
        initClickListener()
        setupProtocolText()
        loadArrays()
        initPickerWindow()
    }

    /**
     * These property initializers run when the activity is constructed, before initViews(). The
     * listeners therefore exist by the time initPickerWindow() passes them into the popup.
     */
    private var wheelChangedListener: OnWheelChangedListener = RegisterWheelChangeListener(this)

    private val pickerClickListener: View.OnClickListener = RegisterPickerButtonListener(this)

    private var onWheelScrollListener: OnWheelScrollListener? = RegistersWheelScrollListener()

    /**
     * Drives the get-code countdown. updateCountdown() posts delayed messages to it, and
     * onDestroy() removes all pending ones.
     */
    internal val mHandler = Handler(RegisterMessageHandler(this))

    /**
     * Called when a wheel value changes. It writes the newly selected entry into the row chosen by
     * `index`. Positions outside an array's range are ignored, except for the birthday and address
     * cases, which re-read the wheels themselves.
     */
    internal fun afterWheelChange(wheel: WheelView, newValue: Int) {
        when (index) {
            1 -> if (newValue >= 0 && newValue < sexArrays?.size!!) {
                findViewById<TextView>(R.id.tvRegisterSex)?.text = sexArrays!![newValue]
            }
            // For birthday, any year, month or day change rebuilds the day wheel. Because the day
            // count depends on year and month, updateDayWheel also rewrites the birthday row text
            // from all three wheels.
            2 -> when (wheel.id) {
                R.id.year, R.id.month, R.id.day ->
                    updateDayWheel(pickerPopWindow?.year!!, pickerPopWindow?.month!!, pickerPopWindow?.day!!)
            }
            // The height row text gets the "cm" suffix through the x_cm string. register() and
            // syncWheelSelection strip "cm" again before using it.
            3 -> if (newValue >= 0 && newValue < heightArrays.size) {
                findViewById<TextView>(R.id.tvRegisterHeight)?.text = getString(R.string.x_cm, heightArrays[newValue])
            }
            4 -> {
                // When the province changes, its city list is loaded from the R.array field whose
                // name ends in the province position. The modulo keeps the suffix inside
                // 0..provinces.size-1. The city wheel then resets to its first item, so the
                // displayed city is always the first city of the new province.
                if (wheel.id == R.id.province) {
                    if (newValue >= 0 && newValue < pickerPopWindow?.provinces?.size!!) {
                        provinceName = pickerPopWindow!!.provinces[newValue]
                    }
                    try {
                        // sub-city names are looked up by resource field name
                        subLoc = resources.getStringArray(R.array::class.java
                                .getField("work_location_name_array_" + newValue % pickerPopWindow?.provinces?.size!!)
                                .getInt(null))
                        pickerPopWindow?.subCity?.viewAdapter = DataAdapter(mContext, subLoc)
                        pickerPopWindow?.subCity?.currentItem = 0
                        cityName = subLoc!![0]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (wheel.id == R.id.sub_city && newValue >= 0) {
                    if (newValue < subLoc?.size!!) {
                        cityName = subLoc!![newValue]
                    }
                }
                // Runs for both province and city changes, so the address row always shows the
                // latest province and city pair in x_x format.
                findViewById<TextView>(R.id.tvRegisterAddress)?.text = getString(R.string.x_x, provinceName, cityName)
            }
            5 -> if (newValue >= 0 && newValue < educationArrays?.size!!) {
                findViewById<TextView>(R.id.tvRegisterEducation)?.text = educationArrays!![newValue]
            }
            6 -> if (newValue >= 0 && newValue < marriageArrays?.size!!) {
                findViewById<TextView>(R.id.tvRegisterMarriage)?.text = marriageArrays!![newValue]
            }
            7 -> if (newValue >= 0 && newValue < salaryArrays?.size!!) {
                findViewById<TextView>(R.id.tvRegisterSalary)?.text = salaryArrays!![newValue]
            }
            8 -> if (newValue >= 0 && newValue < assetArrays?.size!!) {
                findViewById<TextView>(R.id.tvRegisterAsset)?.text = assetArrays!![newValue]
            }
        }
    }

    /**
     * Closes the picker and hides the tap-to-dismiss overlay. hidePicker() then schedules the
     * scroll runnable and clears the row highlight.
     */
    fun space() {
        pickerPopWindow?.dismiss()
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.GONE
        hidePicker()
    }

    /**
     * The same pattern repeats in every row-opening method. Show the overlay, set `index`,
     * schedule scrollToTop(), show the matching wheel, and pull focus out of the edit fields.
     * isFocusable is set back to true so those fields can take focus again later. Finally, mark
     * the row flag and recheck the submit button. Only this method also clears the nickname field.
     */
    fun sex(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 1
        scrollToTop()
        // showWheelPicker calls showPickerColumns(1) again itself, so this call repeats that
        // layout step.
        showPickerColumns(1)
        showWheelPicker(sexAdapter, view, sexArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterNickname)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterNickname)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        saxFlag = true
        updateCommitButton()
    }

    /**
     * Opens the three-column date picker. setupBirthdayPicker writes a date into the row at once,
     * so birthdayFlag is only set once the row has a value.
     */
    fun birthday() {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 2
        scrollToTop()
        showPickerColumns(2)
        setupBirthdayPicker()
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        birthdayFlag = true
        updateCommitButton()
    }

    /**
     * Height uses the single-column wheel without calling showPickerColumns here, because
     * showWheelPicker switches to that layout itself.
     */
    fun height(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 3
        scrollToTop()
        showWheelPicker(heightAdapter, view, heightArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        hightFlag = true
        updateCommitButton()
    }

    /**
     * Opens the province and city columns. setupAddressPicker fills the address row immediately,
     * either with defaults or with the cities of the current province.
     */
    fun addressArea() {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 4
        scrollToTop()
        showPickerColumns(3)
        setupAddressPicker()
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        addressFlag = true
        updateCommitButton()
    }

    fun education(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 5
        scrollToTop()
        showPickerColumns(1)
        showWheelPicker(educationAdapter, view, educationArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        eduFlag = true
        updateCommitButton()
    }

    fun historyMarriage(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 6
        scrollToTop()
        showPickerColumns(1)
        showWheelPicker(marriageAdapter, view, marriageArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        marriageFlag = true
        updateCommitButton()
    }

    fun salary(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 7
        scrollToTop()
        showPickerColumns(1)
        showWheelPicker(salaryAdapter, view, salaryArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        sarlayFlag = true
        updateCommitButton()
    }

    fun asset(view: View) {
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.VISIBLE
        index = 8
        scrollToTop()
        showPickerColumns(1)
        showWheelPicker(assetAdapter, view, assetArrays)
        findViewById<EditText>(R.id.etRegisterCode)?.clearFocus()
        findViewById<EditText>(R.id.etRegisterCode)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.isFocusable = true
        findViewById<EditText>(R.id.tvRegisterRealName)?.clearFocus()
        findViewById<EditText>(R.id.tvRegisterRealName)?.isFocusable = true
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.clearFocus()
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.isFocusable = true
        assetFlag = true
        updateCommitButton()
    }

    /**
     * Builds the request entirely from the on-screen texts. If the birthday or address row lacks
     * the expected "-" separators, the split below has too few parts and indexing it throws
     * IndexOutOfBoundsException.
     */
    fun register() {
        val sValidCode = findViewById<EditText>(R.id.etRegisterCode)?.text.toString()
        // Phone and password are AES-encrypted before sending. The encrypted phone is also what
        // RegisterCallback receives.
        val phone = AES.encrypt(findViewById<ClearEditText>(R.id.etRegisterAccount)?.text.toString())
        val password = AES.encrypt(findViewById<ClearEditText>(R.id.etRegisterPassword)?.text.toString())
        val sNickName = findViewById<EditText>(R.id.tvRegisterNickname)?.text.toString()
        // The height row reads like "<value>cm", so removing "cm" leaves the raw array entry.
        val sHeight = findViewById<TextView>(R.id.tvRegisterHeight)?.text.toString().replace("cm", "")
        val marriage = ProfileUtil.getKeyMARRIAGE(findViewById<TextView>(R.id.tvRegisterMarriage)?.text.toString())
        val sBirthday = findViewById<TextView>(R.id.tvRegisterBirthday)?.text.toString().split("-")
        val sByear = sBirthday[0]
        val sBmonth = sBirthday[1]
        val sBday = sBirthday[2]
        val degree = ProfileUtil.getKeyEDUCATION(findViewById<TextView>(R.id.tvRegisterEducation)?.text.toString())
        val income = ProfileUtil.getKeyINCOME(findViewById<TextView>(R.id.tvRegisterSalary)?.text.toString())
        val sLocationAndSubCity = findViewById<TextView>(R.id.tvRegisterAddress)?.text.toString().split("-")
        val sLocation = sLocationAndSubCity[0]
        val sSubCity = sLocationAndSubCity[1]
        val locationIndex = WorkLocationUtil.getLocationIndexWithName(sLocation)
        // The province name is turned into a position, and that position plus the city name into a
        // city code. This assumes WorkLocationUtil uses the same province and city naming as the
        // picker's resource arrays.
        val city = WorkLocationUtil.getSubLocationCodeWithIndex(locationIndex, WorkLocationUtil.getSubLocationIndexWithName(locationIndex, sSubCity))
        val sex = ProfileUtil.getKeySEX(findViewById<TextView>(R.id.tvRegisterSex)?.text.toString())
        // The real name is passed through Util.urlCode before being sent. The nickname is sent as
        // typed.
        val sRealName = Util.urlCode(findViewById<EditText>(R.id.tvRegisterRealName)?.text.toString())
        var sAsset = ""
        // The asset value is derived from the row text's position in assetArrays. Position 0 gives
        // "1", and any other position p gives p+2: position 1 gives "3", position 3 gives "5".
        // Text not found (position -1) also gives -1+1+1 = "1".
        sAsset += if (assetArrays!!.toList().indexOf(findViewById<TextView>(R.id.tvRegisterAsset)?.text.toString()) == 0) 1.toString() else (assetArrays!!.toList().indexOf(findViewById<TextView>(R.id.tvRegisterAsset)?.text.toString()) + 1 + 1).toString()

        val params = HashMap<String, String>()
        params["from"] = "1602"
        params["phone"] = phone
        params["password"] = password
        params["code"] = sValidCode
        params["nickname"] = sNickName
        params["realname"] = sRealName
        params["sex"] = sex
        params["year"] = sByear
        params["month"] = sBmonth
        params["day"] = sBday
        params["height"] = sHeight
        params["cityid"] = city
        params["degree"] = degree
        params["marriage"] = marriage
        params["income"] = income
        params["asset"] = sAsset
        // The request is tagged with this class's simple name. The callback gets the AES-encrypted
        // phone, not the typed one.
        AppRegisterRequest(RegisterCallback(this, phone), true, RegistersActivity::class.java.simpleName).execute(params)
    }

    /**
     * Hides the overlay if it is showing and schedules RegisterScrollRunnable 200 ms later.
     * highlightRow(null) resets every row background and colours none.
     */
    private fun hidePicker() {
        if (findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility != View.GONE) {
            findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.llRegisterSpace)?.postDelayed(RegisterScrollRunnable(this), 200L)
        highlightRow(null)
    }

    /**
     * Shows the popup only if it is not already visible. It then fills the year and month wheels,
     * then either applies defaults or restores the date already in the birthday row.
     */
    private fun setupBirthdayPicker() {
        if (!pickerPopWindow?.isShowing!!) {
            pickerPopWindow?.showAtLocation(findViewById<ScrollView>(R.id.svRegister), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
        pickerPopWindow?.year?.viewAdapter = YearAdapter(mContext)
        pickerPopWindow?.month?.viewAdapter = MonthsAdapter(mContext)
        val birthday = findViewById<TextView>(R.id.tvRegisterBirthday)?.text?.toString()!!
        // An empty row or the "+" text counts as unset. The year wheel then goes to item 84 and
        // the month to the first item. The day wheel is rebuilt for that pair before its first
        // item is selected.
        if (TextUtils.isEmpty(birthday) || birthday == "+") {
            pickerPopWindow?.year?.currentItem = 84
            pickerPopWindow?.month?.currentItem = 0
            updateDayWheel(pickerPopWindow?.year!!, pickerPopWindow?.month!!, pickerPopWindow?.day!!)
            pickerPopWindow?.day?.currentItem = 0
        } else {
            val birthdays = birthday.split("-")
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The year item is 115 minus the number of years since the birth year, so the current
            // year sits at item 115. For example, a birth year 30 years back gives item 85.
            pickerPopWindow?.year?.currentItem = 115 - (currentYear - Util.getInteger(birthdays[0]))
            // The month and day parts must match entries in ProfileUtil.MONTHS and
            // ProfileUtil.DAYS. Otherwise indexOf returns -1 and the wheel is given item -1.
            pickerPopWindow?.month?.currentItem = ProfileUtil.MONTHS.toList().indexOf(birthdays[1])
            // The day wheel must be rebuilt after the month is set and before the day item is
            // chosen, so the day position is applied to the correct month length.
            updateDayWheel(pickerPopWindow?.year!!, pickerPopWindow?.month!!, pickerPopWindow?.day!!)
            pickerPopWindow?.day?.currentItem = ProfileUtil.DAYS.indexOf(birthdays[2])
        }
    }

    /**
     * Defers RegisterPostRunnable by 100 ms on the scroll view so it runs after the current layout
     * pass.
     */
    private fun scrollToTop() {
        findViewById<ScrollView>(R.id.svRegister)?.postDelayed(RegisterPostRunnable(this), 100L)
    }

    /**
     * Chooses the wheel layout: 1 shows only the single generic wheel, 2 shows year, month and
     * day, and 3 shows province and city. Any other value leaves visibility unchanged.
     */
    private fun showPickerColumns(type: Int) {
        when (type) {
            1 -> {
                pickerPopWindow?.nomarl?.visibility = View.VISIBLE
                pickerPopWindow?.year?.visibility = View.GONE
                pickerPopWindow?.month?.visibility = View.GONE
                pickerPopWindow?.day?.visibility = View.GONE
                pickerPopWindow?.province?.visibility = View.GONE
                pickerPopWindow?.subCity?.visibility = View.GONE
            }
            2 -> {
                pickerPopWindow?.nomarl?.visibility = View.GONE
                pickerPopWindow?.year?.visibility = View.VISIBLE
                pickerPopWindow?.month?.visibility = View.VISIBLE
                pickerPopWindow?.day?.visibility = View.VISIBLE
                pickerPopWindow?.province?.visibility = View.GONE
                pickerPopWindow?.subCity?.visibility = View.GONE
            }
            3 -> {
                pickerPopWindow?.nomarl?.visibility = View.GONE
                pickerPopWindow?.year?.visibility = View.GONE
                pickerPopWindow?.month?.visibility = View.GONE
                pickerPopWindow?.day?.visibility = View.GONE
                pickerPopWindow?.province?.visibility = View.VISIBLE
                pickerPopWindow?.subCity?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the popup at the bottom of the scroll view and puts the row's adapter on the generic
     * wheel. At most three items are visible: five entries show 3, two entries show 2. A null
     * array throws at `arrays!!`.
     */
    private fun showWheelPicker(adapter: AbstractWheelTextAdapter?, view: View?, arrays: Array<String>?) {
        pickerPopWindow?.showAtLocation(findViewById<ScrollView>(R.id.svRegister), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        showPickerColumns(1)
        val length = arrays!!.size
        pickerPopWindow?.nomarl?.viewAdapter = adapter
        pickerPopWindow?.nomarl?.visibleItems = if (length > 3) 3 else length
        syncWheelSelection(view, arrays)
    }

    /**
     * Points the wheel at the entry matching the row's current text. For height, "cm" is stripped
     * first so the text matches the bare array values.
     */
    private fun syncWheelSelection(view: View?, arrays: Array<String>) {
        val selectedText = if (index == 3) {
            (view as TextView).text.toString().replace("cm", "")
        } else {
            (view as TextView).text.toString()
        }
        val selectedIndex = arrays.toList().indexOf(selectedText)
        // No match means the row has not been set yet. A per-row default item is then written both
        // into the row text and onto the wheel: 40 for height, 0 for sex and asset, 2 for
        // education, and 1 for marriage and salary. This is how merely opening a picker leaves the
        // row filled.
        if (selectedIndex < 0) {
            when (index) {
                3 -> {
                    (view as TextView).text = getString(R.string.x_cm, arrays[40])
                    pickerPopWindow?.nomarl?.currentItem = 40
                }
                1 -> {
                    (view as TextView).text = arrays[0]
                    pickerPopWindow?.nomarl?.currentItem = 0
                }
                5 -> {
                    (view as TextView).text = arrays[2]
                    pickerPopWindow?.nomarl?.currentItem = 2
                }
                6 -> {
                    (view as TextView).text = arrays[1]
                    pickerPopWindow?.nomarl?.currentItem = 1
                }
                7 -> {
                    (view as TextView).text = arrays[1]
                    pickerPopWindow?.nomarl?.currentItem = 1
                }
                8 -> {
                    (view as TextView).text = arrays[0]
                    pickerPopWindow?.nomarl?.currentItem = 0
                }
            }
        } else {
            pickerPopWindow?.nomarl?.currentItem = selectedIndex
        }
    }

    /**
     * Shows the popup if needed, then sets provinceName, subLoc and cityName from either defaults
     * or the current row. It ends by writing the pair back to the row.
     */
    private fun setupAddressPicker() {
        if (!pickerPopWindow?.isShowing!!) {
            pickerPopWindow?.showAtLocation(findViewById<ScrollView>(R.id.svRegister), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
        val currentAddress = findViewById<TextView>(R.id.tvRegisterAddress)?.text?.toString()!!
        // While the row still shows the placeholder fill text, the first province and its city
        // list are used, with city item 4 preselected. cityName[4] throws if that list has fewer
        // than five entries.
        if (getString(R.string.write_userinfo_fill) == currentAddress) {
            provinceName = pickerPopWindow!!.provinces[0]
            try {
                subLoc = resources.getStringArray(R.array.work_location_name_array_0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pickerPopWindow?.subCity?.viewAdapter = DataAdapter(mContext, subLoc)
            pickerPopWindow?.subCity?.currentItem = 4
            cityName = subLoc!![4]
        } else {
            // The province is the text before the first "-". Its position in the popup's provinces
            // sets the province wheel. The city list is reloaded through WorkLocationUtil's
            // position for the same name, and the city resets to the first item.
            val displayProvince = currentAddress.split("-")[0]
            val locationIndex = pickerPopWindow!!.provinces!!.toList().indexOf(displayProvince)
            pickerPopWindow?.province?.currentItem = locationIndex
            provinceName = pickerPopWindow!!.provinces[WorkLocationUtil.getLocationIndexWithName(displayProvince)]
            try {
                val index = WorkLocationUtil.getLocationIndexWithName(displayProvince)
                subLoc = resources.getStringArray(R.array::class.java.getField("work_location_name_array_$index").getInt(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pickerPopWindow?.subCity?.viewAdapter = DataAdapter(mContext, subLoc)
            pickerPopWindow?.subCity?.currentItem = 0
            cityName = subLoc!![0]
        }
        findViewById<TextView>(R.id.tvRegisterAddress)?.text = getString(R.string.x_x, provinceName, cityName)
    }

    /**
     * Creates the shared popup with the picker button, wheel-changed and wheel-scroll listeners,
     * and gives it a white background drawable.
     */
    private fun initPickerWindow() {
        pickerPopWindow = PickerPopWindow(mContext, pickerClickListener, wheelChangedListener, onWheelScrollListener)
        val background = ContextCompat.getDrawable(mContext, R.drawable.white)
        pickerPopWindow?.setBackgroundDrawable(background)
    }

    /**
     * Reads the selected year and month labels and strips their suffix characters. It then
     * rebuilds the day wheel with as many items as DateUtil returns for that year and month.
     * Finally it writes year, month and day into the birthday row through the x_x_x string, which
     * register() later splits on "-".
     */
    private fun updateDayWheel(year: WheelView, month: WheelView, day: WheelView) {
        val yearStr = ((year.viewAdapter as YearAdapter).getItemText(year.currentItem) as String).replace("年", "")
        val monthStr = ((month.viewAdapter as MonthsAdapter).getItemText(month.currentItem) as String).replace("月", "")
        val dayCount = DateUtil.getMaxDayOfYearAndMonth(Util.getInteger(yearStr), Util.getInteger(monthStr))
        day.viewAdapter = DayAdapter(mContext, dayCount)
        // The day label is read after the adapter is swapped, so the day wheel's current item is
        // looked up against the new day count.
        val dayStr = ((day.viewAdapter as DayAdapter).getItemText(day.currentItem) as String).replace("日", "")
        findViewById<TextView>(R.id.tvRegisterBirthday)?.text = getString(R.string.x_x_x, yearStr, monthStr, dayStr)
    }

    /**
     * Re-opens the picker for the row in `index`, using that row's view as the current value.
     * Unlike the row-opening methods, it does not change flags, focus or the overlay.
     */
    fun showCurrentPicker() {
        when (index) {
            1 -> {
                showPickerColumns(1)
                showWheelPicker(sexAdapter, findViewById<TextView>(R.id.tvRegisterSex), sexArrays)
            }
            2 -> {
                showPickerColumns(2)
                setupBirthdayPicker()
            }
            3 -> {
                showPickerColumns(1)
                showWheelPicker(heightAdapter, findViewById<TextView>(R.id.tvRegisterHeight), heightArrays)
            }
            4 -> {
                showPickerColumns(3)
                setupAddressPicker()
            }
            5 -> {
                showPickerColumns(1)
                showWheelPicker(educationAdapter, findViewById<TextView>(R.id.tvRegisterEducation), educationArrays)
            }
            6 -> {
                showPickerColumns(1)
                showWheelPicker(marriageAdapter, findViewById<TextView>(R.id.tvRegisterMarriage), marriageArrays)
            }
            7 -> {
                showPickerColumns(1)
                showWheelPicker(salaryAdapter, findViewById<TextView>(R.id.tvRegisterSalary), salaryArrays)
            }
            8 -> {
                showPickerColumns(1)
                showWheelPicker(assetAdapter, findViewById<TextView>(R.id.tvRegisterAsset), assetArrays)
            }
        }
    }

    /**
     * Highlights the row being edited and smooth-scrolls so the row just above it is at the top of
     * the scroll view. For example, index 3 highlights height and scrolls to the birthday row's
     * top. The `!!` throws if that layout row is absent.
     */
    fun scrollToCurrentRow() {
        when (index) {
            1 -> {
                highlightRow(findViewById(R.id.rlRegisterSex))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterRealName)!!.top)
            }
            2 -> {
                highlightRow(findViewById(R.id.rlRegisterBirthday))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterSex)!!.top)
            }
            3 -> {
                highlightRow(findViewById(R.id.rlRegisterHeight))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterBirthday)!!.top)
            }
            4 -> {
                highlightRow(findViewById(R.id.rlRegisterAddress))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterHeight)!!.top)
            }
            5 -> {
                highlightRow(findViewById(R.id.rlRegisterEducation))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterAddress)!!.top)
            }
            6 -> {
                highlightRow(findViewById(R.id.rlRegisterMarriage))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterEducation)!!.top)
            }
            7 -> {
                highlightRow(findViewById(R.id.rlRegisterSalary))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterMarriage)!!.top)
            }
            8 -> {
                highlightRow(findViewById(R.id.rlRegisterAsset))
                findViewById<ScrollView>(R.id.svRegister)?.smoothScrollTo(0, findViewById<RelativeLayout>(R.id.rlRegisterSalary)!!.top)
            }
        }
    }

    /**
     * Resets all ten form rows to the bottom-border drawable, then colours only the given row dark
     * grey. Passing null just clears every highlight.
     */
    fun highlightRow(layout: RelativeLayout?) {
        findViewById<RelativeLayout>(R.id.rlRegisterNickname)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterRealName)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterSex)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterBirthday)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterHeight)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterAddress)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterEducation)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterMarriage)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterSalary)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterAsset)?.setBackgroundResource(R.drawable.bottom_border_line)
        layout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.info_dark_gray))
    }

    /**
     * Loads the six option arrays from resources and wraps each in its wheel adapter. Height gets
     * HeightAdapter and the rest get DataAdapter.
     */
    private fun loadArrays() {
        heightArrays = resources.getStringArray(R.array.register_height_picker)
        educationArrays = resources.getStringArray(R.array.profile_education_array)
        salaryArrays = resources.getStringArray(R.array.profile_income_array)
        marriageArrays = resources.getStringArray(R.array.profile_show_reg_marriage_array)
        sexArrays = resources.getStringArray(R.array.WriteUserInfo_sex)
        assetArrays = resources.getStringArray(R.array.assets)
        heightAdapter = HeightAdapter(this, heightArrays)
        educationAdapter = DataAdapter(this, educationArrays)
        salaryAdapter = DataAdapter(this, salaryArrays)
        marriageAdapter = DataAdapter(this, marriageArrays)
        sexAdapter = DataAdapter(this, sexArrays)
        assetAdapter = DataAdapter(this, assetArrays)
    }

    /**
     * Wires every row, text field, checkbox and button to its listener. The first nine calls use
     * plain findViewById without `?.`, so the layout must contain those views.
     */
    private fun initClickListener() {
        findViewById<TextView>(R.id.tvRegisterSex).setOnClickListener(RegisterSexClickListener(this))
        findViewById<LinearLayout>(R.id.llRegisterSpace).setOnClickListener(RegisterSpaceClickListener(this))
        findViewById<TextView>(R.id.tvRegisterBirthday).setOnClickListener(RegisterBirthdayClickListener(this))
        findViewById<TextView>(R.id.tvRegisterHeight).setOnClickListener(RegisterHeightClickListener(this))
        findViewById<TextView>(R.id.tvRegisterAddress).setOnClickListener(RegisterAddressClickListener(this))
        findViewById<TextView>(R.id.tvRegisterEducation).setOnClickListener(RegisterEducationClickListener(this))
        findViewById<TextView>(R.id.tvRegisterMarriage).setOnClickListener(RegisterMarriageClickListener(this))
        findViewById<TextView>(R.id.tvRegisterSalary).setOnClickListener(RegisterSalaryClickListener(this))
        findViewById<TextView>(R.id.tvRegisterAsset).setOnClickListener(RegisterAssetClickListener(this))
        // The code field uses the listener named for the real-name field. The real-name field
        // itself is given RegisterEditFocusListener further down.
        findViewById<EditText>(R.id.etRegisterCode).onFocusChangeListener = RegisterRealNameFocusListener(this)
        findViewById<CheckBox>(R.id.cbRegisterAgree)?.setOnCheckedChangeListener(RegisterAgreementCheckListener(this))
        findViewById<ClearEditText>(R.id.etRegisterAccount)?.addTextChangedListener(PhoneTextWatcher(this))
        findViewById<ClearEditText>(R.id.etRegisterPassword)?.addTextChangedListener(PasswordTextWatcher(this))
        findViewById<EditText>(R.id.etRegisterCode)?.addTextChangedListener(CodeTextWatcher(this))
        findViewById<EditText>(R.id.tvRegisterNickname)?.addTextChangedListener(NicknameTextWatcher(this))
        findViewById<EditText>(R.id.tvRegisterRealName)?.addTextChangedListener(RealNameTextWatcher(this))
        findViewById<CheckBox>(R.id.cbRegisterShowPassword)?.setOnCheckedChangeListener(RegisterPasswordToggleListener(this))
        findViewById<TextView>(R.id.tvRegisterGetCode)?.setOnClickListener(RegisterPhoneCheckListener(this))
        findViewById<EditText>(R.id.tvRegisterRealName)?.onFocusChangeListener = RegisterEditFocusListener(this)
        findViewById<EditText>(R.id.tvRegisterNickname)?.onFocusChangeListener = RegisterEditFocusAltListener(this)
        findViewById<Button>(R.id.btnRegisterCommit)?.setOnClickListener(RegisterSubmitClickListener(this))
    }

    /**
     * Builds the already-registered dialog with a login button handled by
     * RegisterLoginClickListener. Constructing it is the only step taken here.
     */
    fun toLoginDialog() {
        CustomDialog(this, StringUtil.getRes(R.string.RegisterAcitvity_hasregister), StringUtil.getRes(R.string.splash_login), RegisterLoginClickListener(this))
    }

    /**
     * Appends two styled pieces to the protocol text view. The first is the agreed text followed
     * by the protocol text, where only the protocol part is red, has no underline and opens link
     * type 1. The second is the apply text, where characters from offset 3 to the end are styled
     * the same way and open link type 2.
     */
    private fun setupProtocolText() {
        val agreedText = StringUtil.getRes(R.string.register_agreed)
        val protocolText = StringUtil.getRes(R.string.register_protocol)
        val applyText = StringUtil.getRes(R.string.register_apply)
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so this must
        // stay set.
        findViewById<TextView>(R.id.tvRegisterProtocol)?.movementMethod = LinkMovementMethod.getInstance()
        val spannableStringBuilder = SpannableStringBuilder(agreedText + protocolText)
        val colorSpan = ForegroundColorSpan(Color.RED)
        spannableStringBuilder.clearSpans()
        spannableStringBuilder.setSpan(colorSpan, agreedText.length, agreedText.length + protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(MySpanClicked(1), agreedText.length, agreedText.length + protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(NoUnderlineSpan(), agreedText.length, agreedText.length + protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvRegisterProtocol)?.append(spannableStringBuilder)
        val applySpan = SpannableStringBuilder(applyText)
        val noUnderlineSpan = NoUnderlineSpan()
        val applyColorSpan = ForegroundColorSpan(Color.RED)
        applySpan.clearSpans()
        applySpan.setSpan(applyColorSpan, 3, applyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        applySpan.setSpan(MySpanClicked(2), 3, applyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        applySpan.setSpan(noUnderlineSpan, 3, applyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvRegisterProtocol)?.append(applySpan)
        // A transparent highlight colour removes the tinted background TextView draws behind a
        // pressed link.
        findViewById<TextView>(R.id.tvRegisterProtocol)?.highlightColor = ContextCompat.getColor(mContext, R.color.transparent)
    }

    /**
     * Dismisses and drops the popup so it does not outlive the window. After super.onDestroy(), it
     * removes every pending countdown message from mHandler.
     */
    override fun onDestroy() {
        if (pickerPopWindow != null) {
            pickerPopWindow?.dismiss()
            pickerPopWindow = null
        }
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Opens WebActivity with a title and page address chosen by `type`: 1 for the protocol page, 2
     * for the service page. Any other type does nothing.
     */
    inner class MySpanClicked(private val type: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (type == 1) {
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", getString(R.string.register_protocol))
                intent.putExtra("url", "https://v.matchservice.example/protocol.html")
                startActivity(intent)
            } else if (type == 2) {
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", getString(R.string.register_onetoone))
                intent.putExtra("url", "https://v.matchservice.example/fuwujieshao.html")
                startActivity(intent)
            }
        }
    }

    /**
     * Subclasses UnderlineSpan but draws the text red with underlining turned off. This overrides
     * the red-and-underlined look ClickableSpan would otherwise give the link.
     */
    inner class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.RED
            ds.isUnderlineText = false
        }
    }

    /**
     * Dismisses the popup if it is open and resets the eight picker rows to their border drawable.
     * Unlike highlightRow, it leaves the nickname and real-name rows alone. The `!!` throws if the
     * popup has already been nulled by onDestroy().
     */
    fun resetRowBackgrounds() {
        if (pickerPopWindow?.isShowing!!) {
            pickerPopWindow?.dismiss()
        }
        findViewById<RelativeLayout>(R.id.rlRegisterSex)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterBirthday)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterHeight)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterAddress)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterEducation)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterMarriage)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterSalary)?.setBackgroundResource(R.drawable.bottom_border_line)
        findViewById<RelativeLayout>(R.id.rlRegisterAsset)?.setBackgroundResource(R.drawable.bottom_border_line)
    }

    /**
     * Focusing the field that has this listener closes any open picker and hides the overlay.
     * Losing focus does nothing.
     */
    fun onRealNameFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            resetRowBackgrounds()
            findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.GONE
        }
    }

    /**
     * The button is enabled only while all fourteen flags are true. Any single false flag, such as
     * an unchecked agreement, disables it again.
     */
    fun updateCommitButton() {
        findViewById<Button>(R.id.btnRegisterCommit)?.isEnabled =
            phoneFlag && codeFlag && passFlag && nicknameFlag && nameFlag && saxFlag &&
                birthdayFlag && hightFlag && addressFlag && eduFlag && marriageFlag &&
                sarlayFlag && assetFlag && chaxbox
    }

    /**
     * A non-zero msg is a countdown step. Each step decrements `time`, and while `time` stays
     * positive the button is disabled and shows msg as the remaining seconds. The step then posts
     * msg - 1 to mHandler one second later. Once `time` reaches 0 or below, the button is
     * re-enabled with the resend text.
     */
    fun updateCountdown(msg: Int) {
        if (msg != 0) {
            time--
            if (time > 0) {
                findViewById<TextView>(R.id.tvRegisterGetCode)?.isEnabled = false
                findViewById<TextView>(R.id.tvRegisterGetCode)?.text = AppController.getInstance().getString(R.string.register_resend_x_s, msg)
                findViewById<TextView>(R.id.tvRegisterGetCode)?.setTextColor(ContextCompat.getColor(mContext, R.color.register_data))
                mHandler.sendEmptyMessageDelayed(msg - 1, 1000L)
            } else {
                findViewById<TextView>(R.id.tvRegisterGetCode)?.isEnabled = true
                findViewById<TextView>(R.id.tvRegisterGetCode)?.setTextColor(ContextCompat.getColor(mContext, R.color.register_login))
                findViewById<TextView>(R.id.tvRegisterGetCode)?.setText(R.string.register_resend_code)
            }
        } else {
            // Message 0 resets the button. It is enabled only if the account text is not blank,
            // starts with "1" and is exactly 11 characters long: "13800000000" passes, while
            // "1380000000" (ten characters) does not.
            findViewById<TextView>(R.id.tvRegisterGetCode)?.let {
                it.isEnabled = !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etRegisterAccount)?.text.toString().trim()) &&
                    findViewById<ClearEditText>(R.id.etRegisterAccount)?.text.toString().startsWith("1") &&
                    findViewById<ClearEditText>(R.id.etRegisterAccount)?.text.toString().length == 11
            }
            findViewById<TextView>(R.id.tvRegisterGetCode)?.setText(R.string.register_get_code)
        }
    }

    /**
     * Returns the fixed name this screen reports through the base class's pageName hook.
     */
    override fun pageName(): String = "注册页面"
}
