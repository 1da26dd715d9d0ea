// Part of the server replacement (see AppServer): what the server holds, seeded from
// data/seed.json, and the answer of each endpoint computed from it.
package com.brirolio.bsb.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.YearMonth;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Random;
import java.util.TreeSet;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.math.BigInteger;

public final class ServerState {
    static final int DEFAULT_TARGET_STEP = 6000;
    /** The time to pay a new order that costs cash, in seconds, as the seed's unpaid order has it. */
    static final int PAY_SECONDS = 172800;
    private final JsonObject settings;
    private final JsonObject seed;
    private final List<JsonObject> accounts = new ArrayList<>();
    /** The objects uploaded to the storage endpoint, by key, and the upload credentials handed out. */
    private final Map<String, byte[]> objects = new TreeMap<>();
    private final List<String> uploadKeyIds = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /** Draws the lucky treasure's prizes; seeded from the settings, so a run draws the same prizes again. */
    private final Random prizeDraws;
    /** The day's bubbles: those the seed gives its accounts, which an account made at sign-in gets too. */
    private final JsonArray dayBubbles;

    private ServerState(JsonObject seed) {
        this.seed = seed;
        settings = seed.getAsJsonObject("settings");
        prizeDraws = new Random(settings.get("prizeDrawSeed").getAsLong());
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.add(account.getAsJsonObject());
        }
        dayBubbles = accounts.get(0).getAsJsonArray("bubbles").deepCopy();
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
        return wrap(result);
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
            // Every other field an account has, as a new account starts: zero balances, no logs yet.
            for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject("newAccount").entrySet()) {
                account.add(field.getKey(), field.getValue().deepCopy());
            }
            account.addProperty("outId", account.get("userId").getAsString());
            account.add("bubbles", dayBubbles.deepCopy());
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
        return wrap(result);
    }

    /** The user leaves the guide for later; the type says from which step. */
    JsonElement jumpLater(JsonObject data) {
        account(data.get("globalUserId").getAsString()).add("guideLater", data.get("type"));
        return new JsonObject();
    }

    /** The guide's answers: body data and step target; the account is through the guide. */
    JsonElement saveBmiInfo(JsonObject data) {
        JsonObject account = account(data.get("globalUserId").getAsString());
        for (String field : new String[]{"height", "targetStep", "weight", "birthday", "targetWeight"}) {
            account.add(field, data.get(field));
        }
        account.add("userSex", data.get("sex"));
        account.addProperty("isAcquisitionSteps", 0);
        return new JsonObject();
    }

    /**
     * The user's height (cm), weight and target weight (g), the BMI they make and what it says; the
     * BMI's bands are those of the app's BMI bar: 18.5, 24 and 27; with the sex, birthday and step
     * target, which the app sends back when it saves the body data.
     */
    JsonElement bmiInfo(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        int height = account.has("height") ? (int) Math.round(Double.parseDouble(account.get("height").getAsString())) : 0;
        double weight = account.has("weight") ? Double.parseDouble(account.get("weight").getAsString()) : 0;
        double targetWeight = account.has("targetWeight") ? account.get("targetWeight").getAsDouble() : 0;
        double bmi = height == 0 ? 0 : weight / Math.pow(height / 100.0, 2);
        String say;
        if (height == 0 || weight == 0) {
            say = "还没有身高体重数据";
        } else if (bmi < 18.5) {
            say = "偏瘦，注意营养均衡";
        } else if (bmi <= 24) {
            say = "正常，请继续保持";
        } else if (bmi <= 27) {
            say = "偏胖，多走走吧";
        } else {
            say = "肥胖，坚持运动，控制饮食";
        }
        JsonObject result = new JsonObject();
        result.addProperty("height", height);
        result.addProperty("weight", (int) Math.round(weight * 1000));
        result.addProperty("targetWeight", (int) Math.round(targetWeight * 1000));
        result.addProperty("bmi", String.format(Locale.ROOT, "%.1f", bmi));
        result.addProperty("bmiScr", say);
        result.addProperty("sex", sex(account));
        for (String field : new String[]{"birthday", "targetStep"}) {
            result.add(field, account.get(field));
        }
        return wrap(result);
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
        JsonArray pageData = page(videos, page, size);
        JsonObject result = new JsonObject();
        result.add("data", pageData);
        result.addProperty("count", videos.size());
        result.addProperty("page", page);
        return wrap(result);
    }

    private JsonObject video(int id) {
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("id").getAsInt() == id) {
                return video.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no video " + id);
    }

    /** A video with the other videos of its category as related ones. */
    JsonElement videoDetails(JsonObject request) {
        JsonObject details = video(request.get("id").getAsInt()).deepCopy();
        JsonArray related = new JsonArray();
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            JsonObject other = video.getAsJsonObject();
            if (!other.get("id").equals(details.get("id")) && other.get("catName").equals(details.get("catName"))) {
                related.add(other);
            }
        }
        details.add("videos", related);
        return wrap(details);
    }

    private List<JsonObject> videosOf(int userId) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("userId").getAsInt() == userId) {
                videos.add(video.getAsJsonObject());
            }
        }
        return videos;
    }

    /** A page of an uploader's videos. */
    JsonElement userVideoList(JsonObject request) {
        List<JsonObject> videos = videosOf(request.get("friendId").getAsInt());
        int page = request.get("pageNum").getAsInt();
        JsonObject result = new JsonObject();
        result.add("data", page(videos, page, request.get("pageSize").getAsInt()));
        result.addProperty("count", videos.size());
        result.addProperty("page", page);
        return wrap(result);
    }

    /** An uploader as their videos name them; the id shown to users is their user id. */
    JsonElement videoUserInfo(JsonObject request) {
        int userId = request.get("friendId").getAsInt();
        List<JsonObject> videos = videosOf(userId);
        if (videos.isEmpty()) {
            throw new IllegalArgumentException("no uploader " + userId);
        }
        JsonObject result = new JsonObject();
        result.add("headImage", videos.get(0).get("headImage"));
        result.addProperty("userId", userId);
        result.add("userName", videos.get(0).get("userName"));
        result.addProperty("userOut", String.valueOf(userId));
        return wrap(result);
    }

    /** Page [page] (from 1) of [size] rows. */
    private static JsonArray page(List<? extends JsonElement> rows, int page, int size) {
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageData.add(rows.get(i));
        }
        return pageData;
    }

    private static JsonObject wrap(JsonElement result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private JsonObject accountOf(JsonObject request) {
        return account(request.get("globalUserId").getAsString());
    }

    /** What the home tab shows a signed-out user: an account as a new one starts, with no bubbles, kept nowhere. */
    private JsonObject guest() {
        JsonObject guest = seed.getAsJsonObject("newAccount").deepCopy();
        guest.addProperty("targetStep", DEFAULT_TARGET_STEP);
        guest.addProperty("stepNum", 0);
        guest.add("bubbles", new JsonArray());
        return guest;
    }

    /** The step page of the home tab: steps, balance, grade and the bubbles waiting to be collected. */
    JsonElement homeInfo(JsonObject request) {
        JsonObject account = request.get("globalUserId").getAsString().isEmpty() ? guest() : accountOf(request);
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
        result.add("afficheResps", seed.get("topIcons"));
        result.addProperty("backStep", 0);
        result.add("friendList", account.get("friendList"));
        result.add("index", index);
        result.addProperty("isBackStep", false);
        result.add("isNew", account.get("isNew"));
        result.addProperty("userLevel", account.get("level").getAsInt());
        result.addProperty("userLevelType", gradeRate(account));
        return wrap(result);
    }

    JsonElement notices() {
        return wrap(seed.get("notices"));
    }

    /** The account's notices, newest first; readable is -1 until the notice is read. */
    private static List<JsonObject> messagesOf(JsonObject account) {
        List<JsonObject> messages = new ArrayList<>();
        if (account.has("messages")) {
            for (JsonElement message : account.getAsJsonArray("messages")) {
                messages.add(message.getAsJsonObject());
            }
        }
        return messages;
    }

    JsonElement noticeList(JsonObject request) {
        List<JsonObject> messages = messagesOf(accountOf(request));
        int page = request.get("pageNum").getAsInt();
        JsonObject result = new JsonObject();
        result.add("data", page(messages, page, request.get("pageSize").getAsInt()));
        result.addProperty("count", messages.size());
        result.addProperty("page", page);
        return wrap(result);
    }

    /** Whether any of the account's notices is unread. */
    private static boolean unread(JsonObject account) {
        boolean unread = false;
        for (JsonObject message : messagesOf(account)) {
            unread |= message.get("readable").getAsInt() == -1;
        }
        return unread;
    }

    /** Whether any notice is unread (1) or none (0), and the page of the news of steps. */
    JsonElement newNotices(JsonObject request) {
        JsonObject result = new JsonObject();
        result.addProperty("hasUnRead", unread(accountOf(request)) ? 1 : 0);
        result.add("stepUrl", settings.get("stepNewsUrl"));
        return wrap(result);
    }

    JsonElement readNotice(JsonObject request) {
        for (JsonObject message : messagesOf(accountOf(request))) {
            if (message.get("id").getAsString().equals(request.get("id").getAsString())) {
                message.addProperty("readable", 1);
                return wrap(new JsonObject());
            }
        }
        throw new IllegalArgumentException("no notice " + request.get("id"));
    }

    /** A push message by its id: its type and link. */
    JsonElement messageInfo(JsonObject request) {
        for (JsonElement message : seed.getAsJsonArray("pushMessages")) {
            if (message.getAsJsonObject().get("id").equals(request.get("id"))) {
                return wrap(message);
            }
        }
        throw new IllegalArgumentException("no message " + request.get("id"));
    }

    JsonElement homeGoods() {
        return wrap(seed.get("goodsAreas"));
    }

    JsonElement globalUserInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject result = new JsonObject();
        result.add("headImage", account.get("headImage"));
        result.add("nickname", account.get("userName"));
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
            JsonObject candidate = bubble.getAsJsonObject();
            boolean same = request.has("luckyBubbleId")
                    ? candidate.get("luckyBubbleId").getAsInt() == request.get("luckyBubbleId").getAsInt()
                    : request.has("refId") && candidate.get("refId").getAsInt() == request.get("refId").getAsInt();
            if (same && candidate.get("bubbleType").getAsInt() == request.get("stepType").getAsInt()) {
                found = bubble;
            }
        }
        if (found == null || found.getAsJsonObject().get("stepNum").getAsInt() != stepNum) {
            throw new IllegalArgumentException("no such bubble");
        }
        bubbles.remove(found);
        account.addProperty("stepNum", account.get("stepNum").getAsInt() + stepNum);
        log(account, "stepLog", found.getAsJsonObject().get("explain").getAsString(), true, String.valueOf(stepNum));
        JsonObject result = new JsonObject();
        result.add("stepNum", account.get("stepNum"));
        return wrap(result);
    }

    /**
     * Turns steps into the app's currency at the exchange rate: the steps are spent, the balance grows,
     * and the grade reached, if any, is named.
     */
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
        log(account, "stepLog", "兑换燃力", false, String.valueOf(stepNum));
        log(account, "balanceLog", "步数兑换", true, amount.stripTrailingZeros().toPlainString());
        // The steps exchanged count toward the next grade; reaching its stepNeed raises the grade.
        JsonArray levelResps = new JsonArray();
        JsonArray grades = seed.getAsJsonArray("grades");
        int level = account.get("level").getAsInt();
        account.addProperty("stepNow", String.valueOf(account.get("stepNow").getAsInt() + stepNum));
        if (level < grades.size() && account.get("stepNow").getAsInt() >= account.get("stepNeed").getAsInt()) {
            JsonObject grade = grades.get(level).getAsJsonObject().deepCopy();
            account.addProperty("level", String.valueOf(level + 1));
            account.add("stepNeed", grade.remove("stepNeed"));
            levelResps.add(grade);
        }
        int exchangeId = account.get("nextId").getAsInt();
        account.addProperty("nextId", exchangeId + 1);
        account.getAsJsonArray("exchanges").add(exchangeId);
        JsonObject result = new JsonObject();
        result.add("balance", account.get("balance"));
        result.add("stepNum", account.get("stepNum"));
        result.addProperty("exchangeId", exchangeId);
        result.add("levelResps", levelResps);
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

    /**
     * Today's first login earns the sign-in reward, added to the balance, and is one more day signed in
     * running when the last was yesterday, else the first; later ones that day earn nothing.
     */
    JsonElement loginRecord(JsonObject request) {
        JsonObject account = accountOf(request);
        String today = LocalDate.now().toString();
        int backStep = 0;
        if (!today.equals(account.get("lastSignDate").getAsString())) {
            boolean running = LocalDate.now().minusDays(1).toString().equals(account.get("lastSignDate").getAsString());
            account.addProperty("signInDays", running ? account.get("signInDays").getAsInt() + 1 : 1);
            account.addProperty("lastSignDate", today);
            backStep = account.get("signReward").getAsInt();
            account.addProperty("balance", new BigDecimal(account.get("balance").getAsString()).add(new BigDecimal(backStep)).stripTrailingZeros().toPlainString());
            log(account, "balanceLog", "签到奖励", true, String.valueOf(backStep));
        }
        JsonObject result = new JsonObject();
        result.addProperty("backStep", backStep);
        // A balance due to be cleared within 30 days is told of, with the 7-day or the 30-day rule.
        int clearIn = account.has("clearInDays") ? account.get("clearInDays").getAsInt() : Integer.MAX_VALUE;
        boolean due = clearIn <= 30 && new BigDecimal(account.get("balance").getAsString()).signum() > 0;
        result.addProperty("cleanDesc", due ? "您的" + account.get("balance").getAsString() + "燃力将在" + clearIn + "天后清零，快去兑换吧" : "");
        result.addProperty("cleanStep", !due ? 1 : clearIn <= 7 ? 2 : 3);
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
        log(account, "diamondLog", "看视频", true, "1");
        JsonObject result = new JsonObject();
        result.addProperty("currentDiamond", account.get("diamond").getAsString());
        result.addProperty("addNum", "1");
        return wrap(result);
    }

    /** Adds a change of the account's steps, 燃力 or 火力值 to that log, oldest first, with its time. */
    private static void log(JsonObject account, String log, String desc, boolean gain, String amount) {
        JsonObject change = new JsonObject();
        change.addProperty("desc", desc);
        change.addProperty("gain", gain);
        change.addProperty("amount", amount);
        change.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        array(account, log).add(change);
    }

    /** The account's list under [key] (a log, or the tasks done); an account made at sign-in starts with none. */
    private static JsonArray array(JsonObject account, String key) {
        if (!account.has(key)) {
            account.add(key, new JsonArray());
        }
        return account.getAsJsonArray(key);
    }

    /** The changes of one of the account's logs, newest first. */
    private static List<JsonObject> newestFirst(JsonObject account, String log) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement change : array(account, log)) {
            rows.add(0, change.getAsJsonObject());
        }
        return rows;
    }

    /** One page of the account's step changes (bubbles collected, steps exchanged), newest first. */
    JsonElement stepDetail(JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject change : newestFirst(accountOf(request), "stepLog")) {
            JsonObject row = new JsonObject();
            row.add("stepDesc", change.get("desc"));
            row.add("increaseTime", change.get("time"));
            row.add("isSymbol", change.get("gain"));
            row.addProperty("increaseStepNum", change.get("amount").getAsInt());
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", rows.size());
        result.add("data", page(rows, request.get("currentPage").getAsInt(), request.get("pageSize").getAsInt()));
        return wrap(result);
    }

    /** The account's 燃力 (balance) and all its changes, newest first; type 1 came in, 2 was spent. */
    JsonElement burningForceDetail(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonArray list = new JsonArray();
        for (JsonObject change : newestFirst(account, "balanceLog")) {
            JsonObject row = new JsonObject();
            row.add("amount", change.get("amount"));
            row.addProperty("balanceType", change.get("gain").getAsBoolean() ? 1 : 2);
            row.add("createTime", change.get("time"));
            row.add("balanceTypeDesc", change.get("desc"));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("balance", account.get("balance"));
        result.add("list", list);
        return wrap(result);
    }

    /** The account's 火力值 and one page of its changes, newest first, signed and coloured by direction. */
    JsonElement huoliDetail(JsonObject request) {
        JsonObject account = accountOf(request);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> changes = newestFirst(account, "diamondLog");
        for (JsonObject change : changes) {
            boolean gain = change.get("gain").getAsBoolean();
            JsonObject row = new JsonObject();
            row.addProperty("color", gain ? "#FF7A1A" : "#222222");
            row.add("createTime", change.get("time"));
            row.addProperty("diamondDate", change.get("time").getAsString().substring(0, 10));
            row.add("diamondDesc", change.get("desc"));
            row.addProperty("diamondNum", change.get("amount").getAsInt());
            row.addProperty("diamondNumValue", (gain ? "+" : "-") + change.get("amount").getAsString());
            row.addProperty("diamondType", gain ? 1 : 2);
            row.add("headImage", account.get("headImage"));
            row.addProperty("id", changes.size() - rows.size());
            row.addProperty("toUserId", 0);
            row.add("userId", account.get("userId"));
            row.add("userName", account.get("userName"));
            rows.add(row);
        }
        int page = request.get("currentPage").getAsInt();
        JsonObject details = new JsonObject();
        details.add("data", page(rows, page, request.get("pageSize").getAsInt()));
        details.addProperty("count", rows.size());
        details.addProperty("page", page);
        JsonObject result = new JsonObject();
        result.add("detailsResps", details);
        result.addProperty("numValue", account.get("diamond").getAsString());
        return wrap(result);
    }

    /** The growth tasks, each with whether the account has done it. */
    JsonElement taskList(JsonObject request) {
        JsonArray done = array(accountOf(request), "tasksDone");
        JsonArray tasks = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("growthTasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            task.addProperty("isCompletion", done.contains(task.get("taskType")) ? 1 : 0);
            task.remove("reward");
            tasks.add(task);
        }
        return wrap(tasks);
    }

    /**
     * The device task (type 12): the first time the account hands in a device id, the task is done
     * and its reward joins the 火力值; the answer is the page the task leads to and the reward given.
     */
    JsonElement submitDeviceId(JsonObject request) {
        JsonObject account = accountOf(request);
        if (request.get("deviceId").getAsString().isEmpty()) {
            throw new IllegalArgumentException("no device id");
        }
        JsonObject task = null;
        for (JsonElement element : seed.getAsJsonArray("growthTasks")) {
            if (element.getAsJsonObject().get("taskType").getAsInt() == 12) {
                task = element.getAsJsonObject();
            }
        }
        JsonArray done = array(account, "tasksDone");
        int reward = 0;
        if (!done.contains(task.get("taskType"))) {
            done.add(task.get("taskType"));
            reward = task.get("reward").getAsInt();
            account.addProperty("diamond", account.get("diamond").getAsInt() + reward);
            log(account, "diamondLog", task.get("taskName").getAsString(), true, String.valueOf(reward));
        }
        JsonObject result = new JsonObject();
        result.add("imgUrl", task.get("icon"));
        result.add("linkUrl", task.get("path"));
        result.addProperty("mode", 1);
        result.addProperty("stepNum", reward);
        return wrap(result);
    }

    /** How many friends the account has invited, and the bonus they give: 1% each, at most 20%. */
    JsonElement additionRule(JsonObject request) {
        int friends = accountOf(request).getAsJsonArray("friends").size();
        JsonObject result = new JsonObject();
        result.addProperty("friendnum", String.valueOf(friends));
        result.addProperty("rate", Math.min(friends, 20) + "%");
        return wrap(result);
    }

    /** How far the account's steps toward the next grade have come, from 0 to 1: its grade bars. */
    private static double gradeRate(JsonObject account) {
        return Math.min(1, account.get("stepNow").getAsDouble() / account.get("stepNeed").getAsDouble());
    }

    /** The "me" page's profile: the account's name, grade, sign-in days, order counts and whether a notice is unread. */
    JsonElement userInfo(String globalUserId) {
        JsonObject account = account(globalUserId);
        JsonObject result = new JsonObject();
        result.add("nickname", account.get("userName"));
        for (String field : new String[]{"headImage", "level", "star", "stepNeed", "stepNow", "outId", "signInDays", "topName", "unionId"}) {
            result.add(field, account.get(field));
        }
        result.addProperty("rate", String.valueOf(gradeRate(account)));
        // The orders of each status, as the order tabs name them: 2 awaiting shipment, 1 shipped, 3 awaiting payment.
        String[][] counts = {{"unshippedOrders", "2"}, {"unconfirmedOrders", "1"}, {"unpaidOrders", "3"}};
        for (String[] count : counts) {
            int number = 0;
            for (JsonElement order : orders(globalUserId)) {
                number += order.getAsJsonObject().get("status").getAsString().equals(count[1]) ? 1 : 0;
            }
            result.addProperty(count[0], String.valueOf(number));
        }
        // the red point of the notices: 1 shown, 2 hidden
        result.addProperty("hasUnRead", unread(account) ? 1 : 2);
        return wrap(result);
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
            result.addProperty("code", "OK");
            result.add("message", settings.get("newestNote"));
        }
        result.add("isExamine", settings.get("isExamine"));
        return wrap(result);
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
        JsonArray pageData = page(rows, page, size);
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
        return wrap(result);
    }

    /** The text and address of a share card of the given type, for the user. */
    JsonElement shareInfo(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        String type = request.get("type").getAsString();
        for (JsonElement config : seed.getAsJsonArray("shareConfigs")) {
            if (config.getAsJsonObject().get("type").getAsString().equals(type)) {
                JsonObject result = new JsonObject();
                result.add("shareContent", config.getAsJsonObject().get("shareContent"));
                result.addProperty("userId", account.get("userId").getAsString());
                result.addProperty("shareImgUrl", config.getAsJsonObject().get("shareImgUrl").getAsString()
                        + "?userId=" + account.get("userId").getAsString());
                return wrap(result);
            }
        }
        throw new IllegalArgumentException("no share card of type " + type);
    }

    /**
     * The share card of a share route for the user: the route's page, whose address carries the
     * route's code, the user's id and what the app tells of the page (goods, video, ...), the
     * route's text and its picture.
     */
    JsonElement shareRoute(JsonObject request) {
        JsonObject account = accountOf(request);
        String code = request.get("code").getAsString();
        JsonObject texts = seed.getAsJsonObject("shareRouteTexts");
        if (!texts.has(code)) {
            throw new IllegalArgumentException("no share route " + code);
        }
        String userId = account.get("userId").getAsString();
        StringBuilder url = new StringBuilder(settings.get("shareRouteUrl").getAsString())
                .append("?code=").append(code).append("&userId=").append(userId);
        for (String key : new TreeSet<>(request.keySet())) {
            if (!key.equals("globalUserId") && !key.equals("code")) {
                url.append('&').append(key).append('=').append(URLEncoder.encode(request.get(key).getAsString(), StandardCharsets.UTF_8));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("realUrl", url.toString());
        result.add("shareContent", texts.get(code));
        result.addProperty("shareImgUrl", settings.get("shareRouteUrl").getAsString() + "/" + code + ".png");
        result.addProperty("userId", userId);
        return wrap(result);
    }

    /** The user's steps of each day of a month ("yyyy-MM"), day 1 first. */
    private List<Integer> monthSteps(JsonObject account, String month) {
        List<Integer> steps = new ArrayList<>();
        JsonObject stepDays = account.has("stepDays") ? account.getAsJsonObject("stepDays") : new JsonObject();
        if (stepDays.has(month)) {
            for (JsonElement day : stepDays.getAsJsonArray(month)) {
                steps.add(day.getAsInt());
            }
        }
        return steps;
    }

    /** Totals of some days: steps, highest day, days walked, kilocalories and kilometres. */
    private static JsonObject totals(List<Integer> steps, int from, int to) {
        JsonObject totals = new JsonObject();
        int total = 0;
        int max = 0;
        int days = 0;
        JsonArray dayData = new JsonArray();
        for (int i = from; i < to; i++) {
            int stepNum = steps.get(i);
            total += stepNum;
            max = Math.max(max, stepNum);
            days += stepNum > 0 ? 1 : 0;
            JsonObject day = new JsonObject();
            day.addProperty("date", i + 1);
            day.addProperty("stepNum", stepNum);
            dayData.add(day);
        }
        totals.addProperty("maxStepNum", max);
        totals.addProperty("totalStepNum", total);
        totals.addProperty("totalDays", days);
        // 0.04 kcal and 0.7 m a step
        totals.addProperty("totalConsumer", String.format(Locale.ROOT, "%.1f", total * 0.04));
        totals.addProperty("totalCourse", String.format(Locale.ROOT, "%.2f", total * 0.0007));
        totals.add("userMonthDayData", dayData);
        return totals;
    }

    /**
     * The user's exercise data: totals over all days, the step target, and the months, latest
     * first, each with its latest three days (and whether it has more).
     */
    JsonElement sportData(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        List<String> months = new ArrayList<>(account.has("stepDays") ? account.getAsJsonObject("stepDays").keySet() : new ArrayList<>());
        months.sort((a, b) -> b.compareTo(a));
        int total = 0;
        int days = 0;
        int max = 0;
        JsonArray monthList = new JsonArray();
        for (String month : months) {
            List<Integer> steps = monthSteps(account, month);
            JsonObject totals = totals(steps, 0, steps.size());
            total += totals.get("totalStepNum").getAsInt();
            days += totals.get("totalDays").getAsInt();
            max = Math.max(max, totals.get("maxStepNum").getAsInt());
            JsonArray dayList = new JsonArray();
            for (int i = steps.size() - 1; i >= Math.max(0, steps.size() - 3); i--) {
                dayList.add(dayRow(month, i, steps.get(i)));
            }
            JsonObject row = new JsonObject();
            row.addProperty("month", month);
            row.add("monthStepNums", totals.get("totalDays"));
            row.add("monthTotalStepNums", totals.get("totalStepNum"));
            row.addProperty("isShowMore", steps.size() > 3);
            row.add("myBMIDayList", dayList);
            monthList.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("avgStepNum", days == 0 ? 0 : total / days);
        result.addProperty("maxStepNum", max);
        result.add("myBMIMonthList", monthList);
        result.add("targetStep", account.get("targetStep"));
        result.addProperty("totalDays", days);
        result.addProperty("totalStepNum", total);
        return wrap(result);
    }

    /** One day of steps: its date, weekday and kilocalories. */
    private static JsonObject dayRow(String month, int index, int steps) {
        String[] weekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        LocalDate date = YearMonth.parse(month).atDay(index + 1);
        JsonObject day = new JsonObject();
        day.addProperty("dayDate", date.toString());
        day.addProperty("kcal", String.format(Locale.ROOT, "%.1f", steps * 0.04));
        day.addProperty("weekStr", weekdays[date.getDayOfWeek().getValue() - 1]);
        day.addProperty("stepNum", steps);
        return day;
    }

    /** Every day of a month of the user's steps, latest first. */
    JsonElement sportDetail(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        String month = request.get("month").getAsString();
        List<Integer> steps = monthSteps(account, month);
        JsonArray days = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            days.add(dayRow(month, i, steps.get(i)));
        }
        return wrap(days);
    }

    /** A month of the user's steps, day by day, with its totals and the months there are data for. */
    JsonElement bmiMonth(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        String month = request.get("month").getAsString();
        List<Integer> steps = monthSteps(account, month);
        JsonObject result = totals(steps, 0, steps.size());
        JsonArray allMonth = new JsonArray();
        if (account.has("stepDays")) {
            for (String key : account.getAsJsonObject("stepDays").keySet()) {
                allMonth.add(key);
            }
        }
        result.add("allMonth", allMonth);
        result.addProperty("curMonth", month);
        return wrap(result);
    }

    /** The weeks (Monday to Sunday) of a month of the user's steps, each cut to the month's days. */
    JsonElement bmiWeek(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        String month = request.get("month").getAsString();
        List<Integer> steps = monthSteps(account, month);
        YearMonth yearMonth = YearMonth.parse(month);
        JsonArray weeks = new JsonArray();
        int start = 0;
        while (start < steps.size()) {
            int end = start;
            do {
                end++;
            } while (end < steps.size() && yearMonth.atDay(end + 1).getDayOfWeek() != DayOfWeek.MONDAY);
            JsonObject week = totals(steps, start, end);
            LocalDate first = yearMonth.atDay(start + 1);
            LocalDate last = yearMonth.atDay(end);
            week.addProperty("curWeek", String.format(Locale.ROOT, "%02d.%02d-%02d.%02d",
                    first.getMonthValue(), first.getDayOfMonth(), last.getMonthValue(), last.getDayOfMonth()));
            // the week of the latest day there are data for
            week.addProperty("isCurWeek", end == steps.size());
            weeks.add(week);
            start = end;
        }
        return wrap(weeks);
    }


    private static final String[] ADDRESS_FIELDS = {"contactUser", "contactPhone", "province", "city", "area", "address"};

    /** The user's delivery addresses; an account made at sign-in starts with none. */
    public JsonArray addresses(String globalUserId) {
        JsonObject account = account(globalUserId);
        if (!account.has("addresses")) {
            account.add("addresses", new JsonArray());
        }
        return account.getAsJsonArray("addresses");
    }

    private JsonObject address(String id) {
        for (JsonObject account : accounts) {
            for (JsonElement address : addresses(account.get("globalUserId").getAsString())) {
                if (address.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return address.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException("no address " + id);
    }

    private static JsonElement addressReply(JsonObject address) {
        JsonObject data = new JsonObject();
        data.add("address", address.deepCopy());
        return data;
    }

    /** One more than the highest [field] among the [list] entries of all accounts: a new entry's id. */
    private int nextId(String list, String field) {
        int last = 0;
        for (JsonObject account : accounts) {
            for (JsonElement entry : account.has(list) ? account.getAsJsonArray(list) : new JsonArray()) {
                last = Math.max(last, entry.getAsJsonObject().get(field).getAsInt());
            }
        }
        return last + 1;
    }

    /** A new address of the user, with the next free id; the user's first address is the default. */
    JsonElement saveAddress(JsonObject request) {
        JsonArray addresses = addresses(request.get("globalUserId").getAsString());
        JsonObject address = new JsonObject();
        address.addProperty("id", nextId("addresses", "id"));
        for (String field : ADDRESS_FIELDS) {
            address.add(field, request.get(field));
        }
        address.addProperty("isDefault", addresses.size() == 0 ? "1" : "0");
        addresses.add(address);
        return addressReply(address);
    }

    JsonElement addressById(JsonObject request) {
        return addressReply(address(request.get("id").getAsString()));
    }

    /** The address takes the fields sent; whether it is the default stays as it was. */
    JsonElement updateAddress(JsonObject request) {
        JsonObject address = address(request.get("id").getAsString());
        for (String field : ADDRESS_FIELDS) {
            address.add(field, request.get(field));
        }
        return new JsonObject();
    }

    /** The user's addresses, in the order they were saved. */
    JsonElement addressList(JsonObject request) {
        JsonObject data = new JsonObject();
        data.add("address", addresses(request.get("globalUserId").getAsString()).deepCopy());
        return data;
    }

    private JsonArray ownerOf(String addressId) {
        for (JsonObject account : accounts) {
            JsonArray addresses = addresses(account.get("globalUserId").getAsString());
            for (JsonElement address : addresses) {
                if (address.getAsJsonObject().get("id").getAsString().equals(addressId)) {
                    return addresses;
                }
            }
        }
        throw new IllegalArgumentException("no address " + addressId);
    }

    JsonElement deleteAddress(JsonObject request) {
        String id = request.get("id").getAsString();
        JsonArray addresses = ownerOf(id);
        addresses.remove(address(id));
        return new JsonObject();
    }

    /** The address becomes its user's default, in place of the one that was. */
    JsonElement setDefaultAddress(JsonObject request) {
        String id = request.get("id").getAsString();
        for (JsonElement address : ownerOf(id)) {
            JsonObject entry = address.getAsJsonObject();
            entry.addProperty("isDefault", entry.get("id").getAsString().equals(id) ? "1" : "0");
        }
        return new JsonObject();
    }

    private JsonObject goods(String id) {
        for (JsonElement goods : seed.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no goods " + id);
    }

    private JsonElement defaultAddress(String globalUserId) {
        for (JsonObject account : accounts) {
            if (account.get("globalUserId").getAsString().equals(globalUserId)) {
                for (JsonElement address : addresses(globalUserId)) {
                    if (address.getAsJsonObject().get("isDefault").getAsString().equals("1")) {
                        return address.deepCopy();
                    }
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The goods, and the default address of the user (when signed in and having one) to send them to;
     * for a signed-in user also the fire points (火力值) owned, whether the user has the balance (燃力) and
     * fire points the goods cost (flag 1), whether it is among the user's favourites (status 1) and
     * whether it is the user's target goods.
     */
    JsonElement productDetail(JsonObject request) {
        String globalUserId = request.get("globalUserId").getAsString();
        JsonObject result = new JsonObject();
        JsonElement address = defaultAddress(globalUserId);
        // without an address, an empty one: the app reads its empty address text as none
        result.add("address", address.isJsonNull() ? new JsonObject() : address);
        result.addProperty("desc", "");
        JsonObject goods = goods(request.get("id").getAsString()).deepCopy();
        for (JsonObject account : accounts) {
            if (account.get("globalUserId").getAsString().equals(globalUserId)) {
                goods.addProperty("diamondNumValue", account.get("diamond").getAsString());
                boolean affordable = account.get("balance").getAsBigDecimal().compareTo(goods.get("goodsPrice").getAsBigDecimal()) >= 0
                        && account.get("diamond").getAsLong() >= goods.get("diamondPrice").getAsLong();
                goods.addProperty("flag", affordable ? 1 : 0);
                goods.addProperty("status", collections(account).contains(goods.get("id")) ? 1 : 0);
                goods.addProperty("isTargetGoods", goods.get("id").getAsString().equals(targetGoodsId(account)) ? 1 : 0);
            }
        }
        result.add("goodsInfo", goods);
        return wrap(result);
    }

    /** The ids of the user's favourite goods, the latest last. */
    private static JsonArray collections(JsonObject account) {
        if (!account.has("collections")) {
            account.add("collections", new JsonArray());
        }
        return account.getAsJsonArray("collections");
    }

    /** The id of the user's target goods (that of the target order), or null when there is none. */
    private static String targetGoodsId(JsonObject account) {
        return account.has("targetOrder") ? account.getAsJsonObject("targetOrder").get("goodsId").getAsString() : null;
    }

    /** Collects the goods, or uncollects it when it is collected; respCode tells which it is now (1 collected). */
    JsonElement collectGoods(JsonObject request) {
        JsonArray collections = collections(accountOf(request));
        JsonElement id = goods(request.get("goodsId").getAsString()).get("id");
        boolean collected = !collections.remove(id);
        if (collected) {
            collections.add(id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("respCode", collected ? 1 : 0);
        return result;
    }

    /** One page of the user's favourite goods, the latest collected first. */
    JsonElement collectList(JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : collections(accountOf(request))) {
            JsonObject goods = goods(id.getAsString());
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "goodsImg", "goodsName", "goodsPrice", "goodsType", "exchangeRegion", "category", "diamondPrice"}) {
                row.add(field, goods.get(field));
            }
            row.addProperty("goodsStatus", goods.get("goodsNum").getAsInt() > 0 ? 1 : 0);
            row.addProperty("goodsCash", new BigDecimal(goods.get("cashAndPostage").getAsString()).movePointRight(2).intValue());
            row.add("exchange_type", goods.get("exchangeType"));
            row.add("trade_type", goods.get("goodsType"));
            rows.add(0, row);
        }
        int page = request.get("currentPage").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("count", rows.size());
        result.add("data", page(rows, page, request.get("pageSize").getAsInt()));
        result.addProperty("page", page);
        return wrap(result);
    }

    /** Makes the goods the user's target goods: the target order is now for it. */
    JsonElement setTargetGoods(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonElement id = goods(request.get("goodsId").getAsString()).get("id");
        if (!account.has("targetOrder")) {
            account.add("targetOrder", new JsonObject());
        }
        account.getAsJsonObject("targetOrder").addProperty("goodsId", id.getAsString());
        JsonObject data = new JsonObject();
        data.add("result", id);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("code", "200");
        result.addProperty("desc", "");
        result.addProperty("msg", "success");
        result.addProperty("time", System.currentTimeMillis());
        return result;
    }

    /**
     * One page of the goods that can be a target, those costing fire points (火力值): the user's
     * target goods first (targetGoods 1), and which it is.
     */
    JsonElement targetGoodsList(JsonObject request) {
        String target = targetGoodsId(accountOf(request));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (!goods.get("diamondPrice").getAsString().equals("0")) {
                JsonObject row = new JsonObject();
                row.add("goodsId", goods.get("id"));
                for (String field : new String[]{"goodsImg", "goodsName", "goodsPrice", "diamondPrice"}) {
                    row.add(field, goods.get(field));
                }
                boolean isTarget = goods.get("id").getAsString().equals(target);
                row.addProperty("targetGoods", isTarget ? 1 : 0);
                rows.add(isTarget ? 0 : rows.size(), row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("goodsRespList", page(rows, request.get("currentPage").getAsInt(), request.get("pageSize").getAsInt()));
        if (target != null) {
            JsonObject info = new JsonObject();
            info.addProperty("goodsId", Integer.parseInt(target));
            result.add("goodsTargetInfoResp", info);
        }
        return wrap(result);
    }

    /** The goods zones of the requested area type, each with its goods. */
    JsonElement areaList(JsonObject request) {
        JsonArray areas = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("goodsAreas")) {
            JsonObject area = element.getAsJsonObject();
            if (!area.get("areaType").getAsString().equals(request.get("areaType").getAsString())) {
                continue;
            }
            JsonObject tab = new JsonObject();
            for (String field : new String[]{"areaName", "areaType", "goodsCategoryNew"}) {
                tab.add(field, area.get(field));
            }
            JsonArray goodsList = new JsonArray();
            for (JsonElement shown : area.getAsJsonArray("goodList")) {
                JsonObject goods = goods(shown.getAsJsonObject().get("goodsId").getAsString());
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "exchangeNum", "goodsImg", "goodsName", "goodsNum", "goodsPrice", "goodsType", "category", "diamondPrice"}) {
                    row.add(field, goods.get(field));
                }
                row.addProperty("goodsStatus", goods.get("goodsNum").getAsInt() > 0 ? 1 : 0);
                row.add("exchange_type", goods.get("exchangeType"));
                row.add("trade_type", goods.get("goodsType"));
                row.add("segment", shown.getAsJsonObject().get("segment"));
                row.add("signDesc", shown.getAsJsonObject().get("signDesc"));
                row.addProperty("goodsCash", new BigDecimal(goods.get("cashAndPostage").getAsString()).movePointRight(2).toPlainString());
                goodsList.add(row);
            }
            tab.add("goodsList", goodsList);
            areas.add(tab);
        }
        return wrap(areas);
    }

    /** The latest exchanges of the goods, from the orders all users placed for it, and how many there are. */
    JsonElement goodsExchangeList(JsonObject request) {
        String id = request.get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : accounts) {
            for (JsonElement element : account.has("orders") ? account.getAsJsonArray("orders") : new JsonArray()) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("goodsId").getAsString().equals(id)) {
                    JsonObject row = new JsonObject();
                    row.add("exchangeNum", order.get("num"));
                    row.add("exchangeTime", order.get("createTime"));
                    row.add("headImage", account.get("headImage"));
                    row.add("nickname", account.get("userName"));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> b.get("exchangeTime").getAsString().compareTo(a.get("exchangeTime").getAsString()));
        JsonObject result = new JsonObject();
        result.add("exchangeList", page(rows, 1, request.get("pageSize").getAsInt()));
        result.addProperty("exchangeTotal", rows.size());
        return wrap(result);
    }

    /** The user's orders, newest last; an account made at sign-in starts with none. */
    public JsonArray orders(String globalUserId) {
        JsonObject account = account(globalUserId);
        if (!account.has("orders")) {
            account.add("orders", new JsonArray());
        }
        return account.getAsJsonArray("orders");
    }

    /**
     * An exchange of the goods: it spends the user's balance (燃力) and fire points (火力值) that the
     * goods cost, and sends goods that are things to one of the user's addresses. Goods that also
     * cost cash stay unpaid until WeChat pay, whose unified order sign comes with the reply.
     */
    JsonElement createOrder(JsonObject request) {
        String globalUserId = request.get("globalUserId").getAsString();
        JsonObject account = account(globalUserId);
        JsonObject goods = goods(request.get("goodsId").getAsString());
        int number = request.get("exchangeNum").getAsInt();
        BigDecimal price = goods.get("goodsPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(number));
        long diamonds = goods.get("diamondPrice").getAsLong() * number;
        BigDecimal balance = account.get("balance").getAsBigDecimal();
        if (balance.compareTo(price) < 0 || account.get("diamond").getAsLong() < diamonds) {
            throw new IllegalArgumentException("not enough to exchange " + goods.get("goodsName").getAsString());
        }
        JsonElement address = JsonNull.INSTANCE;
        if (goods.get("goodsProperty").getAsString().equals("ENTITY")) {
            String addressId = request.get("addressId").getAsString();
            if (ownerOf(addressId) != addresses(globalUserId)) {
                throw new IllegalArgumentException("address " + addressId + " is not the user's");
            }
            address = address(addressId).deepCopy();
        }
        account.addProperty("balance", balance.subtract(price).toPlainString());
        account.addProperty("diamond", account.get("diamond").getAsLong() - diamonds);
        if (price.signum() > 0) {
            log(account, "balanceLog", "兑换" + goods.get("goodsName").getAsString(), false, price.toPlainString());
        }
        if (diamonds > 0) {
            log(account, "diamondLog", "兑换" + goods.get("goodsName").getAsString(), false, String.valueOf(diamonds));
        }
        boolean needsPay = new BigDecimal(goods.get("cashAndPostage").getAsString()).signum() > 0;

        int orderId = nextId("orders", "orderId");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.add("goodsId", goods.get("id"));
        order.add("goodsName", goods.get("goodsName"));
        order.add("goodsImg", goods.get("goodsImg"));
        order.addProperty("goodsPrice", price.toPlainString());
        order.add("goodsSinglePrice", goods.get("goodsPrice"));
        order.add("goodsCash", goods.get("cashAndPostage"));
        order.add("postage", goods.get("postage"));
        order.add("goodsType", goods.get("goodsType"));
        order.add("goodsApplication", goods.get("goodsApplication"));
        order.add("category", goods.get("category"));
        order.addProperty("exchangeNum", number);
        order.add("buyType", request.get("buyType"));
        order.add("address", address);
        order.add("rechangeTelNum", request.get("rechangeTelNum"));
        order.add("notes", request.get("notes"));
        order.addProperty("status", needsPay ? 3 : 2);
        if (needsPay) {
            order.addProperty("payBy", System.currentTimeMillis() + PAY_SECONDS * 1000L);
        }
        order.addProperty("exchangeTime", LocalDateTime.now().format(TIME));
        order.add("createTime", order.get("exchangeTime"));
        order.addProperty("orderNum", "DD" + orderId);
        order.add("goodsSingleCash", goods.get("cashAndPostage"));
        order.add("goodsDiamondPriceValue", goods.get("diamondPrice"));
        order.addProperty("num", number);
        order.add("goodsProperty", goods.get("goodsProperty"));
        order.addProperty("trackingNumber", "");
        order.addProperty("trackingCode", "");
        orders(globalUserId).add(order);

        JsonObject result = order.deepCopy();
        for (String field : new String[]{"goodsId", "rechangeTelNum", "notes", "payBy"}) {
            result.remove(field);
        }
        result.addProperty("invalidTime", needsPay ? PAY_SECONDS : 0);
        result.addProperty("lastConfirmationTime", 0);
        result.addProperty("orderOutid", "");
        result.addProperty("trackingNumber", "");
        result.add("unifiedOrderSign", needsPay ? unifiedOrderSign(orderId) : JsonNull.INSTANCE);
        result.addProperty("balance", account.get("balance").getAsString());
        result.addProperty("diamondPriceValue", diamonds == 0 ? "" : account.get("diamond").getAsString());
        result.addProperty("endCoolTime", "");
        result.addProperty("randomAmount", "");
        return wrap(result);
    }

    /** What WeChat pay needs to take the order's cash, signed as its unified order API signs. */
    private static JsonObject unifiedOrderSign(int orderId) {
        JsonObject sign = new JsonObject();
        sign.addProperty("appId", "YOUR_WECHAT_APP_ID");
        sign.addProperty("mchId", "1900000109");
        sign.addProperty("nonceStr", "nonce" + orderId);
        sign.addProperty("orderId", String.valueOf(orderId));
        sign.addProperty("packages", "Sign=WXPay");
        sign.addProperty("signType", "MD5");
        sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The string hashed ends in '&' and holds no merchant key, so paySign is only the MD5 of
        // these fields in the order they were added. WeChat pay's MD5 signing appends "key=" and
        // the merchant's API key before hashing.
        StringBuilder signed = new StringBuilder();
        for (String field : sign.keySet()) {
            signed.append(field).append('=').append(sign.get(field).getAsString()).append('&');
        }
        sign.addProperty("paySign", md5(signed.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT));
        return sign;
    }

    /**
     * The new user's target order of the goods: it is sent once the user has the fire points
     * (火力值) the goods cost, to the user's default address.
     */
    JsonElement targetGoodsOrder(JsonObject request) {
        String globalUserId = request.get("globalUserId").getAsString();
        JsonObject account = account(globalUserId);
        String goodsId = request.get("goodsId").getAsString();
        JsonObject order = account.getAsJsonObject("targetOrder");
        if (order == null || !order.get("goodsId").getAsString().equals(goodsId)) {
            throw new IllegalArgumentException("no target order of goods " + goodsId);
        }
        JsonObject goods = goods(goodsId);
        long mine = account.get("diamond").getAsLong();
        long price = goods.get("diamondPrice").getAsLong();
        JsonObject result = order.deepCopy();
        result.addProperty("myDiamond", String.valueOf(mine));
        result.addProperty("neededDiamond", String.valueOf(Math.max(0, price - mine)));
        result.addProperty("goodsTargetStatus", mine >= price ? "1" : "0");
        result.add("address", defaultAddress(globalUserId));
        for (String field : new String[]{"goodsImg", "goodsName", "goodsPrice", "postage"}) {
            result.add(field, goods.get(field));
        }
        result.add("goodsDiamondPriceValue", goods.get("diamondPrice"));
        result.add("goodsCash", goods.get("cashAndPostage"));
        result.addProperty("money", "0");
        result.addProperty("exchangeNum", 1);
        for (String field : new String[]{"goodsTargetDesc", "showButtonType", "storeDesc", "storeId", "storeLogo", "storeName"}) {
            result.addProperty(field, "");
        }
        return wrap(result);
    }


    /** The new user's free goods (the target order's goods) and the fire points still short of it. */
    JsonElement freeGoods(JsonObject request) {
        JsonObject account = account(request.get("globalUserId").getAsString());
        JsonObject goods = goods(account.getAsJsonObject("targetOrder").get("goodsId").getAsString());
        long shortfall = Math.max(0, goods.get("diamondPrice").getAsLong() - account.get("diamond").getAsLong());
        JsonObject result = new JsonObject();
        result.add("goodsImg", goods.get("goodsImg"));
        result.addProperty("returnStr", shortfall == 0 ? "火力值已足够兑换" + goods.get("goodsName").getAsString()
                : "还差" + shortfall + "火力值即可免费兑换" + goods.get("goodsName").getAsString());
        return wrap(result);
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
        for (JsonElement element : page(rows, page, size)) {
            JsonObject order = element.getAsJsonObject();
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

    /**
     * One order of the user, with its address, times and tracking number as far as it has got; a new
     * order's time left to pay counts down from its creation to its payBy.
     */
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
        if (order.has("payBy")) {
            result.addProperty("invalidTime", String.valueOf(Math.max(0, (order.get("payBy").getAsLong() - System.currentTimeMillis()) / 1000)));
        }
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
        order.remove("payBy");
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
        return wrap(unifiedOrderSign(order.get("orderId").getAsInt()));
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

    // The lotteries. Each holds the codes drawn for it: {serialNum, globalUserId, nickname, headImage}.

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A lottery, drawn if it is due. */
    public JsonObject lottery(int id) {
        for (JsonElement lottery : seed.getAsJsonArray("lotteries")) {
            if (lottery.getAsJsonObject().get("id").getAsInt() == id) {
                return draw(lottery.getAsJsonObject());
            }
        }
        throw new IllegalArgumentException("no lottery " + id);
    }

    /** A lottery ends at 20:00 of its last day, endsInDays from today. */
    private static LocalDateTime endTime(JsonObject lottery) {
        return LocalDate.now().plusDays(lottery.get("endsInDays").getAsLong()).atTime(20, 0);
    }

    /**
     * A lottery is drawn once its end time has passed or its codes reach its total: the code at
     * (the sum of all its codes) modulo (their count) wins.
     */
    private static JsonObject draw(JsonObject lottery) {
        JsonArray codes = lottery.getAsJsonArray("codes");
        boolean due = !LocalDateTime.now().isBefore(endTime(lottery)) || codes.size() >= lottery.get("participateTotal").getAsInt();
        if (due && !lottery.has("drawn")) {
            lottery.addProperty("drawn", true);
            long sum = 0;
            for (JsonElement code : codes) {
                sum += code.getAsJsonObject().get("serialNum").getAsLong();
            }
            if (codes.size() > 0) {
                lottery.add("winner", codes.get((int) (sum % codes.size())));
            }
        }
        return lottery;
    }

    private static List<Integer> codesOf(JsonObject lottery, String globalUserId) {
        List<Integer> mine = new ArrayList<>();
        for (JsonElement code : lottery.getAsJsonArray("codes")) {
            if (code.getAsJsonObject().get("globalUserId").getAsString().equals(globalUserId)) {
                mine.add(code.getAsJsonObject().get("serialNum").getAsInt());
            }
        }
        return mine;
    }

    private static boolean won(JsonObject lottery, String globalUserId) {
        return lottery.has("winner") && lottery.getAsJsonObject("winner").get("globalUserId").getAsString().equals(globalUserId);
    }

    /** 1 open, 2 drawn, 3 drawn and the winner let the week to claim the prize pass. */
    private static int openStatus(JsonObject lottery) {
        if (!lottery.has("drawn")) {
            return 1;
        }
        boolean late = LocalDateTime.now().isAfter(endTime(lottery).plusDays(7));
        return late && lottery.has("winner") && !lottery.has("address") ? 3 : 2;
    }

    /** A row of a lottery list; with a user, whether they joined (status) and won (awardStatus). */
    private static JsonObject lotteryRow(JsonObject lottery, String globalUserId) {
        JsonObject row = new JsonObject();
        row.add("id", lottery.get("id"));
        row.add("goodsName", lottery.get("goodsName"));
        row.add("goodsImg", lottery.get("goodsImg"));
        row.add("rewardType", lottery.get("goodsType"));
        row.add("participateTotal", lottery.get("participateTotal"));
        row.addProperty("participateNum", String.valueOf(lottery.getAsJsonArray("codes").size()));
        row.addProperty("goodsOpenprizeStatus", openStatus(lottery));
        row.addProperty("awardTime", endTime(lottery).format(TIME));
        if (globalUserId != null) {
            row.addProperty("status", codesOf(lottery, globalUserId).isEmpty() ? "0" : "1");
            row.addProperty("awardStatus", won(lottery, globalUserId) ? "1" : "0");
        }
        return row;
    }

    private static JsonElement pageOf(List<JsonObject> rows, JsonObject request) {
        int page = request.get("currentPage").getAsInt();
        JsonObject result = new JsonObject();
        result.add("data", page(rows, page, request.get("pageSize").getAsInt()));
        result.addProperty("count", rows.size());
        result.addProperty("page", page);
        return wrap(result);
    }

    /** The lottery hall: one page of the lotteries of a prize level (type). */
    JsonElement lotteryList(JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("lotteries")) {
            JsonObject lottery = element.getAsJsonObject();
            if (lottery.get("type").getAsInt() == request.get("type").getAsInt()) {
                rows.add(lotteryRow(draw(lottery), null));
            }
        }
        return pageOf(rows, request);
    }

    /** My lottery records: one page of the lotteries the user joined and won (status 1) or not (0). */
    JsonElement myLotteries(JsonObject request) {
        String user = accountOf(request).get("globalUserId").getAsString();
        boolean wonTab = request.get("status").getAsInt() == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("lotteries")) {
            JsonObject lottery = draw(element.getAsJsonObject());
            if (!codesOf(lottery, user).isEmpty() && won(lottery, user) == wonTab) {
                rows.add(lotteryRow(lottery, user));
            }
        }
        return pageOf(rows, request);
    }

    /** One lottery as the user sees it: joined or not, and once drawn the winner and whether it is the user. */
    JsonElement lotteryInfo(JsonObject request) {
        String user = accountOf(request).get("globalUserId").getAsString();
        JsonObject lottery = lottery(request.get("goodsId").getAsInt());
        JsonObject result = new JsonObject();
        for (String field : new String[]{"id", "goodsName", "goodsImg", "goodsType", "cost", "participateTotal", "sponsorName",
                "activitiesInformation", "sponsorDescribe", "goodsDescribe"}) {
            if (lottery.has(field)) {
                result.add(field, lottery.get(field));
            }
        }
        result.addProperty("participateNum", lottery.getAsJsonArray("codes").size());
        result.addProperty("goodsOpenprizeStatus", openStatus(lottery));
        result.addProperty("status", codesOf(lottery, user).isEmpty() ? 0 : 1);
        result.addProperty("awardStatus", won(lottery, user) ? 1 : 0);
        result.addProperty("finalConfirmationTime", endTime(lottery).plusDays(7).format(TIME));
        result.addProperty("serialNum", 0);
        if (lottery.has("winner")) {
            JsonObject winner = lottery.getAsJsonObject("winner");
            result.add("serialNum", winner.get("serialNum"));
            result.add("nickname", winner.get("nickname"));
            result.add("headImage", winner.get("headImage"));
        }
        if (lottery.has("address") && won(lottery, user)) {
            for (String field : new String[]{"contactUser", "contactPhone", "address"}) {
                result.add(field, lottery.getAsJsonObject("address").get(field));
            }
        }
        return wrap(result);
    }

    /** Joining spends the lottery's cost from the balance and draws the user the next code. */
    JsonElement joinLottery(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject lottery = lottery(request.get("goodsId").getAsInt());
        if (lottery.has("drawn")) {
            throw new IllegalArgumentException("lottery " + lottery.get("id") + " is drawn");
        }
        BigDecimal balance = account.get("balance").getAsBigDecimal().subtract(lottery.get("cost").getAsBigDecimal());
        if (balance.signum() < 0) {
            throw new IllegalArgumentException("balance too low");
        }
        account.addProperty("balance", balance.stripTrailingZeros().toPlainString());
        JsonArray codes = lottery.getAsJsonArray("codes");
        JsonObject code = new JsonObject();
        code.addProperty("serialNum", 10000001 + codes.size());
        code.add("globalUserId", account.get("globalUserId"));
        code.add("nickname", account.get("userName"));
        code.add("headImage", account.get("headImage"));
        codes.add(code);
        draw(lottery);
        JsonObject result = new JsonObject();
        result.add("balance", account.get("balance"));
        result.addProperty("respCode", 1);
        return wrap(result);
    }

    /** The winner says where the prize goes; no one else may. */
    JsonElement submitLotteryAddress(JsonObject request) {
        String user = accountOf(request).get("globalUserId").getAsString();
        JsonObject lottery = lottery(request.get("goodsId").getAsInt());
        if (!won(lottery, user)) {
            throw new IllegalArgumentException("the user did not win lottery " + lottery.get("id"));
        }
        JsonObject address = new JsonObject();
        for (String field : new String[]{"contactUser", "contactPhone", "address"}) {
            address.add(field, request.get(field));
        }
        lottery.add("address", address);
        return new JsonObject();
    }

    /** The user's codes in a lottery. */
    JsonElement lotteryCodes(JsonObject request) {
        JsonArray codes = new JsonArray();
        for (int code : codesOf(lottery(request.get("goodsId").getAsInt()), accountOf(request).get("globalUserId").getAsString())) {
            codes.add(code);
        }
        return wrap(codes);
    }

    // The lucky treasure. A prize's goodsType: 1 goods (kept in the account's prizes), 2 balance
    // (its price is added to the balance), 3 a free draw more.

    JsonElement snatchInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject result = new JsonObject();
        result.add("awardUsers", seed.get("awardUsers"));
        result.add("balance", account.get("balance"));
        result.addProperty("haveAgainFree", account.get("freeDraws").getAsInt() > 0);
        result.add("pdNumber", account.get("pdNumber"));
        result.add("prizeDrawCost", settings.get("prizeDrawCost"));
        result.add("prizeDrawGoods", seed.get("prizeDrawGoods"));
        return wrap(result);
    }

    /** A draw spends a free draw or the draw's cost, picks a prize by the prizes' weights and gives it. */
    JsonElement prizeDraw(JsonObject request) {
        JsonObject account = accountOf(request);
        int free = account.get("freeDraws").getAsInt();
        BigDecimal balance = account.get("balance").getAsBigDecimal();
        if (free > 0) {
            account.addProperty("freeDraws", free - 1);
        } else if (balance.compareTo(settings.get("prizeDrawCost").getAsBigDecimal()) < 0) {
            throw new IllegalArgumentException("balance too low");
        } else {
            balance = balance.subtract(settings.get("prizeDrawCost").getAsBigDecimal());
        }
        JsonArray goods = seed.getAsJsonArray("prizeDrawGoods");
        int total = 0;
        for (JsonElement prize : goods) {
            total += prize.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = prizeDraws.nextInt(total);
        JsonObject prize = null;
        for (int i = 0; prize == null; i++) {
            pick -= goods.get(i).getAsJsonObject().get("weight").getAsInt();
            prize = pick < 0 ? goods.get(i).getAsJsonObject() : null;
        }
        String type = prize.get("goodsType").getAsString();
        if (type.equals("2")) {
            balance = balance.add(prize.get("goodsPrice").getAsBigDecimal());
        } else if (type.equals("3")) {
            account.addProperty("freeDraws", account.get("freeDraws").getAsInt() + 1);
        } else {
            account.getAsJsonArray("prizes").add(prize.get("id"));
        }
        account.addProperty("balance", balance.stripTrailingZeros().toPlainString());
        account.addProperty("pdNumber", account.get("pdNumber").getAsInt() + 1);
        if (!type.equals("3")) {
            JsonObject winner = new JsonObject();
            winner.add("id", account.get("userId"));
            winner.add("nickname", account.get("userName"));
            winner.add("headImage", account.get("headImage"));
            winner.addProperty("winningMessage", "抽中了" + prize.get("notice").getAsString());
            seed.getAsJsonArray("awardUsers").add(winner);
        }
        JsonObject result = prize.deepCopy();
        result.remove("weight");
        result.addProperty("isWinning", type.equals("3") ? "0" : "1");
        return wrap(result);
    }

    // The answer game: a round of five questions from the seed's, in turn.

    private static final int ANSWER_ROUND = 5;

    private JsonObject question(JsonObject account) {
        JsonArray questions = seed.getAsJsonArray("questions");
        return questions.get(account.get("answerCount").getAsInt() % questions.size()).getAsJsonObject();
    }

    /** The question the user is at, or once the round's five are answered, what they earned. */
    JsonElement answerQuestion(JsonObject request) {
        JsonObject account = accountOf(request);
        int count = account.get("answerCount").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("answerCount", count);
        result.add("sumAwardValue", account.get("answerAward"));
        JsonObject question = question(account);
        result.add("quesId", question.get("id"));
        result.add("question", question.get("question"));
        result.add("options", count < ANSWER_ROUND ? question.get("options") : new JsonArray());
        for (String field : new String[]{"shareContent", "shareImgUrl", "helpImgUrl", "pkImgUrl"}) {
            result.addProperty(field, "");
        }
        return wrap(result);
    }

    /** Checks the answer to the question the user is at against its right option; a right one earns its award. */
    JsonElement submitAnswer(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject question = question(account);
        if (account.get("answerCount").getAsInt() >= ANSWER_ROUND || !question.get("id").getAsString().equals(request.get("quesId").getAsString())) {
            throw new IllegalArgumentException("not the question the user is at");
        }
        int right = question.get("rightAnswer").getAsInt();
        int award = request.get("answer").getAsInt() == right ? question.get("awardValue").getAsInt() : 0;
        account.addProperty("answerCount", account.get("answerCount").getAsInt() + 1);
        account.addProperty("answerAward", account.get("answerAward").getAsInt() + award);
        account.addProperty("balance", account.get("balance").getAsBigDecimal().add(new BigDecimal(award)).stripTrailingZeros().toPlainString());
        JsonObject result = new JsonObject();
        result.addProperty("awardValue", award);
        result.addProperty("finish", account.get("answerCount").getAsInt() >= ANSWER_ROUND);
        result.addProperty("rightAnswer", right);
        return wrap(result);
    }
    /** The account's sex as a code: 1 for 男, 2 for 女, 0 when not given yet. */
    private static int sex(JsonObject account) {
        String sex = account.get("userSex").getAsString();
        return sex.isEmpty() ? 0 : Integer.parseInt(sex);
    }

    /** The user's profile as the edit page shows it. */
    JsonElement personalInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        JsonObject result = new JsonObject();
        result.add("id", account.get("userId"));
        result.add("userNo", account.get("outId"));
        result.add("nickname", account.get("userName"));
        result.add("headImage", account.get("headImage"));
        result.addProperty("sex", sex(account));
        result.addProperty("balance", account.get("balance").getAsBigDecimal().intValue());
        for (String field : new String[]{"openId", "unionId", "province", "city", "area"}) {
            result.add(field, account.get(field));
        }
        result.add("brithday", account.get("birthday"));
        result.add("createTime", account.get("registerDate"));
        return wrap(result);
    }

    /** Saves the profile fields sent; an empty one is left as it was. */
    JsonElement updatePersonalInfo(JsonObject request) {
        JsonObject account = accountOf(request);
        String[][] fields = {{"nickname", "userName"}, {"sex", "userSex"}, {"brithday", "birthday"},
                {"province", "province"}, {"city", "city"}, {"area", "area"}, {"headImage", "headImage"}};
        for (String[] field : fields) {
            String value = request.has(field[0]) ? request.get(field[0]).getAsString() : "";
            if (!value.isEmpty()) {
                account.addProperty(field[1], value);
            }
        }
        return new JsonObject();
    }

    /**
     * Upload credentials for the storage endpoint at [storage] (host:port): a new key pair and
     * token each time; an upload must be signed with a key id handed out here.
     */
    JsonElement ossSignature(String storage) {
        String keyId = "STS.bsb" + (uploadKeyIds.size() + 1);
        uploadKeyIds.add(keyId);
        JsonObject result = new JsonObject();
        result.addProperty("accessKeyId", keyId);
        result.addProperty("accessKeySecret", md5((keyId + "secret").getBytes(StandardCharsets.UTF_8)));
        result.addProperty("security", md5((keyId + "token").getBytes(StandardCharsets.UTF_8)));
        result.addProperty("endPoint", storage);
        result.add("bucketName", settings.get("ossBucket"));
        result.add("uploadDir", settings.get("ossUploadDir"));
        result.addProperty("visitUrl", "https://" + storage + "/");
        return wrap(result);
    }

    /** Keeps an object put to the storage endpoint under its key, if signed with a key id handed out. */
    void putObject(String authorization, String key, byte[] bytes) {
        // Only the key id before ':' is checked here, and the signature after it is never
        // verified. OSS rejects a request whose signature does not match. A header not of the form
        // "OSS id:sig" is left unchanged by replaceFirst, so the whole header is taken as the key
        // id.
        String keyId = authorization == null ? "" : authorization.replaceFirst("^OSS ([^:]*):.*$", "$1");
        if (!uploadKeyIds.contains(keyId)) {
            throw new IllegalArgumentException("unknown upload key " + keyId);
        }
        objects.put(key, bytes);
    }

    /** The MD5 of [bytes], as 32 lower-case hex digits. */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored object at [key], or null. */
    public byte[] storedObject(String key) {
        return objects.get(key);
    }

    /** A user's feedback: its text (which must not be empty), contact, and the addresses of its pictures. */
    JsonElement saveFeedback(JsonObject request) {
        if (request.get("feedbackContent").getAsString().trim().isEmpty()) {
            throw new IllegalArgumentException("empty feedback");
        }
        JsonObject feedback = request.deepCopy();
        if (request.has("images")) {
            feedback.add("images", JsonParser.parseString(request.get("images").getAsString()));
        }
        feedbacks.add(feedback);
        return new JsonObject();
    }

    public List<JsonObject> feedbacks() {
        return feedbacks;
    }
}
