package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvonex.service.amidala.protobuf.classroom.ItemInfo;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ItemCollection;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.LabelList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.PlanWrapper;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch;
import com.cyvonex.service.feed.rpc.FeedServiceGrpc;
import com.cyvonex.service.goods.grpc.TokensGoodsServiceGrpc;
import com.cyvonex.service.incentive.AcceptTokenResponse;
import com.cyvonex.service.incentive.IncentiveServiceGrpc;
import com.cyvonex.service.incentive.UnAcceptTokenResponse;
import com.cyvonex.service.incentive.ValidActivityResponse;
import com.cyvonex.service.system.grpc.SystemServiceGrpc;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static standin.MeAccountHandlers.message;
import static standin.MeAccountHandlers.nextId;
import static standin.MeAccountHandlers.record;

/**
 * The stand-in's answers for the token centre and the feed: the balance, the banners, the earning
 * tasks and the tokens waiting to be claimed, the token mall's goods (stock and price checked here,
 * as a shop would), the shipping addresses, orders and token records, and the feed posts. What the
 * screens send changes the records under "operation" in seed.json, so the next read shows it.
 */
public final class OperationHandlers {
    /** Requests as JSON by their public fields, as MeAccountHandlers reads messages. */
    private static final Gson REQUESTS = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PROTECTED).create();
    private static final String GOOD_DETAIL = MeHandlers.ORDINARY + "activity/shop/token/good/detail";

    private OperationHandlers() {
    }

    public static void register(StandIn server) {
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_GOODS_HOME_PAGE_HEADER, (request, call) -> {
            JsonObject header = new JsonObject();
            header.addProperty("category", String.valueOf(balance(call)));
            header.add("description", operation(call).get("faqUrl"));
            return message(header, TemplateBundle.class);
        });
        server.grpc(SystemServiceGrpc.METHOD_GET_BANNER, (request, call) -> {
            JsonObject batch = new JsonObject();
            batch.add("entries", operation(call).getAsJsonObject("banners").get(request.serviceName));
            return message(batch, EventBatch.class);
        });
        registerTasks(server);
        registerGoods(server);
        registerAddresses(server);
        registerRecords(server);
        server.grpc(FeedServiceGrpc.METHOD_PUBLISH, (request, call) -> {
            // SendFeedActivity hands the presenter (type, content, files, activityId), which its
            // sendFeed writes into the message's url, cover, images and feedType
            JsonObject post = new JsonObject();
            post.addProperty("type", request.url);
            post.addProperty("content", request.cover);
            JsonArray files = new JsonArray();
            for (String file : request.images) {
                files.add(file);
            }
            post.add("files", files);
            post.addProperty("activityId", request.feedType);
            post.addProperty("time", now());
            operation(call).getAsJsonArray("feeds").add(post);
            return message(null, ResultMessage.class);
        });
    }

    private static void registerTasks(StandIn server) {
        server.grpc(IncentiveServiceGrpc.METHOD_VALID_ACTIVITY_USING_GET, (request, call) -> {
            JsonObject response = new JsonObject();
            response.add("item", page(operation(call).getAsJsonArray("tasks"), "items", 1, Integer.MAX_VALUE));
            response.addProperty("success", true);
            return message(response, ValidActivityResponse.class);
        });
        server.grpc(IncentiveServiceGrpc.METHOD_UN_ACCEPT_TOKEN_USING_GET, (request, call) -> {
            JsonArray waiting = new JsonArray();
            for (JsonElement task : operation(call).getAsJsonArray("finishedTasks")) {
                if (!task.getAsJsonObject().get("claimed").getAsBoolean()) {
                    waiting.add(task);
                }
            }
            JsonObject response = new JsonObject();
            response.add("item", page(waiting, "items", 1, Integer.MAX_VALUE));
            response.addProperty("success", true);
            return message(response, UnAcceptTokenResponse.class);
        });
        server.grpc(IncentiveServiceGrpc.METHOD_ACCEPT_TOKEN_USING_GET, (request, call) -> {
            // the claim names the finished task; its tokens are the ones the store holds for it
            JsonObject task = record(operation(call).getAsJsonArray("finishedTasks"), "id", request.tokenId);
            boolean claimable = !task.get("claimed").getAsBoolean();
            if (claimable) {
                int amount = task.getAsJsonArray("tokens").get(0).getAsJsonObject().get("amount").getAsInt();
                task.addProperty("claimed", true);
                addBalance(call, amount);
                addRecord(call, "earned", task.get("title").getAsString(), amount);
            }
            JsonObject response = new JsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("value", claimable);
            response.add("item", item);
            response.addProperty("success", claimable);
            return message(response, AcceptTokenResponse.class);
        });
    }

    private static void registerGoods(StandIn server) {
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_GOODS_LIST, (request, call) -> {
            JsonArray summaries = new JsonArray();
            for (JsonElement element : operation(call).getAsJsonArray("goods")) {
                JsonObject good = element.getAsJsonObject();
                JsonObject summary = new JsonObject();
                summary.add("updatedAt", good.get("id"));
                summary.add("name", good.get("name"));
                JsonArray labels = new JsonArray();
                labels.add(good.get("imgUrl"));
                summary.add("labels", labels);
                summary.add("extra", media(good.get("point").getAsString(), good.get("currencyColor").getAsString()));
                summaries.add(summary);
            }
            return message(page(summaries, "entries", request.page, request.pageSize), ItemCollection.class);
        });
        server.http("GET", GOOD_DETAIL, call -> {
            JsonObject good = record(operation(call).getAsJsonArray("goods"), "id", Long.parseLong(call.query.get("goodsId")));
            JsonObject detail = good.deepCopy();
            JsonObject extra = new JsonObject();
            extra.add("currencyColor", good.get("currencyColor"));
            extra.add("currencyName", good.get("currencyName"));
            extra.add("goodsLink", good.get("goodsLink"));
            extra.addProperty("purchaseStatus", purchaseStatus(call, good));
            detail.add("extraInfo", extra);
            detail.addProperty("everBuy", orderOf(call, good.get("id").getAsLong()) != null);
            return detail;
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_SUBMIT_ORDERS, (request, call) -> {
            JsonObject good = record(operation(call).getAsJsonArray("goods"), "id", request.goodsId);
            String status = purchaseStatus(call, good);
            if (!status.isEmpty()) {
                return refused(status);
            }
            JsonArray answers = new JsonArray();
            for (int i = 0; i < request.answers.length; i++) {
                answers.add(request.answers[i].answer);
            }
            if (answers.size() < good.getAsJsonArray("goodsQuestionList").size()) {
                return refused("ANSWER_MISSING");
            }
            if ("physics".equals(good.get("goodsType").getAsString())) {
                // a good that is shipped needs one of the teacher's addresses
                record(operation(call).getAsJsonArray("addresses"), "addrId", request.addressId);
            }
            int point = good.get("point").getAsInt();
            good.addProperty("stock", good.get("stock").getAsInt() - 1);
            addBalance(call, -point);
            addRecord(call, "spent", good.get("name").getAsString(), point);
            JsonObject order = new JsonObject();
            order.addProperty("goodsId", request.goodsId);
            order.add("name", good.get("name"));
            order.addProperty("point", point);
            order.add("imgUrl", good.get("imgUrl"));
            order.addProperty("time", now());
            order.addProperty("addressId", request.addressId);
            order.add("answers", answers);
            operation(call).getAsJsonArray("orders").add(order);
            return message(null, PlanWrapper.class);
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_TOKEN_ORDERS, (request, call) -> {
            // the latest order first
            JsonArray groups = new JsonArray();
            JsonArray orders = operation(call).getAsJsonArray("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                JsonObject group = new JsonObject();
                group.add("key", order.get("imgUrl"));
                group.add("value", order.get("name"));
                group.add("hint", order.get("time"));
                group.add("detail", media("-" + order.get("point").getAsString(), "#F48F30"));
                groups.add(group);
            }
            return message(page(groups, "groups", request.page, request.pageSize), LabelList.class);
        });
    }

    private static void registerAddresses(StandIn server) {
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_SHIPPING_ADDRESS_LIST, (request, call) -> {
            JsonObject list = new JsonObject();
            list.add("items", operation(call).getAsJsonArray("addresses"));
            return message(list, NodeList.class);
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_SET_SHIPPING_ADDRESS, (request, call) -> {
            JsonArray addresses = operation(call).getAsJsonArray("addresses");
            JsonObject address = REQUESTS.toJsonTree(request).getAsJsonObject();
            address.addProperty("addrId", nextId(addresses, "addrId"));
            addresses.add(address);
            if (request.isDefault == 1 || addresses.size() == 1) {
                makeDefault(addresses, address.get("addrId").getAsLong());
            }
            return message(null, PlanWrapper.class);
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_UPDATE_SHIPPING_ADDRESS, (request, call) -> {
            JsonObject address = record(operation(call).getAsJsonArray("addresses"), "addrId", request.addrId);
            for (Map.Entry<String, JsonElement> field : REQUESTS.toJsonTree(request).getAsJsonObject().entrySet()) {
                address.add(field.getKey(), field.getValue());
            }
            return message(null, PlanWrapper.class);
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_SET_DEFAULT_SHIPPING_ADDRESS, (request, call) -> {
            JsonArray addresses = operation(call).getAsJsonArray("addresses");
            record(addresses, "addrId", request.addressId);
            makeDefault(addresses, request.addressId);
            return message(null, PlanWrapper.class);
        });
    }

    private static void registerRecords(StandIn server) {
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_TOKEN_RECORD_HEADER, (request, call) -> {
            JsonObject plan = new JsonObject();
            plan.add("items", operation(call).get("recordTabs"));
            return message(plan, ActivityPlan.class);
        });
        server.grpc(TokensGoodsServiceGrpc.METHOD_GET_TOKEN_RECORD_BY_SERVICE_NAME, (request, call) -> {
            // one tab's records, the latest first
            JsonArray paragraphs = new JsonArray();
            JsonArray records = operation(call).getAsJsonArray("records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (record.get("type").getAsString().equals(request.type)) {
                    JsonObject paragraph = new JsonObject();
                    paragraph.add("title", record.get("title"));
                    String sign = "earned".equals(request.type) ? "+" : "-";
                    paragraph.add("body", media(sign + record.get("amount").getAsString(), "earned".equals(request.type) ? "#00A380" : "#F85415"));
                    paragraph.add("caption", record.get("time"));
                    paragraphs.add(paragraph);
                }
            }
            return message(page(paragraphs, "paragraphs", request.page, request.pageSize), ParagraphList.class);
        });
    }

    static JsonObject operation(StandIn.Call call) {
        return call.store.data.getAsJsonObject("operation");
    }

    private static int balance(StandIn.Call call) {
        return operation(call).get("balance").getAsInt();
    }

    private static void addBalance(StandIn.Call call, int amount) {
        operation(call).addProperty("balance", balance(call) + amount);
    }

    private static void addRecord(StandIn.Call call, String type, String title, int amount) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("title", title);
        record.addProperty("amount", amount);
        record.addProperty("time", now());
        operation(call).getAsJsonArray("records").add(record);
    }

    /** Why the teacher can't buy the good now, or "" when they can. */
    private static String purchaseStatus(StandIn.Call call, JsonObject good) {
        if (good.get("stock").getAsInt() <= 0) {
            return "STOCK_NOT_ENOUGH";
        }
        return balance(call) < good.get("point").getAsInt() ? "TOKEN_NOT_ENOUGH" : "";
    }

    private static JsonObject orderOf(StandIn.Call call, long goodsId) {
        for (JsonElement order : operation(call).getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("goodsId").getAsLong() == goodsId) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static PlanWrapper refused(String reason) {
        PlanWrapper refusal = new PlanWrapper();
        refusal.metadata = new ItemInfo();
        refusal.metadata.type = 1;
        refusal.metadata.value = reason;
        return refusal;
    }

    private static void makeDefault(JsonArray addresses, long addrId) {
        for (JsonElement address : addresses) {
            JsonObject record = address.getAsJsonObject();
            record.addProperty("isDefault", record.get("addrId").getAsLong() == addrId ? 1 : 0);
        }
    }

    private static JsonObject media(String text, String color) {
        JsonObject media = new JsonObject();
        media.addProperty("text", text);
        media.addProperty("color", color);
        return media;
    }

    /** Page page (from 1) of pageSize records under name, with the whole count. */
    private static JsonObject page(JsonArray records, String name, int page, int pageSize) {
        JsonArray items = new JsonArray();
        long from = (long) Math.max(page - 1, 0) * pageSize;
        for (long i = from; i < records.size() && i < from + pageSize; i++) {
            items.add(records.get((int) i));
        }
        JsonObject list = new JsonObject();
        list.add(name, items);
        list.addProperty("count", records.size());
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
