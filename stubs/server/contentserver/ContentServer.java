// Stand-in for the app's content server: serves config and content from a data file on a loopback port,
// answers each request from its parameters and keeps what the app posts (push tokens, statistics) in memory.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {

    private static final int PAGE_SIZE = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Map<String, List<Map<String, String>>> posts = new ConcurrentHashMap<>();
    private volatile boolean failing;

    private ContentServer(int port, Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The base URL is known once the port is bound; the data file names it as {base}.
        data = JsonParser.parseString(Files.readString(dataFile).replace("{base}", getUrl())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ContentServer start(int port, Path dataFile) throws IOException {
        return new ContentServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8086;
        System.out.println(start(port, Path.of(args[0])).getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public List<Map<String, String>> received(String endPoint) {
        return new ArrayList<>(posts.getOrDefault(endPoint, List.of()));
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (failing) {
                send(exchange, 500, "text/plain", "Server error".getBytes(UTF_8));
                return;
            }
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = "POST".equals(method)
                    ? parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
                    : parse(exchange.getRequestURI().getRawQuery());
            Object answer = answer(method, path, params);
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, "application/pdf", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson((JsonElement) answer).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private Object answer(String method, String path, Map<String, String> p) {
        JsonObject out = new JsonObject();
        switch (method + " " + path) {
            case "GET config":
                JsonObject hosts = new JsonObject();
                for (String host : List.of("translater_host", "translater_host_2", "host_notification")) {
                    hosts.addProperty(host, getUrl());
                }
                JsonObject config = data.getAsJsonObject("config");
                out.add("hosts", hosts);
                out.add("enable_statistics", config.get("enable_statistics"));
                out.add("app_version", config.get("app_version"));
                out.addProperty("debug", false);
                return out;
            case "GET home":
                return data.getAsJsonObject("pages").get(p.getOrDefault("page_key", ""));
            case "GET home-list":
                return data.get("homeList");
            case "GET categories":
                int parentId = number(p, "parent_id");
                JsonArray children = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    if (e.getAsJsonObject().get("parentId").getAsInt() == parentId) children.add(e);
                }
                out.addProperty("image_path", getUrl() + "images/");
                out.add("data", children);
                return out;
            case "GET daily-updates":
                int catId = number(p, "cat_id");
                int lastId = number(p, "last_id");
                List<JsonObject> updates = select("dailyUpdates",
                        o -> o.get("categoryId").getAsInt() == catId && (lastId == 0 || id(o) < lastId));
                out.add("data", array(updates, PAGE_SIZE));
                out.addProperty("load_more", updates.size() > PAGE_SIZE);
                return out;
            case "GET quotes":
                int before = number(p, "last_id");
                out.add("data", array(select("quotes", o -> id(o) < before), PAGE_SIZE));
                return out;
            case "GET latest-ids":
                int after = number(p, "id");
                List<JsonObject> newer = select("quotes", o -> id(o) > after);
                JsonArray ids = new JsonArray();
                for (int i = newer.size() - 1; i >= 0; i--) ids.add(id(newer.get(i)));
                out.add("ids", ids);
                return out;
            case "GET articles":
                List<String> wanted = Arrays.asList(p.getOrDefault("ids", "").replace(" ", "").split(","));
                List<JsonObject> found = select("quotes", o -> wanted.contains(o.get("id").getAsString()));
                out.add("data", array(found, found.size()));
                return out;
            case "GET article":
                int articleId = number(p, "id");
                JsonElement description = data.getAsJsonObject("articles").get(String.valueOf(articleId));
                if (description == null) return null;
                out.addProperty("id", articleId);
                out.add("description", description);
                return out;
            case "POST save-mobile-fcm-token":
            case "POST statistics":
                posts.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(p);
                out.addProperty("status", true);
                return out;
        }
        if ("GET".equals(method) && path.startsWith("pdf/")) {
            JsonElement pdf = data.getAsJsonObject("pdfs").get(path.substring(4));
            return pdf == null ? null : pdf.getAsString().getBytes(UTF_8);
        }
        return null;
    }

    // items of the named array that match, highest id first
    private List<JsonObject> select(String name, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(ContentServer::id).reversed());
        return list;
    }

    private static JsonArray array(List<JsonObject> list, int max) {
        JsonArray array = new JsonArray();
        list.stream().limit(max).forEach(array::add);
        return array;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int number(Map<String, String> p, String key) {
        return Integer.parseInt(p.getOrDefault(key, "0"));
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
