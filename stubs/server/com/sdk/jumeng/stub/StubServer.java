/*
 * Stand-in for the SDK's backend (the UrlAPI paths) and for the analytics receiver, which can't be
 * had here: a JDK HttpServer on 127.0.0.1, in memory, answering each request from what it was
 * sent, in the envelope {code, msg, data} (code 200 is success).
 */
package com.sdk.jumeng.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    public static final int PORT = 18080;

    /** account by device id */
    public final Map<String, JsonObject> accountsByDevice = new ConcurrentHashMap<>();
    /** device id by token */
    public final Map<String, String> devicesByToken = new ConcurrentHashMap<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private final AtomicInteger nextUserId = new AtomicInteger(10000);
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StubServer(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject account = token == null ? null : accountsByDevice.get(devicesByToken.getOrDefault(token, ""));
        System.out.println("stub server <- /" + path + " " + body);
        JsonObject answer;
        switch (path) {
            case "user/v1/loginById":
                answer = login(body.get("smId").getAsString());
                break;
            case "app/v1/protocolConfig/list":
                answer = ok(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/protocols.json")), StandardCharsets.UTF_8)).getAsJsonArray());
                break;
            case "user/v1/account/getUserAccount":
                answer = account == null ? error(401, "token invalid") : ok(account);
                break;
            case "user/v1/bindWx":
                if (account == null) {
                    answer = error(401, "token invalid");
                } else {
                    account.add("wxCode", body.get("code"));
                    answer = ok(account);
                }
                break;
            case "pay/v1/pay":
                if (account == null) {
                    answer = error(401, "token invalid");
                } else {
                    JsonObject order = new JsonObject();
                    order.addProperty("orderId", UUID.randomUUID().toString());
                    order.add("userId", account.get("userId"));
                    order.add("payType", body.get("payType"));
                    order.add("payData", body.get("payData"));
                    order.addProperty("paid", false);
                    orders.add(order);
                    answer = ok(order);
                }
                break;
            case "user/v1/logOff":
                if (account == null) {
                    answer = error(401, "token invalid");
                } else {
                    accountsByDevice.remove(devicesByToken.remove(token));
                    answer = ok(null);
                }
                break;
            case "app/v1/feedback/submit":
                body.add("userId", account == null ? null : account.get("userId"));
                feedback.add(body);
                answer = ok(null);
                break;
            case "sync":
                events.add(body);
                answer = ok(null);
                break;
            default:
                answer = error(404, "no such path: " + path);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One account per device id; each login gives it a new token. */
    private JsonObject login(String smId) {
        JsonObject account = accountsByDevice.computeIfAbsent(smId, id -> {
            JsonObject created = new JsonObject();
            created.addProperty("userId", String.valueOf(nextUserId.incrementAndGet()));
            created.addProperty("smId", id);
            created.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return created;
        });
        String token = UUID.randomUUID().toString();
        devicesByToken.put(token, smId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("userId", account.get("userId"));
        return ok(data);
    }

    private static JsonObject ok(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
