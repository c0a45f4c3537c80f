// Stand-in for the app's backend REST server (the endpoints of com/brisazo/data/rest/ApiService.kt),
// used by the app's tests and by the start command. A small working HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver + Gson): state lives in memory, seeded from stubs/data/backend.json; it
// checks passwords and bearer tokens, knows which devices exist, and keeps installs, replacements,
// archives, uploaded photos and camera-password logs. See stubs/README.md, "Backend REST server".
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final String API = "/api/auth/", PHOTOS = "/photos/";
    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    static final int MAX_BODY = 32 * 1024 * 1024;
    static final String[] JOB_STRINGS = {"deviceId", "vehicleName", "vin", "year", "make", "model", "facility",
            "installationId", "facilityId", "deviceMake", "deviceModel", "fuelType", "plate", "regDate", "logDate"};
    static final String[] JOB_INTS = {"odometer", "vehicleColorId", "engineHours", "status", "previouslyInstalled"};
    static final Set<String> GETS = Set.of("getequipmentlist", "getcompanyfacilities", "getvehiclemake",
            "getcamerapass", "getphotosuniwersallist");
    static final Set<String> POSTS = Set.of("signin", "updateandsavejob", "getequipmentdetails", "devicereplacement",
            "checkdevice", "archivetruck", "uploadphoto", "getvehicledatav2", "getverificationdatav2", "upsertcamerapasslog");

    record Reply(int code, String type, byte[] body) {}
    record Session(String user, long expiresAt) {}
    record Photo(String deviceId, String when, int jobStatus, byte[] bytes) {}
    static final class Bad extends RuntimeException { private static final long serialVersionUID = 1L; final int code; Bad(int c, String m) { super(m); code = c; } }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    // In-memory state, guarded by this.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> facilities = new ArrayList<>();
    private final JsonArray makes;
    private final JsonObject cameraAccess;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> lastToken = new HashMap<>();
    private final List<JsonObject> savedJobs = new ArrayList<>();
    private final Map<String, JsonObject> passwordLogs = new LinkedHashMap<>();
    private final Map<String, Map<String, Photo>> photos = new LinkedHashMap<>();
    private volatile boolean down;

    private BackendServer(HttpServer http, JsonObject seed) {
        this.http = http;
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(str(u.getAsJsonObject(), "username"), u.getAsJsonObject());
        for (JsonElement f : seed.getAsJsonArray("facilities")) facilities.add(f.getAsJsonObject());
        makes = seed.getAsJsonArray("vehicleMakes");
        cameraAccess = seed.getAsJsonObject("cameraAccess");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject v = obj(d, "verification");
            if (v != null) for (String k : List.of("lastLocation", "lastEngineOn", "lastEngineOff")) {
                Integer ago = integer(v, k + "SecondsAgo");
                v.remove(k + "SecondsAgo");
                if (ago != null) v.addProperty(k + "AtMillis", now - ago * 1000L);
            }
            devices.put(str(d, "deviceId"), d);
        }
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded from dataFile. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http, seed);
        http.setExecutor(s.pool);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + API; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/data/backend.json");
        BackendServer s = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in listening at " + s.baseUrl() + " (seed " + data + ")");
        new CountDownLatch(1).await();
    }

    // ---- read accessors for tests (copies, so callers cannot change the state) ----
    public synchronized JsonObject device(String deviceId) { JsonObject d = devices.get(deviceId); return d == null ? null : d.deepCopy(); }
    public synchronized List<String> photos(String installationId) { return new ArrayList<>(photos.getOrDefault(installationId, Map.of()).keySet()); }
    public synchronized byte[] photoBytes(String installationId, String file) { Photo p = photos.getOrDefault(installationId, Map.of()).get(file); return p == null ? null : p.bytes().clone(); }
    public synchronized List<JsonObject> savedJobs() { List<JsonObject> l = new ArrayList<>(); savedJobs.forEach(j -> l.add(j.deepCopy())); return l; }
    public synchronized List<JsonObject> passwordLogs() { List<JsonObject> l = new ArrayList<>(); passwordLogs.values().forEach(j -> l.add(j.deepCopy())); return l; }
    public synchronized String issuedTokenFor(String user) { return lastToken.get(user); }
    /** Test hook: the device's unit reports this vehicle record (vin, year, make, model, odometer, engineHours, fuelType); null = stops reporting. */
    public synchronized void setUnitReport(String deviceId, JsonObject unit) {
        JsonObject d = devices.get(deviceId);
        if (d == null) throw new IllegalArgumentException("unknown device " + deviceId);
        d.add("unit", unit == null ? null : unit.deepCopy());
    }

    /** Test hook: while down, every request is dropped unanswered, as by a server that cannot be reached. */
    public void setDown(boolean down) { this.down = down; }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        if (down) { ex.close(); return; }
        Reply r;
        try {
            byte[] body = readBody(ex.getRequestBody());
            r = route(ex, body);
        } catch (Bad b) {
            r = text(b.code, b.getMessage());
        } catch (RuntimeException e) {
            r = text(500, "Internal error: " + e);
        }
        if (r.body().length == 0) ex.sendResponseHeaders(r.code(), -1);
        else {
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length);
            try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
        }
        ex.close();
    }

    private static byte[] readBody(InputStream in) throws IOException {
        byte[] b = in.readNBytes(MAX_BODY + 1);
        if (b.length > MAX_BODY) throw new Bad(413, "Request body too large");
        return b;
    }

    private Reply route(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
        if (path.startsWith(PHOTOS) && method.equals("GET")) return servePhoto(path.substring(PHOTOS.length()));
        if (!path.startsWith(API)) return text(404, "Not found");
        String name = path.substring(API.length()), arg = null;
        int slash = name.indexOf('/');
        if (slash >= 0) { arg = decode(name.substring(slash + 1)); name = name.substring(0, slash); }
        if (!GETS.contains(name) && !POSTS.contains(name)) return text(404, "Not found");
        if ((arg != null) != name.equals("getphotosuniwersallist") || (arg != null && arg.isEmpty())) return text(404, "Not found");
        if (!(GETS.contains(name) ? "GET" : "POST").equals(method)) return text(405, "Method not allowed");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (this) {
            if (name.equals("signin")) return signin(json(body));
            JsonObject user = userForAuth(auth);
            if (user == null) return text(401, "Unauthorized");
            return switch (name) {
                case "getequipmentlist" -> equipmentList(user);
                case "getcompanyfacilities" -> facilities(user);
                case "getvehiclemake" -> json(200, makes);
                case "getcamerapass" -> json(200, cameraAccess);
                case "getphotosuniwersallist" -> photoList(arg);
                case "checkdevice" -> checkDevice(deviceIdOf(json(body)));
                case "getvehicledatav2" -> vehicleData(deviceIdOf(json(body)));
                case "getverificationdatav2" -> verificationData(deviceIdOf(json(body)));
                case "getequipmentdetails" -> equipmentDetails(deviceIdOf(json(body)));
                case "archivetruck" -> archive(deviceIdOf(json(body)));
                case "updateandsavejob" -> saveJob(user, json(body));
                case "devicereplacement" -> replace(user, json(body));
                case "uploadphoto" -> upload(contentType, body);
                case "upsertcamerapasslog" -> upsertPasswordLog(json(body));
                default -> text(404, "Not found");
            };
        }
    }

    private JsonObject userForAuth(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        Session s = tokens.get(auth.substring(7).trim());
        if (s == null) return null;
        if (s.expiresAt() < System.currentTimeMillis()) { tokens.remove(auth.substring(7).trim()); return null; }
        return users.get(s.user());
    }

    // ---- endpoints ----
    private Reply signin(JsonObject c) {
        String login = str(c, "usernameOrEmail"), password = str(c, "password");
        if (login == null || password == null) throw new Bad(400, "usernameOrEmail and password are required");
        JsonObject user = users.values().stream().filter(u -> login.equals(str(u, "username"))
                || login.equalsIgnoreCase(String.valueOf(str(u, "email")))).findFirst().orElse(null);
        if (user == null || !password.equals(str(user, "password"))) return text(401, "Bad credentials");
        byte[] raw = new byte[32];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        tokens.put(token, new Session(str(user, "username"), System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        lastToken.put(str(user, "username"), token);
        JsonObject installer = new JsonObject();
        installer.add("accountType", user.get("accountType"));
        installer.add("permissionsList", user.get("permissions"));
        JsonObject r = new JsonObject();
        r.addProperty("accessToken", token);
        r.addProperty("tokenType", "Bearer");
        r.add("installer", installer);
        return json(200, r);
    }

    private Reply equipmentList(JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject d : devices.values()) if (str(user, "company").equals(str(d, "company"))) a.add(jobView(d));
        return json(200, a);
    }

    private Reply facilities(JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject f : facilities) if (str(user, "company").equals(str(f, "company"))) {
            JsonObject o = new JsonObject();
            o.addProperty("facilityId", str(f, "facilityId"));
            o.addProperty("facilityName", str(f, "facilityName"));
            a.add(o);
        }
        return json(200, a);
    }

    private Reply checkDevice(String id) {
        JsonObject d = devices.get(id), inst = d == null ? null : obj(d, "installation");
        JsonObject o = new JsonObject();
        o.addProperty("InDB", d == null ? 0 : 1);
        o.addProperty("vin", inst == null ? null : str(inst, "vin"));
        o.addProperty("PreviouslyInstalled", inst == null ? 0 : 1);
        for (String k : List.of("ECUfeed", "CameraCalib", "IgnitionSupport")) o.addProperty(k, d == null ? 0 : integerOr(d, k, 0));
        o.addProperty("TitanFirstInstallTimestamp", d == null ? null : str(d, "firstInstalledAt"));
        JsonArray a = new JsonArray();
        a.add(o);
        return json(200, a);
    }

    private Reply vehicleData(String id) {
        JsonObject d = devices.get(id);
        JsonArray a = new JsonArray();
        if (d == null) return json(200, a);
        JsonObject j = jobView(d), unit = obj(d, "unit");
        if (unit == null) j.addProperty("vin", "");
        else {
            for (String k : List.of("vin", "year", "make", "model", "fuelType")) if (str(unit, k) != null) j.addProperty(k, str(unit, k));
            for (String k : List.of("odometer", "engineHours")) if (integer(unit, k) != null) j.addProperty(k, integer(unit, k));
            if (str(unit, "vin") == null) j.addProperty("vin", "");
        }
        a.add(j);
        return json(200, a);
    }

    private Reply verificationData(String id) {
        JsonObject d = devices.get(id), v = d == null ? null : obj(d, "verification");
        JsonArray a = new JsonArray();
        if (v == null || !id.matches("\\d{1,18}")) return json(200, a);
        JsonObject inst = obj(d, "installation"), unit = obj(d, "unit");
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", Long.parseLong(id));
        o.add("lat", v.get("lat"));
        o.add("lon", v.get("lon"));
        long now = System.currentTimeMillis();
        for (String k : List.of("LastLocation", "LastEngineOn", "LastEngineOff")) {
            JsonElement at = v.get("l" + k.substring(1) + "AtMillis");
            if (at != null && !at.isJsonNull()) o.addProperty("timeSince" + k, (int) ((now - at.getAsLong()) / 1000));
        }
        o.add("lastEngineState", v.get("lastEngineState"));
        o.addProperty("deviceModel", str(d, "deviceModel"));
        o.addProperty("deviceMake", str(d, "deviceMake"));
        o.addProperty("vinFromSetup", inst == null || str(inst, "vin") == null ? "" : str(inst, "vin"));
        o.addProperty("vinFromLmu", unit == null || str(unit, "vin") == null ? "" : str(unit, "vin"));
        a.add(o);
        return json(200, a);
    }

    private Reply equipmentDetails(String id) {
        JsonObject d = devices.get(id), inst = d == null ? null : obj(d, "installation");
        JsonArray a = new JsonArray();
        if (inst == null) return json(200, a);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", id);
        o.addProperty("jobId", str(inst, "installationId"));
        o.addProperty("facilityName", str(inst, "facility"));
        o.addProperty("facilityId", str(inst, "facilityId"));
        o.addProperty("odometer", integer(inst, "odometer"));
        o.addProperty("engineHours", integer(inst, "engineHours"));
        o.addProperty("jobType", integerOr(inst, "status", 0));
        a.add(o);
        return json(200, a);
    }

    private Reply archive(String id) {
        JsonObject d = devices.get(id);
        if (d == null) return text(400, "Unknown device " + id);
        d.add("installation", null);
        return new Reply(200, null, new byte[0]);
    }

    private Reply saveJob(JsonObject user, JsonObject body) {
        JsonObject job = normalizeJob(body);
        String id = str(job, "deviceId");
        if (id == null || id.isBlank()) return text(400, "deviceId is required");
        // A calibration record (status 2) names the camera by its Wi-Fi name, which the equipment
        // list does not hold: it is kept as sent and changes no installation.
        if (job.has("status") && job.get("status").getAsInt() == 2) {
            savedJobs.add(job.deepCopy());
            return new Reply(200, null, new byte[0]);
        }
        JsonObject d = devices.get(id);
        if (d == null) return text(400, "Unknown device " + id);
        if (str(job, "installationId") == null || str(job, "installationId").isBlank()) {
            String vin = str(job, "vin") == null || str(job, "vin").isBlank() ? "00000000000000000" : str(job, "vin");
            job.addProperty("installationId", id + "_" + vin + "_" + System.currentTimeMillis());
        }
        for (String k : List.of("deviceMake", "deviceModel")) if (str(job, k) == null) job.addProperty(k, str(d, k));
        if (str(job, "facility") == null && str(job, "facilityId") != null)
            facilities.stream().filter(f -> str(job, "facilityId").equals(str(f, "facilityId"))).findFirst()
                    .ifPresent(f -> job.addProperty("facility", str(f, "facilityName")));
        job.addProperty("previouslyInstalled", 1);
        JsonObject old = obj(d, "installation");
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        boolean same = old != null && str(job, "installationId").equals(str(old, "installationId"));
        job.addProperty("installedAt", same && str(old, "installedAt") != null ? str(old, "installedAt") : now);
        d.add("installation", job);
        d.addProperty("company", str(user, "company"));
        if (str(d, "firstInstalledAt") == null) d.addProperty("firstInstalledAt", now);
        JsonObject saved = job.deepCopy();
        saved.remove("installedAt");
        savedJobs.add(saved);
        return new Reply(200, null, new byte[0]);
    }

    private Reply replace(JsonObject user, JsonObject body) {
        String oldId = str(body, "oldDeviceId"), newId = str(body, "newDeviceId");
        if (oldId == null || oldId.isBlank() || newId == null || newId.isBlank()) return text(400, "oldDeviceId and newDeviceId are required");
        if (oldId.equals(newId)) return text(400, "Old and new device are the same");
        JsonObject oldD = devices.get(oldId), newD = devices.get(newId);
        if (oldD == null) return text(400, "Unknown old device " + oldId);
        if (newD == null) return text(400, "Unknown new device " + newId);
        String company = str(user, "company");
        if (!company.equals(str(oldD, "company")) || !company.equals(str(newD, "company"))) return text(400, "Please use esn from your company");
        JsonObject inst = obj(oldD, "installation");
        if (inst == null) return text(400, "Old device " + oldId + " is not installed");
        if (obj(newD, "installation") != null) return text(400, "New device " + newId + " is already installed");
        inst.addProperty("deviceId", newId);
        inst.addProperty("deviceMake", str(newD, "deviceMake"));
        inst.addProperty("deviceModel", str(newD, "deviceModel"));
        newD.add("installation", inst);
        oldD.add("installation", null);
        if (str(newD, "firstInstalledAt") == null) newD.addProperty("firstInstalledAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        // The new unit now sits in the vehicle: it reports what the old unit reported.
        for (String k : List.of("unit", "verification")) if (obj(oldD, k) != null) { newD.add(k, oldD.get(k)); oldD.add(k, null); }
        JsonArray a = new JsonArray();
        a.add(jobView(newD));
        return json(200, a);
    }

    private Reply upload(String contentType, byte[] body) {
        Map<String, String[]> meta = new HashMap<>();
        Map<String, byte[]> parts = Multipart.parse(contentType, body, meta);
        if (parts == null) return text(400, "Expected multipart/form-data");
        byte[] inst = parts.get("installationId"), photo = parts.get("photo"), status = parts.get("jobStatus");
        if (inst == null || photo == null || status == null) return text(400, "Parts installationId, photo and jobStatus are required");
        String installationId = new String(inst, StandardCharsets.UTF_8).trim();
        String file = meta.containsKey("photo") ? meta.get("photo")[0] : null;
        if (file != null) file = file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1);
        if (installationId.isEmpty()) return text(400, "installationId is empty");
        if (file == null || file.isBlank() || file.equals(".") || file.equals("..")) return text(400, "photo part needs a filename");
        int jobStatus;
        try { jobStatus = Integer.parseInt(new String(status, StandardCharsets.UTF_8).trim()); }
        catch (NumberFormatException e) { return text(400, "jobStatus must be a number"); }
        String when = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        photos.computeIfAbsent(installationId, k -> new LinkedHashMap<>())
                .put(file, new Photo(deviceForInstallation(installationId), when, jobStatus, photo));
        return new Reply(200, null, new byte[0]);
    }

    private Reply photoList(String installationId) {
        JsonArray a = new JsonArray();
        photos.getOrDefault(installationId, Map.of()).forEach((file, p) -> {
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", p.deviceId());
            o.addProperty("photoUrl", "http://127.0.0.1:" + port() + PHOTOS + encode(installationId) + "/" + encode(file));
            o.addProperty("when", p.when());
            a.add(o);
        });
        return json(200, a);
    }

    private Reply servePhoto(String rest) {
        int slash = rest.indexOf('/');
        if (slash < 0) return text(404, "Not found");
        Photo p;
        synchronized (this) { p = photos.getOrDefault(decode(rest.substring(0, slash)), Map.of()).get(decode(rest.substring(slash + 1))); }
        if (p == null) return text(404, "Not found");
        String f = rest.toLowerCase();
        String type = f.endsWith(".png") ? "image/png" : f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, p.bytes());
    }

    private Reply upsertPasswordLog(JsonObject body) {
        String recorder = str(body, "recorderId"), password = str(body, "password");
        JsonElement ts = body.get("timestamp");
        if (recorder == null || recorder.isBlank() || password == null) return text(400, "recorderId and password are required");
        if (ts == null || !ts.isJsonPrimitive() || !ts.getAsJsonPrimitive().isNumber()) return text(400, "timestamp must be a number");
        JsonObject log = new JsonObject();
        log.addProperty("recorderId", recorder);
        log.addProperty("password", password);
        log.addProperty("timestamp", ts.getAsLong());
        passwordLogs.put(recorder, log);
        return json(200, log);
    }

    // ---- helpers ----
    /** A device's JobObject as the equipment list shows it: the installation, or a free device. */
    private JsonObject jobView(JsonObject d) {
        JsonObject inst = obj(d, "installation"), j = new JsonObject();
        if (inst != null) {
            for (String k : JOB_STRINGS) if (str(inst, k) != null) j.addProperty(k, str(inst, k));
            for (String k : JOB_INTS) if (integer(inst, k) != null) j.addProperty(k, integer(inst, k));
        }
        j.addProperty("deviceId", str(d, "deviceId"));
        for (String k : List.of("deviceMake", "deviceModel")) if (str(j, k) == null) j.addProperty(k, str(d, k));
        if (!j.has("status")) j.addProperty("status", 0);
        j.addProperty("previouslyInstalled", inst == null ? 0 : 1);
        return j;
    }

    private String deviceForInstallation(String installationId) {
        for (JsonObject d : devices.values()) {
            JsonObject i = obj(d, "installation");
            if (i != null && installationId.equals(str(i, "installationId"))) return str(d, "deviceId");
        }
        for (int n = savedJobs.size() - 1; n >= 0; n--)
            if (installationId.equals(str(savedJobs.get(n), "installationId"))) return str(savedJobs.get(n), "deviceId");
        int u = installationId.indexOf('_');
        return u > 0 ? installationId.substring(0, u) : installationId;
    }

    private static JsonObject normalizeJob(JsonObject in) {
        JsonObject j = new JsonObject();
        for (String k : JOB_STRINGS) {
            JsonElement e = in.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (!e.isJsonPrimitive()) throw new Bad(400, k + " must be a string");
            j.addProperty(k, e.getAsString());
        }
        for (String k : JOB_INTS) {
            JsonElement e = in.get(k);
            if (e == null || e.isJsonNull()) continue;
            try { j.addProperty(k, e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : Integer.parseInt(e.getAsString())); }
            catch (RuntimeException x) { throw new Bad(400, k + " must be an integer"); }
        }
        return j;
    }

    private static String deviceIdOf(JsonObject body) {
        String id = str(body, "deviceId");
        if (id == null || id.isBlank()) throw new Bad(400, "deviceId is required");
        return id.trim();
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) { }
        throw new Bad(400, "Body must be a JSON object");
    }

    private Reply json(int code, JsonElement e) { return new Reply(code, "application/json; charset=utf-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8)); }
    private static Reply text(int code, String msg) { return new Reply(code, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8)); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
    static Integer integer(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? null : e.getAsInt();
    }
    static int integerOr(JsonObject o, String k, int dflt) { Integer i = integer(o, k); return i == null ? dflt : i; }
    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
    static String encode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }
    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }
}
