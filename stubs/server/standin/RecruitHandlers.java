package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers to the recruiting calls made over HTTP: the contract information (kept as
 * the teacher saves it, each saved item waiting as "save" until the teacher submits it for review),
 * its option lists, the TESOL flow and quiz (scored against the seeded answers), the background
 * check and the interview's grey-release switch. Everything lives under "recruit" in seed.json.
 */
public final class RecruitHandlers {
    private static final String TR = "/rest/teachergw/tr/api/recruitment/";
    private static final String TRAINING = "/rest/teachergw/training/api/front/";

    private RecruitHandlers() {
    }

    public static void register(StandIn server) {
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
