package standin;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Label;
import com.cyvonex.service.amidala.protobuf.mobile.display.content.Tag2;
import com.cyvonex.service.device.rpc.DeviceServiceGrpc;
import com.cyvonex.service.vos.grpc.VosServiceGrpc;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's upload calls (VosService) and the cloud store they point at. GetVosAccessToken
 * answers an upload token (header.payload.signature; the payload, base64url JSON, names cloud "cos",
 * bucket, region and temporary credentials) and the object key to upload under; the COS stand-in,
 * an HTTP server of its own on 127.0.0.1 that the "cos.host" setting points the COS SDK stand-in at,
 * keeps each object PUT with an issued session token and serves it back; GetVosUrl answers the
 * address of an uploaded key, or an error while nothing is stored under it. DeviceService.BindDevice
 * keeps, per device, the teacher and the push token bound to it (store list "devices").
 */
public final class UiHandlers {
    static final String BUCKET = "teacher-standin";
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();
    private static String cosHost;

    private UiHandlers() {
    }

    public static synchronized void register(StandIn server) throws IOException {
        if (cosHost == null) {
            HttpServer cos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            cos.createContext("/", UiHandlers::serveObject);
            cos.start();
            cosHost = "http://127.0.0.1:" + cos.getAddress().getPort();
            System.setProperty("cos.host", cosHost);
        }
        server.grpc(VosServiceGrpc.METHOD_GET_VOS_ACCESS_TOKEN, (request, call) -> {
            // a test run in another Robolectric sandbox (another graphics mode) has a store of its
            // own, and the setting is the JVM's: the token points the upload at this one
            System.setProperty("cos.host", cosHost);
            String session = UUID.randomUUID().toString();
            SESSIONS.add(session);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("tmpSecretId", "standin");
            credentials.addProperty("tmpSecretKey", "standin");
            credentials.addProperty("sessionToken", session);
            credentials.addProperty("expiredTime", System.currentTimeMillis() / 1000 + 1800);
            JsonObject payload = new JsonObject();
            payload.addProperty("cloud", "cos");
            payload.addProperty("bucket", BUCKET);
            payload.addProperty("region", "standin");
            payload.addProperty("token", credentials.toString());
            ContentItem item = new ContentItem();
            item.info = status(0, "");
            item.title = "standin." + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".unsigned";
            item.summary = request.phone + "/" + call.teacherId() + "/" + UUID.randomUUID()
                    + (request.email == null ? "" : request.email);
            return item;
        });
        server.grpc(VosServiceGrpc.METHOD_GET_VOS_URL, (request, call) -> {
            ContentDetail detail = new ContentDetail();
            if (request.token == null || !OBJECTS.containsKey(request.token)) {
                detail.info = status(4, "no file uploaded under " + request.token);
                return detail;
            }
            detail.info = status(0, "");
            detail.tag = new Tag2();
            detail.tag.text = cosHost + "/" + BUCKET + "/" + request.token;
            detail.label = new Label();
            detail.label.value = detail.tag.text;
            return detail;
        });
        registerDevices(server);
    }

    private static void registerDevices(StandIn server) {
        server.grpc(DeviceServiceGrpc.METHOD_BIND_DEVICE, (request, call) -> {
            JsonArray devices = call.store.list("devices");
            synchronized (devices) {
                for (int i = devices.size() - 1; i >= 0; i--) {
                    if (String.valueOf(request.reason).equals(devices.get(i).getAsJsonObject().get("device").getAsString())) {
                        devices.remove(i);
                    }
                }
                JsonObject device = new JsonObject();
                device.addProperty("device", String.valueOf(request.reason));
                device.addProperty("teacherId", call.teacherId());
                device.addProperty("pushToken", request.comment);
                devices.add(device);
            }
            ResultMessage result = new ResultMessage();
            result.item = status(0, "");
            return result;
        });
    }

    private static ItemInfo status(int type, String value) {
        ItemInfo info = new ItemInfo();
        info.type = type;
        info.value = value;
        return info;
    }

    private static void serveObject(HttpExchange exchange) throws IOException {
        String prefix = "/" + BUCKET + "/";
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith(prefix) ? path.substring(prefix.length()) : null;
        byte[] body = new byte[0];
        int status = 404;
        if (key != null && "PUT".equals(exchange.getRequestMethod())) {
            status = 403;
            if (SESSIONS.contains(String.valueOf(exchange.getRequestHeaders().getFirst("x-cos-security-token")))) {
                OBJECTS.put(key, read(exchange.getRequestBody()));
                status = 200;
            }
        } else if (key != null && "GET".equals(exchange.getRequestMethod()) && OBJECTS.containsKey(key)) {
            body = OBJECTS.get(key);
            status = 200;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
