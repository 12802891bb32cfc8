/*
 * Stand-in for the SDK's sign-in and billing server, which is not rebuilt here. It serves the
 * paths under /sdkmini/ on loopback, decodes each body as PayloadCodec encodes it (Base64 of the
 * UTF-8 JSON), prints the path and the decoded fields, and answers in the same encoding.
 * Users and reported roles live in memory for as long as it runs. Billing always answers unpaid.
 *
 * On its own: java -cp <gson jar> stubs/SdkServer.java <port>
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    private static final String BASE = "/sdkmini/";

    // The roles User/setRole was sent, in order
    public static final List<JsonObject> roles = new CopyOnWriteArrayList<>();

    private final Map<String, String> users = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, new SdkServer()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("sdk.url.base=" + urlBase(server));
    }

    // The sdk.url.base that points the app at this server
    public static String urlBase(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
        JsonObject in = JsonParser.parseString(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        System.out.println(path + " " + in);
        JsonObject out = answer(path, in);
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] reply = Base64.getEncoder().encode(out.toString().getBytes(StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }

    private JsonObject answer(String path, JsonObject in) {
        switch (path) {
            case "login/register": {
                String name = in.get("z").getAsString();
                String password = in.get("b").getAsString();
                if (users.putIfAbsent(name, password) != null) {
                    return reply(0, "d", "用户名 " + name + " 已被注册");
                }
                return user(name, password, "注册成功");
            }
            case "login/dologin": {
                String name = in.get("z").getAsString();
                String password = in.get("b").getAsString();
                if (!password.equals(users.get(name))) {
                    return reply(0, "d", "用户名或密码错误");
                }
                return user(name, password, "欢迎回来，" + name);
            }
            case "Login/idcheck": {
                String name = in.get("r").getAsString();
                String idCard = in.get("id").getAsString();
                if (name.isEmpty()) {
                    return reply(0, "b", "请填写真实姓名");
                }
                if (idCard.length() != 18) {
                    return reply(0, "b", "身份证号应为18位，收到" + idCard.length() + "位");
                }
                return reply(1, "b", name + " 实名认证通过");
            }
            case "Pay/getPayWay": {
                JsonObject out = new JsonObject();
                out.addProperty("z", 1);
                out.add("b", JsonParser.parseString("[\"微信支付\", \"平台币支付\"]"));
                return out;
            }
            case "Wxh5/h5pay":
            case "ttbpay/ttbnew":
                return reply(0, "b", "未支付：金额 " + in.get("b").getAsString());
            case "User/setRole":
                roles.add(in);
                return reply(1, "b", "角色已记录");
            default:
                return null;
        }
    }

    private static JsonObject user(String name, String password, String message) {
        JsonObject out = reply(1, "d", message);
        out.addProperty("b", name);
        out.addProperty("c", password);
        return out;
    }

    private static JsonObject reply(int z, String messageKey, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("z", z);
        out.addProperty(messageKey, message);
        return out;
    }
}
