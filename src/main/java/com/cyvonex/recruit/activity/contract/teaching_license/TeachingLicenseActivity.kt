/*
 * Edits a teacher's teaching-license record: it fills the form from an optional Certificate, lets
 * the user change text fields, pick values from a shared bottom wheel, manage grade and class
 * tags, and attach a license photo, then sends a CertificatesReqForm through the presenter. Field
 * clicks record selectedViewId and open the wheel, either directly from local option arrays or
 * after the presenter answers with countries, states or agencies; the wheel's confirm button
 * writes the chosen value into the field named by selectedViewId. Every change sets the edited
 * flag and re-runs updateSaveButton, which enables Save only when edited is true and isFormValid
 * passes. The country and state lists returned by the presenter are cached so submitForm can
 * resolve a region code from the chosen names.
 */
package com.cyvonex.recruit.activity.contract.teaching_license

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.barlibrary.BarHide
import com.cyvonex.account.AccountManagerImpl
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.CustomTextInputLayout
import com.cyvonex.commonui.flowlayout.FlowLayout
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout
import com.cyvonex.media.utils.MediaSelectHelper
import com.cyvonex.media.utils.PreviewPictureFragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.Certificate
import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.Result
import com.cyvonex.recruit.bean.State
import com.cyvonex.utils.DensityUtils
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import com.wx.wheelview.adapter.ArrayWheelAdapter
import kotlinx.android.synthetic.main.recruit_edit_teaching_license_layout.*
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/teaching_license")
class TeachingLicenseActivity : BaseActivity(), View.OnClickListener, TeachingLicenseContract.View {
    /**
     * Filled by ARouter injection under the key "certificate"; when it stays null the form starts
     * empty and bindCertificate leaves all fields and ids unset.
     */
    @Autowired(name = "certificate")
    @JvmField
    var certificate: Certificate? = null

    /**
     * Audit ids, status and regionCode come from the bound certificate; submitForm chooses which
     * ids to send by comparing status with AuditStatus.notApprovedStatus.
     */
    private var auditId: Long? = null
    private var prevAuditId: Long? = null
    /**
     * Id of the field whose click last opened the wheel; the wheel's confirm handler switches on
     * it to decide which field or list receives the picked value.
     */
    private var selectedViewId = 0
    private var wheelLayout: HeaderBarWheelLayout<String>? = null
    private var mediaSelectHelper: MediaSelectHelper? = null
    /**
     * Becomes true on any text change, wheel confirmation, tag removal or successful upload, and
     * never resets; it gates both the Save button and the exit confirmation.
     */
    private var edited = false
    private var previewFragment: PreviewPictureFragment? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Starts from the certificate and is overwritten in submitForm only when a cached country or
     * state name matches, so an unmatched name keeps the previous code.
     */
    private var regionCode: String? = ""
    /**
     * An empty value means no photo yet: clicking the photo then opens the image menu instead of
     * the preview.
     */
    private var certificationUrl: String? = ""
    private var status: String? = ""

    /**
     * Fixed choices for the wheel; the picked string is stored verbatim in the form, so these
     * texts are what the request carries.
     */
    private val licenseStatusOptions = arrayOf("Current", "Lapsed", "Suspended", "Other")

    private val issuingAuthorityOptions = arrayOf(
            "State issued Teaching License in the USA",
            "Province issued Teaching License in Canada",
            "Teaching license issued by school or other institution"
    )

    private val gradeOptions = arrayOf("Pre-K", "Kindergarten", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "Other")

    private val classOptions = arrayOf("Math", "Science", "Social studies", "English", "Second language", "Arts", "Special Education", "History", "Language arts", "ESL", "Other")

    private val presenter = TeachingLicensePresenter(this)
    private var certifiedGrades: ArrayList<String> = arrayListOf()
    private var certifiedClasses: ArrayList<String> = arrayListOf()

    /**
     * Lower-case so isUsOrCanada can compare against a lower-cased input, for example "Canada"
     * becomes "canada" and matches.
     */
    private val canadaName = "canada"
    private val usName = "united states of america"
    /**
     * Cached by showCountry and showState for the region-code lookup in findCodeByName.
     */
    private var countries: List<Result> = emptyList()
    private var states: List<Result> = emptyList()

    override fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        loadingView.visibility = View.GONE
    }

    override fun showNetworkErrorView() {

    }

    override fun hideNetworkErrorView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_edit_teaching_license_layout)
        // Pairs with presenter.detachView in onDestroy.
        presenter.attachView(this)
        initViews()
    }

    private fun initViews() {
        // Resize mode keeps the scroll content above the soft keyboard while typing.
        ImmersionHelper.immersionBar(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarDarkFont(true, 0.2f)
                .init()

        // Binding runs before the text watchers below are added, so filling the fields from the
        // certificate does not set edited, and Save stays disabled until the user changes
        // something.
        bindCertificate(certificate)

        mediaSelectHelper = MediaSelectHelper(this)
        // Images picked through the helper, delivered via onActivityResult, go straight to upload;
        // video selection is ignored.
        mediaSelectHelper?.setListener(object : MediaSelectHelper.MediaSelectListener {
            override fun onSelectImg(path: String?, uri: Uri?) {
                uploadImage(path, uri)
            }

            override fun onSelectVideo(path: String?, uri: Uri?) {

            }
        })

        titleTxt.text = "Teaching License"
        backImg.setOnClickListener(this)
        saveTxt.setOnClickListener(this)
        agencyAddress.setOnClickListener(this)
        agencyAddressState.setOnClickListener(this)
        licenseStatus.setOnClickListener(this)
        teachingLicense.setOnClickListener(this)
        pictureOfDegree.setOnClickListener(this)
        issuingAgency.setOnClickListener(this)
        certifiedGradesLayout.setOnClickListener(this)
        certifiedClassesLayout.setOnClickListener(this)

        certificationName.addTextChangedListener(FieldTextWatcher(certificationName))
        licenseNumber.addTextChangedListener(FieldTextWatcher(licenseNumber))
        issuingAgency.addTextChangedListener(FieldTextWatcher(issuingAgency))

        setupWheelLayout()

        // Shows any tags parsed from the certificate in bindCertificate.
        renderGradeTags()
        renderClassTags()

        // Any fragment destroyed here, in practice the photo preview, hides its container and
        // re-applies the status bar setup with the bars shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentDestroyed(fm, fragment)
                fragmentContainer!!.visibility = View.GONE
                ImmersionHelper.immersionBar(this@TeachingLicenseActivity)
                        .keyboardEnable(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .statusBarDarkFont(true, 0.2f)
                        .init()
            }
        }, false)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Each picker branch stores the clicked id in selectedViewId so the wheel's confirm
        // handler knows which field to fill; for country, state and agency the wheel opens only
        // once the presenter calls back with data.
        when (id) {
            backImg.id -> {
                TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_teaching_license_back")
                exitEditor()
            }
            saveTxt.id -> {
                // Save is already disabled when the form is invalid; checking again guards
                // submitForm, which relies on non-empty grade and class lists.
                if (isFormValid()) submitForm()
            }
            agencyAddress.id -> {
                presenter.getAllCountries()
                selectedViewId = v.id
            }
            agencyAddressState.id -> {
                // States are requested for the currently chosen country name.
                presenter.getState(agencyAddress.getText())
                selectedViewId = v.id
            }
            licenseStatus.id -> {
                showWheelOptions(licenseStatus.getText(), licenseStatusOptions.toList())
                selectedViewId = v.id
            }
            teachingLicense.id -> {
                showWheelOptions(teachingLicense.getText(), issuingAuthorityOptions.toList())
                selectedViewId = v.id
            }
            certifiedGradesLayout.id -> {
                showWheelOptions(teachingLicense.getText(), gradeOptions.toList())
                selectedViewId = v.id
            }
            certifiedClassesLayout.id -> {
                showWheelOptions(teachingLicense.getText(), classOptions.toList())
                selectedViewId = v.id
            }
            pictureOfDegree.id -> {
                // Without an uploaded photo the click opens the image menu; with one it opens the
                // full preview, whose change button reopens the same menu.
                if (TextUtils.isEmpty(certificationUrl)) {
                    mediaSelectHelper?.showImageMenu()
                } else {
                    showPreviewFragment(certificationUrl!!)
                }
            }
            issuingAgency.id -> {
                presenter.getIssuingAgency("cert")
                selectedViewId = v.id
            }
        }
    }

    private fun showPreviewFragment(path: String) {
        val fragment = PreviewPictureFragment()
        val data = Bundle()
        data.putString("path", path)
        fragment.arguments = data
        fragment.setChangeClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mediaSelectHelper?.showImageMenu()
            }
        })
        previewFragment = fragment
        fragmentContainer.visibility = View.VISIBLE
        // Added to the back stack so hidePreviewFragment can close it with popBackStack.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit()
    }

    private fun hidePreviewFragment() {
        rootScrollView.fullScroll(View.FOCUS_DOWN)
        supportFragmentManager.popBackStack()
        fragmentContainer.visibility = View.GONE
    }

    private fun submitForm() {
        // Resolves regionCode from the chosen names before the form is built, since both request
        // variants include it.
        findCodeByName(agencyAddress.getText(), agencyAddressState.getText())

        // Both lists are non-empty here because isFormValid requires them, so joinWithComma can
        // read the first element; for example ["1","2"] becomes "1,2".
        val cc = joinWithComma(certifiedClasses)
        val cg = joinWithComma(certifiedGrades)
        val accountManager = AccountManagerImpl.getInstance(this)
        val accountId = accountManager.teacherId
        val teacherId = accountId.toLong()

        // For a record whose status equals notApprovedStatus, the current auditId is sent as
        // prevAuditId and no auditId or failReason is set; otherwise the existing auditId and
        // prevAuditId are kept and failReason is sent as an empty string.
        val data =
                if (TextUtils.equals(status, AuditStatus.notApprovedStatus)) {
                    CertificatesReqForm(
                            prevAuditId = auditId,
                            certification = certificationUrl,
                            certifiedClasses = cc,
                            certifiedGrades = cg,
                            countryName = agencyAddress.getText(),
                            issueAuthority = teachingLicense.getText(),
                            issuingAgency = issuingAgency.getText(),
                            licenseName = certificationName.getText(),
                            licenseNumber = licenseNumber.getText(),
                            licenseStatus = licenseStatus.getText(),
                            regionCode = regionCode,
                            stateName = agencyAddressState.getText(),
                            status = status,
                            teacherId = teacherId,
                            documentType = DocumentType.teachingLicense
                    )
                } else {
                    CertificatesReqForm(
                            auditId = auditId,
                            prevAuditId = prevAuditId,
                            certification = certificationUrl,
                            certifiedClasses = cc,
                            certifiedGrades = cg,
                            countryName = agencyAddress.getText(),
                            failReason = "",
                            issueAuthority = teachingLicense.getText(),
                            issuingAgency = issuingAgency.getText(),
                            licenseName = certificationName.getText(),
                            licenseNumber = licenseNumber.getText(),
                            licenseStatus = licenseStatus.getText(),
                            regionCode = regionCode,
                            stateName = agencyAddressState.getText(),
                            status = status,
                            teacherId = teacherId,
                            documentType = DocumentType.teachingLicense
                    )
                }

        presenter.saveTeachingLicense(data)
    }

    /**
     * For the United States or Canada the code comes from the cached state list, otherwise from
     * the cached country list; the first entry whose name equals the given name wins, and no match
     * leaves regionCode unchanged.
     */
    private fun findCodeByName(country: String?, state: String?) {
        val isUsOrCanada = isUsOrCanada(country)
        if (isUsOrCanada) {
            for (i in 0 until states.size) {
                if (TextUtils.equals(state, states[i].name)) {
                    regionCode = states[i].code
                    break
                }
            }
        } else {
            for (i in 0 until countries.size) {
                if (TextUtils.equals(country, countries[i].name)) {
                    regionCode = countries[i].code
                    break
                }
            }
        }
    }

    /**
     * Expects at least one element; the first is appended bare and each later one is preceded by a
     * comma.
     */
    private fun joinWithComma(list: ArrayList<String>): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(list[0])
        for (i in 1 until list.size) {
            stringBuilder.append(",").append(list[i])
        }
        return stringBuilder.toString()
    }

    private fun bindCertificate(certificate: Certificate?) {

        if (certificate != null) {
            auditId = certificate.auditId
            prevAuditId = certificate.prevAuditId
            status = certificate.status
            regionCode = certificate.regionCode

            // A stored string "K,1,2" yields the tags ["K","1","2"]; an empty string yields a
            // single empty entry.
            certificate.certifiedGrades?.let {
                certifiedGrades = it.split(",").toCollection(ArrayList())
            }
            certificate.certifiedClasses?.let {
                certifiedClasses = it.split(",").toCollection(ArrayList())
            }
            certificationName.setText(certificate.licenseName)
            licenseNumber.setText(certificate.licenseNumber)
            issuingAgency.setText(certificate.issuingAgency)
            agencyAddress.setText(certificate.countryName)

            // The state field stays hidden and unfilled unless the stored country is the United
            // States or Canada.
            if (isUsOrCanada(agencyAddress.getText())) {
                agencyAddressState.visibility = View.VISIBLE
                agencyAddressState.setText(certificate.stateName)
            }

            licenseStatus.setText(certificate.licenseStatus)
            teachingLicense.setText(certificate.issueAuthority)
            certificationUrl = certificate.certification
            if (!TextUtils.isEmpty(certificationUrl)) {
                Glide.with(this).load(certificationUrl).dontAnimate().into(pictureOfDegree)
            }

            // Shows the stored rejection reason, or hides the error view when there is none.
            licenseError.setEllipsizedText(certificate.failReason)
        }

        // With edited still false this leaves Save disabled, whatever the fields contain.
        updateSaveButton()
    }

    override fun saveTeachingLicenseSuccess() {
        // The last argument reports the outcome: "0" for success, "1" for failure.
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_teaching_license_save", "0")
        hideKeyboard()
        finish()
    }

    override fun saveTeachingLicenseError() {
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_teaching_license_save", "1")
    }

    override fun onBackPressed() {
        // A visible preview container means the photo preview is open; back closes it instead of
        // leaving the editor.
        if (fragmentContainer.visibility == View.VISIBLE) {
            hidePreviewFragment()
        } else {
            exitEditor()
        }
    }

    private fun exitEditor() {
        hideKeyboard()
        // Without changes the screen closes at once; otherwise a dialog asks first, and only the
        // positive button finishes.
        if (!edited) {
            finish()
            return
        }
        DialogUtils.showTitledDialogWithCallbacks(this,
                "Are you sure you want to exit the editor?",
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

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        ImmersionHelper.destroyImmersionBar(this)
    }

    override fun onResume() {
        super.onResume()
        //打开后隐藏键盘
        this.hideKeyboard()
        // Also pops the back stack and hides the container, so coming back to this screen, for
        // example from the image picker, closes any open preview.
        hidePreviewFragment()
    }

    private fun setupWheelLayout() {
        // The layout view is cast once to the String-typed wheel so the adapter and listeners can
        // be set on it.
        wheelLayout = headerBarWheelLayout as HeaderBarWheelLayout<String>
        wheelLayout?.apply {
            setWheelAdapter(ArrayWheelAdapter<String>(this@TeachingLicenseActivity))
            setOnHeaderLeftButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
                // The left header button just hides the wheel without changing any field or the
                // edited flag.
                override fun onClick(v: View?, id: Int, data: String?) {
                    wheelLayout?.visibility = View.GONE
                }
            })
            setOnHeaderRightButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
                override fun onClick(v: View?, id: Int, data: String?) {
                    // A null selection keeps the wheel open and changes nothing.
                    if (data != null) {
                        wheelLayout?.visibility = View.GONE
                        val vId = selectedViewId
                        when (vId) {
                            agencyAddress.id -> {
                                // Switching to a different United States or Canada entry clears
                                // the old state, because a state from the other country would no
                                // longer fit; for example Canada to "United States of America"
                                // empties the state. Choosing any other country hides the state
                                // field.
                                if (isUsOrCanada(data)) {
                                    if (!TextUtils.equals(agencyAddress.getText(), data)) {
                                        agencyAddressState.setText("")
                                    }
                                    agencyAddressState.visibility = View.VISIBLE
                                } else {
                                    agencyAddressState.visibility = View.GONE
                                }

                                agencyAddress.setText(data)
                            }
                            issuingAgency.id -> {
                                issuingAgency.setText(data)
                            }
                            agencyAddressState.id -> {
                                agencyAddressState.setText(data)
                            }
                            licenseStatus.id -> {
                                licenseStatus.setText(data)
                            }
                            teachingLicense.id -> {
                                teachingLicense.setText(data)
                            }
                            certifiedGradesLayout.id -> {
                                // Picks already in the list are ignored, so added tags are not
                                // repeated.
                                if (!certifiedGrades.contains(data)) {
                                    certifiedGrades.add(data)
                                    renderGradeTags()
                                }
                            }
                            certifiedClassesLayout.id -> {
                                if (!certifiedClasses.contains(data)) {
                                    certifiedClasses.add(data)
                                    renderClassTags()
                                }
                            }
                        }
                        // Any confirmed pick counts as an edit, even one that re-selects the
                        // current value.
                        edited = true
                        updateSaveButton()
                    }
                }
            })
        }
    }

    /**
     * Passed to each tag view so a click on it knows whether to remove from grades or classes.
     */
    private val gradesTabType = 1
    private val classesTabType = 2

    /**
     * Rebuilds all tags from the list instead of adding one view, so the display always mirrors
     * the list after adds and removals.
     */
    private fun renderGradeTags() {
        certifiedGradesTab.removeAllViews()
        for (grade in certifiedGrades) {
            addTagView(certifiedGradesTab, grade, gradesTabType)
        }
    }

    private fun renderClassTags() {
        certifiedClassesTab.removeAllViews()
        for (clazz in certifiedClasses) {
            addTagView(certifiedClassesTab, clazz, classesTabType)
        }
    }

    private fun addTagView(layout: FlowLayout, item: String, tabType: Int) {
        // Each tag is 30 dp tall with 10 dp top and bottom and 20 dp right margins, converted to
        // pixels for this screen.
        val tableLayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT)
        tableLayoutParams.height = DensityUtils.dpToPx(this, 30f)
        tableLayoutParams.topMargin = DensityUtils.dpToPx(this, 10f)
        tableLayoutParams.bottomMargin = DensityUtils.dpToPx(this, 10f)
        tableLayoutParams.rightMargin = DensityUtils.dpToPx(this, 20f)
        val itemView = LayoutInflater.from(this).inflate(R.layout.recruit_certified_item_layout, null, false)
        val tvItemView = itemView.findViewById<TextView>(R.id.itemName)
        tvItemView.text = item
        // The tag text is stored on the root view under its own id; removeCertifiedItem reads it
        // back to know which entry to delete.
        itemView.findViewById<ConstraintLayout>(R.id.itemRootView).setTag(R.id.itemRootView, item)
        itemView.findViewById<ConstraintLayout>(R.id.itemRootView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                removeCertifiedItem(itemView.findViewById<ConstraintLayout>(R.id.itemRootView), tabType)
            }
        })
        itemView.layoutParams = tableLayoutParams
        layout.addView(itemView)
    }

    private fun removeCertifiedItem(view: View, tabType: Int) {
        val item = view.getTag(R.id.itemRootView) as String
        if (tabType == gradesTabType) {
            // Removes the first entry equal to the tag text, then redraws that list.
            certifiedGrades.remove(item)
            renderGradeTags()
        } else if (tabType == classesTabType) {
            certifiedClasses.remove(item)
            renderClassTags()
        }
        edited = true
        updateSaveButton()
    }

    /**
     * Shared by the three free-text fields; the layout is only kept for reference, and every
     * finished change marks the form edited and re-checks Save.
     */
    inner class FieldTextWatcher(private val inputLayout: CustomTextInputLayout) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            edited = true
            updateSaveButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    private fun isFormValid(): Boolean {
        // All three text fields must be non-empty and within their length limit (the agency also
        // after trimming, so spaces alone fail), country, status, authority and photo must be set,
        // both tag lists non-empty, and a state chosen only when the country is the United States
        // or Canada; && binds tighter than ||, so the last term is one condition.
        return !(TextUtils.isEmpty(certificationName.getText())
                || certificationName.getTextExceedStatus()
                || TextUtils.isEmpty(licenseNumber.getText())
                || licenseNumber.getTextExceedStatus()
                || TextUtils.isEmpty(issuingAgency.getText().trim())
                || issuingAgency.getTextExceedStatus()
                || TextUtils.isEmpty(agencyAddress.getText())
                || TextUtils.isEmpty(licenseStatus.getText())
                || TextUtils.isEmpty(teachingLicense.getText())
                || TextUtils.isEmpty(certificationUrl)
                || certifiedClasses.isEmpty()
                || certifiedGrades.isEmpty()
                || isUsOrCanada(agencyAddress.getText()) && TextUtils.isEmpty(agencyAddressState.getText()))
    }

    private fun updateSaveButton() {
        // Save needs both a change and a valid form; its text turns black when enabled and light
        // gray otherwise.
        val valid = edited && isFormValid()
        saveTxt.isEnabled = valid
        if (valid) saveTxt.setTextColor(resources.getColor(R.color.text_black_color)) else saveTxt.setTextColor(resources.getColor(R.color.text_light_gray_color))
    }

    private fun isUsOrCanada(name: String?): Boolean {
        // Empty or null names return false; otherwise the lower-cased name must equal one of the
        // two names exactly, so "USA" does not match.
        if (!TextUtils.isEmpty(name)) {
            return TextUtils.equals(name?.toLowerCase(), canadaName)
                    || TextUtils.equals(name?.toLowerCase(), usName)
        }
        return false
    }

    private fun showWheelOptions(currentValue: String?, list: List<String>) {
        this.hideKeyboard()
        // An empty list, for example from a null server result, leaves the wheel hidden.
        if (list.isNotEmpty()) {
            // The current field value is preselected; a value not in the list, or null, selects
            // index 0.
            val selection = indexOfValue(currentValue, list)
            wheelLayout?.visibility = View.VISIBLE
            wheelLayout?.setSelection(selection)
            wheelLayout?.setWheelData(list)
        }
    }

    private fun hideKeyboard() {
        // The service is fetched once and reused on later calls.
        if (null == inputMethodManager) {
            inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    private fun indexOfValue(value: String?, list: List<String>): Int {
        var index = 0
        for (i in 0 until list.size) {
            if (TextUtils.equals(list[i], value)) {
                index = i
                break
            }
        }
        return index
    }

    override fun showCountry(country: Country) {
        val countryNames = ArrayList<String>()
        // The full result list is cached for region lookup, but only entries with a name appear in
        // the wheel; a null result keeps the previous cache.
        country.result?.let { it ->
            this@TeachingLicenseActivity.countries = it
            for (result in it) {
                result.name?.let {
                    countryNames.add(it)
                }
            }
        }
        showWheelOptions(agencyAddress.getText(), countryNames)
    }

    override fun showState(state: State) {
        val stateNames = ArrayList<String>()
        state.result?.let {
            // Replaces the cached states so findCodeByName matches against the last country
            // queried.
            states = it
            for (result in it) {
                result.name?.let {
                    stateNames.add(it)
                }
            }
        }

        showWheelOptions(agencyAddressState.getText(), stateNames)
    }

    override fun showIssuingAgency(issuingAgencies: IssuingAgencies) {
        val list = ArrayList<String>()
        // Agency values are shown but not cached, since the form only stores the chosen text.
        issuingAgencies.result?.let { it ->
            for (value in it) {
                value.value?.let {
                    list.add(it)
                }
            }
        }
        showWheelOptions(issuingAgency.getText(), list)
    }

    override fun uploadImageFileSuccess(url: String) {
        // Closes the preview in case the upload was started from its change button, then shows the
        // new photo and counts it as an edit.
        hidePreviewFragment()
        certificationUrl = url
        Glide.with(this).load(certificationUrl).into(findViewById<ImageView>(R.id.pictureOfDegree))
        edited = true
        updateSaveButton()
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {

    }

    override fun uploadMediaFileError(error: String) {
        showToast3(error)
    }

    fun uploadImage(path: String?, data: Uri?) {
        // The field name "certificateFile" and the numeric limits are passed through to the
        // presenter unchanged.
        presenter.uploadImageWithLimits(path, data, "certificateFile", 10, 200, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper turns picker results into onSelectImg calls, which lead to uploadImage.
        mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
    }

    private fun EllipsizeTextView.setEllipsizedText(errorString: String?) {
        if (errorString?.isNotEmpty() == true) {
            // The spans cover indices 3 to 9, the word "EXPAND", leaving the leading dots plain;
            // the word is clickable, black and underlined.
            val errorStringWithExpand = SpannableString("...EXPAND")
            errorStringWithExpand.setSpan(ExpandClickSpan(this, errorString), 3, errorStringWithExpand.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            errorStringWithExpand.setSpan(ForegroundColorSpan(Color.BLACK), 3, errorStringWithExpand.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            errorStringWithExpand.setSpan(UnderlineSpan(), 3, errorStringWithExpand.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A link movement method is needed for the ClickableSpan to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            this.text = errorString
            // The full reason is set first, then the view's own ellipsizing is handed the
            // "...EXPAND" suffix.
            setEllipsizeText(errorStringWithExpand, 0)
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Tapping the suffix replaces the ellipsized text with the full reason and removes the line
     * limit.
     */
    class ExpandClickSpan(private val textView: EllipsizeTextView, private val fullText: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            textView.text = fullText
            textView.maxLines = Int.MAX_VALUE
        }

        /**
         * Keeps ClickableSpan's default link drawing.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
        }
    }
}
