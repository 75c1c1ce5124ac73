/*
 * Displays a QR code for a meetup. onCreate attaches MeetupCodePresenter and asks it for the code
 * text, and retryLoad repeats that request after a network error. The presenter hands the text
 * back through showQrCode, which encodes it as an image.
 */
package com.cyvonex.me.activity.meetup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.commonui.zxing.barcodesscanner.QrCodeEncoder;
import com.cyvonex.me.R;
import com.cyvonex.me.activity.meetup.mvp.MeetupCodeContract;
import com.cyvonex.me.activity.meetup.mvp.MeetupCodePresenter;

@Route(path = "/user/qr_code")
public class QRCodeActivity extends SuperActivity implements MeetupCodeContract.View {

    private ImageView qrCodeImage;
    /**
     * Attached in onCreate before getQrCode is called, so its callback to showQrCode has a view.
     */
    private MeetupCodePresenter qrCodePresenter;

    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_qr_code);
        qrCodeImage = findViewById(R.id.iv_code);
        showBackBar();
        qrCodePresenter = new MeetupCodePresenter(this);
        qrCodePresenter.attachView(this);
        qrCodePresenter.getQrCode();
    }

    @Override
    public void retryLoad() {
        qrCodePresenter.getQrCode();
    }

    @Override
    public void showQrCode(String text) {
        try {
            // Encodes the text as a 400 by 400 pixel QR bitmap. If encoding throws, the error is
            // only printed and the image stays empty.
            Bitmap qrCodeBitmap = new QrCodeEncoder().createBitmap(text, BarcodeFormat.QR_CODE, 400, 400);
            qrCodeImage.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
