/*
 * Lists a teacher's teaching certificates as cards: ESL certificates, teaching licenses and a
 * passed TESOL entry, with data loaded through a presenter. On each resume the screen either asks
 * the presenter to load, which calls back showTeachingCertificatesInfo, or, when opened with
 * add_again, draws fixed placeholder cards that open the entry screen for each type. Each card
 * keeps its data object and type title as view tags keyed by child view ids. Its click and
 * long-click listeners read those tags back to choose navigation, a TESOL certificate fetch or a
 * delete dialog. The add button opens this same route again with add_again, and that second
 * instance finishes itself on pause.
 */
package com.cyvonex.recruit.activity.contract.teaching_certificates

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.Certificate
import com.cyvonex.recruit.bean.Tesol
import com.cyvonex.recruit.bean.resume.TesolQualifications
import com.cyvonex.utils.DensityUtils
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

import kotlin.jvm.JvmField

/**
 * The add button in showAddButton navigates to this same path, so two instances of this screen can
 * be stacked.
 */
@Route(path = "/recruit/teaching_certificates")
class TeachingCertificatesActivity : SuperActivity(), TeachingCertificatesContract.View {

    /**
     * Filled from the router extra "add_again". When true, onResume draws placeholders instead of
     * loading data, and onPause finishes the screen.
     */
    @JvmField
    @Autowired(name = "add_again")
    var addAgain: Boolean = false

    /**
     * Filled from "show_tesol" and also set to true when loaded data holds a TESOL entry with
     * status "PASS". When true, renderDefaultCards leaves out the TESOL placeholder. showAddButton
     * passes the current value on to the add-again instance.
     */
    @JvmField
    @Autowired(name = "show_tesol")
    var showTesol: Boolean = false

    /**
     * Created at construction, attached in onCreate and detached in onDestroy, so view callbacks
     * only arrive between those two calls.
     */
    private val presenter = TeachingCertificatesPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_teaching_certificates_layout)
        // Attached after setContentView, so the callbacks' findViewById lookups find the layout.
        // Loading itself starts in onResume, which runs after this.
        presenter.attachView(this)
        showBar(true, "", View.OnClickListener {
            TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_teaching_cert_back")
            finish()
        })
    }

    /**
     * The network error page uses this layout, and retrying calls retryLoad.
     */
    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
    }

    /**
     * Clears the container first, so reloading on every resume does not stack duplicate cards.
     * Null list entries are skipped and not counted. Example: 3 ESL certificates, 2 licenses and a
     * passed TESOL give addCount 6, which is below 10, so the add button shows; 10 or more hides
     * it.
     */
    override fun showTeachingCertificatesInfo(teachingCertificate: TesolQualifications) {
        findViewById<TextView>(R.id.teachingCertificatesTopTip).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout).removeAllViews()
        var addCount = 0
        teachingCertificate.eslCertificates?.forEach {
            if (it != null) {
                addCertificateCard(it, eslTitle)
                addCount += 1
            }
        }
        teachingCertificate.teachingLicense?.forEach {
            if (it != null) {
                addCertificateCard(it, teachingLicenseTitle)
                addCount += 1
            }
        }
        val tesol = teachingCertificate.tesol
        // Only an exact "PASS" status shows the TESOL card and counts it; any other status or null
        // adds nothing.
        if (tesol != null && TextUtils.equals(tesol.tesolStatus, "PASS")) {
            showTesol = true
            addCertificateCard(tesol, tesolTitle)
            addCount += 1
        }

        if (addCount < 10) {
            showAddButton()
        } else {
            hideAddControls()
        }

        // With nothing counted, the placeholders replace the empty list. renderDefaultCards clears
        // the container again and hides the add button and tip that were just shown.
        if (addCount == 0) {
            renderDefaultCards()
        }
    }

    private fun showAddButton() {
        findViewById<TextView>(R.id.teachingCertificatesAdd).visibility = View.VISIBLE
        // The new instance gets add_again true, so it shows the placeholders rather than this
        // list.
        findViewById<TextView>(R.id.teachingCertificatesAdd).setOnClickListener {
            Router.getInstance()
                .build("/recruit/teaching_certificates")
                .withBoolean("add_again", true)
                .withBoolean("show_tesol", showTesol)
                .navigation()
        }
        findViewById<TextView>(R.id.teachingCertificatesTip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.teachingCertificatesTip).text = "Up to 10 items can be added"
    }

    /**
     * Used both when the 10-item limit is reached and when placeholders are shown.
     */
    private fun hideAddControls() {
        findViewById<TextView>(R.id.teachingCertificatesAdd).visibility = View.GONE
        findViewById<TextView>(R.id.teachingCertificatesTip).visibility = View.GONE
    }

    /**
     * These titles are shown as card names and also stored as tags, which the click handlers
     * compare against. Keep the same val for both uses so the match still holds.
     */
    val eslTitle = "ESL Certificates"
    val teachingLicenseTitle = "Teaching License"
    val tesolTitle = "TESOL-CyvoNex"

    private fun renderDefaultCards() {
        findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout).removeAllViews()
        hideAddControls()

        // With showTesol, the loop runs over indexes 0..1 and draws two cards (ESL, license).
        // Otherwise it runs over 0..2 and draws three, the third being TESOL.
        val lastIdx = if (showTesol) 1 else 2
        for (i in 0..lastIdx) {
            val cardItemRoot = LayoutInflater.from(this).inflate(
                R.layout.recruit_teaching_certificates_item_layout,
                findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout),
                false
            )
            val roundBg = resources.getDrawable(R.drawable.commonui_rect_corner_8_bg_white) as GradientDrawable
            roundBg.setColor(Color.parseColor("#FFFFFF"))
            cardItemRoot.background = roundBg

            when (i) {
                0 -> {
                    cardItemRoot.findViewById<TextView>(R.id.cardTypeName).text = eslTitle
                    cardItemRoot.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_esl_certificates)
                    // Stores the title under the cardRootView id, the same key the click listener
                    // below reads.
                    cardItemRoot.setTag(cardItemRoot.findViewById<ConstraintLayout>(R.id.cardRootView).id, eslTitle)
                }
                1 -> {
                    cardItemRoot.findViewById<TextView>(R.id.cardTypeName).text = teachingLicenseTitle
                    cardItemRoot.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_teaching_license)
                    cardItemRoot.setTag(cardItemRoot.findViewById<ConstraintLayout>(R.id.cardRootView).id, teachingLicenseTitle)
                }
                2 -> {
                    // The note is added to the container right away. The card itself is added at
                    // the end of the loop body, so the note sits above the TESOL card.
                    val textView = TextView(this)
                    textView.setTextColor(Color.parseColor("#69727D"))
                    textView.text =
                        "You must provide a teaching certificate or to complete the TESOL-CyvoNex Foundational course."
                    val layoutParam =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParam.setMargins(
                        DensityUtils.dpToPx(
                            this,
                            12f
                        ), 0, DensityUtils.dpToPx(this, 12f), 0
                    )
                    findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout).addView(textView, layoutParam)
                    cardItemRoot.findViewById<TextView>(R.id.cardTypeName).text = tesolTitle
                    cardItemRoot.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_tesol_cyvonex)
                    cardItemRoot.setTag(cardItemRoot.findViewById<ConstraintLayout>(R.id.cardRootView).id, tesolTitle)
                }
            }
            // Placeholder clicks open the entry screen for the tagged type with no certificate
            // attached, so a new item is created. A view without a matching tag does nothing.
            cardItemRoot.setOnClickListener {
                when (it?.getTag(it.findViewById<ConstraintLayout>(R.id.cardRootView).id)) {
                    eslTitle -> {
                        TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_teaching_cert_esl")
                        Router.getInstance().build("/recruit/esl_certificates").navigation()
                    }
                    teachingLicenseTitle -> {
                        TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_teaching_cert_license")
                        Router.getInstance().build("/recruit/teaching_license").navigation()
                    }
                    tesolTitle -> {
                        TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_teaching_cert_tesol")
                        Router.getInstance().build("/recruit/tesol_home").navigation()
                    }
                }
            }
            findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout).addView(cardItemRoot)
        }


    }

    /**
     * certificateObj is expected to be a Certificate or a Tesol. Any other type gets a card with
     * only its layout defaults plus tags and listeners. The object is tagged under the
     * cardRootView id and the type title under the cardTypeName id, and the listeners read both
     * back.
     */
    private fun addCertificateCard(certificateObj: Any, itemType: String) {
        val cardView = LayoutInflater.from(this)
            .inflate(R.layout.recruit_teaching_certificates_item_layout, findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout), false)
        cardView.setTag(cardView.findViewById<ConstraintLayout>(R.id.cardRootView).id, certificateObj)
        cardView.setTag(cardView.findViewById<TextView>(R.id.cardTypeName).id, itemType)
        if (certificateObj is Certificate) {
            cardView.findViewById<TextView>(R.id.cardTypeName).text = itemType
            when {
                TextUtils.equals(itemType, eslTitle) -> {
                    cardView.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_esl_certificates)
                    // The issuing agency appears as a subtitle only when it is non-empty;
                    // otherwise the subtitle is hidden.
                    if (!TextUtils.isEmpty(certificateObj.issuingAgency)) {
                        cardView.findViewById<TextView>(R.id.cardStatusTip).visibility = View.VISIBLE
                        cardView.findViewById<TextView>(R.id.cardStatusTip).text = certificateObj.issuingAgency
                    } else {
                        cardView.findViewById<TextView>(R.id.cardStatusTip).visibility = View.GONE
                    }
                }
                TextUtils.equals(itemType, teachingLicenseTitle) -> {
                    cardView.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_teaching_license)
                    if (!TextUtils.isEmpty(certificateObj.issuingAgency)) {
                        cardView.findViewById<TextView>(R.id.cardStatusTip).visibility = View.VISIBLE
                        cardView.findViewById<TextView>(R.id.cardStatusTip).text = certificateObj.issuingAgency
                    } else {
                        cardView.findViewById<TextView>(R.id.cardStatusTip).visibility = View.GONE
                    }
                }
                else -> {
                }
            }

            // mutate() gives this card its own drawable state, so setColor does not recolor other
            // views built from the same resources.
            val roundStatusBg = resources.getDrawable(R.drawable.commonui_rect_corner_2_bg_ff6600).mutate() as GradientDrawable
            val roundBg = resources.getDrawable(R.drawable.commonui_rect_corner_8_bg_white).mutate() as GradientDrawable
            // Approved shows "PASSED" in green on a grey card, pending shows "UNDER REVIEW" in
            // orange on grey, and not approved shows "FAILED" in red on white. Any other status
            // hides the badge and leaves a white card.
            when (certificateObj.status) {
                AuditStatus.approvedStatus -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.VISIBLE
                    cardView.findViewById<TextView>(R.id.cardStatus).text = "PASSED"
                    roundStatusBg.setColor(Color.parseColor("#00A380"))
                    roundBg.setColor(Color.parseColor("#EBECEE"))
                    cardView.findViewById<TextView>(R.id.cardStatus).background = roundStatusBg
                }
                AuditStatus.pendingAuditedStatus -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.VISIBLE
                    cardView.findViewById<TextView>(R.id.cardStatus).text = "UNDER REVIEW"
                    roundStatusBg.setColor(Color.parseColor("#F59A45"))
                    roundBg.setColor(Color.parseColor("#EBECEE"))
                    cardView.findViewById<TextView>(R.id.cardStatus).background = roundStatusBg
                }
                AuditStatus.notApprovedStatus -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.VISIBLE
                    cardView.findViewById<TextView>(R.id.cardStatus).text = "FAILED"
                    roundStatusBg.setColor(Color.parseColor("#FF4E53"))
                    roundBg.setColor(Color.parseColor("#FFFFFF"))
                    cardView.findViewById<TextView>(R.id.cardStatus).background = roundStatusBg
                }
                else -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.GONE
                    roundBg.setColor(Color.parseColor("#FFFFFF"))
                }
            }
            cardView.background = roundBg
        } else if (certificateObj is Tesol) {
            cardView.findViewById<ImageView>(R.id.cardTypeIcon).setImageResource(R.drawable.recruit_ic_tesol_cyvonex)
            cardView.findViewById<TextView>(R.id.cardTypeName).text = itemType
            val roundStatusBg = resources.getDrawable(R.drawable.commonui_rect_corner_2_bg_ff6600).mutate() as GradientDrawable
            val roundBg = resources.getDrawable(R.drawable.commonui_rect_corner_8_bg_white).mutate() as GradientDrawable
            // Only "PASS" sets the badge and the grey card background. For other statuses the
            // badge is hidden and the card keeps its layout background.
            when (certificateObj.tesolStatus) {
                "PASS" -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.VISIBLE
                    cardView.findViewById<TextView>(R.id.cardStatus).text = "OBTAINED"
                    roundStatusBg.setColor(Color.parseColor("#00A380"))
                    roundBg.setColor(Color.parseColor("#EBECEE"))
                    cardView.findViewById<TextView>(R.id.cardStatus).background = roundStatusBg
                    cardView.background = roundBg
                }
                else -> {
                    cardView.findViewById<TextView>(R.id.cardStatus).visibility = View.GONE
                }
            }
        }
        cardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both values come from the tags set earlier in this method on the clicked card.
                val certificateObj = v?.getTag(v.findViewById<ConstraintLayout>(R.id.cardRootView).id)
                val itemType = v?.getTag(cardView.findViewById<TextView>(R.id.cardTypeName).id) as String
                if (certificateObj is Certificate) {
                    // Approved or pending certificates cannot be edited
                    if (certificateObj.status == AuditStatus.approvedStatus || certificateObj.status == AuditStatus.pendingAuditedStatus) {
                        return
                    }
                    when {
                        // Editable certificates open their type's screen with the object passed
                        // under "certificate", so the screen edits this entry instead of creating
                        // one.
                        TextUtils.equals(itemType, eslTitle) -> {
                            TeacherEventReporter.reportTeacherClick(this@TeachingCertificatesActivity, "teacher_new_app_teaching_cert_esl")
                            Router.getInstance()
                                .build("/recruit/esl_certificates")
                                .withObject("certificate", certificateObj)
                                .navigation()
                        }
                        TextUtils.equals(itemType, teachingLicenseTitle) -> {
                            TeacherEventReporter.reportTeacherClick(this@TeachingCertificatesActivity, "teacher_new_app_teaching_cert_license")
                            Router.getInstance()
                                .build("/recruit/teaching_license")
                                .withObject("certificate", certificateObj)
                                .navigation()
                        }
                        else -> {

                        }
                    }
                } else if (certificateObj is Tesol) {
                    TeacherEventReporter.reportTeacherClick(this@TeachingCertificatesActivity, "teacher_new_app_teaching_cert_tesol")
                    // An unfinished TESOL opens its home screen. A passed one asks the presenter
                    // for the TESOL certificate.
                    if(certificateObj.tesolStatus != "PASS"){
                        Router.getInstance().build("/recruit/tesol_home").navigation()
                    } else {
                        presenter.getTesolCertificate()
                    }
                }
            }
        })

        // Every path returns true, so a long press never also triggers the click listener. Only
        // Certificate cards that are not approved or pending get the delete dialog; TESOL cards
        // just consume the press.
        cardView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val certificateObj = v?.getTag(v.findViewById<ConstraintLayout>(R.id.cardRootView).id)
                if (certificateObj is Certificate) {
                    // Approved or pending certificates cannot be deleted
                    if (certificateObj.status == AuditStatus.approvedStatus || certificateObj.status == AuditStatus.pendingAuditedStatus) {
                        return true
                    }
                    DialogUtils.showDialogWithCallbacks(
                        this@TeachingCertificatesActivity,
                        "Are you sure want to delete?",
                        "Delete",
                        "Cancel",
                        object : DialogCallbacks() {
                            override fun onPositive(dialog: DialogInterface, which: Int) {
                                // Deletion goes through the presenter by the certificate's
                                // auditId; a failure comes back through deleteProfileError.
                                presenter.deleteProfiles(certificateObj.auditId)
                            }

                            override fun onNegative(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                            }

                            // Nothing extra is needed when the dialog is dismissed.
                            override fun onDismiss2(dialog: DialogInterface) {

                            }

                        })
                }
                return true
            }
        })
        findViewById<LinearLayout>(R.id.teachingCertificatesCardLayout).addView(cardView)
    }

    override fun deleteProfileError() {
        showToast3("delete error")
    }

    /**
     * Called from the network error page and reruns the same load that onResume starts.
     */
    override fun retryLoad() {
        presenter.getTeachingCertificatesInfo()
    }

    /**
     * Loading on every resume means that returning from an entry or edit screen shows fresh data.
     * The add-again instance shows only placeholders and never loads.
     */
    override fun onResume() {
        super.onResume()
        if (addAgain) {
            renderDefaultCards()
        } else {
            presenter.getTeachingCertificatesInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        // The add-again instance closes once the user leaves it for an entry screen, so going back
        // lands on the list instance, which reloads in onResume.
        if (addAgain) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter callbacks from reaching this destroyed screen.
        presenter.detachView()
    }
}
