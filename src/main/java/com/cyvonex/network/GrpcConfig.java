/*
 * Persisted settings table named "config", built on SPBase, holding gRPC and URL hosts, ports, and
 * flags that record whether they were changed, with one lazily created instance per process. Each
 * field is an SPConfig entry with its storage key and default. BaseGrpcCall reads
 * gatewayHostChanged to choose between the cached and a fresh channel.
 */
package com.cyvonex.network;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

public class GrpcConfig extends SPBase {

    public static final String DEFAULT_HOST = "http://t.lessons.example";
    /**
     * These mutable defaults are read when the singleton's fields are initialized; changing them
     * later doesn't alter defaults already passed to its entries.
     */
    public static String defaultGrpcHost = "trpc.lessons.example";
    public static String teacherGrpcHost = "teacher-rpc.lessons.example";
    public static int defaultGrpcPort = 50051;
    public static int teacherGrpcPort = 50051;
    private static GrpcConfig instance = null;

    public static final String TABLE_NAME = "config";


    /**
     * 服务器主题
     */
    public final SPConfig hostTitle = stringConfig("host_title", "online");

    /**
     * GRPC服务器地址
     */
    public final SPConfig amidalaHost = stringConfig("grpc_host", defaultGrpcHost);

    /**
     * GRPC服务器端口
     */
    public final SPConfig amidalaPort = intConfig("grpc_port", defaultGrpcPort);

    /**
     * GRPC服务器地址
     */
    public final SPConfig gatewayHost = stringConfig("teacher_app_grpc_host", teacherGrpcHost);

    /**
     * GRPC服务器端口
     */
    public final SPConfig gatewayPort = intConfig("teacher_app_grpc_port", teacherGrpcPort);

    /**
     * URL地址
     */
    public final SPConfig urlHost = stringConfig("url_host", DEFAULT_HOST);

    /**
     * 是否修改过GrpcPort
     */
    public final SPConfig amidalaHostChanged = booleanConfig("grpc_port_changed", false);
    /**
     * 是否修改过teacherAppGrpc配置
     */
    public final SPConfig gatewayHostChanged = booleanConfig("teacher_app_grpc_changed", false);

    /**
     * Double-checked creation; the Context of the first caller is the one kept, and later contexts
     * are ignored.
     */
    public static GrpcConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (GrpcConfig.class) {
                if (instance == null) {
                    instance = new GrpcConfig(context);
                }
            }
        }
        return instance;
    }

    private GrpcConfig(Context context) {
        super(context);
    }

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
