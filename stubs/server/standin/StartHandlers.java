package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.service.account.rpc.AccountInfo;
import com.cyvonex.service.account.rpc.AccountResponse;
import com.cyvonex.service.account.rpc.AccountServiceGrpc;
import com.cyvonex.service.account.rpc.TeacherAccountGrpc;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.notice.ContentDetail;
import com.cyvonex.service.amidala.protobuf.mobile.notice.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TeacherMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.request.TeacherSelection;
import com.cyvonex.service.amidala.protobuf.mobile.request.TextMessage;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateNode;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherContact;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherRecord;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherSummary;
import com.cyvonex.service.message.rpc.MessageServiceGrpc;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * The start area's calls: login, sign-up and its captcha, linking a Facebook or Google account,
 * password reset and change, logout, the application status, base info, the server list, the
 * upgrade prompt, the quiz-guide flag and the messages newer than a timestamp.
 * Accounts are the seeded teacher and those signed up since ("signups"); results are headers with
 * type 0 for success, as the app reads them.
 */
public final class StartHandlers {
    private static final Random RANDOM = new Random();

    private StartHandlers() {
    }

    public static void register(StandIn server) {
        server.openGrpc(AccountServiceGrpc.METHOD_LOGIN, (request, call) -> {
            StatusMessage response = new StatusMessage();
            // unreadable encrypted fields: any well-formed login is the seeded teacher's
            if (request.payload.length == 0 || request.signature.length == 0) {
                response.header = header(1, "Email or password is incorrect.");
            } else {
                response.header = header(0, "");
                response.status = call.store.issueToken(call.store.teacher().get("id").getAsString());
            }
            return response;
        });
        server.openGrpc(AccountServiceGrpc.METHOD_GET_VERIFY_CODE, (request, call) -> {
            String key = Long.toHexString(RANDOM.nextLong());
            String code = String.format("%04d", RANDOM.nextInt(10000));
            captchas(call.store).addProperty(key, code);
            LabeledMessageHolder response = new LabeledMessageHolder();
            response.message = header(0, "");
            response.label = key;
            response.note = Base64.getEncoder().encodeToString(Captcha.png(code));
            return response;
        });
        server.openGrpc(AccountServiceGrpc.METHOD_SIGN_UP, (request, call) -> {
            LevelMessage response = new LevelMessage();
            response.header = header(0, "");
            JsonElement code = captchas(call.store).remove(request.description);
            if (code == null || !code.getAsString().equals(request.label)) {
                response.level = 3;
            } else if (request.blob.length == 0) {
                response.level = 4;
            } else if (request.digest.length == 0) {
                response.level = 5;
            } else if (!request.source.isEmpty() && !contains(call.store.list("referralCodes"), request.source)) {
                response.level = 6;
            } else {
                response.text = call.store.issueToken(signUp(call.store).get("id").getAsString());
            }
            return response;
        });
        // links a Facebook or Google account (its channel and the token it signed in with) to a
        // teacher: the one a password login has just signed in, else the one it was linked to
        // before, else a new applicant for an email that no account has; an email that an account
        // has is linked by that account's password first, and the link begun for it waits (with
        // that email) until then. An account linked before that comes with another email is told
        // the linked one (NOT_MATCH); one whose link waits is told to log in to its email (LOGIN_FLOW).
        server.openGrpc(TeacherAccountGrpc.METHOD_BINDING_USING_POST, (request, call) -> {
            AccountResponse response = new AccountResponse();
            response.header = header(0, "");
            String channel = request.detail.firstText;
            String email = request.detail.secondText;
            String thirdPartyToken = request.detail.fourthText;
            if (channel.isEmpty() || thirdPartyToken.isEmpty()) {
                response.firstText = "INVALID_AUTH";
                return response;
            }
            JsonObject link = null;
            for (JsonElement element : call.store.list("thirdPartyLinks")) {
                JsonObject candidate = element.getAsJsonObject();
                if (text(candidate, "channel").equals(channel) && text(candidate, "token").equals(thirdPartyToken)) {
                    link = candidate;
                }
            }
            String linkedId = link != null && link.has("teacherId") ? text(link, "teacherId") : null;
            if (linkedId != null && !email.isEmpty() && !email.equalsIgnoreCase(text(account(call.store, linkedId), "email"))) {
                response.firstText = "BINDING_EMAIL_NOT_MATCH";
                response.secondText = text(account(call.store, linkedId), "email");
                return response;
            }
            String teacherId = call.teacherId() != null ? call.teacherId() : linkedId;
            boolean newAccount = false;
            if (teacherId == null && link != null) {
                response.firstText = "BINDING_EMAIL_LOGIN_FLOW";
                response.secondText = text(link, "email");
                return response;
            }
            if (teacherId == null) {
                if (email.isEmpty()) {
                    response.firstText = "NOT_ACQUIRED_EMAIL";
                    return response;
                }
                if (accountWithEmail(call.store, email) != null) {
                    link(call.store, channel, thirdPartyToken).addProperty("email", email);
                    response.firstText = "EMAIL_EXIST";
                    response.secondText = email;
                    return response;
                }
                JsonObject account = signUp(call.store);
                account.addProperty("email", email);
                teacherId = account.get("id").getAsString();
                newAccount = true;
            }
            if (link == null) {
                link = link(call.store, channel, thirdPartyToken);
            }
            link.addProperty("teacherId", teacherId);
            response.firstText = "0";
            response.account = new AccountInfo();
            response.account.token = jwt(call.store.issueToken(teacherId), teacherId);
            response.account.newAccount = newAccount;
            response.account.teacherAccount = text(account(call.store, teacherId), "email");
            return response;
        });
        server.openGrpc(AccountServiceGrpc.METHOD_RESET_PASSWORD, (request, call) -> {
            ResultMessage response = new ResultMessage();
            if (request.text.equalsIgnoreCase(call.store.teacher().get("email").getAsString())) {
                call.store.list("passwordResets").add(request.text);
                response.item = header(0, "");
            } else {
                response.item = header(1, "No account was found for this email.");
            }
            return response;
        });
        server.grpc(AccountServiceGrpc.METHOD_UPDATE_PASSWORD, (request, call) -> {
            ResultMessage response = new ResultMessage();
            String teacherId = call.store.teacherOf(request.text);
            if (teacherId == null || request.data.length == 0 || request.extraData.length == 0) {
                response.item = header(1, "The current password is incorrect.");
            } else {
                // a new password ends the sessions the old one opened
                call.store.expire(request.text);
                call.store.list("passwordChanges").add(teacherId);
                response.item = header(0, "");
            }
            return response;
        });
        server.openGrpc(AccountServiceGrpc.METHOD_LOGOUT_V1, (request, call) -> {
            call.store.expire(request.fieldName);
            ResultMessage response = new ResultMessage();
            response.item = header(0, "");
            return response;
        });
        server.grpc(AccountServiceGrpc.METHOD_AUDIT_STATUS, (request, call) -> {
            JsonArray stages = account(call.store, call.teacherId()).getAsJsonArray("applicationStages");
            TeacherSelection response = new TeacherSelection();
            response.header = header(0, "");
            response.teachers = new TeacherContact[stages.size()];
            response.enabled = true;
            for (int i = 0; i < stages.size(); i++) {
                JsonObject stage = stages.get(i).getAsJsonObject();
                TeacherContact contact = new TeacherContact();
                contact.title = stage.get("title").getAsString();
                contact.content = stage.get("content").getAsString();
                contact.remark = stage.get("remark").getAsString();
                contact.reason = stage.get("reason").getAsString();
                response.teachers[i] = contact;
                response.enabled &= "PASS".equals(contact.remark);
            }
            return response;
        });
        server.grpc(AccountServiceGrpc.METHOD_TO_REGULAR, (request, call) -> {
            JsonObject account = account(call.store, call.store.teacherOf(request.code));
            TextMessage response = new TextMessage();
            response.header = header(0, "");
            for (JsonElement stage : account.getAsJsonArray("applicationStages")) {
                if (!"PASS".equals(stage.getAsJsonObject().get("remark").getAsString())) {
                    response.header = header(1, "Your application is not complete yet.");
                    return response;
                }
            }
            account.addProperty("lifecycle", 1);
            account.addProperty("lifecycleName", "REGULAR");
            return response;
        });
        server.grpc(AccountServiceGrpc.METHOD_GET_MOCK_STAGE_URL, (request, call) -> {
            JsonObject account = account(call.store, call.teacherId());
            NameMessage response = new NameMessage();
            response.header = header(0, "");
            response.name = account.has("statusPagePath") ? account.get("statusPagePath").getAsString() : "";
            return response;
        });
        // the base info carries its own token; status 4 tells the app that it has expired
        server.openGrpc(SystemServiceGrpc.METHOD_GET_MINE, (request, call) -> {
            TeacherMessage response = new TeacherMessage();
            String teacherId = call.store.teacherOf(request.token);
            if (teacherId == null) {
                response.header = header(4, "Your session has expired.");
                return response;
            }
            JsonObject account = account(call.store, teacherId);
            response.header = header(0, "");
            response.teacher = new TeacherSummary();
            response.teacher.id = teacherId;
            response.teacher.fullName = text(account, "fullName");
            response.teacher.showName = text(account, "showName");
            response.teacher.avatar = text(account, "avatar");
            response.teacher.timeZone = text(account, "timeZone");
            response.lifecycle = account.get("lifecycle").getAsInt();
            response.lifecycleName = text(account, "lifecycleName");
            return response;
        });
        server.openGrpc(SystemServiceGrpc.METHOD_GET_GRPC_SERVER_DNS_V1, (request, call) -> {
            SessionBatch response = new SessionBatch();
            response.header = header(0, "");
            response.items = new TemplateNode[]{node("AMIDALA", server), node("TEACHER-APP", server)};
            return response;
        });
        // the newest upgrade released after the one the app last showed
        server.openGrpc(SystemServiceGrpc.METHOD_UPGRADE_POPUP_V2, (request, call) -> {
            ContentDetail response = new ContentDetail();
            response.header = header(0, "");
            for (JsonElement element : call.store.list("upgrades")) {
                JsonObject upgrade = element.getAsJsonObject();
                long released = upgrade.get("timestamp").getAsLong();
                if (released > request.lastUpdateTime && released > response.timestamp) {
                    response.note = text(upgrade, "title");
                    response.summary = text(upgrade, "message");
                    response.path = text(upgrade, "url");
                    response.token = text(upgrade, "cancelText");
                    response.value = text(upgrade, "confirmText");
                    response.enabled = upgrade.get("force").getAsBoolean();
                    response.timestamp = released;
                }
            }
            return response;
        });
        // the teacher's messages newer than the timestamp, the newest first: the announcements
        // of every category, as the message screens keep them
        server.grpc(MessageServiceGrpc.METHOD_GET_UN_READ_MESSAGES_V1, (request, call) -> {
            List<TeacherRecord> found = new ArrayList<>();
            for (JsonElement element : call.store.data.getAsJsonObject("me").getAsJsonArray("announcements")) {
                JsonObject announcement = element.getAsJsonObject();
                if (announcement.get("timestamp").getAsLong() > request.timestamp) {
                    TeacherRecord record = new TeacherRecord();
                    record.type = announcement.get("type").getAsInt();
                    record.title = text(announcement, "title");
                    record.code = text(announcement, "code");
                    record.url = text(announcement, "url");
                    record.region = text(announcement, "region");
                    record.label = text(announcement, "label");
                    record.timestamp = announcement.get("timestamp").getAsLong();
                    record.createdBy = announcement.get("read").getAsBoolean() ? "read" : "";
                    found.add(record);
                }
            }
            found.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
            TeacherListEnvelope response = new TeacherListEnvelope();
            response.header = header(0, "");
            response.teachers = found.toArray(new TeacherRecord[0]);
            return response;
        });
        server.http("GET", "/rest/teachergw/t-app-ordinary/api/app/my_account/guide",
                call -> account(call.store, call.teacherId()).has("accountQuizGuide")
                        && account(call.store, call.teacherId()).get("accountQuizGuide").getAsBoolean());
    }

    static ItemInfo header(int type, String value) {
        ItemInfo header = new ItemInfo();
        header.type = type;
        header.value = value;
        return header;
    }

    /** The seeded teacher or a signed-up account. */
    static JsonObject account(Store store, String teacherId) {
        if (store.teacher().get("id").getAsString().equals(teacherId)) {
            return store.teacher();
        }
        for (JsonElement account : store.list("signups")) {
            if (account.getAsJsonObject().get("id").getAsString().equals(teacherId)) {
                return account.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no account " + teacherId);
    }

    /** A new applicant account, its application stages those of the seeded teacher. */
    private static JsonObject signUp(Store store) {
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(30001 + store.list("signups").size()));
        account.addProperty("lifecycle", 0);
        account.addProperty("lifecycleName", "APPLICANT");
        account.add("applicationStages", store.teacher().get("applicationStages").deepCopy());
        store.list("signups").add(account);
        return account;
    }

    /** The account whose email this is (in any case), or null. */
    private static JsonObject accountWithEmail(Store store, String email) {
        if (text(store.teacher(), "email").equalsIgnoreCase(email)) {
            return store.teacher();
        }
        for (JsonElement account : store.list("signups")) {
            if (text(account.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new link of the third-party account (channel and token), kept under thirdPartyLinks. */
    private static JsonObject link(Store store, String channel, String token) {
        JsonObject link = new JsonObject();
        link.addProperty("channel", channel);
        link.addProperty("token", token);
        store.list("thirdPartyLinks").add(link);
        return link;
    }

    /** An unsigned JSON web token whose claims carry the session token as appToken. */
    private static String jwt(String appToken, String teacherId) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", teacherId);
        claims.addProperty("appToken", appToken);
        Base64.Encoder encoder = Base64.getEncoder().withoutPadding();
        return encoder.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static JsonObject captchas(Store store) {
        synchronized (store) {
            if (!store.data.has("captchas")) {
                store.data.add("captchas", new JsonObject());
            }
            return store.data.getAsJsonObject("captchas");
        }
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static TemplateNode node(String type, StandIn server) {
        TemplateNode node = new TemplateNode();
        node.type = type;
        node.host = "127.0.0.1";
        node.port = String.valueOf(server.grpcPort());
        return node;
    }
}
