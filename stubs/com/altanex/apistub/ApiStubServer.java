// Stand-in for the app's API server: HTTP server on 127.0.0.1 that decrypts requests the app's way and answers from memory.
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.RequestSigner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes the app's POSTs to ".../pjapi/": form fields m (ApiAction path), p (the JSON parameters,
 * AES/CBC/PKCS5Padding with key and IV = MD5 of RequestSigner.buildSignatureKey(t), Base64) and t
 * (seconds); urlencoded or multipart (uploads). Dispatches on m to one {@link ActionHandler} per
 * action and answers JSON with "state" ("1" success, else "0" and "msg"). Pictures named
 * "img:NAME" in the data are served as small PNGs under /img/NAME.png, the update package
 * "apk:NAME" under /apk/NAME.apk, and uploads named "upload:NAME" under /upload/NAME.
 *
 * <pre>
 * ApiStubServer server = new ApiStubServer().start(0);
 * System.setProperty("altanex.api.url", server.getUrl());   // HttpHelper reads this
 * ...
 * server.stop();
 * </pre>
 */
public class ApiStubServer {
    /** The setting HttpHelper reads: the address all requests go to. */
    public static final String URL_PROPERTY = "altanex.api.url";
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final long NETWORK_DELAY_MILLIS = 100;

    private final StubStore store;
    private final Map<String, ActionHandler> handlers = new HashMap<String, ActionHandler>();
    private HttpServer server;
    private ExecutorService executor;

    /** Data from the default seed (see {@link StubStore#loadDefault()}). */
    public ApiStubServer() throws IOException, JSONException {
        this(StubStore.loadDefault());
    }

    public ApiStubServer(StubStore store) {
        this.store = store;
        StartHandlers.register(this);
        TabHandlers.register(this);
        SquareHandlers.register(this);
        AccountHandlers.register(this);
        AuctionHandlers.register(this);
        WineHandlers.register(this);
        MessageHandlers.register(this);
        ShopHandlers.register(this);
        LotteryHandlers.register(this);
        MineHandlers.register(this);
        LiveHandlers.register(this);
    }

    public StubStore getStore() {
        return store;
    }

    /** Adds or replaces the handler of one action path (ApiAction.getPath()). */
    public void register(String actionPath, ActionHandler handler) {
        handlers.put(actionPath, handler);
    }

    /** Binds to 127.0.0.1 on the port (0 = a free one) and starts answering. */
    public synchronized ApiStubServer start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new Exchange());
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The address to give the app, e.g. "http://127.0.0.1:41234/pjapi/". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/pjapi/";
    }

    /** Base of the picture URLs, e.g. "http://127.0.0.1:41234/img/". */
    public String getImageUrl() {
        return "http://127.0.0.1:" + getPort() + "/img/";
    }

    /**
     * Starts the server and keeps running. Arguments: [port] [seed file]. Prints the URL to set
     * as the system property altanex.api.url.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubStore store = args.length > 1 ? StubStore.load(new java.io.File(args[1])) : StubStore.loadDefault();
        ApiStubServer stub = new ApiStubServer(store).start(port);
        System.out.println(URL_PROPERTY + "=" + stub.getUrl());
    }

    // ---- decryption ----

    /** Decrypts field p with the key the app builds from field t. */
    public static String decrypt(String p, String t) throws Exception {
        String key = RequestSigner.buildSignatureKey(Long.parseLong(t.trim()));
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(p)), UTF8);
    }

    // ---- dispatch ----

    /**
     * The answer to one request given as the form fields m, p, t (p still encrypted). Usable
     * without HTTP.
     */
    public JSONObject answer(Map<String, String> fields, Map<String, Long> files) {
        String action = fields.containsKey("m") ? fields.get("m") : "";
        try {
            JSONObject params = new JSONObject();
            String p = fields.get("p");
            String t = fields.get("t");
            if (p != null && p.length() > 0) {
                if (t == null || t.length() == 0) {
                    return fail("缺少参数t");
                }
                try {
                    params = new JSONObject(decrypt(p, t));
                } catch (Exception e) {
                    return fail("参数解密失败");
                }
            }
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getKey().startsWith("file:")) {
                    params.put(field.getKey(), field.getValue()); // the file's bytes as ISO-8859-1 text
                }
            }
            return answer(action, params, files);
        } catch (JSONException e) {
            return fail("服务器错误: " + e.getMessage());
        }
    }

    /** The answer to one action with plain (decrypted) parameters. */
    public JSONObject answer(String action, JSONObject params, Map<String, Long> files) throws JSONException {
        ActionHandler handler = handlers.get(action);
        if (handler == null) {
            return fail("unknown action");
        }
        synchronized (store) {
            JSONObject answer = handler.answer(new StubRequest(action, params, files, store));
            return (JSONObject) expandImages(answer);
        }
    }

    public static JSONObject ok() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("state", "1");
        json.put("msg", "");
        return json;
    }

    public static JSONObject fail(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", "0");
            json.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Turns every string "img:NAME" into the URL of the picture this server serves. */
    private Object expandImages(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject out = new JSONObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                out.put(key, expandImages(object.get(key)));
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray out = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                out.put(expandImages(array.get(i)));
            }
            return out;
        }
        if (value instanceof String && ((String) value).startsWith("img:")) {
            return getImageUrl() + ((String) value).substring(4) + ".png";
        }
        if (value instanceof String && ((String) value).startsWith("upload:")) {
            return "http://127.0.0.1:" + getPort() + "/upload/" + ((String) value).substring(7);
        }
        if (value instanceof String && ((String) value).startsWith("apk:")) {
            return "http://127.0.0.1:" + getPort() + "/apk/" + ((String) value).substring(4) + ".apk";
        }
        return value;
    }

    // ---- HTTP ----

    private class Exchange implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", StubImages.png(path.substring(5)));
                    return;
                }
                if (path.startsWith("/upload/") && store.uploads.containsKey(path.substring(8))) {
                    send(exchange, 200, "application/octet-stream", store.uploads.get(path.substring(8)));
                    return;
                }
                if (path.startsWith("/apk/")) {
                    // The update package of the seed's version: as many bytes as its "size" says.
                    send(exchange, 200, "application/vnd.android.package-archive",
                            new byte[Integer.parseInt(store.version.optString("size", "0"))]);
                    return;
                }
                Map<String, String> fields = new LinkedHashMap<String, String>();
                Map<String, Long> files = new LinkedHashMap<String, Long>();
                parseUrlEncoded(exchange.getRequestURI().getRawQuery(), fields);
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType, fields, files);
                } else {
                    parseUrlEncoded(new String(body, "ISO-8859-1"), fields);
                }
                // Without form fields, fall back to the p/t headers HttpHelper adds.
                if (!fields.containsKey("p") && exchange.getRequestHeaders().getFirst("p") != null) {
                    fields.put("p", exchange.getRequestHeaders().getFirst("p"));
                    fields.put("t", exchange.getRequestHeaders().getFirst("t"));
                }
                JSONObject answer = answer(fields, files);
                try {
                    Thread.sleep(NETWORK_DELAY_MILLIS); // a phone's network: screens are laid out before answers arrive
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(UTF8));
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(name, value);
        }
    }

    /** Text parts go to fields; file parts are recorded by field name and size, their bytes under "file:NAME". */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, Long> files)
            throws UnsupportedEncodingException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String text = new String(body, "ISO-8859-1");
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, (long) content.length());
                        fields.put("file:" + name, content);
                    } else {
                        fields.put(name, new String(content.getBytes("ISO-8859-1"), UTF8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }
}
