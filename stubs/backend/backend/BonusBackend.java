// Stand-in for the app's backend (a server that can't be had here): the daily bonus endpoints only,
// state in memory for the run. Run: java stubs/backend/backend/BonusBackend.java PORT EMAIL:PASSWORD...
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BonusBackend {

    static final List<String> WAYS = List.of("Daily_bonus1", "Daily_bonus2", "Daily_bonus3");

    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Integer> balances = new HashMap<>();
    // "email date" -> the bonuses taken that day
    final Map<String, Set<String>> taken = new HashMap<>();
    final HttpServer server;

    public BonusBackend(int port, String... users) throws IOException {
        for (String user : users) {
            String[] login = user.split(":", 2);
            passwords.put(login[0], login[1]);
            balances.put(login[0], 0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/dailybonus.php", exchange -> answer(exchange, status(form(exchange))));
        server.createContext("/adddailybonus.php", exchange -> answer(exchange, claim(form(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int balance(String email) {
        return balances.get(email);
    }

    synchronized String status(Map<String, String> form) {
        if (!loggedIn(form)) {
            return "{\"error\":true,\"message\":\"Wrong email or password\"}";
        }
        Set<String> today = today(form.get("email"));
        StringBuilder json = new StringBuilder("{\"error\":false");
        for (int i = 0; i < WAYS.size(); i++) {
            json.append(",\"d_bonus").append(i + 1).append("\":\"")
                    .append(today.contains(WAYS.get(i)) ? "Claimed" : "Claim").append('"');
        }
        return json.append('}').toString();
    }

    synchronized String claim(Map<String, String> form) {
        String email = form.get("email"), way = form.get("way");
        if (!loggedIn(form)) {
            return "{\"error\":true,\"message\":\"Wrong email or password\"}";
        }
        if (!WAYS.contains(way)) {
            return "{\"error\":true,\"message\":\"No such bonus\"}";
        }
        if (!today(email).add(way)) {
            return "{\"error\":true,\"message\":\"Bonus already taken today\"}";
        }
        balances.merge(email, Integer.parseInt(form.get("points")), Integer::sum);
        return "{\"error\":false,\"message\":\"Bonus added\",\"balance\":" + balances.get(email) + "}";
    }

    boolean loggedIn(Map<String, String> form) {
        String password = passwords.get(form.get("email"));
        return password != null && password.equals(form.get("password"));
    }

    Set<String> today(String email) {
        return taken.computeIfAbsent(email + " " + LocalDate.now(), key -> new HashSet<>());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        System.out.println(exchange.getRequestURI().getPath() + " -> " + json);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BonusBackend backend = new BonusBackend(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Bonus backend on http://127.0.0.1:" + backend.port());
    }
}
