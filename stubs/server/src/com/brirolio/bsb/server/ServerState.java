// Part of the server replacement (see AppServer): what the server holds, seeded from
// data/seed.json, and the answer of each endpoint computed from it.
package com.brirolio.bsb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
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

    /** A new address of the user, with the next free id; the user's first address is the default. */
    JsonElement saveAddress(JsonObject request) {
        JsonArray addresses = addresses(request.get("globalUserId").getAsString());
        int lastId = 0;
        for (JsonObject account : accounts) {
            for (JsonElement address : addresses(account.get("globalUserId").getAsString())) {
                lastId = Math.max(lastId, address.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", lastId + 1);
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

    /** The goods, and the default address of the user (when signed in and having one) to send them to. */
    JsonElement productDetail(JsonObject request) {
        JsonObject result = new JsonObject();
        result.add("address", defaultAddress(request.get("globalUserId").getAsString()));
        result.addProperty("desc", "");
        result.add("goodsInfo", goods(request.get("id").getAsString()).deepCopy());
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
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
        long price = goods.get("goodsPrice").getAsLong() * number;
        long diamonds = goods.get("diamondPrice").getAsLong() * number;
        if (account.get("balance").getAsLong() < price || account.get("diamond").getAsLong() < diamonds) {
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
        account.addProperty("balance", account.get("balance").getAsLong() - price);
        account.addProperty("diamond", account.get("diamond").getAsLong() - diamonds);
        boolean needsPay = new BigDecimal(goods.get("cashAndPostage").getAsString()).signum() > 0;

        int orderId = 1;
        for (JsonObject other : accounts) {
            orderId += other.has("orders") ? other.getAsJsonArray("orders").size() : 0;
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.add("goodsId", goods.get("id"));
        order.add("goodsName", goods.get("goodsName"));
        order.add("goodsImg", goods.get("goodsImg"));
        order.addProperty("goodsPrice", String.valueOf(price));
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
        order.addProperty("status", needsPay ? 0 : 1);
        order.addProperty("exchangeTime", String.valueOf(System.currentTimeMillis()));
        orders(globalUserId).add(order);

        JsonObject result = order.deepCopy();
        for (String field : new String[]{"goodsId", "rechangeTelNum", "notes"}) {
            result.remove(field);
        }
        result.addProperty("invalidTime", 0);
        result.addProperty("lastConfirmationTime", 0);
        result.addProperty("orderOutid", "");
        result.addProperty("trackingNumber", "");
        result.add("unifiedOrderSign", needsPay ? unifiedOrderSign(orderId) : JsonNull.INSTANCE);
        result.addProperty("balance", account.get("balance").getAsString());
        result.addProperty("diamondPriceValue", diamonds == 0 ? "" : account.get("diamond").getAsString());
        result.addProperty("endCoolTime", "");
        result.addProperty("randomAmount", "");
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** What WeChat pay needs to take the order's cash, signed as its unified order API signs. */
    private static JsonObject unifiedOrderSign(int orderId) {
        JsonObject sign = new JsonObject();
        sign.addProperty("appId", "wx-app");
        sign.addProperty("mchId", "1900000109");
        sign.addProperty("nonceStr", "nonce" + orderId);
        sign.addProperty("orderId", String.valueOf(orderId));
        sign.addProperty("packages", "Sign=WXPay");
        sign.addProperty("signType", "MD5");
        sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String field : sign.keySet()) {
            signed.append(field).append('=').append(sign.get(field).getAsString()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            sign.addProperty("paySign", String.format("%032X", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
