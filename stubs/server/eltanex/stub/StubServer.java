// Stand-in for the app's backend server (and the third-party violation service): state in memory, read-only data from seed.json.
package eltanex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    public static class Account {
        public final JsonObject model = new JsonObject();
        public String password;
        public final List<JsonObject> cars = new ArrayList<JsonObject>();
        public final Map<String, List<JsonObject>> violations = new HashMap<String, List<JsonObject>>();
        public final List<JsonObject> reservations = new ArrayList<JsonObject>();
        public final List<JsonObject> scratches = new ArrayList<JsonObject>();
        public final Map<String, String> pictures = new HashMap<String, String>();
    }

    static class Req {
        final Map<String, String> params = new HashMap<String, String>();
        Account user;
        String base;
        byte[] body;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /** The shop Wi-Fi portal's AES key, the app's BaseApplication.aesKey. */
    static final String WIFI_KEY = "s4wifiportalkey1";
    static final String[] USER_FIELDS = {"userContactName", "userGender", "userPhoneNumber", "userRealName",
            "userNickName", "userAvatar", "userEmergencyPhone", "userEmergencyName", "userBloodType",
            "identityNumber", "lastS4Id"};
    static final String[] CAR_FIELDS = {"brandId", "brandParentId", "brandName", "seriesId", "seriesName", "modelId",
            "modelYear", "modelEngine", "carNumber", "carVehicleNumber", "carRegisterDate", "carMileage", "carPrice"};
    static final String[] PIC_FIELDS = {"surroundPic1", "surroundPic2", "corePic1", "corePic2", "detailPic1",
            "otherPic1", "otherPic2", "otherPic3", "otherPic4", "otherPic5"};
    static final String[][] CERT_KEYS = {{"userDriverLicensePic1", "userDriverLicensePic2"},
            {"userDrivingLicensePic1", "userDrivingLicensePic2"}, {"userIdentityNumberPic1", "userIdentityNumberPic2"}};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, Account> users = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, JsonObject> uploadTokens = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final List<JsonObject> suggestions = new ArrayList<JsonObject>();
    private int nextId = 1000;

    public StubServer(int port) throws IOException {
        seed = loadSeed();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on port " + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Map<String, Account> users() {
        return users;
    }

    public List<JsonObject> suggestions() {
        return suggestions;
    }

    private static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("s4.seed");
        File file = new File(path != null ? path : "stubs/server/seed.json");
        InputStream in = file.isFile() ? new FileInputStream(file) : StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found");
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req();
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            r.body = readAll(ex.getRequestBody());
            if (path.startsWith("img/")) {
                byte[] img = image(path.substring(4));
                if (img == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
                }
                return;
            }
            if (path.startsWith("news/")) {
                String page = newsPage(path.substring(5).replace(".html", ""));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(page).getBytes(UTF8));
                return;
            }
            if (path.startsWith("OpenBaiduMap")) {
                String code = path.substring("OpenBaiduMap".length()).replaceFirst("^/", "");
                String query = ex.getRequestURI().getRawQuery();
                if (code.length() == 0 && query != null) {
                    code = URLDecoder.decode(query.substring(query.indexOf('=') + 1).replace("+", "%2B"), "UTF-8");
                }
                String page = mapPage(code);
                send(ex, page.contains("<p>") ? 200 : 400, "text/html; charset=utf-8", page.getBytes(UTF8));
                return;
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || path.equals("upload")) {
                type = "";
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, UTF8), r.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(r.body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r.params);
            } else if (type.contains("json") && r.body.length > 0) {
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(new String(r.body, UTF8)).getAsJsonObject().entrySet()) {
                    r.params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
                }
            }
            if (path.equals("WifiAuth")) {
                System.out.println("StubServer " + ex.getRequestMethod() + " /" + path + " " + r.params.keySet());
                send(ex, 200, "text/plain; charset=utf-8", wifiAuth(r).getBytes(UTF8));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                r.user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                reply = call(path, r);
            }
            System.out.println("StubServer " + ex.getRequestMethod() + " /" + path + " " + r.params.keySet() + " -> "
                    + (reply == null ? "404" : reply.get("state")));
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            } else {
                int code = path.equals("upload") && reply.get("state").getAsInt() != 1 ? 401 : 200;
                send(ex, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String path, Req r) {
        switch (path) {
            case "UserRegist": return regist(r);
            case "UserLogin": return login(r);
            case "ResetPassword": return resetPassword(r);
            case "GetHTMLString": return html(r);
            case "CheckVersion": return version(r);
            case "SubmitSuggestions": return suggestion(r);
            case "S4ListAroundMe": return ok(page(shopsOut(r), r));
            case "S4Detail": return shopDetail(r);
            case "S4PhoneSupport": return shopPhones(r);
            case "InsurancePhones": return insurancePhones(r);
            case "ReservableTimeList": return reservableTimes(r);
            case "NewsCenter": return newsCenter(r);
            case "NewsDetail": return newsDetail(r);
            case "QueryCarViolation_NET": return thirdPartyViolations(r);
            case "upload": return upload(r);
            case "WifiS4Login": return wifiShop(r);
        }
        if (!path.matches("UpdateUserInfo|GetMyCars|UpdateMyCarInfo|DeleteMyCar|BindMyCarWithS4|QueryCarViolation"
                + "|UpdateCarViolationInfo|UpdateCarViolation|GetMyCertificatePic|UploadImageString|SubmitMyReservation"
                + "|MyReservations|GetMyCarScratchs|UpdateScratchInfo|EditCarScratch|DeleteScratchInfo")) {
            return null;
        }
        if (r.user == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "UpdateUserInfo": return updateUser(r);
            case "GetMyCars": return myCars(r);
            case "UpdateMyCarInfo": return updateCar(r);
            case "DeleteMyCar": return deleteCar(r);
            case "BindMyCarWithS4": return bindCar(r);
            case "QueryCarViolation": return carViolations(r);
            case "UpdateCarViolationInfo": return saveViolations(r);
            case "UpdateCarViolation": return markViolation(r);
            case "GetMyCertificatePic": return certificatePics(r);
            case "UploadImageString": return uploadCertificate(r);
            case "SubmitMyReservation": return reserve(r);
            case "MyReservations": return myReservations(r);
            case "GetMyCarScratchs": return myScratchs(r);
            case "UpdateScratchInfo": return updateScratch(r);
            case "EditCarScratch": return editScratch(r);
            default: return deleteScratch(r);
        }
    }

    // ---- account ----

    private JsonObject regist(Req r) {
        String name = r.get("userName").length() > 0 ? r.get("userName") : r.get("userPhoneNumber");
        if (name.length() == 0 || r.get("password").length() == 0) {
            return fail("手机号和密码不能为空");
        }
        if (users.containsKey(name)) {
            return fail("该手机号已注册");
        }
        Account account = new Account();
        account.password = r.get("password");
        for (String key : USER_FIELDS) {
            account.model.addProperty(key, "");
        }
        account.model.addProperty("userName", name);
        account.model.addProperty("userPhoneNumber", r.get("userPhoneNumber").length() > 0 ? r.get("userPhoneNumber") : name);
        account.model.addProperty("userBirthday", 0L);
        account.model.addProperty("userDriverPointsLeft", 12);
        account.model.addProperty("userRegisterTime", now());
        users.put(name, account);
        return ok(signIn(account));
    }

    private JsonObject login(Req r) {
        Account account = users.get(r.get("userName"));
        if (account == null) {
            return fail("该用户未注册");
        }
        if (!account.password.equals(r.get("password"))) {
            return fail("密码错误");
        }
        return ok(signIn(account));
    }

    private JsonObject signIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        account.model.addProperty("userToken", token);
        account.model.addProperty("userLastLogin", now());
        return account.model;
    }

    private JsonObject resetPassword(Req r) {
        Account account = users.get(r.get("userName"));
        if (account == null) {
            return fail("该用户未注册");
        }
        if (r.get("newPassword").length() == 0) {
            return fail("新密码不能为空");
        }
        account.password = r.get("newPassword");
        return ok("修改成功");
    }

    private JsonObject updateUser(Req r) {
        JsonObject model = r.user.model;
        try {
            if (r.params.containsKey("userDriverPointsLeft")) {
                int points = Integer.parseInt(r.get("userDriverPointsLeft"));
                if (points < 0 || points > 12) {
                    return fail("驾照分数应在0到12之间");
                }
                model.addProperty("userDriverPointsLeft", points);
            }
            if (r.params.containsKey("userBirthday")) {
                model.addProperty("userBirthday", Long.parseLong(r.get("userBirthday")));
            }
        } catch (NumberFormatException e) {
            return fail("参数格式错误");
        }
        if (r.params.containsKey("lastS4Id") && shop(r.get("lastS4Id")) == null) {
            return fail("未找到该4S店");
        }
        for (String key : USER_FIELDS) {
            if (r.params.containsKey(key)) {
                model.addProperty(key, r.get(key));
            }
        }
        return ok(model);
    }

    private JsonObject html(Req r) {
        JsonElement page = seed.getAsJsonObject("html").get(r.get("type"));
        return page == null ? fail("未找到该内容") : ok(page);
    }

    private JsonObject version(Req r) {
        JsonObject appVersion = seed.getAsJsonObject("appVersion").deepCopy();
        appVersion.addProperty("appDownloadUrl", url(r, appVersion.get("appDownloadUrl").getAsString()));
        return ok(appVersion);
    }

    private JsonObject suggestion(Req r) {
        if (r.get("submitContent").length() == 0) {
            return fail("请输入反馈内容");
        }
        JsonObject s = new JsonObject();
        s.addProperty("submitContent", r.get("submitContent"));
        s.addProperty("s4Id", r.get("s4Id"));
        s.addProperty("userName", r.user == null ? "" : r.user.model.get("userName").getAsString());
        s.addProperty("submitTime", now());
        suggestions.add(s);
        return ok("提交成功");
    }

    // ---- shops and news ----

    private JsonObject shop(String s4Id) {
        for (JsonElement element : seed.getAsJsonArray("shops")) {
            if (element.getAsJsonObject().get("s4Id").getAsString().equals(s4Id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject shopOut(JsonObject shop, Req r) {
        JsonObject o = shop.deepCopy();
        o.remove("services");
        o.remove("reservable");
        JsonObject brand = seed.getAsJsonObject("brands").getAsJsonObject(str(shop, "brandId"));
        if (brand != null) {
            o.addProperty("s4BrandName", str(brand, "brandName"));
            o.addProperty("brandPinyin", str(brand, "brandPinyin"));
        }
        o.addProperty("s4Logo", url(r, str(shop, "s4Logo")));
        o.addProperty("addressImage", url(r, str(shop, "addressImage")));
        return o;
    }

    private List<JsonObject> shopsOut(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : seed.getAsJsonArray("shops")) {
            list.add(shopOut(element.getAsJsonObject(), r));
        }
        return list;
    }

    private JsonObject shopBySsid(String ssid) {
        for (JsonElement element : seed.getAsJsonArray("shops")) {
            if (str(element.getAsJsonObject(), "ssid").equals(ssid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop Wi-Fi portal: the reply is AES/CBC with the app's key and the form's "type" as IV, in Base64. */
    private String wifiAuth(Req r) throws Exception {
        JsonObject o = new JsonObject();
        boolean known = r.get("params").length() > 0 && shopBySsid(r.get("params")) != null;
        o.addProperty("status", known ? 0 : 1);
        o.addProperty("msg", known ? "认证成功" : "该网络不是4S店网络");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(WIFI_KEY.getBytes(UTF8), "AES"),
                new IvParameterSpec(r.get("type").getBytes(UTF8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(gson.toJson(o).getBytes(UTF8)));
    }

    private JsonObject wifiShop(Req r) {
        JsonObject shop = r.get("ssid").length() == 0 ? null : shopBySsid(r.get("ssid"));
        return shop == null ? fail("该网络不属于任何4S店") : ok(shopOut(shop, r));
    }

    private JsonObject shopDetail(Req r) {
        JsonObject shop = shop(r.get("s4Id"));
        return shop == null ? fail("未找到该4S店") : ok(shopOut(shop, r));
    }

    private JsonObject shopPhones(Req r) {
        JsonObject shop = shop(r.get("s4Id"));
        if (shop == null) {
            return fail("未找到该4S店");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("services")) {
            JsonObject o = element.getAsJsonObject().deepCopy();
            o.addProperty("logo", url(r, str(o, "logo")));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject insurancePhones(Req r) {
        if (shop(r.get("s4Id")) == null) {
            return fail("未找到该4S店");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("insurances")) {
            JsonObject o = element.getAsJsonObject().deepCopy();
            o.addProperty("insuranceLogo", url(r, str(o, "insuranceLogo")));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject reservableTimes(Req r) {
        JsonObject shop = shop(r.get("s4Id"));
        if (shop == null) {
            return fail("未找到该4S店");
        }
        JsonObject o = shop.getAsJsonObject("reservable").deepCopy();
        for (JsonElement element : o.getAsJsonArray("specialReservableTimes")) {
            JsonObject special = element.getAsJsonObject();
            if (special.has("dayOffset")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, special.remove("dayOffset").getAsInt());
                special.addProperty("reservableDate", new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            }
        }
        return ok(o);
    }

    private JsonObject newsOut(JsonObject news, Req r, boolean detail) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"newsId", "newsTitle", "newsSummary", "newsCreateTime", "newsBrowseNumber"}) {
            o.add(key, news.get(key));
        }
        o.addProperty("newsImage", url(r, "news_" + str(news, "newsId") + ".png"));
        JsonObject shop = shop(str(news, "s4Id"));
        o.addProperty("s4Name", shop == null ? "" : str(shop, "s4Name"));
        o.addProperty("s4Logo", shop == null ? "" : url(r, str(shop, "s4Logo")));
        if (detail) {
            o.addProperty("newsUrl", url(r, str(news, "newsUrl")));
            o.add("newsContent", news.get("newsContent"));
        }
        return o;
    }

    private String newsPage(String id) {
        for (JsonElement element : seed.getAsJsonArray("news")) {
            JsonObject news = element.getAsJsonObject();
            if (str(news, "newsId").equals(id)) {
                return "<html><head><meta charset=\"utf-8\"><title>" + esc(str(news, "newsTitle")) + "</title></head><body>"
                        + str(news, "newsContent") + "</body></html>";
            }
        }
        return null;
    }

    private JsonObject newsCenter(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : seed.getAsJsonArray("news")) {
            if (r.get("s4Id").length() == 0 || r.get("s4Id").equals(str(element.getAsJsonObject(), "s4Id"))) {
                list.add(element.getAsJsonObject());
            }
        }
        sortDesc(list, "newsCreateTime");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject news : pageOf(list, r)) {
            out.add(newsOut(news, r, false));
        }
        return ok(toArray(out));
    }

    private JsonObject newsDetail(Req r) {
        for (JsonElement element : seed.getAsJsonArray("news")) {
            JsonObject news = element.getAsJsonObject();
            if (str(news, "newsId").equals(r.get("newsId"))) {
                news.addProperty("newsBrowseNumber", news.get("newsBrowseNumber").getAsInt() + 1);
                return ok(newsOut(news, r, true));
            }
        }
        return fail("该资讯不存在");
    }

    // ---- cars and violations ----

    private JsonObject car(Req r) {
        for (JsonObject car : r.user.cars) {
            if (str(car, "carId").equals(r.get("carId"))) {
                return car;
            }
        }
        return null;
    }

    private JsonObject carOut(JsonObject car, Req r, boolean totals) {
        JsonObject o = car.deepCopy();
        JsonObject brand = seed.getAsJsonObject("brands").getAsJsonObject(str(car, "brandId"));
        if (brand != null && str(car, "brandName").length() == 0) {
            o.addProperty("brandName", str(brand, "brandName"));
        }
        o.addProperty("brandLogo", url(r, "brand_" + str(car, "brandId") + ".png"));
        if (totals) {
            int count = 0;
            int points = 0;
            float fines = 0;
            List<JsonObject> list = r.user.violations.get(str(car, "carId"));
            for (JsonObject violation : list == null ? new ArrayList<JsonObject>() : list) {
                if (violation.get("violationStatus").getAsInt() != 2) {
                    count++;
                    points += violation.get("finePoints").getAsInt();
                    fines += violation.get("fines").getAsFloat();
                }
            }
            o.addProperty("totalViolations", count);
            o.addProperty("totalFines", fines);
            o.addProperty("totalFinePoints", points);
        }
        return o;
    }

    private JsonObject myCars(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject car : r.user.cars) {
            if (r.get("s4Id").length() == 0 || r.get("s4Id").equals(str(car, "s4Id"))) {
                list.add(carOut(car, r, "1".equals(r.get("type"))));
            }
        }
        return ok(list);
    }

    private JsonObject updateCar(Req r) {
        JsonObject car;
        if (r.get("carId").length() == 0) {
            if (r.get("brandId").length() == 0 || r.get("modelId").length() == 0) {
                return fail("请选择车型");
            }
            car = new JsonObject();
            car.addProperty("carId", String.valueOf(nextId++));
            r.user.cars.add(car);
        } else if ((car = car(r)) == null) {
            return fail("该车辆不存在");
        }
        for (String key : CAR_FIELDS) {
            if (r.params.containsKey(key)) {
                car.addProperty(key, r.get(key));
            }
        }
        return ok(carOut(car, r, false));
    }

    private JsonObject deleteCar(Req r) {
        JsonObject car = car(r);
        if (car == null) {
            return fail("该车辆不存在");
        }
        r.user.cars.remove(car);
        r.user.violations.remove(str(car, "carId"));
        return ok("删除成功");
    }

    private JsonObject bindCar(Req r) {
        JsonObject car = car(r);
        if (car == null || shop(r.get("s4Id")) == null) {
            return fail(car == null ? "该车辆不存在" : "未找到该4S店");
        }
        car.addProperty("s4Id", r.get("s4Id"));
        return ok("绑定成功");
    }

    private JsonObject thirdPartyViolations(Req r) {
        JsonObject o = new JsonObject();
        String plate = r.get("hpzm").toUpperCase();
        String vin = r.get("clsbm").toUpperCase();
        if (!"02".equals(r.get("hpzl")) || plate.length() == 0 || vin.length() < 6) {
            o.addProperty("state", 0);
            o.addProperty("msg", "号牌或车架号格式错误");
            return o;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("violations")) {
            JsonObject violation = element.getAsJsonObject();
            if (str(violation, "hpzm").equals(plate)) {
                if (!str(violation, "clsbm").endsWith(vin)) {
                    o.addProperty("state", 0);
                    o.addProperty("msg", "车架号与号牌不匹配");
                    return o;
                }
                list = violation.getAsJsonArray("list");
            }
        }
        o.addProperty("state", 1);
        o.addProperty("msg", "查询成功");
        o.add("list", list);
        return o;
    }

    private JsonObject saveViolations(Req r) {
        JsonObject car = car(r);
        if (car == null) {
            return fail("该车辆不存在");
        }
        JsonArray list;
        try {
            String info = r.get("violationInfo");
            list = new JsonParser().parse(info.startsWith("%") ? URLDecoder.decode(info, "UTF-8") : info)
                    .getAsJsonObject().getAsJsonArray("list");
        } catch (Exception e) {
            return fail("违章信息格式错误");
        }
        List<JsonObject> old = r.user.violations.get(str(car, "carId"));
        List<JsonObject> saved = new ArrayList<JsonObject>();
        for (JsonElement element : list == null ? new JsonArray() : list) {
            JsonObject item = element.getAsJsonObject();
            JsonObject violation = new JsonObject();
            String id = str(car, "carId") + "-" + str(item, "xh");
            violation.addProperty("violationId", id);
            violation.addProperty("violationContent", str(item, "wfxw"));
            violation.addProperty("violationLocation", str(item, "wfdz"));
            violation.addProperty("violationTime", str(item, "wfsj"));
            violation.addProperty("fines", Float.parseFloat("0" + str(item, "fkje")));
            violation.addProperty("finePoints", Integer.parseInt("0" + str(item, "wfjfs")));
            int status = "1".equals(str(item, "clbj")) ? 2 : 0;
            for (JsonObject before : old == null ? new ArrayList<JsonObject>() : old) {
                if (status == 0 && str(before, "violationId").equals(id)) {
                    status = before.get("violationStatus").getAsInt();
                }
            }
            violation.addProperty("violationStatus", status);
            saved.add(violation);
        }
        sortDesc(saved, "violationTime");
        r.user.violations.put(str(car, "carId"), saved);
        return ok(String.valueOf(saved.size()));
    }

    private JsonObject carViolations(Req r) {
        JsonObject car = car(r);
        if (car == null) {
            return fail("该车辆不存在");
        }
        List<JsonObject> list = r.user.violations.get(str(car, "carId"));
        return ok(toArray(list == null ? new ArrayList<JsonObject>() : list));
    }

    private JsonObject markViolation(Req r) {
        for (List<JsonObject> list : r.user.violations.values()) {
            for (JsonObject violation : list) {
                if (str(violation, "violationId").equals(r.get("violationId"))) {
                    if (violation.get("violationStatus").getAsInt() == 0) {
                        violation.addProperty("violationStatus", 1);
                    }
                    return ok(violation);
                }
            }
        }
        return fail("该违章记录不存在");
    }

    // ---- certificate pictures ----

    private JsonObject certificatePics(Req r) {
        int type;
        try {
            type = Integer.parseInt(r.get("picType"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 3 || (type == 2 && car(r) == null)) {
            return fail(type == 2 ? "该车辆不存在" : "证件类型错误");
        }
        JsonArray list = new JsonArray();
        for (String key : CERT_KEYS[type - 1]) {
            String pic = r.user.pictures.get((type == 2 ? r.get("carId") : "") + key);
            JsonObject o = new JsonObject();
            o.addProperty("imageString", pic == null ? "" : pic);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject uploadCertificate(Req r) {
        for (int type = 0; type < CERT_KEYS.length; type++) {
            for (String key : CERT_KEYS[type]) {
                if (r.params.containsKey(key)) {
                    if (type == 1 && car(r) == null) {
                        return fail("该车辆不存在");
                    }
                    String stored = (type == 1 ? r.get("carId") : "") + key;
                    if (r.get(key).length() == 0) {
                        r.user.pictures.remove(stored);
                    } else {
                        r.user.pictures.put(stored, r.get(key));
                    }
                    return ok("保存成功");
                }
            }
        }
        return fail("没有图片");
    }

    // ---- reservations ----

    private JsonObject reserve(Req r) {
        if (shop(r.get("s4Id")) == null) {
            return fail("未找到该4S店");
        }
        if (r.get("reserveTime").length() == 0 || r.get("reserveName").length() == 0 || r.get("reservePhone").length() == 0) {
            return fail("请填写预约时间、联系人和电话");
        }
        if (r.get("carId").length() > 0 && car(r) == null) {
            return fail("该车辆不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("reserveId", String.valueOf(nextId++));
        o.addProperty("reserveStatus", 0);
        o.addProperty("userContactName", r.get("reserveName"));
        o.addProperty("userPhoneNumber", r.get("reservePhone"));
        o.addProperty("reserveTime", r.get("reserveTime"));
        o.addProperty("reserveCreateTime", now());
        for (String key : new String[]{"s4Id", "carId", "reserveType", "reserveContent"}) {
            o.addProperty(key, r.get(key));
        }
        r.user.reservations.add(0, o);
        return ok(o);
    }

    private JsonObject myReservations(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : r.user.reservations) {
            if (r.get("s4Id").length() == 0 || r.get("s4Id").equals(str(o, "s4Id"))) {
                list.add(o);
            }
        }
        return ok(toArray(pageOf(list, r)));
    }

    // ---- accident records and uploads ----

    private JsonObject scratch(Req r) {
        for (JsonObject s : r.user.scratches) {
            if (str(s, "scratchId").equals(r.get("scratchId"))) {
                return s;
            }
        }
        return null;
    }

    private JsonObject scratchOut(JsonObject s, Req r) {
        JsonObject o = s.deepCopy();
        for (String key : PIC_FIELDS) {
            o.addProperty(key, str(s, key).length() == 0 ? "" : url(r, str(s, key)));
        }
        return o;
    }

    private JsonObject myScratchs(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : r.user.scratches) {
            if (r.get("s4Id").length() == 0 || r.get("s4Id").equals(str(s, "s4Id"))) {
                list.add(s);
            }
        }
        sortDesc(list, "scratchTime");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : pageOf(list, r)) {
            out.add(scratchOut(s, r));
        }
        return ok(toArray(out));
    }

    private JsonObject updateScratch(Req r) {
        JsonObject s;
        if (r.get("scratchId").length() > 0) {
            if ((s = scratch(r)) == null) {
                return fail("该事故记录不存在");
            }
        } else {
            if (shop(r.get("s4Id")) == null) {
                return fail("未找到该4S店");
            }
            s = new JsonObject();
            s.addProperty("scratchId", String.valueOf(nextId++));
            s.addProperty("s4Id", r.get("s4Id"));
            r.user.scratches.add(s);
        }
        for (String key : new String[]{"scratchTime", "scratchAddress", "otherSideContacts", "otherSideCarNumber"}) {
            if (r.params.containsKey(key) || !s.has(key)) {
                s.addProperty(key, r.get(key).length() == 0 && key.startsWith("other") ? "[]" : r.get(key));
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, s);
        JsonObject data = new JsonObject();
        data.addProperty("scratchId", str(s, "scratchId"));
        data.addProperty("qiniuToken", token);
        return ok(data);
    }

    private JsonObject editScratch(Req r) {
        JsonObject s = scratch(r);
        if (s == null) {
            return fail("该事故记录不存在");
        }
        for (String key : PIC_FIELDS) {
            if (r.params.containsKey(key)) {
                s.addProperty(key, r.get(key));
            }
        }
        return ok(scratchOut(s, r));
    }

    private JsonObject deleteScratch(Req r) {
        JsonObject s = scratch(r);
        if (s == null) {
            return fail("该事故记录不存在");
        }
        r.user.scratches.remove(s);
        uploadTokens.values().removeAll(Collections.singleton(s));
        return ok("删除成功");
    }

    /**
     * Qiniu form uploads send the token, key and file as fields of a multipart form and reply with
     * the stored key and a content hash; this stub instead reads token and key only from the query
     * string, because handle blanks the content type for this path, stores the whole raw request
     * body as the image, and answers with just the key inside the app's state/message/data
     * wrapper.
     */
    private JsonObject upload(Req r) {
        if (!uploadTokens.containsKey(r.get("token"))) {
            return fail("上传凭证无效");
        }
        if (r.get("key").length() == 0 || r.body.length == 0) {
            return fail("上传内容为空");
        }
        images.put(r.get("key"), r.body);
        JsonObject data = new JsonObject();
        data.addProperty("key", r.get("key"));
        return ok(data);
    }

    private byte[] image(String name) throws IOException {
        byte[] img = images.get(name);
        if (img == null && name.endsWith(".png")) {
            BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = picture.getGraphics();
            graphics.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f));
            graphics.fillRect(0, 0, 48, 48);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            img = out.toByteArray();
        }
        return img;
    }

    private String mapPage(String code) {
        String[] parts;
        try {
            parts = new String(Base64.getMimeDecoder().decode(code), UTF8).split(",");
        } catch (IllegalArgumentException e) {
            parts = new String[0];
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>事故位置</title></head><body><h3>事故位置</h3>");
        if (parts.length < 2) {
            page.append("位置信息无效");
        } else {
            page.append("<p>经度：").append(esc(parts[0])).append("</p><p>纬度：").append(esc(parts[1])).append("</p>");
            if (parts.length > 2) {
                page.append("<p>车主电话：<a href=\"tel:").append(esc(parts[2])).append("\">").append(esc(parts[2])).append("</a></p>");
            }
        }
        return page.append("</body></html>").toString();
    }

    // ---- helpers ----

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.addProperty("message", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(String.valueOf(data)));
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("message", message);
        return o;
    }

    private static List<JsonObject> pageOf(List<JsonObject> all, Req r) {
        int index = 1;
        int size = 10;
        try {
            index = Math.max(1, Integer.parseInt(r.get("pageIndex")));
            size = Math.max(1, Integer.parseInt(r.get("pageSize")));
        } catch (NumberFormatException e) {
            // missing paging parameters: first page of 10
        }
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray page(List<JsonObject> all, Req r) {
        return toArray(pageOf(all, r));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static void sortDesc(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject first, JsonObject second) {
                return str(second, key).compareTo(str(first, key));
            }
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String url(Req r, String name) {
        return name.length() == 0 || name.contains("://") ? name : r.base + (name.contains("/") ? "" : "img/") + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int count; (count = in.read(buf)) > 0; ) {
            out.write(buf, 0, count);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, LATIN1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher matcher = name.matcher(head < 0 ? "" : part.substring(0, head));
            if (matcher.find()) {
                String value = part.substring(head + 4).replaceFirst("\r\n$", "");
                boolean file = part.substring(0, head).contains("filename=");
                params.put(matcher.group(1), file ? Base64.getEncoder().encodeToString(value.getBytes(LATIN1))
                        : new String(value.getBytes(LATIN1), UTF8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
