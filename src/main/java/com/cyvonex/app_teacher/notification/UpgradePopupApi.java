/*
 * Wraps the upgradePopupV2 gRPC call in an Observable. The call runs on the io scheduler with a
 * deadline of BaseGrpcCall.TIME_OUT seconds, and results are delivered on the Android main thread.
 * A header type of 0 emits the ContentDetail and completes the stream; any other type ends the
 * stream with a GrpcException that carries the header's message and code.
 */
package com.cyvonex.app_teacher.notification;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.notice.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.UpgradeRequest;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradePopupApi extends BaseGrpcCall {

    public static Observable<ContentDetail> fetchUpgradePopup(final Context context, final UpgradeRequest request) {
        return Observable.create(new GrpcCall<ContentDetail>(context, "upgradePopupV2", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ContentDetail> subscriber) {
                // A new stub is made for each subscription, so every subscriber starts its own
                // deadline.
                SystemServiceGrpc.SystemServiceStub stub = SystemServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);

                Logger.debug("upgradePopupV2", "request  " + request.toString());
                ContentDetail upgrade = stub.upgradePopupV2(request);
                // Header type 0 means success; any non-zero type is treated as a server error.
                if (upgrade.header.type == 0) {
                    Logger.debug("upgradePopupV2", "response  " + upgrade.toString());
                    subscriber.onNext(upgrade);
                    subscriber.onCompleted();
                } else {
                    Logger.error("upgradePopupV2", "error  msg" + upgrade.header.value + "  error code  " + upgrade.header.type);
                    subscriber.onError(new GrpcException(upgrade.header.value, upgrade.header.type));
                }
                // The header is returned to the GrpcCall base in both the success and the error
                // branch.
                return upgrade.header;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
