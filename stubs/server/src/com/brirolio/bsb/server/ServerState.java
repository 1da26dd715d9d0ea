// Part of the server replacement (see AppServer): what the server holds, seeded from
// data/seed.json, and the answer of each endpoint computed from it.
package com.brirolio.bsb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class ServerState {
    static final int DEFAULT_TARGET_STEP = 6000;
    private final JsonObject settings;
    private final JsonObject seed;
    private final List<JsonObject> accounts = new ArrayList<>();

    private ServerState(JsonObject seed) {
        this.seed = seed;
        settings = seed.getAsJsonObject("settings");
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.add(account.getAsJsonObject());
        }
    }

    static ServerState seeded() {
        return new ServerState(JsonParser.parseReader(new InputStreamReader(
                ServerState.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The server's settings, such as which splash ad the app shows; tests may change them. */
    public JsonObject settings() {
        return settings;
    }

    public JsonObject account(String globalUserId) {
        for (JsonObject account : accounts) {
            if (account.get("globalUserId").getAsString().equals(globalUserId)) {
                return account;
            }
        }
        throw new IllegalArgumentException("no account " + globalUserId);
    }

    JsonElement openScreenAdvertising() {
        JsonObject result = new JsonObject();
        result.add("openScreenAdvertising", settings.get("openScreenAdvertising"));
        result.add("banAdvertising", settings.get("banAdvertising"));
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** A WeChat code names the WeChat account; one seen for the first time gets a new account. */
    JsonElement wxLogin(String code) {
        JsonObject account = null;
        for (JsonObject candidate : accounts) {
            if (candidate.get("openId").getAsString().equals(code)) {
                account = candidate;
            }
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("globalUserId", String.valueOf(700000000000000000L + accounts.size()));
            account.addProperty("userId", 1001 + accounts.size());
            account.addProperty("openId", code);
            account.addProperty("token", "token-" + (1001 + accounts.size()));
            account.addProperty("userName", "");
            account.addProperty("userSex", "");
            account.addProperty("registerDate", "");
            account.addProperty("isBushubaoUser", false);
            account.addProperty("isAcquisitionSteps", 1);
            account.addProperty("targetStep", DEFAULT_TARGET_STEP);
            account.addProperty("headImage", "");
            account.addProperty("stepNum", 0);
            account.addProperty("friendRate", 0);
            account.addProperty("friendRateRemainder", 0);
            account.addProperty("inviteImageUrl", "");
            account.add("friends", new JsonArray());
            accounts.add(account);
        }
        JsonObject data = new JsonObject();
        data.add("globalUserId", account.get("globalUserId"));
        data.add("token", account.get("token"));
        data.add("isBushubaoUser", account.get("isBushubaoUser"));
        return data;
    }

    JsonElement userBaseInfo(String globalUserId) {
        JsonObject account = account(globalUserId);
        JsonObject result = new JsonObject();
        for (String field : new String[]{"userId", "userName", "userSex", "registerDate", "isAcquisitionSteps"}) {
            result.add(field, account.get(field));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** The user leaves the guide for later; the type says from which step. */
    JsonElement jumpLater(JsonObject data) {
        account(data.get("globalUserId").getAsString()).add("guideLater", data.get("type"));
        return new JsonObject();
    }

    /** The guide's answers: body data and step target; the account is through the guide. */
    JsonElement saveBmiInfo(JsonObject data) {
        JsonObject account = account(data.get("globalUserId").getAsString());
        for (String field : new String[]{"height", "sex", "targetStep", "weight", "birthday", "targetWeight"}) {
            account.add(field, data.get(field));
        }
        account.addProperty("isAcquisitionSteps", 0);
        return new JsonObject();
    }

    /** The step target goes back to the default. */
    JsonElement resetStep(JsonObject data) {
        JsonObject account = account(data.get("globalUserId").getAsString());
        account.addProperty("targetStep", DEFAULT_TARGET_STEP);
        account.add("guideLater", data.get("type"));
        return new JsonObject();
    }

    JsonElement activityList() {
        JsonObject data = new JsonObject();
        data.add("result", seed.get("activities"));
        return data;
    }

    /** One page of the videos, of those named in idList when it names any. */
    JsonElement videoList(JsonObject request) {
        JsonArray ids = request.getAsJsonArray("idList");
        List<JsonElement> videos = new ArrayList<>();
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            if (ids.size() == 0 || ids.contains(video.getAsJsonObject().get("id"))) {
                videos.add(video);
            }
        }
        int page = request.get("pageNum").getAsInt();
        int size = request.get("pageSize").getAsInt();
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(videos.size(), page * size); i++) {
            pageData.add(videos.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", pageData);
        result.addProperty("count", videos.size());
        result.addProperty("page", page);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private static JsonObject wrap(JsonElement result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private JsonObject accountOf(JsonObject request) {
        return account(request.get("globalUserId").getAsString());
    }

    /** The step page of the home tab: steps, balance, grade and the bubbles waiting to be collected. */
    JsonElement homeInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject index = new JsonObject();
        index.addProperty("additionType", 0);
        index.add("balance", account.get("balance"));
        index.add("bubbleList", account.get("bubbles"));
        index.add("currentRate", settings.get("currentRate"));
        index.add("exchangeRate", settings.get("exchangeRate"));
        index.addProperty("friendLimit", 5);
        index.addProperty("hasRemind", false);
        index.addProperty("inviteDesc", "");
        index.addProperty("maxRate", 20);
        index.addProperty("myRemind", false);
        index.addProperty("remainInviters", 5 - account.getAsJsonArray("friendList").size());
        index.add("runNum", account.get("runNum"));
        index.add("stepNum", account.get("stepNum"));
        index.addProperty("targetPercent", Math.min(100, account.get("runNum").getAsInt() * 100 / account.get("targetStep").getAsInt()));
        index.add("todayStepNum", account.get("todayStepNum"));
        JsonObject result = new JsonObject();
        result.add("afficheResps", new JsonArray());
        result.addProperty("backStep", 0);
        result.add("friendList", account.get("friendList"));
        result.add("index", index);
        result.addProperty("isBackStep", false);
        result.add("isNew", account.get("isNew"));
        result.add("userLevel", account.get("userLevel"));
        result.add("userLevelType", account.get("userLevelType"));
        return wrap(result);
    }

    JsonElement notices() {
        return wrap(seed.get("notices"));
    }

    JsonElement homeGoods() {
        return wrap(seed.get("goodsAreas"));
    }

    JsonElement globalUserInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject result = new JsonObject();
        result.add("headImage", account.get("headImage"));
        result.add("nickname", account.get("nickname"));
        result.add("unionId", account.get("unionId"));
        return wrap(result);
    }

    /** Collects a bubble: its steps join the account's steps and the bubble is gone. */
    JsonElement collectBubble(JsonObject request) {
        JsonObject account = accountOf(request);
        int stepNum = request.get("stepNum").getAsInt();
        JsonArray bubbles = account.getAsJsonArray("bubbles");
        JsonElement found = null;
        for (JsonElement bubble : bubbles) {
            JsonObject b = bubble.getAsJsonObject();
            boolean same = request.has("luckyBubbleId")
                    ? b.get("luckyBubbleId").getAsInt() == request.get("luckyBubbleId").getAsInt()
                    : request.has("refId") && b.get("refId").getAsInt() == request.get("refId").getAsInt();
            if (same && b.get("bubbleType").getAsInt() == request.get("stepType").getAsInt()) {
                found = bubble;
            }
        }
        if (found == null || found.getAsJsonObject().get("stepNum").getAsInt() != stepNum) {
            throw new IllegalArgumentException("no such bubble");
        }
        bubbles.remove(found);
        account.addProperty("stepNum", account.get("stepNum").getAsInt() + stepNum);
        JsonObject result = new JsonObject();
        result.add("stepNum", account.get("stepNum"));
        return wrap(result);
    }

    /** Turns steps into the app's currency at the exchange rate: the steps are spent, the balance grows. */
    JsonElement exchangeSteps(JsonObject request) {
        JsonObject account = accountOf(request);
        int stepNum = request.get("stepNum").getAsInt();
        int have = account.get("stepNum").getAsInt();
        if (stepNum <= 0 || stepNum > have) {
            throw new IllegalArgumentException("not enough steps");
        }
        BigDecimal amount = new BigDecimal(stepNum).multiply(new BigDecimal(settings.get("exchangeRate").getAsString()));
        BigDecimal balance = new BigDecimal(account.get("balance").getAsString()).add(amount);
        account.addProperty("balance", balance.stripTrailingZeros().toPlainString());
        account.addProperty("stepNum", have - stepNum);
        int exchangeId = account.get("nextId").getAsInt();
        account.addProperty("nextId", exchangeId + 1);
        account.getAsJsonArray("exchanges").add(exchangeId);
        JsonObject result = new JsonObject();
        result.add("balance", account.get("balance"));
        result.add("stepNum", account.get("stepNum"));
        result.addProperty("exchangeId", exchangeId);
        result.add("levelResps", new JsonArray());
        result.addProperty("redemption", amount.stripTrailingZeros().toPlainString());
        return wrap(result);
    }

    JsonElement luckyInfo(JsonObject request) {
        int id = request.get("id").getAsInt();
        for (JsonElement lucky : seed.getAsJsonArray("luckyBubbles")) {
            if (lucky.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject result = lucky.getAsJsonObject().deepCopy();
                result.remove("id");
                return wrap(result);
            }
        }
        throw new IllegalArgumentException("no lucky bubble " + id);
    }

    /** Sharing an exchange earns a bubble of steps, once per exchange. */
    JsonElement shareAward(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonElement exchangeId = request.get("exchangeId");
        JsonArray exchanges = account.getAsJsonArray("exchanges");
        if (!exchanges.contains(exchangeId)) {
            throw new IllegalArgumentException("no exchange " + exchangeId);
        }
        exchanges.remove(exchangeId);
        int id = account.get("nextId").getAsInt();
        account.addProperty("nextId", id + 1);
        JsonObject bubble = new JsonObject();
        bubble.addProperty("bubbleSource", "分享");
        bubble.addProperty("bubbleSourceType", "步数");
        bubble.addProperty("bubbleType", 7);
        bubble.addProperty("colour", "#8FD3FF");
        bubble.addProperty("explain", "分享奖励");
        bubble.addProperty("id", id);
        bubble.addProperty("linkTitle", "");
        bubble.addProperty("linkURL", "");
        bubble.addProperty("luckyBubbleId", 0);
        bubble.addProperty("needMachineInfo", 0);
        bubble.addProperty("refId", id);
        bubble.add("stepNum", settings.get("shareAward"));
        account.getAsJsonArray("bubbles").add(bubble);
        return new JsonObject();
    }

    /** Today's first login earns the sign-in reward, added to the balance; later ones that day earn nothing. */
    JsonElement loginRecord(JsonObject request) {
        JsonObject account = accountOf(request);
        String today = LocalDate.now().toString();
        int backStep = 0;
        if (!today.equals(account.get("lastSignDate").getAsString())) {
            account.addProperty("lastSignDate", today);
            backStep = account.get("signReward").getAsInt();
            account.addProperty("balance", new BigDecimal(account.get("balance").getAsString()).add(new BigDecimal(backStep)).stripTrailingZeros().toPlainString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("backStep", backStep);
        result.addProperty("cleanDesc", "");
        result.addProperty("cleanStep", 1);
        result.add("sort", new JsonArray());
        JsonObject guide = new JsonObject();
        guide.add("goodsList", new JsonArray());
        result.add("newUserGuideResp", guide);
        return wrap(result);
    }

    /** A watched video adds a diamond. */
    JsonElement updateDiamond(JsonObject request) {
        JsonObject account = accountOf(request);
        account.addProperty("diamond", account.get("diamond").getAsInt() + 1);
        JsonObject result = new JsonObject();
        result.addProperty("currentDiamond", account.get("diamond").getAsString());
        result.addProperty("addNum", "1");
        return wrap(result);
    }

    /** The "me" page's profile: the account's name, grade, sign-in days and order counts. */
    JsonElement userInfo(String globalUserId) {
        JsonObject account = account(globalUserId);
        JsonObject result = new JsonObject();
        result.add("nickname", account.get("userName"));
        for (String field : new String[]{"headImage", "level", "rate", "star", "stepNeed", "stepNow", "outId", "signInDays", "topName", "unionId", "hasUnRead"}) {
            result.add(field, account.get(field));
        }
        for (String count : new String[]{"unshippedOrders", "unconfirmedOrders", "unpaidOrders"}) {
            result.addProperty(count, "0");
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** Whether a newer version than the app's exists: an update the app must or may take. */
    JsonElement newApp(String version) {
        JsonObject result = new JsonObject();
        boolean older = compareVersions(version, settings.get("latestVersion").getAsString()) < 0;
        if (older) {
            result.addProperty("code", settings.get("forceUpdate").getAsBoolean() ? "ERR_UPDATA_VERSION" : "PLEASE_UPDATA_VERSION");
            result.add("url", settings.get("downloadUrl"));
            result.add("message", settings.get("releaseNote"));
            result.add("version", settings.get("latestVersion"));
        } else {
            result.addProperty("code", "NEWEST_VERSION");
        }
        result.add("isExamine", settings.get("isExamine"));
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /**
     * One page of the user's friends (type 1), or of the step ranking of the user among the friends
     * (type 2, most steps first), with the user's own friend figures and place in that ranking.
     */
    JsonElement friendList(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        List<JsonObject> friends = new ArrayList<>();
        for (JsonElement friend : account.getAsJsonArray("friends")) {
            friends.add(friend.getAsJsonObject());
        }
        JsonObject me = new JsonObject();
        me.add("headImage", account.get("headImage"));
        me.add("nickname", account.get("userName"));
        me.addProperty("status", 1);
        me.add("stepNum", account.get("stepNum"));
        me.add("userId", account.get("userId"));
        List<JsonObject> ranking = new ArrayList<>(friends);
        ranking.add(me);
        ranking.sort((a, b) -> Integer.compare(b.get("stepNum").getAsInt(), a.get("stepNum").getAsInt()));
        List<JsonObject> rows = request.get("type").getAsInt() == 2 ? ranking : friends;

        int page = request.get("currentPage").getAsInt();
        int size = request.get("pageSize").getAsInt();
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageData.add(rows.get(i));
        }
        JsonObject pageResult = new JsonObject();
        pageResult.add("data", pageData);
        pageResult.addProperty("count", rows.size());
        pageResult.addProperty("page", page);

        JsonObject top = new JsonObject();
        top.addProperty("currentFriendNum", friends.size());
        top.add("currentRate", account.get("friendRate"));
        top.add("headImage", account.get("headImage"));
        top.add("imageUrl", account.get("inviteImageUrl"));
        top.add("nickname", account.get("userName"));
        top.add("remainder", account.get("friendRateRemainder"));
        top.add("stepNum", account.get("stepNum"));
        top.addProperty("top", ranking.indexOf(me) + 1);

        JsonObject result = new JsonObject();
        result.add("friendsListTopResp", top);
        result.add("pageResult", pageResult);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** The account's order with the request's orderId. */
    private JsonObject orderOf(JsonObject account, JsonObject request) {
        int orderId = request.get("orderId").getAsInt();
        for (JsonElement order : account.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return order.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /**
     * One page of the user's orders, newest first: all of them (status 0) or those with the
     * request's status (3 awaiting payment, 2 awaiting shipment, 1 shipped, 11 finished).
     */
    JsonElement orderList(JsonObject request) {
        JsonObject account = accountOf(request);
        int status = request.get("status").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : account.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (status == 0 || order.get("status").getAsInt() == status) {
                rows.add(order);
            }
        }
        rows.sort((a, b) -> Integer.compare(b.get("orderId").getAsInt(), a.get("orderId").getAsInt()));
        int page = request.get("currentPage").getAsInt();
        int size = request.get("pageSize").getAsInt();
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject order = rows.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("buyType", 1);
            row.add("createTime", order.get("createTime"));
            row.addProperty("goodsApplication", "");
            BigDecimal cash = new BigDecimal(order.get("goodsSingleCash").getAsString());
            BigDecimal price = new BigDecimal(order.get("goodsSinglePrice").getAsString());
            BigDecimal num = new BigDecimal(order.get("num").getAsInt());
            row.addProperty("goodsCash", cash.multiply(num).toPlainString());
            row.add("goodsImg", order.get("goodsImg"));
            row.add("goodsName", order.get("goodsName"));
            row.addProperty("goodsPrice", price.multiply(num).toPlainString());
            row.add("goodsSingleCash", order.get("goodsSingleCash"));
            row.add("goodsSinglePrice", order.get("goodsSinglePrice"));
            row.addProperty("isNormal", 1);
            row.add("num", order.get("num"));
            row.add("orderId", order.get("orderId"));
            row.add("orderNum", order.get("orderNum"));
            row.add("postage", order.get("postage"));
            row.addProperty("status", order.get("status").getAsString());
            row.addProperty("storeDesc", "");
            row.add("storeId", order.get("storeId"));
            row.addProperty("storeLogo", "");
            row.add("storeName", order.get("storeName"));
            row.addProperty("storeStatus", true);
            row.add("goodsDiamondPriceValue", order.get("goodsDiamondPriceValue"));
            result.add(row);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("currentPage", page);
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("total", rows.size());
        pageInfo.addProperty("totalPage", (rows.size() + size - 1) / size);
        JsonObject data = new JsonObject();
        data.add("page", pageInfo);
        data.add("result", result);
        return data;
    }

    /** One order of the user, with its address, times and tracking number as far as it has got. */
    JsonElement orderDetail(JsonObject request) {
        JsonObject order = orderOf(accountOf(request), request);
        JsonObject result = new JsonObject();
        for (String field : new String[]{"address", "contactPhone", "contactTime", "exchangeTime", "flag", "onlineService",
                "goodsId", "goodsImg", "goodsName", "postage", "goodsProperty", "invalidTime", "lastConfirmationTime",
                "storeId", "storeName", "goodsSinglePrice", "goodsSingleCash", "goodsDiamondPriceValue", "trackingNumber",
                "trackingCode", "status", "sendTime", "confirmationTime"}) {
            if (order.has(field)) {
                result.add(field, order.get(field));
            }
        }
        result.add("exchangeNum", order.get("num"));
        result.add("id", order.get("orderId"));
        result.addProperty("orderId", order.get("orderId").getAsString());
        result.add("orderOutid", order.get("orderNum"));
        result.add("goodsPrice", order.get("goodsSinglePrice"));
        result.add("goodsCash", order.get("goodsSingleCash"));
        result.addProperty("randomAmount", "");
        return wrap(result);
    }

    /** Cancels an order still awaiting payment. */
    JsonElement cancelOrder(JsonObject request) {
        JsonObject order = orderOf(accountOf(request), request);
        if (order.get("status").getAsInt() != 3) {
            throw new IllegalArgumentException("only an unpaid order can be cancelled");
        }
        order.addProperty("status", 5);
        order.addProperty("invalidTime", "0");
        return new JsonObject();
    }

    /** Deletes a cancelled or finished order from the user's list. */
    JsonElement deleteOrder(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject order = orderOf(account, request);
        int status = order.get("status").getAsInt();
        if (status != 5 && status != 11) {
            throw new IllegalArgumentException("only a cancelled or finished order can be deleted");
        }
        account.getAsJsonArray("orders").remove(order);
        return new JsonObject();
    }

    /** The user has the parcel of a shipped order: the order is finished. */
    JsonElement confirmReceipt(JsonObject request) {
        JsonObject order = orderOf(accountOf(request), request);
        if (order.get("status").getAsInt() != 1) {
            throw new IllegalArgumentException("only a shipped order can be confirmed");
        }
        order.addProperty("status", 11);
        order.addProperty("lastConfirmationTime", 0);
        order.addProperty("confirmationTime", LocalDate.now().toString());
        return new JsonObject();
    }

    /** WeChat pay's order for an unpaid order: what the app hands to WeChat to pay it. */
    JsonElement payOrder(JsonObject request) {
        JsonObject order = orderOf(accountOf(request), request);
        if (order.get("status").getAsInt() != 3) {
            throw new IllegalArgumentException("the order is not awaiting payment");
        }
        String orderId = order.get("orderId").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("appId", "wx-app");
        result.addProperty("mchId", "1900000109");
        result.addProperty("nonceStr", "nonce" + orderId);
        result.addProperty("orderId", orderId);
        result.addProperty("packages", "Sign=WXPay");
        result.addProperty("paySign", "sign" + orderId);
        result.addProperty("signType", "MD5");
        result.addProperty("timeStamp", "1589420700");
        return wrap(result);
    }

    /** The way of the parcel of one of the user's orders, by its tracking number and carrier. */
    JsonElement logistics(JsonObject request) {
        JsonObject account = accountOf(request);
        String number = request.get("logisticsNum").getAsString();
        String code = request.get("logisticsCode").getAsString();
        boolean own = false;
        for (JsonElement order : account.getAsJsonArray("orders")) {
            own |= order.getAsJsonObject().get("trackingNumber").getAsString().equals(number);
        }
        if (!own) {
            throw new IllegalArgumentException("no order of the user with tracking number " + number);
        }
        JsonObject result = new JsonObject();
        result.addProperty("comName", "");
        result.addProperty("comNum", code);
        result.addProperty("expressNum", number);
        result.add("nodeList", new JsonArray());
        for (JsonElement element : seed.getAsJsonArray("logistics")) {
            JsonObject trace = element.getAsJsonObject();
            if (trace.get("trackingNumber").getAsString().equals(number) && trace.get("trackingCode").getAsString().equals(code)) {
                result.add("comName", trace.get("comName"));
                result.add("comNum", trace.get("comNum"));
                result.add("nodeList", trace.get("nodeList"));
            }
        }
        return wrap(result);
    }
}
