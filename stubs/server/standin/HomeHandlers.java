package standin;

import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.Tag2;
import com.cyvonex.service.amidala.protobuf.mobile.content.response.ContentResponse;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.IdListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.NameMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.SectionListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TaskListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageConfig;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageSection;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageTag;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateItem;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateCard;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ConfigBlock;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ItemDetail;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.LessonItem;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.OptionItem;
import com.cyvonex.service.amidala.protobuf.mobile.api.rpc.session.envelope.Envelope;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetail;
import com.cyvonex.service.amidala.protobuf.mobile.note.ScheduleDetailWithTeacher;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.ScheduleTemplateList;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.TemplateForm;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceBundle;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceEntry;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceGroup;
import com.cyvonex.service.amidala.protobuf.mobile.reason.ResourceUpdate;
import com.cyvonex.service.amidala.protobuf.mobile.reason.SessionEvent;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Group;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.GroupList;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Element;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Row;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;
import com.cyvonex.service.amidala.protobuf.models.common.nano.StringListMessage;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassDetail;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassExtra;
import com.cyvonex.service.amidala.protobuf.models.onlineClass.nano.OnlineClassSchedule;
import com.cyvonex.service.amidala.protobuf.models.session.SessionRecord;
import com.cyvonex.service.amidala.protobuf.models.snatchTask.nano.SnatchTaskInfo;
import com.cyvonex.service.classnote.ClassNoteServiceGrpc;
import com.cyvonex.service.course.CourseGrpc;
import com.cyvonex.service.reason.grpc.ReasonServiceGrpc;
import com.cyvonex.service.schedule.grpc.ScheduleServiceGrpc;
import com.cyvonex.service.teacher.task.proto.TaskServiceGrpc;
import com.cyvonex.service.amidala.protobuf.mobile.page.messages.PageLayoutResponse;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.lessonitem.model.Section;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.Link;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateBlock;
import com.cyvonex.service.message.rpc.HomePageServiceGrpc;
import com.cyvonex.service.onlineclass.OnlineClassService;
import com.cyvonex.service.whathappen.grpc.WhatHappenServiceGrpc;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in's answers to the home area's calls: the home dashboard and its to-do list, booking
 * requests, the schedule's time slots, class details and cancelling, notes, alarms and slides.
 * Everything is read from and written to the store's "home" records and its shared "classes" and
 * "students".
 */
public final class HomeHandlers {
    static final String CORE = "/rest/teachergw/t-app-core/api/core/";
    static final String ALARM = "/rest/teachergw/t-keepalive/api/app/alarm/";
    static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HomeHandlers() {
    }

    public static void register(StandIn server) throws IOException {
        // the slides and the students' writing, on the media host (RecruitHandlers)
        String media = RecruitHandlers.mediaHost(server);
        // Home dashboard
        server.http("GET", "/rest/teachergw/t-app-ordinary/api/app/home/banner/v1/banner", call -> home(call).get("banner"));
        server.http("GET", "/rest/teachergw/t-app-ordinary/api/app/home/popup/v1/popup", call -> home(call).get("popup"));
        server.http("GET", CORE + "homepage/class/new_teacher", call -> result(upcoming(call.store).isEmpty()));
        server.http("GET", CORE + "homepage/v2/todo_list", HomeHandlers::todoList);
        server.grpc(HomePageServiceGrpc.METHOD_GET_TEACHER_APP_HOME_PAGE, (request, call) -> homePage(call, media));
        server.grpc(WhatHappenServiceGrpc.METHOD_GET_WHAT_HAPPEN, (request, call) -> whatHappened(call.store));
        server.grpc(WhatHappenServiceGrpc.METHOD_GET_WHAT_HAPPEN_DETAIL, (request, call) -> {
            TemplateListMessage list = new TemplateListMessage();
            list.task = new ItemInfo();
            list.widgets = sections(call.store, happened(call.store, request.status));
            return list;
        });
        // Open classes that any teacher may take: the first to ask gets it
        server.grpc(OnlineClassService.METHOD_GET_SNATCH_CLASS_TASKS, (request, call) -> snatchTasks(call.store));
        server.grpc(OnlineClassService.METHOD_SNATCH_CLASS, (request, call) -> snatch(call.store, request.requestId));
        server.grpc(OnlineClassService.METHOD_LIST_REFUSE_REASONS, (request, call) -> {
            PageConfig config = new PageConfig();
            config.header = new ItemInfo();
            JsonArray reasons = home(call).getAsJsonArray("refuseReasons");
            config.groups = new Tag2[reasons.size()];
            for (int i = 0; i < reasons.size(); i++) {
                config.groups[i] = new Tag2();
                config.groups[i].key = String.valueOf(i + 1);
                config.groups[i].alias = reasons.get(i).getAsString();
            }
            return config;
        });
        // Booking requests
        server.http("GET", CORE + "incentive/check", call -> {
            JsonObject request = request(call, Long.parseLong(call.query.get("onlineClassId")));
            return result(request != null && request.has("incentive") && request.get("incentive").getAsBoolean());
        });
        server.http("POST", CORE + "require/v2/accept", HomeHandlers::accept);
        server.http("POST", CORE + "require/v1/refuse", HomeHandlers::refuse);
        server.http("POST", CORE + "require/v2/refuse", HomeHandlers::refuseSome);
        // Time slots of one day
        server.http("GET", CORE + "timeslot/v1/list", call -> timeSlots(call.store, LocalDate.parse(call.query.get("time"), DAY)));
        server.http("GET", CORE + "timeslot/time/supply", call -> supply(call.store, LocalDate.parse(call.query.get("time"), DAY)));
        server.grpc(CourseGrpc.METHOD_CREATE_TIME_SLOT_V1, (request, call) -> {
            TemplateCard card = new TemplateCard();
            card.header = new ItemInfo();
            card.text = "OK";
            openSlot(call.store, request.startTime);
            card.header.value = keepIncentive(call.store, request.startTime, request.dueTime);
            return card;
        });
        server.grpc(CourseGrpc.METHOD_CANCEL_TIME_SLOT_V1, (request, call) -> {
            JsonArray slots = home(call).getAsJsonArray("timeSlots");
            JsonObject slot = find(slots, "id", String.valueOf(request.timeSlotId));
            ScheduleTemplateItem item = new ScheduleTemplateItem();
            item.info = new ItemInfo();
            if (slot == null) {
                item.info.type = 5;
                item.info.value = "This time slot is not open.";
                item.name = "TIMESLOT_NOT_AVAILABLE";
                item.description = item.info.value;
            } else {
                slots.remove(slot);
            }
            return item;
        });
        // An open slot kept open around the clock (type 1) or not (type 2); time names the slot by its id
        server.grpc(CourseGrpc.METHOD_SET24HOUR_TIME_SLOT, (request, call) -> {
            StatusMessage answer = new StatusMessage();
            answer.task = new ItemInfo();
            answer.label = "";
            JsonObject slot = find(home(call).getAsJsonArray("timeSlots"), "id", request.time);
            if (slot == null) {
                answer.task.type = 5;
                answer.task.value = "This time slot is not open.";
            } else {
                slot.addProperty("is24Hour", request.type == 1);
                answer.status = request.type;
            }
            return answer;
        });
        // Asks once for the trial class authorization (the Me area's record), while it is off
        server.grpc(CourseGrpc.METHOD_TRIAL_CLASS_SUBSTITUTES_POP_UP, (request, call) -> {
            JsonObject authorization = call.store.data.getAsJsonObject("me").getAsJsonObject("trialAuthorization");
            PageTag tag = new PageTag();
            tag.header = new ItemInfo();
            tag.name = authorization.get("name").getAsString();
            JsonArray lines = authorization.getAsJsonArray("tags");
            tag.values = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                tag.values[i] = lines.get(i).getAsString();
            }
            tag.enabled = !authorization.get("enabled").getAsBoolean() && !home(call).has("trialAuthorizationAsked");
            home(call).addProperty("trialAuthorizationAsked", true);
            return tag;
        });
        // Slots offered again after a class is cancelled: the same time on the next three days
        server.grpc(CourseGrpc.METHOD_ORIENTATION_COURSE, (request, call) -> reopenOptions(call.store, request.scheduledDateTime));
        server.grpc(CourseGrpc.METHOD_SELF_OPEN_CLASS, (request, call) -> {
            IdListMessage opened = new IdListMessage();
            opened.task = new ItemInfo();
            opened.ids = new long[request.ids.length];
            for (int i = 0; i < request.ids.length; i++) {
                opened.ids[i] = openSlot(call.store, request.ids[i]);
            }
            opened.name = "Success";
            return opened;
        });
        // Bookings of a day and its week
        server.grpc(ScheduleServiceGrpc.METHOD_GET_SCHEDULE_BOOKING, (request, call) -> bookings(call.store, request.date));
        // Cancelling: the reasons to pick from
        server.grpc(CourseGrpc.METHOD_GET_CLASS_CANCEL_DOC, (request, call) -> {
            ScheduleTemplateList list = new ScheduleTemplateList();
            list.info = new ItemInfo();
            JsonArray reasons = home(call).getAsJsonArray("cancelReasons");
            list.items = new OnlineClassDetail[reasons.size()];
            for (int i = 0; i < reasons.size(); i++) {
                JsonObject reason = reasons.get(i).getAsJsonObject();
                list.items[i] = new OnlineClassDetail();
                list.items[i].teacherName = reason.get("label").getAsString();
                list.items[i].link = reason.get("id").getAsString();
                list.items[i].timestamp = reason.get("category").getAsLong();
                list.items[i].description = reason.has("description") ? reason.get("description").getAsString() : "";
            }
            // What the gems page then shows above the student's card
            list.header = new StringListMessage();
            list.header.title = "Cancel this class?";
            list.header.subtitle = "Your student will be told at once.";
            list.header.tags = new String[]{"Cancelling often lowers your priority for bookings."};
            return list;
        });
        // Class notes (saved over HTTP) and no-show reasons
        server.grpc(ClassNoteServiceGrpc.METHOD_GET_ONLINE_CLASS_NOTE_CATEGORY, (request, call) -> {
            ScheduleDetail categories = new ScheduleDetail();
            categories.info = new ItemInfo();
            categories.note = "Notes are for you and our support team.";
            JsonArray names = home(call).getAsJsonArray("noteCategories");
            categories.items = new KeyValue[names.size()];
            for (int i = 0; i < names.size(); i++) {
                categories.items[i] = new KeyValue();
                categories.items[i].key = String.valueOf(i + 1);
                categories.items[i].name = names.get(i).getAsString();
            }
            return categories;
        });
        server.grpc(ClassNoteServiceGrpc.METHOD_GET_ONLINE_CLASS_NOTE, (request, call) -> {
            JsonObject lesson = lesson(call.store, String.valueOf(request.onlineClassId));
            ScheduleDetailWithTeacher note = new ScheduleDetailWithTeacher();
            note.info = new ItemInfo();
            if (lesson != null && lesson.has("note")) {
                note.teacher = new com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.TemplateSection();
                note.teacher.title = lesson.getAsJsonObject("note").get("reasonType").getAsString();
                note.teacher.content = lesson.getAsJsonObject("note").get("reason").getAsString();
            }
            return note;
        });
        server.grpc(ReasonServiceGrpc.METHOD_GET_TEACHER_CLASS_STATUS_REASON_TEXT_AND_CATEGORY, (request, call) -> {
            ResourceGroup group = new ResourceGroup();
            group.header = new ItemInfo();
            group.title = "Tell us why you missed the class.";
            JsonArray reasons = home(call).getAsJsonArray("noShowReasons");
            group.entries = new ResourceEntry[reasons.size()];
            for (int i = 0; i < reasons.size(); i++) {
                group.entries[i] = new ResourceEntry();
                group.entries[i].key = String.valueOf(i + 1);
                group.entries[i].value = reasons.get(i).getAsString();
                group.entries[i].url = "";
            }
            return group;
        });
        server.grpc(ReasonServiceGrpc.METHOD_SAVE_TEACHER_CLASS_STATUS_REASON, (request, call) -> {
            SessionEvent event = new SessionEvent();
            event.header = new ItemInfo();
            JsonObject lesson = lesson(call.store, String.valueOf(request.classId));
            if (lesson == null || lesson.has("noShowReason")) {
                event.header.type = 10;
                event.header.value = lesson == null ? "No such class." : "A reason was already given for this class.";
                return event;
            }
            JsonObject reason = new JsonObject();
            reason.addProperty("reasonId", request.reasonId);
            reason.addProperty("reasonType", request.reasonType);
            reason.addProperty("reason", request.reason);
            lesson.add("noShowReason", reason);
            return event;
        });
        server.grpc(ReasonServiceGrpc.METHOD_GET_TEACHER_CLASS_STATUS_REASON, (request, call) -> {
            ResourceUpdate update = new ResourceUpdate();
            update.header = new ItemInfo();
            JsonObject lesson = lesson(call.store, String.valueOf(request.classId));
            if (lesson != null && lesson.has("noShowReason")) {
                JsonObject reason = lesson.getAsJsonObject("noShowReason");
                update.key = reason.get("reasonType").getAsString();
                update.kind = reason.get("reason").getAsString();
            }
            return update;
        });
        // The classes that still wait for a no-show reason, and the feedback and UA reports due
        server.grpc(ReasonServiceGrpc.METHOD_GET_TEACHER_CLASS_STATUS_REASON_LIST, (request, call) -> {
            ResourceBundle list = new ResourceBundle();
            list.header = new ItemInfo();
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject lesson : classes(call.store)) {
                if (noShow(lesson) && !lesson.has("noShowReason")) {
                    waiting.add(lesson);
                }
            }
            list.items = sections(call.store, waiting);
            return list;
        });
        server.grpc(CourseGrpc.METHOD_GET_TODO_UA_AND_FEEDBACK_LIST, (request, call) -> feedbackPage(call.store, request.timestamp));
        // The task list
        server.grpc(TaskServiceGrpc.METHOD_TASK_LIST_DETAIL, (request, call) -> {
            Envelope envelope = new Envelope();
            envelope.header = new ItemInfo();
            JsonArray tasks = home(call).getAsJsonArray("tasks");
            envelope.body = new GroupList();
            envelope.body.groups = new Group[tasks.size()];
            for (int i = 0; i < tasks.size(); i++) {
                JsonObject task = tasks.get(i).getAsJsonObject();
                Group group = new Group();
                group.name = task.get("title").getAsString();
                group.code = task.get("time").getAsString();
                group.note = task.get("content").getAsString();
                JsonArray links = task.getAsJsonArray("schemaList");
                group.elements = new Element[links.size()];
                for (int j = 0; j < links.size(); j++) {
                    group.elements[j] = new Element();
                    group.elements[j].text = links.get(j).getAsJsonObject().get("title").getAsString();
                    group.elements[j].route = links.get(j).getAsJsonObject().get("schema").getAsString();
                }
                envelope.body.groups[i] = group;
            }
            return envelope;
        });
        // Class detail, cancelling, notes
        server.http("POST", "/rest/teachergw/tlp/api/v1/class_info/info", call -> classInfo(call, media));
        server.http("GET", "/rest/teachergw/t-app-ordinary/api/app/white_list/in_list", call -> result(false));
        server.http("GET", CORE + "class/v1/cancel_card", call -> cancelCard(call, media));
        server.http("GET", CORE + "class/v1/energy_stone", call -> home(call).get("energyStone"));
        server.http("POST", CORE + "class/v1/cancel", HomeHandlers::cancelClass);
        server.http("POST", "/rest/teachergw/t-app-ordinary/api/note/class/v1/save", HomeHandlers::saveNote);
        // Slides
        server.http("POST", "/rest/teachergw/tlp/api/v1/class_info/course_ware", call -> courseware(call, media));
        // Alarm settings
        server.http("GET", ALARM + "rule/info", call -> home(call).get("alarm"));
        server.http("GET", ALARM + "list", HomeHandlers::alarmList);
        server.http("POST", ALARM + "open", call -> setAlarm(call, "switchStatus", 1));
        server.http("POST", ALARM + "close", call -> setAlarm(call, "switchStatus", 0));
        server.http("POST", ALARM + "rule/set", call -> {
            // The app's order: "0" first class, "1" non-consecutive, "2" consecutive classes
            String rule = "," + body(call).get("ruleType").getAsString() + ",";
            JsonObject type = home(call).getAsJsonObject("alarm").getAsJsonObject("ruleType");
            type.addProperty("firstClass", rule.contains(",0,") ? 1 : 0);
            type.addProperty("discontinuous", rule.contains(",1,") ? 1 : 0);
            type.addProperty("continuous", rule.contains(",2,") ? 1 : 0);
            return result(true);
        });
        server.http("POST", ALARM + "time/set", call -> setAlarm(call, "timeType", body(call).get("timeType").getAsString()));
        server.http("POST", ALARM + "sound/set", call -> setAlarm(call, "soundType", body(call).get("soundType").getAsString()));
    }

    static JsonObject home(StandIn.Call call) {
        return call.store.data.getAsJsonObject("home");
    }

    static JsonObject body(StandIn.HttpCall call) {
        return JsonParser.parseString(call.body).getAsJsonObject();
    }

    static JsonObject result(boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }

    static JsonObject dialog(String title, String content) {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("title", title);
        dialog.addProperty("content", content);
        return dialog;
    }

    static long millis(JsonObject lesson) {
        return Instant.parse(lesson.get("startTime").getAsString()).toEpochMilli();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject lesson(Store store, String id) {
        return find(store.list("classes"), "id", id);
    }

    static JsonObject student(Store store, String id) {
        return find(store.list("students"), "id", id);
    }

    /** The stored classes, earliest first. */
    static List<JsonObject> classes(Store store) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement item : store.list("classes")) {
            result.add(item.getAsJsonObject());
        }
        result.sort((a, b) -> Long.compare(millis(a), millis(b)));
        return result;
    }

    /** The booked classes still to come, earliest first. */
    static List<JsonObject> upcoming(Store store) {
        List<JsonObject> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject lesson : classes(store)) {
            if (booked(lesson) && millis(lesson) > now) {
                result.add(lesson);
            }
        }
        return result;
    }

    static boolean booked(JsonObject lesson) {
        return "BOOKED".equals(lesson.get("status").getAsString());
    }

    static boolean noShow(JsonObject lesson) {
        return "TEACHER_NO_SHOW".equals(lesson.get("status").getAsString());
    }

    /** 1: nothing to give; 2: a no-show whose reason is still to give; 0: the reason given, to read. */
    static int tnsStatus(JsonObject lesson) {
        return !noShow(lesson) ? 1 : lesson.has("noShowReason") ? 0 : 2;
    }

    static String str(JsonObject record, String key, String absent) {
        return record.has(key) ? record.get(key).getAsString() : absent;
    }

    /** Finished classes whose feedback ("CF") or unit assessment ("UA") the teacher still owes, earliest first. */
    static List<JsonObject> feedbackDue(Store store) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lesson : classes(store)) {
            if ("FINISHED".equals(lesson.get("status").getAsString()) && lesson.has("feedback")
                    && !(lesson.has("feedbackSubmitted") && lesson.get("feedbackSubmitted").getAsBoolean())) {
                result.add(lesson);
            }
        }
        return result;
    }

    static String feedbackUrl(JsonObject lesson) {
        return "https://feedback.example/class/" + lesson.get("id").getAsString();
    }

    /** The report is due two days after the class ends. */
    static long feedbackDeadline(JsonObject lesson) {
        return millis(lesson) + lesson.get("durationMinutes").getAsLong() * 60000 + 48 * 3600000L;
    }

    static TemplateSection[] sections(Store store, List<JsonObject> lessons) {
        TemplateSection[] sections = new TemplateSection[lessons.size()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = section(store, lessons.get(i));
        }
        return sections;
    }

    static JsonObject request(StandIn.Call call, long onlineClassId) {
        return find(home(call).getAsJsonArray("bookingRequests"), "onlineClassId", String.valueOf(onlineClassId));
    }

    static final DateTimeFormatter CARD_TIME = DateTimeFormatter.ofPattern("EEE, MMM d HH:mm");

    /** The home page: the next three booked classes (with their students' pictures, on media) and the size of each to-do list. */
    static ContentResponse homePage(StandIn.Call call, String media) {
        ContentResponse page = new ContentResponse();
        page.header = new ItemInfo();
        List<JsonObject> upcoming = upcoming(call.store);
        page.upcomingClasses = new TemplateBlock[upcoming.size()];
        for (int i = 0; i < upcoming.size(); i++) {
            JsonObject lesson = upcoming.get(i);
            JsonObject student = student(call.store, lesson.get("studentId").getAsString());
            TemplateBlock card = new TemplateBlock();
            card.title = Instant.ofEpochMilli(millis(lesson)).atZone(ZoneOffset.UTC).format(CARD_TIME);
            card.subtitle = lesson.get("title").getAsString();
            card.duration = Long.parseLong(lesson.get("id").getAsString());
            card.timeout = Long.parseLong(lesson.get("studentId").getAsString());
            card.linkUrl = student == null ? "" : student.get("englishName").getAsString();
            card.imageUrl = studentPicture(call, media, student);
            card.color = "C" + lesson.get("id").getAsString();
            ClassTagInfo tag = new ClassTagInfo();
            tag.label = "Regular";
            tag.textColor = "#F85415";
            tag.backgroundColor = "#FEF4E9";
            card.actions = new ClassTagInfo[]{tag};
            page.upcomingClasses[i] = card;
        }
        JsonObject home = home(call);
        page.todoTabs = new Section();
        page.todoTabs.uaCfList = blocks(feedbackDue(call.store).size());
        page.todoTabs.requireList = blocks(home.getAsJsonArray("bookingRequests").size());
        page.todoTabs.taskList = blocks(home.getAsJsonArray("tasks").size());
        page.todoListTitle = "To-do list";
        page.todoListCount = page.todoTabs.uaCfList.length + page.todoTabs.requireList.length + page.todoTabs.taskList.length;
        page.resource = MeAccountHandlers.newBadge(call);
        return page;
    }

    static TemplateBlock[] blocks(int count) {
        TemplateBlock[] blocks = new TemplateBlock[count];
        for (int i = 0; i < count; i++) {
            blocks[i] = new TemplateBlock();
        }
        return blocks;
    }

    /** What happened: the classes booked (status 1), cancelled (2) and with a parent's comment (3). */
    static List<JsonObject> happened(Store store, int status) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lesson : classes(store)) {
            String state = lesson.get("status").getAsString();
            if (status == 1 ? "BOOKED".equals(state) : status == 2 ? "CANCELLED".equals(state) : status == 3 && lesson.has("parentComment")) {
                result.add(lesson);
            }
        }
        return result;
    }

    static PageLayoutResponse whatHappened(Store store) {
        PageLayoutResponse page = new PageLayoutResponse();
        page.header = new ItemInfo();
        page.items = new Link[]{link(store, "Classes booked", 1), link(store, "Classes cancelled", 2), link(store, "New feedback", 3)};
        return page;
    }

    /** An item and the app's link to its classes. */
    static Link link(Store store, String title, int status) {
        Link link = new Link();
        link.key = title;
        link.value = String.valueOf(happened(store, status).size());
        link.url = "vkteacher://course/what_happened_detail?class_status=" + status + "&title=" + title.replace(" ", "%20");
        return link;
    }

    static JsonObject todoList(StandIn.HttpCall call) {
        JsonObject home = home(call);
        JsonArray requires = home.getAsJsonArray("bookingRequests");
        JsonArray uaCf = new JsonArray();
        for (JsonObject lesson : feedbackDue(call.store)) {
            uaCf.add(uaCfRow(call.store, lesson));
        }
        JsonArray tasks = home.getAsJsonArray("tasks");
        JsonObject data = new JsonObject();
        data.add("requireList", requires);
        data.addProperty("requireTitle", "Booking requests");
        data.add("taskList", tasks);
        data.addProperty("taskTitle", "Tasks");
        data.add("uaCfList", uaCf);
        data.addProperty("uaCfTitle", "CF/UA");
        data.addProperty("totalBookingRequest", requires.size());
        data.addProperty("totalMissingUaCf", uaCf.size());
        data.addProperty("totalTasks", tasks.size());
        data.add("noteList", new JsonArray());
        JsonObject todo = new JsonObject();
        todo.add("todoListData", data);
        todo.addProperty("todoListTitle", "To-do list");
        todo.addProperty("totalTodoList", requires.size() + uaCf.size() + tasks.size());
        return todo;
    }

    /** A report due, as the Home tab's CF/UA list shows it. */
    static JsonObject uaCfRow(Store store, JsonObject lesson) {
        JsonObject student = student(store, lesson.get("studentId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("englishName", student == null ? "" : student.get("englishName").getAsString());
        row.addProperty("feedbackStatus", "UA".equals(lesson.get("feedback").getAsString()) ? "ADD_UNIT_ASSESSMENT" : "ADD_FEEDBACK");
        row.addProperty("localTimeText", Instant.ofEpochMilli(millis(lesson)).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MMM d HH:mm")));
        row.addProperty("onlineClassId", Long.parseLong(lesson.get("id").getAsString()));
        row.addProperty("schema", feedbackUrl(lesson));
        row.addProperty("startTimestamp", millis(lesson));
        row.addProperty("nowTimestamp", System.currentTimeMillis());
        row.addProperty("secondaryDeadlineTimestamp", feedbackDeadline(lesson));
        return row;
    }

    /** The reports due, ten a page, after the class that started at "after" (0 for the first page). */
    static SectionListMessage feedbackPage(Store store, long after) {
        List<com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section> sections = new ArrayList<>();
        for (JsonObject lesson : feedbackDue(store)) {
            if (millis(lesson) <= after || sections.size() == 10) {
                continue;
            }
            JsonObject student = student(store, lesson.get("studentId").getAsString());
            com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section section = new com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section();
            section.classId = Long.parseLong(lesson.get("id").getAsString());
            section.classType = "UA".equals(lesson.get("feedback").getAsString()) ? 2 : 1;
            section.actionType = section.classType;
            section.classTime = Instant.ofEpochMilli(millis(lesson)).atZone(ZoneOffset.UTC).format(CARD_TIME);
            section.studentName = student == null ? "" : student.get("englishName").getAsString();
            section.remainingMillis = feedbackDeadline(lesson);
            section.feedbackUrl = feedbackUrl(lesson);
            section.timestamp = millis(lesson);
            section.serverTime = System.currentTimeMillis();
            sections.add(section);
        }
        SectionListMessage page = new SectionListMessage();
        page.task = new ItemInfo();
        page.sections = sections.toArray(new com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section[0]);
        return page;
    }

    /** Books the requested class: the request leaves the list and the class joins the schedule. */
    static JsonObject accept(StandIn.HttpCall call) {
        JsonObject form = body(call);
        JsonObject request = request(call, form.get("onlineClassId").getAsLong());
        if (request == null) {
            throw new IllegalArgumentException("no such booking request");
        }
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", request.get("onlineClassId").getAsString());
        lesson.addProperty("studentId", request.get("studentId").getAsString());
        lesson.addProperty("title", request.get("classText").getAsString());
        lesson.addProperty("startTime", Instant.ofEpochMilli(Long.parseLong(request.get("scheduledDateTime").getAsString())).toString());
        lesson.addProperty("durationMinutes", 25);
        lesson.addProperty("status", "BOOKED");
        call.store.list("classes").add(lesson);
        // the request leaves once its class is on the schedule, so a reader never finds neither
        home(call).getAsJsonArray("bookingRequests").remove(request);
        return dialog("Accepted", request.get("studentName").getAsString() + "'s class is on your schedule.");
    }

    /** Refuses a request: it leaves the list, and the refusal is kept with its reason. */
    static JsonObject refuse(StandIn.HttpCall call) {
        JsonObject form = body(call);
        JsonObject request = request(call, form.get("onlineClassId").getAsLong());
        if (request != null) {
            home(call).getAsJsonArray("bookingRequests").remove(request);
        }
        call.store.list("refusals").add(form);
        return dialog("Refused", "The request was refused.");
    }

    /**
     * Refuses some classes of a contract (the request named by contractRuleId): the times sent leave
     * the request, and the request leaves the list once no time is left.
     */
    static JsonObject refuseSome(StandIn.HttpCall call) {
        JsonObject form = body(call);
        JsonObject request = request(call, form.get("contractRuleId").getAsLong());
        if (request == null) {
            throw new IllegalArgumentException("no such booking request");
        }
        Set<Long> refused = new HashSet<>();
        for (JsonElement time : form.getAsJsonArray("scheduledDateTime")) {
            refused.add(time.getAsJsonObject().get("scheduledDateTime").getAsLong());
        }
        JsonArray times = request.getAsJsonArray("classTimeInfo");
        JsonArray shown = request.getAsJsonObject("requiredClassPopContent").getAsJsonArray("listClassTime");
        for (int i = times.size() - 1; i >= 0; i--) {
            JsonObject time = times.get(i).getAsJsonObject();
            if (refused.contains(time.get("scheduledDateTime").getAsLong())) {
                times.remove(i);
                shown.remove(time.get("dateData"));
            }
        }
        if (times.size() == 0) {
            home(call).getAsJsonArray("bookingRequests").remove(request);
        } else {
            request.addProperty("scheduledDateTime", times.get(0).getAsJsonObject().get("scheduledDateTime").getAsString());
        }
        call.store.list("refusals").add(form);
        return dialog("Refused", refused.size() + " of the classes were refused.");
    }

    /** One row a half hour of the day, Beijing time, marked with the slots opened or booked. */
    static JsonObject timeSlots(Store store, LocalDate day) {
        JsonArray rows = new JsonArray();
        JsonArray opened = store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 48; i++) {
            LocalDateTime time = day.atStartOfDay().plusMinutes(30L * i);
            String beijing = time.format(STAMP);
            long stamp = time.atZone(BEIJING).toInstant().toEpochMilli();
            JsonObject node = new JsonObject();
            JsonObject slot = find(opened, "time", beijing);
            if (slot != null) {
                node.addProperty("id", slot.get("id").getAsLong());
                node.addProperty("status", "AVAILABLE");
                node.addProperty("is24Hour", slot.has("is24Hour") && slot.get("is24Hour").getAsBoolean());
                if (slot.has("swapping")) {
                    node.add("swapping", slot.get("swapping")); // the word of a slot whose class waits for a swap
                }
                if (slot.has("incentive")) {
                    node.add("incentiveAmount", slot.get("incentive"));
                }
            }
            // a block of the time (home "blockedTimes": its "HH:mm" and reason)
            JsonObject block = find(store.data.getAsJsonObject("home").getAsJsonArray("blockedTimes"), "time", time.format(DateTimeFormatter.ofPattern("HH:mm")));
            if (block != null) {
                JsonObject blockInfo = new JsonObject();
                blockInfo.addProperty("time", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                blockInfo.add("reason", block.get("reason"));
                node.add("blockInfo", blockInfo);
            }
            for (JsonElement item : store.list("classes")) {
                JsonObject lesson = item.getAsJsonObject();
                if (millis(lesson) == stamp && "BOOKED".equals(lesson.get("status").getAsString())) {
                    node.addProperty("id", Long.parseLong(lesson.get("id").getAsString()));
                    node.addProperty("status", "BOOKED");
                }
            }
            node.addProperty("classType", "");
            JsonObject zone = new JsonObject();
            zone.addProperty("formatToBeijing", beijing);
            zone.addProperty("beijingTime", time.format(DateTimeFormatter.ofPattern("HH:mm")));
            zone.addProperty("localTime", time.format(DateTimeFormatter.ofPattern("HH:mm")));
            zone.addProperty("timestamp", String.valueOf(stamp));
            JsonObject row = new JsonObject();
            row.add("classNode", node);
            row.add("zoneTime", zone);
            row.addProperty("time", beijing);
            row.addProperty("expired", stamp < now);
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("todayDate", LocalDate.now(BEIJING).format(DAY));
        list.addProperty("timeZone", "Asia/Shanghai");
        // The week's figures, Monday to Sunday (Beijing time): the share of its slots that are
        // booked, and the peak slots still to come that are neither open nor booked
        LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
        Set<Long> bookedTimes = new HashSet<>();
        for (JsonObject lesson : classes(store)) {
            if (booked(lesson)) {
                bookedTimes.add(millis(lesson));
            }
        }
        int slots = 0;
        int booked = 0;
        int peakLeft = 0;
        for (int d = 0; d < 7; d++) {
            for (int i = 0; i < 48; i++) {
                LocalDateTime time = monday.plusDays(d).atStartOfDay().plusMinutes(30L * i);
                long stamp = time.atZone(BEIJING).toInstant().toEpochMilli();
                boolean open = find(opened, "time", time.format(STAMP)) != null;
                boolean taken = bookedTimes.contains(stamp);
                slots += open || taken ? 1 : 0;
                booked += taken ? 1 : 0;
                peakLeft += peak(store, time) != null && stamp > now && !open && !taken ? 1 : 0;
            }
        }
        list.addProperty("bookingRate", (slots == 0 ? 0 : Math.round(100f * booked / slots)) + "%");
        list.addProperty("leftPeakSlot", String.valueOf(peakLeft));
        list.add("scheduleTables", rows);
        return list;
    }

    /**
     * The peak time (home "peakTimes": its "HH:mm", supply level 1 to 3 and word, and where the store marks them its
     * risk, "negativeTime", and its incentive, money or tokens with a link) of a Beijing time, or null.
     */
    static JsonObject peak(Store store, LocalDateTime beijing) {
        for (JsonElement time : store.data.getAsJsonObject("home").getAsJsonArray("peakTimes")) {
            if (LocalTime.parse(time.getAsJsonObject().get("time").getAsString()).equals(beijing.toLocalTime())) {
                return time.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The demand of the day: a mark with its peak time's level and word, and its risk and incentive where the store
     * marks them, on each peak slot still to come that is not booked. An incentive holds for a slot opened before it
     * starts (its due time).
     */
    static JsonArray supply(Store store, LocalDate day) {
        JsonArray supply = new JsonArray();
        JsonObject rows = timeSlots(store, day);
        for (JsonElement item : rows.getAsJsonArray("scheduleTables")) {
            JsonObject row = item.getAsJsonObject();
            LocalDateTime time = LocalDateTime.parse(row.get("time").getAsString(), STAMP);
            JsonObject peak = peak(store, time);
            if (peak == null || row.get("expired").getAsBoolean() || "BOOKED".equals(str(row.getAsJsonObject("classNode"), "status", ""))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("level", peak.get("level"));
            info.add("content", peak.get("content"));
            JsonObject mark = new JsonObject();
            String stamp = row.getAsJsonObject("zoneTime").get("timestamp").getAsString();
            mark.addProperty("scheduleTime", stamp);
            if (peak.has("negativeTime")) {
                mark.add("negativeTime", peak.get("negativeTime"));
            }
            if (peak.has("incentive")) {
                JsonObject incentive = peak.getAsJsonObject("incentive").deepCopy();
                incentive.addProperty("dueTime", Long.parseLong(stamp));
                mark.add("incentive", incentive);
            }
            mark.add("supplyInfo", info);
            supply.add(mark);
        }
        return supply;
    }

    /** A class as a schedule card. */
    static TemplateSection section(Store store, JsonObject lesson) {
        String id = lesson.get("id").getAsString();
        JsonObject student = student(store, lesson.get("studentId").getAsString());
        TemplateSection section = new TemplateSection();
        section.startTime = System.currentTimeMillis();
        section.title = Instant.ofEpochMilli(millis(lesson)).atZone(ZoneOffset.UTC).format(CARD_TIME);
        OnlineClassSchedule schedule = new OnlineClassSchedule();
        schedule.classId = id;
        schedule.title = id;
        schedule.remark = "C" + id;
        schedule.courseName = lesson.get("title").getAsString();
        schedule.courseCode = "C" + id;
        schedule.classType = "1";
        schedule.status = 1;
        schedule.startTime = millis(lesson);
        schedule.endTime = schedule.startTime + lesson.get("durationMinutes").getAsLong() * 60000;
        schedule.extra = new OnlineClassExtra();
        String status = lesson.get("status").getAsString();
        schedule.extra.status = "CANCELLED".equals(status) ? "CANCELED" : status;
        schedule.extra.statusColor = "BOOKED".equals(status) ? "#2BB673" : "#9BA1A8";
        schedule.extra.detail = "AS SCHEDULED";
        schedule.extra.type = "Regular";
        schedule.extra.courseType = "Regular";
        schedule.extra.scheduleStatus = "";
        if (student != null) {
            schedule.media = new SessionRecord();
            schedule.media.sessionId = student.get("id").getAsString();
            schedule.media.subject = student.get("englishName").getAsString();
        }
        section.schedule = schedule;
        section.tnsStatus = tnsStatus(lesson);
        return section;
    }

    /** The classes of one day (today when no date is given), and which days of its week (Sunday first, as the app's) have any. */
    static TemplateForm bookings(Store store, String date) {
        LocalDate day = date == null || date.isEmpty() ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(date, DAY);
        List<TemplateSection> sections = new ArrayList<>();
        boolean[] week = new boolean[7];
        LocalDate sunday = day.minusDays(day.getDayOfWeek().getValue() % 7);
        for (JsonObject lesson : classes(store)) {
            LocalDate on = Instant.ofEpochMilli(millis(lesson)).atZone(ZoneOffset.UTC).toLocalDate();
            if (on.equals(day)) {
                sections.add(section(store, lesson));
            }
            long offset = on.toEpochDay() - sunday.toEpochDay();
            if (offset >= 0 && offset < 7) {
                week[(int) offset] = true;
            }
        }
        TemplateForm form = new TemplateForm();
        form.status = new ItemInfo();
        form.date = day.format(DAY);
        form.label = LocalDate.now(ZoneOffset.UTC).format(DAY);
        form.sections = sections.toArray(new TemplateSection[0]);
        form.rows = new Row[7];
        for (int i = 0; i < 7; i++) {
            form.rows[i] = new Row();
            form.rows[i].hasSchedule = week[i];
        }
        return form;
    }

    /**
     * The open classes (home "openClasses"), as the app reads them: title the class, subtitle its
     * slot, createTime the server's now, startTime and endTime the class, updateTime the end of the
     * offer; status 1 once taken or past its offer, deadline then the moment it closed.
     */
    static TaskListMessage snatchTasks(Store store) {
        long now = System.currentTimeMillis();
        JsonArray offers = store.data.getAsJsonObject("home").getAsJsonArray("openClasses");
        TaskListMessage list = new TaskListMessage();
        list.task = new ItemInfo();
        list.name = store.teacher().get("timeZone").getAsString();
        list.snatchTasks = new SnatchTaskInfo[offers.size()];
        for (int i = 0; i < offers.size(); i++) {
            JsonObject offer = offers.get(i).getAsJsonObject();
            JsonObject student = student(store, offer.get("studentId").getAsString());
            long start = millis(offer);
            long closes = Instant.parse(offer.get("offerEnds").getAsString()).toEpochMilli();
            SnatchTaskInfo task = new SnatchTaskInfo();
            task.title = offer.get("id").getAsString();
            task.subtitle = String.valueOf(start);
            task.remark = Instant.ofEpochMilli(start).atZone(BEIJING).format(STAMP);
            task.courseName = offer.get("title").getAsString();
            task.courseCode = student == null ? "" : student.get("level").getAsString();
            task.createTime = now;
            task.serverTime = now;
            task.startTime = start;
            task.endTime = start + offer.get("durationMinutes").getAsLong() * 60000;
            task.updateTime = closes;
            boolean open = !offer.has("takenAt") && closes > now;
            task.status = open ? 0 : 1;
            task.deadline = open ? 0 : offer.has("takenAt") ? offer.get("takenAt").getAsLong() : closes;
            list.snatchTasks[i] = task;
        }
        return list;
    }

    /** The first teacher to ask takes an open class: it joins the schedule; later asks are refused (code 10). */
    static NameMessage snatch(Store store, String id) {
        JsonObject offer = find(store.data.getAsJsonObject("home").getAsJsonArray("openClasses"), "id", id);
        NameMessage answer = new NameMessage();
        answer.task = new ItemInfo();
        if (offer == null || offer.has("takenAt") || Instant.parse(offer.get("offerEnds").getAsString()).toEpochMilli() < System.currentTimeMillis()) {
            answer.task.type = 10;
            answer.task.value = "Sorry, this class was taken by another teacher or its offer has ended.";
            return answer;
        }
        offer.addProperty("takenAt", System.currentTimeMillis());
        JsonObject lesson = new JsonObject();
        for (String key : new String[]{"id", "studentId", "title", "startTime", "durationMinutes"}) {
            lesson.add(key, offer.get(key));
        }
        lesson.addProperty("status", "BOOKED");
        store.list("classes").add(lesson);
        answer.name = id;
        return answer;
    }

    /** Opens the slot that starts at a Beijing time ("yyyy-MM-dd HH:mm:ss"); its id, one no slot had before (home "lastTimeSlotId"). */
    static long openSlot(Store store, String beijingTime) {
        JsonObject home = store.data.getAsJsonObject("home");
        JsonArray slots = home.getAsJsonArray("timeSlots");
        JsonObject slot = find(slots, "time", beijingTime);
        if (slot == null) {
            long last = home.has("lastTimeSlotId") ? home.get("lastTimeSlotId").getAsLong() : 5000;
            for (JsonElement open : slots) {
                last = Math.max(last, open.getAsJsonObject().get("id").getAsLong());
            }
            home.addProperty("lastTimeSlotId", last + 1);
            slot = new JsonObject();
            slot.addProperty("id", last + 1);
            slot.addProperty("time", beijingTime);
            slots.add(slot);
        }
        return slot.get("id").getAsLong();
    }

    /**
     * Keeps on the slot opened at a Beijing time the incentive that its peak time carries, when the app sends that
     * incentive's due time with the opening; the words that tell of it, or "" when it sends none or another.
     */
    static String keepIncentive(Store store, String beijingTime, long dueTime) {
        LocalDateTime time = LocalDateTime.parse(beijingTime, STAMP);
        JsonObject peak = peak(store, time);
        if (dueTime == 0 || peak == null || !peak.has("incentive") || dueTime != time.atZone(BEIJING).toInstant().toEpochMilli()) {
            return "";
        }
        JsonObject incentive = peak.getAsJsonObject("incentive");
        String amount = incentive.has("money") ? incentive.get("money").getAsString() : incentive.get("token").getAsString() + " tokens";
        find(store.data.getAsJsonObject("home").getAsJsonArray("timeSlots"), "time", beijingTime).addProperty("incentive", amount);
        return "You will earn " + amount + " for this slot.";
    }

    /** The same time on the next three days, less those already open or booked. */
    static PageSection reopenOptions(Store store, long cancelledStart) {
        PageSection section = new PageSection();
        section.header = new ItemInfo();
        section.config = new ConfigBlock();
        section.config.title = "Open another time slot";
        section.config.tip = "Your student may book one of these instead.";
        JsonArray opened = store.data.getAsJsonObject("home").getAsJsonArray("timeSlots");
        Set<Long> taken = new HashSet<>();
        for (JsonObject lesson : upcoming(store)) {
            taken.add(millis(lesson));
        }
        List<LessonItem> items = new ArrayList<>();
        for (int day = 1; day <= 3; day++) {
            LocalDateTime time = Instant.ofEpochMilli(cancelledStart).atZone(BEIJING).toLocalDateTime().plusDays(day);
            if (find(opened, "time", time.format(STAMP)) != null || taken.contains(time.atZone(BEIJING).toInstant().toEpochMilli())) {
                continue;
            }
            LessonItem item = new LessonItem();
            item.detail = new ItemDetail();
            item.detail.text = time.format(DateTimeFormatter.ofPattern("EEE, MMM d HH:mm"));
            item.detail.value = time.format(STAMP);
            item.detail.trackId = item.detail.value;
            items.add(item);
        }
        OptionItem group = new OptionItem();
        group.title = "Same time, next days (Beijing time)";
        group.items = items.toArray(new LessonItem[0]);
        section.options = items.isEmpty() ? new OptionItem[0] : new OptionItem[]{group};
        return section;
    }

    /** A class's detail, built from the class, its student and what was sent about it; files are on media. */
    static JsonObject classInfo(StandIn.HttpCall call, String media) {
        String id = body(call).get("id").getAsString();
        JsonObject lesson = lesson(call.store, id);
        if (lesson == null) {
            return new JsonObject();
        }
        JsonObject student = student(call.store, lesson.get("studentId").getAsString());
        String studentName = student == null ? "" : student.get("englishName").getAsString();
        long start = millis(lesson);
        long now = System.currentTimeMillis();
        String status = lesson.get("status").getAsString();
        boolean finished = "FINISHED".equals(status);
        JsonObject online = new JsonObject();
        online.addProperty("id", id);
        online.addProperty("title", lesson.get("title").getAsString());
        online.addProperty("serialNumber", "C" + id);
        online.addProperty("startTimestamp", start);
        online.addProperty("endTimestamp", start + lesson.get("durationMinutes").getAsLong() * 60000);
        JsonObject extend = new JsonObject();
        extend.addProperty("typeName", str(lesson, "type", "Regular"));
        // the app reads a teacher no-show, as a cancelled class, as CANCELED
        extend.addProperty("statusName", noShow(lesson) || "CANCELLED".equals(status) ? "CANCELED" : status);
        extend.addProperty("statusInfoName", finished ? "AS SCHEDULED" : noShow(lesson) ? "TEACHER NO SHOW" : "");
        online.add("extend", extend);
        JsonObject who = new JsonObject();
        who.addProperty("id", lesson.get("studentId").getAsString());
        who.addProperty("englishName", studentName);
        online.add("student", who);
        JsonObject basic = new JsonObject();
        basic.addProperty("courseStatus", booked(lesson) ? "1" : "0");
        basic.addProperty("showCourseware", 1);
        basic.addProperty("cancelAllowedStatus", booked(lesson) && start > now ? 1 : 0);
        basic.addProperty("foreignOneToOne", true);
        basic.addProperty("hasTeacherNote", lesson.has("note"));
        basic.addProperty("tnsStatus", tnsStatus(lesson));
        // The reports after class: 1 feedback due, 2 UA due, 3 feedback given, 4 UA given
        if (finished && lesson.has("feedback")) {
            boolean given = lesson.has("feedbackSubmitted") && lesson.get("feedbackSubmitted").getAsBoolean();
            basic.addProperty("feedbackStatus", ("UA".equals(lesson.get("feedback").getAsString()) ? 2 : 1) + (given ? 2 : 0));
            basic.addProperty("feedbackUrl", feedbackUrl(lesson));
            basic.addProperty("secondaryDeadlineTimestamp", feedbackDeadline(lesson));
        }
        // Parents' comments: 1 none yet, 2 given
        basic.addProperty("parentCommentStatus", lesson.has("parentComment") ? 2 : finished ? 1 : 0);
        basic.addProperty("parentCommentUrl", lesson.has("parentComment") ? feedbackUrl(lesson) + "/parents" : "");
        // The student's writing: its pictures, or while none is handed in, why it can't be opened
        if (lesson.has("homework")) {
            JsonArray pictures = urls(media, lesson.getAsJsonArray("homework"));
            boolean handedIn = pictures.size() > 0;
            JsonObject homework = new JsonObject();
            homework.addProperty("title", handedIn ? "Handed in" : "Not handed in");
            homework.addProperty("color", handedIn ? "#2BB673" : "#9BA1A8");
            homework.addProperty("message", handedIn ? "" : studentName + " has not handed in the writing yet.");
            homework.addProperty("homeworkType", "0");
            homework.add("pictures", pictures);
            basic.add("homeWorkData", homework);
        }
        basic.addProperty("canCalendar", start > now);
        basic.addProperty("nowTimestamp", now);
        basic.addProperty("localTimeText", Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).format(STAMP));
        basic.addProperty("chinaTimeText", Instant.ofEpochMilli(start).atZone(BEIJING).format(STAMP));
        basic.add("onlineClass", online);
        JsonObject detail = new JsonObject();
        detail.add("basicInfo", basic);
        JsonArray infos = new JsonArray();
        infos.add(item("Student", studentName));
        infos.add(item("Level", student == null ? "" : student.get("level").getAsString()));
        detail.add("classInfos", infos);
        // What the cancel dialog asks
        detail.add("item", item("Cancel your class with " + studentName + "?", "<b>" + lesson.get("title").getAsString() + "</b> on "
                + Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).format(CARD_TIME) + " (UTC). " + studentName + " is looking forward to it."));
        return detail;
    }

    static JsonObject item(String title, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("text", text);
        return item;
    }

    /** The cancel card of a class: the card picture (home "cancelCard") and its student's own (home "studentPictures"), on media. */
    static JsonObject cancelCard(StandIn.HttpCall call, String media) {
        JsonObject lesson = lesson(call.store, call.query.get("onlineClassId"));
        JsonObject student = lesson == null ? null : student(call.store, lesson.get("studentId").getAsString());
        JsonObject card = new JsonObject();
        card.addProperty("templateId", 1);
        card.addProperty("cardImage", media + home(call).get("cancelCard").getAsString());
        card.addProperty("studentIcon", studentPicture(call, media, student));
        card.addProperty("studentName", student == null ? "" : student.get("englishName").getAsString());
        card.addProperty("content", "Sorry, I can't teach our class. See you soon!");
        return card;
    }

    /** The address of a student's own picture (home "studentPictures", by student id) on media; none for a student without one. */
    static String studentPicture(StandIn.Call call, String media, JsonObject student) {
        JsonElement picture = student == null ? null : home(call).getAsJsonObject("studentPictures").get(student.get("id").getAsString());
        return picture == null ? "" : media + picture.getAsString();
    }

    /** Cancels a booked class that has not started; the reason is kept with it. */
    static JsonObject cancelClass(StandIn.HttpCall call) {
        JsonObject form = body(call);
        JsonObject lesson = lesson(call.store, form.get("id").getAsString());
        JsonObject answer = new JsonObject();
        if (lesson == null || !"BOOKED".equals(lesson.get("status").getAsString()) || millis(lesson) < System.currentTimeMillis()) {
            answer.addProperty("cancelStatus", 1);
            answer.addProperty("cancelResultMessage", "This class can no longer be cancelled.");
            return answer;
        }
        lesson.addProperty("status", "CANCELLED");
        lesson.add("cancellation", form);
        answer.addProperty("cancelStatus", 0);
        answer.addProperty("cancelResultMessage", "The class was cancelled.");
        return answer;
    }

    /** Keeps the note with its class; a note with a blocked word is refused and names it. */
    static JsonObject saveNote(StandIn.HttpCall call) {
        JsonObject form = body(call);
        JsonArray words = new JsonArray();
        for (JsonElement word : home(call).getAsJsonArray("blockedWords")) {
            if (form.get("reason").getAsString().toLowerCase().contains(word.getAsString())) {
                words.add(word);
            }
        }
        JsonObject lesson = lesson(call.store, form.get("onlineClassId").getAsString());
        if (words.size() == 0 && lesson != null) {
            lesson.add("note", form);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pass", words.size() == 0);
        data.add("words", words);
        return data;
    }

    /** The class's courseware: the slides stored for its title (home "slides") and their other sizes, on media, under its name, type and serial number. */
    static JsonArray courseware(StandIn.HttpCall call, String media) {
        JsonObject lesson = lesson(call.store, body(call).get("id").getAsString());
        JsonArray list = new JsonArray();
        if (lesson != null) {
            JsonObject courseware = home(call).getAsJsonObject("courseware").deepCopy();
            courseware.addProperty("onlineClassId", Long.parseLong(lesson.get("id").getAsString()));
            courseware.addProperty("courseStatus", booked(lesson) ? "1" : "0");
            JsonObject slides = courseware.getAsJsonObject("coursewareV1");
            slides.addProperty("serialNumber", "C" + lesson.get("id").getAsString());
            slides.addProperty("courseType", str(lesson, "type", "Regular"));
            slides.addProperty("courseName", lesson.get("title").getAsString());
            JsonArray pages = urls(media, home(call).getAsJsonObject("slides").getAsJsonArray(lesson.get("title").getAsString()));
            JsonObject document = slides.getAsJsonArray("dbyCoursewareUrl").get(0).getAsJsonObject();
            document.addProperty("slideCount", pages.size());
            document.add("mainStatic3Urls", pages);
            // each page's other sizes, stored as slides/SIZE/ and the page's name
            for (String size : new String[]{"mainStatic2", "deputyStatic3", "deputyStatic2"}) {
                JsonArray sized = new JsonArray();
                for (JsonElement page : pages) {
                    sized.add(page.getAsString().replace(media + "slides/", media + "slides/" + size + "/"));
                }
                document.add(size + "Urls", sized);
            }
            list.add(courseware);
        }
        return list;
    }

    /** The addresses of stored files (home "media") on the media host; none for no names. */
    static JsonArray urls(String media, JsonArray names) {
        JsonArray urls = new JsonArray();
        if (names != null) {
            for (JsonElement name : names) {
                urls.add(media + name.getAsString());
            }
        }
        return urls;
    }

    /**
     * The alarms of the booked classes to come that the stored repeat rule (home "alarm" ruleType) picks, each
     * timeType minutes before its class: firstClass the first booked class of each day (the teacher's time zone),
     * continuous a class with another in the slot just before or after it, discontinuous one without.
     */
    static JsonObject alarmList(StandIn.HttpCall call) {
        JsonObject setting = home(call).getAsJsonObject("alarm");
        JsonObject rule = setting.getAsJsonObject("ruleType");
        long before = Long.parseLong(setting.get("timeType").getAsString()) * 60000;
        ZoneId zone = ZoneId.of(call.store.teacher().get("timeZone").getAsString());
        List<JsonObject> booked = new ArrayList<>();
        for (JsonObject lesson : classes(call.store)) {
            if (booked(lesson)) {
                booked.add(lesson);
            }
        }
        JsonArray alarms = new JsonArray();
        for (int i = 0; i < booked.size(); i++) {
            JsonObject lesson = booked.get(i);
            JsonObject previous = i == 0 ? null : booked.get(i - 1);
            boolean first = previous == null || !Instant.ofEpochMilli(millis(previous)).atZone(zone).toLocalDate()
                    .equals(Instant.ofEpochMilli(millis(lesson)).atZone(zone).toLocalDate());
            boolean consecutive = previous != null && adjoins(previous, lesson) || i + 1 < booked.size() && adjoins(lesson, booked.get(i + 1));
            boolean picked = first && rule.get("firstClass").getAsInt() == 1 || consecutive && rule.get("continuous").getAsInt() == 1
                    || !consecutive && rule.get("discontinuous").getAsInt() == 1;
            if (!picked || millis(lesson) <= System.currentTimeMillis()) {
                continue;
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("onlineClassId", lesson.get("id").getAsString());
            alarm.addProperty("shortNotice", 0);
            alarm.addProperty("time", millis(lesson) - before);
            alarm.addProperty("timeText", lesson.get("title").getAsString());
            alarms.add(alarm);
        }
        JsonObject list = new JsonObject();
        list.add("alarmList", alarms);
        list.add("alarmTimeRule", setting.get("timeType"));
        list.addProperty("serverTimeMillion", System.currentTimeMillis());
        list.addProperty("nextTimeMillion", alarms.size() == 0 ? 0 : alarms.get(0).getAsJsonObject().get("time").getAsLong());
        // the list holds until the teacher's next midnight, when the app asks again (and a mute for the day ends)
        ZonedDateTime until = LocalDate.now(zone).plusDays(1).atStartOfDay(zone);
        list.addProperty("untilTeacherTime", "until " + until.format(DateTimeFormatter.ofPattern("MMM d HH:mm")));
        list.addProperty("untilTeacherTimeStamp", until.toInstant().toEpochMilli());
        return list;
    }

    /** Whether the next class starts in the half-hour slot after the class before it ends, or sooner. */
    static boolean adjoins(JsonObject lesson, JsonObject next) {
        return millis(next) - millis(lesson) - lesson.get("durationMinutes").getAsLong() * 60000 < 30 * 60000;
    }

    static JsonObject setAlarm(StandIn.HttpCall call, String key, Object value) {
        JsonObject alarm = home(call).getAsJsonObject("alarm");
        if (value instanceof Number) {
            alarm.addProperty(key, (Number) value);
        } else {
            alarm.addProperty(key, (String) value);
        }
        return result(true);
    }
}
