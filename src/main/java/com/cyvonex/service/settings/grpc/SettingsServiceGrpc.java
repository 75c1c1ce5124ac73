/*
 * Holds the client side of a settings gRPC service: two unary MethodDescriptors and a blocking
 * stub that sends requests through them. Each descriptor joins the service name and a method name
 * into a full name. It also gets one nano-protobuf marshaller for its request and one for its
 * reply, and each marshaller takes its message objects from a NanoMessageFactory keyed by an
 * integer id. Callers get a stub from newStub and each stub method waits for the decoded reply.
 */
package com.cyvonex.service.settings.grpc;

import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano.Settings2;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;

public final class SettingsServiceGrpc {

    private SettingsServiceGrpc() {
    }

    /**
     * Same text as the service part of each full method name below, which is built from its own
     * literal, so the two must be kept equal by hand.
     */
    public static final String SERVICE_NAME = "cyvonex.teacher.settings.service.SettingsService";

    /**
     * Full name becomes "cyvonex.teacher.settings.service.SettingsService/SavePreferences";
     * factory id 0 (Settings2) serves the request side and id 1 (ItemHolder) the reply side, and
     * each id must name the class given as the type argument.
     */
    public static final io.grpc.MethodDescriptor<Settings2,
            ItemHolder> METHOD_SAVE_PREFERENCES =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.settings.service.SettingsService", "SavePreferences"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<Settings2>(0)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<ItemHolder>(1)));

    public static final io.grpc.MethodDescriptor<TokenRequest,
            TaggedItem> METHOD_TRIAL_REBOOK_SETTING_PAGE =
            io.grpc.MethodDescriptor.create(
                    io.grpc.MethodDescriptor.MethodType.UNARY,
                    io.grpc.MethodDescriptor.generateFullMethodName(
                            "cyvonex.teacher.settings.service.SettingsService", "TrialRebookSettingPage"),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TokenRequest>(2)),
                    io.grpc.protobuf.nano.NanoUtils.marshaller(new NanoMessageFactory<TaggedItem>(3)));

    public static SettingsServiceStub newStub(io.grpc.Channel channel) {
        return new SettingsServiceStub(channel);
    }

    public static final class SettingsServiceStub extends io.grpc.stub.AbstractStub<SettingsServiceStub> {
        private SettingsServiceStub(io.grpc.Channel channel) {
            super(channel);
        }

        private SettingsServiceStub(io.grpc.Channel channel,
                                    io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to build the copies returned by its with... methods, keeping the
         * channel and swapping only the CallOptions.
         */
        @Override
        protected SettingsServiceStub build(io.grpc.Channel channel,
                                            io.grpc.CallOptions callOptions) {
            return new SettingsServiceStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the call completes; a non-OK status is thrown as a
         * StatusRuntimeException instead of being returned.
         */
        public ItemHolder savePreferences(Settings2 request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_SAVE_PREFERENCES, getCallOptions(), request);
        }

        public TaggedItem trialRebookSettingPage(TokenRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), METHOD_TRIAL_REBOOK_SETTING_PAGE, getCallOptions(), request);
        }
    }

    // Creates the message instance for the marshaller with the given index.
    private static final class NanoMessageFactory<T extends com.google.protobuf.nano.MessageNano> implements io.grpc.protobuf.nano.MessageNanoFactory<T> {
        private final int id;

        NanoMessageFactory(int id) {
            this.id = id;
        }

        /**
         * The nano marshaller calls this on every parse, so each decoded message starts from a
         * fresh object.
         */
        @Override
        public T newInstance() {
            Object o = null;
            switch (id) {
                case 0:
                    o = new Settings2();
                    break;
                case 1:
                    o = new ItemHolder();
                    break;
                case 2:
                    o = new TokenRequest();
                    break;
                case 3:
                    o = new TaggedItem();
                    break;
                default:
                    // Only ids 0 to 3 are used above; any other id fails here when a message is
                    // first created, not when the factory is built.
                    throw new AssertionError();
            }
            // The cast is unchecked, so an id naming a different class than T is not caught here.
            return (T) o;

        }
    }
}
