/*
 * Serves fixed JSON on the loopback address: the remote-config path returns the named file's
 * bytes, reread on every request, and the subscription query echoes each productId from the
 * request's spList with status 0. Any other path answers 404 with "{}".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the SDK's servers (remote config, and the billing server's subscription query), on
 * 127.0.0.1. The remote config (name → value JSON) is read from the file named on the command line.
 * Usage: StubServer CONFIG_FILE [PORT]
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18931;
    private final HttpServer server;

    public StubServer(int port, String configFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/remotecfg/getOnlineParams.do", ex -> answer(ex, 200, new String(
                Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)));
        server.createContext("/PayServer/publish/querySubStatus.do", StubServer::querySubStatus);
        server.createContext("/", ex -> answer(ex, 404, "{}"));
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A billing server with no purchases: every queried item is answered unsubscribed.
     */
    static void querySubStatus(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray statuses = new JsonArray();
        for (JsonElement item : request.getAsJsonArray("spList")) {
            JsonObject status = new JsonObject();
            status.add("productId", item.getAsJsonObject().get("productId"));
            status.addProperty("status", 0);
            statuses.add(status);
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("msg", "ok");
        response.add("spList", statuses);
        answer(ex, 200, response.toString());
    }

    static void answer(HttpExchange ex, int code, String body) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new StubServer(port, args[0]).start();
        System.out.println("stub server on 127.0.0.1:" + port);
    }
}
