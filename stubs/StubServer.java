/*
 * Stand-in for the app's web service and image host, which can't be reached from here. It serves,
 * on a local port (first argument, default 18080), from the files beside it:
 *   greeting/web_services/category.php and sub_category.php  the records in category.json and
 *                                                             sub_category.json
 *   greeting/assets/category/NAME                             images/NAME
 *   /Error_Reporting/API/upload_exception.php                 takes the crash rows (see upload)
 * and prints each request it serves. Run from the project's root: java stubs/StubServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    static final Path DIR = Paths.get("stubs");
    static final String[] FIELDS = {"app_name", "date_time", "message", "version_name", "verCode", "brand",
            "device", "model", "product", "sdk", "release", "incremental"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
        System.out.println("stub: serving on http://localhost:" + port + "/");
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("stub: " + ex.getRequestMethod() + " " + path);
        Path file = null;
        byte[] body;
        if (path.equals("/greeting/web_services/category.php")) {
            file = DIR.resolve("category.json");
        } else if (path.equals("/greeting/web_services/sub_category.php")) {
            file = DIR.resolve("sub_category.json");
        } else if (path.startsWith("/greeting/assets/category/")) {
            file = DIR.resolve("images").resolve(Paths.get(path).getFileName());
        }
        if (path.equals("/Error_Reporting/API/upload_exception.php")) {
            body = upload(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } else if (file != null && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * The form holds one JSON array per field. When all twelve are there and of one length, each
     * row is printed and appended to uploads.log, and the answer is success 0; else success 1.
     */
    static String upload(String form) throws IOException {
        Map<String, List<String>> columns = new HashMap<>();
        try {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    columns.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            parseArray(URLDecoder.decode(kv[1], StandardCharsets.UTF_8)));
                }
            }
        } catch (RuntimeException e) {
            return "{\"success\":1}";
        }
        int rows = columns.containsKey(FIELDS[0]) ? columns.get(FIELDS[0]).size() : -1;
        for (String field : FIELDS) {
            if (!columns.containsKey(field) || columns.get(field).size() != rows) {
                return "{\"success\":1}";
            }
        }
        for (int i = 0; i < rows; i++) {
            StringBuilder row = new StringBuilder();
            for (String field : FIELDS) {
                row.append(field).append('=').append(String.valueOf(columns.get(field).get(i)).replace("\n", "\\n")).append("; ");
            }
            System.out.println("stub: crash row " + row);
            Files.writeString(DIR.resolve("uploads.log"), row + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "{\"success\":0}";
    }

    /** A JSON array of strings and nulls, as org.json writes it. */
    static List<String> parseArray(String s) {
        List<String> out = new ArrayList<>();
        int i = skip(s, 0);
        expect(s, i, '[');
        i = skip(s, i + 1);
        while (s.charAt(i) != ']') {
            if (s.startsWith("null", i)) {
                out.add(null);
                i += 4;
            } else {
                expect(s, i, '"');
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char c = s.charAt(i);
                    if (c == '\\') {
                        c = s.charAt(++i);
                        if (c == 'n') c = '\n';
                        else if (c == 't') c = '\t';
                        else if (c == 'r') c = '\r';
                        else if (c == 'b') c = '\b';
                        else if (c == 'f') c = '\f';
                        else if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        }
                    }
                    b.append(c);
                }
                out.add(b.toString());
                i++;
            }
            i = skip(s, i);
            if (s.charAt(i) == ',') {
                i = skip(s, i + 1);
            } else {
                expect(s, i, ']');
            }
        }
        return out;
    }

    static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    static void expect(String s, int i, char c) {
        if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
    }
}
