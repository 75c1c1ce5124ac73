/*
 * Drives replay playback through a single presenter that is created with the context and receives
 * all playback calls and most listeners. enter stores the room configuration, then asynchronously
 * asks one of two servers for a replay URL. It checks the reply and hands a valid URL to the
 * presenter, which then starts playing. Request failures and invalid replies are reported through
 * the stored error listener. The static init sets up the hybrid bridge, host list and playback SDK
 * process-wide, and its comment says it belongs in Application#onCreate.
 */
package com.cyvonex.middleware.playbackcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.middleware.playbackcontrol.interfaces.IAltarInfoListener;
import com.cyvonex.middleware.playbackcontrol.interfaces.IInvokerInfoListener;
import com.cyvonex.middleware.playbackcontrol.interfaces.IPlayback;
import com.cyvonex.middleware.playbackcontrol.interfaces.IPlaybackView;
import com.cyvonex.middleware.playbackcontrol.manager.RoomInfoManager;
import com.cyvonex.middleware.playbackcontrol.module.Error;
import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;
import com.cyvonex.middleware.playbackcontrol.net.IReqCallback;
import com.cyvonex.middleware.playbackcontrol.net.PlaybackRequest;
import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;
import com.cyvonex.middleware.playbackcontrol.net.helper.HostUtils;
import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;
import com.cyvonex.middleware.playbackcontrol.presenter.VKPresenter;
import com.cyvonex.middleware.playbacksdk.outer.PlaybackSdk;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.vkhybridge.BridgeInterceptor;

import java.util.HashMap;
import java.util.Map;

public class Playback implements IPlayback {
    /**
     * Used only to issue the URL requests.
     */
    private Context context;
    private VKPresenter vkPresenter;
    /**
     * Kept here instead of passed on, because only the request callbacks in getPlaybackUrl notify
     * these two listeners.
     */
    private IInvokerInfoListener invokerInfoListener;
    private IAltarInfoListener altarInfoListener;
    /**
     * Copied so that request-stage errors can be reported from this class as well as from the
     * presenter.
     */
    private AbstractPlaybackPlayer.OnErrorListener errorListener;

    /**
     * vkPresenter is assigned only here and no method clears it, so every later delegate call
     * reaches the presenter.
     */
    public Playback(Context context) {
        this.context = context;
        vkPresenter = new VKPresenter(context);
    }

    /**
     * Room info is stored and the forbidden role is applied before the request starts. Playback
     * begins later, inside the request callback, so start and seek calls made right after enter
     * act on a presenter that has no URL yet.
     */
    @Override
    public void enter(ParamsConfig paramsConfig) {
        RoomInfoManager.setRoomInfo(paramsConfig);
        vkPresenter.setForbidRole(paramsConfig.forbidRole);
        getPlaybackUrl(paramsConfig);
    }

    @Override
    public void start() {
        if (vkPresenter != null) {
            vkPresenter.start();
        }
    }

    @Override
    public void pause() {
        if (vkPresenter != null) {
            vkPresenter.pause();
        }
    }

    @Override
    public void release() {
        if (vkPresenter != null) {
            vkPresenter.release();
        }
    }

    /**
     * Falls back to 0, like getCurrentPosition and getBufferPercentage, when there is no
     * presenter.
     */
    @Override
    public int getDuration() {
        if (vkPresenter != null) {
            return vkPresenter.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (vkPresenter != null) {
            return vkPresenter.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int timeMs) {
        if (vkPresenter != null) {
            vkPresenter.seekTo(timeMs);
        }
    }

    @Override
    public boolean isPlaying() {
        if (vkPresenter != null) {
            return vkPresenter.isPlaying();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        if (vkPresenter != null) {
            return vkPresenter.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        if (vkPresenter != null) {
            return vkPresenter.canPause();
        }
        return false;
    }

    @Override
    public void retryMedia() {
        if (vkPresenter != null) {
            vkPresenter.retryMedia();
        }
    }

    /**
     * A course retry is forwarded as the presenter's courseware refresh action.
     */
    @Override
    public void retryCourse() {
        if (vkPresenter != null) {
            vkPresenter.onCourseWareRefreshClick();
        }
    }

    @Override
    public void setPlaybackViewListener(IPlaybackView playbackViewListener) {
        if (vkPresenter != null) {
            vkPresenter.setPlaybackViewListener(playbackViewListener);
        }
    }

    @Override
    public void setInvokerInfoListener(IInvokerInfoListener invokerCallback) {
        invokerInfoListener = invokerCallback;
    }

    @Override
    public void setAltarInfoListener(IAltarInfoListener altarCallback) {
        altarInfoListener = altarCallback;
    }

    @Override
    public void setOnPreparedListener(AbstractPlaybackPlayer.OnPreparedListener onPreparedListener) {
        if (vkPresenter != null) {
            vkPresenter.setOnPreparedListener(onPreparedListener);
        }
    }

    /**
     * Stored as well as forwarded. The request callbacks read the field when the reply arrives, so
     * setting the listener after enter but before the reply still catches URL errors.
     */
    @Override
    public void setOnErrorListener(AbstractPlaybackPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
        if (vkPresenter != null) {
            vkPresenter.setOnErrorListener(errorListener);
        }
    }

    @Override
    public void setOnCompletionListener(AbstractPlaybackPlayer.OnCompletionListener onCompletionListener) {
        if (vkPresenter != null) {
            vkPresenter.setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public void setOnChatBoxUpdateListener(AbstractPlaybackPlayer.OnChatBoxUpdateListener onChatBoxUpdateListener) {
        if (vkPresenter != null) {
            vkPresenter.setOnChatBoxUpdateListener(onChatBoxUpdateListener);
        }
    }

    @Override
    public void setOnPlayStatusListener(AbstractPlaybackPlayer.OnPlayStatusListener onPlayStatusListener) {
        if (vkPresenter != null) {
            vkPresenter.setOnPlayStatusListener(onPlayStatusListener);
        }
    }

    /**
     * Chooses the request by server type. For any value other than INVOKER or ALTAR, nothing is
     * requested and no listener hears back.
     */
    private void getPlaybackUrl(final ParamsConfig paramsConfig) {
        if (paramsConfig.server == ParamsConfig.Server.INVOKER) {
            final ParamsConfig.Invoker invokerParams = paramsConfig.invokerParams;
            // The gateway request is keyed by class and student ID from the invoker parameters.
            PlaybackRequest.getGatewayData(context, invokerParams.classId, invokerParams.studentId, new IReqCallback<GatewayResponseBean>() {
                @Override
                public void onResponse(GatewayResponseBean result) {
                    L.d("gateway", result.toString());
                    // The info listener gets the raw result before it is validated, so it also
                    // sees replies that are rejected below.
                    if (invokerInfoListener != null) {
                        invokerInfoListener.onGatewayInfo(true, result);
                    }
                    // For the gateway, code 0 means success. Any other code goes to the else
                    // branch.
                    if (result == null || result.getCode() == 0) {
                        GatewayResponseBean.DataBean data = result.getData();
                        if (data == null || TextUtils.isEmpty(data.getUrl())) {
                            Error error = Error.DATANULL_INVOKER;
                            if (errorListener != null) {
                                errorListener.onErrorRequest(error.errorCode, error.errorMsg);
                            }
                            return;
                        }
                        // An isVps of 0 is rejected with ISDB_INVOKER. Only a nonzero value with a
                        // non-empty URL reaches initPlaybackSdk.
                        if (data.getIsVps() == 0) {
                            Error error = Error.ISDB_INVOKER;
                            if (errorListener != null) {
                                errorListener.onErrorRequest(error.errorCode, error.errorMsg);
                            }
                            return;
                        }
                        initPlaybackSdk(data.getUrl());
                    } else {
                        // Passes the server's own code and message through unchanged, unlike the
                        // transport failure below.
                        if (errorListener != null) {
                            errorListener.onErrorRequest(result.getCode(), result.getMessage());
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The transport code and message are dropped. Listeners see (false, null) and
                    // the generic REQUEST_ERROR.
                    if (invokerInfoListener != null) {
                        invokerInfoListener.onGatewayInfo(false, null);
                    }
                    Error error = Error.REQUEST_ERROR;
                    if (errorListener != null) {
                        errorListener.onErrorRequest(error.errorCode, error.errorMsg);
                    }
                }
            });
        } else if (paramsConfig.server == ParamsConfig.Server.ALTAR) {
            final ParamsConfig.Altar altarParams = paramsConfig.altarParams;
            // The middle room info request sends every altar parameter: room, app, token, client,
            // protocol, class type, role, replay mode and user.
            PlaybackRequest.getMiddleRoomInfoData(context, altarParams.roomId, altarParams.appid, altarParams.token,
                    altarParams.clientId, altarParams.protocol, altarParams.classType, altarParams.role,
                    altarParams.completeReplay, altarParams.userId, altarParams.userName, new IReqCallback<VKMiddleRoomInfoResp>() {
                        @Override
                        public void onResponse(VKMiddleRoomInfoResp result) {
                            L.d("altar", result.toString());
                            if (altarInfoListener != null) {
                                altarInfoListener.onPlaybackUrl(true, result);
                            }
                            // Unlike the gateway, this service signals success with code 200.
                            if (result == null || result.getCode() == 200) {
                                // Both levels must succeed, along with a non-empty URL. For
                                // example, code 200 with a replayCode of 404 still ends in
                                // DATANULL_ALTER.
                                if (result.getData() == null || result.getData().getReplayCode() != 200 || TextUtils.isEmpty(result.getData().getReplayUrl())) {
                                    Error error = Error.DATANULL_ALTER;
                                    if (errorListener != null) {
                                        errorListener.onErrorRequest(error.errorCode, error.errorMsg);
                                    }
                                    return;
                                }
                                initPlaybackSdk(result.getData().getReplayUrl());
                            } else {
                                if (errorListener != null) {
                                    errorListener.onErrorRequest(result.getCode(), result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            if (altarInfoListener != null) {
                                altarInfoListener.onPlaybackUrl(false, null);
                            }
                            Error error = Error.REQUEST_ERROR;
                            if (errorListener != null) {
                                errorListener.onErrorRequest(error.errorCode, error.errorMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Wraps the URL under the "vpsUrl" key. The presenter must receive the params through run
     * before initAndStartPlay begins playback.
     */
    private void initPlaybackSdk(String vpsUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("vpsUrl", vpsUrl);
        if (vkPresenter != null) {
            vkPresenter.run(params);
            vkPresenter.initAndStartPlay();
        }
    }

    /**
     * 在Application#onCreate里面初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The bridge is configured first, then host settings, then the SDK.
        initVKHybridge(context);
        HostUtils.init();
        initPlaybackSdk(context);
    }

    /**
     * Passes the application context rather than the one given, so an Activity handed to init is
     * not what the SDK receives.
     */
    private static void initPlaybackSdk(Context context) {
        PlaybackSdk.init(context.getApplicationContext(), false);
    }

    /**
     * The interceptor is initialised with the context before its enabled flag is set and its
     * allowed hosts are added.
     */
    private static void initVKHybridge(Context context) {
        BridgeInterceptor.init(context);
        //与原生逻辑互调，需要设置属性为true
        BridgeInterceptor.setEnabled(false);
        //h5同域可以写为通配域名,跨域只能具体写域名
        BridgeInterceptor.addHost("host.example");
        //用于调试，ip地址为加载h5当前的ip地址
        BridgeInterceptor.addHost("192.168.16.66");
    }
}
