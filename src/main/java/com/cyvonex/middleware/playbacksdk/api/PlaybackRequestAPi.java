/*
 * Fetches playback media info through a Retrofit client that uses Gson and RxJava. The request
 * runs on the IO scheduler, and its result or error reaches the given IReqCallback on the Android
 * main thread.
 */
package com.cyvonex.middleware.playbacksdk.api;

import com.cyvonex.middleware.playbacksdk.model.ErrorInfo;
import com.cyvonex.middleware.playbacksdk.utils.L;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaybackRequestAPi {

    private static final String BASE_URL = "http://playback-api.example/";

    public static void getMediaInfo(String bucketName, final IReqCallback<MediaInfoResp> callback){
        // A new Retrofit instance and service are built on every call; nothing is kept between
        // requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PlaybackReplayService service = retrofit.create(PlaybackReplayService.class);
        service.getMediaInfo(bucketName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaInfoResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("getMediaInfo:" + e.getMessage());
                        // Any failure, whether network or parsing, is reported as ERROR_LOAD_ROOM
                        // with the throwable's message, which may be null.
                        callback.onError(ErrorInfo.ERROR_LOAD_ROOM, e.getMessage());
                    }

                    @Override
                    public void onNext(MediaInfoResp mediaInfoResp) {
                        // A null response is dropped, so the callback then gets neither onResponse
                        // nor onError.
                        if (mediaInfoResp != null) {
                            callback.onResponse(mediaInfoResp);
                        }
                    }
                });
    }
}
