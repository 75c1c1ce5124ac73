package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.service.amidala.protobuf.classroom.ItemHolder;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ChatMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.CompositeMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContainerRecord;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ContentBlockList;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemBundle;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.ItemWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.KindedValue;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.SessionBatch;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.StatusMessage;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherBehaviorDataResponse;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherListEnvelope;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TeacherSwitchList;
import com.cyvonex.service.amidala.protobuf.mobile.content.message.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.LessonSummary;
import com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionPacket;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.HeaderWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonSection;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;
import com.cyvonex.service.amidala.protobuf.mobile.session.tagging.TaggedItem;
import com.cyvonex.service.amidala.protobuf.mobile.session.template.TemplateMessage;
import com.cyvonex.service.amidala.protobuf.mobile.template.TemplateListMessage;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.BadgeInfo;
import com.cyvonex.service.backgroundinfo.grpc.BackgroundInfoServiceGrpc;
import com.cyvonex.service.backgroundinfo.grpc.StringListMessage;
import com.cyvonex.service.backgroundinfo.grpc.UserInfoServiceGrpc;
import com.cyvonex.service.badge.mypage.MyBadgePageGrpc;
import com.cyvonex.service.contact.info.ContactInfoGrpc;
import com.cyvonex.service.gift.rpc.MyGiftServiceGrpc;
import com.cyvonex.service.mediafile.rpc.MediaFileServiceGrpc;
import com.cyvonex.service.message.rpc.MessageServiceGrpc;
import com.cyvonex.service.notification.NotificationServiceGrpc;
import com.cyvonex.service.payment.PaymentServiceV1Grpc;
import com.cyvonex.service.referral.grpc.ReferralServiceGrpc;
import com.cyvonex.service.settings.grpc.SettingsServiceGrpc;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static standin.MeHandlers.me;

/**
 * The stand-in's answers for the Me tab and the screens it opens (profile, personal information,
 * certifications, notification switches, news-update dates, trial authorisation, badges, insights,
 * gifts, meetups), for messages and announcements and for monthly pay. The records live under
 * "me" in seed.json in the field names of the messages the app reads; what the screens send is
 * written back there, so the next read shows it.
 */
final class MeAccountHandlers {
    /** Messages as JSON by their public fields (protobuf-nano keeps its bookkeeping protected). */
    private static final Gson MESSAGES = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PROTECTED).create();

    /** The media host (RecruitHandlers) that serves the badge pictures (badges "media"). */
    private static String media;

    private MeAccountHandlers() {
    }

    static void register(StandIn server) {
        try {
            media = RecruitHandlers.mediaHost(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.grpc(UserInfoServiceGrpc.METHOD_GET_MY_ACCOUNT, (request, call) -> {
            JsonObject account = me(call).getAsJsonObject("account").deepCopy();
            JsonObject teacher = account.getAsJsonObject("teacher");
            teacher.addProperty("password", str(media(call), "avatar"));
            teacher.addProperty("mobile", str(call.store.teacher(), "showName"));
            // a card linked to the announcements shows how many are unread
            for (JsonElement template : account.getAsJsonArray("templates")) {
                if (str(template.getAsJsonObject(), "link").endsWith("/message/announcement")) {
                    template.getAsJsonObject().addProperty("badge", String.valueOf(unread(call, -1)));
                }
            }
            return message(account, TemplateBundle.class);
        });
        registerProfile(server);
        registerBackground(server);
        registerMeetups(server);
        registerSettings(server);
        registerRecords(server);
        registerMessages(server);
        registerPay(server);
    }

    private static void registerProfile(StandIn server) {
        server.grpc(MediaFileServiceGrpc.METHOD_SAVE_AVATAR, (request, call) -> {
            media(call).addProperty("avatar", request.contextInfo.text);
            call.store.teacher().addProperty("avatar", request.contextInfo.text);
            JsonObject ratings = me(call).getAsJsonObject("avatarRatings");
            if (ratings.has(request.contextInfo.text)) {
                me(call).add("avatarScore", ratings.get(request.contextInfo.text));
            }
            return message(null, StatusMessage.class);
        });
        server.grpc(MediaFileServiceGrpc.METHOD_SAVE_LIFE_PHOTO, (request, call) -> {
            JsonArray photos = media(call).getAsJsonArray("lifePhotos");
            JsonObject photo = null;
            for (JsonElement element : photos) {
                if (str(element.getAsJsonObject(), "id").equals(request.topic)) {
                    photo = element.getAsJsonObject();
                }
            }
            if (photo == null) {
                photo = new JsonObject();
                photo.addProperty("id", nextId(photos, "id"));
                photos.add(photo);
            }
            photo.addProperty("url", request.contextInfo.text);
            photo.addProperty("convertStatus", "AUDIT_SUCCESS");
            return message(null, StatusMessage.class);
        });
        server.grpc(MediaFileServiceGrpc.METHOD_SAVE_INTRO_VIDEO, (request, call) -> {
            JsonObject video = media(call).getAsJsonObject("introVideo");
            video.addProperty("url", request.ownerInfo.value);
            video.addProperty("previewImageUrl", request.ownerInfo.value);
            video.addProperty("convertStatus", "CONVERT_DONE");
            return message(null, KindedValue.class);
        });
        server.grpc(UserInfoServiceGrpc.METHOD_EDIT_BIOGRAPHY, (request, call) -> {
            media(call).addProperty("introduction", request.value);
            return message(null, ResultMessage.class);
        });
        server.grpc(UserInfoServiceGrpc.METHOD_GET_ACCOUNT_INFORMATION, (request, call) -> message(profile(call), SessionBatch.class));
        server.grpc(UserInfoServiceGrpc.METHOD_ADD_EXPERIENCE, (request, call) -> {
            JsonObject experience = new JsonObject();
            experience.addProperty("screenWidth", nextId(profile(call).getAsJsonArray("resources"), "screenWidth"));
            profile(call).getAsJsonArray("resources").add(experience(experience, request));
            return message(null, ResultMessage.class);
        });
        server.grpc(UserInfoServiceGrpc.METHOD_EDIT_EXPERIENCE, (request, call) -> {
            experience(record(profile(call).getAsJsonArray("resources"), "screenWidth", request.timestamp), request);
            return message(null, ResultMessage.class);
        });
        server.grpc(UserInfoServiceGrpc.METHOD_DELETE_EXPERIENCE, (request, call) -> {
            JsonArray experiences = profile(call).getAsJsonArray("resources");
            experiences.remove(record(experiences, "screenWidth", request.timestamp));
            return message(null, ResultMessage.class);
        });
        server.grpc(UserInfoServiceGrpc.METHOD_GET_CERTIFICATES_V1, (request, call) -> message(me(call).get("certifications"), TemplateListMessage.class));
        server.grpc(UserInfoServiceGrpc.METHOD_GET_LOCATION_OPTIONS, (request, call) -> message(null, CompositeMessage.class));
        server.grpc(BackgroundInfoServiceGrpc.METHOD_GET_ISSUING_AGENCYS, (request, call) -> options(call, "issuingAgencies", request.secondValue));
        server.grpc(BackgroundInfoServiceGrpc.METHOD_GET_CERTIFICATED_OPTIONS, (request, call) -> options(call, "certifiedOptions", request.secondValue));
        server.grpc(ContactInfoGrpc.METHOD_GET_MOBILE_INFO_LIST, (request, call) -> {
            JsonObject list = new JsonObject();
            list.add("items", me(call).get("callingCodes"));
            return message(list, ContentBlockList.class);
        });
        server.grpc(ContactInfoGrpc.METHOD_GET_ADDRESS_INFO_LIST, (request, call) -> {
            // type 0 asks for the countries, 1 for a country's states, 2 for a state's cities
            JsonArray places = me(call).getAsJsonArray("places");
            if (request.type > 0) {
                // value is the key of the country (type 1) or of the state (type 2)
                JsonArray parents = places;
                for (int level = 1; level < request.type; level++) {
                    JsonArray children = new JsonArray();
                    parents.forEach(parent -> children.addAll(parent.getAsJsonObject().getAsJsonArray("places")));
                    parents = children;
                }
                places = record(parents, "key", Long.parseLong(request.value)).getAsJsonArray("places");
            }
            JsonArray items = new JsonArray();
            for (JsonElement place : places) {
                JsonObject item = new JsonObject();
                item.add("key", place.getAsJsonObject().get("key"));
                item.add("value", place.getAsJsonObject().get("value"));
                items.add(item);
            }
            JsonObject bundle = new JsonObject();
            bundle.add("items", items);
            return message(bundle, ItemBundle.class);
        });
    }

    private static void registerBackground(StandIn server) {
        String background = MeHandlers.ORDINARY + "account/background/v1/";
        server.http("GET", MeHandlers.ORDINARY + "app/media/v1/media_info", call -> media(call));
        // the current avatar's score, or a rated upload's (none while it is not rated)
        server.http("GET", MeHandlers.ORDINARY + "app/media/avatar/score", call -> str(media(call), "avatar").equals(call.query.getOrDefault("url", ""))
                ? me(call).get("avatarScore") : me(call).getAsJsonObject("avatarRatings").get(call.query.get("url")));
        server.http("POST", MeHandlers.ORDINARY + "app/media/avatar/rating", call -> {
            String url = str(MeHandlers.body(call), "url");
            BufferedImage picture = null;
            // only pictures uploaded to the store (the COS stand-in) are rated
            if (url.startsWith(System.getProperty("cos.host", "-") + "/")) {
                try (InputStream in = new URL(url).openStream()) {
                    picture = ImageIO.read(in);
                }
            }
            JsonObject rated = new JsonObject();
            rated.addProperty("result", picture != null);
            rated.addProperty("message", picture != null ? "" : "The photo could not be read.");
            if (picture != null) {
                media(call).addProperty("avatarScoreChange", false);
                me(call).getAsJsonObject("avatarRatings").add(url, avatarScore(picture));
            }
            return rated;
        });
        server.http("PUT", background + "education", call -> education(call, new JsonObject(), true));
        server.http("POST", background + "education", call -> education(call, record(profile(call).getAsJsonArray("lessons"),
                "lastUpdated", MeHandlers.body(call).get("id").getAsLong()), false));
        server.http("DELETE", background + "education", call -> remove(profile(call).getAsJsonArray("lessons"), "lastUpdated",
                Long.parseLong(call.query.get("educationId"))));
        server.http("PUT", background + "certificate", call -> certificate(call, new JsonObject(), true));
        server.http("POST", background + "certificate", call -> certificate(call, record(profile(call).getAsJsonArray("attachments"),
                "timestamp", MeHandlers.body(call).get("id").getAsLong()), false));
        server.http("DELETE", background + "certificate", call -> remove(profile(call).getAsJsonArray("attachments"), "timestamp",
                Long.parseLong(call.query.get("certificateId"))));
        server.http("GET", MeHandlers.ORDINARY + "account/address/v1/zipCode/city", call -> {
            JsonElement city = me(call).getAsJsonObject("zipCodes").get(call.query.get("zipCode"));
            if (city == null) {
                throw new IllegalArgumentException("unknown ZIP code");
            }
            return city;
        });
        server.http("POST", MeHandlers.ORDINARY + "account/address/v1/contact", call -> {
            JsonObject sent = MeHandlers.body(call);
            JsonObject address = sent.getAsJsonObject("addressInfo");
            JsonObject contact = sent.getAsJsonObject("contactInfo");
            JsonObject meta = profile(call).getAsJsonObject("meta");
            meta.addProperty("name", str(contact, "skype"));
            meta.addProperty("title", str(contact, "linkedin"));
            meta.addProperty("description", str(sent, "timezone"));
            JsonObject schedule = meta.getAsJsonObject("schedule");
            schedule.addProperty("address", str(contact, "mobile"));
            schedule.addProperty("phone", str(contact, "phoneNationCode"));
            schedule.addProperty("name", str(contact, "phoneNationalId"));
            for (JsonElement code : me(call).getAsJsonArray("callingCodes")) {
                if (str(code.getAsJsonObject(), "name").equals(str(contact, "phoneNationalId"))) {
                    schedule.addProperty("city", str(code.getAsJsonObject(), "city"));
                }
            }
            JsonObject place = meta.getAsJsonObject("address");
            place.addProperty("message", str(address, "zipCode"));
            JsonArray places = me(call).getAsJsonArray("places");
            String[] levels = {"primary", "secondary", "tertiary"};
            String[] ids = {"countryId", "stateId", "cityId"};
            for (int level = 0; level < levels.length; level++) {
                JsonObject chosen = record(places, "key", address.get(ids[level]).getAsLong());
                JsonObject keyValue = new JsonObject();
                keyValue.addProperty("key", str(chosen, "key"));
                keyValue.addProperty("value", str(chosen, "value"));
                place.add(levels[level], keyValue);
                places = chosen.has("places") ? chosen.getAsJsonArray("places") : new JsonArray();
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("result", true);
            saved.addProperty("message", "");
            return saved;
        });
    }

    /** An education as the personal-information page lists it, from the body the edit screen sends. */
    private static Object education(StandIn.HttpCall call, JsonObject education, boolean added) {
        JsonObject sent = MeHandlers.body(call);
        JsonArray educations = profile(call).getAsJsonArray("lessons");
        if (added) {
            long id = nextId(educations, "lastUpdated");
            education.addProperty("lastUpdated", id);
            education.addProperty("website", String.valueOf(id));
            educations.add(education);
        }
        education.addProperty("subscribed", sent.has("isHighestDegree") && sent.get("isHighestDegree").getAsBoolean());
        education.addProperty("firstName", str(sent, "degree"));
        education.addProperty("lastName", str(sent, "institute"));
        education.addProperty("mobile", str(sent, "concentration"));
        education.addProperty("landline", str(sent, "endDate"));
        education.addProperty("fax", str(sent, "certification"));
        // the form sends back as regionCode what it read from city
        education.addProperty("city", str(sent, "regionCode"));
        return null;
    }

    /**
     * A certificate as the personal-information page lists it: its type first, then its name under
     * the type, hours and the certified classes and grades as labels.
     */
    private static Object certificate(StandIn.HttpCall call, JsonObject certificate, boolean added) {
        JsonObject sent = MeHandlers.body(call);
        JsonArray certificates = profile(call).getAsJsonArray("attachments");
        if (added) {
            long id = nextId(certificates, "timestamp");
            certificate.addProperty("timestamp", id);
            certificate.addProperty("name", String.valueOf(id));
            certificates.add(certificate);
        }
        JsonArray labels = new JsonArray();
        labels.add(labels("Type", str(sent, "type")));
        labels.add(labels(str(sent, "type"), str(sent, "issueAuthority")));
        labels.add(labels("Hours", str(sent, "hours")));
        labels.add(labels("Certified classes", str(sent, "certifiedClasses")));
        labels.add(labels("Certified grades", str(sent, "certifiedGrades")));
        certificate.add("items", labels);
        certificate.addProperty("code", str(sent, "certification"));
        certificate.addProperty("email", str(sent, "licenseNumber"));
        certificate.addProperty("country", str(sent, "issueDateTime"));
        certificate.addProperty("remark", str(sent, "expiredTime"));
        certificate.addProperty("phone", str(sent, "regionCode"));
        certificate.addProperty("postalCode", str(sent, "issuingAgency"));
        return null;
    }

    private static JsonObject labels(String name, String commaSeparated) {
        JsonObject labels = new JsonObject();
        labels.addProperty("name", name);
        JsonArray values = new JsonArray();
        for (String value : commaSeparated.split(",")) {
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        labels.add("values", values);
        return labels;
    }

    private static Object remove(JsonArray records, String key, long id) {
        records.remove(record(records, key, id));
        return null;
    }

    private static void registerMeetups(StandIn server) {
        String meetup = MeHandlers.ORDINARY + "meetup/teacher/";
        server.http("GET", meetup + "hostStatus", call -> me(call).get("meetupHost"));
        server.http("GET", meetup + "community/introduction", call -> me(call).get("meetupIntroduction"));
        server.http("GET", meetup + "qrCodeMessage", call -> {
            JsonObject code = new JsonObject();
            code.addProperty("qrCodeMessage", "teacher:" + call.teacherId());
            return code;
        });
        server.http("GET", meetup + "upcoming", call -> meetups(call, false));
        server.http("GET", meetup + "completed", call -> meetups(call, true));
        // the detail's id is in its path: one route for each seeded meetup
        for (JsonElement seeded : server.store.data.getAsJsonObject("me").getAsJsonArray("meetups")) {
            long id = seeded.getAsJsonObject().get("id").getAsLong();
            server.http("GET", meetup + "details/" + id, call -> record(me(call).getAsJsonArray("meetups"), "id", id));
        }
        server.http("PUT", meetup + "rsvpAmount/update", call -> {
            JsonObject sent = MeHandlers.body(call);
            JsonObject found = record(me(call).getAsJsonArray("meetups"), "id", sent.get("id").getAsLong());
            boolean open = !found.get("completedStatus").getAsBoolean();
            if (open) {
                found.add("rsvpAmount", sent.get("rsvpAmount"));
            }
            return actionStatus(open);
        });
        // with the address of the teacher's account only
        server.http("POST", meetup + "email/join", call -> checkIn(call,
                str(call.store.teacher(), "email").equalsIgnoreCase(str(MeHandlers.body(call), "teacherEmail").trim())));
        server.http("POST", meetup + "qrCode/join", call -> {
            JsonObject found = record(me(call).getAsJsonArray("meetups"), "id", MeHandlers.body(call).get("id").getAsLong());
            return checkIn(call, str(found, "qrCodeMessage").equals(str(MeHandlers.body(call), "qrCodeMessage")));
        });
        server.http("POST", meetup + "finish", call -> {
            record(me(call).getAsJsonArray("meetups"), "id", MeHandlers.body(call).get("id").getAsLong()).addProperty("completedStatus", true);
            return actionStatus(true);
        });
    }

    private static JsonObject meetups(StandIn.HttpCall call, boolean completed) {
        JsonArray result = new JsonArray();
        if ("1".equals(call.query.getOrDefault("page", "1"))) {
            for (JsonElement element : me(call).getAsJsonArray("meetups")) {
                if (element.getAsJsonObject().get("completedStatus").getAsBoolean() == completed) {
                    result.add(element);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("result", result);
        return list;
    }

    /** Checks the teacher in once while the meetup is open and the code (or the email) is accepted. */
    private static JsonObject checkIn(StandIn.HttpCall call, boolean accepted) {
        JsonObject found = record(me(call).getAsJsonArray("meetups"), "id", MeHandlers.body(call).get("id").getAsLong());
        boolean checkIn = accepted && !found.get("completedStatus").getAsBoolean() && !found.get("checkedIn").getAsBoolean();
        if (checkIn) {
            found.addProperty("checkedIn", true);
            found.addProperty("checkInAmount", found.get("checkInAmount").getAsLong() + 1);
        }
        return actionStatus(checkIn);
    }

    private static JsonObject actionStatus(boolean done) {
        JsonObject status = new JsonObject();
        status.addProperty("actionStatus", done);
        return status;
    }

    private static void registerSettings(StandIn server) {
        server.grpc(NotificationServiceGrpc.METHOD_GET_TEACHER_SWITCH_LIST, (request, call) -> message(me(call).get("notifications"), TeacherSwitchList.class));
        server.grpc(NotificationServiceGrpc.METHOD_CHANGE_PUSH_SWITCH_STATUS, (request, call) -> {
            for (JsonElement option : me(call).getAsJsonObject("notifications").getAsJsonArray("switchOptions")) {
                if (str(option.getAsJsonObject(), "key").equals(request.value)) {
                    option.getAsJsonObject().addProperty("mode", request.enabled ? 1 : 0);
                }
            }
            return message(null, ResultMessage.class);
        });
        server.grpc(NotificationServiceGrpc.METHOD_GET_RECORD_TEACHER_REMIND_CYCLE, (request, call) -> message(me(call).get("newsUpdate"), ChatMessage.class));
        server.grpc(NotificationServiceGrpc.METHOD_UPDATE_RECORD_TEACHER_REMIND_CYCLE, (request, call) -> {
            JsonObject newsUpdate = me(call).getAsJsonObject("newsUpdate");
            newsUpdate.addProperty("content", request.switchStatus);
            newsUpdate.addProperty("title", request.updateTime);
            newsUpdate.add("tags", MESSAGES.toJsonTree(request.repeatDays));
            return message(null, ResultMessage.class);
        });
        server.grpc(SettingsServiceGrpc.METHOD_TRIAL_REBOOK_SETTING_PAGE, (request, call) -> message(me(call).get("trialAuthorization"), TaggedItem.class));
        server.grpc(SettingsServiceGrpc.METHOD_SAVE_PREFERENCES, (request, call) -> {
            me(call).getAsJsonObject("trialAuthorization").addProperty("enabled", request.enabled);
            JsonObject saved = new JsonObject();
            saved.addProperty("label", request.enabled ? "Trial class authorization is on" : "Trial class authorization is off");
            return message(saved, ItemHolder.class);
        });
    }

    private static void registerRecords(StandIn server) {
        server.grpc(MyBadgePageGrpc.METHOD_MY_BADGE_PAGE, (request, call) -> message(badgePage(call), UnitInfo.class));
        server.grpc(UserInfoServiceGrpc.METHOD_GET_TEACHER_BEHAVIOR_DATA, (request, call) -> message(me(call).get("insights"), TeacherBehaviorDataResponse.class));
        server.grpc(MyGiftServiceGrpc.METHOD_GET_GIFT_RECORD_LIST, (request, call) -> {
            List<JsonElement> gifts = new ArrayList<>();
            for (JsonElement gift : me(call).getAsJsonArray("gifts")) {
                if (str(gift.getAsJsonObject(), "direction").equals(request.direction)) {
                    // a gift opens the page of the student who sent it
                    JsonObject shown = gift.getAsJsonObject().deepCopy();
                    shown.addProperty("color", "vkteacher://student/student_detail?from=my_gifts&student_id=" + str(shown, "updatedAt"));
                    gifts.add(shown);
                }
            }
            JsonArray lessons = new JsonArray();
            int from = Math.max(0, (request.page - 1) * request.pageSize);
            for (int i = from; i < Math.min(gifts.size(), from + request.pageSize); i++) {
                lessons.add(gifts.get(i));
            }
            JsonObject section = new JsonObject();
            section.add("lessons", lessons);
            return message(section, LessonSection.class);
        });
        server.grpc(MyGiftServiceGrpc.METHOD_GET_GIFT_RECORD_BY_ID, (request, call) -> {
            JsonObject gift = record(me(call).getAsJsonArray("gifts"), "timestamp", request.id);
            gift.addProperty("icon", "read");
            JsonObject detail = new JsonObject();
            detail.addProperty("rank", request.id);
            detail.addProperty("badge", "read");
            JsonObject wrapper = new JsonObject();
            wrapper.add("detail", detail);
            return message(wrapper, com.cyvonex.service.amidala.protobuf.mobile.lessondetail.ItemWrapper.class);
        });
        server.grpc(MyGiftServiceGrpc.METHOD_DELETE_GIFT_RECORD_BY_ID, (request, call) -> {
            JsonArray gifts = me(call).getAsJsonArray("gifts");
            gifts.remove(record(gifts, "timestamp", request.id));
            return message(null, HeaderWrapper.class);
        });
    }

    private static void registerMessages(StandIn server) {
        server.grpc(SystemServiceGrpc.METHOD_GET_MESSAGE_SYSTEM_V2, (request, call) -> message(me(call).get("contactChannels"),
                com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateBundle.class));
        server.grpc(MessageServiceGrpc.METHOD_GET_MESSAGES_CATEGORY, (request, call) -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : me(call).getAsJsonArray("announcementCategories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.addProperty("note", String.valueOf(unread(call, category.get("level").getAsInt())));
                items.add(category);
            }
            JsonObject record = new JsonObject();
            record.add("items", items);
            return message(record, ContainerRecord.class);
        });
        server.grpc(MessageServiceGrpc.METHOD_GET_UN_READ_CATEGORY_MESSAGES, (request, call) -> {
            // the announcements of category rank newer than total, the newest first
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : me(call).getAsJsonArray("announcements")) {
                JsonObject announcement = element.getAsJsonObject();
                if (announcement.get("category").getAsInt() == request.rank && announcement.get("timestamp").getAsLong() > request.total) {
                    JsonObject teacher = announcement.deepCopy();
                    teacher.addProperty("createdBy", announcement.get("read").getAsBoolean() ? "read" : "");
                    found.add(teacher);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
            JsonArray teachers = new JsonArray();
            found.forEach(teachers::add);
            JsonObject envelope = new JsonObject();
            envelope.add("teachers", teachers);
            return message(envelope, TeacherListEnvelope.class);
        });
        server.grpc(MessageServiceGrpc.METHOD_GET_UN_READ_MESSAGES_NUM, (request, call) -> {
            // "1" while any announcement is unread: the home screen's hint
            JsonObject envelope = new JsonObject();
            envelope.addProperty("text", unread(call, -1) > 0 ? "1" : "0");
            return message(envelope, com.cyvonex.service.amidala.protobuf.mobile.content.message.Envelope.class);
        });
        server.grpc(MessageServiceGrpc.METHOD_SET_READ_MESSAGE, (request, call) -> {
            for (long id : request.ids) {
                record(me(call).getAsJsonArray("announcements"), "type", id).addProperty("read", true);
            }
            return message(null, ItemWrapper.class);
        });
    }

    /**
     * Monthly pay: the months the teacher was paid for, a month's summary and cards, a card's
     * breakdown by service and a service's lines, all read from "pay" in the seed.
     */
    private static void registerPay(StandIn server) {
        server.grpc(PaymentServiceV1Grpc.METHOD_GET_REGULAR_DATE_V1, (request, call) -> {
            JsonArray months = new JsonArray();
            for (JsonElement month : pay(call).getAsJsonArray("months")) {
                JsonObject label = new JsonObject();
                label.add("key", month.getAsJsonObject().get("label"));
                label.add("value", month.getAsJsonObject().get("key"));
                months.add(label);
            }
            JsonObject summary = new JsonObject();
            summary.add("lessons", months);
            return message(summary, LessonSummary.class);
        });
        server.grpc(PaymentServiceV1Grpc.METHOD_GET_PAYMENT_V1, (request, call) ->
                message(month(call, request.lessonKey).get("overview"), LessonDetail.class));
        server.grpc(PaymentServiceV1Grpc.METHOD_GET_PAYMENT_SUB_HEAD_V1, (request, call) ->
                message(month(call, request.settlement).getAsJsonObject("breakdowns").get(request.type), SessionPacket.class));
        server.grpc(PaymentServiceV1Grpc.METHOD_GET_PAYMENT_SUB_DATA_V1, (request, call) -> {
            JsonElement lines = month(call, request.paymentSettlement).getAsJsonObject("lines").get(request.serviceName);
            // one page a service: page 1 has the lines, later pages none, and count 0 ends loading more
            return message(request.pageNo <= 1 ? lines : null, com.cyvonex.service.amidala.protobuf.mobile.lesson.response.SessionRequest.class);
        });
        server.grpc(ReferralServiceGrpc.METHOD_GET_REFERRAL_SHARE, (request, call) -> {
            // "earn more" invites with the teacher's own referral code (recruiting's record), while there is one
            JsonObject referral = pay(call).getAsJsonObject("referral");
            String code = str(call.store.data.getAsJsonObject("recruit").getAsJsonObject("referral"), "code");
            if (code.isEmpty()) {
                return message(null, TemplateMessage.class);
            }
            JsonObject params = new JsonObject();
            params.addProperty("schema", str(referral, "schema"));
            params.addProperty("text", String.format(str(referral, "text"), code));
            JsonObject item = new JsonObject();
            item.add("params", params);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject template = new JsonObject();
            template.add("items", items);
            JsonObject share = new JsonObject();
            share.add("template", template);
            return message(share, TemplateMessage.class);
        });
    }

    /**
     * The badge wall: the seeded categories, each badge with what sharing it says and shows (its
     * icon, a picture on the media host), and the wall's own share (label the title, value the
     * text, description the picture, kind the link) from the badges earned so far.
     */
    private static JsonObject badgePage(StandIn.Call call) {
        JsonObject page = me(call).getAsJsonObject("badges").deepCopy();
        String link = str(page, "shareUrl") + "?teacher=" + call.teacherId();
        List<JsonObject> earned = new ArrayList<>();
        for (JsonElement category : page.getAsJsonArray("entries")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("badges")) {
                JsonObject badge = element.getAsJsonObject();
                badge.addProperty("iconUrl", media + str(badge, "iconUrl"));
                badge.addProperty("shareTitle", "I earned the " + str(badge, "name") + " badge");
                badge.addProperty("shareContent", str(badge, "badgeText"));
                badge.addProperty("shareUrl", link + "&badge=" + str(badge, "id"));
                badge.addProperty("imageUrl", str(badge, "iconUrl"));
                if (badge.get("status").getAsInt() == 1 && earned.stream().noneMatch(b -> str(b, "id").equals(str(badge, "id")))) {
                    earned.add(badge);
                }
            }
        }
        List<String> names = new ArrayList<>();
        earned.forEach(badge -> names.add(str(badge, "name")));
        page.addProperty("label", str(page, "name") + " has earned " + earned.size() + (earned.size() == 1 ? " badge" : " badges"));
        page.addProperty("value", String.join(", ", names));
        page.addProperty("description", earned.isEmpty() ? "" : str(earned.get(0), "iconUrl"));
        page.addProperty("kind", link);
        return page;
    }

    /**
     * The home page's new-badge pop-up: the first earned badge not announced yet, which is then
     * announced; null when there is none.
     */
    static BadgeInfo newBadge(StandIn.Call call) {
        for (JsonElement category : badgePage(call).getAsJsonArray("entries")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("badges")) {
                JsonObject badge = element.getAsJsonObject();
                if (badge.get("status").getAsInt() == 1 && !announced(call).contains(badge.get("id"))) {
                    announced(call).add(badge.get("id"));
                    BadgeInfo info = new BadgeInfo();
                    info.name = str(badge, "name");
                    info.description = str(badge, "badgeText");
                    info.iconUrl = str(badge, "iconUrl");
                    info.imageUrl = info.iconUrl;
                    info.text = "You earned the " + info.name + " badge!";
                    info.title = str(badge, "shareTitle");
                    info.desc = str(badge, "shareContent");
                    info.link = str(badge, "shareUrl");
                    info.buttonText = "Share";
                    return info;
                }
            }
        }
        return null;
    }

    private static JsonArray announced(StandIn.Call call) {
        return me(call).getAsJsonObject("badges").getAsJsonArray("announced");
    }

    private static JsonObject pay(StandIn.Call call) {
        return me(call).getAsJsonObject("pay");
    }

    private static JsonObject month(StandIn.Call call, String key) {
        for (JsonElement month : pay(call).getAsJsonArray("months")) {
            if (str(month.getAsJsonObject(), "key").equals(key)) {
                return month.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no pay for " + key);
    }

    /**
     * An avatar's score from its pixels: the background is the colour of the picture's outer tenth,
     * the subject whatever differs from it. A colour photo, on a plain bright background, with the
     * subject filling a sixth to three quarters of the frame, centred within its middle third.
     */
    private static JsonObject avatarScore(BufferedImage picture) {
        int step = Math.max(1, Math.max(picture.getWidth(), picture.getHeight()) / 128);
        int width = picture.getWidth() / step;
        int height = picture.getHeight() / step;
        int[][] rgb = new int[width * height][];
        double saturation = 0;
        double[] border = new double[3];
        int borderCount = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = picture.getRGB(x * step, y * step);
                int[] c = {pixel >> 16 & 0xFF, pixel >> 8 & 0xFF, pixel & 0xFF};
                rgb[y * width + x] = c;
                saturation += (Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2]))) / 255.0;
                if (x < width / 10 || y < height / 10 || x >= width - width / 10 || y >= height - height / 10) {
                    for (int i = 0; i < 3; i++) {
                        border[i] += c[i];
                    }
                    borderCount++;
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            border[i] /= Math.max(1, borderCount);
        }
        double borderSpread = 0;
        double subject = 0;
        double subjectX = 0;
        double subjectY = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] c = rgb[y * width + x];
                double distance = Math.sqrt(Math.pow(c[0] - border[0], 2) + Math.pow(c[1] - border[1], 2) + Math.pow(c[2] - border[2], 2));
                if (x < width / 10 || y < height / 10 || x >= width - width / 10 || y >= height - height / 10) {
                    borderSpread += distance / Math.max(1, borderCount);
                }
                if (distance > 60) {
                    subject++;
                    subjectX += x;
                    subjectY += y;
                }
            }
        }
        double share = subject / rgb.length;
        boolean centred = subject > 0 && Math.abs(subjectX / subject / width - 0.5) < 1 / 6.0
                && Math.abs(subjectY / subject / height - 0.5) < 1 / 6.0;
        JsonArray dimensions = new JsonArray();
        dimensions.add(dimension("Color photo", saturation / rgb.length > 0.08, 2));
        dimensions.add(dimension("Framing", share > 1 / 6.0 && share < 0.75, 3));
        dimensions.add(dimension("Face position", centred, 5));
        dimensions.add(dimension("Plain, bright background",
                0.299 * border[0] + 0.587 * border[1] + 0.114 * border[2] > 150 && borderSpread < 30, 6));
        int passed = 0;
        for (JsonElement dimension : dimensions) {
            passed += dimension.getAsJsonObject().get("pass").getAsBoolean() ? 1 : 0;
        }
        String[][] grades = {{"Poor", "Your photo misses most of our suggestions."}, {"Poor", "Your photo misses most of our suggestions."},
                {"Fair", "Your photo meets some of our suggestions."}, {"Good", "Your photo meets most of our suggestions."},
                {"Excellent", "Your photo meets all of our suggestions."}};
        JsonObject score = new JsonObject();
        score.add("allDimension", dimensions);
        score.addProperty("avatarQuality", grades[passed][0]);
        score.addProperty("desc", grades[passed][1]);
        return score;
    }

    private static JsonObject dimension(String name, boolean pass, int popUpType) {
        JsonObject dimension = new JsonObject();
        dimension.addProperty("name", name);
        dimension.addProperty("pass", pass);
        dimension.addProperty("suggestion", !pass);
        dimension.addProperty("tips", !pass);
        dimension.addProperty("popUpType", popUpType);
        return dimension;
    }

    /** Unread announcements of one category, or of all for -1. */
    private static int unread(StandIn.Call call, int category) {
        int count = 0;
        for (JsonElement element : me(call).getAsJsonArray("announcements")) {
            JsonObject announcement = element.getAsJsonObject();
            if ((category == -1 || announcement.get("category").getAsInt() == category) && !announcement.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** An experience as the personal-information page lists it, from the fields the edit screen sends. */
    private static JsonObject experience(JsonObject experience,
                                         com.cyvonex.service.amidala.protobuf.mobile.request.v1.background.DeviceEvent sent) {
        experience.addProperty("deviceId", sent.model);
        experience.addProperty("model", sent.osVersion);
        experience.addProperty("osName", sent.brand);
        experience.addProperty("osVersion", sent.carrier);
        experience.addProperty("appVersion", sent.networkType);
        experience.addProperty("manufacturer", sent.screenSize);
        experience.addProperty("carrier", sent.language);
        return experience;
    }

    private static StringListMessage options(StandIn.Call call, String name, String type) throws IllegalAccessException {
        JsonObject list = new JsonObject();
        JsonElement items = me(call).getAsJsonObject(name).get(type);
        list.add("items", items == null ? new JsonArray() : items);
        return message(list, StringListMessage.class);
    }

    static JsonObject media(StandIn.Call call) {
        return me(call).getAsJsonObject("media");
    }

    static JsonObject profile(StandIn.Call call) {
        return me(call).getAsJsonObject("profile");
    }

    /** The record of a list whose field key holds id. */
    static JsonObject record(JsonArray records, String key, long id) {
        for (JsonElement element : records) {
            JsonElement value = element.getAsJsonObject().get(key);
            if (value != null && value.getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no record with " + key + " " + id);
    }

    static long nextId(JsonArray records, String key) {
        long id = 0;
        for (JsonElement element : records) {
            JsonElement value = element.getAsJsonObject().get(key);
            id = Math.max(id, value == null ? 0 : value.getAsLong());
        }
        return id + 1;
    }

    /** A stored record as the message the app reads; its empty ItemInfo fields become success headers. */
    static <T> T message(JsonElement record, Class<T> type) throws IllegalAccessException {
        T message = MESSAGES.fromJson(record == null ? new JsonObject() : record, type);
        for (Field field : type.getFields()) {
            if (field.getType() == ItemInfo.class && field.get(message) == null) {
                field.set(message, new ItemInfo());
            }
        }
        return message;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
