/*
 * Stand-in for the app's backend (the server at X2Utils.getUrl(): oa/ut/*, oa/o/*, uaa/refresh) and for
 * Google's reverse geocoding (GET /maps/api/geocode/json), which cannot be reached here. It follows the
 * team's server contract: the {code, message, data} envelope, HTTP 401 {"code":401,"message":
 * "unAuthorization","data":null} for a missing, unknown or expired token on oa/o/*, a flat JSON reply from
 * uaa/refresh, parameters read from the query string and from a form or JSON body. All data lives in
 * memory; prices, order states, coupons and the wallet are worked out from what the app sends.
 *
 * Start: after `mvn -B -q -o test-compile` (or javac with Gson 2.8.9 on the class path)
 *   java -cp target/test-classes:target/classes:~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *        com.ralrevik.stubserver.StubServer [port, 0 = any free one] [places.csv]
 * It binds 127.0.0.1 and prints its base URL. Point the app at it with the system properties
 * -Dralrevik.server=http://127.0.0.1:PORT/ and -Dralrevik.geocode=http://127.0.0.1:PORT/ .
 * In tests: new StubServer(0).start(), then getBaseUrl(); the public methods below the handlers stand in
 * for the rider side and for the SMS gateway, and force token expiry.
 *
 * Seeded demo user: mobile 09170000001, password password123 (500.00P in the wallet, two coupons, one
 * sender and one receiver address). Coupon exchange code FREE30; promo code (order screen) PROMO10.
 * SMS codes (login, register, password reset) are not sent: each is printed on stdout as
 * "SMS <kind> <mobile>: <code>" and can be read with lastSmsCode(mobile).
 * GET /rider.png sends the rider photo (stubs/data/rider.png) that riderPortraitUrl() names.
 * Geocoding answers the nearest place of a CSV file (header name,address,lat,lng), by default
 * stubs/data/places.csv, else the class-path resource /places.csv.
 */
package com.ralrevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HTTP calls from memory: handle reads each request into a Req, route picks a
 * handler by path while holding the server's lock, and the reply is wrapped in a code, message and
 * data envelope and sent as JSON with Gson. Users, sessions, SMS codes, orders, coupons and
 * addresses live in maps and lists that the handlers share with the public test methods, which are
 * synchronized on the same object. Both orderfee and toorder get their prices from price. Orders
 * reach statuses 1 to 4 only through assignRider and advanceOrder, and reach 99 only through
 * cancel.
 */
public class StubServer {
    public static final String DEMO_MOBILE = "09170000001";
    public static final String DEMO_PASSWORD = "password123";
    private static final String PORTRAIT = "rider.png";

    // FeeConfig values and the tariff: a start fee covering the first kilometres, then a price per
    // started kilometre, a fee for each drop-off after the first, and a night fee (22:00-06:00).
    private static final double CASH_HANDLING = 20, INSULATED_BAG = 30, INSURANCE_RATE = 0.01, ROUND_TRIP = 50;
    private static final double START_FEE = 49, START_KM = 3, PER_KM = 10, MIDWAY_FEE = 20, NIGHT_FEE = 30;
    private static final int PAY_CASH = 0, PAY_WALLET = 1;
    private static final long CODE_TTL = 10 * 60 * 1000L;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final List<Place> places;
    private final long accessTtl = 2 * 60 * 60 * 1000L;
    private final long refreshTtl = 30L * 24 * 60 * 60 * 1000L;
    private String latestVersion = "1.0";
    private String updateTip = "";

    private final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // "kind mobile" -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>(); // mobile -> last code made
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Coupon> exchangeCodes = new HashMap<>(); // code -> coupon template
    private final Map<String, Double> promoCodes = new HashMap<>(); // code -> amount off
    private final List<String> requestUrls = new ArrayList<>(); // path and query of each request, as a proxy logs them
    private int pricingHour = -1; // the hour that orders for now are priced at; -1: the clock's
    private long seq = 1;

    public StubServer(int port) throws IOException {
        this(port, "stubs/data/places.csv");
    }

    public StubServer(int port, String placesFile) throws IOException {
        places = loadPlaces(placesFile);
        exchangeCodes.put("FREE30", coupon("30P off", "30P off any order", "0", 30, 0));
        promoCodes.put("PROMO10", 10.0);
        User demo = newUser(DEMO_MOBILE, DEMO_PASSWORD, "Demo User", "demo@example.com", "0", "");
        demo.balance = 500;
        demo.records.add(record("2", "500.00", "", "recharge", "Wallet top-up"));
        demo.coupons.add(coupon("50P off", "50P off orders from 200P", "0", 50, 200));
        demo.coupons.add(coupon("20% off", "20% off orders from 100P", "1", 80, 100));
        Address a = new Address();
        a.id = String.valueOf(seq++);
        a.addressType = 0;
        a.userName = "Demo User";
        a.userTel = DEMO_MOBILE;
        a.building = "Example Tower";
        a.floor = "5";
        a.room = "501";
        a.landMark = "Near the park";
        a.defaultAddress = 1;
        demo.addresses.add(a);
        Address b = new Address();
        b.id = String.valueOf(seq++);
        b.addressType = 1;
        b.userName = "Ana Cruz";
        b.userTel = "09170000002";
        b.building = "Sample Residences";
        b.floor = "2";
        b.room = "204";
        b.defaultAddress = 1;
        demo.addresses.add(b);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? new StubServer(port, args[1]) : new StubServer(port);
        server.start();
        System.out.println("Stub server on " + server.getBaseUrl() + " (demo user " + DEMO_MOBILE + " / "
                + DEMO_PASSWORD + ")");
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
        System.out.println(ex.getRequestMethod() + " /" + path);
        synchronized (this) {
            requestUrls.add(ex.getRequestURI().toString());
        }
        if (path.equals(PORTRAIT)) {
            // The rider's photo (stubs/data/rider.png, on the class path), at the URL riderPortraitUrl() gives.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try (InputStream in = StubServer.class.getResourceAsStream("/" + PORTRAIT)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) png.write(b, 0, n);
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            png.writeTo(ex.getResponseBody());
            ex.close();
            return;
        }
        int status = 200;
        Object reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = route(path, r);
            }
        } catch (Fail f) {
            status = f.httpStatus;
            reply = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, "Server error: " + e, null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(String path, Req r) {
        if (path.equals("maps/api/geocode/json")) return geocode(r.s("latlng"));
        if (path.equals("uaa/refresh")) return refresh(r.s("refresh_token"));
        if (path.startsWith("oa/ut/")) return publicCall(path.substring(6), r);
        if (path.startsWith("oa/o/")) {
            String name = path.substring(5);
            Session s = session(r.s("appSecret"), r.s("access_token"));
            if (name.equals("customer/fcmdel")) {
                // Sent while logging out, maybe with stale tokens: never answered 401.
                if (s != null) s.user.pushTokens.clear();
                return ok(null, "Deleted");
            }
            if (s == null) throw new Fail(401, 401, "unAuthorization");
            return userCall(name, s.user, r);
        }
        throw new Fail(404, 404, "Not found: /" + path);
    }

    // ---------------------------------------------------------------- oa/ut: before login

    private Object publicCall(String name, Req r) {
        String mobile = r.s("mobile");
        switch (name) {
            case "pwdLogin": {
                User u = users.get(r.s("account"));
                if (u == null || !u.password.equals(r.raw("password"))) {
                    throw new Fail("Wrong mobile number or password");
                }
                return ok(login(u));
            }
            case "sendcode":
                if (!users.containsKey(mobile)) throw new Fail("This mobile number is not registered");
                sendCode("login", mobile);
                return ok(null, "Verification code sent");
            case "codelogin": {
                User u = users.get(mobile);
                if (u == null) throw new Fail("This mobile number is not registered");
                checkCode("login", mobile, r.s("code"), true);
                return ok(login(u));
            }
            case "appregcode":
                if (mobile.isEmpty()) throw new Fail("Please enter the mobile number");
                if (users.containsKey(mobile)) throw new Fail("This mobile number is already registered");
                sendCode("register", mobile);
                return ok(null, "Verification code sent");
            case "hasuser":
                if (users.containsKey(mobile)) throw new Fail("This mobile number is already registered");
                checkCode("register", mobile, r.s("code"), false);
                return ok(null, "OK");
            case "userreg":
                return ok(register(r.json == null ? new JsonObject() : r.json));
            case "appversion": {
                Matcher m = Pattern.compile("VERSION/(\\S+)").matcher(r.userAgent == null ? "" : r.userAgent);
                boolean update = m.find() && compareVersions(latestVersion, m.group(1)) > 0;
                return ok(map("isUpdate", update, "tip", update ? updateTip : "", "packageName", r.s("packageName")));
            }
            default:
                throw new Fail(404, 404, "Not found: /oa/ut/" + name);
        }
    }

    private Map<String, Object> register(JsonObject b) {
        String mobile = trim(js(b, "mobile"));
        String password = js(b, "password");
        String invite = trim(js(b, "promotion"));
        if (mobile.isEmpty()) throw new Fail("Please enter the mobile number");
        if (users.containsKey(mobile)) throw new Fail("This mobile number is already registered");
        if (password == null || password.isEmpty()) throw new Fail("Please enter a password");
        if (!password.equals(js(b, "confirmPassword"))) throw new Fail("The passwords do not match");
        if (!invite.isEmpty() && findByInvite(invite) == null) throw new Fail("Unknown invitation code");
        checkCode("register", mobile, trim(js(b, "code")), true);
        User u = newUser(mobile, password, trim(js(b, "nickName")), trim(js(b, "email")),
                "1".equals(js(b, "isCompany")) ? "1" : "0", trim(js(b, "company")));
        return login(u);
    }

    // ---------------------------------------------------------------- credentials

    private Map<String, Object> login(User u) {
        Session s = new Session();
        s.user = u;
        sessions.add(s);
        renew(s);
        return map("userId", String.valueOf(u.id), "mobile", u.mobile, "appSecret", u.appSecret,
                "access_token", s.access, "refresh_token", s.refresh);
    }

    private void renew(Session s) {
        long now = System.currentTimeMillis();
        s.access = token();
        s.refresh = token();
        s.accessExpires = now + accessTtl;
        s.refreshExpires = now + refreshTtl;
    }

    private Object refresh(String refreshToken) {
        long now = System.currentTimeMillis();
        for (Session s : sessions) {
            if (s.refresh.equals(refreshToken) && s.refreshExpires > now) {
                renew(s);
                return map("access_token", s.access, "refresh_token", s.refresh, "appSecret", s.user.appSecret,
                        "userId", String.valueOf(s.user.id), "mobile", s.user.mobile);
            }
        }
        throw new Fail(401, 401, "unAuthorization");
    }

    private Session session(String appSecret, String access) {
        long now = System.currentTimeMillis();
        for (Session s : sessions) {
            if (s.access.equals(access) && s.user.appSecret.equals(appSecret) && s.accessExpires > now) return s;
        }
        return null;
    }

    private void sendCode(String kind, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(kind + " " + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        lastCodes.put(mobile, code);
        System.out.println("SMS " + kind + " " + mobile + ": " + code);
    }

    private void checkCode(String kind, String mobile, String code, boolean consume) {
        String[] c = smsCodes.get(kind + " " + mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new Fail("Please get a verification code first");
        }
        if (!c[0].equals(code)) throw new Fail("Wrong verification code");
        if (consume) smsCodes.remove(kind + " " + mobile);
    }

    // ---------------------------------------------------------------- oa/o: after login

    private Object userCall(String name, User u, Req r) {
        switch (name) {
            case "customer/fcmsave":
                if (!r.s("token").isEmpty()) u.pushTokens.add(r.s("token"));
                return ok(null, "Saved");
            case "customer/sendrestcode":
                if (!r.s("mobile").equals(u.mobile)) throw new Fail("This mobile number is not the account's");
                sendCode("reset", u.mobile);
                return ok(null, "Verification code sent");
            case "customer/resetpwd": {
                String password = r.raw("password");
                if (!r.s("mobile").equals(u.mobile)) throw new Fail("This mobile number is not the account's");
                if (password == null || password.isEmpty()) throw new Fail("Please enter a password");
                checkCode("reset", u.mobile, r.s("code"), true);
                u.password = password;
                return ok(null, "Password changed");
            }
            case "customer/userinfoget":
                return ok(map("nikeName", u.nikeName, "userEmail", u.userEmail, "userType", u.userType, "sex", u.sex,
                        "birthday", u.birthday, "cityArea", u.cityArea, "address", u.address, "pic", u.pic));
            case "customer/userinfosave":
                if (r.json != null) {
                    // The legacy screen posts the profile as a JSON body.
                    u.nikeName = jsOr(r.json, "nikeName", u.nikeName);
                    u.sex = jsOr(r.json, "sex", u.sex);
                    u.birthday = jsOr(r.json, "birthday", u.birthday);
                    u.cityArea = jsOr(r.json, "cityArea", u.cityArea);
                    u.address = jsOr(r.json, "address", u.address);
                    u.pic = jsOr(r.json, "pic", u.pic);
                } else {
                    String type = r.raw("userType");
                    if (type != null && !type.equals("0") && !type.equals("1")) throw new Fail("Unknown user type");
                    if (r.raw("nikeName") != null) u.nikeName = r.s("nikeName");
                    if (r.raw("userEmail") != null) u.userEmail = r.s("userEmail");
                    if (type != null) u.userType = type;
                }
                return ok(null, "Saved");
            case "customer/accountdetail":
                return ok(map("available", money(u.balance)));
            case "customer/accountrecord": {
                List<Object> rows = new ArrayList<>();
                for (Record rec : u.records) {
                    if (rec.type.equals(r.s("type"))) {
                        rows.add(0, map("amount", rec.amount, "orderCode", rec.orderCode, "bussType", rec.bussType,
                                "createTime", rec.createTime, "description", rec.description));
                    }
                }
                return ok(page(rows, r));
            }
            case "customer/usercoupon": {
                // status 100 = all of the user's coupons, used and expired ones included.
                List<Object> rows = new ArrayList<>();
                for (Coupon c : u.coupons) rows.add(0, couponRow(c));
                return ok(page(rows, r));
            }
            case "customer/dropcoupon": {
                double total = parseDouble(r.s("orderTotal"), "order total");
                List<Object> rows = new ArrayList<>();
                for (Coupon c : u.coupons) {
                    if (!c.used && !expired(c) && c.valMin <= total) rows.add(0, couponRow(c));
                }
                return ok(page(rows, r));
            }
            case "customer/exchangecoupon": {
                String code = r.s("code").toUpperCase(Locale.US);
                Coupon t = exchangeCodes.get(code);
                if (t == null) throw new Fail("Unknown coupon code");
                if (!u.redeemed.add(code)) throw new Fail("This code has already been used");
                u.coupons.add(coupon(t.title, t.description, t.deductionType, t.valAmount, t.valMin));
                return ok(null, "Coupon added");
            }
            case "customer/promotion":
                return ok(map("promotion", u.promotion));
            case "customer/paytype":
                return ok(Arrays.asList(map("value", PAY_CASH, "text", "Cash", "sort", "1"),
                        map("value", PAY_WALLET, "text", "Wallet", "sort", "2")));
            case "message/msgdialog": {
                List<Object> rows = new ArrayList<>();
                for (Message m : u.messages) {
                    if (!m.read) rows.add(map("id", m.id, "bussType", m.bussType, "bussId", m.bussId,
                            "messageContent", m.content, "messageImg", m.img));
                }
                return ok(rows);
            }
            case "message/msgread":
                for (Message m : u.messages) {
                    if (m.id.equals(r.s("msgId"))) m.read = true;
                }
                return ok(null);
            case "customer/order/feeconfig":
                return ok(map("cashHandling", CASH_HANDLING, "insulatedBag", INSULATED_BAG, "insurance", INSURANCE_RATE,
                        "roundTrip", ROUND_TRIP));
            case "customer/order/orderfee": {
                Map<String, Object> fee = feeMap(price(u, body(r), null), null);
                if (u.noCouponFee && fee.get("couponFee").equals(0.0)) fee.put("couponFee", null);
                return ok(fee);
            }
            case "customer/order/toorder":
                return ok(book(u, body(r)));
            case "customer/order/orderlist":
                return ok(page(orderRows(u, r.raw("status")), r));
            case "customer/order/orderinfo":
                return ok(orderInfo(order(u, r.s("orderCode"))));
            case "customer/order/cancel":
                cancel(order(u, r.s("orderCode")));
                return ok(null, "Order cancelled");
            case "customer/order/cancoupon": {
                Double val = promoCodes.get(r.s("coupon").toUpperCase(Locale.US));
                if (val == null) throw new Fail("Unknown promo code");
                return ok(map("couponVal", val));
            }
            case "customer/order/ordertrack":
                return ok(track(order(u, r.s("orderCode"))));
            case "customer/order/ridertolast":
                return ok(riderInfo(order(u, r.s("orderCode"))));
            case "order/comment/usercomments":
                return ok(page(commentRows(u, r.s("commentStatus")), r));
            case "order/comment/hascomments": {
                Order o = order(u, r.s("orderCode"));
                return ok(o.score == null ? null
                        : map("commentId", o.commentId, "orderSocre", o.score, "remark", o.commentRemark));
            }
            case "order/comment/tocommet":
                comment(order(u, r.s("orderCode")), r.s("orderSocre"), r.s("remark"));
                return ok(null, "Thank you for your rating");
            case "customer/addressshipping":
                return ok(addressRows(u, 0));
            case "customer/addressreceiving":
                return ok(addressRows(u, 1));
            case "customer/addresssave":
                saveAddress(u, body(r));
                return ok(null, "Saved");
            case "customer/addressdel": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.s("ids").split("\\s*,\\s*")));
                int before = u.addresses.size();
                u.addresses.removeIf(a -> ids.contains(a.id));
                if (u.addresses.size() == before) throw new Fail("Address not found");
                return ok(null, "Deleted");
            }
            default:
                throw new Fail(404, 404, "Not found: /oa/o/" + name);
        }
    }

    // ---------------------------------------------------------------- orders

    /** Prices an OrderInfo body; keeps the parsed stops and the coupon used in the order given (if any). */
    private Fee price(User u, JsonObject info, Order into) {
        JsonArray list = info.has("destinationList") && info.get("destinationList").isJsonArray()
                ? info.getAsJsonArray("destinationList") : new JsonArray();
        if (list.size() < 2) throw new Fail("Please set the pickup and drop-off addresses");
        List<Stop> stops = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject d = list.get(i).getAsJsonObject();
            Stop s = new Stop();
            String[] point = trim(js(d, "deliveryPoint")).split("\\s*,\\s*");
            if (point.length != 2) throw new Fail("Location " + i + " has no position on the map");
            s.lat = parseDouble(point[0], "position");
            s.lng = parseDouble(point[1], "position");
            s.addressType = d.has("addressType") ? ji(d, "addressType") : (i == 0 ? 0 : 1);
            s.sort = d.has("deliverySort") ? ji(d, "deliverySort") : i;
            s.address = trim(js(d, "contactAddress"));
            s.contact = trim(js(d, "contact"));
            s.contactTel = trim(js(d, "contactTel"));
            s.landMark = trim(js(d, "landMark"));
            s.goodsPrice = jd(d, "goodsPrice");
            stops.add(s);
        }
        double km = 0;
        for (int i = 1; i < stops.size(); i++) {
            km += haversineKm(stops.get(i - 1).lat, stops.get(i - 1).lng, stops.get(i).lat, stops.get(i).lng);
        }
        int drops = stops.size() - 1;
        int orderType = ji(info, "orderType");
        long orderTime = orderType == 1 ? parseTime(trim(js(info, "orderTime"))) : 0;
        Calendar when = Calendar.getInstance();
        if (orderTime > 0) when.setTimeInMillis(orderTime);
        int hour = orderTime == 0 && pricingHour >= 0 ? pricingHour : when.get(Calendar.HOUR_OF_DAY);

        Fee f = new Fee();
        f.km = Math.round(km * 10) / 10.0;
        f.minutes = 15 + (int) Math.ceil(km * 3) + 5 * (drops - 1);
        f.byStart = START_FEE;
        f.byPass = km > START_KM ? Math.ceil(km - START_KM) * PER_KM : 0;
        f.midway = MIDWAY_FEE * (drops - 1);
        f.night = hour >= 22 || hour < 6 ? NIGHT_FEE : 0;
        f.insulation = ji(info, "needInsulation") == 1 ? INSULATED_BAG : 0;
        f.roundTrip = ji(info, "needRoundTrip") == 1 ? ROUND_TRIP : 0;
        f.loan = ji(info, "needLoanFee") == 1 ? CASH_HANDLING : 0;
        f.safe = ji(info, "needSafe") == 1 ? round2(jd(info, "safePrice") * INSURANCE_RATE) : 0;
        f.original = round2(f.byStart + f.byPass + f.midway + f.night + f.insulation + f.roundTrip + f.loan + f.safe);

        String code = trim(js(info, "coupon"));
        Coupon used = null;
        if (!code.isEmpty()) {
            for (Coupon c : u.coupons) {
                if (c.id.equals(code)) used = c;
            }
            if (used != null) {
                if (used.used || expired(used)) throw new Fail("This coupon can no longer be used");
                if (used.valMin > f.original) {
                    throw new Fail("This coupon needs an order total of at least " + money(used.valMin) + "P");
                }
                f.coupon = "1".equals(used.deductionType) ? f.original * (100 - used.valAmount) / 100 : used.valAmount;
            } else if (promoCodes.containsKey(code.toUpperCase(Locale.US))) {
                f.coupon = promoCodes.get(code.toUpperCase(Locale.US));
            } else {
                throw new Fail("Unknown coupon");
            }
            f.coupon = round2(Math.min(f.coupon, f.original));
        }
        f.all = round2(f.original - f.coupon);
        if (into != null) {
            into.stops = stops;
            into.orderType = orderType;
            into.orderTime = orderTime;
            into.coupon = used;
        }
        return f;
    }

    private Map<String, Object> feeMap(Fee f, String orderCode) {
        Map<String, Object> m = map("deliveryFee", f.byStart + f.byPass, "midwaySiteFee", f.midway, "nightFee", f.night,
                "allFee", f.all, "couponFee", f.coupon, "originalTotal", f.original, "deliveryFeeByStart", f.byStart,
                "deliveryFeeByPass", f.byPass, "roundTripFee", f.roundTrip, "insulationFee", f.insulation,
                "loanFee", f.loan, "safeFee", f.safe, "distance", f.km, "deliveryTime", f.minutes);
        if (orderCode != null) m.put("orderCode", orderCode);
        return m;
    }

    private Map<String, Object> book(User u, JsonObject info) {
        Order o = new Order();
        o.fee = price(u, info, o);
        if (o.orderType == 1 && o.orderTime == 0) throw new Fail("Please choose the time of the scheduled order");
        o.payType = ji(info, "orderPayType");
        if (o.payType != PAY_CASH && o.payType != PAY_WALLET) throw new Fail("Unknown pay type");
        if (o.payType == PAY_WALLET) {
            if (u.balance < o.fee.all) throw new Fail("Not enough balance in the wallet");
            u.balance = round2(u.balance - o.fee.all);
        }
        o.code = "R" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format("%04d", seq++);
        if (o.payType == PAY_WALLET) u.records.add(record("1", "-" + money(o.fee.all), o.code, "order", "Order payment"));
        if (o.coupon != null) o.coupon.used = true;
        o.user = u;
        o.commitTime = System.currentTimeMillis();
        Stop pickup = o.stops.get(0);
        o.pickName = trim(js(info, "orderContact")).isEmpty() ? pickup.contact : trim(js(info, "orderContact"));
        o.pickTel = trim(js(info, "orderContactTel")).isEmpty() ? pickup.contactTel : trim(js(info, "orderContactTel"));
        o.receiptCard = trim(js(info, "receiptCard"));
        o.receiptName = trim(js(info, "receiptName"));
        o.receiptBank = trim(js(info, "receiptBank"));
        o.remark = trim(js(info, "remark"));
        o.needInsulation = ji(info, "needInsulation");
        o.needRoundTrip = ji(info, "needRoundTrip");
        o.needLoanFee = ji(info, "needLoanFee");
        orders.put(o.code, o);
        return feeMap(o.fee, o.code);
    }

    private Order order(User u, String code) {
        Order o = orders.get(code);
        if (o == null || o.user != u) throw new Fail("Order not found");
        return o;
    }

    private List<Object> orderRows(User u, String status) {
        List<Object> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user != u || !inStatusTab(o.status, status)) continue;
            rows.add(0, map("orderCode", o.code, "trackingStatus", String.valueOf(o.status),
                    "orderType", String.valueOf(o.orderType), "orderPickAddress", o.stops.get(0).address,
                    "deliveryEnd", o.stops.get(o.stops.size() - 1).address, "totalCost", money(o.fee.all),
                    "commitTime", String.valueOf(o.commitTime), "orderTime", o.orderTime > 0 ? String.valueOf(o.orderTime) : "",
                    "needLoanFee", String.valueOf(o.needLoanFee), "needRoundTrip", String.valueOf(o.needRoundTrip),
                    "needInsulation", String.valueOf(o.needInsulation)));
        }
        return rows;
    }

    /** The list tabs: 1 waiting for pickup (0, 1), 2 on the way (2), 3 completed (3, 4), 4 cancelled (99). */
    private static boolean inStatusTab(int status, String tab) {
        if (tab == null || tab.trim().isEmpty()) return true;
        switch (tab.trim()) {
            case "1": return status == 0 || status == 1;
            case "2": return status == 2;
            case "3": return status == 3 || status == 4;
            case "4": return status == 99;
            default: return false;
        }
    }

    private Map<String, Object> orderInfo(Order o) {
        Fee f = o.fee;
        List<Object> fees = new ArrayList<>();
        fees.add(map("feeName", "totalCost", "feeVal", f.all, "ico", ""));
        addFee(fees, "Start fee", f.byStart);
        addFee(fees, "Distance fee", f.byPass);
        addFee(fees, "Extra stops", f.midway);
        addFee(fees, "Night fee", f.night);
        addFee(fees, "Insulated bag", f.insulation);
        addFee(fees, "Round trip", f.roundTrip);
        addFee(fees, "Cash handling", f.loan);
        addFee(fees, "Insurance", f.safe);
        addFee(fees, "Coupon", -f.coupon);
        List<Object> addresses = new ArrayList<>();
        for (Stop s : o.stops) {
            addresses.add(map("address", s.address, "contact", s.contact, "contactTel", s.contactTel,
                    "landMark", s.landMark, "goodsPrice", s.goodsPrice, "finsh_time", time(s.finishTime)));
        }
        return map("orderCode", o.code, "commitTime", time(o.commitTime), "gotTime", time(o.gotTime),
                "orderPickTime", time(o.pickTime), "returnPaymentTime", time(o.returnTime), "checkTime", time(o.checkTime),
                "orderTime", time(o.orderTime), "orderPickName", o.pickName, "orderPickTel", o.pickTel,
                "riderName", o.riderName, "riderTel", o.riderTel, "riderLevel", o.riderName.isEmpty() ? "" : "5",
                "portrait", o.riderPortrait, "evidence", "", "receiptCard", o.receiptCard, "receiptName", o.receiptName,
                "receiptBank", o.receiptBank, "remark", o.remark, "tracking_status", o.status,
                "feeItems", fees, "orderAddress", addresses);
    }

    private static void addFee(List<Object> fees, String name, double val) {
        if (val != 0) fees.add(map("feeName", name, "feeVal", val, "ico", ""));
    }

    private void cancel(Order o) {
        if (o.status != 0) throw new Fail("Only a new order can be cancelled");
        o.status = 99;
        if (o.coupon != null) o.coupon.used = false;
        if (o.payType == PAY_WALLET) {
            o.user.balance = round2(o.user.balance + o.fee.all);
            o.user.records.add(record("1", money(o.fee.all), o.code, "refund", "Refund of a cancelled order"));
        }
    }

    private Map<String, Object> track(Order o) {
        List<Object> items = new ArrayList<>();
        for (Stop s : o.stops) {
            items.add(map("locus", Arrays.asList(String.valueOf(s.lat), String.valueOf(s.lng)),
                    "deliverySort", s.sort, "addressType", s.addressType, "completed", s.finishTime > 0));
        }
        return map("items", items);
    }

    /** Where the rider is and the next stop still to reach; null when no rider or the delivery is over. */
    private Map<String, Object> riderInfo(Order o) {
        if (o.status != 1 && o.status != 2) return null;
        Stop next = o.stops.get(o.stops.size() - 1);
        for (Stop s : o.stops) {
            if (s.finishTime == 0) {
                next = s;
                break;
            }
        }
        double km = haversineKm(o.riderLat, o.riderLng, next.lat, next.lng);
        return map("riderLocus", Arrays.asList(String.valueOf(o.riderLng), String.valueOf(o.riderLat)),
                "deliveryPoint", Arrays.asList(String.valueOf(next.lat), String.valueOf(next.lng)),
                "distance", String.format(Locale.US, "%.1f", km), "deliveryTime", String.valueOf((int) Math.ceil(km * 3)),
                "riderCode", o.riderCode, "deliverySort", String.valueOf(next.sort), "orderStatus", String.valueOf(o.status));
    }

    // ---------------------------------------------------------------- comments

    private List<Object> commentRows(User u, String commentStatus) {
        List<Object> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user != u || (o.status != 3 && o.status != 4)) continue;
            if ("1".equals(commentStatus) && o.score == null) {
                rows.add(0, map("orderCode", o.code, "riderName", o.riderName, "riderTel", o.riderTel,
                        "portrait", o.riderPortrait, "checkTime", stamp(o.checkTime), "startTime", stamp(o.gotTime),
                        "returnPaymentTime", stamp(o.returnTime)));
            } else if ("2".equals(commentStatus) && o.score != null) {
                rows.add(0, map("orderCode", o.code, "riderName", o.riderName, "remark", o.commentRemark,
                        "idleTime", (o.checkTime - o.gotTime) / 60000, "commentTime", stamp(o.commentTime),
                        "orderSocre", o.score, "commentId", o.commentId, "portrait", o.riderPortrait));
            }
        }
        return rows;
    }

    private void comment(Order o, String score, String remark) {
        int value;
        try {
            value = Integer.parseInt(score);
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0 || value > 5) throw new Fail("Please give a score from 0 to 5");
        if (o.status != 3 && o.status != 4) throw new Fail("Only a delivered order can be rated");
        if (o.score != null) throw new Fail("This order has already been rated");
        o.score = value;
        o.commentRemark = remark;
        o.commentTime = System.currentTimeMillis();
        o.commentId = seq++;
    }

    // ---------------------------------------------------------------- addresses

    private List<Object> addressRows(User u, int type) {
        List<Object> rows = new ArrayList<>();
        for (Address a : u.addresses) {
            if (a.addressType != type) continue;
            rows.add(map("id", a.id, "addressType", a.addressType, "userName", a.userName, "userTel", a.userTel,
                    "userAddress", a.userAddress, "userArea", a.userArea, "userCity", a.userCity,
                    "userProvince", a.userProvince, "userNational", a.userNational, "defaultAddress", a.defaultAddress,
                    "floor", a.floor, "building", a.building, "room", a.room, "landMark", a.landMark));
        }
        return rows;
    }

    private void saveAddress(User u, JsonObject b) {
        String id = trim(js(b, "id"));
        Address a = null;
        if (id.isEmpty()) {
            a = new Address();
            a.id = String.valueOf(seq++);
            u.addresses.add(a);
        } else {
            for (Address x : u.addresses) {
                if (x.id.equals(id)) a = x;
            }
            if (a == null) throw new Fail("Address not found");
        }
        if (b.has("addressType")) a.addressType = ji(b, "addressType");
        a.userName = jsOr(b, "realName", a.userName);
        a.userTel = jsOr(b, "mobile", a.userTel);
        a.userAddress = jsOr(b, "address", a.userAddress);
        a.userArea = jsOr(b, "area", a.userArea);
        a.userCity = jsOr(b, "city", a.userCity);
        a.userProvince = jsOr(b, "province", a.userProvince);
        a.userNational = jsOr(b, "nation", a.userNational);
        a.building = jsOr(b, "building", a.building);
        a.floor = jsOr(b, "floor", a.floor);
        a.room = jsOr(b, "room", a.room);
        a.landMark = jsOr(b, "landMark", a.landMark);
        if (b.has("toDefault")) a.defaultAddress = ji(b, "toDefault") == 1 ? 1 : 0;
        if (a.defaultAddress == 1) {
            for (Address x : u.addresses) {
                if (x != a && x.addressType == a.addressType) x.defaultAddress = 0;
            }
        }
    }

    // ---------------------------------------------------------------- geocoding

    private Object geocode(String latlng) {
        // Google's reverse geocoding needs an API key and can return several results for a point,
        // each with address components, geometry, a place id and types. This stub differs: it
        // ignores any key and returns at most one result, holding only formatted_address. That
        // result is the nearest place in the loaded list, however far away that place is.
        String[] p = latlng.split("\\s*,\\s*");
        double lat, lng;
        try {
            lat = Double.parseDouble(p[0]);
            lng = Double.parseDouble(p[1]);
        } catch (RuntimeException e) {
            return map("results", new ArrayList<>(), "status", "INVALID_REQUEST");
        }
        Place best = null;
        double bestKm = Double.MAX_VALUE;
        for (Place pl : places) {
            double km = haversineKm(lat, lng, pl.lat, pl.lng);
            if (km < bestKm) {
                bestKm = km;
                best = pl;
            }
        }
        if (best == null) return map("results", new ArrayList<>(), "status", "ZERO_RESULTS");
        return map("results", Collections.singletonList(map("formatted_address", best.address)), "status", "OK");
    }

    private static List<Place> loadPlaces(String file) throws IOException {
        InputStream in = file != null && new File(file).isFile() ? new FileInputStream(file)
                : StubServer.class.getResourceAsStream("/places.csv");
        List<Place> list = new ArrayList<>();
        if (in == null) {
            System.out.println("No places file (" + file + " or class-path /places.csv): geocoding finds nothing");
            return list;
        }
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            List<String> head = csv(br.readLine());
            int address = head.indexOf("address"), lat = head.indexOf("lat"), lng = head.indexOf("lng");
            for (String line; (line = br.readLine()) != null; ) {
                if (line.trim().isEmpty()) continue;
                List<String> f = csv(line);
                Place p = new Place();
                p.address = f.get(address);
                p.lat = Double.parseDouble(f.get(lat).trim());
                p.lng = Double.parseDouble(f.get(lng).trim());
                list.add(p);
            }
        }
        return list;
    }

    /** Splits one CSV line; fields may be double-quoted, with "" for a quote inside. */
    private static List<String> csv(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; line != null && i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                sb.append('"');
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                out.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        out.add(sb.toString());
        return out;
    }

    // ---------------------------------------------------------------- for tests and the driver

    /** Adds a user (as registration would), for tests that need one of their own. */
    public synchronized void addUser(String mobile, String password) {
        newUser(mobile, password, "Test User", mobile + "@example.com", "0", "");
    }

    /** Gives the user a coupon (deductionType "1": valAmount is the percentage paid), as a promotion would. */
    public synchronized void addCoupon(String mobile, String title, String deductionType, double valAmount, double valMin) {
        users.get(mobile).coupons.add(coupon(title, title, deductionType, valAmount, valMin));
    }

    /** Prices orders for now as if placed at this hour (0-23), so that the night fee comes only when asked for. */
    public synchronized void setPricingHour(int hour) {
        pricingHour = hour;
    }

    /** The path and query of every request so far, as a server or proxy log shows them. */
    public synchronized List<String> requestUrls() {
        return new ArrayList<>(requestUrls);
    }

    /** The user's prices without a coupon send couponFee null, as the app allows. */
    public synchronized void sendNoCouponFee(String mobile) {
        users.get(mobile).noCouponFee = true;
    }

    /** The last SMS code made for the mobile (login, register or reset), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Makes every access token of the user expired; its refresh tokens still work. */
    public synchronized void expireAccessToken(String mobile) {
        for (Session s : sessions) {
            if (s.user.mobile.equals(mobile)) s.accessExpires = 0;
        }
    }

    /** Makes every refresh token of the user expired too, so the next refresh answers 401. */
    public synchronized void expireRefreshToken(String mobile) {
        for (Session s : sessions) {
            if (s.user.mobile.equals(mobile)) s.refreshExpires = 0;
        }
    }

    /** A wallet top-up of the user, as paid in at the counter: adds to the balance and to the records. */
    public synchronized void topUp(String mobile, double amount) {
        User u = users.get(mobile);
        u.balance = round2(u.balance + amount);
        u.records.add(record("2", money(amount), "", "recharge", "Wallet top-up"));
    }

    /** The push tokens the user's devices saved through fcmsave. */
    public synchronized Set<String> pushTokens(String mobile) {
        return new HashSet<>(users.get(mobile).pushTokens);
    }

    /** Queues a dialog message for the user (msgdialog); img is an image URL or "" for a text message. */
    public synchronized void addMessage(String mobile, String content, String img) {
        Message m = new Message();
        m.id = String.valueOf(seq++);
        m.bussType = "1000";
        m.content = content;
        m.img = img;
        users.get(mobile).messages.add(m);
    }

    /** The version appversion compares with the VERSION/ of the User-Agent; newer offers an update. */
    public synchronized void setLatestVersion(String version, String tip) {
        latestVersion = version;
        updateTip = tip;
    }

    /** The user's order codes, newest first. */
    public synchronized List<String> orderCodes(String mobile) {
        List<String> codes = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user.mobile.equals(mobile)) codes.add(0, o.code);
        }
        return codes;
    }

    /** Books an order for the user as toorder does, from an OrderInfo JSON body; returns its code. */
    public synchronized String placeOrder(String mobile, String orderInfoJson) {
        JsonObject info = JsonParser.parseString(orderInfoJson).getAsJsonObject();
        return (String) book(users.get(mobile), info).get("orderCode");
    }

    public synchronized int orderStatus(String orderCode) {
        return any(orderCode).status;
    }

    /** A rider takes a new order (status 0 → 1) and starts at the pickup point. */
    public synchronized void assignRider(String orderCode, String riderName, String riderTel) {
        Order o = any(orderCode);
        if (o.status != 0) throw new IllegalStateException("Order " + orderCode + " is not new");
        o.riderName = riderName;
        o.riderTel = riderTel;
        o.riderCode = "RD" + seq++;
        o.riderLat = o.stops.get(0).lat;
        o.riderLng = o.stops.get(0).lng;
        o.gotTime = System.currentTimeMillis();
        o.status = 1;
    }

    /** The URL at which this server sends a rider's photo. */
    public String riderPortraitUrl() {
        return getBaseUrl() + PORTRAIT;
    }

    /** The photo URL of the order's rider, sent as its portrait. */
    public synchronized void setRiderPortrait(String orderCode, String url) {
        any(orderCode).riderPortrait = url;
    }

    public synchronized void moveRider(String orderCode, double lat, double lng) {
        Order o = any(orderCode);
        o.riderLat = lat;
        o.riderLng = lng;
    }

    /** The rider reaches one drop-off (by deliverySort) while dispatching. */
    public synchronized void completeStop(String orderCode, int deliverySort) {
        Order o = any(orderCode);
        if (o.status != 2) throw new IllegalStateException("Order " + orderCode + " is not being delivered");
        for (Stop s : o.stops) {
            if (s.sort == deliverySort && s.finishTime == 0) {
                s.finishTime = System.currentTimeMillis();
                o.riderLat = s.lat;
                o.riderLng = s.lng;
            }
        }
    }

    /** Next step: 1 → 2 picked up, 2 → 3 every stop delivered, 3 → 4 money returned. Returns the new status. */
    public synchronized int advanceOrder(String orderCode) {
        Order o = any(orderCode);
        long now = System.currentTimeMillis();
        switch (o.status) {
            case 1:
                o.pickTime = now;
                o.stops.get(0).finishTime = now;
                o.status = 2;
                break;
            case 2:
                for (Stop s : o.stops) {
                    if (s.finishTime == 0) s.finishTime = now;
                }
                Stop last = o.stops.get(o.stops.size() - 1);
                o.riderLat = last.lat;
                o.riderLng = last.lng;
                o.checkTime = now;
                o.status = 3;
                break;
            case 3:
                o.returnTime = now;
                o.status = 4;
                break;
            default:
                throw new IllegalStateException("Order " + orderCode + " cannot move on from status " + o.status);
        }
        return o.status;
    }

    private Order any(String orderCode) {
        Order o = orders.get(orderCode);
        if (o == null) throw new IllegalArgumentException("No order " + orderCode);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String mobile, String password, String nick, String email, String type, String company) {
        User u = new User();
        u.id = seq++;
        u.mobile = mobile;
        u.password = password;
        u.nikeName = nick;
        u.userEmail = email;
        u.userType = type;
        u.company = company;
        u.appSecret = token();
        do {
            u.promotion = token().substring(0, 6).toUpperCase(Locale.US);
        } while (findByInvite(u.promotion) != null);
        Message m = new Message();
        m.id = String.valueOf(seq++);
        m.bussType = "1000";
        m.content = "Welcome" + (nick.isEmpty() ? "" : ", " + nick) + "!";
        u.messages.add(m);
        users.put(mobile, u);
        return u;
    }

    private User findByInvite(String code) {
        for (User u : users.values()) {
            if (u.promotion.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    private Coupon coupon(String title, String description, String deductionType, double valAmount, double valMin) {
        Coupon c = new Coupon();
        c.id = String.valueOf(seq++);
        c.title = title;
        c.description = description;
        c.deductionType = deductionType;
        c.valAmount = valAmount;
        c.valMin = valMin;
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        c.endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime());
        return c;
    }

    private static boolean expired(Coupon c) {
        return c.endTime.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0;
    }

    private static Map<String, Object> couponRow(Coupon c) {
        return map("id", c.id, "title", c.title, "description", c.description, "endTime", c.endTime,
                "deductionType", c.deductionType, "valAmount", c.valAmount, "valMin", c.valMin,
                "canExpired", expired(c) ? "1" : "0", "canUse", c.used ? "1" : "0");
    }

    private static Record record(String type, String amount, String orderCode, String bussType, String description) {
        Record r = new Record();
        r.type = type;
        r.amount = amount;
        r.orderCode = orderCode;
        r.bussType = bussType;
        r.description = description;
        r.createTime = time(System.currentTimeMillis());
        return r;
    }

    private static JsonObject body(Req r) {
        if (r.json == null) throw new Fail("The request has no JSON body");
        return r.json;
    }

    private static List<Object> page(List<Object> rows, Req r) {
        int page = Math.max(1, (int) parseDouble(r.s("page").isEmpty() ? "1" : r.s("page"), "page"));
        int size = (int) parseDouble(r.s("size").isEmpty() ? "20" : r.s("size"), "size");
        if (size <= 0) size = 20;
        int from = (page - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    private static Map<String, Object> ok(Object data, String message) {
        return envelope(200, message, data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String js(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String jsOr(JsonObject o, String key, String old) {
        String v = js(o, key);
        return v != null ? v.trim() : old;
    }

    private static double jd(JsonObject o, String key) {
        String v = js(o, key);
        return v == null || v.trim().isEmpty() ? 0 : parseDouble(v, key);
    }

    private static int ji(JsonObject o, String key) {
        return (int) jd(o, key);
    }

    private static double parseDouble(String s, String what) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("Invalid " + what + ": " + s);
        }
    }

    /** Exactly "yyyy-MM-dd HH:mm:ss" to epoch ms; 0 for "". */
    private static long parseTime(String s) {
        if (s.isEmpty()) return 0;
        if (!s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new Fail("Invalid time: " + s);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw new Fail("Invalid time: " + s);
        }
    }

    private static String time(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    private static String stamp(long ms) {
        return ms == 0 ? "" : String.valueOf(ms);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---------------------------------------------------------------- types

    /** A failed call: code != 200 with a message in an HTTP 200 reply, or another HTTP status. */
    static class Fail extends RuntimeException {
        final int httpStatus, code;

        Fail(String message) {
            this(200, 400, message);
        }

        Fail(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    /** Parameters from the query string and a form body (query first), or a JSON object body. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject json;
        final String userAgent;

        Req(HttpExchange ex) throws IOException {
            userAgent = ex.getRequestHeaders().getFirst("User-Agent");
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(body);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (JsonParseException ignored) {
                    // not JSON after all: no parameters from the body
                }
            } else if (!body.isEmpty()) {
                parse(body);
            }
        }

        private void parse(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!params.containsKey(k)) params.put(k, v);
            }
        }

        /** The value as sent, null when absent. */
        String raw(String k) {
            return params.get(k);
        }

        /** The trimmed value, "" when absent. */
        String s(String k) {
            return trim(params.get(k));
        }
    }

    static class User {
        long id;
        String mobile, password, nikeName, userEmail, userType, company, appSecret, promotion;
        String sex = "1", birthday = "", cityArea = "", address = "", pic = "";
        double balance;
        boolean noCouponFee;
        final List<Record> records = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Set<String> pushTokens = new HashSet<>();
        final Set<String> redeemed = new HashSet<>();
    }

    static class Session {
        User user;
        String access, refresh;
        long accessExpires, refreshExpires;
    }

    static class Record {
        String type, amount, orderCode, bussType, createTime, description;
    }

    static class Coupon {
        String id, title, description, endTime, deductionType;
        double valAmount, valMin;
        boolean used;
    }

    static class Address {
        String id;
        int addressType, defaultAddress;
        String userName = "", userTel = "", userAddress = "", userArea = "", userCity = "", userProvince = "";
        String userNational = "", building = "", floor = "", room = "", landMark = "";
    }

    static class Message {
        String id, bussType, bussId = "", content, img = "";
        boolean read;
    }

    static class Place {
        String address;
        double lat, lng;
    }

    static class Stop {
        int addressType, sort;
        double lat, lng, goodsPrice;
        String address, contact, contactTel, landMark;
        long finishTime;
    }

    static class Fee {
        double byStart, byPass, midway, night, insulation, roundTrip, loan, safe, coupon, original, all, km;
        int minutes;
    }

    static class Order {
        String code, pickName, pickTel, receiptCard, receiptName, receiptBank, remark, commentRemark = "";
        String riderName = "", riderTel = "", riderCode = "", riderPortrait = "";
        User user;
        int status, orderType, payType, needLoanFee, needRoundTrip, needInsulation;
        long commitTime, orderTime, gotTime, pickTime, checkTime, returnTime, commentTime, commentId;
        double riderLat, riderLng;
        Fee fee;
        List<Stop> stops;
        Coupon coupon;
        Integer score;
    }
}
