/*
 * Stand-in for the three outside servers the app talks to, which cannot be had here:
 * the stats service (its JSON API, the service-record and heatmap pages and the images the
 * screens load), the chart service (a renderer: answers a PNG of the asked size) and the debug
 * log (answers "success"). It answers from the data file stubs/stats.json.
 *
 * Alone: java stubs.StubServer [port] [data file]. The test run starts it through Listener,
 * which also points the app's settings (reach.stats.url, reach.chart.url, reach.debug.url) at it.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class StubServer {
    static final String API = "/api/reach/reachapijson.svc/";
    static final int PAGE_SIZE = 25;
    static final String[] VARIANT_CLASSES = {"Campaign", "Firefight", "Competitive", "Arena", "Invastion", "Custom", "Unknown"};

    private final JsonObject data;
    private final HttpServer server;

    public StubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/stats.json");
        System.out.println("stand-ins listening on http://127.0.0.1:" + stub.port()
                + " (stats service at /, chart service at /chart, debug log at /log)");
    }

    /** Starts the stand-ins once per test run and points the app's settings at them. */
    public static class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) throws Exception {
            StubServer stub = new StubServer(0, "stubs/stats.json");
            String base = "http://127.0.0.1:" + stub.port();
            System.setProperty("reach.stats.url", base);
            System.setProperty("reach.chart.url", base + "/chart");
            System.setProperty("reach.debug.url", base + "/log");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (path.equals("/chart")) {
                chart(exchange);
            } else if (path.equals("/log")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("debug log: " + form(body));
                send(exchange, 200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API)) {
                send(exchange, 200, "application/json", api(path.substring(API.length()).split("/")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equalsIgnoreCase("/Stats/Reach/Default.aspx")) {
                send(exchange, 200, "text/html", serviceRecordPage(query.get("player")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equalsIgnoreCase("/Stats/Reach/Heatmaps.aspx")) {
                send(exchange, 200, "text/html", heatmapPage(query.get("player"), query.get("map")).getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().endsWith(".ashx")) {
                image(exchange, path.toLowerCase(), query);
            } else if (path.equalsIgnoreCase("/Stats/Reach/FileDetails.aspx")) {
                JsonObject file = file(query.get("fid"));
                send(exchange, file == null ? 404 : 200, "text/html", (file == null ? "<html>no such file</html>"
                        : "<html><h1>" + file.get("Title").getAsString() + "</h1><p>" + file.get("Description").getAsString() + "</p></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the JSON API: parts are what follows reachapijson.svc/, the API key among them ----

    private JsonObject api(String[] parts) {
        String call = parts[0] + "/" + parts[1];
        switch (call) {
            case "player/details":
                return playerDetails(parts[2], parts[4]);
            case "player/gamehistory":
                return gameHistory(parts[3], parts[4], Integer.parseInt(parts[5]));
            case "game/details":
                JsonObject game = game(Integer.parseInt(parts[3]));
                JsonObject details = game == null ? fail(1, "Game not found.") : ok();
                if (game != null) details.add("GameDetails", gameDetails(game));
                return details;
            case "file/share":
                JsonObject player = player(parts[3]);
                if (player == null) return fail(1, "Player not found.");
                JsonObject files = ok();
                files.add("Files", player.has("Files") ? player.get("Files") : new JsonArray());
                files.add("FileSets", new JsonArray());
                return files;
            case "game/challenges":
                JsonObject challenges = ok();
                challenges.add("Daily", data.getAsJsonObject("Challenges").get("Daily"));
                challenges.add("Weekly", data.getAsJsonObject("Challenges").get("Weekly"));
                return challenges;
            case "game/metadata":
                JsonObject metadata = ok();
                metadata.add("Data", data.get("Metadata"));
                return metadata;
            default:
                return fail(2, "Unknown call " + call);
        }
    }

    private JsonObject playerDetails(String stats, String gamertag) {
        JsonObject player = player(gamertag);
        if (player == null) return fail(1, "Unknown error");
        JsonObject response = ok();
        JsonObject detail = player.getAsJsonObject("Player").deepCopy();
        response.add("Player", detail);
        response.addProperty("PlayerModelUrl", "Stats/Reach/PlayerModel.ashx?player="
                + detail.get("gamertag").getAsString().replace(" ", "%20"));
        if (stats.equals("bymap")) {
            response.add("StatisticsByMap", aggregate(detail.get("gamertag").getAsString(), "MapId"));
        } else if (stats.equals("byplaylist")) {
            response.add("StatisticsByPlaylist", aggregate(detail.get("gamertag").getAsString(), "HopperId"));
        }
        return response;
    }

    /** Sums the player's games by the given key of the game (its map or its playlist). */
    private JsonArray aggregate(String gamertag, String key) {
        Map<Integer, JsonObject> byKey = new TreeMap<Integer, JsonObject>();
        for (JsonObject game : gamesOf(gamertag, "Unknown")) {
            JsonObject entry = entryOf(game, gamertag);
            int value = game.get(key).getAsInt();
            JsonObject sum = byKey.get(value);
            if (sum == null) {
                sum = new JsonObject();
                sum.addProperty(key, value);
                for (String field : new String[]{"Game_count", "Total_kills", "Total_deaths", "Total_assists", "Total_score", "High_score", "Total_first_place"}) {
                    sum.addProperty(field, 0);
                }
                byKey.put(value, sum);
            }
            int score = entryInt(entry, "Score");
            add(sum, "Game_count", 1);
            add(sum, "Total_kills", entryInt(entry, "Kills"));
            add(sum, "Total_deaths", entryInt(entry, "Deaths"));
            add(sum, "Total_assists", entryInt(entry, "Assists"));
            add(sum, "Total_score", score);
            add(sum, "Total_first_place", entryInt(entry, "Standing") == 0 ? 1 : 0);
            sum.addProperty("High_score", Math.max(sum.get("High_score").getAsInt(), score));
        }
        JsonArray result = new JsonArray();
        for (JsonObject sum : byKey.values()) result.add(sum);
        return result;
    }

    private JsonObject gameHistory(String gamertag, String variantClass, int page) {
        if (player(gamertag) == null) return fail(1, "Player not found.");
        List<JsonObject> games = gamesOf(gamertag, variantClass);
        JsonArray recent = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(games.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject game = games.get(i);
            JsonObject entry = entryOf(game, gamertag);
            JsonObject summary = new JsonObject();
            for (String field : new String[]{"GameId", "GameTimestamp", "GameDuration", "MapName", "GameVariantClass", "GameVariantName", "PlaylistName"}) {
                summary.add(field, game.get(field));
            }
            summary.addProperty("PlayerCount", game.getAsJsonArray("Players").size());
            summary.addProperty("IsTeamGame", game.has("Teams"));
            summary.addProperty("HasDetails", true);
            summary.addProperty("RequestedPlayerStanding", entryInt(entry, "Standing"));
            summary.addProperty("RequestedPlayerScore", entryInt(entry, "Score"));
            summary.addProperty("RequestedPlayerKills", entryInt(entry, "Kills"));
            summary.addProperty("RequestedPlayerDeaths", entryInt(entry, "Deaths"));
            summary.addProperty("RequestedPlayerAssists", entryInt(entry, "Assists"));
            recent.add(summary);
        }
        JsonObject response = ok();
        response.add("RecentGames", recent);
        response.addProperty("HasMorePages", (page + 1) * PAGE_SIZE < games.size());
        return response;
    }

    /** The player's games of a variant class ("Unknown": every class), newest first. */
    private List<JsonObject> gamesOf(String gamertag, String variantClass) {
        int wanted = java.util.Arrays.asList(VARIANT_CLASSES).indexOf(variantClass);
        List<JsonObject> games = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("Games")) {
            JsonObject game = element.getAsJsonObject();
            if (entryOf(game, gamertag) != null && (variantClass.equals("Unknown") || game.get("GameVariantClass").getAsInt() == wanted)) {
                games.add(game);
            }
        }
        games.sort((a, b) -> Long.compare(millis(b.get("GameTimestamp").getAsString()), millis(a.get("GameTimestamp").getAsString())));
        return games;
    }

    /** The game as the service sends it: each player's detail filled from the player records. */
    private JsonObject gameDetails(JsonObject game) {
        JsonObject details = game.deepCopy();
        for (JsonElement element : details.getAsJsonArray("Players")) {
            JsonObject entry = element.getAsJsonObject();
            String gamertag = entry.remove("gamertag").getAsString();
            JsonObject known = player(gamertag);
            JsonObject detail = new JsonObject();
            detail.addProperty("gamertag", gamertag);
            if (known != null) {
                detail.add("service_tag", known.getAsJsonObject("Player").get("service_tag"));
                detail.add("ReachEmblem", known.getAsJsonObject("Player").get("ReachEmblem"));
            } else {
                detail.add("ReachEmblem", emblemOf(gamertag));
            }
            entry.add("PlayerDetail", detail);
        }
        return details;
    }

    /** A player without a record gets an emblem of its own, made from its name. */
    private static JsonObject emblemOf(String gamertag) {
        int hash = Math.abs(gamertag.hashCode());
        JsonObject emblem = new JsonObject();
        JsonArray colors = new JsonArray();
        for (int i = 0; i < 4; i++) colors.add((hash >> (i * 5)) % 30);
        emblem.add("change_colors", colors);
        emblem.addProperty("foreground_index", hash % 64);
        emblem.addProperty("background_index", (hash >> 8) % 32);
        emblem.addProperty("flags", 0);
        return emblem;
    }

    // ---- the scraped pages ----

    private String serviceRecordPage(String gamertag) {
        JsonObject player = gamertag == null ? null : player(gamertag);
        if (player == null) {
            return "<html><body><p>No service record for " + gamertag + ".</p></body></html>";
        }
        JsonObject record = player.getAsJsonObject("Record");
        StringBuilder page = new StringBuilder("<html><body><div class=\"identityBar\">\n");
        page.append("<span id=\"ctl00_mainContent_identityBar_currentGlobalRankLabel\" class=\"current\">")
                .append(record.get("rank").getAsString()).append("</span>\n");
        if (record.has("nextRank")) {
            page.append("<span id=\"ctl00_mainContent_identityBar_nextGlobalRankLabel\" class=\"future\">Next: <strong>")
                    .append(record.get("nextRank").getAsString()).append("</strong> (")
                    .append(record.get("experience").getAsString()).append(")</span>\n");
        }
        page.append("</div>\n<span id=\"ctl00_mainContent_matchmakingKillsLabel\">")
                .append(record.get("kills").getAsString()).append("</span>\n</body></html>");
        return page.toString();
    }

    private String heatmapPage(String gamertag, String mapId) {
        JsonObject player = gamertag == null ? null : player(gamertag);
        JsonObject heatmaps = player == null ? null : player.getAsJsonObject("Heatmaps");
        if (heatmaps == null || mapId == null || !heatmaps.has(mapId)) {
            return "<html><body><p>No heatmap.</p></body></html>";
        }
        return "<html><body><img id=\"ctl00_mainContent_hmViewer_hmImage_imgHeatmap\" src=\"/stats/reach/heatmap.ashx?hmit="
                + heatmaps.get(mapId).getAsString() + "\" /></body></html>";
    }

    // ---- images: sent as octet-stream, which URL.getContent() hands back as a stream ----

    private void image(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        BufferedImage image;
        if (path.endsWith("/emblem.ashx")) {
            int size = Integer.parseInt(query.getOrDefault("s", "70"));
            image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(palette(Integer.parseInt(query.getOrDefault("0", "0"))));
            g.fillRect(0, 0, size, size);
            g.setColor(palette(Integer.parseInt(query.getOrDefault("1", "1"))));
            g.fillOval(size / 6, size / 6, size * 2 / 3, size * 2 / 3);
            g.dispose();
        } else if (path.endsWith("/heatmap.ashx")) {
            String token = query.getOrDefault("hmit", "");
            image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(20, 30, 60));
            g.fillRect(0, 0, 200, 150);
            for (int i = 0; i + 2 < token.length(); i += 3) {
                g.setColor(new Color(255, 40 + (token.charAt(i + 2) * 7) % 200, 0, 170));
                g.fillOval(token.charAt(i) * 37 % 180, token.charAt(i + 1) * 53 % 130, 20, 20);
            }
            g.dispose();
        } else if (path.endsWith("/playermodel.ashx")) {
            if (player(query.getOrDefault("player", "")) == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            image = solid(100, 200, new Color(90, 110, 60));
        } else if (path.endsWith("/screenshot.ashx") && file(query.get("ssid")) != null) {
            image = query.getOrDefault("size", "").equals("thumb") ? solid(64, 48, new Color(60, 120, 200)) : solid(320, 240, new Color(60, 120, 200));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/octet-stream", png(image));
    }

    /** The chart service: a PNG of the asked size (chs=WxH) with the chd line drawn on it. */
    private void chart(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println("chart chd=" + params.get("chd"));
        String[] size = params.getOrDefault("chs", "300x200").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        BufferedImage image = solid(width, height, Color.WHITE);
        String chd = params.getOrDefault("chd", "t:");
        String[] values = chd.substring(chd.indexOf(':') + 1).split(",");
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x00, 0x99, 0xcc));
        g.setStroke(new BasicStroke(2));
        // Every chart is drawn as a single line through the chd values, each value scaled from 0
        // to 100 onto the image height. The chart type and any other parameters sent are never
        // read, unlike a real chart renderer, which draws what they ask for.
        for (int i = 1; i < values.length; i++) {
            g.drawLine((i - 1) * (width - 1) / (values.length - 1), height - 1 - (int) (Double.parseDouble(values[i - 1]) * (height - 1) / 100),
                    i * (width - 1) / (values.length - 1), height - 1 - (int) (Double.parseDouble(values[i]) * (height - 1) / 100));
        }
        g.dispose();
        send(exchange, 200, "application/octet-stream", png(image));
    }

    // ---- lookups in the data file ----

    private JsonObject player(String gamertag) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("Players").entrySet()) {
            if (entry.getKey().equalsIgnoreCase(gamertag.trim())) return entry.getValue().getAsJsonObject();
        }
        return null;
    }

    private JsonObject game(int gameId) {
        for (JsonElement element : data.getAsJsonArray("Games")) {
            if (element.getAsJsonObject().get("GameId").getAsInt() == gameId) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject file(String fileId) {
        for (Map.Entry<String, JsonElement> player : data.getAsJsonObject("Players").entrySet()) {
            if (!player.getValue().getAsJsonObject().has("Files")) continue;
            for (JsonElement file : player.getValue().getAsJsonObject().getAsJsonArray("Files")) {
                if (String.valueOf(file.getAsJsonObject().get("FileId").getAsInt()).equals(fileId)) return file.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject entryOf(JsonObject game, String gamertag) {
        for (JsonElement element : game.getAsJsonArray("Players")) {
            if (element.getAsJsonObject().get("gamertag").getAsString().equalsIgnoreCase(gamertag.trim())) return element.getAsJsonObject();
        }
        return null;
    }

    private static int entryInt(JsonObject entry, String field) {
        return entry.has(field) ? entry.get(field).getAsInt() : 0;
    }

    private static void add(JsonObject sum, String field, int value) {
        sum.addProperty(field, sum.get(field).getAsInt() + value);
    }

    /** The milliseconds of a "/Date(ms-zone)/" date. */
    static long millis(String date) {
        return Long.parseLong(date.substring(date.indexOf('(') + 1, date.indexOf('-')));
    }

    private static JsonObject ok() {
        return fail(0, "Okay");
    }

    private static JsonObject fail(int status, String reason) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("reason", reason);
        return response;
    }

    // ---- HTTP and image helpers ----

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static Color palette(int index) {
        return Color.getHSBColor((index * 0.13f) % 1f, 0.7f, 0.9f);
    }

    private static BufferedImage solid(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
