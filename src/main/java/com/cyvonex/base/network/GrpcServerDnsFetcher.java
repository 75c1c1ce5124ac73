/*
 * Wraps the getGrpcServerDnsV1 gRPC call in an Observable that emits one SessionBatch. The call
 * runs inside GrpcCall.execute on the io scheduler, and results are delivered on the Android main
 * thread, where DnsServerInfoChecker handles them.
 */
package com.cyvonex.base.network;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.mobile.notice.SessionBatch;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrpcServerDnsFetcher extends BaseGrpcCall {

    public static Observable<SessionBatch> fetchGrpcServerDns(Context context, EmptyRequest request) {
        return Observable.create(new GrpcCall<SessionBatch>(context, "getGrpcServerDnsV1", request) {

            @Override
            public ItemInfo execute(Subscriber<? super SessionBatch> subscriber) {
                // Each call builds a stub on the shared channel with a deadline of
                // BaseGrpcCall.TIME_OUT seconds, so a stalled call is cut off after that time.
                SystemServiceGrpc.SystemServiceStub systemServiceBlockingStub = SystemServiceGrpc.newStub(
                        BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("getGrpcServerDnsV1", "request  " + request.toString());
                SessionBatch response = systemServiceBlockingStub.getGrpcServerDnsV1(request);
                // Header type 0 marks success. Any other type becomes a GrpcException carrying the
                // header's value and type, so callers see server errors through onError.
                if (response.header.type == 0) {
                    Logger.debug("getGrpcServerDnsV1", "response  " + response.toString());
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    Logger.error("getGrpcServerDnsV1", "error  msg" + response.header.value +
                            "  error code  " + response.header.type);
                    subscriber.onError(new GrpcException(response.header.value, response.header.type));
                }
                // The header is returned to GrpcCall whether or not the call succeeded.
                return response.header;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
