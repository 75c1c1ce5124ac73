/*
 * Fetches a teacher's base profile for a token and reports the outcome as an EventGroup posted on
 * the default EventBus, so callers learn the result from a result code instead of a return value.
 * getBaseInfo subscribes to GuideService.getBaseInfo. Errors and non-zero header types post a bare
 * code, while header type 0 runs handleBaseInfo. handleBaseInfo registers tracker properties,
 * stores the token on login, saves teacher fields through AccountManagerImpl, caches and registers
 * attribute pages with H5ContainerManager, and finally posts a code chosen by lifecycle. The
 * isLogin flag picks between the login and the account result codes in every branch.
 */
package com.cyvonex.guide.baseinfo;

import android.content.Context;

import com.google.gson.Gson;
import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.events.model.EventGroup;
import com.cyvonex.events.service.GetBaseInfoService;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.h5container.H5Config;
import com.cyvonex.h5container.H5ContainerManager;
import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TeacherMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.amidala.protobuf.models.common.nano.Attributes;

import java.util.Map;

import me.lanvitia.lib.tracker.core.SuperProperties;
import me.lanvitia.lib.tracker.core.Tracker2;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class BaseInfoServiceImpl implements GetBaseInfoService {

    /**
     * Returns at once and the result arrives later as an event. No scheduler is set here, so the
     * thread that runs the callbacks depends on the observable GuideService returns.
     */
    @Override
    public void getBaseInfo(final Context context, final String token, final boolean isLogin) {
        final TokenRequest request = new TokenRequest();
        request.token = token;

        GuideService.getBaseInfo(context, request)
                .subscribe(new Subscriber<TeacherMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure counts as a login failure during login and as a
                        // network error otherwise; no attributes are sent with it.
                        if (isLogin) {
                            postResultCode(AccountManagerImpl.RESULT_LOGIN_FAIL);
                        } else {
                            postResultCode(AccountManagerImpl.RESULT_EXCEPTION_NET_ERROR);
                        }
                    }

                    @Override
                    public void onNext(TeacherMessage message) {
                        handleResponse(message);
                    }

                    private void handleResponse(TeacherMessage message) {
                        // Only header type 0 touches stored state. For example, type 4 with
                        // isLogin false posts RESULT_ACCOUNT_TOKEN_ERROR, while type 4 with
                        // isLogin true posts RESULT_LOGIN_FAIL like every other non-zero type.
                        if (message.header.type == 0) {
                            handleBaseInfo(context, token, message, isLogin);
                        } else {
                            if (isLogin) {
                                postResultCode(AccountManagerImpl.RESULT_LOGIN_FAIL);
                            } else {
                                if (message.header.type == 4) {
                                    postResultCode(AccountManagerImpl.RESULT_ACCOUNT_TOKEN_ERROR);
                                } else {
                                    postResultCode(AccountManagerImpl.RESULT_EXCEPTION_NET_ERROR);
                                }
                            }

                        }
                    }
                });
    }

    private void handleBaseInfo(Context context, String token, TeacherMessage message, boolean isLogin) {

        // Later tracked events then carry teacher_id, plus lifecycle when it is present. Nothing
        // is registered when the id is null.
        if (message.teacher.id != null) {
            SuperProperties trackProperty = new SuperProperties();
            trackProperty.put("teacher_id", message.teacher.id);
            if (message.lifecycleName != null) {
                trackProperty.put("lifecycle", message.lifecycleName);
            }
            Tracker2.registerSuperProperties2(context, trackProperty);
        }

        // Only a login stores the token, records when it was stored and hands it to the network
        // client for later requests; an account check leaves the stored token as it is.
        if (isLogin) {
            AccountManagerImpl.getInstance(context).setToken(token);
            SPUtils.setLong(AppConfig.getInstance(context).lastTokenTimestamp,
                    System.currentTimeMillis());

            NetworkClient.getInstance().updateToken(token);
        }


        // This must run before the loop below, because the loop reads the teacher id back through
        // getTeacherId.
        saveTeacherInfo(context, message);

        if (message.teacher.attributes != null && message.teacher.attributes.length > 0) {
            try {
                // The whole array is stored as JSON under the H5 attributes key. A failure here is
                // swallowed, so page registration still runs.
                String gsonString = new Gson().toJson(message.teacher.attributes);
                SPUtils.setString(H5Config.getInstance(context).attributesKey, gsonString);
            } catch (Exception e) {

            }

            for (Attributes attributes : message.teacher.attributes) {
                String id = attributes.code;
                String pageName = attributes.pageName;
                String tabName = attributes.tabName;
                final String tid = AccountManagerImpl.getInstance(context).getTeacherId();
                // An attribute without code, pageName or tabName is skipped, so it gets neither a
                // page nor its domains. Domains are passed on as they are, even when null.
                if (id != null && pageName != null && tabName != null) {
                    H5ContainerManager.getInstance(context).registerPage(token, tid, id, pageName, tabName);
                    Map<String, String> currentDomains = attributes.domains;
                    H5ContainerManager.getInstance(context).registerDomains(currentDomains, id, pageName, tabName);
                }
            }
        }

        // Lifecycle 0 posts the not-regular code and 2 posts the locked or lifecycle-fail code;
        // any other value posts success or normal. Each result carries the attributes array, which
        // may be null.
        if (message.lifecycle == 0) {
            if (isLogin) {
                postResultEvent(AccountManagerImpl.RESULT_LOGIN_NOT_REGULAR, message.teacher.attributes);
            } else {
                postResultEvent(AccountManagerImpl.RESULT_ACCOUNT_NOT_REGULAR, message.teacher.attributes);
            }
        } else if (message.lifecycle == 2) {
            if (isLogin) {
                postResultEvent(AccountManagerImpl.RESULT_LOGIN_ACCOUNT_LOCKED, message.teacher.attributes);
            } else {
                postResultEvent(AccountManagerImpl.RESULT_ACCOUNT_LIFCYCLE_FAIL, message.teacher.attributes);
            }

        } else {
            if (isLogin) {
                postResultEvent(AccountManagerImpl.RESULT_LOGIN_SUCCESS, message.teacher.attributes);
            } else {
                postResultEvent(AccountManagerImpl.RESULT_ACCOUNT_NORMAL, message.teacher.attributes);
            }

        }
    }

    private void saveTeacherInfo(Context context, TeacherMessage message) {
        if (message.teacher == null) {
            return;
        }
        AccountManagerImpl.getInstance(context).setTeacherId(message.teacher.id);
        AccountManagerImpl.getInstance(context).setTeacherFullName(message.teacher.fullName);
        AccountManagerImpl.getInstance(context).setTeacherShowName(message.teacher.showName);
        AccountManagerImpl.getInstance(context).setTeacherAvatar(message.teacher.avatar);
        AccountManagerImpl.getInstance(context).setTeacherLifeCycle(message.lifecycle);
        AccountManagerImpl.getInstance(context).setTeacherLifeCycleString(message.lifecycleName);
        AccountManagerImpl.getInstance(context).setTeacherTimeZone(message.teacher.timeZone);
    }

    private void postResultCode(int eventCode) {
        postResultEvent(eventCode, null);
    }

    /**
     * The event is posted non-sticky, so only subscribers registered at this moment receive it.
     */
    private void postResultEvent(int eventCode, Attributes[] items) {
        EventGroup eventGroup = new EventGroup(eventCode);
        eventGroup.setItems(items);
        EventBus.getDefault().post(eventGroup);
    }

}
