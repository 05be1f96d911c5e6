// Stand-in for the servers the app reaches over HTTP: the five spot sources (DXScape, DXSummit,
// DXHeat, PSK Reporter's query API, Reverse Beacon) and the update server. Not any of those
// servers: it answers each source's URL in the format that the app's own parser reads, from a spots
// file that the user edits, and the update URL from a JSON file. Run with the JDK alone:
//
//     java stubs/SpotServer.java SPOTS_FILE UPDATE_FILE KEYSTORE PASSWORD
//
// It listens on 127.0.0.1, port 80 (http sources) and 443 (https sources and updates), and tells the
// hosts apart by the Host header. Both files are read again on every request.
//
// Spots file, one spot a line (blank lines and lines from '#' are skipped):
//     SOURCE DXCALL FREQ_KHZ SPOTTER MODE MINUTES_AGO [comment ...]
// SOURCE is DXSCAPE, DXSUMMIT, DXHEAT, PSKREPORTER or REVERSEBEACON. A line "down SOURCE" makes
// that source answer HTTP 503.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SpotServer {

    record Spot(String source, String dxCall, double kHz, String spotter, String mode, long epochMillis, String comment) {
        ZonedDateTime utc() {
            return Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC);
        }

        String time(String pattern) {
            return utc().format(DateTimeFormatter.ofPattern(pattern, Locale.ROOT));
        }

        /** The comment as a cluster shows it: the mode first, so the app can read it from there. */
        String clusterComment() {
            return (mode + " " + comment).trim();
        }
    }

    static Path spotsFile;
    static Path updateFile;

    public static void main(String[] args) throws Exception {
        spotsFile = Path.of(args[0]);
        updateFile = Path.of(args[1]);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", SpotServer::handle);
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[2])) {
            keys.load(in, args[3].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, args[3].toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", SpotServer::handle);
        https.start();
        System.out.println("SpotServer: listening on 127.0.0.1:80 and :443");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String source = switch (host) {
                case "www.dxscape.com" -> "DXSCAPE";
                case "www.dxsummit.fi" -> "DXSUMMIT";
                case "dxheat.com" -> "DXHEAT";
                case "retrieve.pskreporter.info" -> "PSKREPORTER";
                case "www.reversebeacon.net" -> "REVERSEBEACON";
                case "updates.example" -> "UPDATE";
                default -> null;
            };
            System.out.println("SpotServer: " + host + ex.getRequestURI());
            if (source == null) {
                send(ex, 404, "text/plain", "unknown host " + host);
            } else if (source.equals("UPDATE")) {
                send(ex, 200, "application/json", Files.readString(updateFile));
            } else if (down().contains(source)) {
                send(ex, 503, "text/plain", source + " is marked down");
            } else {
                answer(ex, source, q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static void answer(HttpExchange ex, String source, Map<String, String> q) throws IOException {
        String call = switch (source) {
            case "DXSCAPE" -> q.get("call");
            case "DXSUMMIT" -> q.get("dx_calls");
            case "DXHEAT" -> q.get("dxcall");
            case "PSKREPORTER" -> q.get("senderCallsign");
            default -> q.get("cdx");
        };
        String limit = switch (source) {
            case "DXSCAPE" -> q.get("num");
            case "DXSUMMIT" -> q.get("limit");
            case "DXHEAT" -> q.get("a");
            case "REVERSEBEACON" -> q.get("r");
            default -> null;
        };
        List<Spot> spots = spots().stream()
            .filter(s -> s.source.equals(source) && s.dxCall.equalsIgnoreCase(String.valueOf(call)))
            .limit(limit == null ? Long.MAX_VALUE : Long.parseLong(limit))
            .collect(Collectors.toList());
        switch (source) {
            case "DXSCAPE" -> send(ex, 200, "text/html", dxScape(spots));
            case "DXSUMMIT" -> send(ex, 200, "application/json", dxSummit(spots));
            case "DXHEAT" -> send(ex, 200, "application/json", dxHeat(spots));
            case "PSKREPORTER" -> send(ex, 200, "text/xml", pskReporter(spots));
            default -> send(ex, 200, "application/json", reverseBeacon(spots));
        }
    }

    /** HTML rows: the call as a link, then date YY/MM/DD, time HHMMZ, kHz, comment and spotter. */
    static String dxScape(List<Spot> spots) {
        StringBuilder b = new StringBuilder("<html><body><pre>\n");
        for (Spot s : spots) {
            b.append("<a href=\"search.cgi?call=").append(s.dxCall.toLowerCase(Locale.ROOT)).append("\">")
                .append(s.dxCall).append("</a>  ").append(s.time("yy/MM/dd")).append("  ")
                .append(s.time("HHmm")).append("Z  ").append(String.format(Locale.ROOT, "%.1f", s.kHz))
                .append("  ").append(s.clusterComment()).append("  ").append(s.spotter).append('\n');
        }
        return b.append("</pre></body></html>\n").toString();
    }

    static String dxSummit(List<Spot> spots) {
        return spots.stream().map(s -> "{\"id\":" + s.epochMillis + ",\"dx_call\":" + json(s.dxCall)
                + ",\"de_call\":" + json(s.spotter) + ",\"frequency\":" + s.kHz
                + ",\"time\":" + json(s.time("yyyy-MM-dd'T'HH:mm:ss")) + ",\"info\":" + json(s.clusterComment()) + "}")
            .collect(Collectors.joining(",", "[", "]"));
    }

    static String dxHeat(List<Spot> spots) {
        return spots.stream().map(s -> "{\"Spotter\":" + json(s.spotter) + ",\"Frequency\":" + json(String.valueOf(s.kHz))
                + ",\"DXCall\":" + json(s.dxCall) + ",\"Time\":" + json(s.time("HH:mm"))
                + ",\"Date\":" + json(s.time("dd/MM/yy")) + ",\"Comment\":" + json(s.comment)
                + ",\"Mode\":" + json(s.mode) + "}")
            .collect(Collectors.joining(",", "[", "]"));
    }

    static String pskReporter(List<Spot> spots) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<receptionReports>\n");
        for (Spot s : spots) {
            b.append("  <receptionReport receiverCallsign=\"").append(s.spotter)
                .append("\" senderCallsign=\"").append(s.dxCall)
                .append("\" frequency=\"").append(Math.round(s.kHz * 1000))
                .append("\" flowStartSeconds=\"").append(s.epochMillis / 1000)
                .append("\" mode=\"").append(s.mode)
                .append("\" />\n");
        }
        return b.append("</receptionReports>\n").toString();
    }

    /** Reverse Beacon knows CW (mode code 1) and RTTY (11); other modes are left out. */
    static String reverseBeacon(List<Spot> spots) {
        Map<String, String> codes = Map.of("CW", "1", "RTTY", "11");
        List<String> rows = new ArrayList<>();
        for (Spot s : spots) {
            String code = codes.get(s.mode.toUpperCase(Locale.ROOT));
            if (code == null) continue;
            // Every row has a fixed 20 dB and 25 wpm, whereas Reverse Beacon reports each
            // skimmer's measured signal strength and speed.
            rows.add("\"" + rows.size() + "\":[" + json(s.spotter) + "," + json(String.valueOf(s.kHz)) + ","
                + json(s.dxCall) + ",\"20\",\"25\",\"\",\"\",\"\",\"\"," + json(code) + "," + json(String.valueOf(s.epochMillis / 1000)) + "]");
        }
        return "{\"ver_h\":\"stub01\",\"spots\":{" + String.join(",", rows) + "}}";
    }

    static List<Spot> spots() throws IOException {
        long now = System.currentTimeMillis();
        List<Spot> out = new ArrayList<>();
        for (String[] f : lines()) {
            if (f.length < 6 || f[0].equalsIgnoreCase("down")) continue;
            String comment = f.length > 6 ? String.join(" ", List.of(f).subList(6, f.length)) : "";
            long minutes = Long.parseLong(f[5]);
            out.add(new Spot(f[0].toUpperCase(Locale.ROOT), f[1].toUpperCase(Locale.ROOT), Double.parseDouble(f[2]),
                f[3].toUpperCase(Locale.ROOT), f[4].toUpperCase(Locale.ROOT), now - minutes * 60_000L, comment));
        }
        return out;
    }

    static Set<String> down() throws IOException {
        return lines().stream().filter(f -> f.length == 2 && f[0].equalsIgnoreCase("down"))
            .map(f -> f[1].toUpperCase(Locale.ROOT)).collect(Collectors.toSet());
    }

    static List<String[]> lines() throws IOException {
        return Files.readAllLines(spotsFile).stream().map(String::trim)
            .filter(l -> !l.isEmpty() && !l.startsWith("#")).map(l -> l.split("\\s+"))
            .collect(Collectors.toList());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
