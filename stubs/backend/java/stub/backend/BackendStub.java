// Stand-in for the app's backend (and the IP-to-country service), not the real server.
// It serves every call of the app's data/remote/api services on one loopback port, keeps real
// state in memory seeded from stubs/backend/data.json, and takes operator calls (a teller's
// answer, system notifications, a card payment set paid, codes that stand in for the mail) from
// the start command or a test. Layout by base address:
//   <base>/auth/api/v1/  <base>/users/  <base>/tellers/api/v1/  <base>/notifications/api/v1/
//   <base>/payment/api/v1/  <base>/resources/api/v1/  <base>/resources/images/<name>
//   <base>/resources/files/<name>  <base>/ip/json/  <base>/operator/...
// Card payments go to a card processor, which is billing: orders stay unpaid (the payment page
// and the callbacks report failure) until a test's own setPaymentPaid call.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stub.backend.Model.Content;
import stub.backend.Model.Count;
import stub.backend.Model.Country;
import stub.backend.Model.CreditCard;
import stub.backend.Model.Device;
import stub.backend.Model.Divination;
import stub.backend.Model.DivinationPure;
import stub.backend.Model.FileRef;
import stub.backend.Model.HelpStep;
import stub.backend.Model.JwtToken;
import stub.backend.Model.Language;
import stub.backend.Model.Notification;
import stub.backend.Model.Payment;
import stub.backend.Model.PaymentUrl;
import stub.backend.Model.PromoCode;
import stub.backend.Model.Rate;
import stub.backend.Model.SecurePaymentHtml;
import stub.backend.Model.Seed;
import stub.backend.Model.SeedTeller;
import stub.backend.Model.Stored;
import stub.backend.Model.Teller;
import stub.backend.Model.User;
import stub.backend.Model.Valid;
import stub.backend.Model.Wallet;

public final class BackendStub {

    private static final int PAGE_SIZE = 20;
    private static final Object EMPTY = new Object();
    private static final Pattern RATE = Pattern.compile("tellers/([^/]+)/rate");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Date.class, new DateAdapter()).create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private long seq = 1000;

    // Seeded from data.json.
    private final float readingPrice;
    private final float cardBindingBonus;
    private final Map<String, String> ipCountries;
    private final List<Country> countries;
    private final List<Language> languages;
    private final Map<String, Teller> tellers = new LinkedHashMap<>();
    private final List<Content> aboutUs;
    private final List<Content> conditions;
    private final List<HelpStep> helpSteps;

    // State.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Divination> divinations = new LinkedHashMap<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final Map<String, CreditCard> cards = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, Stored> media = new LinkedHashMap<>();
    private String lastReadingId;
    private String lastPaymentId;
    /** The Cache-Control of every answer; a test may set one that lets the app's cache keep answers. */
    public volatile String cacheControl = "no-store";
    private final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendStub(int port, String data) throws IOException {
        Seed seed = gson.fromJson(data, Seed.class);
        readingPrice = seed.readingPrice;
        cardBindingBonus = seed.cardBindingBonus;
        ipCountries = seed.ipCountries;
        countries = seed.countries;
        languages = seed.languages;
        aboutUs = seed.aboutUs;
        conditions = seed.conditions;
        helpSteps = seed.helpSteps;
        for (SeedTeller s : seed.tellers) {
            Teller t = new Teller();
            t.id = s.id;
            t.nickName = s.nickName;
            t.picture = s.picture;
            t.divinationCount = s.divinationCount;
            t.isOnline = s.isOnline;
            t.country = countries.stream().filter(c -> c.code.equals(s.country)).findFirst().orElse(null);
            t.rating = s.rating;
            t.ratingCount = s.ratingCount;
            for (String code : s.languages) {
                languages.stream().filter(l -> l.code.equals(code)).forEach(t.languages::add);
            }
            tellers.put(t.id, t);
        }
        // The seed's pictures and icons are served as plain coloured squares.
        List<FileRef> seedFiles = new ArrayList<>();
        languages.forEach(l -> seedFiles.add(l.icon));
        tellers.values().forEach(t -> seedFiles.add(t.picture));
        helpSteps.forEach(h -> {
            seedFiles.add(h.icon);
            seedFiles.add(h.numberIcon);
        });
        for (FileRef f : seedFiles) {
            if (f != null) media.put(f.path, new Stored("image/png", placeholderPng(f.path)));
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("backend stand-in listening on http://127.0.0.1:" + port());
    }

    /** Starts the stand-in on the loopback address; port 0 takes any free port. */
    public static BackendStub start(int port) {
        try {
            return new BackendStub(port, readData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- operator calls

    /** A teller answers a reading: sets the answer and makes the BY_TELLER notification for its owner. */
    public synchronized String answerReading(String divinationId, String answer) {
        return answerReading(divinationId, answer, null, null);
    }

    /** As above, with a voice message stored under the files address. Returns the notification id. */
    public synchronized String answerReading(String divinationId, String answer, String voiceFileName, byte[] voice) {
        Divination d = divinations.get(divinationId);
        if (d == null) throw new IllegalArgumentException("no reading " + divinationId);
        d.answer = answer;
        d.answeredAt = new Date();
        if (voice != null) d.voiceMessage = store(voiceFileName, "audio/mpeg", voice, "FILE");
        d.teller.divinationCount++;
        Notification n = notify(readingOwner(d), "BY_TELLER", d.teller.nickName, answer, d.teller.picture);
        n.tellerId = d.teller.id;
        n.divinationId = d.id;
        n.isContainVoiceMessage = d.voiceMessage != null;
        log("teller " + d.teller.nickName + " answered reading " + d.id + " (notification " + n.id + ")");
        return n.id;
    }

    /** Posts a BY_SYSTEM notification to a signed-up user. Returns its id. */
    public synchronized String notifyUser(String username, String title, String description) {
        if (!users.containsKey(username)) throw new IllegalArgumentException("no user " + username);
        return notify("user:" + username, "BY_SYSTEM", title, description, null).id;
    }

    /** Posts a BY_SYSTEM notification to a device (its firebaseId, the app's deviceId). Returns its id. */
    public synchronized String notifyDevice(String firebaseId, String title, String description) {
        return notify("device:" + firebaseId, "BY_SYSTEM", title, description, null).id;
    }

    /**
     * The card processor reports a payment paid (only a test calls this): the reading is paid, the
     * wallet topped up, or, for a card binding, a card is bound and the binding bonus credited.
     */
    public synchronized void setPaymentPaid(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null) throw new IllegalArgumentException("no payment " + paymentId);
        if (p.paid) return;
        p.paid = true;
        if (p.divinationId != null) {
            divinations.get(p.divinationId).paid = true;
        } else if (p.binding) {
            users.get(p.username).wallet.balance += p.amount;
        } else {
            User u = users.get(p.username);
            addCard(p.username, "4111 11** **** 1111", (u.firstName + " " + u.lastName).toUpperCase(), "12/30", "VISA");
            u.wallet.balance += cardBindingBonus;
        }
        log("payment " + paymentId + " set paid");
    }

    /** The id of the last card payment or binding registered, for setPaymentPaid. */
    public synchronized String lastPaymentId() {
        return lastPaymentId;
    }

    /** The id of the last reading created, for answerReading. */
    public synchronized String lastReadingId() {
        return lastReadingId;
    }

    /** The reader's details a reading was sent with (its "userData.<field>" parts). */
    public synchronized Map<String, String> readingUserData(String divinationId) {
        return new LinkedHashMap<>(reading(divinationId).userData);
    }

    public synchronized boolean isReadingPaid(String divinationId) {
        Divination d = divinations.get(divinationId);
        return d != null && d.paid;
    }

    /** The last confirmation code (activation or password reset) written to the log for a username. */
    public synchronized String lastConfirmationCode(String username) {
        return lastCodes.get(username);
    }

    /** Invalidates every current access token; refresh tokens stay valid. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
        log("all access tokens expired");
    }

    /** Invalidates one user's current access tokens; refresh tokens stay valid. */
    public synchronized void expireAccessTokens(String username) {
        accessTokens.values().removeIf(username::equals);
        log("access tokens of " + username + " expired");
    }

    /** Binds a credit card to a user (type VISA, ARCA, MASTERCARD or OTHER). Returns its id. */
    public synchronized String addCard(String username, String cardNumber, String cardHolder, String expDate, String type) {
        if (!users.containsKey(username)) throw new IllegalArgumentException("no user " + username);
        CreditCard c = new CreditCard();
        c.id = nextId();
        c.cardNumber = cardNumber;
        c.cardHolder = cardHolder;
        c.expDate = expDate;
        c.type = type;
        c.username = username;
        cards.put(c.id, c);
        return c.id;
    }

    /** Holds back the answer to one request (path and query, "/users/api/v1/countries?text=Ge") as a slow network would. */
    public void delay(String pathAndQuery, long millis) {
        delays.put(pathAndQuery, millis);
    }

    public synchronized void setBalance(String username, float balance) {
        if (!users.containsKey(username)) throw new IllegalArgumentException("no user " + username);
        users.get(username).wallet.balance = balance;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String slug;

        ApiError(int status, String slug, String message) {
            super(message);
            this.status = status;
            this.slug = slug;
        }
    }

    private static final class Req {
        final String method;
        final String path;
        final String host;
        final InetSocketAddress remote;
        final com.sun.net.httpserver.Headers headers;
        final Map<String, List<String>> query;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            host = headers.getFirst("Host");
            remote = ex.getRemoteAddress();
            query = decode(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            decode(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> form.put(k, v.get(0)));
            return form;
        }

        /** Query and form fields together, for the operator calls. */
        Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>();
            query.forEach((k, v) -> all.put(k, v.get(0)));
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) all.putAll(form());
            return all;
        }

        static Map<String, List<String>> decode(String raw) {
            Map<String, List<String>> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
            return map;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            java.util.concurrent.locks.LockSupport.parkNanos(delays.getOrDefault(ex.getRequestURI().toString(), 0L) * 1_000_000);
            Req r = new Req(ex);
            Object result;
            synchronized (this) {
                result = route(r);
            }
            if (result == EMPTY) {
                out = null;
            } else if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).data;
            } else {
                JsonObject envelope = new JsonObject();
                envelope.add("data", gson.toJsonTree(result));
                out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = errorBody(e.status, e.slug, e.getMessage());
        } catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
            status = 400;
            out = errorBody(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = errorBody(500, "server_error", String.valueOf(e));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Cache-Control", cacheControl);
        if (out == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** The Errors form that the app's SafeApiCall reads: {"error": ErrorResponse}. */
    private byte[] errorBody(int status, String slug, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.addProperty("message", message);
        error.addProperty("status", status);
        error.addProperty("slug", slug);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private Object route(Req r) {
        String p = r.path;
        if (p.startsWith("/auth/api/v1/")) return auth(r, p.substring("/auth/api/v1/".length()));
        if (p.startsWith("/users/")) return users(r, p.substring("/users/".length()));
        if (p.startsWith("/tellers/api/v1/")) return tellers(r, p.substring("/tellers/api/v1/".length()));
        if (p.startsWith("/notifications/api/v1/")) return notifications(r, p.substring("/notifications/api/v1/".length()));
        if (p.startsWith("/payment/api/v1/")) return payments(r, p.substring("/payment/api/v1/".length()));
        if (p.startsWith("/resources/api/v1/")) return mediaApi(r, p.substring("/resources/api/v1/".length()));
        if (r.method.equals("GET") && (p.startsWith("/resources/images/") || p.startsWith("/resources/files/"))) {
            Stored s = media.get(p.substring(p.indexOf('/', "/resources/".length()) + 1));
            if (s == null) throw notFound("file_not_found", "No such file");
            return new Raw(s.contentType, s.data);
        }
        if (r.method.equals("GET") && (p.equals("/ip/json") || p.equals("/ip/json/"))) return ipLookup(r);
        if (p.startsWith("/operator/")) return operator(r, p.substring("/operator/".length()));
        throw notFound("not_found", "No endpoint " + r.method + " " + p);
    }

    // ---------------------------------------------------------------- auth

    private Object auth(Req r, String sub) {
        switch (r.method + " " + sub) {
            case "POST jwt/token": {
                Map<String, String> form = r.form();
                if (!"password".equals(form.getOrDefault("grantType", "password"))) {
                    throw bad("unsupported_grant_type", "Unsupported grant type");
                }
                User u = users.get(form.get("username"));
                if (u == null || !u.password.equals(form.get("password"))) {
                    throw bad("invalid_credentials", "Wrong username or password");
                }
                if (!u.active) throw new ApiError(403, "user_not_activated", "The account is not activated");
                return issueTokens(u);
            }
            case "POST jwt/refresh-token": {
                String username = refreshTokens.get(r.form().get("refresh_token"));
                if (username == null || !users.containsKey(username)) {
                    throw new ApiError(401, "invalid_refresh_token", "The refresh token is invalid");
                }
                return issueTokens(users.get(username));
            }
            default:
                throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
        }
    }

    private JwtToken issueTokens(User u) {
        JwtToken t = new JwtToken();
        t.accessToken = UUID.randomUUID().toString();
        t.refreshToken = UUID.randomUUID().toString();
        accessTokens.put(t.accessToken, u.username);
        refreshTokens.put(t.refreshToken, u.username);
        return t;
    }

    /** The user of the x-access-token header; null without one, 401 for an unknown or expired one. */
    private User optionalUser(Req r) {
        String token = r.headers.getFirst("x-access-token");
        if (token == null || token.isEmpty()) return null;
        String username = accessTokens.get(token);
        if (username == null || !users.containsKey(username)) {
            throw new ApiError(401, "invalid_token", "The access token is invalid or expired");
        }
        return users.get(username);
    }

    private User requireUser(Req r) {
        User u = optionalUser(r);
        if (u == null) throw new ApiError(401, "unauthorized", "Sign-in required");
        return u;
    }

    // ---------------------------------------------------------------- users

    private Object users(Req r, String sub) {
        switch (r.method + " " + sub) {
            case "GET api/v1/countries": {
                String text = r.q("text");
                return countries.stream().filter(c -> contains(c.name, text)).collect(Collectors.toList());
            }
            case "GET api/v1/languages":
                return languages;
            case "POST api/v1/users":
                return register(r.json());
            case "POST api/v1/users/confirm-code": {
                JsonObject b = r.json();
                User u = userNamed(str(b, "username"));
                if (u.resetCode == null || !u.resetCode.equals(str(b, "code"))) throw bad("invalid_code", "The code is invalid");
                return new Valid();
            }
            case "POST api/v1/users/activation": {
                JsonObject b = r.json();
                User u = userNamed(str(b, "username"));
                if (u.activationCode == null || !u.activationCode.equals(str(b, "code"))) {
                    throw bad("invalid_code", "The code is invalid");
                }
                u.active = true;
                u.activationCode = null;
                return issueTokens(u);
            }
            case "POST api/v1/users/forgot-password": {
                User u = userNamed(str(r.json(), "username"));
                u.resetCode = newCode(u.username, "password reset");
                return EMPTY;
            }
            case "POST api/v1/users/resend-activation": {
                User u = userNamed(str(r.json(), "username"));
                if (u.active) throw bad("already_activated", "The account is already activated");
                u.activationCode = newCode(u.username, "activation");
                return EMPTY;
            }
            case "POST api/v1/users/reset-password": {
                JsonObject b = r.json();
                User u = userNamed(str(b, "username"));
                if (u.resetCode == null || !u.resetCode.equals(str(b, "code"))) throw bad("invalid_code", "The code is invalid");
                if (blank(str(b, "password"))) throw bad("password_required", "A new password is required");
                u.password = str(b, "password");
                u.resetCode = null;
                u.active = true;
                return issueTokens(u);
            }
            case "POST api/v1/users/fcm-device/settings": {
                JsonObject b = r.json();
                if (blank(str(b, "firebaseId"))) throw bad("firebase_id_required", "firebaseId is required");
                Device d = device(str(b, "firebaseId"));
                if (has(b, "isNotificationEnableFromSystem")) d.isNotificationEnableFromSystem = b.get("isNotificationEnableFromSystem").getAsBoolean();
                if (has(b, "isNotificationEnableFromTeller")) d.isNotificationEnableFromTeller = b.get("isNotificationEnableFromTeller").getAsBoolean();
                return d;
            }
            case "GET api/v1/users/fcm-device/settings":
                if (blank(r.q("firebaseId"))) throw bad("firebase_id_required", "firebaseId is required");
                return device(r.q("firebaseId"));
            case "POST api/v2/users/fcm-device": {
                Map<String, String> form = r.form();
                if (blank(form.get("deviceId"))) throw bad("device_id_required", "deviceId is required");
                Device d = device(form.get("deviceId"));
                d.firebaseToken = form.get("firebaseToken");
                d.devicePlatform = form.get("devicePlatform");
                if (form.containsKey("isNotificationEnableFromSystem")) d.isNotificationEnableFromSystem = Boolean.parseBoolean(form.get("isNotificationEnableFromSystem"));
                if (form.containsKey("isNotificationEnableFromTeller")) d.isNotificationEnableFromTeller = Boolean.parseBoolean(form.get("isNotificationEnableFromTeller"));
                User u = optionalUser(r);
                if (u != null) d.username = u.username;
                return d;
            }
            case "GET api/v1/users/current":
                return userJson(requireUser(r));
            case "PATCH api/v1/users/current":
                return updateUser(requireUser(r), r.json());
            case "PUT api/v1/users/current/password": {
                User u = requireUser(r);
                JsonObject b = r.json();
                if (!u.password.equals(str(b, "oldPassword"))) throw bad("wrong_password", "The old password is wrong");
                if (blank(str(b, "newPassword"))) throw bad("password_required", "A new password is required");
                u.password = str(b, "newPassword");
                return userJson(u);
            }
            case "DELETE api/v1/users/current/deactivate": {
                User u = requireUser(r);
                users.remove(u.username);
                accessTokens.values().removeIf(u.username::equals);
                refreshTokens.values().removeIf(u.username::equals);
                cards.values().removeIf(c -> c.username.equals(u.username));
                log("user " + u.username + " deactivated");
                return EMPTY;
            }
            case "GET api/v1/information/about-us":
                return aboutUs;
            case "GET api/v1/information/help/conditions":
                return conditions;
            case "GET api/v1/information/help/steps":
                return helpSteps;
            default:
                if (r.method.equals("GET") && sub.startsWith("api/v2/users/promo-code/")) {
                    Device d = device(sub.substring("api/v2/users/promo-code/".length()));
                    if (d.promoCode == null) d.promoCode = newPromoCode();
                    PromoCode code = new PromoCode();
                    code.code = d.promoUsed ? null : d.promoCode;
                    return code;
                }
                throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
        }
    }

    private User register(JsonObject b) {
        String username = str(b, "username");
        if (blank(username) || blank(str(b, "password"))) throw bad("username_and_password_required", "Username and password are required");
        if (users.containsKey(username)) throw new ApiError(409, "user_exists", "A user with this email already exists");
        User u = new User();
        u.id = nextId();
        u.username = username;
        u.email = username;
        u.firstName = str(b, "firstName");
        u.lastName = str(b, "lastName");
        u.password = str(b, "password");
        u.wallet = new Wallet();
        u.wallet.id = nextId();
        u.wallet.number = String.format("%08d", random.nextInt(100_000_000));
        users.put(username, u);
        u.activationCode = newCode(username, "activation");
        return userJson(u);
    }

    /** UserPayload: absent fields stay; country and language are ids. */
    private User updateUser(User u, JsonObject b) {
        if (has(b, "firstName")) u.firstName = str(b, "firstName");
        if (has(b, "lastName")) u.lastName = str(b, "lastName");
        if (has(b, "status")) u.status = str(b, "status");
        if (has(b, "gender")) u.gender = str(b, "gender");
        if (has(b, "birthHour")) u.birthHour = str(b, "birthHour");
        if (has(b, "birthDate")) u.birthDate = parseDate(str(b, "birthDate"));
        String countryId = has(b, "country") ? str(b, "country") : str(b, "countryId");
        if (countryId != null) {
            u.country = countries.stream().filter(c -> c.id.equals(countryId)).findFirst()
                    .orElseThrow(() -> bad("unknown_country", "No country " + countryId));
        }
        String languageId = has(b, "language") ? str(b, "language") : str(b, "languageId");
        if (languageId != null) {
            u.language = languages.stream().filter(l -> l.id.equals(languageId)).findFirst()
                    .orElseThrow(() -> bad("unknown_language", "No language " + languageId));
        }
        return userJson(u);
    }

    private User userJson(User u) {
        u.isHasCards = cards.values().stream().anyMatch(c -> c.username.equals(u.username));
        return u;
    }

    private User userNamed(String username) {
        User u = username == null ? null : users.get(username);
        if (u == null) throw notFound("user_not_found", "No user " + username);
        return u;
    }

    private Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> {
            Device d = new Device();
            d.deviceId = id;
            return d;
        });
    }

    /** Makes a 6-digit code and writes it to the log, standing in for the mail. */
    private String newCode(String username, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(username, code);
        log("MAIL to " + username + ": " + purpose + " code " + code);
        return code;
    }

    private String newPromoCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return code.toString();
    }

    // ---------------------------------------------------------------- tellers and readings

    private Object tellers(Req r, String sub) {
        String key = r.method + " " + sub;
        if (key.equals("GET tellers")) {
            String text = r.q("text");
            return tellers.values().stream().filter(t -> contains(t.nickName, text)).collect(Collectors.toList());
        }
        if (key.equals("POST divinations")) return createReading(r);
        if (r.method.equals("GET") && sub.startsWith("divinations/")) {
            return reading(sub.substring("divinations/".length()));
        }
        Matcher rate = RATE.matcher(sub);
        if (r.method.equals("POST") && rate.matches()) return rate(r, rate.group(1));
        throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
    }

    /** Parts: file parts (named "images"), "tellerId", "firebaseId" and "userData.<field>". */
    private DivinationPure createReading(Req r) {
        User u = optionalUser(r);
        Divination d = new Divination();
        String tellerId = null;
        for (Multipart.Part part : Multipart.parse(r.headers.getFirst("Content-Type"), r.body)) {
            if (part.filename != null) {
                d.mediaArray.add(store(part.filename, part.contentType, part.data, "IMAGE"));
            } else if ("tellerId".equals(part.name)) {
                tellerId = part.text();
            } else if ("firebaseId".equals(part.name)) {
                d.firebaseId = part.text();
            } else if (part.name != null) {
                d.userData.put(part.name.startsWith("userData.") ? part.name.substring("userData.".length()) : part.name, part.text());
            }
        }
        Teller t = tellerId == null ? null : tellers.get(tellerId);
        if (t == null) throw notFound("teller_not_found", "No teller " + tellerId);
        if (d.mediaArray.isEmpty()) throw bad("images_required", "At least one image is required");
        if (u == null && blank(d.firebaseId)) throw bad("firebase_id_required", "firebaseId is required");
        d.id = nextId();
        d.teller = t;
        d.username = u == null ? null : u.username;
        divinations.put(d.id, d);
        lastReadingId = d.id;
        log("reading " + d.id + " for teller " + t.nickName + " from " + readingOwner(d) + ", " + d.mediaArray.size()
                + " image(s), userData " + d.userData);
        DivinationPure pure = new DivinationPure();
        pure.id = d.id;
        return pure;
    }

    private Divination reading(String id) {
        Divination d = id == null ? null : divinations.get(id);
        if (d == null) throw notFound("divination_not_found", "No reading " + id);
        return d;
    }

    private Rate rate(Req r, String tellerId) {
        Teller t = tellers.get(tellerId);
        if (t == null) throw notFound("teller_not_found", "No teller " + tellerId);
        JsonObject b = r.json();
        Divination d = reading(str(b, "divinationId"));
        if (d.teller != t) throw bad("wrong_teller", "The reading was made by another teller");
        if (d.isRated) throw bad("already_rated", "This reading is already rated");
        int value = has(b, "rate") ? b.get("rate").getAsInt() : 0;
        if (value < 1 || value > 5) throw bad("invalid_rate", "The rate must be from 1 to 5");
        d.isRated = true;
        t.rating = (t.rating * t.ratingCount + value) / (t.ratingCount + 1);
        t.ratingCount++;
        Rate rate = new Rate();
        rate.id = nextId();
        rate.tellerId = t.id;
        rate.divinationId = d.id;
        rate.rate = value;
        rate.text = str(b, "text");
        return rate;
    }

    private String readingOwner(Divination d) {
        return d.username != null && users.containsKey(d.username) ? "user:" + d.username : "device:" + d.firebaseId;
    }

    // ---------------------------------------------------------------- notifications

    private Object notifications(Req r, String sub) {
        String owner = notificationOwner(r);
        List<Notification> own = notifications.stream().filter(n -> n.owner.equals(owner))
                .sorted(Comparator.comparingLong((Notification n) -> Long.parseLong(n.id)).reversed())
                .collect(Collectors.toList());
        switch (r.method + " " + sub) {
            case "GET notifications": {
                String type = r.q("type");
                List<Notification> typed = own.stream().filter(n -> type == null || type.equals(n.type)).collect(Collectors.toList());
                int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
                return new ArrayList<>(typed.subList(Math.min(offset, typed.size()), Math.min(offset + PAGE_SIZE, typed.size())));
            }
            case "GET notifications/non-opened-count":
                return new Count((int) own.stream().filter(n -> !n.opened).count());
            case "GET notifications/non-seen-count":
                return new Count((int) own.stream().filter(n -> !n.seen).count());
            case "PUT notifications":
                own.forEach(n -> n.opened = true);
                return EMPTY;
            case "DELETE notifications": {
                Set<String> ids = new HashSet<>();
                for (String value : r.query.getOrDefault("notificationIds", List.of())) ids.addAll(Arrays.asList(value.split(",")));
                notifications.removeIf(n -> n.owner.equals(owner) && ids.contains(n.id));
                return EMPTY;
            }
            default:
                if (r.method.equals("PUT") && sub.startsWith("notifications/")) {
                    String id = sub.substring("notifications/".length());
                    Notification n = own.stream().filter(x -> x.id.equals(id)).findFirst()
                            .orElseThrow(() -> notFound("notification_not_found", "No notification " + id));
                    n.seen = true;
                    n.opened = true;
                    return EMPTY;
                }
                throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
        }
    }

    /** The signed-in user, or the device named by the firebaseId query parameter. */
    private String notificationOwner(Req r) {
        User u = optionalUser(r);
        if (u != null) return "user:" + u.username;
        if (blank(r.q("firebaseId"))) throw bad("firebase_id_required", "firebaseId is required without sign-in");
        return "device:" + r.q("firebaseId");
    }

    private Notification notify(String owner, String type, String title, String description, FileRef image) {
        Notification n = new Notification();
        n.id = nextId();
        n.owner = owner;
        n.type = type;
        n.title = title;
        n.description = description;
        n.image = image;
        n.createdAt = new Date();
        notifications.add(n);
        return n;
    }

    // ---------------------------------------------------------------- payments

    private Object payments(Req r, String sub) {
        switch (r.method + " " + sub) {
            case "GET payment/credit-cards": {
                User u = requireUser(r);
                return cards.values().stream().filter(c -> c.username.equals(u.username)).collect(Collectors.toList());
            }
            case "POST payment/register":
                return registerPayment(r);
            case "POST payment/credit-cards/binding-payment":
                return bindingPayment(r);
            case "PUT payment/promo-code/pay": {
                JsonObject b = r.json();
                Divination d = reading(str(b, "divinationId"));
                String code = str(b, "promoCode");
                Device device = devices.values().stream().filter(x -> x.promoCode != null && x.promoCode.equalsIgnoreCase(code))
                        .findFirst().orElse(null);
                if (device == null || device.promoUsed) throw bad("invalid_promo_code", "The promo code is invalid or already used");
                if (d.paid) throw bad("already_paid", "The reading is already paid");
                device.promoUsed = true;
                d.paid = true;
                log("reading " + d.id + " paid with the promo code of device " + device.deviceId);
                return EMPTY;
            }
            case "PUT payment/wallet/pay": {
                User u = requireUser(r);
                Divination d = reading(str(r.json(), "divinationId"));
                if (d.paid) throw bad("already_paid", "The reading is already paid");
                if (u.wallet.balance < readingPrice) throw bad("insufficient_balance", "Not enough money in the wallet");
                u.wallet.balance -= readingPrice;
                d.paid = true;
                log("reading " + d.id + " paid from the wallet of " + u.username);
                return EMPTY;
            }
            case "GET payment/callback":
                return callback(r, false);
            case "GET payment/binding/callback":
                return callback(r, true);
            default:
                if (r.method.equals("DELETE") && sub.startsWith("payment/credit-cards/")) {
                    User u = requireUser(r);
                    CreditCard c = cards.get(sub.substring("payment/credit-cards/".length()));
                    if (c == null || !c.username.equals(u.username)) throw notFound("card_not_found", "No such card");
                    cards.remove(c.id);
                    return EMPTY;
                }
                if (r.method.equals("GET") && sub.startsWith("payment/page/")) {
                    Payment p = payments.get(sub.substring("payment/page/".length()));
                    if (p == null) throw notFound("payment_not_found", "No such payment");
                    return new Raw("text/html; charset=utf-8", processorPage(r, p).getBytes(StandardCharsets.UTF_8));
                }
                throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
        }
    }

    /** Card payment for a reading ({divinationId}) or card binding ({}): a processor page to open. */
    private PaymentUrl registerPayment(Req r) {
        User u = optionalUser(r);
        String divinationId = str(r.json(), "divinationId");
        Payment p = new Payment();
        if (divinationId != null) {
            if (reading(divinationId).paid) throw bad("already_paid", "The reading is already paid");
            if (u == null && blank(r.q("firebaseId"))) throw bad("firebase_id_required", "firebaseId is required without sign-in");
        } else if (u == null) {
            throw new ApiError(401, "unauthorized", "Sign-in required to bind a card");
        }
        p.id = nextId();
        p.username = u == null ? null : u.username;
        p.divinationId = divinationId;
        payments.put(p.id, p);
        lastPaymentId = p.id;
        log("card " + (divinationId != null ? "payment for reading " + divinationId : "binding for " + u.username)
                + " registered as payment " + p.id + " (unpaid unless a test sets it paid)");
        PaymentUrl url = new PaymentUrl();
        url.paymentRedirectUrl = base(r) + "/payment/api/v1/payment/page/" + p.id;
        return url;
    }

    /** Payment with a bound card, for a reading or a wallet top-up (amount). */
    private SecurePaymentHtml bindingPayment(Req r) {
        User u = requireUser(r);
        JsonObject b = r.json();
        CreditCard c = cards.get(str(b, "creditCardId"));
        if (c == null || !c.username.equals(u.username)) throw notFound("card_not_found", "No such card");
        Payment p = new Payment();
        p.binding = true;
        p.username = u.username;
        p.creditCardId = c.id;
        p.divinationId = str(b, "divinationId");
        p.amount = has(b, "amount") ? b.get("amount").getAsInt() : null;
        if (p.divinationId != null) {
            if (reading(p.divinationId).paid) throw bad("already_paid", "The reading is already paid");
        } else if (p.amount == null || p.amount <= 0) {
            throw bad("amount_required", "An amount or a reading is required");
        }
        p.id = nextId();
        payments.put(p.id, p);
        lastPaymentId = p.id;
        log("bound-card payment " + p.id + " registered (unpaid unless a test sets it paid)");
        SecurePaymentHtml html = new SecurePaymentHtml();
        html.redirectHtml = processorPage(r, p);
        return html;
    }

    private Object callback(Req r, boolean binding) {
        Payment p = payments.get(r.q("orderId"));
        if (p == null || p.binding != binding) throw notFound("payment_not_found", "No such payment");
        if (!p.paid) throw new ApiError(402, "payment_failed", "The card processor reports payment " + p.id + " unpaid");
        return EMPTY;
    }

    /** The stand-in processor's page: it takes no card and sends the browser to the callback. */
    private String processorPage(Req r, Payment p) {
        String callback = base(r) + "/payment/api/v1/payment/" + (p.binding ? "binding/callback" : "callback") + "?orderId=" + p.id;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Card payment</title></head><body>"
                + "<h1>Card payment " + p.id + "</h1>"
                + "<p>This is the backend stand-in; it takes no card payments.</p>"
                + "<p><a id=\"back\" href=\"" + callback + "\">Back to the app</a></p>"
                + "<script>setTimeout(function () { location.href = document.getElementById('back').href; }, 1000);</script>"
                + "</body></html>";
    }

    private String base(Req r) {
        return "http://" + (r.host != null ? r.host : "127.0.0.1:" + port());
    }

    // ---------------------------------------------------------------- media and IP lookup

    private Object mediaApi(Req r, String sub) {
        if (!(r.method + " " + sub).equals("POST media/profile-picture")) {
            throw notFound("not_found", "No endpoint " + r.method + " " + r.path);
        }
        User u = requireUser(r);
        Multipart.Part file = Multipart.parse(r.headers.getFirst("Content-Type"), r.body).stream()
                .filter(p -> "file".equals(p.name)).findFirst()
                .orElseThrow(() -> bad("file_required", "A part named file is required"));
        u.profilePicture = store(file.filename, file.contentType, file.data, "IMAGE");
        return u.profilePicture;
    }

    private Raw ipLookup(Req r) {
        String address = r.remote.getAddress().getHostAddress();
        if (address.contains("%")) address = address.substring(0, address.indexOf('%'));
        JsonObject o = new JsonObject();
        String code = ipCountries.get(address);
        if (code != null) o.addProperty("countryCode", code);
        return new Raw("application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private FileRef store(String filename, String contentType, byte[] data, String kind) {
        String name = filename == null ? "" : filename;
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = UUID.randomUUID() + extension.toLowerCase();
        String type = contentType == null || contentType.contains("*") ? URLConnection.guessContentTypeFromName(path) : contentType;
        media.put(path, new Stored(type != null ? type : "application/octet-stream", data));
        return new FileRef(path, kind);
    }

    // ---------------------------------------------------------------- operator over HTTP

    private Object operator(Req r, String sub) {
        Map<String, String> p = r.params();
        switch (r.method + " " + sub) {
            case "POST answer":
                return answerReading(p.get("divinationId"), p.get("answer"));
            case "POST notify":
                return p.get("username") != null
                        ? notifyUser(p.get("username"), p.get("title"), p.get("description"))
                        : notifyDevice(p.get("firebaseId"), p.get("title"), p.get("description"));
            case "POST payment-paid":
                setPaymentPaid(p.get("paymentId"));
                return EMPTY;
            case "GET last-payment":
                return lastPaymentId();
            case "GET last-reading":
                return lastReadingId();
            case "GET code":
                return lastConfirmationCode(p.get("username"));
            case "POST expire-access-tokens":
                if (p.get("username") != null) expireAccessTokens(p.get("username"));
                else expireAccessTokens();
                return EMPTY;
            case "POST cards":
                return addCard(p.get("username"), p.get("cardNumber"), p.get("cardHolder"), p.get("expDate"), p.get("type"));
            case "POST balance":
                setBalance(p.get("username"), Float.parseFloat(p.get("balance")));
                return EMPTY;
            default:
                throw notFound("not_found", "No operator call " + r.method + " " + sub);
        }
    }

    // ---------------------------------------------------------------- helpers

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static ApiError bad(String slug, String message) {
        return new ApiError(400, slug, message);
    }

    private static ApiError notFound(String slug, String message) {
        return new ApiError(404, slug, message);
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String value, String text) {
        return blank(text) || (value != null && value.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT)));
    }

    private static void log(String message) {
        System.out.println("[backend-stub] " + message);
    }

    /** data.json: the path in -Dbackend.stub.data, else stubs/backend/data.json, else /data.json on the classpath. */
    private static String readData() throws IOException {
        Path path = Path.of(System.getProperty("backend.stub.data", "stubs/backend/data.json"));
        if (Files.exists(path)) return Files.readString(path);
        try (InputStream in = BackendStub.class.getResourceAsStream("/data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        throw new IOException("backend stand-in data file not found: " + path.toAbsolutePath());
    }

    /** Dates go out as ISO-8601 in UTC, which the app's Gson reads; it accepts ISO and Gson's US default form. */
    static final class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.value(format.format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parseDate(in.nextString());
        }
    }

    static Date parseDate(String text) {
        if (text == null) return null;
        String t = text.replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        List<DateFormat> formats = List.of(
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US),
                new SimpleDateFormat("MMM d, yyyy, h:mm:ss a", Locale.US),
                new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        for (DateFormat format : formats) {
            try {
                return format.parse(t);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("Unreadable date: " + text);
    }

    /** A 32x32 PNG of one colour taken from the name. */
    private static byte[] placeholderPng(String name) {
        try {
            int size = 32;
            int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    deflate.write(0);
                    for (int x = 0; x < size; x++) {
                        deflate.write(rgb >> 16);
                        deflate.write(rgb >> 8);
                        deflate.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}
