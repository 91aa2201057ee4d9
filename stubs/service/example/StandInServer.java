/*
 * Stand-in for the app's remote web service, which can't be reached here: the ASMX service at
 * https://{service,api,alerts,alerts-service}.example/exo/phoneapp4JSON.asmx/<Method> (and phoneapp.asmx),
 * and the pages the app opens on those hosts. It answers the methods of the logan build from its own state:
 * accounts, tokens, alert groups and alerts (seeded from seed.json beside this file), alerts read and deleted
 * per account, uploads and positions received. JDK only, so it runs inside a test JVM or as its own process:
 *   java -cp target/classes service.example.StandInServer [port=443] [keystore=target/https/server.p12] [password=changeit]
 * The hosts file stubs/hosts and the trust store made at build time point the app at it (README).
 */
package service.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The web service on 127.0.0.1. A JSON POST is answered {"d":"<json text>"}, a GET or form POST with the
 * bare ASMX XML. Tests read and prepare its state through the public methods; all of them are synchronized
 * with the request handling.
 */
public final class StandInServer implements AutoCloseable {
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern METHOD = Pattern.compile("/exo/phoneapp(?:4JSON)?\\.asmx/(\\w+)");
    private static final String PAGE_HOST = "https://service.example";

    /** A registered user; identified by its RegistrationKey. */
    public static final class Account {
        public final long regoKey;
        public final String installationId = UUID.randomUUID().toString();
        public String email, password, nameFirst, nameLast, mobile, deviceId = "", deviceBytes = "";
        /** Last position the app sent (UpdateGPSLocation2, GetAlertsListWithDistances), or null. */
        public Double lat, lon;
        public final Set<Long> read = new HashSet<>(), deleted = new HashSet<>();

        Account(long regoKey) {
            this.regoKey = regoKey;
        }
    }

    public static final class Group {
        public long key;
        public String name, description;
        public double lat, lon;
        /** Above 0: a "near me" group, holding every alert within this distance of the position asked about. */
        public double radiusMetres;
    }

    public static final class Alert {
        public long key, groupKey;
        public Instant sent;
        public double lat, lon;
        public String subject, textForSms, textForEmail;
    }

    /** UploadComment (file null) or UploadImageEncoded (file decoded from fileBytesBase64). */
    public static final class Upload {
        public long regoKey;
        public String title, comment, fileName;
        public byte[] file;
        public Double lat, lon;
        public Instant received;
    }

    /** An UpdateGPSLocation2 call. */
    public static final class Position {
        public long regoKey;
        public double lat, lon;
        public Instant received;
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Path dir;
    private final List<Group> groups = new ArrayList<>();
    private final Map<Long, Alert> alerts = new LinkedHashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Position> positions = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private long nextRegoKey;

    private StandInServer(HttpsServer server, ExecutorService executor, Path dir) throws IOException {
        this.server = server;
        this.executor = executor;
        this.dir = dir;
        reset();
    }

    /**
     * Listens on 127.0.0.1:port with the key pair of the keystore (PKCS12). Its data folder (seed.json, pages/)
     * is the system property server.dir, by default stubs/service/example. Inside a Robolectric test call this
     * from the test's set-up, not from @BeforeClass or static code: then "TLS" is Robolectric's Conscrypt, as for
     * the clients; the JDK's own TLS breaks once Conscrypt is installed (README).
     */
    public static StandInServer start(int port, String keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(executor);
        StandInServer stand = new StandInServer(https, executor,
                Paths.get(System.getProperty("server.dir", "stubs/service/example")));
        https.createContext("/", stand::handle);
        https.start();
        System.out.println("stand-in server: https://127.0.0.1:" + port + " with " + ssl.getProvider().getName()
                + " TLS, data " + stand.dir.toAbsolutePath());
        return stand;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keystore = args.length > 1 ? args[1] : "target/https/server.p12";
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        StandInServer stand = start(port, keystore, password);
        Runtime.getRuntime().addShutdownHook(new Thread(stand::close));
        Thread.currentThread().join();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- state, for the handlers and for tests ----

    /** Back to the seed: no accounts, tokens, uploads, positions or password resets; alerts dated from now. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8));
        Instant now = Instant.now();
        groups.clear();
        for (Object o : (List<Object>) seed.get("Groups")) {
            Map<String, Object> g = (Map<String, Object>) o;
            Group group = new Group();
            group.key = ((Number) g.get("AlertGroupKey")).longValue();
            group.name = (String) g.get("GroupName");
            group.description = (String) g.get("Description");
            group.lat = ((Number) g.get("Latitude")).doubleValue();
            group.lon = ((Number) g.get("Longitude")).doubleValue();
            group.radiusMetres = g.containsKey("RadiusMetres") ? ((Number) g.get("RadiusMetres")).doubleValue() : 0;
            groups.add(group);
        }
        alerts.clear();
        for (Object o : (List<Object>) seed.get("Alerts")) {
            Map<String, Object> a = (Map<String, Object>) o;
            Alert alert = new Alert();
            alert.key = ((Number) a.get("AlertKey")).longValue();
            alert.groupKey = ((Number) a.get("AlertGroupKey")).longValue();
            alert.sent = now.minusSeconds(((Number) a.get("HoursAgo")).longValue() * 3600);
            alert.lat = ((Number) a.get("Latitude")).doubleValue();
            alert.lon = ((Number) a.get("Longitude")).doubleValue();
            alert.subject = (String) a.get("Subject");
            alert.textForSms = (String) a.get("TextForSms");
            alert.textForEmail = (String) a.get("TextForEmail");
            alerts.put(alert.key, alert);
        }
        accounts.clear();
        tokens.clear();
        uploads.clear();
        positions.clear();
        passwordResets.clear();
        nextRegoKey = 5001;
    }

    /** A new account, or null when the email address is taken (compared without case). */
    public synchronized Account register(String email, String password, String nameFirst, String nameLast,
            String mobile) {
        if (accountByEmail(email) != null) {
            return null;
        }
        Account account = new Account(nextRegoKey++);
        account.email = email;
        account.password = password;
        account.nameFirst = nameFirst;
        account.nameLast = nameLast;
        account.mobile = mobile;
        accounts.put(account.regoKey, account);
        return account;
    }

    /** A new login token of the account; it logs in until LogoutByAuthToken2 revokes it. */
    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    public synchronized Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return account;
            }
        }
        return null;
    }

    /** The account a token logs in, or null for a token never issued or revoked. */
    public synchronized Account tokenAccount(String token) {
        return tokens.get(token);
    }

    public synchronized Map<Long, Alert> alerts() {
        return new LinkedHashMap<>(alerts);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<Position> positions() {
        return new ArrayList<>(positions);
    }

    /** Email addresses ForgotPassword2 accepted, in order. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, Object> query = form(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            Matcher method = METHOD.matcher(path);
            if (method.matches()) {
                service(exchange, method.group(1), query, body);
            } else if (path.equals("/alerts/alert.aspx")) {
                alertPage(exchange, query);
            } else if (path.equals("/radar/radar.aspx")) {
                radarPage(exchange, query);
            } else if (path.matches("/pages/[\\w-]+\\.html") && Files.isRegularFile(dir.resolve(path.substring(1)))) {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(dir.resolve(path.substring(1))));
            } else {
                send(exchange, 404, "text/html; charset=utf-8", page("Not found", "<p>" + html(path) + "</p>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** One ASMX method: parameters from the query and the JSON or form body, names without case. */
    @SuppressWarnings("unchecked")
    private void service(HttpExchange exchange, String name, Map<String, Object> query, byte[] body)
            throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        boolean json = exchange.getRequestMethod().equals("POST") && type.contains("json");
        Map<String, Object> p = query;
        if (json) {
            Object o = body.length == 0 ? null : Json.parse(new String(body, StandardCharsets.UTF_8));
            if (o instanceof Map) {
                p.putAll((Map<String, Object>) o);
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            p.putAll(form(new String(body, StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1));
        }
        Map<String, Object> reply;
        synchronized (this) {
            reply = call(name, p);
        }
        if (reply == null) {
            // ASP.NET's own error reply for a JSON call also carries StackTrace and ExceptionType
            // beside Message. Here a form or GET call to an unknown method gets this same JSON
            // reply.
            send(exchange, 500, "application/json; charset=utf-8",
                    Json.write(Map.of("Message", "Unknown web method " + name + ".")).getBytes(StandardCharsets.UTF_8));
        } else if (json) {
            send(exchange, 200, "application/json; charset=utf-8",
                    ("{\"d\":" + Json.write(Json.write(reply)) + "}").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/xml; charset=utf-8", xml(name, reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> call(String name, Map<String, Object> p) {
        switch (name) {
            case "Register2": return register2(p);
            case "GetAuthDetailsForUser2": return getAuthDetailsForUser2(p);
            case "VerifyLoginByAuthToken4": return verifyLoginByAuthToken4(p);
            case "GetRegistrationDetails": return getRegistrationDetails(p);
            case "LogoutByAuthToken2": return logoutByAuthToken2(p);
            case "ForgotPassword2": return forgotPassword2(p);
            case "UpdateDetails": return updateDetails(p);
            case "GetGroupsList": return getGroupsList(p);
            case "GetAlertsListWithDistances": return getAlertsListWithDistances(p);
            case "GetAlertContent": return getAlertContent(p);
            case "DeleteAlerts": return deleteAlerts(p);
            case "UploadComment": return upload(p, false);
            case "UploadImageEncoded": return upload(p, true);
            case "UpdateGPSLocation2": return updateGPSLocation2(p);
            default: return null;
        }
    }

    // ---- accounts ----

    private Map<String, Object> register2(Map<String, Object> p) {
        String email = str(p, "emailAddress").trim();
        if (!email.contains("@")) {
            return fail("Please enter a valid email address.");
        }
        if (str(p, "password").isEmpty()) {
            return fail("Please enter a password.");
        }
        Account account = register(email, str(p, "password"), str(p, "nameFirst"), str(p, "nameLast"),
                str(p, "mobileNumber"));
        if (account == null) {
            return fail("The email address " + email + " is already registered. Please log in.");
        }
        device(account, p);
        Map<String, Object> r = ok();
        r.put("AuthToken", issueToken(account));
        r.put("InstallationID", account.installationId);
        r.put("RegistrationKey", String.valueOf(account.regoKey));
        return r;
    }

    private Map<String, Object> getAuthDetailsForUser2(Map<String, Object> p) {
        Account account = accountByEmail(str(p, "emailAddress"));
        if (account == null) {
            return fail("No account is registered for " + str(p, "emailAddress").trim() + ".");
        }
        if (!account.password.equals(str(p, "password"))) {
            return fail("The password is incorrect.");
        }
        Map<String, Object> r = ok();
        r.put("AuthenticationToken", issueToken(account));
        r.put("RegistrationKey", String.valueOf(account.regoKey));
        r.put("InstallationID", account.installationId);
        r.put("ApplicationID", str(p, "appId"));
        return r;
    }

    private Map<String, Object> verifyLoginByAuthToken4(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        device(account, p);
        Map<String, Object> r = details(ok(), account);
        r.put("AuthToken", str(p, "authToken"));
        r.put("RegistrationKey", String.valueOf(account.regoKey));
        r.put("InstallationID", account.installationId);
        r.put("ApplicationID", str(p, "appId"));
        r.put("EnableRatingPrompt", false);
        return r;
    }

    /** The app cuts this reply at fixed places and drops every backslash: its texts carry no " or \. */
    private Map<String, Object> getRegistrationDetails(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        Map<String, Object> r = details(ok(), account);
        r.replaceAll((key, value) -> value instanceof String ? ((String) value).replaceAll("[\"\\\\\\p{Cntrl}]", "") : value);
        return r;
    }

    private Map<String, Object> logoutByAuthToken2(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        tokens.remove(str(p, "authToken"));
        account.deviceBytes = ""; // no more pushes to that device
        return ok();
    }

    /** Mail can't be sent from here: the request is recorded. The app shows ErrorMessage on success too. */
    private Map<String, Object> forgotPassword2(Map<String, Object> p) {
        Account account = accountByEmail(str(p, "emailAddress"));
        if (account == null) {
            return fail("No account is registered for " + str(p, "emailAddress").trim() + ".");
        }
        passwordResets.add(account.email);
        Map<String, Object> r = ok();
        r.put("ErrorMessage", "Password reset instructions have been sent to " + account.email + ".");
        return r;
    }

    /** Sent without a token: the caller proves itself with regoKey, installationId, email and password. */
    private Map<String, Object> updateDetails(Map<String, Object> p) {
        Account account = accounts.get(number(p, "regoKey"));
        if (account == null || !account.installationId.equals(str(p, "installationId"))) {
            return fail("This registration is unknown. Please log in again.");
        }
        if (!account.email.equalsIgnoreCase(str(p, "emailAddress").trim()) || !account.password.equals(str(p, "password"))) {
            return fail("The current email address or password is incorrect.");
        }
        String newEmail = str(p, "newEmailAddress").trim();
        Account other = accountByEmail(newEmail);
        if (!newEmail.isEmpty() && other != null && other != account) {
            return fail("The email address " + newEmail + " is already registered.");
        }
        if (!newEmail.isEmpty()) {
            account.email = newEmail;
        }
        if (Boolean.parseBoolean(str(p, "changePassword")) && !str(p, "newPassword").isEmpty()) {
            account.password = str(p, "newPassword");
        }
        account.nameFirst = str(p, "newNameFirst");
        account.nameLast = str(p, "newNameLast");
        if (!str(p, "newMobileNumber").isEmpty()) {
            account.mobile = str(p, "newMobileNumber");
        }
        return ok();
    }

    // ---- alerts ----

    /** Every group, each with the number of its alerts the account has neither read nor deleted. */
    private Map<String, Object> getGroupsList(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Group group : groups) {
            double lat = account.lat != null ? account.lat : group.lat;
            double lon = account.lon != null ? account.lon : group.lon;
            int unread = 0;
            for (Alert alert : alertsOf(group, lat, lon)) {
                if (!account.read.contains(alert.key) && !account.deleted.contains(alert.key)) {
                    unread++;
                }
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("AlertGroupKey", group.key);
            g.put("GroupName", group.name);
            g.put("Description", group.description);
            g.put("IsMember", true);
            g.put("NewMessageCount", unread);
            g.put("latitude", group.lat);
            g.put("longitude", group.lon);
            list.add(g);
        }
        Map<String, Object> r = ok();
        r.put("Groups", list);
        return r;
    }

    /** The group's alerts (group 0 is "near me"), newest first as an alert feed is, each with its distance, rows startRow to endRow; they count as read. */
    private Map<String, Object> getAlertsListWithDistances(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        Group group = null;
        long key = number(p, "alertGroupKey");
        for (Group g : groups) {
            if (g.key == key || (key == 0 && g.radiusMetres > 0)) {
                group = g;
            }
        }
        if (group == null) {
            return fail("Alert group " + key + " does not exist.");
        }
        Double lat = decimal(p, "positionLat"), lon = decimal(p, "positionLong");
        if (lat != null && lon != null) {
            account.lat = lat;
            account.lon = lon;
        } else {
            lat = account.lat != null ? account.lat : group.lat;
            lon = account.lon != null ? account.lon : group.lon;
        }
        List<Alert> found = alertsOf(group, lat, lon);
        found.removeIf(alert -> account.deleted.contains(alert.key));
        final double fromLat = lat, fromLon = lon;
        found.sort(Comparator.comparing((Alert a) -> a.sent, Comparator.reverseOrder()));
        int end = (int) Math.max(0, Math.min(found.size(), p.containsKey("endRow") ? number(p, "endRow") : found.size()));
        int start = (int) Math.min(Math.max(0, number(p, "startRow")), end);
        List<Object> rows = new ArrayList<>();
        for (Alert alert : found.subList(start, end)) {
            account.read.add(alert.key);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("AlertKey", alert.key);
            row.put("AlertGroupKey", alert.groupKey);
            row.put("DateSentUTC", UTC.format(alert.sent));
            row.put("Subject", alert.subject);
            row.put("Url", alertUrl(account, alert));
            row.put("Distance", Math.round(metres(fromLat, fromLon, alert.lat, alert.lon)));
            row.put("positionLat", alert.lat);
            row.put("positionLong", alert.lon);
            rows.add(row);
        }
        Map<String, Object> r = ok();
        r.put("AllowDelete", true);
        r.put("Alerts", rows);
        return r;
    }

    private Map<String, Object> getAlertContent(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        Alert alert = alerts.get(number(p, "alertKey"));
        if (alert == null || account.deleted.contains(alert.key)) {
            return fail("This alert is no longer available.");
        }
        account.read.add(alert.key);
        Map<String, Object> r = ok();
        r.put("AlertKey", alert.key);
        r.put("DateSentUTC", UTC.format(alert.sent));
        r.put("Subject", alert.subject);
        r.put("Url", alertUrl(account, alert));
        r.put("TextForSms", alert.textForSms);
        r.put("TextForTweet", alert.textForSms);
        r.put("TextForEmail", alert.textForEmail);
        r.put("TextForFacebook", alert.textForSms);
        r.put("TextForWeb", alert.textForEmail);
        return r;
    }

    /** Hides the alerts (alertKeys: strings or numbers, a JSON array or repeated parameters) for this account. */
    private Map<String, Object> deleteAlerts(Map<String, Object> p) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        Object keys = p.get("alertKeys");
        for (Object key : keys instanceof List ? (List<?>) keys : Collections.singletonList(keys)) {
            try {
                long k = Long.parseLong(String.valueOf(key).trim());
                if (alerts.containsKey(k)) {
                    account.deleted.add(k);
                }
            } catch (NumberFormatException e) {
                // not an alert key: nothing to hide
            }
        }
        return ok();
    }

    // ---- uploads and positions ----

    /** UploadComment and UploadImageEncoded: the base64 arrives wrapped in lines; the file is kept byte for byte. */
    private Map<String, Object> upload(Map<String, Object> p, boolean withFile) {
        Account account = user(p);
        if (account == null) {
            return notLoggedIn();
        }
        Upload upload = new Upload();
        upload.regoKey = account.regoKey;
        upload.title = str(p, "commentTitle");
        upload.comment = str(p, "comment");
        upload.lat = decimal(p, "positionLat");
        upload.lon = decimal(p, "positionLong");
        upload.received = Instant.now();
        if (withFile) {
            upload.fileName = str(p, "fileName");
            try {
                upload.file = Base64.getDecoder().decode(str(p, "fileBytesBase64").replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                return fail("The file could not be read.");
            }
        }
        uploads.add(upload);
        return ok();
    }

    /** A GET from the background service: known by regoKey (and installationId), no token. */
    private Map<String, Object> updateGPSLocation2(Map<String, Object> p) {
        Account account = accounts.get(number(p, "regoKey"));
        if (account == null || (!str(p, "installationId").isEmpty() && !account.installationId.equals(str(p, "installationId")))) {
            return fail("This registration is unknown.");
        }
        Double lat = decimal(p, "positionLat"), lon = decimal(p, "positionLong");
        if (lat == null || lon == null) {
            return fail("No position was given.");
        }
        Position position = new Position();
        position.regoKey = account.regoKey;
        position.lat = account.lat = lat;
        position.lon = account.lon = lon;
        position.received = Instant.now();
        positions.add(position);
        device(account, p);
        return ok();
    }

    // ---- pages ----

    private void alertPage(HttpExchange exchange, Map<String, Object> q) throws IOException {
        Alert alert;
        synchronized (this) {
            alert = alerts.get(number(q, "alertKey"));
            for (Account account : accounts.values()) {
                if (alert != null && account.installationId.equals(str(q, "installationId"))) {
                    account.read.add(alert.key);
                }
            }
        }
        if (alert == null) {
            send(exchange, 404, "text/html; charset=utf-8", page("Alert not found",
                    "<p>There is no alert " + html(str(q, "alertKey")) + ".</p>"));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", page(html(alert.subject),
                    "<p>Sent " + UTC.format(alert.sent).replace('T', ' ') + " UTC</p>" + alert.textForEmail));
        }
    }

    private void radarPage(HttpExchange exchange, Map<String, Object> q) throws IOException {
        Double lat = decimal(q, "lat"), lon = decimal(q, "long");
        String body = lat == null || lon == null ? "<p>No position was given.</p>"
                : String.format(Locale.ROOT, "<p>Rain radar around latitude %.4f, longitude %.4f.</p>", lat, lon);
        send(exchange, 200, "text/html; charset=utf-8", page("Rain radar", body));
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String alertUrl(Account account, Alert alert) {
        return PAGE_HOST + "/alerts/alert.aspx?installationId=" + account.installationId + "&alertKey=" + alert.key;
    }

    // ---- helpers ----

    /** The account of authToken (which must match regoKey when one is sent), else of emailAddress + password. */
    private Account user(Map<String, Object> p) {
        Account account = tokens.get(str(p, "authToken"));
        if (account == null && !str(p, "password").isEmpty()) {
            account = accountByEmail(str(p, "emailAddress"));
            account = account != null && account.password.equals(str(p, "password")) ? account : null;
        }
        if (account != null && !str(p, "regoKey").isEmpty() && number(p, "regoKey") != account.regoKey) {
            return null;
        }
        return account;
    }

    private static void device(Account account, Map<String, Object> p) {
        if (!str(p, "deviceId").isEmpty()) {
            account.deviceId = str(p, "deviceId");
        }
        if (!str(p, "deviceBytes").isEmpty()) {
            account.deviceBytes = str(p, "deviceBytes");
        }
    }

    private static Map<String, Object> details(Map<String, Object> r, Account account) {
        r.put("NameFirst", account.nameFirst);
        r.put("NameLast", account.nameLast);
        r.put("MobileNumber", account.mobile);
        r.put("EmailAddress", account.email);
        return r;
    }

    /** Alerts of an ordinary group, or for a "near me" group every alert within its radius of lat/lon. */
    private List<Alert> alertsOf(Group group, double lat, double lon) {
        List<Alert> list = new ArrayList<>();
        for (Alert alert : alerts.values()) {
            if (group.radiusMetres > 0 ? metres(lat, lon, alert.lat, alert.lon) <= group.radiusMetres
                    : alert.groupKey == group.key) {
                list.add(alert);
            }
        }
        return list;
    }

    /** Great-circle distance. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("IsSuccess", true);
        r.put("ErrorMessage", "");
        r.put("ErrorNumber", 0);
        return r;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> r = ok();
        r.put("IsSuccess", false);
        r.put("ErrorMessage", message);
        r.put("ErrorNumber", 1);
        return r;
    }

    private static Map<String, Object> notLoggedIn() {
        Map<String, Object> r = fail("Your login has ended. Please log in again.");
        r.put("ErrorNumber", 2);
        return r;
    }

    /** A parameter as text ("" when missing); numbers as sent, the first of repeated ones. */
    private static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        if (value instanceof List) {
            value = ((List<?>) value).isEmpty() ? null : ((List<?>) value).get(0);
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** regoKey, alertKey and the like, sent as numbers or strings; -1 when missing or not a number. */
    private static long number(Map<String, Object> p, String key) {
        try {
            return Long.parseLong(str(p, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Double decimal(Map<String, Object> p, String key) {
        try {
            return Double.valueOf(str(p, key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Query or form text to parameters (names without case); a repeated name gives a list. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> form(String text, Charset charset) {
        Map<String, Object> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : text == null ? new String[0] : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), charset);
            Object old = p.get(key);
            if (old == null) {
                p.put(key, value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                p.put(key, new ArrayList<>(List.of(old, value)));
            }
        }
        return p;
    }

    private static String decode(String text, Charset charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The ASMX XML of a reply: root element by method, list items as child elements, no prefixes. */
    private static String xml(String method, Map<String, Object> reply) {
        String root = Map.of("Register2", "RegistrationResult", "GetRegistrationDetails", "RegistrationDetails",
                "GetGroupsList", "AlertGroupList", "GetAlertsListWithDistances", "AlertList",
                "GetAlertContent", "AlertContent").getOrDefault(method, "WebserviceResult");
        // .NET's XmlSerializer, which ASMX uses, also declares the xsi and xsd namespaces on the
        // root element; this root declares only the default namespace.
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><" + root
                + " xmlns=\"http://service.example/\">");
        elements(out, reply);
        return out.append("</").append(root).append('>').toString();
    }

    private static void elements(StringBuilder out, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.append('<').append(e.getKey()).append('>');
            if (e.getValue() instanceof List) {
                String item = e.getKey().equals("Groups") ? "AlertGroup" : "Alert";
                for (Object o : (List<?>) e.getValue()) {
                    out.append('<').append(item).append('>');
                    elements(out, (Map<?, ?>) o);
                    out.append("</").append(item).append('>');
                }
            } else {
                out.append(html(String.valueOf(e.getValue())));
            }
            out.append("</").append(e.getKey()).append('>');
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
