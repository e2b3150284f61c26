/*
 * Stand-in for the app's API server (the backend behind in.kaka.lib.network.ApiUrls), which can't be had.
 * It serves the ApiUrls paths under http://127.0.0.1:18686/api/ with the JDK's HttpServer and fastjson,
 * keeping its state in memory, loaded from a seed (stubs/server/seed.json by default).
 * Run alone: java -cp <classes>:<fastjson> in.kaka.server.ApiServer [seed.json]
 * In tests: ApiServer server = ApiServer.start(); ... server.stop();
 */
package in.kaka.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each instance keeps all of its data in memory and answers every path under /api/ through serve.
 * serve decodes the parameters and then runs handle while holding the instance's monitor, so the
 * maps below and the state object change under that lock only. The synchronized getters read under
 * the same lock. state() takes no lock.
 */
public class ApiServer {

    public static final int PORT = 18686;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /**
     * These values go in the errorCode field of the JSON envelope. 0 means success.
     * SESSION_INVALID comes from authorise. NO_TRADE_PASSWORD means a trade-password action ran
     * before a trade password was set. FAILED covers every other refusal and any uncaught runtime
     * error. serve adds 404 for paths that are not part of the API.
     */
    static final int SESSION_INVALID = 6, NO_TRADE_PASSWORD = 43, FAILED = 1;
    /** UserInfo.ROLE_AGENT: REGISTER comes from the agent app. */
    static final int ROLE_AGENT = 3;
    /** The paths that need userId + token. */
    static final List<String> SESSION_PATHS = Arrays.asList("user/proxyInfo", "user/info", "user/updatePassword",
            "user/setTradePassword", "user/updateTradePassword", "user/imgUrl", "file/upload", "fund/withdraw",
            "fund/withdrawRecords", "fund/recordList", "agent/fundLedger", "agent/fundRecord", "agent/addCoach",
            "teacher/train", "teacher/assessmentList", "teacher/shareContent", "teacher/workPlan",
            "teacher/trainingSchedule", "region/list", "region/trainingAreaList", "message/list", "message/markRead",
            "message/delete", "app/feedback", "push/tagBind");

    /**
     * Used for login tokens, SMS codes and upload file names.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * The parsed seed, changed in place by the handlers. arr adds any missing array the first time
     * it is read.
     */
    private final JSONObject state;
    /**
     * The seed's pageSize when it is positive, otherwise 10; getIntValue gives 0 when the key is
     * absent.
     */
    private final int pageSize;
    /**
     * Holds one token per userId. A new login replaces the old token, so requests that still carry
     * the earlier token get SESSION_INVALID.
     */
    private final Map<Integer, String> tokens = new HashMap<>();
    /**
     * Holds the last code sent to each phone. A new request overwrites it, and checkCode removes
     * it once it matches, so each code works only once.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Holds the latest push/tagBind of each user; a later bind replaces it.
     */
    private final Map<Integer, JSONObject> pushBindings = new HashMap<>();
    /**
     * Uploaded bytes keyed by the generated name that serve looks up for GET files/<name>.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    /**
     * Keyed "<id>@<yyyyMMdd>", for example "7@20240305". The constructor fills it from the seed's
     * coach plans and trainingSchedule fills it from users' saves.
     */
    private final Map<String, JSONArray> workPlans = new HashMap<>();
    /**
     * Only start(String) sets this, so an instance built with the constructor alone is never
     * listening.
     */
    private HttpServer http;

    /** Thrown by a handler to answer an error envelope. */
    static class ApiError extends RuntimeException {
        /**
         * serve copies this into the envelope's errorCode, with the exception message as its
         * message.
         */
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The steps must run in this order. seedDate reads monthsAgo, day and daysAgo, so those keys
     * are removed only after every createDate is resolved. A withdrawal's processDate copies its
     * createDate, so it is set after that too.
     */
    public ApiServer(String seedJson) {
        state = JSON.parseObject(seedJson);
        pageSize = state.getIntValue("pageSize") > 0 ? state.getIntValue("pageSize") : 10;
        // Turns each seed item's relative date into a fixed "yyyy-MM-dd HH:mm:ss" text.
        for (String list : Arrays.asList("fundRecords", "userFundRecords", "withdrawRecords", "reviews", "messages")) {
            for (JSONObject o : arr(list)) {
                o.put("createDate", seedDate(o));
            }
        }
        // The seed's boolean processed becomes the status fields the API answers: true gives
        // status 1 with processDate equal to createDate, false gives status 0 with an empty
        // processDate.
        for (JSONObject w : arr("withdrawRecords")) {
            boolean done = w.getBooleanValue("processed");
            w.put("status", done ? 1 : 0);
            w.put("statusTxt", done ? "已到账" : "处理中");
            w.put("processDate", done ? w.getString("createDate") : "");
            w.remove("processed");
        }
        for (String list : Arrays.asList("fundRecords", "userFundRecords", "withdrawRecords", "reviews", "messages")) {
            for (JSONObject o : arr(list)) {
                o.keySet().removeAll(Arrays.asList("monthsAgo", "day", "daysAgo"));
            }
        }
        // Messages carry their date under "date", which is the key message/list sorts by.
        for (JSONObject m : arr("messages")) {
            m.put("date", m.remove("createDate"));
        }
        // Each seed plan item is appended, in seed order, to its coach's list for that day;
        // planList creates the list on first use. The seed's workPlans array itself stays in state
        // unchanged.
        for (JSONObject p : arr("workPlans")) {
            planList(p.getIntValue("teacherId"), dayKey(seedDate(p))).add(planEntry(p.getIntValue("hour"),
                    p.getIntValue("trainingAreaId"), p.getBooleanValue("booked")));
        }
    }

    public static void main(String[] args) throws IOException {
        // The first argument names the seed file; without one, DEFAULT_SEED is read relative to
        // the working directory.
        start(new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : DEFAULT_SEED)), StandardCharsets.UTF_8));
        System.out.println("API server stand-in listening on http://127.0.0.1:" + PORT + "/api/ (Ctrl-C stops it)");
    }

    /** Starts on port 18686 with stubs/server/seed.json, read relative to the working dir (the project root). */
    public static ApiServer start() throws IOException {
        return start(new String(Files.readAllBytes(Paths.get(DEFAULT_SEED)), StandardCharsets.UTF_8));
    }

    public static ApiServer start(String seedJson) throws IOException {
        ApiServer server = new ApiServer(seedJson);
        // Backlog 0 asks for the system default. No executor is set, so HttpServer runs every
        // exchange on its own dispatcher thread, one at a time.
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.http.createContext("/api/", server::serve);
        server.http.start();
        return server;
    }

    public void stop() {
        // A delay of 0 closes at once, without waiting for exchanges that are still running.
        http.stop(0);
    }

    // ---- getters for tests ----

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The push binding {tag, deviceType, deviceToken} of a user, or null. */
    public synchronized JSONObject pushBinding(int userId) {
        return pushBindings.get(userId);
    }

    public synchronized List<String> feedbacks() {
        // Returns a copy, so feedback that arrives later does not change the list a caller already
        // holds.
        return new ArrayList<>(feedbacks);
    }

    public synchronized boolean isTokenValid(int userId, String token) {
        // A null token gives false, even for a user who has no token stored.
        return token != null && token.equals(tokens.get(userId));
    }

    /** The live state (users, coaches, records, messages...) as loaded from the seed and changed since. */
    public JSONObject state() {
        // Returns the live object, not a copy, and takes no lock. Reading it while a request runs
        // can show changes that are only part done.
        return state;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        // getPath is already decoded. For example "/api/user/login" gives "user/login".
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        // The body is read in full before branching, so the request stream is always consumed.
        byte[] body = readAll(ex.getRequestBody());
        // File downloads need no session and get no envelope. Any other method on files/ falls
        // through to handle, which returns null, and so gets the 404 envelope.
        if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring("files/".length()));
            }
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        JSONObject answer;
        try {
            Map<String, String> params = new HashMap<>();
            // Query parameters are read first. Body fields with the same name then overwrite them,
            // because both go through put into one map.
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] upload = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                // Takes the text after "boundary=" up to the next ";", drops quotes and trims. For
                // example, multipart/form-data; boundary="xY"; charset=utf-8 gives xY.
                upload = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                answer = handle(path, params, upload, host == null ? "127.0.0.1:" + PORT : host);
            }
        } catch (ApiError e) {
            answer = envelope(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(FAILED, "服务器错误: " + e);
        }
        // A null answer means the path is not in the API, and it goes out as HTTP 404 with an
        // envelope of code 404. Every other answer, refusals included, goes out as HTTP 200, and
        // errorCode carries the outcome.
        send(ex, answer == null ? 404 : 200, JSON.toJSONString(answer == null ? envelope(404, "no such path: " + path) : answer)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, a length of -1 means no body, while 0 would start chunked encoding. An
        // empty body is therefore sent as -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops when read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Splits on "&", then at the first "=". For example, "a=1&b&c=x%3Dy" gives a:"1", b:"" and
     * c:"x=y". URLDecoder also turns "+" into a space, and a repeated key keeps its last value.
     */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this exception is not expected.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Puts the text parts into params and answers the bytes of the (first) file part; params gets its "filename". */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        // ISO-8859-1 maps each char to one byte, so the delimiter matches the body byte for byte.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            // A part begins after "--boundary\r\n" and runs up to the next delimiter. The closing
            // "--boundary--" has no delimiter after it, so next is -1 there and the loop ends.
            int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            // Content runs from after the blank line that ends the part's headers to 2 bytes
            // before the next delimiter, leaving out the CRLF that comes before it.
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // content ends with CRLF
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            // Only the first part with a filename is kept, and its field name is not stored. Later
            // file parts are skipped.
            if (fileName != null) {
                if (file == null) {
                    file = content;
                    params.put("filename", fileName);
                }
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return file;
    }

    private static String headerParam(String head, String key) {
        // A space or ";" must come before the key, so looking for name does not match inside
        // filename="...".
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        // Skips the leading space or ";", the key, the "=" and the quote. For ` name="file"`, with
        // i at the space, from = i + 4 + 3, which points at f.
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /**
     * A plain byte-by-byte search. It returns -1 when what does not fit in the rest of data, and a
     * negative from is treated as 0.
     */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the API ----

    private JSONObject handle(String path, Map<String, String> p, byte[] upload, String host) {
        // The first switch holds the paths that need no session. Any other path not in
        // SESSION_PATHS gives null, and so a 404. Session paths fall through to authorise.
        switch (path) {
            case "user/login": return login(p);
            case "user/smsCode": return sendCode(required(p, "phone"));
            case "user/phoneRole":
                // role is optional; when given, it is compared with the user's role as text, so
                // "3" matches the number 3. Unlike user/smsCode, this path sends a code only when
                // a user with that phone exists.
                if (findUser("phone", required(p, "phone"), p.get("role")) == null) {
                    throw new ApiError(FAILED, "该手机号未注册");
                }
                return sendCode(p.get("phone"));
            case "user/register": return register(p);
            case "user/resetPassword": return resetPassword(p);
            case "app/info": return ok().fluentPutAll(obj("appInfo"));
            default:
                if (!SESSION_PATHS.contains(path)) {
                    return null;
                }
        }
        JSONObject user = authorise(p);
        int userId = user.getIntValue("userId");
        switch (path) {
            case "user/proxyInfo":
                // Dropping the token makes every later session call with it fail, the same as
                // logging out.
                tokens.remove(userId);
                return ok();
            case "user/info": return ok().fluentPutAll(userInfo(user));
            case "user/updatePassword":
                checkOld(user.getString("password"), p.get("oldPassword"), "原密码错误");
                user.put("password", newPassword(p));
                return ok("密码修改成功");
            case "user/setTradePassword":
                // A trade password can be set only once. Changing it goes through
                // user/updateTradePassword, which needs the old one.
                if (user.getString("tradePassword") != null) {
                    throw new ApiError(FAILED, "交易密码已设置");
                }
                String trade = required(p, "tradePassword");
                if (!trade.equals(p.get("confirmPassword"))) {
                    throw new ApiError(FAILED, "两次输入的交易密码不一致");
                }
                user.put("tradePassword", trade);
                return ok("交易密码设置成功");
            case "user/updateTradePassword":
                checkTradePassword(user, p.get("oldPassword"));
                user.put("tradePassword", newPassword(p));
                return ok("交易密码修改成功");
            case "user/imgUrl":
                // Only type "0" is accepted. It sets the user's headShowUrl to the given imgUrl.
                if (!"0".equals(p.get("type"))) {
                    throw new ApiError(FAILED, "不支持的图片类型");
                }
                user.put("headShowUrl", required(p, "imgUrl"));
                return ok();
            // upload is null unless the request was multipart with a file part, and that case gets
            // the FAILED "no file" error.
            case "file/upload": return upload(upload, p.get("filename"), host);
            case "fund/withdraw": return withdraw(user, p);
            case "fund/withdrawRecords":
                return page(sorted(filter(arr("withdrawRecords"), "userId", userId), "createDate", true), p);
            case "fund/recordList": return fundRecordList(user, p);
            case "agent/fundLedger": return fundLedger(userId);
            case "agent/fundRecord": return fundRecord(p);
            case "agent/addCoach": return addCoach(userId, required(p, "code").trim());
            case "teacher/train": return ok().fluentPutAll(teacherTrain(coach(p.get("teacherId"))));
            case "teacher/assessmentList":
                // Reviews are filtered by the coach's userId, newest first.
                return page(sorted(filter(arr("reviews"), "teacherId", coach(p.get("teacherId")).getIntValue("userId")),
                        "createDate", true), p);
            case "teacher/shareContent": {
                JSONObject coach = coach(p.get("teacherId"));
                return ok().fluentPut("title", coach.getString("nickname") + " · " + coach.getString("workPlace"))
                        .fluentPut("link", "http://" + host + "/api/teacher/train?teacherId=" + coach.getIntValue("userId"));
            }
            case "teacher/workPlan": {
                // a coach's plan, or the plan a user saved through TRAINING_SCHEDULE
                String id = required(p, "teacherId");
                // The id may be a user who saved a plan through trainingSchedule, or a coach.
                // coach() refuses an id that is neither. A day with no plan answers an empty list
                // with total 0.
                if (findUser("userId", id, null) == null) {
                    coach(id);
                }
                JSONArray plans = workPlans.get(id + "@" + dayKey(required(p, "date")));
                return list(plans == null ? new JSONArray() : plans, plans == null ? 0 : plans.size(), 0);
            }
            case "teacher/trainingSchedule": return trainingSchedule(userId, p);
            // The whole region tree is answered at once, with no paging.
            case "region/list": return list(state.getJSONArray("regions"), state.getJSONArray("regions").size(), 0);
            case "region/trainingAreaList": {
                JSONArray areas = new JSONArray();
                for (JSONObject area : arr("trainingAreas")) {
                    // With no regionId, every area is answered. Otherwise only areas in that
                    // region or any region below it are answered; a regionId that is not a number
                    // ends in the runtime error envelope.
                    if (p.get("regionId") == null || inRegion(state.getJSONArray("regions"), area.getIntValue("regionId"),
                            Integer.parseInt(p.get("regionId")), false)) {
                        areas.add(area);
                    }
                }
                return list(areas, areas.size(), 0);
            }
            case "message/list": return page(sorted(filter(arr("messages"), "userId", userId), "date", true), p);
            case "message/markRead":
                // Marking read sets status 2; a nid the user does not own gives FAILED.
                message(userId, p.get("nid")).put("status", 2);
                return ok();
            case "message/delete":
                // message returns the stored element itself, and JSONArray.remove(Object) drops
                // the first element equal to it.
                state.getJSONArray("messages").remove(message(userId, p.get("nid")));
                return ok();
            case "app/feedback": {
                String content = required(p, "content");
                feedbacks.add(content);
                return ok("感谢您的反馈").fluentPut("data", "http://" + host + "/api/app/feedback?userId=" + userId
                        + "&content=" + enc(content));
            }
            case "push/tagBind":
                // tag and deviceToken are required and deviceType is optional. The binding
                // replaces any earlier one for the user.
                pushBindings.put(userId, new JSONObject().fluentPut("tag", required(p, "tag"))
                        .fluentPut("deviceType", p.get("deviceType")).fluentPut("deviceToken", required(p, "deviceToken")));
                return ok();
            default:
                // A path added to SESSION_PATHS without a case here gets a 404, and only after the
                // session check.
                return null;
        }
    }

    private JSONObject login(Map<String, String> p) {
        String name = required(p, "username");
        JSONObject user = findUser("username", name, null);
        if (user == null) {
            // The login name may be either the username or the phone.
            user = findUser("phone", name, null);
        }
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            throw new ApiError(FAILED, "用户名或密码错误");
        }
        // Two random longs in hex with no zero padding, so the token is 2 to 32 characters long.
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(user.getIntValue("userId"), token);
        return ok().fluentPutAll(userInfo(user)).fluentPut("token", token);
    }

    private JSONObject sendCode(String phone) {
        // Always four digits, 1000 to 9999. No SMS is sent; the code is only printed, and tests
        // read it through lastSmsCode.
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": verification code " + code);
        return ok("验证码已发送");
    }

    private void checkCode(Map<String, String> p) {
        String phone = required(p, "phone");
        // A wrong code leaves the stored one valid. A correct code is removed, so it cannot be
        // used again.
        if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(p.get("code"))) {
            throw new ApiError(FAILED, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JSONObject register(Map<String, String> p) {
        String username = required(p, "username");
        String password = required(p, "password");
        // The username is checked before the code, so a taken name does not use up the code.
        if (findUser("username", username, null) != null) {
            throw new ApiError(FAILED, "用户名已存在");
        }
        checkCode(p);
        // The new id is one more than the highest existing userId, and at least 1.
        int id = 1;
        for (JSONObject u : arr("users")) {
            id = Math.max(id, u.getIntValue("userId") + 1);
        }
        state.getJSONArray("users").add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("userId", id)
                .fluentPut("username", username).fluentPut("password", password).fluentPut("phone", p.get("phone"))
                .fluentPut("role", ROLE_AGENT).fluentPut("nickname", username)
                .fluentPut("headShowUrl", "").fluentPut("funds", 0).fluentPut("tradePassword", null));
        return ok("注册成功");
    }

    private JSONObject resetPassword(Map<String, String> p) {
        JSONObject user = findUser("phone", required(p, "phone"), p.get("role"));
        if (user == null) {
            throw new ApiError(FAILED, "该手机号未注册");
        }
        // The passwords are compared before the code is checked, so a mismatch leaves the code
        // usable.
        String password = newPassword(p);
        checkCode(p);
        user.put("password", password);
        return ok("密码已重置");
    }

    private JSONObject authorise(Map<String, String> p) {
        String userId = p.get("userId");
        String token = p.get("token");
        // Empty values count as missing here and give SESSION_INVALID, not the FAILED that
        // required would give.
        if (userId == null || token == null || userId.isEmpty() || token.isEmpty()) {
            throw new ApiError(SESSION_INVALID, "请先登录");
        }
        // Ids are compared as text, so "7" finds user 7 but "07" does not.
        JSONObject user = findUser("userId", userId, null);
        if (user == null || !token.equals(tokens.get(user.getIntValue("userId")))) {
            throw new ApiError(SESSION_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    private static String newPassword(Map<String, String> p) {
        String password = required(p, "newPassword1");
        if (!password.equals(p.get("newPassword2"))) {
            throw new ApiError(FAILED, "两次输入的密码不一致");
        }
        return password;
    }

    private static void checkOld(String current, String given, String message) {
        if (current == null || !current.equals(given)) {
            throw new ApiError(FAILED, message);
        }
    }

    private static void checkTradePassword(JSONObject user, String given) {
        if (user.getString("tradePassword") == null) {
            throw new ApiError(NO_TRADE_PASSWORD, "请先设置交易密码");
        }
        // An unset trade password gives NO_TRADE_PASSWORD; a wrong one gives FAILED.
        checkOld(user.getString("tradePassword"), given, "交易密码错误");
    }

    private static JSONObject userInfo(JSONObject user) {
        boolean tradeSet = user.getString("tradePassword") != null;
        JSONObject info = new JSONObject(new LinkedHashMap<String, Object>());
        // Only these keys are copied, so password and tradePassword are never answered; the
        // setTradePassword flag only tells whether a trade password exists.
        for (String key : Arrays.asList("userId", "username", "nickname", "phone", "headShowUrl", "funds", "role")) {
            info.put(key, user.get(key));
        }
        return info.fluentPut("setTradePassword", tradeSet);
    }

    private JSONObject upload(byte[] bytes, String original, String host) {
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(FAILED, "没有收到文件");
        }
        // The extension runs from the last dot, but only when that dot is not the first character.
        // For example, "a.b.jpg" gives ".jpg", while ".png" and "photo" give "".
        String ext = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')) : "";
        // Current millis in hex followed by a random value below 0x10000 in hex. If the same name
        // comes up twice, the earlier file is replaced.
        String name = Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(random.nextInt(0x10000)) + ext;
        files.put(name, bytes);
        return ok().fluentPut("fileName", "http://" + host + "/api/files/" + name);
    }

    private JSONObject withdraw(JSONObject user, Map<String, String> p) {
        // The trade password is checked before the amount, so a wrong password is reported even
        // when the amount is also bad.
        checkTradePassword(user, p.get("tradePassword"));
        double amount;
        try {
            amount = Double.parseDouble(required(p, "amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(FAILED, "金额格式错误");
        }
        if (amount <= 0) {
            throw new ApiError(FAILED, "提现金额必须大于0");
        }
        if (amount > user.getDoubleValue("funds")) {
            throw new ApiError(FAILED, "可提现余额不足");
        }
        String bankName = required(p, "bankName");
        String account = required(p, "bankAccount");
        // The balance is rounded to cents. For example, 100.10 - 33.33 gives 66.77.
        user.put("funds", round(user.getDoubleValue("funds") - amount));
        String now = format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
        state.getJSONArray("withdrawRecords").add(new JSONObject(new LinkedHashMap<String, Object>())
                .fluentPut("userId", user.getIntValue("userId")).fluentPut("amount", amount).fluentPut("bankName", bankName)
                .fluentPut("bankAccount", account).fluentPut("userFullName", required(p, "userFullName"))
                .fluentPut("createDate", now).fluentPut("processDate", "").fluentPut("status", 0).fluentPut("statusTxt", "处理中"));
        // The withdrawal is also logged as a type 1 fund record, with the account's last four
        // digits in its nickName: "6222020200001234" gives "1234". byMonth shows that nickName
        // because the key is present.
        state.getJSONArray("userFundRecords").add(new JSONObject().fluentPut("userId", user.getIntValue("userId"))
                .fluentPut("amount", amount).fluentPut("createDate", now).fluentPut("type", 1).fluentPut("nickName",
                        "提现 " + bankName + " " + account.substring(Math.max(0, account.length() - 4))));
        return ok("提现申请已提交");
    }

    /** The agent's own records, newest month first, one group per month, a page of months. */
    private JSONObject fundRecordList(JSONObject user, Map<String, String> p) {
        // Groups are newest month first, and page counts months, not records.
        List<JSONObject> groups = byMonth(sorted(filter(arr("userFundRecords"), "userId", user.getIntValue("userId")), "createDate", true), user);
        return page(groups, p);
    }

    /** One coach's records between start and end (inclusive days), newest month first. */
    private JSONObject fundRecord(Map<String, String> p) {
        JSONObject coach = coach(p.get("teacherId"));
        // Both ends become yyyyMMdd. Fixed-width digit strings compare like dates, and both ends
        // are inclusive.
        String start = dayKey(required(p, "start")), end = dayKey(required(p, "end"));
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject r : filter(arr("fundRecords"), "teacherId", coach.getIntValue("userId"))) {
            String day = dayKey(r.getString("createDate"));
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                records.add(r);
            }
        }
        List<JSONObject> groups = byMonth(sorted(records, "createDate", true), null);
        // The whole range is answered, not paged, with pageIndex 0.
        return list(groups, groups.size(), 0);
    }

    /** Groups records (already sorted) into {date, month, list[]} items of {headShowUrl, nickName, amount, createDate, type}. */
    private List<JSONObject> byMonth(List<JSONObject> records, JSONObject owner) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject r : records) {
            String date = r.getString("createDate");
            // The month key is the first 7 characters ("2024-03"). Groups keep the order they are
            // first seen, so newest-first input gives newest month first.
            JSONObject group = groups.get(date.substring(0, 7));
            if (group == null) {
                group = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("date", date.substring(0, 7))
                        .fluentPut("month", monthLabel(date)).fluentPut("list", new JSONArray());
                groups.put(date.substring(0, 7), group);
            }
            // Coach records show the coach's avatar and nickname. Other records show the owner's
            // avatar, and use the record's own nickName whenever it has one.
            JSONObject who = r.containsKey("teacherId") ? findCoach(r.getIntValue("teacherId")) : owner;
            group.getJSONArray("list").add(new JSONObject(new LinkedHashMap<String, Object>())
                    .fluentPut("headShowUrl", who == null ? "" : who.getString("headShowUrl"))
                    .fluentPut("nickName", r.containsKey("nickName") || who == null ? r.getString("nickName") : who.getString("nickname"))
                    .fluentPut("amount", r.getDoubleValue("amount")).fluentPut("createDate", date).fluentPut("type", r.getIntValue("type")));
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * Per month, from the first month with records of the agent's coaches through the current month (the app maps
     * page i of n to the month i - (n - 1) from now, so months are consecutive and end now), oldest first: the
     * coaches' records summed per coach (type 0 adds, other types subtract).
     */
    private JSONObject fundLedger(int agentId) {
        // TreeMap keeps the "yyyy-MM" keys in ascending order. Records are read oldest first, so
        // each item's createDate ends as its coach's latest in that month.
        TreeMap<String, Map<Integer, JSONObject>> months = new TreeMap<>();
        for (JSONObject r : sorted(arr("fundRecords"), "createDate", false)) {
            JSONObject coach = findCoach(r.getIntValue("teacherId"));
            if (coach == null || coach.getIntValue("agentId") != agentId) {
                continue;
            }
            String date = r.getString("createDate");
            Map<Integer, JSONObject> perCoach = months.computeIfAbsent(date.substring(0, 7), k -> new LinkedHashMap<>());
            JSONObject item = perCoach.computeIfAbsent(coach.getIntValue("userId"), id -> new JSONObject(new LinkedHashMap<String, Object>())
                    .fluentPut("teacherId", id).fluentPut("nickname", coach.getString("nickname")).fluentPut("phone", coach.getString("phone"))
                    .fluentPut("headShowUrl", coach.getString("headShowUrl")).fluentPut("amount", 0.0));
            // Type 0 adds and any other type subtracts. For example, type 0 of 100 and type 1 of
            // 30 give 70.
            double amount = r.getIntValue("type") == 0 ? r.getDoubleValue("amount") : -r.getDoubleValue("amount");
            item.put("amount", round(item.getDoubleValue("amount") + amount));
            item.put("createDate", date);
        }
        JSONArray data = new JSONArray();
        if (!months.isEmpty()) {
            // Every month from the first record month through the current month is answered. For
            // example, records from 2024-01 and a current month of 2024-03 give 01, 02 and 03. A
            // month with no records gives teacherCount 0, avg 0 and an empty list. If the first
            // month lies after now, nothing is answered.
            Calendar month = parseDay(months.firstKey() + "-01");
            String now = format("yyyy-MM", Calendar.getInstance());
            for (String key = format("yyyy-MM", month); key.compareTo(now) <= 0; month.add(Calendar.MONTH, 1), key = format("yyyy-MM", month)) {
                List<JSONObject> items = new ArrayList<>(months.containsKey(key) ? months.get(key).values() : new ArrayList<JSONObject>());
                double total = 0;
                for (JSONObject item : items) {
                    total += item.getDoubleValue("amount");
                }
                data.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("date", key).fluentPut("month", monthLabel(key))
                        .fluentPut("totalAmount", round(total)).fluentPut("teacherCount", items.size())
                        .fluentPut("avg", items.isEmpty() ? 0 : round(total / items.size())).fluentPut("list", items));
            }
        }
        return list(data, data.size(), 0);
    }

    private JSONObject addCoach(int agentId, String code) {
        for (JSONObject coach : arr("coaches")) {
            if (code.equals(coach.getString("code"))) {
                // agentId 0 means no agent has claimed the coach. Adding a coach twice and adding
                // another agent's coach give different messages, and an unknown code gives a
                // third.
                if (coach.getIntValue("agentId") == agentId) {
                    throw new ApiError(FAILED, "该教练已经添加过了");
                }
                if (coach.getIntValue("agentId") != 0) {
                    throw new ApiError(FAILED, "该教练已被其他经纪人添加");
                }
                coach.put("agentId", agentId);
                return ok("添加成功");
            }
        }
        throw new ApiError(FAILED, "无效的教练码");
    }

    private JSONObject teacherTrain(JSONObject coach) {
        // Works on a shallow copy, so removing code and agentId leaves the stored coach as it was.
        JSONObject info = new JSONObject(new LinkedHashMap<String, Object>(coach));
        info.remove("code");
        info.remove("agentId");
        info.put("assCount", filter(arr("reviews"), "teacherId", coach.getIntValue("userId")).size());
        int plans = 0;
        for (String key : Arrays.asList("plan1", "plan2", "plan3")) {
            // planCount counts how many of plan1 to plan3 are non-empty.
            plans += coach.getString(key) == null || coach.getString(key).isEmpty() ? 0 : 1;
        }
        return info.fluentPut("planCount", plans);
    }

    /** Saves the user's plan for the date: scheme 2 takes hours 8-21, scheme 3 slots 25-27; booked slots stay. */
    private JSONObject trainingSchedule(int userId, Map<String, String> p) {
        int scheme = Integer.parseInt(required(p, "scheme"));
        if (scheme != 2 && scheme != 3) {
            throw new ApiError(FAILED, "无效的方案");
        }
        int areaId = p.get("trainingAreaId") == null ? 0 : Integer.parseInt(p.get("trainingAreaId"));
        String day = dayKey(required(p, "date"));
        JSONArray plan = new JSONArray();
        String workTime = p.get("workTime") == null ? "" : p.get("workTime").trim();
        // workTime is a comma list such as "8,9,21". The area is checked only when at least one
        // hour is given, so an empty workTime clears the day except for booked slots.
        for (String h : workTime.isEmpty() ? new String[0] : workTime.split(",")) {
            int hour = Integer.parseInt(h.trim());
            if (scheme == 2 ? hour < 8 || hour > 21 : hour < 25 || hour > 27) {
                throw new ApiError(FAILED, "时段 " + hour + " 不属于所选方案");
            }
            if (findArea(areaId) == null) {
                throw new ApiError(FAILED, "请选择训练场地");
            }
            plan.add(planEntry(hour, areaId, false));
        }
        JSONArray old = workPlans.get(userId + "@" + day);
        // Booked slots from the previous plan stay and replace any new entry with the same hour.
        // For example, an old plan with 9 booked and workTime "8,9,10" gives 8, 9 (booked), 10.
        for (int i = 0; old != null && i < old.size(); i++) {
            JSONObject kept = old.getJSONObject(i);
            if (kept.getBooleanValue("booked")) {
                plan.removeIf(e -> ((JSONObject) e).getIntValue("hour") == kept.getIntValue("hour"));
                plan.add(kept);
            }
        }
        plan.sort(Comparator.comparingInt(e -> ((JSONObject) e).getIntValue("hour")));
        workPlans.put(userId + "@" + day, plan);
        return ok("保存成功");
    }

    private JSONArray planList(int teacherId, String day) {
        // Creates and stores an empty list the first time a coach and day is asked for.
        return workPlans.computeIfAbsent(teacherId + "@" + day, k -> new JSONArray());
    }

    private JSONObject planEntry(int hour, int areaId, boolean booked) {
        JSONObject area = findArea(areaId);
        // workPlace is the area's name, or "" when the area id is not found.
        return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("hour", hour).fluentPut("planned", true).fluentPut("booked", booked).fluentPut("trainingAreaId", areaId)
                .fluentPut("workPlace", area == null ? "" : area.getString("name"));
    }

    /** Whether region id is target or lies under it in the tree. */
    private static boolean inRegion(JSONArray regions, int id, int target, boolean under) {
        for (int i = 0; regions != null && i < regions.size(); i++) {
            JSONObject r = regions.getJSONObject(i);
            // here becomes true once the target has been passed on the way down. For a tree 1→2→5
            // with target 2, id 5 matches below 2, while id 1 does not.
            boolean here = under || r.getIntValue("regionId") == target;
            if ((here && r.getIntValue("regionId") == id) || inRegion(r.getJSONArray("children"), id, target, here)) {
                return true;
            }
        }
        return false;
    }

    // ---- state helpers ----

    private List<JSONObject> arr(String name) {
        List<JSONObject> out = new ArrayList<>();
        // The returned list is new, but it holds the stored objects. Changing an element changes
        // state; adding to the list does not.
        JSONArray a = state.getJSONArray(name);
        if (a == null) {
            // A missing array is added to state, so later getJSONArray(name).add calls find it.
            state.put(name, a = new JSONArray());
        }
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private JSONObject obj(String name) {
        // A missing object gives an empty one that is not stored.
        return state.getJSONObject(name) == null ? new JSONObject() : state.getJSONObject(name);
    }

    private static List<JSONObject> filter(List<JSONObject> list, String key, int value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            // getIntValue gives 0 for a missing key, so a value of 0 also matches items that lack
            // the key.
            if (o.getIntValue(key) == value) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> sorted(List<JSONObject> list, String key, boolean descending) {
        List<JSONObject> out = new ArrayList<>(list);
        // Sorts by text. Fixed-width "yyyy-MM-dd HH:mm:ss" dates sort in time order this way. The
        // sort is stable, and the reverse flips the order of equal keys.
        out.sort(Comparator.comparing((JSONObject o) -> o.getString(key)));
        if (descending) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    private JSONObject findUser(String key, String value, String role) {
        for (JSONObject u : arr("users")) {
            // Values are compared as text, and a null role matches any role.
            if (value.equals(u.getString(key)) && (role == null || role.equals(u.getString("role")))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject findCoach(int id) {
        List<JSONObject> found = filter(arr("coaches"), "userId", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject findArea(int id) {
        List<JSONObject> found = filter(arr("trainingAreas"), "trainingAreaId", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject coach(String teacherId) {
        // A missing or non-digit teacherId gets the same error as an unknown coach.
        JSONObject coach = teacherId == null || !teacherId.matches("\\d+") ? null : findCoach(Integer.parseInt(teacherId));
        if (coach == null) {
            throw new ApiError(FAILED, "教练不存在");
        }
        return coach;
    }

    private JSONObject message(int userId, String nid) {
        for (JSONObject m : filter(arr("messages"), "userId", userId)) {
            if (m.getString("nid").equals(nid)) {
                return m;
            }
        }
        throw new ApiError(FAILED, "消息不存在");
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        // A value of only spaces counts as missing, but the value is returned untrimmed.
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(FAILED, "缺少参数 " + key);
        }
        return value;
    }

    // ---- answers ----

    private static JSONObject envelope(int code, String message) {
        return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("errorCode", code).fluentPut("message", message)
                .fluentPut("show", message != null && !message.isEmpty());
    }

    private static JSONObject ok() {
        return envelope(0, "");
    }

    private static JSONObject ok(String message) {
        return envelope(0, message);
    }

    private static JSONObject list(List<?> data, int total, int pageIndex) {
        // total is the full count, while data may be only one page of it.
        return ok().fluentPut("data", data).fluentPut("total", total).fluentPut("pageIndex", pageIndex);
    }

    /** pageIndex counts the pages the screen already has: 0 answers the first pageSize items. */
    private JSONObject page(List<JSONObject> all, Map<String, String> p) {
        int index = p.get("pageIndex") == null ? 0 : Integer.parseInt(p.get("pageIndex"));
        // With pageSize 10 and 25 items, index 2 answers items 20 to 24. An index past the end
        // answers an empty list with the full total. A negative index is read as 0 for the slice
        // but answered as given.
        int from = Math.min(all.size(), Math.max(0, index) * pageSize);
        return list(all.subList(from, Math.min(all.size(), from + pageSize)), all.size(), index);
    }

    // ---- dates ----

    /** A seed item's date: "createDate" as given, or counted back from today by monthsAgo + day, or daysAgo. */
    private static String seedDate(JSONObject o) {
        if (o.getString("createDate") != null) {
            return o.getString("createDate");
        }
        Calendar c = Calendar.getInstance();
        if (o.containsKey("monthsAgo")) {
            // Going to day 1 before subtracting months stops a short month from rolling over, for
            // example March 31 minus one month. day is then clamped to the month's length, so day
            // 31 in February becomes 28 or 29.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -o.getIntValue("monthsAgo"));
            c.set(Calendar.DAY_OF_MONTH, Math.min(o.getIntValue("day"), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // A date later than now, such as a day still ahead in the current month, becomes now.
            if (c.after(Calendar.getInstance())) {
                c = Calendar.getInstance();
            }
        } else {
            // Without daysAgo, getIntValue gives 0, which means today.
            c.add(Calendar.DAY_OF_MONTH, -o.getIntValue("daysAgo"));
        }
        // Every resolved seed date is fixed at 10:00:00.
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return format("yyyy-MM-dd HH:mm:ss", c);
    }

    /** yyyyMMdd of a date the app sends ("2024-03-05", "2024-3-5 10:00", "20240305", ...). */
    static String dayKey(String date) {
        // Splits on runs of non-digits. For example, "2024-3-5 10:00" gives 2024, 3, 5, 10, 00,
        // which becomes 20240305. A single run of 8 or more digits, such as "20240305", is cut to
        // its first 8. Fewer than 3 parts gives FAILED.
        String[] parts = date.trim().split("\\D+");
        if (parts.length == 1 && parts[0].length() >= 8) {
            return parts[0].substring(0, 8);
        }
        if (parts.length < 3) {
            throw new ApiError(FAILED, "日期格式错误: " + date);
        }
        return String.format("%04d%02d%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static Calendar parseDay(String date) {
        String key = dayKey(date);
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields. Calendar months start at 0, hence the -1.
        c.clear();
        c.set(Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(4, 6)) - 1, Integer.parseInt(key.substring(6, 8)));
        return c;
    }

    private static String monthLabel(String date) {
        // The text must start with "yyyy-MM". For example, "2024-03-05" gives 2024年3月.
        return date.substring(0, 4) + "年" + Integer.parseInt(date.substring(5, 7)) + "月";
    }

    private static String format(String pattern, Calendar c) {
        // SimpleDateFormat is not thread-safe, so a new one is made per call. It uses the default
        // time zone.
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static double round(double value) {
        // Rounds to cents. For example, 0.1 + 0.2 = 0.30000000000000004 gives 0.3.
        return Math.round(value * 100) / 100.0;
    }

    private static String enc(String text) {
        try {
            // Uses form encoding, so a space becomes "+".
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
