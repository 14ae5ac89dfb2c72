// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend, which is not available: a small HTTP server on loopback that
 * answers the app's requests (network/ApiService) from a seed data file (seed.json beside this
 * class) and from what earlier requests stored. Replies are the app's envelope
 * {code, msg, data} with code 200 for success. Its port comes from the system property
 * "stub.port" (0 picks a free one). It also serves the uploads, images and html pages whose paths
 * it hands out.
 */
public class StubServer {
    static final Logger LOG = Logger.getLogger("stubserver");
    static final Gson GSON = new Gson();

    /** One endpoint: computes the reply's data, or throws Refused for a reply that is not 200. */
    public interface Api {
        Object call(Req req) throws Refused;
    }

    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request's form fields, its uploaded file and, for user/access calls, its user. */
    public static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject user;
        byte[] file;
        String fileName;

        String s(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer i(String key) {
            String v = s(key);
            return v == null ? null : (int) Double.parseDouble(v);
        }

        int i(String key, int def) {
            Integer v = i(key);
            return v == null ? def : v;
        }

        Double d(String key) {
            String v = s(key);
            return v == null ? null : Double.parseDouble(v);
        }

        int userId() {
            return user.get("id").getAsInt();
        }
    }

    final Store store;
    final Map<String, Api> apis = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        store = new Store();
        AccountApi.register(this);
        HomeApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        CommunityApi.register(this);
        ContentApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port that the "stub.port" setting gives. */
    public static StubServer start() throws IOException {
        return new StubServer(Integer.getInteger("stub.port", 0));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void api(String name, Api api) {
        apis.put(name, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] body = store.files.get(path);
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "image/jpeg");
            } else if (path.startsWith("/img/")) {
                send(ex, 200, placeholderPng(path), "image/png");
            } else if (path.startsWith("/html/")) {
                String html = store.pages.get(path);
                send(ex, html == null ? 404 : 200, (html == null ? "" : html).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".htm", "");
                send(ex, 200, reply(name, path.contains("/user/access/"), read(ex)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            LOG.warning(path + ": " + e);
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private String reply(String name, boolean access, Req req) {
        JsonObject out = new JsonObject();
        Api api = apis.get(name);
        try {
            if (api == null) {
                throw new Refused(404, "no such request: " + name);
            }
            if (access) {
                req.user = store.userByToken(req.i("user_id"), req.s("token"));
                if (req.user == null) {
                    throw new Refused(401, "登录已失效，请重新登录");
                }
            }
            Object data;
            synchronized (store) {
                data = api.call(req);
            }
            out.addProperty("code", 200);
            out.addProperty("msg", "操作成功");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Refused e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        }
        return out.toString();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return req;
    }

    private static void readMultipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            int n = head.indexOf("name=\"");
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                req.fileName = head.substring(f + 10, head.indexOf('"', f + 10));
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain 64x64 image of one colour, taken from the path, so that each picture shows. */
    static byte[] placeholderPng(String path) {
        int rgb = (path.hashCode() & 0x7f7f7f) + 0x404040;
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, p = 0; y < 64; y++) {
            raw[p++] = 0;
            for (int x = 0; x < 64; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(12 + data.length);
        buf.putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(buf.array(), 0, buf.capacity());
    }

    /** {"result": the page of items that page and pageSize pick}. */
    static JsonObject page(JsonArray all, Req req) {
        int size = req.i("pageSize", 10);
        int from = (req.i("page", 1) - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            result.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("result", result);
        return page;
    }
}
