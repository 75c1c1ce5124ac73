/*
 * Lets the user create or edit one education degree record and sends it to EditEducationPresenter
 * as a DegreeReqForm. The form is filled from an injected Degree, and values are collected through
 * text fields, a single wheel picker, a year-month wheel and an uploaded picture of the degree.
 * Selector taps store lastClickedId and either open the single wheel directly or ask the presenter
 * for countries, states or majors; the presenter's results return through the show methods, which
 * then open the wheel. Text edits in the watched fields, wheel confirmations and successful
 * uploads set hasChanges and call updateSaveButton, so Save is enabled only after a change and
 * only while isFormValid passes. The picture preview sits in a fragment container that back press,
 * onResume and fragment destruction all hide, and leaving with unsaved changes asks for
 * confirmation first.
 */
package com.cyvonex.recruit.activity.contract.education

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.barlibrary.BarHide
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.CustomTextInputLayout
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.wheelview.HeaderBarDoubleWheelLayout
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout
import com.cyvonex.media.utils.MediaSelectHelper
import com.cyvonex.media.utils.PreviewPictureFragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.Degree
import com.cyvonex.recruit.bean.DegreeReqForm
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.Major
import com.cyvonex.recruit.bean.MajorResult
import com.cyvonex.recruit.bean.Result
import com.cyvonex.recruit.bean.State
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter
import com.wx.wheelview.adapter.ArrayWheelAdapter

import java.util.ArrayList
import java.util.Calendar

@Route(path = "/recruit/edit_education")
class EditEducationActivity : BaseActivity(), View.OnClickListener, EditEducationContract.View {

    //自动注入
    @Autowired(name = "degree")
    @JvmField
    var degree:Degree? = null
    /**
     * Chooses the screen title and the analytics event names, and is passed in the request form. A
     * non-empty type on the injected Degree replaces it in fillForm.
     */
    @Autowired(name = "degree_type")
    @JvmField
    var degreeType:String? = ""
    /**
     * Both ids come from the injected Degree. submitDegree places them in different argument slots
     * depending on whether status is the not-approved status.
     */
    private var auditId : Long? = null
    private var prevAuditId : Long? = null

    /**
     * Id of the field that last opened a picker. The single wheel's confirm handler uses it to
     * decide which field receives the chosen value.
     */
    private var lastClickedId:Int = 0
    private var singleWheelLayout: HeaderBarWheelLayout<String>? = null
    private var doubleWheelLayout: HeaderBarDoubleWheelLayout<String>? = null
    private var mediaSelectHelper: MediaSelectHelper? = null
    /**
     * Only ever set to true, by text edits, wheel confirmations and uploads. While it is false,
     * Save stays disabled and exiting skips the confirmation dialog.
     */
    private var hasChanges: Boolean = false
    private var previewFragment: PreviewPictureFragment? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Fixed options shown in the single wheel for the level-of-degree field.
     */
    private val degreeTypes:Array<String> = arrayOf("Bachelor's", "Master's","PHD")
    private val minYear = 1900
    /**
     * Exclusive upper bound for the year list, so the list ends at the current year.
     */
    private val maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1
    /**
     * Calendar.MONTH counts from 0, so the +1 gives a month from 1 to 12, matching the "01".."12"
     * entries.
     */
    private val currentMonth =  Calendar.getInstance().get(Calendar.MONTH) + 1
    /**
     * Filled once by initYearMonthData. A wheel index maps to a value as minYear + index for years
     * and index + 1 for months.
     */
    private val years:ArrayList<String> = ArrayList()
    private val months:ArrayList<String> = ArrayList()
    /**
     * Starts from the Degree being edited and is replaced in selectRegionCode only when the chosen
     * country or state matches an entry in the cached lists.
     */
    private var regionCode: String? = ""
    /**
     * An empty value means no picture yet. Tapping the picture then opens the image menu instead
     * of the preview, and isFormValid fails.
     */
    private var certificationUrl: String? = ""
    private var status: String? = ""
    /**
     * Created with the activity. It is attached in onCreate and detached in onDestroy, which bound
     * the period in which it calls the view.
     */
    private val presenter:EditEducationPresenter = EditEducationPresenter(this)
    /**
     * Lower-case names compared against lower-cased input in isNorthAmericaCountry.
     */
    private val canadaName = "canada"
    private val usName = "united states of america"
    /**
     * Caches of the last country and state results. selectRegionCode searches them, so both stay
     * empty until the matching picker has been loaded in this session.
     */
    private var countries:List<Result> = emptyList()
    private var states:List<Result> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every step there looks views up by id.
        setContentView(R.layout.recruit_edit_education_layout)
        presenter.attachView(this)
        initViews()
    }

    private fun initViews(){
        // The adjust-resize keyboard mode lets the window shrink while the soft keyboard is open,
        // instead of the keyboard covering the form.
        ImmersionHelper.immersionBar(this)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .statusBarDarkFont(true, 0.2f)
            .init ();
        // Runs before the text watchers are attached further down. Filling the fields therefore
        // does not set hasChanges, and Save starts disabled.
        fillForm(degree)
        // Checked after fillForm so that a type carried by the injected Degree decides the title.
        if (degreeType == DocumentType.getHighestDegree()) {
            findViewById<TextView>(R.id.titleTxt).setText("Highest Level Of Education")
        }else if (degreeType == DocumentType.getOtherDegrees()){
            findViewById<TextView>(R.id.titleTxt).setText("Other Education Degrees")
        }
        mediaSelectHelper = MediaSelectHelper(this)
        // A chosen image goes to uploadImage. A successful upload comes back through
        // uploadImageFileSuccess, which stores the URL.
        mediaSelectHelper?.setListener(object : MediaSelectHelper.MediaSelectListener {
            override fun onSelectImg(path: String?, uri: Uri?) {
                uploadImage(path, uri)
            }


            override fun onSelectVideo(path: String?, uri: Uri?) {

            }
        })
        findViewById<ImageView>(R.id.backImg).setOnClickListener(this)
        findViewById<TextView>(R.id.saveTxt).setOnClickListener(this)
        findViewById<CustomTextInputLayout>(R.id.levelOfDegree).setOnClickListener(this)
        findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).setOnClickListener(this)
        findViewById<CustomTextInputLayout>(R.id.schoolLocationState).setOnClickListener(this)
        findViewById<CustomTextInputLayout>(R.id.major).setOnClickListener(this)
        findViewById<CustomTextInputLayout>(R.id.graduationDate).setOnClickListener(this)
        findViewById<ImageView>(R.id.pictureOfDegree).setOnClickListener(this)
        initYearMonthData()
        // Each watched field gets its own watcher instance. Any edit marks the form changed and
        // re-evaluates the Save button.
        findViewById<CustomTextInputLayout>(R.id.school).addTextChangedListener(FormTextWatcher())
        findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).addTextChangedListener(FormTextWatcher())
        findViewById<CustomTextInputLayout>(R.id.lastName).addTextChangedListener(FormTextWatcher())
        findViewById<CustomTextInputLayout>(R.id.firstName).addTextChangedListener(FormTextWatcher())
        findViewById<CustomTextInputLayout>(R.id.otherMajor).addTextChangedListener(FormTextWatcher())
        initWheelLayouts()


        // When any fragment of this manager is destroyed (the flag false excludes child
        // fragments), the container is hidden and the bar settings are applied again with the bar
        // shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks(){
                    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                        super.onFragmentDestroyed(fm, f)
                        val frame:FrameLayout = findViewById(R.id.fragmentContainer)
                        frame.visibility = View.GONE
                        ImmersionHelper.immersionBar(this@EditEducationActivity)
                            .keyboardEnable(true)
                            .hideBar(BarHide.FLAG_SHOW_BAR)
                            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                            .statusBarDarkFont(true, 0.2f)
                            .init ()
                    }
                }
            ,false)
    }

    /**
     * Each branch compares the tapped id with a view looked up by its resource id. Selector
     * branches store lastClickedId for the single wheel's confirm handler.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == findViewById<ImageView>(R.id.backImg).id -> {
                if (degreeType == DocumentType.getHighestDegree()) {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_highest_level_edu_back")
                }else if (degreeType == DocumentType.getOtherDegrees()){
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_other_edu_degree_back")
                }
                // Back and the system back key both reach handleExit, which asks for confirmation
                // only when hasChanges is true.
                handleExit()
            }
            v?.id == findViewById<TextView>(R.id.saveTxt).id -> {
                // Save also checks isFormValid here, in addition to the enabled state set by
                // updateSaveButton.
                if (isFormValid()) {
                    submitDegree()
                }
            }
            v?.id == findViewById<CustomTextInputLayout>(R.id.levelOfDegree).id -> {
                showSingleWheel(findViewById<CustomTextInputLayout>(R.id.levelOfDegree).getText(), degreeTypes.toList())
                lastClickedId = v.id
            }
            v?.id == findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).id -> {
                // The wheel is not opened here. The country list is shown once showCountry
                // receives the presenter's result.
                presenter.getAllCountries()
                lastClickedId = v.id
            }
            v?.id == findViewById<CustomTextInputLayout>(R.id.schoolLocationState).id -> {
                // Passes the current country text so that the states listed belong to it.
                presenter.getState(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText())
                lastClickedId = v.id
            }
            v?.id == findViewById<CustomTextInputLayout>(R.id.major).id -> {
                presenter.getMajors()
                lastClickedId = v.id
            }
            v?.id == findViewById<CustomTextInputLayout>(R.id.graduationDate).id -> {
                showDateWheel(findViewById<CustomTextInputLayout>(R.id.graduationDate).getText(), years, months)
                lastClickedId = v.id
            }
            v?.id == findViewById<ImageView>(R.id.pictureOfDegree).id -> {
                // With no picture yet the image menu opens. Otherwise the existing picture is
                // previewed, and the preview's change button reopens the same menu.
                if (TextUtils.isEmpty(certificationUrl)) {
                    mediaSelectHelper?.showImageMenu()
                } else {
                    showPreview(certificationUrl!!)
                }
            }
        }
    }

    /**
     * The image path goes to the fragment as the "path" argument. The container becomes visible
     * and the fragment is added to the back stack, so hidePreview can pop it again.
     */
    private fun showPreview(path:String){
        val fragment = PreviewPictureFragment()
        val bundle = Bundle()
        bundle.putString("path", path)
        fragment.arguments = bundle
        fragment.setChangeClickListener(View.OnClickListener {
            mediaSelectHelper?.showImageMenu()
        })
        previewFragment = fragment
        val frame:FrameLayout = findViewById(R.id.fragmentContainer)
        frame.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, previewFragment!!).addToBackStack(null).commit()
    }


    /**
     * Updates regionCode from the cached lists before building the form, so the code matches the
     * country and state shown now.
     */
    private fun submitDegree(){

        selectRegionCode(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText() ,
            findViewById<CustomTextInputLayout>(R.id.schoolLocationState).getText())
        // The two branches differ only in the third and thirteenth arguments. For the not-approved
        // status, the third is null and auditId moves to the thirteenth. Otherwise auditId is
        // third and prevAuditId is thirteenth.
        val form:DegreeReqForm = if(TextUtils.equals(status, AuditStatus.getNotApprovedStatus())){
            DegreeReqForm(findViewById<CustomTextInputLayout>(R.id.firstName).getText(),
                findViewById<CustomTextInputLayout>(R.id.lastName).getText(),
                null,
                certificationUrl,
                findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).getText(),
                findViewById<CustomTextInputLayout>(R.id.major).getText(),
                findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText(),
                findViewById<CustomTextInputLayout>(R.id.levelOfDegree).getText(),
                degreeType,
                findViewById<CustomTextInputLayout>(R.id.graduationDate).getText(),
                findViewById<CustomTextInputLayout>(R.id.school).getText(),
                findViewById<CustomTextInputLayout>(R.id.otherMajor).getText(),
                auditId,
                regionCode,
                findViewById<CustomTextInputLayout>(R.id.schoolLocationState).getText(),
                status,
                degreeType)
        }else{
            DegreeReqForm(findViewById<CustomTextInputLayout>(R.id.firstName).getText(),
                findViewById<CustomTextInputLayout>(R.id.lastName).getText(),
                auditId,
                certificationUrl,
                findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).getText(),
                findViewById<CustomTextInputLayout>(R.id.major).getText(),
                findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText(),
                findViewById<CustomTextInputLayout>(R.id.levelOfDegree).getText(),
                degreeType,
                findViewById<CustomTextInputLayout>(R.id.graduationDate).getText(),
                findViewById<CustomTextInputLayout>(R.id.school).getText(),
                findViewById<CustomTextInputLayout>(R.id.otherMajor).getText(),
                prevAuditId,
                regionCode,
                findViewById<CustomTextInputLayout>(R.id.schoolLocationState).getText(),
                status,
                degreeType)
        }

        presenter.saveEducationDegree(form)
    }

    /**
     * For Canada or the United States the state name is looked up in states; any other country is
     * looked up by name in countries. The return inside the inline forEach leaves the whole method
     * at the first match. With no match, regionCode keeps its previous value.
     */
    private fun selectRegionCode(countryName: String?, stateName: String?){
        val isNorthAmericaCountry = isNorthAmericaCountry(countryName)
        if (isNorthAmericaCountry) {
            states.forEach { state -> run {
                if (TextUtils.equals(stateName, state.name)) {
                    regionCode = state.code
                    return
                }
            } }
        }else{
            countries.forEach { country -> run {
                if (TextUtils.equals(countryName, country.name)) {
                    regionCode = country.code
                    return
                }
            } }
        }
    }

    /**
     * A null Degree skips everything except updateSaveButton, which then disables Save because
     * hasChanges is false.
     */
    private fun fillForm(degree:Degree?){
        degree?.also {
            auditId = it.auditId
            prevAuditId = it.prevAuditId
            status = it.status
            regionCode = it.regionCode
            if (!TextUtils.isEmpty(it.type)) {
                degreeType = it.type
            }
            findViewById<CustomTextInputLayout>(R.id.levelOfDegree).setText(it.degree)
            findViewById<CustomTextInputLayout>(R.id.school).setText(it.institute)
            findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).setText(it.countryName)
            // The state field is shown and filled only when the restored country is Canada or the
            // United States.
            if (isNorthAmericaCountry(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText())) {
                findViewById<CustomTextInputLayout>(R.id.schoolLocationState).visibility = View.VISIBLE
                findViewById<CustomTextInputLayout>(R.id.schoolLocationState).setText(it.stateName)
            }
            findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).setText(it.cityName)
            findViewById<CustomTextInputLayout>(R.id.firstName).setText(it.aliasFirstName)
            findViewById<CustomTextInputLayout>(R.id.lastName).setText(it.aliasLastName)
            findViewById<CustomTextInputLayout>(R.id.major).setText(it.concentration)
            // The case-insensitive match means "Other" also reveals the free-text major field.
            if (TextUtils.equals(it.concentration?.toLowerCase(),"other")) {
                findViewById<CustomTextInputLayout>(R.id.otherMajor).visibility = View.VISIBLE
                findViewById<CustomTextInputLayout>(R.id.otherMajor).setText(it.otherConcentration)
            }
            findViewById<CustomTextInputLayout>(R.id.graduationDate).setText(it.endDate)
            certificationUrl = it.certification
            if (!TextUtils.isEmpty(certificationUrl)) {
                Glide.with(this).load(certificationUrl).dontAnimate().into(findViewById<ImageView>(R.id.pictureOfDegree))
            }
            // A null or empty fail reason hides this view (see setEllipsizedText).
            val errorTxt:EllipsizeTextView = findViewById(R.id.educationError)
           setEllipsizedText(errorTxt, it.failReason)
        }
        updateSaveButton()
    }

    /**
     * The suffix "...EXPAND" gets its click, colour and underline spans from index 3 to the end,
     * so only "EXPAND" is styled and tappable. LinkMovementMethod is needed for the ClickableSpan
     * to receive taps.
     */
    private fun setEllipsizedText(textView: EllipsizeTextView, fullText: String?) {
        if (fullText != null && fullText.isNotEmpty()) {
            textView.visibility = View.VISIBLE
            val expandText = "...EXPAND"
            val ss = SpannableString(expandText)
            ss.setSpan (ExpandSpan(textView, fullText), 3, ss.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(ForegroundColorSpan(-0x1000000), 3, ss.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan (UnderlineSpan(), 3, ss.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = fullText
            textView.setEllipsizeText(ss, 0)
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds only the view and text it
     * is given. A tap shows the full text and removes the line limit.
     */
    class ExpandSpan(private val textView: EllipsizeTextView,private val fullText: String?) : ClickableSpan() {
        override fun onClick(view: View) {
            textView.text = fullText
            textView.maxLines = Integer.MAX_VALUE
        }

    }

    /**
     * A successful save reports "0" for the current degree type, closes the keyboard and finishes
     * the screen.
     */
    override fun saveEducationDegreeSuccess() {
        if (degreeType == DocumentType.getHighestDegree()) {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_highest_level_edu_save", "0")
        } else if (degreeType == DocumentType.getOtherDegrees()) {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_other_edu_degree_save", "0")
        }
        hideKeyboard()
        finish()
    }

    /**
     * A failed save reports "1" and leaves the screen open with the user's input intact.
     */
    override fun saveEducationDegreeError() {
        if (degreeType == DocumentType.getHighestDegree()) {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_highest_level_edu_save", "1")
        } else if (degreeType == DocumentType.getOtherDegrees()) {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_other_edu_degree_save", "1")
        }
    }

    override fun uploadMediaFileError(error: String) {
        showToast3(error)
    }

    override fun hideNetworkErrorView() {

    }

    override fun showNetworkErrorView() {

    }

    override fun showLoadingView() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
    }

    /**
     * An open preview is closed first. Only a second back press, once the container is gone, leads
     * to handleExit.
     */
    override fun onBackPressed() {
        val fragmentContainer:FrameLayout = findViewById(R.id.fragmentContainer)
        if (fragmentContainer.visibility == View.VISIBLE) {
            hidePreview()
            return
        }
        handleExit()
    }

    private fun handleExit(){
        hideKeyboard()
        if (!hasChanges) {
            finish()
            return
        }
        // The positive button finishes without saving. The negative button only dismisses the
        // dialog and keeps the editor open.
        DialogUtils.showTitledDialogWithCallbacks(this, "Are you sure you want to exit the editor?",
            "Information will not be saved after exiting",
            "Determine", "Cancel", object : DialogCallbacks() {
                override fun onPositive(dialog: DialogInterface, which: Int) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

                override fun onDismiss2(dialog: DialogInterface) {

                }

            })
    }

    /**
     * The manager is looked up lazily on the first call and then reused. The root view's window
     * token identifies the window whose keyboard is hidden.
     */
    private fun hideKeyboard(){
        if (inputMethodManager == null) {
            inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.hideSoftInputFromWindow(findViewById<ConstraintLayout>(R.id.rootView).windowToken, 0)
    }

    private fun hidePreview(){
        val scrollView = findViewById<ScrollView>(R.id.rootScrollView)
        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        // Pops the preview fragment added by showPreview. On an empty back stack nothing is
        // popped, so calling this without an open preview does no harm.
        supportFragmentManager.popBackStack()
        val fragmentContainer:FrameLayout = findViewById(R.id.fragmentContainer)
        fragmentContainer.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // Closes any open preview on each resume, for example on returning from the image picker.
        hidePreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        ImmersionHelper.destroyImmersionBar(this)
    }

    /**
     * For current year C, maxYear is C + 1 and yearCount is C + 1 - 1900, so the years run from
     * 1900 to C. Months below 10 get a leading zero, giving "01" to "12".
     */
    private fun initYearMonthData(){
        val yearCount = maxYear - minYear
        for ( i  in 0 until yearCount ) {
            years.add((minYear + i).toString())
        }

        for (i in 1 .. 12){
            if (i < 10) {
                months.add("0$i")
            }else{
                months.add("$i")
            }
        }
    }

    /**
     * Both pickers overlay the form. The left header button only hides a picker; the right button
     * applies the selection, sets hasChanges and updates Save.
     */
    private fun initWheelLayouts(){
        singleWheelLayout = findViewById(R.id.headerBarWheelLayout)
        singleWheelLayout?.setWheelAdapter(ArrayWheelAdapter<String>(this))
        singleWheelLayout?.setOnHeaderLeftButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String>{
            override fun onClick(v: View?, index: Int, data: String?) {
                singleWheelLayout?.visibility = View.GONE
            }

        })
        singleWheelLayout?.setOnHeaderRightButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
            override fun onClick(v: View?, index: Int, data: String?) {
                // A null selection leaves the wheel open and changes nothing.
                if (data == null) {
                    return
                }
                singleWheelLayout?.visibility = View.GONE
                when {
                    lastClickedId == findViewById<CustomTextInputLayout>(R.id.levelOfDegree).id -> {
                        findViewById<CustomTextInputLayout>(R.id.levelOfDegree).setText(data) }
                    lastClickedId == findViewById<CustomTextInputLayout>(R.id.major).id -> {
                        findViewById<CustomTextInputLayout>(R.id.major).setText(data)
                        // The free-text major field is shown only when the chosen major is
                        // "other", ignoring case.
                        findViewById<CustomTextInputLayout>(R.id.otherMajor).visibility = if (TextUtils.equals (findViewById<CustomTextInputLayout>(R.id.major).getText().toLowerCase(),"other")) View.VISIBLE else View.GONE }
                    lastClickedId == findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).id -> {
                        if (isNorthAmericaCountry(data)) {
                            // The old state is cleared only when a different North American
                            // country is chosen. The comparison has to run before the new country
                            // is written below.
                            if (!TextUtils.equals(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText(), data)) {
                                findViewById<CustomTextInputLayout>(R.id.schoolLocationState).setText("")
                            }
                            findViewById<CustomTextInputLayout>(R.id.schoolLocationState).visibility = View.VISIBLE
                        }else{
                            findViewById<CustomTextInputLayout>(R.id.schoolLocationState).visibility = View.GONE
                        }
                        findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).setText(data)
                    }
                    lastClickedId == findViewById<CustomTextInputLayout>(R.id.schoolLocationState).id -> {
                        findViewById<CustomTextInputLayout>(R.id.schoolLocationState).setText(data) }
                    lastClickedId == findViewById<CustomTextInputLayout>(R.id.graduationDate).id -> {
                        findViewById<CustomTextInputLayout>(R.id.graduationDate).setText(data) }
                }
                hasChanges = true
                updateSaveButton()
            }
        })
        doubleWheelLayout = findViewById (R.id.headerBarDoubleWheelLayout)
        doubleWheelLayout?.setWheelAdapter(ArrayWheelAdapter<String>(this), ArrayWheelAdapter<String>(this))
        doubleWheelLayout?.setOnHeaderLeftButtonClickListener(object : HeaderBarDoubleWheelLayout.OnHeaderButtonClickListener<String>{
            override fun onClick(v: View?, index1: Int, data1: String?, index2: Int, data2: String?) {
                doubleWheelLayout?.visibility = View.GONE
            }
        })
        doubleWheelLayout?.setOnHeaderRightButtonClickListener(object : HeaderBarDoubleWheelLayout.OnHeaderButtonClickListener<String> {
            override fun onClick(v: View?, index1: Int, data1: String?, index2: Int, data2: String?) {
                doubleWheelLayout?.visibility = View.GONE
                // Stores the date as year-month, for example "1950-03", which is the format
                // showDateWheel splits back apart.
                findViewById<CustomTextInputLayout>(R.id.graduationDate).setText("$data1-$data2")
                hasChanges = true
                updateSaveButton()
            }
        })
    }

    /**
     * Fails on any empty required field, on any field whose getTextExceedStatus is true, or on a
     * missing picture. The state is required only for Canada or the United States, and the
     * free-text major only when the major is "other".
     */
    private fun isFormValid():Boolean{
        if (TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.levelOfDegree).getText())||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.school).getText())||
            findViewById<CustomTextInputLayout>(R.id.school).getTextExceedStatus()||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText())||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).getText())||
            findViewById<CustomTextInputLayout>(R.id.schoolLocationCity).getTextExceedStatus()||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.firstName).getText())||
            findViewById<CustomTextInputLayout>(R.id.firstName).getTextExceedStatus()||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.lastName).getText())||
            findViewById<CustomTextInputLayout>(R.id.lastName).getTextExceedStatus()||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.major).getText())||
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.graduationDate).getText())||
            TextUtils.isEmpty(certificationUrl)){
            return false
        }
        if (isNorthAmericaCountry(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText()) &&
            TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.schoolLocationState).getText())){
            return false
        }
        if (!TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.major).getText()) && TextUtils.equals(findViewById<CustomTextInputLayout>(R.id.major).getText().toLowerCase() , "other")) {
            if (TextUtils.isEmpty(findViewById<CustomTextInputLayout>(R.id.otherMajor).getText()) || findViewById<CustomTextInputLayout>(R.id.otherMajor).getTextExceedStatus()) {
                return false
            }
        }
        return true
    }

    private fun updateSaveButton(){
        // Save is enabled only when there is a change and the form is valid. The text colour
        // mirrors the enabled state.
        val enable = hasChanges && isFormValid()
        findViewById<TextView>(R.id.saveTxt).isEnabled = enable
        if (enable) {
            findViewById<TextView>(R.id.saveTxt).setTextColor(resources.getColor(R.color.text_black_color))
        }else{
            findViewById<TextView>(R.id.saveTxt).setTextColor(resources.getColor(R.color.text_light_gray_color))
        }
    }

    /**
     * Null or empty input returns false. The match ignores case, so "Canada" returns true.
     */
    private fun isNorthAmericaCountry(country:String?):Boolean{
        if (!country.isNullOrEmpty() && (TextUtils.equals(country.toLowerCase(), canadaName) || TextUtils.equals(country.toLowerCase(), usName))) {
            return true
        }
        return false
    }

    /**
     * Empty data, for example a null result from the presenter, leaves the wheel hidden. Otherwise
     * the current value is preselected, or the first item when it is not in the list.
     */
    private fun showSingleWheel(currentValue:String?, data:List<String>){
        hideKeyboard()
        if (data.isNotEmpty()) {
            val index = indexOfItem(currentValue, data)
            singleWheelLayout?.visibility = View.VISIBLE
            singleWheelLayout?.setSelection(index)
            singleWheelLayout?.setWheelData(data)
        }
    }

    private fun showDateWheel(currentValue:String?, years:ArrayList<String>, months:ArrayList<String>){
        hideKeyboard()
        // A value such as "1950-03" splits into year 1950 and month 3. Anything without exactly
        // two parts falls through to the defaults below.
        val dates = if (currentValue.isNullOrEmpty()) emptyList() else currentValue.split("-")
        var currentYear:Int = -1
        var currentMonth:Int = -1
        if (dates.size == 2) {
            currentYear = dates[0].toInt()
            currentMonth = dates[1].toInt()
        }
        // With no stored date, this defaults to maxYear - 1, the last listed year, and the current month.
        if (currentYear < 0) {
            currentYear = maxYear - 1
        }
        if (currentMonth < 0) {
            currentMonth = this.currentMonth
        }
        doubleWheelLayout?.visibility = View.VISIBLE
        // Converts values to wheel indexes: year minus minYear and month minus one. For "1950-03"
        // this selects indexes 50 and 2.
        doubleWheelLayout?.setSelection(currentYear - minYear, currentMonth - 1)
        doubleWheelLayout?.setWheelData(years, months)
    }

    /**
     * Linear search for an exact match. An empty or unknown value returns 0, so the wheel starts
     * at the first entry.
     */
    private fun indexOfItem(currentValue:String?, data:List<String>):Int{
        for ( i in 0 until data.size) {
            if (TextUtils.equals(data[i], currentValue)) {
                return i
            }
        }
        return 0
    }

    /**
     * Caches the results for selectRegionCode and lists only entries with a non-null name. When
     * the result is null, the previous cache stays and the empty list keeps the wheel hidden.
     */
    override fun showCountry(country: Country) {
        val countryNames:ArrayList<String> = ArrayList()
        val results = country.result
        if (results != null) {
            countries = results
            countries.forEach { result ->run {
                result.name?.also {
                    countryNames.add(it)
                }
            } }
        }
        showSingleWheel(findViewById<CustomTextInputLayout>(R.id.schoolLocationCountry).getText(), countryNames)
    }

    /**
     * Same flow as showCountry, but caches into states, preselecting the current state text.
     */
    override fun showState(state: State) {
        val stateNames:ArrayList<String> = ArrayList()
        val results = state.result
        if (results != null) {
            states = results
            states.forEach { result ->run {
                result.name?.also {
                    stateNames.add(it)
                }
            } }
        }
        showSingleWheel(findViewById<CustomTextInputLayout>(R.id.schoolLocationState).getText(), stateNames)
    }

    /**
     * Majors are not cached; only the non-null major names are offered, preselecting the current
     * text.
     */
    override fun showMajors(majors: Major) {
        val majorNames:ArrayList<String> = ArrayList()
        val majorResults:List<MajorResult>? = majors.result
        if (majorResults != null) {
            majorResults.forEach { result ->run {
                result.major?.also {
                    majorNames.add(it)
                }
            } }
        }
        showSingleWheel(findViewById<CustomTextInputLayout>(R.id.major).getText(), majorNames)
    }

    /**
     * Closes any preview, stores and shows the new URL, and marks the form changed so Save can
     * become enabled.
     */
    override fun uploadImageFileSuccess(url: String) {
        hidePreview()
        certificationUrl = url
        Glide.with(this).load(certificationUrl).dontAnimate().into(findViewById<ImageView>(R.id.pictureOfDegree))
        hasChanges = true
        updateSaveButton()
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {

    }

    fun uploadImage(path:String?,
                    uri:Uri?){
        // Hands the image to the presenter under the "educationFile" label with fixed numeric
        // limits. The result comes back through uploadImageFileSuccess or uploadMediaFileError.
        presenter.uploadImageWithLimits(path, uri,"educationFile", 10, 200, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results to MediaSelectHelper, which delivers a chosen image through the
        // listener set in initViews.
        mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An inner class, so it can set the activity's hasChanges and call updateSaveButton after
     * every edit.
     */
    inner class FormTextWatcher:TextWatcher {
        override fun afterTextChanged(s: Editable) {
            hasChanges = true
            updateSaveButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }
}
