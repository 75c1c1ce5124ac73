package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The stand-in's answers to the calls of the Students tab, messages, pay and the Me tab. The
 * seeded students and classes are the start area's ("students", "classes"); what only these screens
 * show (relations, notes, booking requests, parents' feedback, the Me tab's records) lives under
 * "me" in seed.json, and what the screens send is kept there.
 */
public final class MeHandlers {
    static final String ORDINARY = "/rest/teachergw/t-app-ordinary/api/";
    private static final String CORE = "/rest/teachergw/t-app-core/api/core/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("EEE MMM d, HH:mm", Locale.US);

    private MeHandlers() {
    }

    public static void register(StandIn server) {
        registerStudents(server);
        MeAccountHandlers.register(server);
    }

    private static void registerStudents(StandIn server) {
        server.http("GET", ORDINARY + "app/student/v1/bannerAndSort", call -> {
            JsonObject banner = new JsonObject();
            banner.add("itemList", me(call).get("banner"));
            JsonObject data = new JsonObject();
            data.add("banner", banner);
            data.add("sortTypes", me(call).get("sortTypes"));
            return data;
        });
        server.http("GET", ORDINARY + "student/message/v1/rating/info", call -> {
            JsonArray relations = new JsonArray();
            for (JsonElement relation : me(call).getAsJsonArray("relations")) {
                JsonObject item = relation.getAsJsonObject().deepCopy();
                item.addProperty("count", studentsOf(call, str(item, "relationType")).size());
                relations.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("relationVOS", relations);
            data.addProperty("faqUrl", str(me(call), "studentsFaqUrl"));
            return data;
        });
        server.http("GET", ORDINARY + "student/v1/list", call -> {
            String sort = call.query.get("sortType");
            String relation = sort == null || "All".equalsIgnoreCase(sort) ? null : sort;
            return page(studentsOf(call, relation), num(call, "pageNum", 1), num(call, "pageSize", 20));
        });
        server.http("GET", ORDINARY + "student/v1/rating/list",
                call -> page(studentsOf(call, call.query.get("rating")), num(call, "pageNum", 1), num(call, "pageSize", 20)));
        server.http("POST", ORDINARY + "student/v1/update_top_status", call -> {
            JsonObject body = body(call);
            book(call, body.get("studentId").getAsLong()).addProperty("topStatus", body.get("topStatus").getAsInt());
            return null;
        });
        server.http("POST", ORDINARY + "student/v1/tipStatus", call -> {
            book(call, body(call).get("studentId").getAsLong()).addProperty("needUpdate", false);
            return null;
        });
        server.http("GET", ORDINARY + "student/message/v1/week/report", call -> weeklyReport(call, call.query.get("relationType")));
        server.http("GET", ORDINARY + "app/student/v1/detail/info", call -> studentDetail(call, Long.parseLong(call.query.get("studentId"))));
        server.rawHttp("GET", ORDINARY + "app/student/v3/classes", MeHandlers::studentClasses);
        server.http("GET", ORDINARY + "app/student/v1/comments", call -> {
            long studentId = Long.parseLong(call.query.get("studentId"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement feedback : me(call).getAsJsonArray("feedback")) {
                if (feedback.getAsJsonObject().get("studentId").getAsLong() == studentId) {
                    items.add(feedback.getAsJsonObject());
                }
            }
            return page(items, num(call, "pageNum", 1), num(call, "pageSize", 20));
        });
        // The dashboard (HomeHandlers, registered before these) lists the same requests: a request
        // answered on either page leaves both, and one that only the dashboard lists is its own.
        server.http("GET", CORE + "incentive/check", call -> {
            long id = Long.parseLong(call.query.get("onlineClassId"));
            JsonObject request = bookingRequest(call, id);
            JsonObject dashboard = HomeHandlers.request(call, id);
            JsonObject data = new JsonObject();
            data.addProperty("result", request != null ? request.get("incentiveAvailable").getAsBoolean()
                    : dashboard != null && dashboard.has("incentive") && dashboard.get("incentive").getAsBoolean());
            return data;
        });
        server.http("POST", CORE + "require/v2/accept", call -> {
            long id = body(call).get("onlineClassId").getAsLong();
            JsonObject request = bookingRequest(call, id);
            if (request == null) {
                return HomeHandlers.accept(call);
            }
            String first = request.getAsJsonArray("classTimes").get(0).getAsString();
            JsonObject booked = new JsonObject();
            booked.addProperty("id", str(request, "onlineClassId"));
            booked.addProperty("studentId", str(request, "studentId"));
            booked.addProperty("title", str(request, "lessonName"));
            booked.addProperty("startTime", Instant.ofEpochMilli(millis(first)).toString());
            booked.addProperty("durationMinutes", 25);
            booked.addProperty("status", "BOOKED");
            call.store.list("classes").add(booked);
            // the request leaves once its class is on the schedule, so a reader never finds neither
            me(call).getAsJsonArray("bookingRequests").remove(request);
            HomeHandlers.home(call).getAsJsonArray("bookingRequests").remove(HomeHandlers.request(call, id));
            JsonObject data = new JsonObject();
            data.addProperty("title", "Request accepted");
            data.addProperty("content", "You will teach <b>" + str(request, "lessonName") + "</b> on " + label(first) + ".");
            return data;
        });
        // A refusal of one time (v1) or of some times of a request of several (v2, which names it
        // contractRuleId): the times sent leave the request, which leaves the list once none is left
        for (String version : new String[]{"v1", "v2"}) {
            server.http("POST", CORE + "require/" + version + "/refuse", call -> {
                JsonObject form = body(call);
                if (!form.has("onlineClassId")) {
                    form.add("onlineClassId", form.get("contractRuleId"));
                }
                long id = form.get("onlineClassId").getAsLong();
                JsonObject request = bookingRequest(call, id);
                if (request != null && (version.equals("v1") || refuseTimes(request, form) == 0)) {
                    me(call).getAsJsonArray("bookingRequests").remove(request);
                }
                if (version.equals("v2") && (request == null || HomeHandlers.request(call, id) != null)) {
                    return HomeHandlers.refuseSome(call);
                }
                return HomeHandlers.refuse(new StandIn.HttpCall(call.store, call.token, call.method, call.path, call.query, form.toString()));
            });
        }
        server.http("POST", ORDINARY + "note/student/v1/save", call -> {
            JsonObject body = body(call);
            // type 2 is the private note, 1 the nickname
            String text = body.get(body.get("type").getAsInt() == 2 ? "note" : "nickName").getAsString();
            JsonArray words = new JsonArray();
            for (JsonElement word : me(call).getAsJsonArray("sensitiveWords")) {
                if (text.toLowerCase(Locale.ROOT).contains(word.getAsString())) {
                    words.add(word);
                }
            }
            if (words.size() == 0) {
                book(call, body.get("studentId").getAsLong()).addProperty(body.get("type").getAsInt() == 2 ? "note" : "nickName", text);
            }
            JsonObject check = new JsonObject();
            check.addProperty("pass", words.size() == 0);
            check.add("words", words);
            return check;
        });
    }

    /** The students of one relation type (all of them for null), pinned ones first, as list cards. */
    private static List<JsonObject> studentsOf(StandIn.Call call, String relation) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement element : me(call).getAsJsonArray("studentBook")) {
            JsonObject book = element.getAsJsonObject();
            if (relation != null && !relation.equalsIgnoreCase(str(book, "relationType"))) {
                continue;
            }
            JsonObject student = student(call, book.get("studentId").getAsLong());
            JsonObject card = book.deepCopy();
            card.addProperty("englishName", str(student, "englishName"));
            card.addProperty("avatarUrl", "");
            if (!str(book, "tip").isEmpty()) {
                JsonObject tip = new JsonObject();
                tip.addProperty("content", str(book, "tip"));
                card.add("tip", tip);
            } else {
                card.remove("tip");
            }
            cards.add(card);
        }
        cards.sort(Comparator.comparingInt((JsonObject card) -> -card.get("topStatus").getAsInt())
                .thenComparingLong(card -> card.get("studentId").getAsLong()));
        return cards;
    }

    private static JsonObject weeklyReport(StandIn.Call call, String relation) {
        List<JsonObject> students = studentsOf(call, relation);
        int classes = 0;
        int diff = 0;
        for (JsonObject student : students) {
            classes += classesOf(call, student.get("studentId").getAsLong(), null).size();
            diff += student.get("diffLastWeek").getAsInt();
        }
        JsonObject seeded = me(call).getAsJsonObject("weeklyReport");
        JsonObject report = new JsonObject();
        report.addProperty("studentNum", students.size());
        report.addProperty("studentsDiff", diff);
        report.addProperty("classTotal", classes);
        report.addProperty("bookingRequestTotal", me(call).getAsJsonArray("bookingRequests").size());
        report.addProperty("reportTime", str(seeded, "reportTime"));
        report.addProperty("reportDesc", str(seeded, "reportDesc"));
        for (String counter : new String[]{"bookingRequestAccepted", "bookingRequestMissed", "bookingRequestRefused", "sendInterestedTotal", "sendInterestedAccepted"}) {
            report.add(counter, seeded.get(counter));
        }
        JsonObject data = new JsonObject();
        data.add("weeklyReportVO", report);
        data.add("tipsVOs", seeded.get("tips"));
        return data;
    }

    private static JsonObject studentDetail(StandIn.Call call, long studentId) {
        JsonObject student = student(call, studentId);
        JsonObject book = book(call, studentId);
        JsonObject detail = new JsonObject();
        detail.addProperty("studentName", str(student, "englishName"));
        detail.addProperty("age", student.get("age").getAsInt() + " years");
        for (String key : new String[]{"nickName", "note", "gender", "birthday", "gift", "incompleteMessageCount"}) {
            detail.add(key, book.get(key));
        }
        JsonArray statistics = new JsonArray();
        statistics.add(statistic("Classes", classesOf(call, studentId, "FINISHED").size()));
        statistics.add(statistic("Upcoming with you", classesOf(call, studentId, "BOOKED").size()));
        detail.add("statisticsList", statistics);
        detail.addProperty("messageLink", str(book, "messageLinkUrl"));
        detail.add("icons", new JsonArray());
        return detail;
    }

    /**
     * One page of the student's booking requests, booked or finished classes. "All" answers with
     * the first of the three that has anything, and names it.
     */
    private static Object studentClasses(StandIn.HttpCall call) {
        long studentId = Long.parseLong(call.query.get("studentId"));
        String type = call.query.get("type");
        List<JsonObject> items = new ArrayList<>();
        for (String candidate : new String[]{"Required", "Booked", "Finished"}) {
            if ("All".equals(type) || candidate.equals(type)) {
                items = "Required".equals(candidate) ? requestCards(call, studentId) : classCards(call, studentId, candidate);
                if (!items.isEmpty() || !"All".equals(type)) {
                    type = candidate;
                    break;
                }
            }
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("type", "All".equals(type) ? "Required" : type);
        pageData.add("data", page(items, num(call, "pageNum", 1), num(call, "pageSize", 20)));
        JsonObject data = new JsonObject();
        data.add("pageData", pageData);
        return data;
    }

    private static List<JsonObject> requestCards(StandIn.Call call, long studentId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement element : me(call).getAsJsonArray("bookingRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("studentId").getAsLong() != studentId) {
                continue;
            }
            JsonObject card = request.deepCopy();
            card.addProperty("studentName", str(student(call, studentId), "englishName"));
            card.addProperty("scheduledDateTime", String.valueOf(millis(request.getAsJsonArray("classTimes").get(0).getAsString())));
            JsonArray times = new JsonArray();
            for (JsonElement time : request.getAsJsonArray("classTimes")) {
                JsonObject slot = new JsonObject();
                slot.addProperty("dateData", label(time.getAsString()));
                slot.addProperty("scheduledDateTime", String.valueOf(millis(time.getAsString())));
                slot.addProperty("dealType", "Open");
                slot.addProperty("dealTypeColor", "#2DB84D");
                times.add(slot);
            }
            card.add("classTimeInfo", times);
            JsonObject pop = new JsonObject();
            pop.addProperty("title", "Accept this request?");
            pop.addProperty("content", "You will teach " + str(request, "lessonName") + ".");
            card.add("requiredClassPopContent", pop);
            cards.add(card);
        }
        return cards;
    }

    private static List<JsonObject> classCards(StandIn.Call call, long studentId, String type) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject lesson : classesOf(call, studentId, type.equals("Booked") ? "BOOKED" : "FINISHED")) {
            JsonObject card = new JsonObject();
            card.addProperty("id", lesson.get("id").getAsLong());
            card.addProperty("ocId", lesson.get("id").getAsLong());
            card.addProperty("dateTime", str(lesson, "startTime"));
            card.addProperty("lessonName", str(lesson, "title"));
            card.addProperty("lessonSn", str(lesson, "id"));
            card.addProperty("courseName", str(student(call, studentId), "level"));
            JsonObject status = new JsonObject();
            status.addProperty("content", type);
            card.add("status", status);
            card.add("iconList", new JsonArray());
            cards.add(card);
        }
        return cards;
    }

    private static List<JsonObject> classesOf(StandIn.Call call, long studentId, String status) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement element : call.store.list("classes")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("studentId").getAsLong() == studentId && (status == null || status.equals(str(lesson, "status")))) {
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    private static JsonObject statistic(String indicator, int value) {
        JsonObject statistic = new JsonObject();
        statistic.addProperty("indicator", indicator);
        statistic.addProperty("value", value);
        return statistic;
    }

    /** A request's time ("2030-01-14 09:00", UTC as the dashboard's) in epoch milliseconds. */
    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** A request's time as its card shows it: "Mon Jan 14, 09:00". */
    private static String label(String time) {
        return LocalDateTime.parse(time, TIME).format(LABEL);
    }

    /** Takes the times a v2 refusal sends (epoch milliseconds) out of the request; the times left. */
    private static int refuseTimes(JsonObject request, JsonObject form) {
        Set<Long> refused = new HashSet<>();
        for (JsonElement time : form.getAsJsonArray("scheduledDateTime")) {
            refused.add(time.getAsJsonObject().get("scheduledDateTime").getAsLong());
        }
        JsonArray times = request.getAsJsonArray("classTimes");
        for (int i = times.size() - 1; i >= 0; i--) {
            if (refused.contains(millis(times.get(i).getAsString()))) {
                times.remove(i);
            }
        }
        return times.size();
    }

    private static JsonObject bookingRequest(StandIn.Call call, long onlineClassId) {
        for (JsonElement element : me(call).getAsJsonArray("bookingRequests")) {
            if (element.getAsJsonObject().get("onlineClassId").getAsLong() == onlineClassId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A 1-based page of items with the total across all pages. */
    private static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray result = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            result.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", items.size());
        page.add("result", result);
        return page;
    }

    private static JsonObject student(StandIn.Call call, long studentId) {
        for (JsonElement element : call.store.list("students")) {
            if (element.getAsJsonObject().get("id").getAsLong() == studentId) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no such student " + studentId);
    }

    private static JsonObject book(StandIn.Call call, long studentId) {
        for (JsonElement element : me(call).getAsJsonArray("studentBook")) {
            if (element.getAsJsonObject().get("studentId").getAsLong() == studentId) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no such student " + studentId);
    }

    static JsonObject me(StandIn.Call call) {
        return call.store.data.getAsJsonObject("me");
    }

    static JsonObject body(StandIn.HttpCall call) {
        return JsonParser.parseString(call.body).getAsJsonObject();
    }

    private static int num(StandIn.HttpCall call, String name, int absent) {
        String value = call.query.get(name);
        return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
