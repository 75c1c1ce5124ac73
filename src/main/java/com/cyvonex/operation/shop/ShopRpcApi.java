/*
 * Wraps single gRPC calls to the TokensGoods, ContactInfo, Vos, Feed, System and Incentive
 * services as RxJava Observables for Android callers. Each static method hands Observable.create a
 * GrpcCall whose call method builds a stub on getChannel(context) with a deadline, sends one
 * request, and reads the status object inside the response. Status type 0 gives one onNext
 * followed by onCompleted. Any other type gives a single onError carrying a GrpcException built
 * from the status value and type. Every chain subscribes on Schedulers.io() and observes on the
 * Android main thread, so the network wait stays off the UI thread while results and errors arrive
 * on it.
 */
package com.cyvonex.operation.shop;

import android.content.Context;

import com.cyvonex.log.Logger;
import com.cyvonex.network.BaseGrpcCall;
import com.cyvonex.network.GrpcException;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.Choice;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.system.nano.BannerRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.feed.nano.PublishRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.AddAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.CommonRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.GoodsListRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SetDefaultShippingAddressRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.SubmitOrdersRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.TokenRecordByServiceNameRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.goods.tokens.UpdateAddrRequest;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle;
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;
import com.cyvonex.service.contact.info.ContactInfoGrpc;
import com.cyvonex.service.feed.rpc.FeedServiceGrpc;
import com.cyvonex.service.goods.grpc.TokensGoodsServiceGrpc;
import com.cyvonex.service.incentive.AcceptTokenRequest;
import com.cyvonex.service.incentive.AcceptTokenResponse;
import com.cyvonex.service.incentive.IncentiveServiceGrpc;
import com.cyvonex.service.incentive.UnAcceptTokenResponse;
import com.cyvonex.service.incentive.ValidActivityResponse;
import com.cyvonex.service.vos.grpc.VosServiceGrpc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class has only static factory methods and no fields, so no call shares state with another.
 * It extends BaseGrpcCall, which supplies the GrpcCall type and the TIME_OUT constant used for the
 * deadlines below. No method here calls another, so callers may use them in any order.
 */
public class ShopRpcApi extends BaseGrpcCall {
    /**
     * Returns an Observable built with Observable.create, so the goods service is not contacted
     * when this method returns, only when the Observable is subscribed. The emitted TemplateBundle
     * keeps its status in the header field.
     */
    public static Observable<TemplateBundle> getGoodsHomePageHeader(Context context, CommonRequest request) {
        // The name string given to GrpcCall is the same string used as the log tag below. Keep the
        // two in step if either is renamed, so log lines can be matched to the call.
        return Observable.create(new GrpcCall<TemplateBundle>(context, "getGoodsHomePageHeader", request) {
            @Override
            protected ItemInfo call(Subscriber<? super TemplateBundle> telegraph) {
                // The stub and its deadline are built inside call, so the BaseGrpcCall.TIME_OUT
                // seconds count from the moment this request is actually sent, not from when the
                // Observable was created.
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                // The whole request is written to the debug log through toString, so any field
                // later added to CommonRequest will appear in the log as well.
                Logger.d("getGoodsHomePageHeader", "request  " + request.toString());
                // If the stub call throws, neither branch below runs and call exits by that
                // exception, without a status being returned.
                final TemplateBundle info = localStub.getGoodsHomePageHeader(request);
                // Type 0 is the only success value here. For example, a header with type 0 emits
                // the bundle and completes. A header with type 5 skips onNext and ends the stream
                // with GrpcException(header.value, 5).
                if (info.header.type == 0) {
                    Logger.d("getGoodsHomePageHeader", "response  " + info.toString());
                    // onNext must come before onCompleted. Once the subscriber is completed its
                    // stream has ended, so a value sent after that would not reach the caller.
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getGoodsHomePageHeader", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    // On failure no value is emitted at all. Callers see only onError, delivered
                    // on the main thread, with the server message and code carried in the
                    // GrpcException.
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                // The header is returned on both branches, so GrpcCall receives the status object
                // even after onError has already been sent.
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Follows the same steps as getGoodsHomePageHeader, but sends a GoodsListRequest and emits an
     * ItemCollection whose header field carries the status.
     */
    public static Observable<ItemCollection> getGoodsList(Context context, GoodsListRequest request) {
        return Observable.create(new GrpcCall<ItemCollection>(context, "getGoodsList", request) {
            @Override
            protected ItemInfo call(Subscriber<? super ItemCollection> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getGoodsList", "request  " + request.toString());
                // The response is read straight from the stub, and the status check below decides
                // whether it reaches the subscriber.
                final ItemCollection info = localStub.getGoodsList(request);
                if (info.header.type == 0) {
                    Logger.d("getGoodsList", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getGoodsList", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends the same GoodsListRequest type as getGoodsList, but to a different RPC. The result is
     * a LabelList, and its status is read from header.
     */
    public static Observable<LabelList> getTokenOrders(Context context, GoodsListRequest request) {
        return Observable.create(new GrpcCall<LabelList>(context, "getTokenOrders", request) {
            @Override
            protected ItemInfo call(Subscriber<? super LabelList> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getTokenOrders", "request  " + request.toString());
                final LabelList info = localStub.getTokenOrders(request);
                // Here a non-zero header type still yields a LabelList object. It is dropped, and
                // only the GrpcException reaches the caller.
                if (info.header.type == 0) {
                    Logger.d("getTokenOrders", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getTokenOrders", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a CommonRequest, the same type as getGoodsHomePageHeader, and emits the NodeList reply
     * when its header type is 0.
     */
    public static Observable<NodeList> getShippingAddressList(Context context, CommonRequest request) {
        return Observable.create(new GrpcCall<NodeList>(context, "getShippingAddressList", request) {
            @Override
            protected ItemInfo call(Subscriber<? super NodeList> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getShippingAddressList", "request  " + request.toString());
                final NodeList info = localStub.getShippingAddressList(request);
                if (info.header.type == 0) {
                    Logger.d("getShippingAddressList", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getShippingAddressList", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * PlanWrapper carries its status in metadata rather than header, so every check and the return
     * value below read info.metadata.
     */
    public static Observable<PlanWrapper> submitOrders(Context context, SubmitOrdersRequest request) {
        return Observable.create(new GrpcCall<PlanWrapper>(context, "submitOrders", request) {
            @Override
            protected ItemInfo call(Subscriber<? super PlanWrapper> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("submitOrders", "request  " + request.toString());
                // Each run of call sends a new submission. If a second subscription makes call run
                // again, the order request is sent again.
                final PlanWrapper info = localStub.submitOrders(request);
                if (info.metadata.type == 0) {
                    Logger.d("submitOrders", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("submitOrders", "error  msg" + info.metadata.value + "  error code  " + info.metadata.type);
                    // A failed submission emits nothing. The subscriber gets only the
                    // GrpcException, with metadata.value as its message and metadata.type as its
                    // code.
                    telegraph.onError(new GrpcException(info.metadata.value, info.metadata.type));
                }
                return info.metadata;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same PlanWrapper response and metadata status as submitOrders, but sends a
     * SetDefaultShippingAddressRequest.
     */
    public static Observable<PlanWrapper> setDefaultShippingAddress(Context context, SetDefaultShippingAddressRequest request) {
        return Observable.create(new GrpcCall<PlanWrapper>(context, "setDefaultShippingAddress", request) {
            @Override
            protected ItemInfo call(Subscriber<? super PlanWrapper> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("setDefaultShippingAddress", "request  " + request.toString());
                final PlanWrapper info = localStub.setDefaultShippingAddress(request);
                // Success again means metadata.type == 0. Any other code, positive or negative,
                // goes to onError.
                if (info.metadata.type == 0) {
                    Logger.d("setDefaultShippingAddress", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("setDefaultShippingAddress", "error  msg" + info.metadata.value + "  error code  " + info.metadata.type);
                    telegraph.onError(new GrpcException(info.metadata.value, info.metadata.type));
                }
                return info.metadata;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends a CommonRequest and emits an ActivityPlan. Like PlanWrapper, this type holds its
     * status in metadata, not in header.
     */
    public static Observable<ActivityPlan> getTokenRecordHeader(Context context, CommonRequest request) {
        return Observable.create(new GrpcCall<ActivityPlan>(context, "getTokenRecordHeader", request) {
            @Override
            protected ItemInfo call(Subscriber<? super ActivityPlan> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getTokenRecordHeader", "request  " + request.toString());
                final ActivityPlan info = localStub.getTokenRecordHeader(request);
                if (info.metadata.type == 0) {
                    Logger.d("getTokenRecordHeader", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getTokenRecordHeader", "error  msg" + info.metadata.value + "  error code  " + info.metadata.type);
                    telegraph.onError(new GrpcException(info.metadata.value, info.metadata.type));
                }
                return info.metadata;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a TokenRecordByServiceNameRequest and emits a ParagraphList, whose status is read from
     * header.
     */
    public static Observable<ParagraphList> getTokenRecordByServiceName(Context context, TokenRecordByServiceNameRequest request) {
        return Observable.create(new GrpcCall<ParagraphList>(context, "getTokenRecordByServiceName", request) {
            @Override
            protected ItemInfo call(Subscriber<? super ParagraphList> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getTokenRecordByServiceName", "request  " + request.toString());
                final ParagraphList info = localStub.getTokenRecordByServiceName(request);
                // A ParagraphList with header type 0 is passed on whole. Its content is not
                // checked here, so an empty list still counts as success.
                if (info.header.type == 0) {
                    Logger.d("getTokenRecordByServiceName", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getTokenRecordByServiceName", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes an AddAddrRequest and emits a PlanWrapper, whose status is read from metadata as in
     * submitOrders.
     */
    public static Observable<PlanWrapper> setShippingAddress(Context context, AddAddrRequest request) {
        return Observable.create(new GrpcCall<PlanWrapper>(context, "setShippingAddress", request) {
            @Override
            protected ItemInfo call(Subscriber<? super PlanWrapper> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("setShippingAddress", "request  " + request.toString());
                final PlanWrapper info = localStub.setShippingAddress(request);
                if (info.metadata.type == 0) {
                    Logger.d("setShippingAddress", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("setShippingAddress", "error  msg" + info.metadata.value + "  error code  " + info.metadata.type);
                    telegraph.onError(new GrpcException(info.metadata.value, info.metadata.type));
                }
                return info.metadata;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes an UpdateAddrRequest, the counterpart of setShippingAddress's AddAddrRequest, and
     * emits a PlanWrapper checked through metadata.
     */
    public static Observable<PlanWrapper> updateShippingAddress(Context context, UpdateAddrRequest request) {
        return Observable.create(new GrpcCall<PlanWrapper>(context, "updateShippingAddress", request) {
            @Override
            protected ItemInfo call(Subscriber<? super PlanWrapper> telegraph) {
                TokensGoodsServiceGrpc.TokensGoodsServiceStub localStub =
                        TokensGoodsServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("updateShippingAddress", "request  " + request.toString());
                final PlanWrapper info = localStub.updateShippingAddress(request);
                if (info.metadata.type == 0) {
                    Logger.d("updateShippingAddress", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("updateShippingAddress", "error  msg" + info.metadata.value + "  error code  " + info.metadata.type);
                    telegraph.onError(new GrpcException(info.metadata.value, info.metadata.type));
                }
                return info.metadata;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the ContactInfo service with a Choice message and emits an ItemBundle, whose status is
     * read from header. The call override is public here, which widens the protected access used
     * above; Java permits widening in an override.
     */
    public static Observable<ItemBundle> getAddressInfoList(Context context, Choice choice) {
        return Observable.create(new GrpcCall<ItemBundle>(context, "getAddressInfoList", choice) {
            @Override
            public ItemInfo call(Subscriber<? super ItemBundle> telegraph) {
                // Uses the blocking stub variant, so the worker thread waits until a reply arrives
                // or the deadline passes. subscribeOn(Schedulers.io()) keeps that wait off the
                // main thread.
                ContactInfoGrpc.ContactInfoBlockingStub localStub =
                        ContactInfoGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getAddressInfoList", "request  " + choice.toString());
                final ItemBundle info = localStub.getAddressInfoList(choice);
                if (info.header.type == 0) {
                    Logger.d("getAddressInfoList", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getAddressInfoList", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the Vos service with a UserInfo and emits a ContentItem, whose status lives in a field
     * named info.
     */
    public static Observable<ContentItem> getVosAccessToken(Context context, UserInfo userinfo) {
        return Observable.create(new GrpcCall<ContentItem>(context, "getVosAccessToken", userinfo) {
            @Override
            public ItemInfo call(Subscriber<? super ContentItem> telegraph) {
                VosServiceGrpc.VosServiceBlockingStub localStub =
                        VosServiceGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getVosAccessToken", "request  " + userinfo.toString());
                final ContentItem info = localStub.getVosAccessToken(userinfo);
                // The local variable and the status field share the name info, so info.info.type
                // is the status code and info.info.value is its message.
                if (info.info.type == 0) {
                    // The response carries the access token, so its content is not logged
                    Logger.d("getVosAccessToken", "response  received");
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    // The error path logs only the status value and code, never the token-bearing
                    // response body.
                    Logger.e("getVosAccessToken", "error  msg" + info.info.value + "  error code  " + info.info.type);
                    telegraph.onError(new GrpcException(info.info.value, info.info.type));
                }
                return info.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the Vos service with a UserToken2 and emits a ContentDetail, whose status is read from
     * its info field.
     */
    public static Observable<ContentDetail> getVosUrl(Context context, UserToken2 userToken2) {
        return Observable.create(new GrpcCall<ContentDetail>(context, "getVosUrl", userToken2) {
            @Override
            public ItemInfo call(Subscriber<? super ContentDetail> telegraph) {
                VosServiceGrpc.VosServiceBlockingStub localStub =
                        VosServiceGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(25, TimeUnit.SECONDS);
                Logger.d("getVosUrl", "request  " + userToken2.toString());
                final ContentDetail info = localStub.getVosUrl(userToken2);
                if (info.info.type == 0) {
                    // Unlike getVosAccessToken, the full ContentDetail response is written to the
                    // debug log here.
                    Logger.d("getVosUrl", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getVosUrl", "error  msg" + info.info.value + "  error code  " + info.info.type);
                    telegraph.onError(new GrpcException(info.info.value, info.info.type));
                }
                return info.info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a PublishRequest through the Feed service stub and emits a ResultMessage, whose status
     * is held in its item field.
     */
    public static Observable<ResultMessage> publish(Context context, PublishRequest request) {
        return Observable.create(new GrpcCall<ResultMessage>(context, "publish", request) {
            @Override
            public ItemInfo call(Subscriber<? super ResultMessage> telegraph) {
                FeedServiceGrpc.FeedServiceStub localStub =
                        FeedServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("publish", "request  " + request.toString());
                final ResultMessage info = localStub.publish(request);
                // item.type == 0 is the success test. For example, a reply with item.type 2 emits
                // nothing and raises GrpcException(item.value, 2).
                if (info.item.type == 0) {
                    Logger.d("publish", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("publish", "error  msg" + info.item.value + "  error code  " + info.item.type);
                    telegraph.onError(new GrpcException(info.item.value, info.item.type));
                }
                return info.item;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends a BannerRequest through the System service stub and emits an EventBatch, whose status
     * is read from header.
     */
    public static Observable<EventBatch> getBanner(Context context, BannerRequest request) {
        return Observable.create(new GrpcCall<EventBatch>(context, "getBanner", request) {
            @Override
            public ItemInfo call(Subscriber<? super EventBatch> telegraph) {
                SystemServiceGrpc.SystemServiceStub localStub =
                        SystemServiceGrpc.newStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("getBanner", "request  " + request.toString());
                final EventBatch info = localStub.getBanner(request);
                // Only the status type is checked. The batch is forwarded as received, including
                // when it holds no entries.
                if (info.header.type == 0) {
                    Logger.d("getBanner", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("getBanner", "error  msg" + info.header.value + "  error code  " + info.header.type);
                    telegraph.onError(new GrpcException(info.header.value, info.header.type));
                }
                return info.header;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The name given to GrpcCall and the log tag is AcceptTokenUsingGet, not acceptToken. Log
     * searches for this call must use that string.
     */
    public static Observable<AcceptTokenResponse> acceptToken(Context context, AcceptTokenRequest request) {
        return Observable.create(new GrpcCall<AcceptTokenResponse>(context, "AcceptTokenUsingGet", request) {
            @Override
            public ItemInfo call(Subscriber<? super AcceptTokenResponse> telegraph) {
                // Like the other Incentive calls below, this uses a blocking stub. The io
                // scheduler set on the chain keeps the wait off the main thread.
                IncentiveServiceGrpc.IncentiveServiceBlockingStub localStub =
                        IncentiveServiceGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("AcceptTokenUsingGet", "request  " + request.toString());
                final AcceptTokenResponse info = localStub.acceptToken(request);
                // AcceptTokenResponse holds its status in detail. The same field is used by the
                // other two Incentive responses in this class.
                if (info.detail.type == 0) {
                    Logger.d("AcceptTokenUsingGet", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("AcceptTokenUsingGet", "error  msg" + info.detail.value + "  error code  " + info.detail.type);
                    telegraph.onError(new GrpcException(info.detail.value, info.detail.type));
                }
                return info.detail;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The EmptyRequest parameter is written with its fully qualified name because no import covers
     * it. The log tag and GrpcCall name are unAcceptTokenUsingGet.
     */
    public static Observable<UnAcceptTokenResponse> unAcceptToken(Context context, com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
        return Observable.create(new GrpcCall<UnAcceptTokenResponse>(context, "unAcceptTokenUsingGet", request) {
            @Override
            public ItemInfo call(Subscriber<? super UnAcceptTokenResponse> telegraph) {
                IncentiveServiceGrpc.IncentiveServiceBlockingStub localStub =
                        IncentiveServiceGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("unAcceptTokenUsingGet", "request  " + request.toString());
                final UnAcceptTokenResponse info = localStub.unAcceptToken(request);
                // As with acceptToken, only detail.type == 0 leads to onNext and onCompleted.
                // Every other code ends in onError.
                if (info.detail.type == 0) {
                    Logger.d("unAcceptTokenUsingGet", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("unAcceptTokenUsingGet", "error  msg" + info.detail.value + "  error code  " + info.detail.type);
                    telegraph.onError(new GrpcException(info.detail.value, info.detail.type));
                }
                return info.detail;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Takes the same fully qualified EmptyRequest type as unAcceptToken and emits a
     * ValidActivityResponse, checked through detail under the tag validActivityUsingGet.
     */
    public static Observable<ValidActivityResponse> validActivity(Context context, com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest request) {
        return Observable.create(new GrpcCall<ValidActivityResponse>(context, "validActivityUsingGet", request) {
            @Override
            public ItemInfo call(Subscriber<? super ValidActivityResponse> telegraph) {
                IncentiveServiceGrpc.IncentiveServiceBlockingStub localStub =
                        IncentiveServiceGrpc.newBlockingStub(getChannel(context))
                                .withDeadlineAfter(BaseGrpcCall.TIME_OUT, TimeUnit.SECONDS);
                Logger.d("validActivityUsingGet", "request  " + request.toString());
                final ValidActivityResponse info = localStub.validActivity(request);
                if (info.detail.type == 0) {
                    Logger.d("validActivityUsingGet", "response  " + info.toString());
                    telegraph.onNext(info);
                    telegraph.onCompleted();
                } else {
                    Logger.e("validActivityUsingGet", "error  msg" + info.detail.value + "  error code  " + info.detail.type);
                    telegraph.onError(new GrpcException(info.detail.value, info.detail.type));
                }
                // Returning detail on both branches matches the other methods, so GrpcCall always
                // receives the response's status object once the stub call has returned.
                return info.detail;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
