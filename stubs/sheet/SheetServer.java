/*
 * Stand-in for the settings spreadsheet's query service (AppConfig.spreadsheetUrl): a small HTTP
 * server on 127.0.0.1 that answers any request with the rows of a sheet file, as a table in the
 * JSON-in-a-call text that SplashActivity cuts and reads (rows[].c[].v). The sheet file is CSV:
 * a first line of column labels, then one line a row.
 */
package sheet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class SheetServer {
    private final HttpServer server;

    public SheetServer(final File sheet) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                byte[] body;
                try {
                    body = ("/*O_o*/\nsetResponse({\"status\":\"ok\",\"table\":" + table(sheet) + "});")
                            .getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tq";
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject table(File sheet) throws IOException, JSONException {
        List<String> lines = Files.readAllLines(sheet.toPath(), StandardCharsets.UTF_8);
        JSONArray cols = new JSONArray();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).trim().isEmpty()) {
                continue;
            }
            JSONArray cells = new JSONArray();
            for (String cell : lines.get(i).split(",", -1)) {
                cells.put(new JSONObject().put(i == 0 ? "label" : "v", cell.trim()));
            }
            if (i == 0) {
                cols = cells;
            } else {
                rows.put(new JSONObject().put("c", cells));
            }
        }
        return new JSONObject().put("cols", cols).put("rows", rows);
    }
}
