/*
 * Runs a camera scanner that turns each newly read QR code into a check-in request for one meetup,
 * and reacts to the server's answer. Decoded text flows from barcodeCallback through joinMeetup to
 * the presenter, which reports back through showCodeJoinMessage. The joinInProgress flag keeps one
 * request in flight at a time. pendingCode and joinedCode remember which code got a final answer.
 * The camera is set up lazily in onResume once permission is granted, and CaptureManager is then
 * driven by the activity's onResume, onPause and onDestroy.
 */
package com.cyvonex.me.activity.meetup

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.ResultPoint
import com.cyvonex.base.activity.BaseNetworkActivity
import com.cyvonex.commonui.zxing.barcodesscanner.BarcodeCallback
import com.cyvonex.commonui.zxing.barcodesscanner.BarcodeResult
import com.cyvonex.commonui.zxing.barcodesscanner.CaptureManager
import com.cyvonex.commonui.zxing.barcodesscanner.DecoratedBarcodeView
import com.cyvonex.log.Logger
import com.cyvonex.me.R
import com.cyvonex.me.activity.meetup.bean.request.CodeJoinRequest
import com.cyvonex.me.activity.meetup.mvp.MeetupQRCodeContract
import com.cyvonex.me.activity.meetup.mvp.MeetupQRCodePresenter
import com.cyvonex.utils.network.NetworkUtils
import com.cyvonex.utils.permission.RxPermissions
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import kotlin.jvm.JvmField
import me.lanvitia.lib.tracker.page2.PageEventTracker
import rx.functions.Action1

@Route(path = "/user/meetup_qr_code")
class MeetupQRCodeActivity : BaseNetworkActivity(), MeetupQRCodeContract.View {

    private lateinit var presenter: MeetupQRCodePresenter

    /**
     * Not shown on screen here; it is only passed as the page label to the check-in tracking
     * event.
     */
    @Autowired(name = "title")
    @JvmField
    public var pageTitle = ""

    /**
     * Sent as the request id with every scanned code; stays 0 if the route supplies no id.
     */
    @Autowired(name = "id")
    @JvmField
    public var meetupId : Long = 0

    /**
     * While true, rescanning an already-answered code shows no further toast, so a code held in
     * front of the camera toasts at most once every 3000 ms.
     */
    private var inCooldown: Boolean = false
    /**
     * Set just before a request is sent and cleared when an answer arrives or the user picks "Try
     * Again"; while set, every decoded result is dropped.
     */
    private var joinInProgress: Boolean = false

    private var captureManager: CaptureManager? = null

    // Last QR code that got a final answer from the server; scanning it again only repeats that answer
    var joinedCode: String = ""
        private set
    /**
     * Holds the code of the request in flight; it becomes joinedCode only for the already-joined,
     * not-started and ended answers.
     */
    var pendingCode: String = ""

    /**
     * Kept because the scanner may first be created later, after a permission grant, and still
     * needs the saved state.
     */
    private var savedState: Bundle? = null

    /**
     * Assigned together with joinedCode, so the repeat-toast branch only reads it after it has a
     * value.
     */
    private lateinit var currentMessage: String

    private lateinit var mRxPermissions: RxPermissions

    /**
     * The callback that is received from the camera.
     */
    private val barcodeCallback = object : BarcodeCallback {
        // Continuous decoding calls this for every frame that yields a code, so the early returns
        // below filter out repeats and requests made while offline.
        override fun barcodeResult(result: BarcodeResult) {
            Logger.log("qr_scan", result.text)
            if (result.text == null) return
            if (joinInProgress) return
            // A networkType of 0 is treated as offline: the scan is ignored and no request is
            // sent.
            if (networkType == 0) {
                showToast2(R.string.me_net_error)
                return
            }
            // Example: code "A" got the answer "ended"; scanning "A" again replays that message,
            // while scanning "B" sends a new request.
            if (!TextUtils.isEmpty(joinedCode) && joinedCode == result.text) {
                if(!inCooldown) {
                    inCooldown = true
                    Toast.makeText(this@MeetupQRCodeActivity, currentMessage, Toast.LENGTH_SHORT).show()
                    // The reset runs on the UI thread after 3 seconds, so the same code can toast
                    // again after that.
                    findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).postDelayed({ inCooldown = false }, 3000)
                }
            }else {
                pendingCode = result.text
                joinInProgress = true
                joinMeetup(result.text)
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }

    private fun initTitleBar() {
        ImmersionHelper.immersionBar(this)
                .titleBar(findViewById<RelativeLayout>(R.id.rl_titlebar))
                .statusBarDarkFont(true,0.2f)
                .init()
    }

    /**
     * The scanner is not started here; onResume does that after checking the camera permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        setContentView(R.layout.me_qr_code_activity)
        initTitleBar()
        mRxPermissions = RxPermissions(this)

        presenter = MeetupQRCodePresenter(this)
        presenter.attachView(this)

        // Sets the initial network banner, which onNetworkTypeChanged then keeps up to date.
        if (NetworkUtils.isNetworkAvailable(this)) {
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideNetworkError()
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideStatusView()
        }else {
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).showNetworError()
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideStatusView()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
    }

    /**
     * Logs a tracking event, then hands the meetup id and the raw QR text to the presenter, whose
     * answer arrives in showCodeJoinMessage.
     */
    private fun joinMeetup(qrCodeMessage: String) {
        PageEventTracker.logPageTriggerContent(
                this@MeetupQRCodeActivity,
                "teacher_new_app_check_in_trigger",
                pageTitle,
                "qrcode")
        var request = CodeJoinRequest()
        request.id = meetupId
        request.qrCodeMessage = qrCodeMessage
        presenter.codeJoin(request)
    }

    override fun showLoadingView() {
    }

    override fun hideLoadingView() {
    }

    override fun showNetworkErrorView() {
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).showNetworError()
    }

    override fun hideNetworkErrorView() {
    }

    /**
     * A status of 0 shows the network error overlay; any other status hides it.
     */
    override fun onNetworkTypeChanged(type: Int, status: Int) {
        super.onNetworkTypeChanged(type, status)
        if (status == 0) {
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).showNetworError()
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideStatusView()
        } else {
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideNetworkError()
            findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).hideStatusView()
        }
    }

    /**
     * Codes fall into three groups: success closes the screen; already-joined, not-started and
     * ended are final answers remembered for this code; anything else asks the user whether to
     * retry.
     */
    override fun showCodeJoinMessage(code: Int, message: String?) {
        if (code == MeetupDetailActivity.Code.success()) {
            showToast3(message)
            finish()
            joinInProgress = false
        } else if (code == MeetupDetailActivity.Code.alreadyJoined() || code == MeetupDetailActivity.Code.notStarted()
                || code == MeetupDetailActivity.Code.ended()) {
            // Remembering the code means scanning it again only repeats this message instead of
            // sending another request.
            joinedCode = pendingCode
            currentMessage = message + ""
            showToast3(message)
            joinInProgress = false
        }else {
            // joinedCode is left unchanged here, so after "Try Again" the same code is sent again
            // on the next scan.
            DialogUtils.showTitledTwoButtonDialog(this, null, "Check-in Unsuccessfully", "Try Again", DialogInterface.OnClickListener { dialog, which ->
                joinInProgress = false
            }, "Cancel", DialogInterface.OnClickListener { dialog, which ->
                finish()
            }, null)
        }
    }

    /**
     * The CaptureManager is created only once, on the first resume with permission; later resumes
     * just resume it.
     */
    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            if (captureManager == null) startScanner()
            (captureManager)?.onResume()
        } else {
            requestPermission(Manifest.permission.CAMERA)
        }
    }

    private fun hasCameraPermission(): Boolean {
        return mRxPermissions.isGranted(Manifest.permission.CAMERA)
    }

    /**
     * The scanner view stays hidden until permission is granted and startScanner makes it visible
     * again.
     */
    private fun requestPermission(permission: String) {
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).visibility = View.GONE
        mRxPermissions.shouldShowRequestPermissionRationale(this, permission)
                .subscribe(object : Action1<Boolean> {
                    override fun call(shouldShowRationale: Boolean) {
                        // This explanation dialog is shown whatever value shouldShowRationale has.
                        DialogUtils.showDialogWithCallbacks(this@MeetupQRCodeActivity, getString(R.string.me_permission_camera), getString(R.string.me_permission_confirm), getString(R.string.me_permission_cancel), object : DialogCallbacks() {
                            override fun onPositive(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                // On refusal the app's settings page opens; when the user returns,
                                // onResume checks the permission again.
                                mRxPermissions.request(permission).subscribe { granted ->
                                    if (!granted) {
                                        val dstroyIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        val uri = Uri.fromParts("package", packageName, null)
                                        dstroyIntent.data = uri
                                        startActivity(dstroyIntent)
                                    } else {
                                        startScanner()
                                    }
                                }
                            }

                            override fun onNegative(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                finish()
                            }

                            override fun onDismiss2(dialog: DialogInterface) {

                            }
                        })
                    }
                })
    }

    /**
     * Each call builds a new CaptureManager for the same view and replaces the previous one.
     */
    private fun startScanner() {
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).visibility = View.VISIBLE
        captureManager = CaptureManager(this, this.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner))
        captureManager!!.initializeFromIntent(intent, savedState)
        // Decoding keeps running after each result, which is why barcodeCallback needs its own
        // gating.
        this.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).decodeContinuous(barcodeCallback)
    }

    override fun onPause() {
        super.onPause()
        (captureManager)?.onPause()
    }

    /**
     * Releases the camera through CaptureManager, if one was created, and detaches from the
     * presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        (captureManager)?.onDestroy()
        presenter.detachView()
    }
}
