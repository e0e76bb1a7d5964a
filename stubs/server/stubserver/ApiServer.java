/* Stand-in for the app's server: answers api/queryConfigByKey and api/getPolicyInfo (form POST) from a JSON data file. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The data file holds "queryConfigByKey": {key: answer} and "getPolicyInfo": {umengid: {channelId: answer}};
 * each answer is sent as is. An unknown key, umengid or channel gets code 0 (AdConfigModel.ERRORCODE).
 */
public class ApiServer {
    public static final String DEFAULT_DATA = "stubs/server/api-data.json";

    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ApiServer start() throws IOException {
        return start(DEFAULT_DATA);
    }

    public static ApiServer start(String dataPath) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ApiServer api = new ApiServer(server, data);
        server.createContext("/m/api/queryConfigByKey", exchange -> api.answer(exchange, false));
        server.createContext("/m/api/getPolicyInfo", exchange -> api.answer(exchange, true));
        server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean policy) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            return;
        }
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JsonElement found;
        String what;
        if (policy) {
            what = "umengid " + form.get("umengid") + ", channelId " + form.get("channelId");
            found = lookup(data.getAsJsonObject("getPolicyInfo"), form.get("umengid"));
            found = found != null && found.isJsonObject() ? lookup(found.getAsJsonObject(), form.get("channelId")) : null;
        } else {
            what = "key " + form.get("key");
            found = lookup(data.getAsJsonObject("queryConfigByKey"), form.get("key"));
        }
        if (found == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 0);
            error.addProperty("msg", "no data for " + what);
            send(exchange, 200, error.toString());
        } else {
            send(exchange, 200, found.toString());
        }
    }

    private static JsonElement lookup(JsonObject table, String key) {
        return table == null || key == null ? null : table.get(key);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
