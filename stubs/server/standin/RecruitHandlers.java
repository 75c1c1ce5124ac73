package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvonex.middleware.playbackcontrol.net.helper.PlaybackInvokerHost;
import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostAdapter;
import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateSectionMessage;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TimedEvent;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection;
import com.cyvonex.service.amidala.protobuf.mobile.templates.summary.TemplateInfo;
import com.cyvonex.service.backgroundinfo.proto.CountRecord;
import com.cyvonex.service.backgroundinfo.proto.EventItem;
import com.cyvonex.service.backgroundinfo.proto.FlaggedTextMessage;
import com.cyvonex.service.backgroundinfo.proto.GroupBlock;
import com.cyvonex.service.backgroundinfo.proto.ItemBatch;
import com.cyvonex.service.backgroundinfo.proto.ItemHolder;
import com.cyvonex.service.backgroundinfo.proto.KeyValueDetail;
import com.cyvonex.service.backgroundinfo.proto.LabeledRecord;
import com.cyvonex.service.backgroundinfo.proto.ListItemMessage;
import com.cyvonex.service.backgroundinfo.proto.NodeHolder;
import com.cyvonex.service.backgroundinfo.proto.QuizRecord;
import com.cyvonex.service.backgroundinfo.proto.QuizRecordList;
import com.cyvonex.service.backgroundinfo.proto.RequestMessage;
import com.cyvonex.service.backgroundinfo.proto.ResponseMessage;
import com.cyvonex.service.backgroundinfo.proto.TeacherRecruitmentGrpc;
import com.cyvonex.service.backgroundinfo.proto.TopicBlock;
import com.cyvonex.service.backgroundinfo.proto.WrapperHolder;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.cert.Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * The stand-in's answers to the recruiting calls: over HTTP the contract information (kept as
 * the teacher saves it, each saved item waiting as "save" until the teacher submits it for review),
 * its option lists, the TESOL flow and quiz (scored against the seeded answers), the background
 * check and the interview's grey-release switch; over gRPC the AI interview (an attempt started,
 * its questions, the answers kept and scored against the seeded ones), the recording settings of a
 * phone model and the referral code; the class replay (see registerReplay); and the interview's
 * and replays' media on a host of their own (see mediaHost). Everything lives under "recruit" in seed.json.
 */
public final class RecruitHandlers {
    private static final String TR = "/rest/teachergw/tr/api/recruitment/";
    private static final String TRAINING = "/rest/teachergw/training/api/front/";
    private static final String REPLAY = "/rest/classroomgw/api/public/altar/v2/classroom/replay";
    /** The portal that the app fetches the interview's intro video from (recruit_interview_home_video_url). */
    private static final String PORTAL = "m.tutor-portal.example";
    private static String mediaHost;

    private RecruitHandlers() {
    }

    public static void register(StandIn server) throws IOException {
        server.http("GET", TR + "contractInfo/profiles/list", call -> info(call));
        server.http("POST", TR + "contractInfo/profiles/upload/form", RecruitHandlers::syncFile);
        server.http("POST", TR + "contractInfo/profiles/introduction", call -> {
            JsonObject form = body(call);
            JsonObject item = audited(call, form, "introduction");
            item.add("value", form.get("value"));
            info(call).add("introduction", item);
            return null;
        });
        server.http("POST", TR + "contractInfo/profiles/degrees", call -> {
            JsonObject item = audited(call, body(call), null);
            if ("highest_degree".equals(str(item, "degreeType"))) {
                info(call).add("highestDegree", item);
            } else {
                replace(info(call).getAsJsonArray("otherDegrees"), item);
            }
            return null;
        });
        server.http("POST", TR + "contractInfo/profiles/certificates", call -> {
            JsonObject item = audited(call, body(call), null);
            item.addProperty("type", str(item, "documentType"));
            String list = "Teaching License".equals(str(item, "documentType")) ? "teachingLicense" : "eslCertificates";
            replace(info(call).getAsJsonArray(list), item);
            return null;
        });
        server.http("POST", TR + "contractInfo/profiles/identity", call -> {
            JsonObject item = audited(call, body(call), "identity");
            replace(info(call).getAsJsonArray("identity"), item);
            return ids(item);
        });
        server.http("DELETE", TR + "contractInfo/profiles", call -> {
            long auditId = Long.parseLong(call.query.get("auditId"));
            for (String list : new String[]{"otherDegrees", "eslCertificates", "teachingLicense", "identity"}) {
                JsonArray items = info(call).getAsJsonArray(list);
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getAsJsonObject().get("auditId").getAsLong() == auditId) {
                        items.remove(i);
                    }
                }
            }
            return null;
        });
        server.http("POST", TR + "contractInfo/profiles/submit", call -> {
            // Everything saved goes to review.
            for (JsonObject item : items(info(call))) {
                if ("save".equals(str(item, "status"))) {
                    item.addProperty("status", "pending_audited");
                }
            }
            return null;
        });
        server.http("GET", TR + "common/getMajor", call -> result(recruit(call).get("majors")));
        server.http("GET", TR + "common/getAllCountries", call -> result(recruit(call).get("countries")));
        server.http("GET", TR + "common/getAllUnitedStates", call -> result(recruit(call).get("usStates")));
        server.http("GET", TR + "common/getAllCanadaStates", call -> result(recruit(call).get("canadaStates")));
        server.http("GET", TR + "contractInfo/listIssuingAgency", call -> {
            JsonArray values = new JsonArray();
            JsonArray agencies = recruit(call).getAsJsonObject("agencies").getAsJsonArray(call.query.get("type"));
            if (agencies != null) {
                for (JsonElement agency : agencies) {
                    JsonObject value = new JsonObject();
                    value.add("value", agency);
                    values.add(value);
                }
            }
            return result(values);
        });
        server.http("GET", TR + "contractInfo/certificate/getCertificateTesolPdfUrl", call -> {
            JsonObject url = new JsonObject();
            url.addProperty("url", "PASS".equals(str(tesol(call), "tesolStatus")) ? str(tesol(call), "certificateUrl") : "");
            return url;
        });
        server.http("GET", "/rest/teachergw/tbc/api/bc/front/getBackgroundCheckStatus", call -> recruit(call).get("backgroundCheck"));
        server.http("POST", "/rest/teachergw/tbc/api/bc/front/file/pdf", call -> {
            JsonObject check = recruit(call).getAsJsonObject("backgroundCheck");
            check.add("signature", body(call));
            check.addProperty("hasFile", true);
            return null;
        });
        server.http("GET", TR + "process/grayInfo", call -> {
            JsonObject gray = new JsonObject();
            gray.add("grayInfoDetails", recruit(call).get("gray"));
            return gray;
        });
        registerTesol(server);
        registerInterview(server);
        registerReplay(server);
        server.grpc(SystemServiceGrpc.METHOD_GET_REFERRAL_V1, (request, call) -> {
            JsonObject referral = recruit(call).getAsJsonObject("referral");
            TemplateSectionMessage answer = new TemplateSectionMessage();
            answer.header = new ItemInfo();
            answer.code = str(referral, "code");
            answer.label = str(referral, "link");
            answer.description = str(referral, "incentivesUrl");
            JsonArray tips = referral.getAsJsonArray("tips");
            answer.items = new TemplateSection[tips.size()];
            for (int i = 0; i < tips.size(); i++) {
                answer.items[i] = new TemplateSection();
                answer.items[i].title = str(tips.get(i).getAsJsonObject(), "title");
                answer.items[i].content = str(tips.get(i).getAsJsonObject(), "content");
            }
            JsonObject share = referral.getAsJsonObject("share");
            answer.extra = new TemplateInfo();
            answer.extra.subtitle = str(share, "subtitle");
            answer.extra.key = str(share, "link");
            answer.extra.title = str(share, "title");
            return answer;
        });
        server.grpc(SystemServiceGrpc.METHOD_GET_CONFIG_BY_MODEL, (request, call) -> {
            // The recording size and compression for the phone model, or the default ones.
            JsonObject configs = recruit(call).getAsJsonObject("recordingConfigs");
            JsonObject config = configs.has(request.model) ? configs.getAsJsonObject(request.model) : configs.getAsJsonObject("default");
            TimedEvent answer = new TimedEvent();
            answer.header = new ItemInfo();
            answer.index = config.get("width").getAsInt();
            answer.timestampMillis = config.get("height").getAsLong();
            answer.flagged = config.get("compress").getAsBoolean();
            return answer;
        });
    }

    /**
     * The AI interview: query answers the application's status, start opens an attempt (its id is
     * the "start time" the app sends back with every call), the flow detail and quiz details give
     * the seeded questions, each answer is kept for its question (an option id, or a video's URL),
     * the last one puts the attempt under review, and the result marks each of the five topics
     * passed when every question of it was answered right (a video answer counts once sent).
     */
    private static void registerInterview(StandIn server) {
        server.grpc(TeacherRecruitmentGrpc.METHOD_QUERY_USING_GET, (request, call) -> {
            NodeHolder answer = new NodeHolder();
            answer.extension = new ItemInfo();
            answer.node = new KeyValueDetail();
            answer.node.status = str(interview(call), "applyStatus");
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_GET_RESULT_USING_GET, (request, call) -> {
            JsonObject interview = interview(call);
            ItemHolder answer = new ItemHolder();
            answer.extension = new ItemInfo();
            if (interview.get("attempt").getAsLong() != 0) {
                answer.item = new com.cyvonex.service.backgroundinfo.proto.TimedEvent();
                answer.item.header = str(interview, "aiStatus");
                answer.item.startTime = interview.get("attempt").getAsLong();
            }
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_START_USING_POST, (request, call) -> {
            JsonObject interview = interview(call);
            long attempt = interview.get("nextAttempt").getAsLong();
            interview.addProperty("nextAttempt", attempt + 1);
            interview.addProperty("attempt", attempt);
            interview.addProperty("aiStatus", "DOING");
            interview.add("answers", new JsonArray());
            CountRecord answer = new CountRecord();
            answer.extension = new ItemInfo();
            answer.count = attempt;
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_GET_FLOW_DETAIL_USING_GET, (request, call) -> {
            JsonObject interview = attempt(call, request.taskId);
            JsonArray questions = interview.getAsJsonArray("questions");
            ResponseMessage answer = new ResponseMessage();
            answer.extra = new ItemInfo();
            answer.header = new QuizRecordList();
            answer.header.quizzes = new QuizRecord[questions.size()];
            answer.header.count = interview.getAsJsonArray("answers").size();
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i).getAsJsonObject();
                answer.header.quizzes[i] = new QuizRecord();
                answer.header.quizzes[i].quizId = question.get("quizId").getAsLong();
                answer.header.quizzes[i].endTime = question.get("seconds").getAsLong();
                if (answer.header.id == 0 && answered(interview, answer.header.quizzes[i].quizId) == null) {
                    answer.header.id = answer.header.quizzes[i].quizId;
                }
            }
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_LIST_QUIZ_DETAILS_USING_GET, (request, call) -> {
            JsonObject interview = attempt(call, request.pageNumber);
            List<ItemBatch> items = new ArrayList<>();
            for (String id : request.keyword.split(",")) {
                JsonObject question = interviewQuestion(interview, Long.parseLong(id));
                ItemBatch item = new ItemBatch();
                item.id = question.get("quizId").getAsLong();
                EventItem event = new EventItem();
                event.code = question.get("kind").getAsInt();
                event.type = question.get("type").getAsInt();
                event.title = str(question, "url").isEmpty() ? "" : mediaHost(server) + str(question, "url");
                event.summary = str(question, "title");
                event.limit = question.get("limit").getAsLong();
                JsonArray options = question.getAsJsonArray("options");
                event.entries = new LabeledRecord[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    event.entries[i] = new LabeledRecord();
                    event.entries[i].count = options.get(i).getAsJsonObject().get("id").getAsLong();
                    event.entries[i].label = str(options.get(i).getAsJsonObject(), "text");
                }
                item.events = new EventItem[]{event};
                items.add(item);
            }
            TopicBlock answer = new TopicBlock();
            answer.extension = new ItemInfo();
            answer.items = items.toArray(new ItemBatch[0]);
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_COMMIT_QUIZ_USING_POST, (request, call) -> {
            // A choice sends (attempt, question id, code 1, option id); a recording sends (attempt,
            // question id, code 2, the video's URL).
            JsonObject interview = attempt(call, request.detail.startTime);
            ListItemMessage event = request.detail.events[0];
            JsonObject answer = new JsonObject();
            answer.addProperty("quizId", request.detail.endTime);
            answer.addProperty("code", event.code);
            answer.addProperty("value", event.label);
            JsonArray answers = interview.getAsJsonArray("answers");
            JsonObject before = answered(interview, request.detail.endTime);
            if (before != null) {
                answers.remove(before);
            }
            answers.add(answer);
            if (answers.size() == interview.getAsJsonArray("questions").size()) {
                interview.addProperty("aiStatus", "PENDING");
            }
            RequestMessage done = new RequestMessage();
            done.extra = new ItemInfo();
            return done;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_STOP_USING_POST, (request, call) -> {
            // Quitting ends the attempt: the teacher starts over.
            JsonObject interview = attempt(call, request.payload.value);
            interview.addProperty("attempt", 0);
            interview.addProperty("aiStatus", "");
            RequestMessage done = new RequestMessage();
            done.extra = new ItemInfo();
            return done;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_LIST_QUIZ_RESULT_USING_GET, (request, call) -> {
            JsonObject interview = attempt(call, request.value);
            boolean[] passed = {true, true, true, true, true};
            for (JsonElement element : interview.getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                JsonObject answer = answered(interview, question.get("quizId").getAsLong());
                boolean right = answer != null && (answer.get("code").getAsInt() == 2
                        ? !str(answer, "value").isEmpty() : str(answer, "value").equals(str(question, "answer")));
                passed[question.get("topic").getAsInt()] &= right;
            }
            GroupBlock answer = new GroupBlock();
            answer.extension = new ItemInfo();
            answer.groups = new com.cyvonex.service.backgroundinfo.proto.ItemInfo[passed.length];
            for (int i = 0; i < passed.length; i++) {
                answer.groups[i] = new com.cyvonex.service.backgroundinfo.proto.ItemInfo();
                answer.groups[i].status = passed[i] ? "PASS" : "FAIL";
            }
            return answer;
        });
        server.grpc(TeacherRecruitmentGrpc.METHOD_STATUS_INFO_USING_GET, (request, call) -> {
            JsonObject survey = interview(call).getAsJsonObject("surveys").getAsJsonObject(request.text);
            WrapperHolder answer = new WrapperHolder();
            answer.extension = new ItemInfo();
            answer.wrapper = new FlaggedTextMessage();
            if (survey != null) {
                answer.wrapper.enabled = survey.get("enabled").getAsBoolean();
                answer.wrapper.title = str(survey, "title");
                answer.wrapper.url = str(survey, "url");
            }
            return answer;
        });
    }

    /**
     * The host of the media, fetched by the app's download and players: the interview's files (base64
     * under interview "media", the question pictures and the portal's intro video) and the replay of a
     * class (replays.CLASS: replay/CLASS/ROLE.mp4 and its courseware page replay/CLASS/course.html); and the
     * home area's files (base64 under home "media": the slides, the students' writing and the cancel card's pictures, HomeHandlers);
     * and the badge pictures (base64 under me badges "media", MeAccountHandlers).
     */
    static synchronized String mediaHost(StandIn server) throws IOException {
        if (mediaHost == null) {
            HttpServer media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            media.createContext("/", exchange -> {
                byte[] body = media(server.store, exchange.getRequestURI().getPath().substring(1));
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body == null ? new byte[0] : body);
                }
            });
            media.start();
            mediaHost = "http://127.0.0.1:" + media.getAddress().getPort() + "/";
        }
        return mediaHost;
    }

    private static byte[] media(Store store, String path) {
        JsonObject recruit = store.data.getAsJsonObject("recruit");
        JsonElement file = recruit.getAsJsonObject("interview").getAsJsonObject("media").get(path);
        if (file == null) {
            file = store.data.getAsJsonObject("home").getAsJsonObject("media").get(path);
        }
        if (file == null) {
            file = store.data.getAsJsonObject("me").getAsJsonObject("badges").getAsJsonObject("media").get(path);
        }
        String[] parts = path.split("/");
        JsonObject replay = parts.length == 3 && "replay".equals(parts[0]) ? recruit.getAsJsonObject("replays").getAsJsonObject(parts[1]) : null;
        if (replay != null && "course.html".equals(parts[2])) {
            return ("<html><body><h1>" + str(lesson(store, parts[1]), "title") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (replay != null && parts[2].endsWith(".mp4")) {
            file = replay.getAsJsonObject("videos").get(parts[2].substring(0, parts[2].length() - 4));
        }
        return file == null ? null : Base64.getDecoder().decode(file.getAsString());
    }

    /** The replay hosts of this host, registered at each start of the app (StandInApplication) before its own. */
    static void registerReplayHosts(StandIn server) {
        HostAdapter host = new HostAdapter() {
            @Override
            public String getOnline() {
                return server.httpBase() + "rest/classroomgw/";
            }
        };
        HostManager.getInstance().registHosts(PlaybackInvokerHost.model, host);
        HostManager.getInstance().registHosts("playback_middle_altar", host);
        // JVM-wide, so set at each start: a test in another sandbox (graphics mode) sets its own stand-in's
        try {
            ResponseCache.setDefault(new PortalMedia(mediaHost(server)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The class replay (route /recruit/playback_home, opened by a link with the classroom's
     * parameters). The app finds its replay hosts (the class gateway and the room service) through
     * the host adapter registered for each model, and the stand-in registers its own for both. The
     * room service answers, for the class that the link's roomId names, the address of its media
     * info, or no replay (404) when none was recorded, or 510 for no such class; the media info
     * gives the teacher's and the student's video on the media host, timed from the class's start
     * and length, its courseware page and the chat said in it.
     */
    private static void registerReplay(StandIn server) {
        server.rawHttp("GET", REPLAY, call -> {
            String roomId = call.query.get("roomId");
            JsonObject answer = new JsonObject();
            if (lesson(call.store, roomId) == null) {
                answer.addProperty("code", 510);
                answer.addProperty("message", "No class " + roomId);
                return answer;
            }
            JsonObject data = new JsonObject();
            boolean recorded = recruit(call).getAsJsonObject("replays").has(roomId);
            data.addProperty("replayCode", recorded ? 200 : 404);
            if (recorded) {
                data.addProperty("replayUrl", server.httpBase() + REPLAY.substring(1) + "/media?roomId=" + roomId + "&token=" + call.token);
            }
            answer.addProperty("code", 200);
            answer.add("data", data);
            return answer;
        });
        server.rawHttp("GET", REPLAY + "/media", call -> {
            String roomId = call.query.get("roomId");
            JsonObject lesson = lesson(call.store, roomId);
            JsonObject replay = recruit(call).getAsJsonObject("replays").getAsJsonObject(roomId);
            long start = Instant.parse(str(lesson, "startTime")).toEpochMilli();
            String files = mediaHost(server) + "replay/" + roomId + "/";
            JsonObject info = new JsonObject();
            info.addProperty("classroom", roomId);
            info.addProperty("courseUrl", files + "course.html?classroom=" + roomId);
            JsonArray media = new JsonArray();
            for (String role : new String[]{"teacher", "student"}) {
                JsonObject item = new JsonObject();
                item.addProperty("role", role);
                JsonArray urls = new JsonArray();
                urls.add(files + role + ".mp4");
                item.add("url", urls);
                item.addProperty("startTime", start);
                item.addProperty("endTime", start + lesson.get("durationMinutes").getAsLong() * 60000);
                item.addProperty("uid", "teacher".equals(role) ? call.teacherId() : str(lesson, "studentId"));
                media.add(item);
            }
            info.add("media", media);
            JsonArray chats = new JsonArray();
            for (JsonElement element : replay.getAsJsonArray("chats")) {
                JsonObject chat = element.getAsJsonObject().deepCopy();
                chat.addProperty("timestamp", start + chat.remove("second").getAsLong() * 1000);
                chats.add(chat);
            }
            info.add("chats", chats);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("data", info.toString());
            return answer;
        });
    }

    /** The seeded class with the id, or null. */
    private static JsonObject lesson(Store store, String id) {
        for (JsonElement lesson : store.data.getAsJsonArray("classes")) {
            if (lesson.getAsJsonObject().get("id").getAsString().equals(id)) {
                return lesson.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Java's response cache, which each URL connection asks before it goes to the network, set to
     * this one: a GET of the portal (whose intro video the interview's loader downloads from a fixed
     * address) is sent to the stand-in's media host on this machine, and its file is the answer; a
     * file missing there is answered with the media host's 404, so nothing goes to the portal.
     */
    private static final class PortalMedia extends ResponseCache {
        private final String host;

        PortalMedia(String host) {
            this.host = host;
        }

        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) throws IOException {
            if (!"GET".equals(method) || !PORTAL.equals(uri.getHost())) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(host + uri.getRawPath().substring(1)).openConnection();
            int status = connection.getResponseCode();
            Map<String, List<String>> fields = connection.getHeaderFields();
            byte[] body;
            try (InputStream in = status == 200 ? connection.getInputStream() : InputStream.nullInputStream()) {
                body = in.readAllBytes();
            }
            return new SecureCacheResponse() {
                @Override
                public Map<String, List<String>> getHeaders() {
                    return fields;
                }

                @Override
                public InputStream getBody() {
                    if (status == 200) {
                        return new ByteArrayInputStream(body);
                    }
                    // read as a connection's input on an error status reads: not found
                    return new InputStream() {
                        @Override
                        public int read() throws IOException {
                            throw new FileNotFoundException(uri.toString());
                        }
                    };
                }

                @Override
                public String getCipherSuite() {
                    return null;
                }

                @Override
                public List<Certificate> getLocalCertificateChain() {
                    return null;
                }

                @Override
                public List<Certificate> getServerCertificateChain() throws SSLPeerUnverifiedException {
                    throw new SSLPeerUnverifiedException("answered by the stand-in");
                }

                @Override
                public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
                    throw new SSLPeerUnverifiedException("answered by the stand-in");
                }

                @Override
                public Principal getLocalPrincipal() {
                    return null;
                }
            };
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            return null;
        }
    }

    private static JsonObject interview(StandIn.Call call) {
        return recruit(call).getAsJsonObject("interview");
    }

    /** The interview, when id names its open attempt; any other id is refused. */
    private static JsonObject attempt(StandIn.Call call, long id) {
        JsonObject interview = interview(call);
        if (id == 0 || interview.get("attempt").getAsLong() != id) {
            throw new IllegalArgumentException("no open interview " + id);
        }
        return interview;
    }

    private static JsonObject interviewQuestion(JsonObject interview, long quizId) {
        for (JsonElement question : interview.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("quizId").getAsLong() == quizId) {
                return question.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no question " + quizId);
    }

    private static JsonObject answered(JsonObject interview, long quizId) {
        for (JsonElement answer : interview.getAsJsonArray("answers")) {
            if (answer.getAsJsonObject().get("quizId").getAsLong() == quizId) {
                return answer.getAsJsonObject();
            }
        }
        return null;
    }

    private static void registerTesol(StandIn server) {
        server.http("GET", TRAINING + "certificate/hasPassTesolOrSubmitCertificate", call -> {
            JsonObject tesol = tesol(call);
            JsonObject answer = new JsonObject();
            answer.add("tesolFlowId", tesol.get("tesolFlowId"));
            answer.add("tesolStatus", tesol.get("tesolStatus"));
            return answer;
        });
        server.http("GET", TRAINING + "mock/flow/instance", call -> {
            JsonObject tesol = tesol(call);
            JsonObject instance = new JsonObject();
            instance.add("flowTeacherId", tesol.get("flowTeacherId"));
            instance.add("version", tesol.get("version"));
            return instance;
        });
        server.http("GET", TRAINING + "certificate/getFlowConnection", call -> {
            // The flow's current node is the quiz the teacher is to take.
            JsonObject tesol = tesol(call);
            JsonObject quiz = quiz(tesol, tesol.get("currentQuiz").getAsInt());
            JsonObject flow = new JsonObject();
            flow.addProperty("flowId", Long.parseLong(str(tesol, "tesolFlowId")));
            flow.add("flowTeacherId", tesol.get("flowTeacherId"));
            flow.add("version", tesol.get("version"));
            flow.add("currentStatusId", quiz.get("quizId"));
            flow.add("currentStatusType", quiz.get("status"));
            flow.add("flowIntroduction", quiz.get("introduction"));
            flow.add("connectionList", new JsonArray());
            return flow;
        });
        server.http("GET", TRAINING + "certificate/mock/quiz/info", call -> {
            int quizId = Integer.parseInt(call.query.get("quizId"));
            JsonArray questions = new JsonArray();
            for (JsonElement element : tesol(call).getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                if (question.get("quizId").getAsInt() != quizId) {
                    continue;
                }
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"questionId", "questionContent", "questionType"}) {
                    shown.add(key, question.get(key));
                }
                JsonArray options = new JsonArray();
                for (JsonElement option : question.getAsJsonArray("options")) {
                    JsonObject copy = option.getAsJsonObject().deepCopy();
                    copy.add("questionId", question.get("questionId"));
                    options.add(copy);
                }
                shown.add("optionList", options);
                questions.add(shown);
            }
            return result(questions);
        });
        server.http("POST", TRAINING + "certificate/tesol/submitQuiz", call -> {
            JsonObject tesol = tesol(call);
            JsonObject form = body(call);
            int score = 0;
            for (JsonElement element : form.getAsJsonArray("answerList")) {
                JsonObject answer = element.getAsJsonObject();
                JsonObject question = question(tesol, answer.get("questionId").getAsInt());
                JsonArray chosen = answer.getAsJsonArray("optionIdList");
                if (question != null && chosen.size() == 1 && chosen.get(0).getAsInt() == question.get("answer").getAsInt()) {
                    score++;
                }
            }
            int passScore = tesol.get("passScore").getAsInt();
            boolean passed = score >= passScore;
            JsonObject quiz = quiz(tesol, form.get("quizId").getAsInt());
            if (passed && quiz != null) {
                quiz.addProperty("status", "PASS");
                if (quiz.get("next").getAsInt() == 0) {
                    tesol.addProperty("tesolStatus", "PASS");
                } else {
                    tesol.add("currentQuiz", quiz.get("next"));
                }
            } else if (quiz != null) {
                quiz.addProperty("status", "PENDING");
                tesol.addProperty("tesolStatus", "FAIL");
            }
            JsonObject result = new JsonObject();
            result.addProperty("passScore", passScore);
            result.addProperty("thisScore", score);
            result.addProperty("result", passed ? "PASS" : "FAIL");
            result.addProperty("prompt", passed ? "You passed this quiz." : "You need " + passScore + " correct answers to pass.");
            return result;
        });
    }

    /** A life picture, the avatar, the video or the name change document, as uploaded. */
    private static Object syncFile(StandIn.HttpCall call) {
        JsonObject form = body(call);
        String type = str(form, "documentType");
        JsonObject item = audited(call, form, type);
        item.add("url", form.get("fileUrl"));
        JsonObject info = info(call);
        if ("short_video".equals(type)) {
            item.add("videoUrl", form.get("fileUrl"));
            item.add("previewImageUrl", form.get("previewImgUrl"));
            info.add("shortVideo", item);
        } else if ("life_picture".equals(type)) {
            replace(info.getAsJsonArray("lifePicture"), item);
        } else if ("rename_certification".equals(type)) {
            info.add("renameCertification", item);
        } else {
            info.add("avatar", item);
        }
        JsonObject answer = ids(item);
        answer.add("fileId", item.get("fileId"));
        answer.add("url", item.get("url"));
        answer.add("previewImageUrl", item.get("previewImageUrl"));
        return answer;
    }

    /**
     * What the teacher sent, saved as a new audit: a fresh audit id, the one it replaces (the form's
     * audit id, or its previous one when the old item was refused) and the status "save".
     */
    private static JsonObject audited(StandIn.HttpCall call, JsonObject form, String type) {
        JsonObject recruit = recruit(call);
        long auditId = recruit.get("nextAuditId").getAsLong();
        recruit.addProperty("nextAuditId", auditId + 1);
        JsonObject item = form.deepCopy();
        JsonElement previous = form.has("auditId") && !form.get("auditId").isJsonNull() ? form.get("auditId") : form.get("prevAuditId");
        item.addProperty("auditId", auditId);
        item.add("prevAuditId", previous);
        if (!item.has("fileId") || item.get("fileId").isJsonNull()) {
            item.addProperty("fileId", auditId);
        }
        item.addProperty("status", "save");
        item.addProperty("teacherId", Long.parseLong(call.teacherId()));
        if (type != null) {
            item.addProperty("type", type);
        }
        return item;
    }

    /** Puts item in place of the entry it replaces (by previous audit id), or adds it. */
    private static void replace(JsonArray items, JsonObject item) {
        JsonElement previous = item.get("prevAuditId");
        for (int i = 0; i < items.size(); i++) {
            if (previous != null && !previous.isJsonNull()
                    && items.get(i).getAsJsonObject().get("auditId").getAsLong() == previous.getAsLong()) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    /** Every item of the contract information, single ones and those in lists. */
    private static List<JsonObject> items(JsonObject info) {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                entry.getValue().getAsJsonArray().forEach(item -> all.add(item.getAsJsonObject()));
            } else if (entry.getValue().isJsonObject()) {
                all.add(entry.getValue().getAsJsonObject());
            }
        }
        return all;
    }

    private static JsonObject ids(JsonObject item) {
        JsonObject ids = new JsonObject();
        ids.add("auditId", item.get("auditId"));
        ids.add("prevAuditId", item.get("prevAuditId"));
        return ids;
    }

    private static JsonObject result(JsonElement list) {
        JsonObject result = new JsonObject();
        result.add("result", list);
        return result;
    }

    private static JsonObject quiz(JsonObject tesol, int quizId) {
        for (JsonElement quiz : tesol.getAsJsonArray("quizzes")) {
            if (quiz.getAsJsonObject().get("quizId").getAsInt() == quizId) {
                return quiz.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject question(JsonObject tesol, int questionId) {
        for (JsonElement question : tesol.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("questionId").getAsInt() == questionId) {
                return question.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject recruit(StandIn.Call call) {
        return call.store.data.getAsJsonObject("recruit");
    }

    private static JsonObject info(StandIn.Call call) {
        return recruit(call).getAsJsonObject("contractInfo");
    }

    private static JsonObject tesol(StandIn.Call call) {
        return recruit(call).getAsJsonObject("tesol");
    }

    private static JsonObject body(StandIn.HttpCall call) {
        return JsonParser.parseString(call.body).getAsJsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
