package com.cyvonex.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvonex.apm.APMEngine;
import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.network.protocol.TokenProvider;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    interface ProfileService {
        @Headers(NetworkClient.HEAD_ENTRY_TOKEN)
        @TAPPNonRESTful
        @GET("rest/profile")
        Observable<Map<String, String>> profile();

        @TAPPNonRESTful
        @GET("rest/refused")
        Observable<Map<String, String>> refused();
    }

    private static HttpServer server;
    private static final List<Map<String, String>> seen = new CopyOnWriteArrayList<>();
    private static final String[] currentToken = {"token-1"};

    @Before
    public void startServer() throws IOException {
        if (server != null) {
            server.stop(0); // each test's application builds its own client: set it up on a server of its own
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/profile", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("TAS-Authorization");
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token);
            headers.put("vn", exchange.getRequestHeaders().getFirst("vn"));
            headers.put("trace", exchange.getRequestHeaders().getFirst("VTrace-Only-Key"));
            seen.add(headers);
            if ("token-2".equals(token)) {
                answer(exchange, 200, "{\"code\":\"0\",\"message\":\"\",\"data\":{\"name\":\"Ann\"}}");
            } else {
                answer(exchange, 401, "{}");
            }
        });
        server.createContext("/refreshToken/", exchange -> {
            if ("refreshToken=refresh-1".equals(exchange.getRequestURI().getQuery())) {
                answer(exchange, 200, "{\"accessToken\":\"token-2\",\"refreshToken\":\"refresh-2\"}");
            } else {
                answer(exchange, 400, "{}");
            }
        });
        server.createContext("/rest/refused", exchange ->
                answer(exchange, 200, "{\"code\":\"12\",\"message\":\"Not allowed\",\"data\":null}"));
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        APMEngine.getInstance().init(app, new APMConfig("teacher"));
        Map<String, String> headers = new HashMap<>();
        headers.put("vn", "1.0");
        headers.put(NetworkClient.KEY_TOKEN, "token-1");
        NetworkClient.getInstance().setTokenProvider(new TokenProvider() {
            @Override
            public String getToken() {
                return currentToken[0];
            }

            @Override
            public String getRefreshToken() {
                return "refresh-1";
            }
        });
        NetworkClient.getInstance()
                .setHeaders(headers)
                .setHosts(new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/"})
                .init(app, null)
                .build();
        NetworkClient.getInstance().getTokenAuthenticator().addTokenListener(token -> currentToken[0] = token.accessToken);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void aCallCarriesTheHeadersAndTokenAndRefreshesItOn401() {
        ProfileService service = NetworkClient.getInstance().createService(ProfileService.class);

        TestSubscriber<Map<String, String>> answer = await(service.profile());
        Map<String, String> profile = answer.getOnNextEvents().get(0);

        assertSame(Looper.getMainLooper().getThread(), answer.getLastSeenThread());

        assertEquals("Ann", profile.get("name"));
        assertEquals(2, seen.size());
        assertEquals("token-1", seen.get(0).get("token"));
        assertEquals("1.0", seen.get(0).get("vn"));
        assertFalse(seen.get(0).get("trace").isEmpty());
        assertEquals("token-2", seen.get(1).get("token"));
        assertEquals("token-2", currentToken[0]);
    }

    @Test
    public void aRefusedEnvelopeBecomesAResponseException() {
        ProfileService service = NetworkClient.getInstance().createService(ProfileService.class);
        Throwable e = await(service.refused()).getOnErrorEvents().get(0);

        assertTrue(String.valueOf(e), e instanceof ResponseException);
        assertEquals("12", ((ResponseException) e).responseCode);
        assertEquals("Not allowed", ((ResponseException) e).responseMsg);
    }

    /** Answers come on the main thread: runs its looper until the call ends. */
    private static <T> TestSubscriber<T> await(Observable<T> call) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        long end = System.currentTimeMillis() + 10_000;
        while (subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }
}
