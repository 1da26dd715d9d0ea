// Part of the server replacement (see AppServer): what the server holds, seeded from
// data/seed.json, and the answer of each endpoint computed from it.
package com.brirolio.bsb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;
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

    /**
     * The user's height (cm), weight and target weight (g), the BMI they make and what it says; the
     * BMI's bands are those of the app's BMI bar: 18.5, 24 and 27.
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
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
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
                JsonObject data = new JsonObject();
                data.add("result", result);
                return data;
            }
        }
        throw new IllegalArgumentException("no share card of type " + type);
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
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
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
        JsonObject data = new JsonObject();
        data.add("result", days);
        return data;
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
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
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
        JsonObject data = new JsonObject();
        data.add("result", weeks);
        return data;
    }
}
