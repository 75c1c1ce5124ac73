/*
 * Runs an edit form for an ESL certificate. It fills the fields from the routed Certificate, lets
 * the user type text or pick values on one shared wheel picker, uploads a certificate image, and
 * sends the finished form to the presenter. A tap on a picker field stores that view's id in
 * focusedViewId, and the wheel's confirm button uses the id to choose which field gets the picked
 * option. Every edit sets dirty and rechecks whether Save is enabled. The presenter answers
 * through the View callbacks, and the country and state lists it delivers are cached for the
 * region-code lookup at submit time.
 */
package com.cyvonex.recruit.activity.contract.esl_certificates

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
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.barlibrary.BarHide
import com.cyvonex.account.AccountManagerImpl
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.CustomTextInputLayout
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
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import com.wx.wheelview.adapter.ArrayWheelAdapter
import kotlinx.android.synthetic.main.recruit_edit_esl_certificates_layout.*
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/esl_certificates")
class ESLCertificatesActivity : BaseActivity(), View.OnClickListener, ESLCertificatesContract.View {

    /**
     * ESLCertificatesActivityARouterAutowired fills this from the "certificate" intent extra. When
     * nothing is injected it stays null, and bindCertificate then leaves every field empty.
     */
    @JvmField
    @Autowired(name = "certificate")
    var certificate: Certificate? = null

    /**
     * Both ids come from the bound certificate. submitForm places them in different argument
     * positions depending on status.
     */
    private var auditId: Long? = null
    private var prevAuditId: Long? = null
    /**
     * The id of the picker field last tapped. The wheel's confirm handler switches on it, so it
     * must be set whenever the wheel is opened.
     */
    private var focusedViewId = 0
    private var wheelLayout: HeaderBarWheelLayout<String>? = null
    private var mediaSelectHelper: MediaSelectHelper? = null
    /**
     * Set by any text edit, wheel confirmation or image upload. It gates both the exit dialog and
     * the Save button.
     */
    private var dirty = false
    private var inputMethodManager: InputMethodManager? = null

    private var previewFragment: PreviewPictureFragment? = null

    /**
     * Starts from the bound certificate. matchRegionCode replaces it at submit only when a cached
     * country or state matches.
     */
    private var regionCode: String? = ""
    /**
     * Empty means no image yet. In that case tapping pictureOfDegree opens the image menu instead
     * of the preview.
     */
    private var certificationUrl: String? = ""
    private var status: String? = ""
    private val licenseStatusOptions = arrayOf("Current", "Lapsed", "Suspended", "Other")

    private val issueAuthorityOptions = arrayOf("TESOL", "TEFL", "TKT", "CELTA", "TESL", "ESOL", "Other")

    private val hoursOptions = arrayOf("Less than 80 Hrs", "80hrs", "100hrs", "120hrs", "150hrs", "More than 150 Hrs")

    private val presenter = ESLCertificatesPresenter(this)

    /**
     * Lowercase names compared against the lowercased country text in isNorthAmericanCountry.
     */
    private val canadaName = "canada"
    private val usName = "united states of america"

    /**
     * Cached by showCountry and showState. They stay empty until the user opens those pickers, and
     * matchRegionCode then finds nothing and keeps the earlier regionCode.
     */
    private var countries: List<Result> = emptyList()
    private var states: List<Result> = emptyList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_edit_esl_certificates_layout)
        presenter.attachView(this)
        initViews()
    }

    private fun initViews() {
        ImmersionHelper.immersionBar(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarDarkFont(true, 0.2f)
                .init()
        // Binding runs before the text watchers below are attached, so the prefilled text does not
        // mark the form dirty.
        bindCertificate(certificate)
        mediaSelectHelper = MediaSelectHelper(this)
        mediaSelectHelper?.setListener(object : MediaSelectHelper.MediaSelectListener {
            override fun onSelectImg(path: String?, uri: Uri?) {
                uploadCertificateFile(path, uri)
            }

            override fun onSelectVideo(path: String?, uri: Uri?) {

            }
        })
        titleTxt.text = "ESL Certificates"

        backImg.setOnClickListener(this)
        saveTxt.setOnClickListener(this)
        agencyAddress.setOnClickListener(this)
        agencyAddressState.setOnClickListener(this)
        licenseStatus.setOnClickListener(this)
        eslCertificates.setOnClickListener(this)
        eslCertificatesHours.setOnClickListener(this)
        pictureOfDegree.setOnClickListener(this)
        issuingAgency.setOnClickListener(this)
        // Only these three typed fields get watchers. The picker fields become dirty through the
        // wheel confirm handler instead.
        certificationName.addTextChangedListener(FieldChangeWatcher(certificationName))
        licenseNumber.addTextChangedListener(FieldChangeWatcher(licenseNumber))
        issuingAgency.addTextChangedListener(FieldChangeWatcher(issuingAgency))
        setupWheelLayout()
        // When any fragment, such as the image preview, is destroyed, this hides its container and
        // reapplies the bar and keyboard settings. The false argument limits the callback to this
        // manager's own fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentDestroyed(fm, fragment)
                fragmentContainer.visibility = View.GONE
                ImmersionHelper.immersionBar(this@ESLCertificatesActivity)
                        .keyboardEnable(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .statusBarDarkFont(true, 0.2f)
                        .init()
            }
        }, false)
    }

    /**
     * The server-backed pickers only send a presenter request here. The wheel opens later, when
     * showIssuingAgency, showCountry or showState delivers the options. The local pickers open the
     * wheel at once.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            backImg.id -> {
                TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_esl_cert_back")
                confirmExit()
            }
            saveTxt.id -> if (isFormValid()) {
                submitForm()
            }
            issuingAgency.id -> {
                presenter.getIssuingAgency("esl")
                focusedViewId = v!!.id
            }
            agencyAddress.id -> {
                presenter.getAllCountries()
                focusedViewId = v!!.id
            }
            agencyAddressState.id -> {
                // Requests states for whatever country text is currently shown.
                presenter.getState(agencyAddress.getText())
                focusedViewId = v!!.id
            }
            licenseStatus.id -> {
                showWheelOptions(licenseStatus.getText(), licenseStatusOptions.asList())
                focusedViewId = v!!.id
            }
            eslCertificates.id -> {
                showWheelOptions(eslCertificates.getText(), issueAuthorityOptions.asList())
                focusedViewId = v!!.id
            }
            eslCertificatesHours.id -> {
                showWheelOptions(eslCertificatesHours.getText(), hoursOptions.asList())
                focusedViewId = v!!.id
            }
            // With no image yet, this opens the picker. Otherwise it opens the preview, whose
            // change button offers the picker again.
            pictureOfDegree.id -> if (TextUtils.isEmpty(certificationUrl)) {
                mediaSelectHelper?.showImageMenu()
            } else {
                showPreview(certificationUrl!!)
            }
        }
    }

    /**
     * Builds a new preview fragment on each call, passing the image path as the "path" argument.
     * The transaction is added to the back stack so that popBackStack in hidePreview can remove
     * it.
     */
    private fun showPreview(path: String) {
        previewFragment = PreviewPictureFragment()
        previewFragment?.let {
            val bundle = Bundle()
            bundle.putString("path", path)
            it.arguments = bundle
            it.setChangeClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mediaSelectHelper?.showImageMenu()
                }
            })
        }
        fragmentContainer.visibility = View.VISIBLE
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainer, previewFragment!!).addToBackStack(null).commit()
    }

    /**
     * Called from onResume and after an upload even when no preview is open. In that case the back
     * stack has nothing to pop, and the container is simply kept hidden.
     */
    private fun hidePreview() {
        rootScrollView.fullScroll(View.FOCUS_DOWN)
        supportFragmentManager.popBackStack()
        fragmentContainer.visibility = View.GONE
    }

    /**
     * Refreshes regionCode from the current country and state text, then builds the request. A
     * teacher id that is not numeric makes toLong throw.
     */
    private fun submitForm() {
        matchRegionCode(agencyAddress.getText(), agencyAddressState.getText())
        val accountManager = AccountManagerImpl.getInstance(this)
        val teacherIdStr = accountManager.getTeacherId()
        val teacherId = teacherIdStr.toLong()
        val request: CertificatesReqForm
        // When status equals AuditStatus.finalStatus(), the first argument is null, auditId goes
        // second, and the fourth and fifth arguments are null. Otherwise auditId and prevAuditId
        // fill the first two and empty strings the fourth and fifth. All other arguments are the
        // same field values in both branches.
        if (TextUtils.equals(status, AuditStatus.finalStatus())) request = CertificatesReqForm(null, auditId, certificationUrl, null, null, agencyAddress.getText(), eslCertificatesHours.getText(), eslCertificates.getText(), issuingAgency.getText(), certificationName.getText(), licenseNumber.getText(), licenseStatus.getText(), regionCode, agencyAddressState.getText(), status, teacherId, DocumentType.eslCertificate()) else request = CertificatesReqForm(auditId, prevAuditId, certificationUrl, "", "", agencyAddress.getText(), eslCertificatesHours.getText(), eslCertificates.getText(), issuingAgency.getText(), certificationName.getText(), licenseNumber.getText(), licenseStatus.getText(), regionCode, agencyAddressState.getText(), status, teacherId, DocumentType.eslCertificate())
        presenter.saveESLCertificates(request)
    }

    /**
     * For Canada or the US, this looks the state name up in the cached states; otherwise it looks
     * the country up in countries. The first exact, case-sensitive name match wins. Example:
     * "Canada" with "Ontario" takes the code of the Ontario entry, and no match leaves regionCode
     * as it was.
     */
    private fun matchRegionCode(country: String, state: String) {
        if (isNorthAmericanCountry(country)) {
            for (rst in states) {
                if (TextUtils.equals(state, rst.name)) {
                    regionCode = rst.code
                    return
                }
            }
        } else {
            for (rst in countries) {
                if (TextUtils.equals(country, rst.name)) {
                    regionCode = rst.code
                    return
                }
            }
        }
    }

    /**
     * A null certificate only runs updateSaveButton. The state field is filled and shown only for
     * the two North American countries.
     */
    private fun bindCertificate(certificate: Certificate?) {
        if (certificate != null) {
            auditId = certificate.auditId
            prevAuditId = certificate.prevAuditId
            status = certificate.status
            regionCode = certificate.regionCode
            certificationName.setText(certificate.licenseName)
            licenseNumber.setText(certificate.licenseNumber)
            issuingAgency.setText(certificate.issuingAgency)
            agencyAddress.setText(certificate.countryName)
            if (isNorthAmericanCountry(agencyAddress.getText())) {
                agencyAddressState.visibility = View.VISIBLE
                agencyAddressState.setText(certificate.stateName)
            }
            licenseStatus.setText(certificate.licenseStatus)
            eslCertificates.setText(certificate.issueAuthority)
            // The comparison is case-insensitive. For example, "OTHER" lowercases to "other", so
            // the hours field is hidden and its stored value is not shown.
            val issueAuthority = eslCertificates.getText().toLowerCase()
            if (TextUtils.equals(issueAuthority, "other")) {
                eslCertificatesHours.visibility = View.GONE
            } else {
                eslCertificatesHours.visibility = View.VISIBLE
                eslCertificatesHours.setText(certificate.hours)
            }
            certificationUrl = certificate.certification
            if (!TextUtils.isEmpty(certificationUrl)) {
                Glide.with(this).load(certificationUrl).dontAnimate().into(pictureOfDegree)
            }
            showFailReason(certificatesError, certificate.failReason)
        }
        // dirty is still false here, so Save starts disabled even for a complete certificate.
        updateSaveButton()
    }

    /**
     * The "0" click type marks a successful save. The error callback below reports "1" and keeps
     * the editor open.
     */
    override fun saveESLCertificatesSuccess() {
        hideKeyboard()
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_esl_cert_save", "0")
        finish()
    }

    override fun saveESLCertificatesError() {
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_esl_cert_save", "1")
    }

    /**
     * An open preview is closed first. Only a second back press reaches the exit check.
     */
    override fun onBackPressed() {
        if (fragmentContainer.visibility == View.VISIBLE) {
            hidePreview()
        } else {
            confirmExit()
        }
    }

    /**
     * Runs on every resume, including a return from the camera or gallery, so any open preview is
     * dismissed.
     */
    override fun onResume() {
        super.onResume()
        hideKeyboard()
        hidePreview()
    }

    /**
     * A clean form finishes at once. Otherwise the dialog's positive button finishes and drops the
     * edits, and the negative button only dismisses the dialog.
     */
    private fun confirmExit() {
        hideKeyboard()
        if (!dirty) {
            finish()
        } else {
            DialogUtils.showTitledDialogWithCallbacks(this, "Are you sure you want to exit the editor?",
                    "Information will not be saved after exiting", "Determine", "Cancel", object : DialogCallbacks() {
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
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        ImmersionHelper.destroyImmersionBar(this)
    }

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

    /**
     * One wheel serves every picker. The left header button just hides it, and the right button
     * applies the selection to the field named by focusedViewId.
     */
    private fun setupWheelLayout() {
        wheelLayout = headerBarWheelLayout as HeaderBarWheelLayout<String>
        wheelLayout?.setWheelAdapter(ArrayWheelAdapter(this))
        wheelLayout?.setOnHeaderLeftButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
            override fun onClick(view: View?, position: Int, selectOption: String?) {
                wheelLayout?.visibility = View.GONE
            }
        })
        wheelLayout?.setOnHeaderRightButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
            override fun onClick(view: View?, position: Int, selectOption: String?) {
                // A null selection leaves the wheel open and changes nothing.
                if (selectOption != null) {
                    wheelLayout?.visibility = View.GONE
                    when (focusedViewId) {
                        agencyAddress.id -> {
                            if (isNorthAmericanCountry(selectOption)) {
                                // The state is cleared only when switching to a different North
                                // American country, because the comparison reads the old country
                                // text before setText below. US to Canada clears it; Canada to
                                // Canada keeps it. Picking any other country hides the state field
                                // without clearing it.
                                if (!TextUtils.equals(agencyAddress.getText(), selectOption)) agencyAddressState.setText("")
                                agencyAddressState.visibility = View.VISIBLE
                            } else {
                                agencyAddressState.visibility = View.GONE
                            }
                            agencyAddress.setText(selectOption)
                        }
                        issuingAgency.id -> issuingAgency.setText(selectOption)
                        agencyAddressState.id -> agencyAddressState.setText(selectOption)
                        licenseStatus.id -> licenseStatus.setText(selectOption)
                        eslCertificates.id -> {
                            eslCertificates.setText(selectOption)
                            val issueAuthority = eslCertificates.getText().toLowerCase()
                            eslCertificatesHours.visibility = if (TextUtils.equals(issueAuthority, "other")) View.GONE else View.VISIBLE
                        }
                        eslCertificatesHours.id -> eslCertificatesHours.setText(selectOption)
                    }
                    // Any confirmation marks the form dirty, even when the picked value equals the
                    // current one.
                    dirty = true
                    updateSaveButton()
                }
            }
        })
    }

    /**
     * Every text field must be non-empty and within its length limit. The issuing agency is
     * trimmed, so blanks alone fail. A state is required only for Canada or the US, and hours are
     * required unless the authority lowercases to "other".
     */
    private fun isFormValid(): Boolean {
        return !TextUtils.isEmpty(certificationName.getText()) && !certificationName.getTextExceedStatus()
                && !TextUtils.isEmpty(licenseNumber.getText()) && !licenseNumber.getTextExceedStatus()
                && !TextUtils.isEmpty(issuingAgency.getText().trim()) && !issuingAgency.getTextExceedStatus()
                && !TextUtils.isEmpty(agencyAddress.getText())
                && !TextUtils.isEmpty(licenseStatus.getText())
                && !TextUtils.isEmpty(eslCertificates.getText())
                && !TextUtils.isEmpty(certificationUrl)
                && (if (isNorthAmericanCountry(agencyAddress.getText())) !TextUtils.isEmpty(agencyAddressState.getText()) else true)
                && if (!TextUtils.isEmpty(eslCertificates.getText())) {
            val issueAuthority = eslCertificates.getText().toLowerCase()
            if (TextUtils.equals(issueAuthority, "other")) true else !TextUtils.isEmpty(eslCertificatesHours.getText())
        } else true
    }

    /**
     * Save is enabled only when the form has changed and passes isFormValid. The text colour
     * follows that same state.
     */
    private fun updateSaveButton() {
        val enabled = dirty && isFormValid()
        saveTxt.isEnabled = enabled
        if (enabled) saveTxt.setTextColor(resources.getColor(R.color.text_black_color)) else saveTxt.setTextColor(resources.getColor(R.color.text_light_gray_color))
    }

    /**
     * Only a case-insensitive exact match counts. "Canada" is true, while "USA" or "Canada " is
     * false.
     */
    private fun isNorthAmericanCountry(country: String): Boolean {
        if (!TextUtils.isEmpty(country)) {
            if (TextUtils.equals(country.toLowerCase(), canadaName)
                    || TextUtils.equals(country.toLowerCase(), usName)) return true
        }
        return false
    }

    /**
     * An empty or null option list leaves the wheel hidden, so a picker request that returns no
     * names shows nothing.
     */
    private fun showWheelOptions(selectOption: String, options: List<String>?) {
        hideKeyboard()
        if (!options.isNullOrEmpty()) {
            val selected = indexOfOption(selectOption, options)
            wheelLayout?.visibility = View.VISIBLE
            wheelLayout?.setSelection(selected)
            wheelLayout?.setWheelData(options)
        }
    }

    /**
     * Returns the index of the first exact match, or 0 when there is none. For example, "80hrs" in
     * hoursOptions gives 1, and an empty field gives 0, so the wheel starts on the first option.
     */
    private fun indexOfOption(selectOption: String, options: List<String>): Int {
        var i = 0
        while (i < options.size) {
            if (TextUtils.equals(options[i], selectOption)) {
                return i
            }
            i++
        }
        return 0
    }

    /**
     * The cache is replaced only when result is non-null. Entries with null names stay in the
     * cache for matchRegionCode but are left out of the wheel.
     */
    override fun showCountry(country: Country) {
        val options = mutableListOf<String>()
        val rsts = country.result
        if (rsts != null) {
            countries = rsts
            for (result in rsts) {
                val name = result.name
                if (name != null) options.add(name)
            }
        }
        showWheelOptions(agencyAddress.getText(), options)
    }

    /**
     * These cached states are what matchRegionCode searches at submit time.
     */
    override fun showState(state: State) {
        val options = mutableListOf<String>()
        val rsts = state.result
        if (rsts != null) {
            states = rsts
            for (result in rsts) {
                val name = result.name
                if (name != null) options.add(name)
            }
        }
        showWheelOptions(agencyAddressState.getText(), options)
    }

    /**
     * Agencies are shown by their value field and are not cached, since the chosen text is sent as
     * typed.
     */
    override fun showIssuingAgency(issuingAgencies: IssuingAgencies) {
        val options = mutableListOf<String>()
        val issuingAngencyValue = issuingAgencies.result
        if (issuingAngencyValue != null) {
            for (ia in issuingAngencyValue) {
                val value = ia.value
                if (value != null) options.add(value)
            }
        }
        showWheelOptions(issuingAgency.getText(), options)
    }

    /**
     * Closes the preview, which may have started this upload through its change button. It then
     * stores the new URL, shows the thumbnail and re-evaluates Save.
     */
    override fun uploadImageFileSuccess(url: String) {
        hidePreview()
        certificationUrl = url
        Glide.with(this).load(certificationUrl).dontAnimate().into(pictureOfDegree)
        dirty = true
        updateSaveButton()
    }

    override fun uploadMediaFileError(errorMsg: String) {
        showToast3(errorMsg)
    }

    /**
     * Sends the picked image to the presenter under the "certificateFile" key with fixed numeric
     * limits. Success comes back through uploadImageFileSuccess, and failure through
     * uploadMediaFileError.
     */
    fun uploadCertificateFile(path: String?, uri: Uri?) {
        presenter.uploadImageWithLimits(path, uri, "certificateFile", 10, 200, 200)
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {

    }

    /**
     * Forwards picker results to MediaSelectHelper, which reports a chosen image through
     * onSelectImg.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The service is looked up once and reused. Hiding uses rootView's window token.
     */
    private fun hideKeyboard() {
        if (inputMethodManager == null) inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    /**
     * Any change to the watched field marks the form dirty and rechecks the Save button.
     */
    inner class FieldChangeWatcher constructor(field: CustomTextInputLayout) : TextWatcher {
        private val layout: CustomTextInputLayout

        init {
            this.layout = field
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            dirty = true
            updateSaveButton()
        }
    }

    /**
     * A tap replaces the collapsed text with the full string and removes the line limit.
     */
    private class ExpandClickableSpan internal constructor(private val view: EllipsizeTextView, private val s: String?) : ClickableSpan() {

        override fun onClick(widget: View) {
            view.text = s
            view.maxLines = Integer.MAX_VALUE
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
        }
    }

    /**
     * A null or empty reason hides the view. Otherwise the full text is set with "...EXPAND" as
     * the ellipsis, where the spans from index 3 to the end cover only "EXPAND", making it black,
     * underlined and clickable.
     */
    private fun showFailReason(view: EllipsizeTextView, content: String?) {
        if (content == null || content.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val ellipsize = SpannableString("...EXPAND")
        ellipsize.setSpan(ExpandClickableSpan(view, content), 3, ellipsize.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ellipsize.setSpan(ForegroundColorSpan(Color.BLACK), 3, ellipsize.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ellipsize.setSpan(UnderlineSpan(), 3, ellipsize.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = content
        view.setEllipsizeText(ellipsize, 0)
    }
}
