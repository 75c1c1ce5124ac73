package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.HandlerRegistry;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCallHandler;
import io.grpc.ServerMethodDefinition;
import io.grpc.Status;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCalls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in: one small server on 127.0.0.1 that answers the app's gRPC and HTTP calls
 * from an in-memory Store seeded from seed.json, on free ports. The app reaches it through its own
 * host settings (HostProvider), never through an edited address.
 *
 * Adding handlers for an area's calls: write standin/HomeHandlers.java (MeHandlers, RecruitHandlers;
 * StartHandlers is the start area's) with a public static void register(StandIn server), and in it
 *   server.grpc(SomeServiceGrpc.METHOD_X, (request, call) -> response);   // needs a known token
 *   server.openGrpc(...)                                                    // answers without one
 *   server.http("GET", "/rest/path", call -> data);                         // data goes into ok(...)
 *   server.rawHttp("GET", "/rest/path", call -> body);                      // body sent as it is (JSON)
 * using the app's own MethodDescriptors and message classes. call.store holds the data (read what
 * was sent before, write what is sent now), call.teacherId() the caller. start() loads each of the
 * HANDLERS classes that exists.
 *
 * Logins: the app RSA-encrypts email and password with a public key whose private half nobody here
 * has, so the stand-in cannot read them: a well-formed login is taken as the seeded teacher's, and
 * gets a token that later calls must carry (gRPC metadata account_token, or the token in the
 * request; HTTP header TAS-Authorization, or query parameter token). Calls without a known token are refused.
 */
public final class StandIn {
    private static final String[] HANDLERS = {"StartHandlers", "HomeHandlers", "MeHandlers", "RecruitHandlers", "UiHandlers", "OperationHandlers"};
    private static final Metadata.Key<String> ACCOUNT_TOKEN = Metadata.Key.of("account_token", Metadata.ASCII_STRING_MARSHALLER);
    private static final Context.Key<String> TOKEN = Context.key("token");
    private static final Gson GSON = new Gson();

    public interface GrpcHandler<Q, R> {
        R answer(Q request, Call call) throws Exception;
    }

    public interface HttpHandler {
        Object answer(HttpCall call) throws Exception;
    }

    /** One gRPC call: the token in its metadata and the store. */
    public static class Call {
        public final Store store;
        public final String token;

        Call(Store store, String token) {
            this.store = store;
            this.token = token;
        }

        /** The teacher the token was issued to, or null. */
        public String teacherId() {
            return store.teacherOf(token);
        }
    }

    /** One HTTP call: method, path, query, body and the token of its TAS-Authorization header (or query "token"). */
    public static final class HttpCall extends Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        HttpCall(Store store, String token, String method, String path, Map<String, String> query, String body) {
            super(store, token);
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** The data the calls see; reset() puts the seed back. */
    public volatile Store store;
    private final Map<String, ServerMethodDefinition<?, ?>> methods = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> rawRoutes = new ConcurrentHashMap<>();
    private Server grpcServer;
    private HttpServer httpServer;

    public StandIn(Store store) {
        this.store = store;
    }

    /** A server on the seed data, its handlers registered and both ports open. */
    public static StandIn start() throws IOException {
        StandIn server = new StandIn(Store.seeded());
        for (String name : HANDLERS) {
            try {
                Class.forName("standin." + name).getMethod("register", StandIn.class).invoke(null, server);
            } catch (ClassNotFoundException absent) {
                // that area has no handlers yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        server.grpcServer = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .fallbackHandlerRegistry(new HandlerRegistry() {
                    @Override
                    public ServerMethodDefinition<?, ?> lookupMethod(String methodName, String authority) {
                        return server.methods.get(methodName);
                    }
                }).build().start();
        server.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.httpServer.createContext("/", server::serveHttp);
        server.httpServer.start();
        return server;
    }

    /** Back to the seed data, the sessions issued so far kept: each test starts from here. */
    public void reset() throws IOException {
        Store seeded = Store.seeded();
        seeded.keepSessionsOf(store);
        store = seeded;
    }

    public int grpcPort() {
        return grpcServer.getPort();
    }

    public int httpPort() {
        return httpServer.getAddress().getPort();
    }

    public String httpBase() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public void stop() {
        grpcServer.shutdownNow();
        httpServer.stop(0);
    }

    /** A call that needs a token the stand-in issued. */
    public <Q, R> void grpc(MethodDescriptor<Q, R> method, GrpcHandler<Q, R> handler) {
        add(method, handler, false);
    }

    /** A call answered without a token (login, sign-up, captcha, server lists). */
    public <Q, R> void openGrpc(MethodDescriptor<Q, R> method, GrpcHandler<Q, R> handler) {
        add(method, handler, true);
    }

    private <Q, R> void add(MethodDescriptor<Q, R> method, GrpcHandler<Q, R> handler, boolean open) {
        ServerCallHandler<Q, R> unary = ServerCalls.asyncUnaryCall((request, observer) -> {
            Call call = new Call(store, TOKEN.get());
            if (!open && call.teacherId() == null) {
                observer.onError(Status.UNAUTHENTICATED.withDescription("no valid token").asRuntimeException());
                return;
            }
            try {
                R response = handler.answer(request, call);
                observer.onNext(response);
                observer.onCompleted();
            } catch (Exception e) {
                observer.onError(Status.INTERNAL.withDescription(String.valueOf(e)).withCause(e).asRuntimeException());
            }
        });
        ServerCallHandler<Q, R> withToken = (serverCall, headers) -> Contexts.interceptCall(
                Context.current().withValue(TOKEN, headers.get(ACCOUNT_TOKEN)), serverCall, headers, unary);
        methods.put(method.getFullMethodName(), ServerMethodDefinition.create(method, withToken));
    }

    /** An HTTP call that needs a token; the handler's result is sent inside ok(...). */
    public void http(String method, String path, HttpHandler handler) {
        routes.put(method + " " + path, handler);
    }

    /** An HTTP call that needs a token, for the RESTful calls: the handler's result is the whole body. */
    public void rawHttp(String method, String path, HttpHandler handler) {
        http(method, path, handler);
        rawRoutes.put(method + " " + path, true);
    }

    /** The app's response envelope around data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", "0");
        envelope.put("message", "");
        envelope.put("data", data);
        return envelope;
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HttpHandler handler = routes.get(exchange.getRequestMethod() + " " + path);
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String header = exchange.getRequestHeaders().getFirst("TAS-Authorization");
        HttpCall call = new HttpCall(store, header != null ? header : query.get("token"),
                exchange.getRequestMethod(), path, query, read(exchange.getRequestBody()));
        int status = 200;
        String body;
        if (handler == null) {
            status = 404;
            body = "{}";
        } else if (call.teacherId() == null) {
            status = 401;
            body = "{}";
        } else {
            try {
                Object answer = handler.answer(call);
                body = GSON.toJson(rawRoutes.containsKey(exchange.getRequestMethod() + " " + path) ? answer : ok(answer));
            } catch (Exception e) {
                status = 500;
                body = GSON.toJson(String.valueOf(e));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
