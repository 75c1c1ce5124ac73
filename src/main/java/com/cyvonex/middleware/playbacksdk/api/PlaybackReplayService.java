/*
 * Retrofit service with one call that fetches media info from a URL passed in with each request.
 */
package com.cyvonex.middleware.playbacksdk.api;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface PlaybackReplayService {
    @GET
    Observable<MediaInfoResp> getMediaInfo(@Url String url);
}
