/*
 * Stand-in for the update (OTA) server at ota.example, which can't be had. It listens on this
 * machine only and serves the releases in a folder: each release is NAME.json, holding the fields
 * of com.dramerix.firelauncher.update.UpdateOptions but packageUrl, next to its package NAME.apk.
 *   GET /ota/check-latest/APP_ID  the release with the highest versionCode, with its packageUrl
 *   GET /ota/package/NAME.apk     that package file
 * Run: OtaServer FOLDER [PORT]; it prints the URL for the "check-latest-url" setting
 * (preferences "wolf-update-checker").
 */
package example.ota;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OtaServer {

    private final File folder;
    private final HttpServer server;

    public OtaServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ota/check-latest/", this::checkLatest);
        server.createContext("/ota/package/", this::sendPackage);
        server.start();
    }

    /** The URL for the "check-latest-url" setting. */
    public String checkLatestUrl() {
        return baseUrl() + "/ota/check-latest/YOUR_APP_ID?deviceId={{deviceId}}";
    }

    public void stop() {
        server.stop(0);
    }

    private String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private void checkLatest(HttpExchange exchange) throws IOException {
        JsonObject newest = null;
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                JsonObject release = new Gson().fromJson(reader, JsonObject.class);
                if (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    String name = file.getName();
                    release.addProperty("packageUrl", baseUrl() + "/ota/package/" + name.substring(0, name.length() - 5) + ".apk");
                    newest = release;
                }
            }
        }
        if (newest == null) {
            send(exchange, 404, "no release".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, newest.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendPackage(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "no package".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        OtaServer server = new OtaServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.checkLatestUrl());
    }
}
