/*
 * Builds the signed JSON envelope for an API request. The caller's payload is nested under "data"
 * next to client metadata, a timestamp and a signature, and the result is wrapped as a UTF-8 JSON
 * OkHttp RequestBody. isUserApi picks which ApiConfig base URL goes in front of the endpoint path.
 * createUserRequestBody fixes it to true, and a call that omits it gets false.
 */
package com.brirolio.bsb.network.request;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.config.ApiConfig;
import com.brirolio.bsb.util.AppUtil;
import com.brirolio.bsb.util.TimeUtils.DateFormatter;
import com.brirolio.bsb.util.EventTracker;
import com.brirolio.bsb.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class RequestBodyFactory {
    public static final RequestBodyFactory INSTANCE = new RequestBodyFactory();

    /**
     * This handles calls that omit isUserApi: bit 4 of mask marks the argument as omitted. For
     * example, mask 4 forces false whatever value was passed, while mask 0 keeps the passed value.
     * marker is not read.
     */
    public static RequestBody createRequestBody$default(RequestBodyFactory requestBodyFactory, JSONObject jsonObject, String api, boolean isUserApi, int mask, Object marker) {
        if ((mask & 4) != 0) {
            isUserApi = false;
        }
        return requestBodyFactory.createRequestBody(jsonObject, api, isUserApi);
    }

    private RequestBodyFactory() {
    }

    public final RequestBody createRequestBody(JSONObject jsonObject, String api, boolean isUserApi) {
        try {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            Intrinsics.checkParameterIsNotNull(api, "api");
            JSONObject rootJsonObject = new JSONObject();
            String versionName = DateFormatter.INSTANCE.getVersionName(MyApplication.Companion.getInstance());
            String manufacturer = DateFormatter.INSTANCE.getManufacturer();
            String systemVersion = DateFormatter.INSTANCE.getSystemVersion();
            // One timestamp is captured and used for both the signed list and the "t" field, so
            // the two always agree.
            long currentTimeMillis = System.currentTimeMillis();
            // The signing input is built in a fixed order: full URL, system version, the "app"
            // value, manufacturer, timestamp, client version, client type "2", and then the
            // entries returned by SignUtil.sortedKeys for the payload. appChannel and deviceId are
            // sent but not signed.
            ArrayList list = new ArrayList();
            String apiUrl = isUserApi ? ApiConfig.userApiUrl() : ApiConfig.apiUrl();
            list.add(apiUrl + api);
            // A null system version or manufacturer throws NullPointerException and is never
            // signed or sent.
            if (systemVersion == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            list.add(systemVersion);
            list.add("20190227");
            if (manufacturer == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            list.add(manufacturer);
            list.add(String.valueOf(currentTimeMillis));
            list.add(versionName);
            list.add("2");
            List sortedKeys = SignUtil.sortedKeys(jsonObject);
            Intrinsics.checkExpressionValueIsNotNull(sortedKeys, "sortedKeyList");
            int size = sortedKeys.size();
            for (int i = 0; i < size; i++) {
                list.add(sortedKeys.get(i));
            }
            String sign = SignUtil.sign(list);
            // Each envelope field reuses the exact value that was fed into the signature.
            rootJsonObject.put("api", apiUrl + api);
            rootJsonObject.put("v", systemVersion);
            rootJsonObject.put("app", "20190227");
            rootJsonObject.put("channel", manufacturer);
            rootJsonObject.put("t", currentTimeMillis);
            rootJsonObject.put("clientVersion", versionName);
            rootJsonObject.put("clientType", "2");
            rootJsonObject.put("appChannel", AppUtil.getAppChannel(MyApplication.Companion.getInstance()));
            rootJsonObject.put("deviceId", EventTracker.INSTANCE.getDeviceId());
            rootJsonObject.put("sig", sign);
            rootJsonObject.put("data", jsonObject);
            String strEntity = rootJsonObject.toString();
            Intrinsics.checkExpressionValueIsNotNull(strEntity, "rootJsonObject.toString()");
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
            Intrinsics.checkExpressionValueIsNotNull(body, "RequestBody.create(okhtt…arset=UTF-8\"), strEntity)");
            return body;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final RequestBody createUserRequestBody(JSONObject jsonObject, String api) {
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        Intrinsics.checkParameterIsNotNull(api, "api");
        return createRequestBody(jsonObject, api, true);
    }

    // Rethrows any throwable without declaring it, the way Kotlin code throws checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
