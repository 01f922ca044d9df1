/* Stand-in for the mediation, ad-log and incentive servers: a loopback HTTP server that answers the
   aggregation request with the reply configured for its position id, keeps every ad-log report and
   answers the incentive reports. */
package com.obvadex.server;

import com.obvadex.ad.config.SdkConfig2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediationServer {
    private final JSONObject placements;
    private final List<String> adLogs = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    /** placementsJson: position id → a reply {"data":[...]} or {"http_status": code}. */
    public MediationServer(String placementsJson) throws Exception {
        placements = new JSONObject(placementsJson);
    }

    public MediationServer(File placementsFile) throws Exception {
        this(new String(Files.readAllBytes(placementsFile.toPath()), StandardCharsets.UTF_8));
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(SdkConfig2.getInstance().aggregationPath, exchange -> {
            try {
                String positionId = new JSONObject(read(exchange)).optString("position_id");
                JSONObject reply = placements.optJSONObject(positionId);
                if (reply == null) {
                    answer(exchange, HttpURLConnection.HTTP_OK, "{\"data\":[]}");
                } else if (reply.has("http_status")) {
                    answer(exchange, reply.getInt("http_status"), "{}");
                } else {
                    answer(exchange, HttpURLConnection.HTTP_OK, reply.toString());
                }
            } catch (Exception e) {
                answer(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "" + e.getMessage());
            }
        });
        server.createContext("/adlog", exchange -> keep(exchange, adLogs));
        server.createContext("/incentive", exchange -> {
            read(exchange);
            answer(exchange, HttpURLConnection.HTTP_OK, "{}");
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> getAdLogs() {
        return adLogs;
    }

    private static void keep(HttpExchange exchange, List<String> bodies) throws IOException {
        bodies.add(read(exchange));
        answer(exchange, HttpURLConnection.HTTP_OK, "{}");
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
