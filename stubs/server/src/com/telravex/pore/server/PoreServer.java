/*
 * Replacement for the app's backend (the service behind BuildConfig.BASE_URL, called through net/ApiService.kt),
 * which is not available. A small working server on the JDK's HttpServer and Gson: it keeps users, tokens, SMS codes
 * (written to a local outbox file, no SMS is sent), the patient profiles, every uploaded measurement, ECG session,
 * message, picture and questionnaire answer, and computes the histories, day lists, reports and the daily plan from
 * what it stored. State lives in memory and in <dataDir>/store.json (rewritten after each change), so a restart keeps
 * it; pictures and ECG waveforms are files under <dataDir>/files. The hospital tree with invitation codes, the default
 * warning values, the daily plan and the questionnaire come from a seed file (stubs/server/data/seed.json).
 *
 * Envelope: {"code":"200","message":..,"success":true,"data":..}; a business error is code "400" with success false;
 * a missing, unknown or expired "token" header is code "304". Times in createTime are "yyyy-MM-dd HH:mm:ss" in the
 * JVM's default zone. Operator pages: GET /dev/sms?phone= (last code sent), POST /dev/reply (phone, content: a
 * doctor's reply), POST /dev/report (phone, name, analysisSummary, doctorSummary, url: a doctor's report),
 * /files/<name>, /q/<ticket> (questionnaire form).
 *
 * Run: java -cp gson.jar PoreServer.java [port=8103] [dataDir=target/pore-server-data] [seed=stubs/server/data/seed.json]
 */
package com.telravex.pore.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * All stored state is touched under this object's monitor: api, the operator methods and the
 * questionnaire block are synchronized, while requests run on four pool threads.
 */
public class PoreServer {
    /**
     * CODE_TTL is 5 minutes (300000 ms). TOKEN_TTL is 30 days, 30*24*3600000 = 2592000000 ms,
     * which is past int range, so the 30L keeps the product in long.
     */
    static final long CODE_TTL = 5 * 60_000L, TOKEN_TTL = 30L * 24 * 3600_000L;
    /**
     * PAGE is the message page size; after CODE_TRIES wrong entries the stored code is dropped and
     * a new one must be requested.
     */
    static final int PAGE = 20, CODE_TRIES = 5;
    /**
     * These names are served without a token header; every other name needs a live session (see
     * api).
     */
    static final Set<String> OPEN = Set.of("User/getPhoneCode", "User/loginUserByCode", "User/loginUserBypassword",
            "User/updatePassword", "Basics/checkEdition");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- stored state (store.json) ----
    static class Db {
        /**
         * One counter for users, measures, ECG sessions, messages and reports, so an id never
         * repeats across them and report and ECG ids in one list never collide.
         */
        int nextId = 1;
        List<User> users = new ArrayList<>();
        /**
         * Keyed by token; expired entries are pruned only when someone logs in.
         */
        Map<String, Session> sessions = new HashMap<>();
        /**
         * One pending code per phone; a new request replaces the old one and starts its tries at
         * 0.
         */
        Map<String, Code> codes = new HashMap<>();
        List<Measure> measures = new ArrayList<>();
        List<Ecg> ecgs = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
        List<Window> windows = new ArrayList<>();
        Map<String, Integer> tickets = new HashMap<>(); // questionnaire ticket -> userId
        List<Answer> answers = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
    }
    static class User {
        /**
         * userPerfect is 1 until perfectUserData succeeds, then 2; the login response carries it.
         */
        int id, userPerfect = 1, relationship, sex, age, area, height, weight, hospitalId, deptId, doctorId;
        String phone, pwHash, inpatientNumber = "", name = "", contactsPhone, address;
        /**
         * Per-user warning overrides; warnOut falls back to the seed's signs for keys absent here.
         */
        Map<String, Double> warn = new HashMap<>();
    }
    static class Session { int userId; long expires; }
    static class Code { String code; long expires; int tries; }
    /**
     * ts is epoch milliseconds; v holds the numbers under the names route writes; machineType is
     * null for manual and "now" uploads.
     */
    static class Measure { int id, userId; String series, device, status, source; Integer machineType; long ts; Map<String, Double> v = new HashMap<>(); }
    /**
     * Each abnormal entry is {id, offset in ms from collectTime}; waveFile names a file under
     * filesDir.
     */
    static class Ecg { int id, userId; long collectTime; String durationTime, waveFile; List<long[]> abnormal = new ArrayList<>(); }
    /**
     * isOneself is 1 for the patient's own messages, 0 for the doctor's.
     */
    static class Msg { int id, userId, type, isOneself, spokesId, isRead; String content, name; long time; }
    static class Report { int id, userId; long time; String name, analysisSummary, doctorSummary, url; }
    /**
     * start and end are epoch milliseconds; at is when the window was reported.
     */
    static class Window { int userId; long start, end, at; String summary; }
    static class Answer { int userId; long time; Map<String, String> values; }

    /**
     * code becomes the envelope's code, so a Fail can carry 304 or 404 as well as 400.
     */
    static class Fail extends RuntimeException { final String code; Fail(String code, String m) { super(m); this.code = code; } }
    static Fail fail(String m) { return new Fail("400", m); }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        /**
         * msg is the envelope message on success; endpoints may overwrite it.
         */
        JsonObject json; byte[] file; String fileName, host, token, msg = "操作成功"; User user;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Path storeFile, outbox, filesDir;
    private final JsonObject seed;
    private final HttpServer http;
    /**
     * Four threads serve requests; the lock in api makes state changes happen one at a time.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private Db db;

    public PoreServer(int port, Path dataDir) throws IOException { this(port, dataDir, Path.of("stubs/server/data/seed.json")); }

    public PoreServer(int port, Path dataDir, Path seedFile) throws IOException {
        storeFile = dataDir.resolve("store.json");
        outbox = dataDir.resolve("sms-outbox.txt");
        filesDir = dataDir.resolve("files");
        Files.createDirectories(filesDir);
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        // A missing store starts empty. Gson builds Db through its no-arg constructor, so fields
        // absent from an older store.json keep their initial values.
        db = Files.exists(storeFile) ? gson.fromJson(Files.readString(storeFile), Db.class) : new Db();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        // One context for every path; handle dispatches on the path prefix.
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public PoreServer start() { http.start(); return this; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** The last code the outbox holds for this phone, or null. */
    public synchronized String smsCode(String phone) throws IOException {
        if (!Files.exists(outbox)) return null;
        String code = null;
        for (String line : Files.readAllLines(outbox)) {
            String[] f = line.split(" ");
            if (f.length == 4 && f[2].equals(phone)) code = f[3];
        }
        return code;
    }

    /** A doctor's reply to the patient with this phone (the app has no doctor side). */
    public synchronized void reply(String phone, String content) throws IOException {
        User u = db.users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElseThrow(() -> fail("用户不存在"));
        JsonObject doc = doctor(u);
        // With no doctor found for the user, the reply is spoken by id 0 under a generic name.
        addMessage(u, content, 1, 0, doc == null ? 0 : doc.get("userId").getAsInt(),
                doc == null ? "医生" : doc.get("userName").getAsString());
        save();
    }

    /** A doctor's report (type 0) for the patient with this phone; it counts as reported once doctorSummary is given. */
    public synchronized int report(String phone, String name, String analysisSummary, String doctorSummary, String url) throws IOException {
        Report p = new Report();
        p.userId = db.users.stream().filter(x -> x.phone.equals(phone)).findFirst().orElseThrow(() -> fail("用户不存在")).id;
        // The id comes from the shared counter and is persisted with the report by save().
        p.id = db.nextId++; p.time = now(); p.name = name; p.analysisSummary = analysisSummary; p.doctorSummary = doctorSummary; p.url = url;
        db.reports.add(p);
        save();
        return p.id;
    }

    public static void main(String[] a) throws IOException {
        PoreServer s = new PoreServer(a.length > 0 ? Integer.parseInt(a[0]) : 8103,
                Path.of(a.length > 1 ? a[1] : "target/pore-server-data"),
                Path.of(a.length > 2 ? a[2] : "stubs/server/data/seed.json")).start();
        System.out.println("Pore replacement server at " + s.baseUrl());
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        // A Fail from the /dev pages is answered 400; any other RuntimeException is logged and
        // answered 500 with its text.
        try {
            String path = ex.getRequestURI().getPath();
            // The body is read for every path before dispatch, so the questionnaire POST finds its
            // fields in r.p.
            Req r = parse(ex);
            // "/api/" is 5 characters, leaving names like "User/getPhoneCode"; the HTTP status is
            // always 200 and the outcome sits in the envelope's code.
            if (path.startsWith("/api/")) send(ex, 200, "application/json;charset=UTF-8", api(path.substring(5), r, ex));
            else if (path.startsWith("/files/")) file(ex, path.substring(7));
            else if (path.startsWith("/q/")) questionnaire(ex, path.substring(3), r);
            else if (path.equals("/dev/sms")) send(ex, 200, "application/json;charset=UTF-8", envelope("200", "操作成功", smsCode(r.p.get("phone"))));
            else if (path.equals("/dev/reply")) {
                try { reply(r.p.get("phone"), r.p.get("content")); send(ex, 200, "text/plain", "ok"); }
                catch (Fail f) { send(ex, 400, "text/plain", f.getMessage()); }
            } else if (path.equals("/dev/report")) {
                try { send(ex, 200, "text/plain", String.valueOf(report(r.p.get("phone"), r.p.getOrDefault("name", "医生报告"),
                        r.p.getOrDefault("analysisSummary", ""), r.p.getOrDefault("doctorSummary", ""), r.p.get("url")))); }
                catch (Fail f) { send(ex, 400, "text/plain", f.getMessage()); }
            } else send(ex, 404, "text/plain", "not found");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            // Closing in finally ends the exchange even when sending failed.
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        // The Host header is used to build absolute file and questionnaire URLs; without it they
        // point at loopback and this port.
        r.host = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        // String.valueOf turns a missing header into "null", so startsWith is never called on
        // null.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // An empty JSON body leaves r.json null, which json() then reports as a missing body.
        if (type.startsWith("application/json") && body.length > 0)
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        else if (type.startsWith("multipart/form-data")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            // i > 0 skips pairs with no "=" and pairs with an empty key.
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps each char to one byte, so the delimiter is matched byte for byte in a
        // body that may be binary.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        // Stops at the closing "--boundary--", whose next byte is '-', or when no room is left for
        // a part's CRLF.
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            // Headers start after the delimiter's CRLF (+2); content runs from after the blank
            // line (+4) to the CRLF before the next delimiter (-2).
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), hEnd = indexOf(body, crlf2, start);
            if (next < 0 || hEnd < 0) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            // Only one file is kept per request; a later file part replaces an earlier one.
            if (headers.contains("filename=")) {
                r.file = content;
                r.fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void send(HttpExchange ex, int status, String type, String text) throws IOException { send(ex, status, type, text.getBytes(StandardCharsets.UTF_8)); }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpServer there is no body; 0 would announce a chunked body.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private String envelope(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        // success is true only for code "200".
        m.put("success", "200".equals(code));
        m.put("data", data);
        return gson.toJson(m);
    }

    /**
     * Every endpoint reads and writes db under this lock, and save() finishes before it is
     * released.
     */
    private synchronized String api(String name, Req r, HttpExchange ex) throws IOException {
        try {
            if (!OPEN.contains(name)) {
                // A missing header becomes the string "null", which matches no token, since tokens
                // are UUID hex.
                r.token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
                Session s = db.sessions.get(r.token);
                if (s == null || s.expires < now()) throw new Fail("304", "登录已失效，请重新登录");
                // A session whose user no longer exists also answers 304.
                r.user = db.users.stream().filter(u -> u.id == s.userId).findFirst().orElseThrow(() -> new Fail("304", "登录已失效，请重新登录"));
            }
            Object data = route(name, r);
            // Saved after every successful call, read-only ones too. A Fail skips the save, so
            // changes made before it (such as a counted wrong code) reach store.json with the next
            // successful call.
            save();
            return envelope("200", r.msg, data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path f = filesDir.resolve(name);
        // A name cannot contain '/', so only entries directly in filesDir are reachable; ".."
        // matches the pattern but fails isRegularFile.
        if (!name.matches("[\\w.-]+") || !Files.isRegularFile(f)) { send(ex, 404, "text/plain", "not found"); return; }
        // Type is guessed from the extension; unknown extensions are sent as octet-stream.
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    // ---- endpoints ----
    private Object route(String name, Req r) throws IOException {
        User u = r.user;
        switch (name) {
            case "User/getPhoneCode": return sendCode(str(r, "phone"));
            case "User/loginUserByCode": {
                String phone = str(r, "phone");
                checkCode(phone, str(r, "code"));
                // Code login doubles as sign-up: an unknown phone gets a new user with no password
                // and userPerfect 1.
                User found = byPhone(phone);
                if (found == null) {
                    found = new User();
                    found.id = db.nextId++;
                    found.phone = phone;
                    db.users.add(found);
                }
                return login(found);
            }
            case "User/loginUserBypassword": {
                User found = byPhone(str(r, "phone"));
                // Unknown phone, no password set and a wrong password all give the same error.
                if (found == null || found.pwHash == null || !found.pwHash.equals(hash(str(r, "password")))) throw fail("手机号或密码错误");
                return login(found);
            }
            case "User/updatePassword": {
                String phone = str(r, "phone"), password = str(r, "password");
                // Length is checked before the code, so a short password does not use up a valid
                // code.
                if (password.length() < 6) throw fail("密码不能少于6位");
                checkCode(phone, str(r, "code"));
                User found = byPhone(phone);
                if (found == null) throw fail("该手机号未注册");
                found.pwHash = hash(password);
                return null;
            }
            case "User/gethospitalData": {
                // deepCopy keeps the removal of invitationCode out of the seed, which
                // checkInvitationCode still reads.
                JsonArray tree = seed.getAsJsonArray("hospitals").deepCopy();
                tree.forEach(h -> h.getAsJsonObject().getAsJsonArray("departmentList").forEach(d -> d.getAsJsonObject().remove("invitationCode")));
                return tree;
            }
            case "User/checkInvitationCode": {
                JsonObject dept = dept(num(r, "deptId").intValue());
                if (dept == null) throw fail("科室不存在");
                // The stored code is compared case-insensitively with the trimmed input.
                if (!dept.get("invitationCode").getAsString().equalsIgnoreCase(str(r, "invitationCode").trim())) throw fail("邀请码错误");
                return dept.get("deptName").getAsString();
            }
            case "User/perfectUserData": {
                int hospitalId = num(r, "hospitalId").intValue(), deptId = num(r, "deptId").intValue(), doctorId = num(r, "doctorId").intValue();
                JsonObject dept = dept(deptId);
                // The department must belong to the chosen hospital and the doctor to that
                // department; JsonArray.contains compares objects by their members.
                if (hospital(hospitalId) == null || dept == null || !hospital(hospitalId).getAsJsonArray("departmentList").contains(dept)
                        || find(dept.getAsJsonArray("doctorList"), "userId", doctorId) == null) throw fail("医院、科室或医生不存在");
                u.relationship = num(r, "relationship").intValue();
                u.inpatientNumber = str(r, "inpatientNumber");
                u.name = str(r, "name");
                u.sex = num(r, "sex").intValue();
                u.age = num(r, "age").intValue();
                u.area = num(r, "area").intValue();
                u.contactsPhone = str(r, "contactsPhone");
                // address is optional; height and weight become 0 when absent.
                u.address = r.p.get("address");
                u.height = r.p.containsKey("height") ? num(r, "height").intValue() : 0;
                u.weight = r.p.containsKey("weight") ? num(r, "weight").intValue() : 0;
                u.hospitalId = hospitalId;
                u.deptId = deptId;
                u.doctorId = doctorId;
                u.userPerfect = 2;
                return "信息已完善";
            }
            case "User/getSubAccount": {
                Map<String, Object> m = new LinkedHashMap<>();
                JsonObject h = hospital(u.hospitalId), d = dept(u.deptId), doc = doctor(u);
                m.put("name", u.name); m.put("sex", u.sex); m.put("weight", u.weight); m.put("age", u.age); m.put("height", u.height);
                m.put("phone", u.phone); m.put("regionName", null); m.put("operationCategoryName", null);
                m.put("inpatientNumber", u.inpatientNumber);
                m.put("hospitalName", h == null ? "" : h.get("hosName").getAsString());
                // Names are empty when the stored ids match nothing in the seed.
                m.put("deptName", d == null ? "" : d.get("deptName").getAsString());
                m.put("doctorName", doc == null ? "" : doc.get("userName").getAsString());
                // A one-element list: the patient is the only sub-account.
                return List.of(m);
            }
            // Removes only the calling token; other sessions of the same user stay valid.
            case "User/outUser": db.sessions.remove(r.token); return null;
            case "User/cancellationUser": {
                String phone = str(r, "phone");
                // Cancelling needs the account's own phone and a valid code sent to it.
                if (!phone.equals(u.phone)) throw fail("手机号与当前账号不符");
                checkCode(phone, str(r, "code"));
                cancel(u);
                return null;
            }
            case "Basics/checkEdition": return null; // no newer version is known

            // uploads
            case "Equipment/uploadTemperature":
                // add returns the stored Measure so status can be set after it; a missing
                // temperatureStatus stores "".
                add(u, "temperature", num(r, "timestamp").longValue(), str(r, "deviceNumber"), num(r, "machineType").intValue(), "device",
                        Map.of("temperature", num(r, "temperature"), "battery", num(r, "battery"))).status = r.p.getOrDefault("temperatureStatus", "");
                return null;
            case "Equipment/uploadHeart":
                add(u, "heart", num(r, "timestamp").longValue(), str(r, "deviceNumber"), num(r, "machineType").intValue(), "device",
                        Map.of("heartRate", num(r, "heartRate"), "avRR", num(r, "avRR")));
                return null;
            case "Equipment/uploadBloodOx":
                add(u, "bloodOx", num(r, "timestamp").longValue(), str(r, "machineId"), num(r, "machineType").intValue(), "device",
                        Map.of("bloodOxygen", num(r, "bloodOxygen"), "pulseRate", num(r, "pulseRate"), "battery", num(r, "battery"), "pi", num(r, "pi")));
                return null;
            case "Equipment/uploadBloodPress":
                add(u, "bloodPress", num(r, "timestamp").longValue(), str(r, "deviceNumber"), num(r, "machineType").intValue(), "device",
                        Map.of("sys", num(r, "sys"), "dia", num(r, "dia"), "heartRate", num(r, "heartRate")));
                return null;
            case "Equipment/uploadSpirometer":
                // Form keys are upper case (PEF, FEV1...) but stored lower case, as the manual
                // upload stores them and the history reads them.
                add(u, "spirometer", num(r, "timestamp").longValue(), str(r, "deviceNumber"), num(r, "machineType").intValue(), "device",
                        Map.of("pef", num(r, "PEF"), "fev1", num(r, "FEV1"), "fvc", num(r, "FVC"), "fef2575", num(r, "FEF2575"),
                                "fev6", num(r, "FEV6"), "fev1FVC", num(r, "FEV1FVC")));
                r.msg = "上传成功";
                return "上传成功";
            case "Equipment/uploadSpirometerByManual": {
                JsonObject j = json(r);
                Map<String, Double> v = new HashMap<>();
                for (String k : List.of("pef", "fev1", "fvc", "fef2575", "fev6", "fev1FVC")) v.put(k, jnum(j, k));
                // Manual spirometer values take the server's time, an empty device and a null
                // machineType.
                add(u, "spirometer", now(), "", null, "manual", v);
                r.msg = "上传成功";
                return "上传成功";
            }
            case "Equipment/uploadDataAllByManual": {
                JsonObject j = json(r);
                long ts = jnum(j, "timestamp").longValue();
                // A present but null temperature fails in jnum; the other fields treat null as
                // absent.
                int n = addGroups(u, ts, "manual", j.has("temperature") ? jnum(j, "temperature") : null, opt(j, "heartRate"), opt(j, "avRR"),
                        opt(j, "bloodOxygen"), opt(j, "pulseRate"), opt(j, "sys"), opt(j, "dia"), opt(j, "heartRateP"));
                // Fails when no group is complete, e.g. sys without dia.
                if (n == 0) throw fail("没有可上传的数据");
                r.msg = "上传成功";
                return "上传成功";
            }
            case "Equipment/uploadDataNow": {
                JsonObject j = json(r);
                // Here a value counts only when present and above 0; blood pressure is never taken
                // from this call.
                Predicate<String> on = k -> j.has(k) && jnum(j, k) > 0;
                addGroups(u, jnum(j, "timestamp").longValue(), "now", on.test("temperature") ? jnum(j, "temperature") : null,
                        on.test("heartRate") ? jnum(j, "heartRate") : null, on.test("avRR") ? jnum(j, "avRR") : null,
                        on.test("bloodOxygen") ? jnum(j, "bloodOxygen") : null, on.test("pulseRate") ? jnum(j, "pulseRate") : null, null, null, null);
                r.msg = "上报成功";
                return "上报成功";
            }
            case "Equipment/uploadDataNew": {
                long start = num(r, "startTime").longValue(), end = num(r, "endTime").longValue();
                // startTime and endTime must be at least 60000 ms (one minute) apart.
                if (end - start < 60_000) throw fail("上报时段不足1分钟");
                Window w = new Window();
                w.userId = u.id; w.start = start; w.end = end; w.at = now();
                Map<String, String> names = Map.of("temperature", "体温", "heart", "心率", "bloodOx", "血氧", "bloodPress", "血压", "spirometer", "肺功能");
                // Sorted by series key for a fixed order (bloodOx, bloodPress, heart, spirometer,
                // temperature); each part is the label plus this user's count with start <= ts <=
                // end.
                w.summary = names.entrySet().stream().sorted(Map.Entry.comparingByKey())
                        .map(e -> e.getValue() + db.measures.stream().filter(m -> m.userId == u.id && m.series.equals(e.getKey()) && m.ts >= start && m.ts <= end).count() + "条")
                        .collect(Collectors.joining("，"));
                db.windows.add(w);
                r.msg = "上报成功";
                return w.summary;
            }
            case "Equipment/uploadECGData": {
                JsonObject j = json(r);
                Ecg e = new Ecg();
                e.id = db.nextId++;
                e.userId = u.id;
                e.collectTime = jnum(j, "collectTime").longValue();
                e.durationTime = j.get("durationTime").getAsString();
                if (j.has("abnormal")) j.getAsJsonArray("abnormal").forEach(a -> e.abnormal.add(new long[]{
                        a.getAsJsonObject().get("id").getAsLong(), a.getAsJsonObject().get("time").getAsLong()}));
                // The name starts with the user id and '-', which is how cancel finds this user's
                // files.
                e.waveFile = u.id + "-ecg-" + e.id + ".json";
                // The "original" element is written as JSON text; when absent, the file holds
                // "null".
                Files.writeString(filesDir.resolve(e.waveFile), String.valueOf(j.get("original")));
                db.ecgs.add(e);
                r.msg = "上传成功";
                return "上传成功";
            }
            case "Equipment/uploadSleep": // the path the app's uploadSleepData is given
                add(u, "sleep", num(r, "timestamp").longValue(), str(r, "deviceNumber"), num(r, "machineType").intValue(), "device",
                        Map.of("fallsleepTimeStamp", num(r, "fallsleepTimeStamp"), "wakeupTimeStamp", num(r, "wakeupTimeStamp"))).status = str(r, "report");
                return null;

            // histories and day lists ("time" is a month or a day: a prefix of createTime)
            case "Equipment/getTemperatureHistory": return history(u, "temperature", r, (m, o) -> {
                o.put("deviceNumber", m.device); o.put("rawTemperature", m.v.get("temperature")); o.put("temperature", m.v.get("temperature"));
                o.put("temperatureStatus", m.status == null ? "" : m.status); o.put("timestamp", m.ts);
            });
            case "Equipment/getHeartHistory": return history(u, "heart", r, (m, o) -> {
                o.put("avRR", m.v.get("avRR")); o.put("battery", 0); o.put("deviceNumber", m.device);
                // Heart and blood-oxygen histories give timestamp in seconds, temperature in
                // milliseconds: 1700000000000 ms becomes 1700000000.
                o.put("heartRate", m.v.get("heartRate")); o.put("timestamp", (int) (m.ts / 1000));
            });
            case "Equipment/getBloodOxHistory": return history(u, "bloodOx", r, (m, o) -> {
                int o2 = m.v.get("bloodOxygen").intValue();
                o.put("battery", m.v.getOrDefault("battery", 0.0).intValue()); o.put("bloodOxygen", o2);
                // 1 when the reading is below the seed's bloodOxygenLow, else 0.
                o.put("bloodOxygenStatus", o2 < seed.getAsJsonObject("signs").get("bloodOxygenLow").getAsInt() ? 1 : 0);
                o.put("machineId", m.device); o.put("machineNumber", m.device); o.put("pi", m.v.getOrDefault("pi", 0.0));
                o.put("pulseRate", m.v.getOrDefault("pulseRate", 0.0)); o.put("repearterId", 0); o.put("timestamp", (int) (m.ts / 1000));
            });
            case "Equipment/getBloodPressHistory": return history(u, "bloodPress", r, (m, o) -> {
                o.put("deviceNumber", m.device); o.put("sys", m.v.get("sys").intValue()); o.put("dia", m.v.get("dia").intValue());
                o.put("heartRate", m.v.getOrDefault("heartRate", 0.0).intValue());
            });
            case "Equipment/getSpirometerHistory": return history(u, "spirometer", r, (m, o) -> {
                for (String k : List.of("fef2575", "fev1", "fev1FVC", "fev6", "fvc")) o.put(k, m.v.get(k));
                o.put("pef", m.v.get("pef").intValue());
            });
            case "Equipment/getSleepHistory": return history(u, "sleep", r, (m, o) -> {
                o.put("fallsleepTimeStamp", m.v.get("fallsleepTimeStamp").longValue());
                o.put("wakeupTimeStamp", m.v.get("wakeupTimeStamp").longValue()); o.put("report", m.status);
            });
            case "Equipment/getHistoryTime": return days(u, "temperature", r);
            case "Equipment/getHeartHistoryTime": return days(u, "heart", r);
            case "Equipment/getBloodOxHistoryTime": return days(u, "bloodOx", r);
            case "Equipment/getBloodPressHistoryTime": return days(u, "bloodPress", r);
            case "Equipment/getSpirometerHistoryTime": return days(u, "spirometer", r);
            case "Equipment/getSleepHistoryTime": return days(u, "sleep", r);
            case "Equipment/getWakeupTimeStamp": // where the next sleep report starts: the last wake-up stored, else 0
                return measures(u, "sleep").stream().mapToLong(m -> m.v.get("wakeupTimeStamp").longValue()).max().orElse(0);
            case "Equipment/getECGHistory": {
                String time = str(r, "time");
                List<Map<String, Object>> out = new ArrayList<>();
                ecgs(u).stream().filter(e -> fmt(e.collectTime).startsWith(time)).forEach(e -> {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", e.id); o.put("isAbnormal", e.abnormal.isEmpty() ? 0 : 1); o.put("durationTime", e.durationTime);
                    o.put("time", fmt(e.collectTime)); o.put("abnormal", abnormal(e));
                    out.add(o);
                });
                return out;
            }
            case "Equipment/getECGHistoryReportList": { // the doctor's reports (type 0) and one history record (type 1) per stored ECG session, newest first
                List<Map<String, Object>> out = new ArrayList<>();
                // reportStatus stays 0 until the doctor's summary is non-blank.
                for (Report p : db.reports) if (p.userId == u.id) out.add(new LinkedHashMap<>(Map.of("id", p.id, "reportType", 0, "name", p.name,
                        "reportStatus", p.doctorSummary.isBlank() ? 0 : 1, "collectTime", fmt(p.time))));
                for (int i = ecgs(u).size() - 1; i >= 0; i--) {
                    Ecg e = ecgs(u).get(i);
                    out.add(new LinkedHashMap<>(Map.of("id", e.id, "reportType", 1, "name", "心电测量记录", "reportStatus", 1, "collectTime", fmt(e.collectTime))));
                }
                // The final order is set here, newest first; "yyyy-MM-dd HH:mm:ss" strings sort in
                // the same order as the times.
                out.sort((a, b) -> ((String) b.get("collectTime")).compareTo((String) a.get("collectTime")));
                return out;
            }
            case "Equipment/getECGHistoryReportDetail": {
                int id = num(r, "id").intValue();
                Map<String, Object> o = new LinkedHashMap<>();
                if (num(r, "reportType").intValue() == 0) {
                    Report p = db.reports.stream().filter(x -> x.userId == u.id && x.id == id).findFirst().orElseThrow(() -> fail("报告不存在"));
                    o.put("name", p.name); o.put("abnormal", List.of()); o.put("analysisSummary", p.analysisSummary);
                    o.put("collectionTime", fmt(p.time)); o.put("doctorSummary", p.doctorSummary); o.put("duringTime", ""); o.put("url", p.url);
                    return o;
                }
                Ecg e = ecgs(u).stream().filter(x -> x.id == id).findFirst().orElse(null);
                // A reportType other than 0 or 1 fails even when the ECG id exists.
                if (e == null || num(r, "reportType").intValue() != 1) throw fail("报告不存在");
                o.put("name", "心电测量记录"); o.put("abnormal", abnormal(e));
                o.put("analysisSummary", e.abnormal.isEmpty() ? "未见异常心搏" : "检出异常心搏" + e.abnormal.size() + "次");
                o.put("collectionTime", fmt(e.collectTime)); o.put("doctorSummary", ""); o.put("duringTime", e.durationTime); o.put("url", null);
                return o;
            }

            // warnings
            case "Warn/getSignRule": return seed.getAsJsonObject("signs");
            // Each update stores its fields on the user; intervalTime goes under a per-kind key so
            // the kinds do not overwrite each other's interval.
            case "User/updateUserWarn": return warn(u, r, "tempIntervalTime", "temp");
            case "User/updateUserBloodWarn": return warn(u, r, "o2IntervalTime", "bloodOxygen");
            case "User/updateUserHeartWarn": return warn(u, r, "heartIntervalTime", "highHeart", "lowHeart", "highRR", "lowRR");
            // Blood pressure has no interval.
            case "User/updateUserBloodPressWarn": return warn(u, r, null, "diaHigh", "diaLow", "sysHigh", "sysLow");
            case "User/getUserWarn": return warnOut(u, "tempIntervalTime", "temp");
            case "User/getUserBloodWarn": return warnOut(u, "o2IntervalTime", "bloodOxygen");
            case "User/getUserHeartWarn": return warnOut(u, "heartIntervalTime", "highHeart", "lowHeart", "highRR", "lowRR");
            case "User/getUserBloodPressWarn": return warnOut(u, null, "diaHigh", "diaLow", "sysHigh", "sysLow");

            // messages and pictures
            case "User/checkMessage": return (int) db.messages.stream().filter(m -> m.userId == u.id && m.isOneself == 0 && m.isRead == 0).count();
            case "User/getMessageRecord": {
                List<Msg> all = db.messages.stream().filter(m -> m.userId == u.id).collect(Collectors.toList());
                // Pages count back from the newest, num below 1 counts as 1. With 45 messages, num
                // 1 gives [25,45), num 2 [5,25), num 3 [0,5), num 4 an empty list.
                int n = Math.max(1, num(r, "num").intValue()), to = Math.max(0, all.size() - (n - 1) * PAGE), from = Math.max(0, to - PAGE);
                List<Map<String, Object>> page = new ArrayList<>();
                for (Msg m : all.subList(from, to)) {
                    page.add(new LinkedHashMap<>(Map.of("id", m.id, "content", m.content, "createTime", fmt(m.time), "name", m.name,
                            "isOneself", m.isOneself, "spokesId", m.spokesId, "type", m.type, "isRead", m.isRead)));
                    // Fetching a page marks the doctor's messages on it as read; the save after
                    // route persists that.
                    if (m.isOneself == 0) m.isRead = 1;
                }
                return Map.of("count", all.size(), "messageRecordModel", page);
            }
            case "User/addMessageRecord": {
                String content = str(r, "content");
                if (content.isBlank()) throw fail("消息内容不能为空");
                // The speaker's name falls back to the phone when the profile has no name.
                addMessage(u, content, num(r, "type").intValue(), 1, u.id, u.name.isEmpty() ? u.phone : u.name);
                return null;
            }
            case "reporter/updateReport": {
                if (r.file == null || r.file.length == 0) throw fail("未收到文件");
                // Keeps an extension of 1 to 5 word characters with its dot, e.g. ".jpg";
                // otherwise none.
                String ext = r.fileName != null && r.fileName.matches(".*\\.\\w{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
                // The user id prefix lets cancel find the file; the UUID keeps names unique and
                // within the pattern file() serves.
                String stored = u.id + "-" + UUID.randomUUID() + ext;
                Files.write(filesDir.resolve(stored), r.file);
                return r.host + "/files/" + stored;
            }

            // daily plan and questionnaire
            case "reporter/getPatientQue": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonElement el : seed.getAsJsonArray("plan")) {
                    JsonObject p = el.getAsJsonObject();
                    int type = p.get("queType").getAsInt(), freq = p.get("frequency").getAsInt();
                    // queType 0 counts today's questionnaire answers, 8 today's ECG sessions, 7
                    // today's spirometer records, others the plan's "series"; status is 1 once
                    // finish reaches frequency.
                    long finish = type == 0 ? db.answers.stream().filter(a -> a.userId == u.id && today(a.time)).count()
                            : type == 8 ? ecgs(u).stream().filter(e -> today(e.collectTime)).count()
                            : measures(u, type == 7 ? "spirometer" : p.get("series").getAsString()).stream().filter(m -> today(m.ts)).count();
                    out.add(new LinkedHashMap<>(Map.of("finish", (int) finish, "frequency", freq, "queName", p.get("queName").getAsString(),
                            "queType", type, "status", finish >= freq ? 1 : 0)));
                }
                return out;
            }
            case "reporter/getQuestionnaireUrl": {
                // The ticket is removed when its form is submitted, so each link takes one answer.
                String ticket = UUID.randomUUID().toString().replace("-", "");
                db.tickets.put(ticket, u.id);
                return r.host + "/q/" + ticket;
            }
            // An unknown name answers code "404" inside an HTTP 200 envelope.
            default: throw new Fail("404", "接口不存在: " + name);
        }
    }

    // ---- helpers ----
    private static long now() { return System.currentTimeMillis(); }
    private static String fmt(long ms) { return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault())); }
    /**
     * "Today" is judged in the JVM's default zone, as fmt is.
     */
    private static boolean today(long ms) { return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now()); }

    private static String str(Req r, String k) {
        String v = r.p.get(k);
        // A missing parameter is a 400 Fail; an empty value passes.
        if (v == null) throw fail("缺少参数 " + k);
        return v;
    }

    private static Double num(Req r, String k) {
        // Any double parses, so "36.5" and "1e3" pass; callers then truncate with intValue or
        // longValue.
        try { return Double.valueOf(str(r, k)); } catch (NumberFormatException e) { throw fail("参数格式错误 " + k); }
    }

    private static JsonObject json(Req r) { if (r.json == null) throw fail("缺少请求体"); return r.json; }
    private static Double jnum(JsonObject j, String k) { if (!j.has(k) || j.get(k).isJsonNull()) throw fail("缺少参数 " + k); return j.get(k).getAsDouble(); }
    private static Double opt(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsDouble() : null; }

    private String hash(String s) {
        // Passwords are stored as the hex SHA-256 of their UTF-8 bytes; login compares these
        // hashes.
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private User byPhone(String phone) { return db.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }

    private String sendCode(String phone) throws IOException {
        // Exactly 11 digits.
        if (!phone.matches("\\d{11}")) throw fail("手机号格式错误");
        Code c = new Code();
        // %06d keeps leading zeros: 4821 becomes "004821".
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expires = now() + CODE_TTL;
        db.codes.put(phone, c);
        // One line per code, read back by smsCode; the file only grows.
        Files.writeString(outbox, fmt(now()) + " " + phone + " " + c.code + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "验证码已发送";
    }

    private void checkCode(String phone, String code) {
        Code c = db.codes.get(phone);
        if (c == null || c.expires < now()) throw fail("验证码已失效，请重新获取");
        if (!c.code.equals(code)) {
            // The fifth wrong entry deletes the code, so a new one must be requested.
            if (++c.tries >= CODE_TRIES) db.codes.remove(phone);
            throw fail("验证码错误");
        }
        // A matching code is used up.
        db.codes.remove(phone);
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        s.userId = u.id;
        s.expires = now() + TOKEN_TTL;
        db.sessions.put(token, s);
        // The only place expired sessions are pruned.
        db.sessions.values().removeIf(x -> x.expires < now());
        return Map.of("token", token, "userPerfect", u.userPerfect);
    }

    private void cancel(User u) throws IOException {
        // Removes every record tied to this user, then each file named "<id>-..."; the trailing
        // '-' keeps user 1 from matching user 12's files.
        db.users.remove(u);
        db.sessions.values().removeIf(s -> s.userId == u.id);
        db.measures.removeIf(m -> m.userId == u.id);
        db.ecgs.removeIf(e -> e.userId == u.id);
        db.messages.removeIf(m -> m.userId == u.id);
        db.windows.removeIf(w -> w.userId == u.id);
        db.answers.removeIf(a -> a.userId == u.id);
        db.reports.removeIf(p -> p.userId == u.id);
        db.tickets.values().removeIf(id -> id == u.id);
        try (var files = Files.list(filesDir)) {
            for (Path f : files.filter(f -> f.getFileName().toString().startsWith(u.id + "-")).collect(Collectors.toList())) Files.delete(f);
        }
    }

    private static JsonObject find(JsonArray a, String key, int id) {
        // Every element must carry key; the first match wins.
        for (JsonElement e : a) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject hospital(int id) { return find(seed.getAsJsonArray("hospitals"), "hospitalId", id); }

    /**
     * Department ids are searched across all hospitals; the first match wins.
     */
    private JsonObject dept(int id) {
        for (JsonElement h : seed.getAsJsonArray("hospitals")) {
            JsonObject d = find(h.getAsJsonObject().getAsJsonArray("departmentList"), "deptId", id);
            if (d != null) return d;
        }
        return null;
    }

    /**
     * Null when the department or the doctor is not in the seed.
     */
    private JsonObject doctor(User u) { JsonObject d = dept(u.deptId); return d == null ? null : find(d.getAsJsonArray("doctorList"), "userId", u.doctorId); }

    private Measure add(User u, String series, long ts, String device, Integer machineType, String source, Map<String, Double> v) {
        Measure m = new Measure();
        m.id = db.nextId++;
        m.userId = u.id; m.series = series; m.ts = ts; m.device = device; m.machineType = machineType; m.source = source;
        m.v.putAll(v);
        db.measures.add(m);
        return m;
    }

    /** Stores each complete group of a manual or "report now" upload; returns how many were stored. */
    private int addGroups(User u, long ts, String source, Double temp, Double hr, Double br, Double o2, Double o2Pulse, Double sys, Double dia, Double bpPulse) {
        int n = 0;
        if (temp != null) { add(u, "temperature", ts, "", null, source, Map.of("temperature", temp)); n++; }
        // Heart is stored when either value is present, the missing one as 0.
        if (hr != null || br != null) { add(u, "heart", ts, "", null, source, Map.of("heartRate", hr == null ? 0 : hr, "avRR", br == null ? 0 : br)); n++; }
        if (o2 != null) { add(u, "bloodOx", ts, "", null, source, Map.of("bloodOxygen", o2, "pulseRate", o2Pulse == null ? 0 : o2Pulse)); n++; }
        // Blood pressure is stored only with both sys and dia.
        if (sys != null && dia != null) { add(u, "bloodPress", ts, "", null, source, Map.of("sys", sys, "dia", dia, "heartRate", bpPulse == null ? 0 : bpPulse)); n++; }
        return n;
    }

    private List<Measure> measures(User u, String series) {
        // Oldest first by ts.
        return db.measures.stream().filter(m -> m.userId == u.id && m.series.equals(series))
                .sorted((a, b) -> Long.compare(a.ts, b.ts)).collect(Collectors.toList());
    }

    private List<Ecg> ecgs(User u) {
        return db.ecgs.stream().filter(e -> e.userId == u.id).sorted((a, b) -> Long.compare(a.collectTime, b.collectTime)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> history(User u, String series, Req r, java.util.function.BiConsumer<Measure, Map<String, Object>> fill) {
        // Matched as a prefix of the formatted time: "yyyy-MM" selects a month, "yyyy-MM-dd" a
        // day, "" everything.
        String time = str(r, "time");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Measure m : measures(u, series)) {
            if (!fmt(m.ts).startsWith(time)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", m.id);
            o.put("createTime", fmt(m.ts));
            fill.accept(m, o);
            o.put("userId", u.id);
            o.put("userSubId", u.id);
            out.add(o);
        }
        return out;
    }

    private List<String> days(User u, String series, Req r) {
        String time = str(r, "time");
        TreeSet<String> out = new TreeSet<>();
        // Distinct days ("yyyy-MM-dd", the first 10 chars), ascending.
        for (Measure m : measures(u, series)) if (fmt(m.ts).startsWith(time)) out.add(fmt(m.ts).substring(0, 10));
        return new ArrayList<>(out);
    }

    private List<Map<String, Object>> abnormal(Ecg e) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Offsets in ms are added to collectTime and shown as wall-clock times.
        for (long[] a : e.abnormal) out.add(Map.of("id", (int) a[0], "time", fmt(e.collectTime + a[1])));
        return out;
    }

    /** Stores the given warning fields; intervalKey names where this kind's "intervalTime" is kept. */
    private Object warn(User u, Req r, String intervalKey, String... keys) {
        if (intervalKey != null) u.warn.put(intervalKey, num(r, "intervalTime"));
        for (String k : keys) u.warn.put(k, num(r, k));
        return null;
    }

    private Map<String, Object> warnOut(User u, String intervalKey, String... keys) {
        JsonObject s = seed.getAsJsonObject("signs");
        Map<String, Double> def = Map.of("temp", s.get("temHigh").getAsDouble(), "bloodOxygen", s.get("bloodOxygenLow").getAsDouble(),
                "highHeart", s.get("heartHigh").getAsDouble(), "lowHeart", s.get("heartLow").getAsDouble(),
                "highRR", s.get("respiratoryRateHigh").getAsDouble(), "lowRR", s.get("respiratoryRateLow").getAsDouble(),
                "diaHigh", s.get("diaHigh").getAsDouble(), "diaLow", s.get("diaLow").getAsDouble(),
                "sysHigh", s.get("sysHigh").getAsDouble(), "sysLow", s.get("sysLow").getAsDouble());
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", u.id);
        o.put("userId", u.id);
        // Without a stored interval the seed's timedur is used.
        if (intervalKey != null) o.put("intervalTime", u.warn.getOrDefault(intervalKey, s.get("timedur").getAsDouble()).intValue());
        for (String k : keys) {
            double v = u.warn.getOrDefault(k, def.get(k));
            // temp keeps its fraction; every other threshold is truncated to int, e.g. 99.9
            // becomes 99.
            o.put(k, k.equals("temp") ? (Object) v : (Object) (int) v);
        }
        return o;
    }

    private void addMessage(User u, String content, int type, int oneself, int spokesId, String name) {
        Msg m = new Msg();
        m.id = db.nextId++;
        m.userId = u.id; m.content = content; m.type = type; m.isOneself = oneself; m.spokesId = spokesId; m.name = name;
        m.isRead = oneself; // the patient's own messages count as read
        m.time = now();
        db.messages.add(m);
    }

    private void questionnaire(HttpExchange ex, String ticket, Req r) throws IOException {
        JsonObject q = seed.getAsJsonObject("questionnaire");
        String page;
        // Only the db work is under the lock; the page is sent after release.
        synchronized (this) {
            Integer userId = db.tickets.get(ticket);
            if (userId == null) page = "<p>问卷链接已失效</p>";
            else if (ex.getRequestMethod().equals("POST")) {
                Answer a = new Answer();
                // Copied, so the stored answer does not share the request's map.
                a.userId = userId; a.time = now(); a.values = new LinkedHashMap<>(r.p);
                db.answers.add(a);
                db.tickets.remove(ticket);
                save();
                page = "<p>提交成功，谢谢！</p>";
            } else {
                StringBuilder b = new StringBuilder("<h3>" + q.get("title").getAsString() + "</h3><form method=post>");
                for (JsonElement e : q.getAsJsonArray("questions")) {
                    JsonObject item = e.getAsJsonObject();
                    String key = item.get("key").getAsString();
                    b.append("<p>").append(item.get("title").getAsString()).append("<br>");
                    if (item.has("options")) for (JsonElement o : item.getAsJsonArray("options"))
                        b.append("<label><input type=radio required name=").append(key).append(" value=\"").append(o.getAsString()).append("\">")
                                .append(o.getAsString()).append("</label> ");
                    else b.append("<textarea name=").append(key).append("></textarea>");
                    b.append("</p>");
                }
                page = b.append("<button type=submit>提交</button></form>").toString();
            }
        }
        send(ex, 200, "text/html;charset=UTF-8", "<!doctype html><meta charset=utf-8><meta name=viewport content=\"width=device-width\">" + page);
    }

    private void save() throws IOException {
        // Written to a temp file and renamed atomically, so a failed write leaves the previous
        // store.json in place.
        Path tmp = storeFile.resolveSibling("store.json.tmp");
        Files.writeString(tmp, gson.toJson(db));
        Files.move(tmp, storeFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
