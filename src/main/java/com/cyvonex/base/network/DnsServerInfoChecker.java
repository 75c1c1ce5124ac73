/*
 * Asks the server for its current gRPC host list, saves the amidala and gateway host and port it
 * returns, and reconfigures GrpcChannelManager with them. requestServerInfo subscribes to
 * GrpcServerDnsFetcher. On success, handleDnsResponse compares each returned entry with the values
 * saved in SPUtils, stores the result and the changed flags, then pushes the collected host names
 * to every subscriber added through addSubscriber. On failure the saved values are applied to the
 * channel manager instead.
 */
package com.cyvonex.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyvonex.network.GrpcConfig;
import com.cyvonex.network.GrpcChannelManager;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.mobile.notice.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateNode;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import me.lanvitia.lib.tracker.application.ApplicationTracker;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DnsServerInfoChecker implements ServerInfoChecker {

    private final Context context;
    private final String amidalaTag = "AMIDALA";
    private final String teacherAppTag = "TEACHER-APP";
    private boolean amidalaChanged;
    private boolean teacherAppChanged;
    private static DnsServerInfoChecker instance;
    /**
     * Listeners that receive the host name list after each successful response; this class only
     * ever sends them onNext, never onCompleted or onError.
     */
    private List<Subscriber<List<String>>> subscribers = new ArrayList<>();

    /**
     * Double-checked lazy singleton built on the application context, so holding it does not pin
     * an Activity.
     */
    public static DnsServerInfoChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (DnsServerInfoChecker.class) {
                if (instance == null) {
                    instance = new DnsServerInfoChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DnsServerInfoChecker(Context context) {
        this.context = context;
    }

    public void requestServerInfo() {
        EmptyRequest request = new EmptyRequest();
        // The fetcher runs the call on the io scheduler and delivers these callbacks on the
        // Android main thread.
        GrpcServerDnsFetcher.fetchGrpcServerDns(context, request).subscribe(new Subscriber<SessionBatch>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // 如果 Dns 查询失败，则用原来缓存下来的值覆写到 GrpcChannelManager 中
                GrpcChannelManager.configure(SPUtils.getString(GrpcConfig.getInstance(context).amidalaHost),
                        SPUtils.getInt(GrpcConfig.getInstance(context).amidalaPort),
                        SPUtils.getString(GrpcConfig.getInstance(context).gatewayHost),
                        SPUtils.getInt(GrpcConfig.getInstance(context).gatewayPort));
            }

            @Override
            public void onNext(SessionBatch sessionBatch) {
                handleDnsResponse(sessionBatch);
            }

            public void handleDnsResponse(SessionBatch sessionBatch) {
                // tracking
                ApplicationTracker.trackApplicationTrigger(context, TrackedEvents.GRPC_SERVER_DNS,
                        sessionBatch.toString());
                // Starts from the saved values, so a type absent from the response, or one with an
                // empty port, keeps its previous host and port.
                String oldAmidalaHost = SPUtils.getString(GrpcConfig.getInstance(context).amidalaHost);
                int oldAmidalaPort = SPUtils.getInt(GrpcConfig.getInstance(context).amidalaPort);

                String oldTeacherAppHost = SPUtils.getString(GrpcConfig.getInstance(context).gatewayHost);
                int oldTeacherAppPort = SPUtils.getInt(GrpcConfig.getInstance(context).gatewayPort);

                String amidalaHost = oldAmidalaHost;
                int amidalaPort = oldAmidalaPort;

                String teacherAppHost = oldTeacherAppHost;
                int teacherAppPort = oldTeacherAppPort;

                // Seeded with the two current hosts so they are reported even when the response
                // lacks them; later hosts are added only if non-empty and not already listed.
                List<String> zoneHostNames = new ArrayList<>();
                zoneHostNames.add(amidalaHost);
                zoneHostNames.add(teacherAppHost);
                if (sessionBatch.items!=null && sessionBatch.items.length>0) {
                    for (TemplateNode item: sessionBatch.items) {
                        // An entry matches only if its upper-cased type equals the tag and its
                        // port is non-empty. An identical host and port clears the flag, and
                        // anything else sets it and adopts the new pair. Example: saved a:443 and
                        // entry a:8443 sets amidalaChanged and moves the port to 8443.
                        if (TextUtils.equals(item.type.toUpperCase(), amidalaTag) && !TextUtils.isEmpty(item.port)) {
                            if (TextUtils.equals(amidalaHost, item.host) && amidalaPort == Integer.valueOf(item.port)) {
                                amidalaChanged = false;
                                // amidala dns 不变
                            } else {
                                amidalaChanged = true;
                                // amidala dns 变了
                                amidalaHost = item.host;
                                amidalaPort = Integer.valueOf(item.port);
                            }
                        }
                        if (TextUtils.equals(item.type.toUpperCase(), teacherAppTag) && !TextUtils.isEmpty(item.port)) {
                            if (TextUtils.equals(teacherAppHost, item.host) && teacherAppPort == Integer.valueOf(item.port)) {
                                // teacherapp dns 不变
                                teacherAppChanged = false;
                            } else {
                                teacherAppChanged = true;
                                // teacherapp dns 变了
                                teacherAppHost = item.host;
                                teacherAppPort = Integer.valueOf(item.port);
                            }
                        }
                        // Host names of every entry, whatever its type, go into the list passed to
                        // subscribers.
                        if (!TextUtils.isEmpty(item.host) && !zoneHostNames.contains(item.host)) {
                            zoneHostNames.add(item.host);
                        }
                    }
                }

                SPUtils.setBoolean(GrpcConfig.getInstance(context).amidalaHostChanged, amidalaChanged);
                SPUtils.setBoolean(GrpcConfig.getInstance(context).gatewayHostChanged, teacherAppChanged);

                // Saved so that the next response and the error path read these values as the
                // baseline.
                SPUtils.setString(GrpcConfig.getInstance(context).amidalaHost, amidalaHost);
                SPUtils.setInt(GrpcConfig.getInstance(context).amidalaPort, amidalaPort);
                SPUtils.setString(GrpcConfig.getInstance(context).gatewayHost, teacherAppHost);
                SPUtils.setInt(GrpcConfig.getInstance(context).gatewayPort, teacherAppPort);
                // 把更新后的值统一覆写到 GrpcChannelManager 中
                GrpcChannelManager.configure(amidalaHost,
                        amidalaPort,
                        teacherAppHost,
                        teacherAppPort);


                // Subscribers are told only after the new configuration is applied, so they see
                // the updated channel setup.
                for (Subscriber<List<String>> sb : subscribers) {
                    sb.onNext(zoneHostNames);
                }
            }
        });
    }

    @Override
    public void addSubscriber(Subscriber<List<String>> subscriber) {
        // Null subscribers are ignored; duplicates are not checked, so one added twice receives
        // each list twice.
        if (subscriber != null) {
            subscribers.add(subscriber);
        }
    }
}
