// Replacement for the app's own server, which can't be had: the JDK's HTTP server on 127.0.0.1
// and a free port, one endpoint for each ApiManager method. It checks each request's signed
// envelope the way the app's SignUtil makes it, and answers from its state (ServerState), seeded
// from data/seed.json. Tests and the start run it in-process and point the app's bsb.api.url at it.
// Beside it runs the file storage the app uploads pictures to (Aliyun OSS, reached over HTTPS as OSS
// is, at localhost as the OSS SDK takes no IP address for HTTPS, and by the key alone as on a
// bucket's own domain): objects put there are kept by key and can be read back. Its certificate
// (data/oss-server.p12, made for localhost) is trusted by this machine's TLS as a phone trusts an installed certificate,
// and host names are checked as Android checks them (okhttp's OkHostnameVerifier).
package com.brirolio.bsb.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AppServer {
    private static final String STORE_PASSWORD = "changeit";
    private final HttpServer http;
    private final HttpsServer storage;
    private ServerState state;
    private final Map<String, Function<JsonObject, JsonElement>> endpoints = new TreeMap<>();

    private AppServer(ServerState state) throws IOException {
        this.state = state;
        endpoints.put("api/advertising/openScreen", data -> this.state.openScreenAdvertising());
        endpoints.put("api/wx/app/v2/login", data -> this.state.wxLogin(data.get("code").getAsString()));
        endpoints.put("api/userpoint/getUserInfoPointV1Resp", data -> this.state.userBaseInfo(data.get("globalUserId").getAsString()));
        endpoints.put("api/bim/jump", data -> this.state.jumpLater(data));
        endpoints.put("api/bim/save", data -> this.state.saveBmiInfo(data));
        endpoints.put("api/bim/info", data -> this.state.bmiInfo(data));
        endpoints.put("api/bim/resetStep", data -> this.state.resetStep(data));
        endpoints.put("api/config/v1/share", data -> this.state.shareInfo(data));
        endpoints.put("api/config/v1/shareRoute", data -> this.state.shareRoute(data));
        endpoints.put("api/mybmi/selectMyBMI", data -> this.state.sportData(data));
        endpoints.put("api/mybmi/selectMyBMIDayMonthList", data -> this.state.sportDetail(data));
        endpoints.put("api/mybmi/selectMyBMIMonth", data -> this.state.bmiMonth(data));
        endpoints.put("api/mybmi/selectMyBMIWeek", data -> this.state.bmiWeek(data));
        endpoints.put("api/activity/list", data -> this.state.activityList());
        endpoints.put("api/user/V1/info", data -> this.state.userInfo(data.get("globalUserId").getAsString()));
        endpoints.put("api/common/newApp", data -> this.state.newApp(data.get("version").getAsString()));
        endpoints.put("api/video/list", data -> this.state.videoList(data));
        endpoints.put("api/video/getVoidInfoById", data -> this.state.videoDetails(data));
        endpoints.put("api/video/userVideoList", data -> this.state.userVideoList(data));
        endpoints.put("api/video/userInfo", data -> this.state.videoUserInfo(data));
        endpoints.put("api/friend/friendsList", data -> this.state.friendList(data));
        endpoints.put("api/friend/additionRule", data -> this.state.additionRule(data));
        endpoints.put("api/step/V2/index", data -> this.state.homeInfo(data));
        endpoints.put("api/affiche/list", data -> this.state.notices());
        endpoints.put("api/notice/list", data -> this.state.noticeList(data));
        endpoints.put("api/notice/newNotices", data -> this.state.newNotices(data));
        endpoints.put("api/notice/read", data -> this.state.readNotice(data));
        endpoints.put("api/message/info", data -> this.state.messageInfo(data));
        endpoints.put("api/goods/V5/homepage", data -> this.state.homeGoods());
        endpoints.put("api/globaluser/info", data -> this.state.globalUserInfo(data));
        endpoints.put("api/step/v1/collect", data -> this.state.collectBubble(data));
        endpoints.put("api/step/V1/exchange", data -> this.state.exchangeSteps(data));
        endpoints.put("api/step/V2/getLuckyInfo", data -> this.state.luckyInfo(data));
        endpoints.put("api/step/shareAward", data -> this.state.shareAward(data));
        endpoints.put("api/loginRecord/loginRecord", data -> this.state.loginRecord(data));
        endpoints.put("api/diamond/v1/update", data -> this.state.updateDiamond(data));
        endpoints.put("api/task/list", data -> this.state.taskList(data));
        endpoints.put("api/task/submitDeviceId", data -> this.state.submitDeviceId(data));
        endpoints.put("api/diamond/v1/detail", data -> this.state.huoliDetail(data));
        endpoints.put("api/balance/v1/detail", data -> this.state.burningForceDetail(data));
        endpoints.put("api/step/stepDetail", data -> this.state.stepDetail(data));
        endpoints.put("api/address/save", data -> this.state.saveAddress(data));
        endpoints.put("api/address/getAddressById", data -> this.state.addressById(data));
        endpoints.put("api/address/updateById", data -> this.state.updateAddress(data));
        endpoints.put("api/address/getAddresList", data -> this.state.addressList(data));
        endpoints.put("api/address/deleteAddres", data -> this.state.deleteAddress(data));
        endpoints.put("api/address/updateAddresToMain", data -> this.state.setDefaultAddress(data));
        endpoints.put("api/goods/V1/info", data -> this.state.productDetail(data));
        endpoints.put("api/goods/sendGoodsCollections", data -> this.state.collectGoods(data));
        endpoints.put("api/goods/ListGoodsCollections", data -> this.state.collectList(data));
        endpoints.put("api/goods/target/goodsSave", data -> this.state.setTargetGoods(data));
        endpoints.put("api/goods/target/goodsList", data -> this.state.targetGoodsList(data));
        endpoints.put("api/goods/V4/areaList", data -> this.state.areaList(data));
        endpoints.put("api/goods/goodsExchangeList", data -> this.state.goodsExchangeList(data));
        endpoints.put("api/exchange/order", data -> this.state.createOrder(data));
        endpoints.put("api/goods/target/getTargetGoodsOrder", data -> this.state.targetGoodsOrder(data));
        endpoints.put("api/goods/target/freeGoods", data -> this.state.freeGoods(data));
        endpoints.put("api/order/list", data -> this.state.orderList(data));
        endpoints.put("api/order/detail", data -> this.state.orderDetail(data));
        endpoints.put("api/order/cancel", data -> this.state.cancelOrder(data));
        endpoints.put("api/order/delete", data -> this.state.deleteOrder(data));
        endpoints.put("api/order/confirm", data -> this.state.confirmReceipt(data));
        endpoints.put("api/order/pay", data -> this.state.payOrder(data));
        endpoints.put("api/order/logistics", data -> this.state.logistics(data));
        endpoints.put("api/ldgoods/getGoodsList", data -> this.state.lotteryList(data));
        endpoints.put("api/ldgoods/getGoodsByUserId", data -> this.state.myLotteries(data));
        endpoints.put("api/ldgoods/getGoodsInfo", data -> this.state.lotteryInfo(data));
        endpoints.put("api/ldgoods/join", data -> this.state.joinLottery(data));
        endpoints.put("api/ldgoods/submitAddress", data -> this.state.submitLotteryAddress(data));
        endpoints.put("api/ldgoods/getCodes", data -> this.state.lotteryCodes(data));
        endpoints.put("api/prizeDraw/info", data -> this.state.snatchInfo(data));
        endpoints.put("api/prizeDraw/draw", data -> this.state.prizeDraw(data));
        endpoints.put("api/answer/question", data -> this.state.answerQuestion(data));
        endpoints.put("api/answer/submit", data -> this.state.submitAnswer(data));
        endpoints.put("api/file/getSignature", data -> this.state.ossSignature(storageAddress()));
        endpoints.put("api/feedback/save", data -> this.state.saveFeedback(data));
        endpoints.put("api/user/personalInfo", data -> this.state.personalInfo(data));
        endpoints.put("api/user/updatePersonalInfo", data -> this.state.updatePersonalInfo(data));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String path : endpoints.keySet()) {
            http.createContext("/" + path, exchange -> answer(exchange, path));
        }
        http.start();
        storage = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        storage.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        storage.createContext("/", this::storeObject);
        storage.start();
    }

    /** The storage's TLS context; this machine is made to trust its certificate. */
    private static SSLContext sslContext() throws IOException {
        try {
            File store = File.createTempFile("oss-server", ".p12");
            store.deleteOnExit();
            try (InputStream in = AppServer.class.getResourceAsStream("/oss-server.p12")) {
                Files.copy(in, store.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** host:port of the file storage. */
    private String storageAddress() {
        return "localhost:" + storage.getAddress().getPort();
    }

    /** The storage's objects: PUT /key keeps the body under the key, GET reads it back. */
    private void storeObject(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] body = new byte[0];
        try {
            synchronized (this) {
                // Every method other than PUT is answered as a GET here. OSS instead deletes the
                // object on DELETE and answers HEAD with headers only.
                if ("PUT".equals(exchange.getRequestMethod())) {
                    byte[] bytes = exchange.getRequestBody().readAllBytes();
                    // Only the key id in the Authorization header is checked against those handed
                    // out. OSS also verifies the request's signature with the secret, which is not
                    // done here.
                    state.putObject(exchange.getRequestHeaders().getFirst("Authorization"), key, bytes);
                    exchange.getResponseHeaders().set("ETag", "\"" + ServerState.md5(bytes) + "\"");
                } else if (state.storedObject(key) != null) {
                    body = state.storedObject(key);
                } else {
                    status = 404;
                }
            }
        } catch (RuntimeException e) {
            status = 403;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", String.valueOf(System.nanoTime()));
        // Errors (404, 403) go out with no body. OSS's error replies carry an XML document naming
        // the error, such as NoSuchKey.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts a server with the seed data on a free port of this machine. */
    public static AppServer start() throws IOException {
        return new AppServer(ServerState.seeded());
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public ServerState state() {
        return state;
    }

    /** Goes back to the seed data. */
    public synchronized void reset() {
        state = ServerState.seeded();
    }

    public void stop() {
        http.stop(0);
        storage.stop(0);
    }

    private void answer(HttpExchange exchange, String path) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            JsonObject envelope = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = envelope.getAsJsonObject("data");
            if (!envelope.get("api").getAsString().endsWith("/" + path) || !signature(envelope).equals(envelope.get("sig").getAsString())) {
                status = 403;
                reply = reply("403", "bad signature", null);
            } else {
                JsonElement result;
                synchronized (this) {
                    result = endpoints.get(path).apply(data);
                }
                reply = reply("200", "success", result);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = reply("400", String.valueOf(e.getMessage()), null);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("time", String.valueOf(System.currentTimeMillis()));
        reply.add("data", data);
        reply.addProperty("desc", "");
        reply.addProperty("extMessage", "");
        return reply;
    }

    /** The envelope's fixed fields, then its payload's keys in order, joined with "&", as MD5 hex. */
    static String signature(JsonObject envelope) {
        List<String> values = new ArrayList<>();
        for (String field : new String[]{"api", "v", "app", "channel", "t", "clientVersion", "clientType"}) {
            values.add(envelope.get(field).getAsString());
        }
        values.addAll(new TreeSet<>(envelope.getAsJsonObject("data").keySet()));
        return ServerState.md5(String.join("&", values).getBytes(StandardCharsets.UTF_8));
    }
}
