/*
 * Sends the SDK's requests to its server one at a time on a single background thread. Each public
 * method builds a JSON body and hands it to post. post reads the token and URL on the calling
 * thread, sends the request, and unwraps the code, message and data envelope. The answer is then
 * posted back to the main looper as onResponse with the data as JSON text, or as onError with a
 * code. Transport failures and unreadable replies are turned into the SDK's NETWORK_ERROR and
 * DATA_ERROR codes.
 */
package com.sdk.jumeng.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.entity.LoginDataJM;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.url.UrlAPI;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's calls to its server: each POSTs a JSON body with the token in the "token" header, and
 * answers on the main thread with the envelope's data or its error.
 */
public class ApiRequest {

    /**
     * Created once under the class lock by getInstance.
     */
    private static ApiRequest instance;

    public static ApiRequest getInstance() {
        synchronized (ApiRequest.class) {
            if (instance == null) {
                instance = new ApiRequest();
            }
            return instance;
        }
    }

    /**
     * One worker thread: requests run strictly in the order they are posted, and a slow one delays
     * those behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Answers are delivered on the main thread, so callbacks can touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Identifies the device by its persisted sm id, plus the channel and package stored in
     * JMConstant.
     */
    public void loginById(RequestCallback<LoginDataJM> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("smId", JMConstant.getInstance().getSm_id());
        body.put("channel", JMConstant.getInstance().getChannel());
        body.put("appPackage", JMConstant.getInstance().getAppPackage());
        post(UrlAPI.loginById, body, callback);
    }

    /**
     * Loads this user's account into JMConstant.
     */
    public void getUserAccount() {
        // The answer's data is parsed into JSON and stored in JMConstant; a failure is only logged
        // and leaves the user as it was.
        post(UrlAPI.user_account_getUserAccount, new HashMap<>(), new RequestCallback<JsonObject>() {
            @Override
            public void onResponse(String response) {
                JMConstant.getInstance().setUser(GsonUtil.jsonToObj(response, JsonObject.class));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e("getUserAccount " + errorCode + " " + errorMessage);
            }
        });
    }

    public void getPrivacyAgreement(RequestCallback<List<ProtocolConfigDataJM>> callback) {
        post(UrlAPI.app_v1_protocolConfig_list, new HashMap<>(), callback);
    }

    public void bindWx(String code, RequestCallback<ResponseModel<BindWxJM>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        post(UrlAPI.v1_bindWx, body, callback);
    }

    public void wxPay(Context context, int payType, String payData, RequestCallback<ResponseModel<BindWxJM>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("payType", payType);
        body.put("payData", payData);
        // Takes the package from the passed context, not from JMConstant.
        body.put("appPackage", context.getPackageName());
        post(UrlAPI.pay_v1_pay, body, callback);
    }

    public void logOff(RequestCallback<Object> callback) {
        post(UrlAPI.v1_logOff, new HashMap<>(), callback);
    }

    public void feedbackSubmit(String content, String phone, RequestCallback<Object> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        body.put("phone", phone);
        post(UrlAPI.app_v1_feedback_submit, body, callback);
    }

    private void post(UrlAPI api, Map<String, Object> body, RequestCallback<?> callback) {
        String url = api.getHttpUrl();
        // Read now, on the caller's thread, so the request uses the token current at call time
        // even if it changes before the worker runs.
        String token = JMConstant.getInstance().getToken();
        executor.execute(() -> {
            int code;
            String message;
            String data = null;
            try {
                // An empty reply makes Gson return null, and the NullPointerException from
                // model.getCode is caught below as a data error.
                ResponseModel<JsonElement> model = GsonUtil.gson.fromJson(send(url, token, GsonUtil.objToJson(body)),
                        new TypeToken<ResponseModel<JsonElement>>() {
                        }.getType());
                code = model.getCode();
                message = model.getMsg();
                // Data is kept only for the success code; any other code goes to onError with the
                // server's own code and message.
                if (code == ResponseModel.SUCCESS) {
                    data = GsonUtil.objToJson(model.getData());
                }
            } catch (IOException e) {
                code = ErrorCode.NETWORK_ERROR.getCode();
                message = e.getMessage();
            } catch (JsonParseException | NullPointerException e) {
                code = ErrorCode.DATA_ERROR.getCode();
                message = e.getMessage();
            }
            Logger.d(String.format("%s -> %s %s", url, code, message));
            // Effectively final copies so the main-thread lambda can capture them.
            int errorCode = code;
            String errorMessage = message;
            String response = data;
            mainHandler.post(() -> {
                // A non-null data string means success; every other outcome reaches onError.
                if (response != null) {
                    callback.onResponse(response);
                } else {
                    callback.onError(errorCode, errorMessage);
                }
            });
        });
    }

    private static String send(String url, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each give up after 10 seconds and raise an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // No token header is sent before one has been stored.
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 becomes an IOException, and post reports it as a network
            // error. Example: a 500 reply gives message "HTTP 500".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, including thrown exceptions.
            connection.disconnect();
        }
    }
}
