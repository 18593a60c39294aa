/*
 * Stand-in for the app's own config, update and movie-API servers, which cannot be had: a plain
 * HTTP server on loopback that answers their requests from stubs/server/data.json (the config it
 * hands out, the current version with its APK file, and a few movies with their parts and play
 * addresses). main() listens on port 83; tests call start(port) and stop().
 * Run it from the project's root, with the JVM pointed at stubs/server/hosts.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * start() loads data.json once into sData, and one catch-all handler then routes each request by
 * path. The config path answers only when a ver parameter is present. The version reply points
 * apkurl back at the request's Host header. The movie paths build detail and play replies from the
 * matching movie's parts, but only for type=centent and type=play. Unknown paths get 404, and any
 * exception thrown while answering becomes a 500 whose body is the exception text.
 */
public class StandInServer {
    static final String DIR = "stubs/server/";
    // The key HttpHelper.getConfig decodes with, and the prefix it cuts before the first "{".
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    private static final String CONFIG_PREFIX = "cfg#";

    private static HttpServer sServer;
    private static JsonObject sData;

    public static void main(String[] args) throws IOException {
        start(83);
        System.out.println("Stand-in server on 127.0.0.1:83");
    }

    public static synchronized void start(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DIR + "data.json").toPath()), "UTF-8")) {
            sData = JsonParser.parseReader(reader).getAsJsonObject();
        }
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                }
            }
        });
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonElement reply;
        if (path.equals("/boconfig7.php")) {
            reply = config(params);
        } else if (path.equals("/update.php")) {
            reply = version(host);
        } else if (path.equals("/movie/GetInfoList.ashx")) {
            reply = detail(params);
        } else if (path.equals("/movie/GetAddress.ashx")) {
            reply = player(params);
        } else if (path.startsWith("/apk/") && path.substring(5).equals(str(sData.getAsJsonObject("version"), "apk"))) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(DIR + path.substring(5)).toPath()));
            return;
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes("UTF-8"));
    }

    /** RespConfigBrief: str is the HttpModel JSON after a prefix, DES-encrypted and in Base64. */
    private static JsonObject config(Map<String, String> params) throws Exception {
        JsonObject reply = new JsonObject();
        if (params.containsKey("ver")) {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
            byte[] plain = (CONFIG_PREFIX + new Gson().toJson(sData.get("config"))).getBytes("UTF-8");
            reply.addProperty("str", Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
        }
        return reply;
    }

    /** RespVersion, with apkurl on the host the request came to. */
    private static JsonObject version(String host) {
        JsonObject reply = sData.getAsJsonObject("version").deepCopy();
        reply.addProperty("apkurl", "http://" + host + "/apk/" + str(reply, "apk"));
        reply.remove("apk");
        return reply;
    }

    /** RespDetail of movieid, or {} for an unknown movie. */
    private static JsonObject detail(Map<String, String> params) {
        JsonObject movie = "centent".equals(params.get("type")) ? movie(params.get("movieid")) : null;
        JsonObject reply = new JsonObject();
        if (movie == null) {
            return reply;
        }
        JsonArray parts = movie.getAsJsonArray("parts");
        JsonArray downList = new JsonArray();
        JsonArray btList = new JsonArray();
        for (int i = 0; i < parts.size(); i++) {
            downList.add(part(i + 1, 1));
            btList.add(part(i + 1, parts.get(i).getAsJsonObject().has("bt") ? 1 : 0));
        }
        JsonObject bean = movie.deepCopy();
        bean.remove("parts");
        bean.addProperty("PartsNum", parts.size());
        JsonArray movies = new JsonArray();
        movies.add(bean);
        reply.addProperty("count", 1);
        reply.add("movie", movies);
        reply.add("PartDownlist", downList);
        reply.add("PartBtlist", btList);
        return reply;
    }

    /** RespPlayer of part partNum (from 1) of movieID, or {} for an unknown movie or part. */
    private static JsonObject player(Map<String, String> params) {
        JsonObject movie = "play".equals(params.get("type")) ? movie(params.get("movieID")) : null;
        JsonObject reply = new JsonObject();
        int partNum = number(params.get("partNum"));
        if (movie == null || partNum < 1 || partNum > movie.getAsJsonArray("parts").size()) {
            return reply;
        }
        JsonObject urlData = movie.getAsJsonArray("parts").get(partNum - 1).getAsJsonObject().deepCopy();
        JsonObject data = new JsonObject();
        JsonElement bt = urlData.remove("bt");
        if (bt != null) {
            JsonArray btUrls = new JsonArray();
            for (JsonElement url : bt.getAsJsonArray()) {
                JsonObject btUrl = new JsonObject();
                btUrl.add("url", url);
                btUrls.add(btUrl);
            }
            JsonObject bturl = new JsonObject();
            bturl.add("BTUrlList", btUrls);
            data.add("bturl", bturl);
        }
        JsonObject urlInfo = new JsonObject();
        urlInfo.add("movieUrlData", urlData);
        JsonArray urlInfos = new JsonArray();
        urlInfos.add(urlInfo);
        data.add("urlInfos", urlInfos);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject movie(String id) {
        int movieId = number(id);
        for (JsonElement movie : sData.getAsJsonArray("movies")) {
            if (movie.getAsJsonObject().get("movieid").getAsInt() == movieId) {
                return movie.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject part(int partsNum, int isOk) {
        JsonObject part = new JsonObject();
        part.addProperty("PartsNum", partsNum);
        part.addProperty("IsOk", isOk);
        return part;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
