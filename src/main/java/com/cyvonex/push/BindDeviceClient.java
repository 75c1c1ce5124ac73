/*
 * Wraps the device-binding gRPC call in an RxJava Observable. The call runs on the io scheduler
 * and results arrive on the Android main thread. The server's ResultMessage is passed on only when
 * its item type is 0. Any other type becomes a GrpcException that carries the item's value and
 * type.
 */
package com.cyvonex.push;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.ReasonRequest;
import com.cyvonex.service.device.rpc.DeviceServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindDeviceClient extends BaseGrpcCall {
    public static Observable<ResultMessage> bindDevice(Context context, final ReasonRequest request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "bindDevice", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                // Each subscription builds a fresh stub whose deadline is TIME_OUT seconds from
                // that moment, so a resubscribe gets a new deadline.
                DeviceServiceGrpc.DeviceServiceStub stub = DeviceServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.debug("bindDevice","DeviceServiceGrpc request  " +request.toString());
                ResultMessage resultMessage= stub.bindDevice(request);
                // Type 0 counts as success; any other value is treated as an error code, with the
                // item's value used as the message.
                if (resultMessage.item.type == 0) {
                    Logger.debug("bindDevice","response  "+resultMessage.toString());
                    subscriber.onNext(resultMessage);
                } else {
                    Logger.error("bindDevice","error  msg"+ resultMessage.item.value+ "  error code  "+ resultMessage.item.type);
                    subscriber.onError(new GrpcException(resultMessage.item.value,  resultMessage.item.type));
                }
                // Completion is signalled after either branch, and the item is returned to
                // GrpcCall whatever the outcome.
                subscriber.onCompleted();
                return resultMessage.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
