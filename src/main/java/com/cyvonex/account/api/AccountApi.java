package com.cyvonex.account.api;

import android.content.Context;

import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.account.rpc.AccountServiceGrpc;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Account calls of the account module. logout tells the server that the token (fieldName) of the
 * device (fieldValue) is given up; item.type 0 is success.
 */
public final class AccountApi extends BaseGrpcCall {

    public static Observable<ResultMessage> logout(Context context, NamedValueRequest request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "logoutV1", request) {
            @Override
            public ItemInfo execute(Subscriber<? super ResultMessage> subscriber) {
                ResultMessage response = AccountServiceGrpc.newStub(BaseGrpcCall.getChannel(context))
                        .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS).logoutV1(request);
                if (response.item.type == 0) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new GrpcException(response.item.value, response.item.type));
                }
                return response.item;
            }
        }).subscribeOn(Schedulers.io());
    }
}
