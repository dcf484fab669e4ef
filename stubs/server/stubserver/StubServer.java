// Stand-in for the app's own server (api.usedcar.example, /api/..., over https only) and the che300 valuation service
// (api.che300.com, /service/...): an in-memory HTTP server used as the JVM's http proxy, and the same server over TLS
// behind the JVM's https proxy, seeded from catalogue.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Path DATA = Path.of("stubs/server/catalogue.json");
    // a self-signed key and certificate for api.usedcar.example
    private static final Path KEYS = Path.of("stubs/server/stub.p12");
    private static final char[] KEYS_PASSWORD = "stubserver".toCharArray();
    private static final String CITY = "395";
    private static final long MAX = Long.MAX_VALUE;
    // filter bounds, lower inclusive / upper exclusive, indexed by the code's number (P03 -> [50000, 80000))
    private static final long[] PRICE = {0, 30000, 50000, 80000, 100000, 150000, 200000, 300000, MAX};
    private static final long[] AGE_MONTHS = {0, 12, 36, 60, MAX};
    private static final long[] MILES = {0, 10000, 30000, 50000, 100000, MAX};
    private static final String[] TYPE = {"", "微型车", "小型车", "紧凑型车", "中型车", "中大型车", "豪华车", "SUV", "MPV", "跑车"};
    private static final String[] GEAR = {"", "手动", "自动"}, EM = {"", "国三", "国四", "国五"},
            LIC = {"", "本市牌照", "本省外市牌照", "外省牌照"};
    private static final Set<String> HTML = Set.of("/api/moreConfig", "/api/carConfig", "/api/loan", "/api/protocol");
    private static final Set<String> USER_PATHS = Set.of("/api/isFollow", "/api/follow", "/api/buyCar", "/api/myFollows",
            "/api/myBuys", "/api/mySells", "/api/seek/count", "/api/seek", "/api/editSeek");
    private static final byte[] PNG = png();

    record Style(int code, String name, double cc, String gear, int newPrice) {}
    record Series(int code, String name, String pingyin, String type, List<Style> styles) {}
    record Brand(int code, String name, String pingyin, List<Series> series) {}
    record Car(int id, int style, int price, String date, int miles, String em, String lic, boolean exNew, boolean check,
               Integer photos) {}
    record Worker(String name, String grade, String img, String gradeImg) {}
    record User(int id, String phone) {}
    record Answer(String answer, int skip, int viewType) {}
    record Faq(int id, int type, String question, List<Answer> answers) {}
    record Che300(JsonArray brands, List<JsonObject> series, List<JsonObject> models, List<JsonObject> cities) {}
    record Data(JsonObject home, List<User> users, List<Brand> brands, List<Car> cars, List<Worker> workers,
                List<String> services1, JsonArray experts, JsonArray services, List<JsonObject> qa, List<Msg> messages,
                List<Faq> faq, List<String> protocol, Che300 che300) {}
    record Booking(int car, String orderCode, String orderStatus, String createTime) {}
    static class Msg { int id; String createTime; int flag; String memberCode, expertId, expertName, question, answer, reTime; }
    static class Seek { int id, user; String brandCode, typeCode, minMoney, maxMoney, buyTime, remark; }

    private record Req(Map<String, String> p) {
        String s(String k) { return p.getOrDefault(k, "").trim(); }
        int i(String k, int def) { Integer v = toInt(s(k)); return v == null ? def : v; }
    }

    private final Data d;
    private final Map<Integer, Brand> brands = new HashMap<>(), brandOfSeries = new HashMap<>();
    private final Map<Integer, Series> series = new HashMap<>(), seriesOfStyle = new HashMap<>();
    private final Map<Integer, Style> styles = new HashMap<>();
    private final Map<Integer, Car> cars = new LinkedHashMap<>();
    private final Map<String, Integer> users = new HashMap<>();
    private final Map<Integer, String> phones = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, List<Booking>> bookings = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> sells = new HashMap<>();
    private final Map<Integer, Seek> seeks = new LinkedHashMap<>();
    private final List<Msg> messages;
    private final List<Map<String, String>> qaResults = new ArrayList<>();
    private final Map<String, Map<String, String>> received = new HashMap<>();
    private final Random random = new Random();
    private int lastUser, lastMsg, lastSeek, lastOrder, lastSell;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;
    /** While true every request is answered 503, as by a server that is down. */
    public volatile boolean down;

    private StubServer(Data d) {
        this.d = d;
        for (Brand b : d.brands()) {
            brands.put(b.code(), b);
            for (Series s : b.series()) {
                brandOfSeries.put(s.code(), b);
                series.put(s.code(), s);
                for (Style st : s.styles()) {
                    styles.put(st.code(), st);
                    seriesOfStyle.put(st.code(), s);
                }
            }
        }
        d.cars().forEach(c -> cars.put(c.id(), c));
        for (User u : d.users()) {
            users.put(u.phone(), u.id());
            phones.put(u.id(), u.phone());
            lastUser = Math.max(lastUser, u.id());
        }
        messages = new ArrayList<>(d.messages());
        messages.forEach(m -> lastMsg = Math.max(lastMsg, m.id));
    }

    /**
     * Starts a fresh server on free loopback ports and makes it the JVM's http and https proxy; the JVM's https
     * trusts only its certificate.
     */
    public static StubServer start() {
        try {
            StubServer s = new StubServer(GSON.fromJson(Files.readString(DATA), Data.class));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            SSLContext tls = tls();
            s.https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.https.createContext("/", s::handle);
            s.https.start();
            s.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(s::tunnel);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            String host = s.http.getAddress().getAddress().getHostAddress();
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", String.valueOf(s.http.getAddress().getPort()));
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", String.valueOf(s.tunnel.getLocalPort()));
            return s;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** TLS with the key in stub.p12, trusting only its certificate. */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYS)) {
            keys.load(in, KEYS_PASSWORD);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        km.init(keys, KEYS_PASSWORD);
        TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return tls;
    }

    /** The https proxy: answers each CONNECT, then pipes that connection both ways to the TLS server. */
    private void tunnel() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> pipe(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pipe(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // the CONNECT request's head ends with an empty line
            for (int c, last = 0; (c = in.read()) != '\n' || last != '\n'; last = c == '\r' ? last : c) {
                if (c < 0) return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            daemon(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** The login code last issued to this phone by /api/sendcode (null if none is pending). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The parameters of the last request to this path (null if none came). */
    public synchronized Map<String, String> last(String path) {
        return received.get(path);
    }

    /** The FAQ chat results /api/qaResult stored, oldest first (each: buyerId, result, createTime). */
    public synchronized List<Map<String, String>> qaResults() {
        return List.copyOf(qaResults);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            if (down || path.startsWith("/api/") && !(ex instanceof HttpsExchange)) {
                ex.sendResponseHeaders(down ? 503 : 403, -1);
                return;
            }
            Req q = new Req(params(ex));
            int status = 200;
            byte[] body;
            if (path.startsWith("/img/")) {
                type = "image/png";
                body = PNG;
            } else if (HTML.contains(path)) {
                String h = html(path, q);
                if (h == null) {
                    status = 404;
                    h = page("未找到", "<p>车辆不存在</p>");
                }
                type = "text/html; charset=utf-8";
                body = h.getBytes(UTF_8);
            } else {
                String json;
                synchronized (this) {
                    received.put(path, q.p());
                    Object r = api(path, q);
                    if (r == null) status = 404;
                    json = GSON.toJson(r == null ? fail("未知接口 " + path) : r);
                }
                body = json.getBytes(UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Req q) {
        switch (path) {
            case "/api/home": return ok(d.home());
            case "/api/newCar": return ok(page(List.copyOf(cars.values()), q.i("curNo", 1), q.i("perSize", 10), this::item));
            case "/api/buy": return buy(q);
            case "/api/brands": return ok(d.brands().stream().map(b -> m("code", b.code(), "name", b.name(), "pingyin", b.pingyin())).toList());
            case "/api/types": {
                Brand b = brands.get(toInt(q.s("code")));
                return b == null ? fail("品牌不存在") : ok(b.series().stream().map(s -> m("code", s.code(), "name", s.name(), "pingyin", s.pingyin())).toList());
            }
            case "/api/styles": {
                Series s = series.get(toInt(q.s("code")));
                return s == null ? fail("车系不存在") : ok(s.styles().stream().map(st -> m("code", st.code(), "name", st.name(), "pingyin", s.pingyin())).toList());
            }
            case "/api/buy/detail": return detail(q);
            case "/api/buy/samePrice": return samePrice(q);
            case "/api/sendcode": {
                String phone = q.s("phone");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("StubServer: login code for " + phone + " is " + code);
                return done("验证码已发送");
            }
            case "/api/login": {
                String phone = q.s("phone"), code = codes.get(phone);
                if (code == null || !code.equals(q.s("code"))) return fail("验证码错误");
                codes.remove(phone);
                int id = users.computeIfAbsent(phone, k -> ++lastUser);
                phones.put(id, phone);
                return m("code", "success", "message", "登录成功", "data", m("id", id));
            }
            case "/api/member": {
                Integer u = user(q.s("buyerId"));
                return ok(m("myFollow", u == null ? 0 : followsOf(u).size(), "myBuys", u == null ? 0 : bookingsOf(u).size(),
                        "mySells", u == null ? 0 : sellsOf(u).size()));
            }
            case "/api/sellCar": return sellCar(q);
            case "/api/qa": return ok(d.qa().stream().filter(r -> r.get("type").getAsString().equals(q.s("type"))).toList());
            case "/api/service": return ok(d.services());
            case "/api/expert": return ok(d.experts());
            case "/api/autoqa": {
                Faq f = d.faq().stream().filter(x -> String.valueOf(x.id()).equals(q.s("qid"))).findFirst().orElse(null);
                if (f == null) return fail("问题不存在");
                List<Object> answers = new ArrayList<>();
                for (int i = 0; i < f.answers().size(); i++) {
                    Answer a = f.answers().get(i);
                    answers.add(m("id", f.id() * 10 + i + 1, "questionId", f.id(), "answer", a.answer(), "skip", a.skip(), "viewType", a.viewType()));
                }
                return ok(m("id", f.id(), "question", f.question(), "type", f.type(), "answers", answers));
            }
            case "/api/qaResult": {
                String buyer = q.s("buyerId");
                if (!buyer.equals("0") && user(buyer) == null) return fail("用户不存在");
                try {
                    if (!JsonParser.parseString(q.s("result")).isJsonArray()) return fail("提交内容有误");
                } catch (JsonParseException e) {
                    return fail("提交内容有误");
                }
                qaResults.add(Map.of("buyerId", buyer, "result", q.s("result"), "createTime", now()));
                return done("提交成功，顾问会尽快与您联系");
            }
            case "/api/qa/message":
                return ok(messages.stream().filter(x -> x.memberCode.equals(q.s("userCode")) && String.valueOf(x.flag).equals(q.s("flag"))).toList());
            case "/api/qa/editMsg": return editMsg(q);
            case "/service/getCarBrandList": return m("status", "1", "brand_list", d.che300().brands());
            case "/service/getCarSeriesList":
                return che300List("series_list", d.che300().series().stream().filter(s -> str(s, "brand").equals(q.s("brandId")))
                        .map(s -> m("series_id", str(s, "series_id"), "series_name", str(s, "series_name"), "series_group_name", str(s, "series_group_name"))).toList());
            case "/service/getCarModelList":
                return che300List("model_list", d.che300().models().stream().filter(x -> str(x, "series").equals(q.s("seriesId")))
                        .map(x -> m("model_id", str(x, "model_id"), "model_name", str(x, "model_name"), "model_year", str(x, "model_year"))).toList());
            case "/service/getUsedCarPrice": return valuation(q);
            case "/api/mySeeks": return mySeeks(q);
            case "/api/seek/detail", "/api/delSeek": {
                Seek s = seeks.get(toInt(q.s("id")));
                if (s == null) return fail("定制不存在");
                if (path.equals("/api/seek/detail")) return ok(tailor(s));
                seeks.remove(s.id);
                return done("删除成功");
            }
        }
        if (!USER_PATHS.contains(path)) return null;
        // the rest need a known user, given as buyerId (sellerId for /api/mySells)
        Integer u = user(q.s(path.equals("/api/mySells") ? "sellerId" : "buyerId"));
        if (u == null) return fail("用户不存在，请先登录");
        Car car = car(q.s("carId"));
        int page = q.i("page", 1);
        switch (path) {
            case "/api/isFollow": return car == null ? fail("车辆不存在") : ok(followsOf(u).contains(car.id()));
            case "/api/follow": {
                if (car == null) return fail("车辆不存在");
                if (q.s("mode").equals("1")) followsOf(u).add(car.id());
                else if (q.s("mode").equals("0")) followsOf(u).remove(car.id());
                else return fail("参数错误");
                return done(q.s("mode").equals("1") ? "关注成功" : "已取消关注");
            }
            case "/api/buyCar": {
                if (car == null) return fail("车辆不存在");
                if (bookingsOf(u).stream().anyMatch(b -> b.car() == car.id())) return fail("您已预约过这辆车");
                bookingsOf(u).add(new Booking(car.id(), orderCode("YY"), "已预约，待看车", now()));
                return done("预约成功");
            }
            case "/api/myFollows": return ok(page(followsOf(u).stream().map(cars::get).toList(), page, 10, this::item));
            case "/api/myBuys": return ok(page(bookingsOf(u), page, 10, b -> {
                Car c = cars.get(b.car());
                return m("id", "" + c.id(), "orderCode", b.orderCode(), "orderStatus", b.orderStatus(), "createTime", b.createTime(),
                        "carTypeName", name(c), "firstLicenseDate", c.date(), "miles", c.miles(), "sellPrice", c.price(),
                        "saveMoney", style(c).newPrice() - c.price(), "imgUrl", "/img/c" + c.id() + ".jpg");
            }));
            case "/api/mySells": return ok(page(sellsOf(u), page, 10, Function.identity()));
            case "/api/seek/count": return ok(seeksOf(u).size());
            case "/api/seek": return ok(seeksOf(u).stream().map(this::tailor).toList());
            default: return editSeek(q, u);
        }
    }

    // ---- cars ----

    private Object buy(Req q) {
        String kw = q.s("search").toLowerCase(Locale.ROOT);
        Comparator<Car> order = switch (q.s("sort")) {
            case "S04" -> Comparator.comparingInt(Car::price);
            case "S03" -> Comparator.comparingInt(Car::price).reversed();
            case "S06" -> Comparator.comparingInt(Car::miles);
            case "S05" -> Comparator.comparing(Car::date).reversed();
            default -> (a, b) -> 0; // "0": catalogue order = newest listing first
        };
        List<Car> found = cars.values().stream().filter(c -> is(q.s("city"), CITY)
                && in(q.s("price"), c.price(), PRICE) && is(q.s("carType"), seriesOf(c).type())
                && in(q.s("carAge"), ChronoUnit.MONTHS.between(YearMonth.parse(c.date()), YearMonth.now()), AGE_MONTHS)
                && in(q.s("miles"), c.miles(), MILES) && is(q.s("gearbox"), style(c).gear()) && is(q.s("emStandard"), c.em())
                && is(q.s("cc"), ccCode(style(c).cc())) && is(q.s("license"), c.lic())
                && is(q.s("brandCode"), "" + brand(c).code()) && is(q.s("typeCode"), "" + seriesOf(c).code())
                && (!q.s("exNewCar").equals("Z01") || c.exNew()) && name(c).toLowerCase(Locale.ROOT).contains(kw))
                .sorted(order).toList();
        return found.isEmpty() ? fail("暂无符合条件的车辆") : ok(page(found, q.i("curNo", 1), q.i("perSize", 10), this::item));
    }

    private Object detail(Req q) {
        Car c = car(q.s("id"));
        if (c == null) return fail("车辆不存在");
        String img = "/img/c" + c.id(), gear = label(GEAR, style(c).gear());
        if (q.s("page").equals("2"))
            return ok(m("remark", name(c) + "，" + c.date() + "上牌，表显" + wan(c.miles()) + "万公里，" + label(EM, c.em()) + "，"
                            + label(LIC, c.lic()) + "，可随时预约看车。",
                    "carImg", List.of(m("key", "外观", "value", img + "_a.jpg"), m("key", "内饰", "value", img + "_b.jpg"),
                            m("key", "发动机舱", "value", img + "_c.jpg"))));
        Worker w = d.workers().get(c.id() % d.workers().size());
        Brand b = brand(c);
        Series s = seriesOf(c);
        return ok(m("topImg", List.of(img + ".jpg", img + "_2.jpg", img + "_3.jpg").subList(0, c.photos() == null ? 3 : c.photos()),
                "carInfo", List.of(kv("上牌时间", c.date()), kv("表显里程", wan(c.miles()) + "万公里"), kv("变速箱", gear),
                        kv("排量", style(c).cc() + "L"), kv("排放标准", label(EM, c.em())), kv("车辆级别", label(TYPE, s.type())),
                        kv("牌照", label(LIC, c.lic())), kv("所在城市", "杭州")),
                "carTypeName", name(c), "firstLicenseDate", c.date(), "gearBox", gear, "miles", c.miles(),
                "newPrice", style(c).newPrice(), "payMoney", c.price() * 3 / 10, "sellPrice", c.price(),
                "services1", c.check() ? d.services1() : List.of(), "workerImg", w.img(), "workerName", w.name(),
                "workerGrade", w.grade(), "report", report(c, w), "workerGradeImg", w.gradeImg(),
                "brandName", b.name(), "brandCode", "" + b.code(), "typeName", s.name(), "typeCode", "" + s.code(),
                "checkState", c.check() ? "30" : "10"));
    }

    private Object samePrice(Req q) {
        Car self = car(q.s("id"));
        int p = q.i("price", self == null ? 0 : self.price());
        return ok(cars.values().stream().filter(c -> c != self && Math.abs(c.price() - p) <= p * 0.3)
                .sorted(Comparator.comparingInt(c -> Math.abs(c.price() - p))).limit(6).map(this::item).toList());
    }

    private String report(Car c, Worker w) {
        return c.check() ? w.name() + "检测：无重大事故、无泡水火烧，发动机及" + label(GEAR, style(c).gear()) + "变速箱工况良好。"
                : "车主自述：" + c.date() + "上牌，表显" + wan(c.miles()) + "万公里，" + label(LIC, c.lic()) + "，按时保养。";
    }

    private Map<String, Object> item(Car c) {
        return m("id", "" + c.id(), "carTypeName", name(c), "imgUrl", "/img/c" + c.id() + ".jpg", "miles", c.miles(),
                "sellPrice", c.price(), "firstLicenseDate", c.date(), "exNewCar", c.exNew());
    }

    private Car car(String id) { return cars.get(toInt(id)); }
    private Style style(Car c) { return styles.get(c.style()); }
    private Series seriesOf(Car c) { return seriesOfStyle.get(c.style()); }
    private Brand brand(Car c) { return brandOfSeries.get(seriesOf(c).code()); }
    private String name(Car c) { return brand(c).name() + seriesOf(c).name() + " " + style(c).name(); }

    private static String ccCode(double cc) {
        return cc < 1.0 ? "B02" : cc < 1.6 ? "B01" : cc < 2.0 ? "B03" : cc < 2.5 ? "B04" : cc < 3.0 ? "B05" : "B06";
    }

    private static boolean is(String want, String have) { return want.isEmpty() || want.equals(have); }

    private static boolean in(String code, long v, long[] bounds) {
        if (code.isEmpty()) return true;
        Integer i = toInt(code.substring(1));
        return i != null && i >= 1 && i < bounds.length && v >= bounds[i - 1] && v < bounds[i];
    }

    private static String label(String[] labels, String code) { return labels[Integer.parseInt(code.substring(1))]; }

    // ---- account, selling ----

    private Object sellCar(Req q) {
        String phone = q.s("phone");
        Integer u = users.get(phone);
        if (u == null) return fail("请先用该手机号登录");
        Matcher dm = Pattern.compile("(\\d{4})\\D*(\\d{1,2})").matcher(q.s("firstRegTime"));
        String date;
        double miles;
        try {
            if (!dm.find()) return fail("请选择上牌时间");
            date = YearMonth.of(Integer.parseInt(dm.group(1)), Integer.parseInt(dm.group(2))).toString();
            miles = Double.parseDouble(q.s("miles"));
        } catch (RuntimeException e) {
            return fail("上牌时间或行驶里程有误");
        }
        if (miles < 0) return fail("上牌时间或行驶里程有误");
        Brand b = brands.get(toInt(q.s("brandCode")));
        Series s = series.get(toInt(q.s("typeCode")));
        Style st = styles.get(toInt(q.s("styleCode")));
        String name = ((b == null ? "" : b.name()) + (s == null ? "" : s.name()) + (st == null ? "" : " " + st.name())).trim();
        String created = now();
        sellsOf(u).add(m("id", "" + ++lastSell, "orderCode", orderCode("MC"), "orderStatus", "待评估",
                "createTime", created, "carTypeName", name, "firstLicenseDate", date, "miles", (int) Math.round(miles * 10000), "imgUrl", ""));
        return ok(m("phone", phone, "created", created));
    }

    private Integer user(String id) {
        Integer u = toInt(id);
        return u != null && phones.containsKey(u) ? u : null;
    }

    private Set<Integer> followsOf(int u) { return follows.computeIfAbsent(u, k -> new LinkedHashSet<>()); }
    private List<Booking> bookingsOf(int u) { return bookings.computeIfAbsent(u, k -> new ArrayList<>()); }
    private List<Map<String, Object>> sellsOf(int u) { return sells.computeIfAbsent(u, k -> new ArrayList<>()); }
    private List<Seek> seeksOf(int u) { return seeks.values().stream().filter(s -> s.user == u).toList(); }

    private String orderCode(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++lastOrder);
    }

    // ---- seeks ----

    private Object editSeek(Req q, int u) {
        String brand = q.s("brandCode").equals("0") ? "" : q.s("brandCode"), type = q.s("typeCode"), min = q.s("minMoney"), max = q.s("maxMoney");
        if (!brand.isEmpty() && brands.get(toInt(brand)) == null) return fail("品牌不存在");
        Brand ofType = brandOfSeries.get(toInt(type));
        if (!type.isEmpty() && (ofType == null || !brand.equals("" + ofType.code()))) return fail("车型不存在");
        try {
            Double.parseDouble(min);
            if (!max.isEmpty()) Double.parseDouble(max);
        } catch (NumberFormatException e) {
            return fail("请选择价格区间");
        }
        Seek s;
        if (q.s("id").isEmpty()) {
            if (seeksOf(u).size() >= 3) return fail("最多只能定制3条");
            s = new Seek();
            s.id = ++lastSeek;
            s.user = u;
            seeks.put(s.id, s);
        } else {
            s = seeks.get(toInt(q.s("id")));
            if (s == null || s.user != u) return fail("定制不存在");
        }
        s.brandCode = brand;
        s.typeCode = type;
        s.minMoney = min;
        s.maxMoney = max;
        s.buyTime = q.s("buyTime");
        s.remark = q.s("remark");
        return ok("" + s.id);
    }

    private Object mySeeks(Req q) {
        Integer u = q.s("buyerId").isEmpty() ? users.get(q.s("userCode")) : user(q.s("buyerId"));
        List<Seek> mine = !q.s("seekId").isEmpty() ? (seeks.containsKey(toInt(q.s("seekId"))) ? List.of(seeks.get(toInt(q.s("seekId")))) : List.of())
                : u == null ? List.of() : seeksOf(u);
        List<Car> found = cars.values().stream().filter(c -> mine.stream().anyMatch(s -> matches(s, c))).toList();
        return ok(m("carCount", found.size(), "list", page(found, q.i("curNo", 1), 10, this::item)));
    }

    private boolean matches(Seek s, Car c) {
        return is(s.brandCode, "" + brand(c).code()) && is(s.typeCode, "" + seriesOf(c).code())
                && c.price() >= Double.parseDouble(s.minMoney) * 10000 && (s.maxMoney.isEmpty() || c.price() < Double.parseDouble(s.maxMoney) * 10000);
    }

    private Map<String, Object> tailor(Seek s) {
        Brand b = brands.get(toInt(s.brandCode));
        Series se = series.get(toInt(s.typeCode));
        return m("id", "" + s.id, "brandCode", s.brandCode, "brandName", b == null ? null : b.name(), "typeCode", s.typeCode,
                "typeName", b == null ? null : se == null ? "不限车型" : se.name(), "minMoney", s.minMoney, "maxMoney", s.maxMoney,
                "remark", s.remark, "carCount", (int) cars.values().stream().filter(c -> matches(s, c)).count());
    }

    // ---- messages ----

    private Object editMsg(Req q) {
        String phone = q.s("userCode"), expertId = q.s("expertId");
        if (q.s("question").isEmpty()) return fail("留言内容不能为空");
        if (!users.containsKey(phone)) return fail("用户不存在，请先登录");
        JsonObject expert = null;
        for (JsonElement e : d.experts())
            if (e.getAsJsonObject().get("id").getAsString().equals(expertId)) expert = e.getAsJsonObject();
        if (!expertId.isEmpty() && expert == null) return fail("专家不存在");
        Msg msg;
        if (q.s("id").isEmpty()) {
            msg = new Msg();
            msg.id = ++lastMsg;
            msg.createTime = now();
            msg.memberCode = phone;
            msg.expertId = msg.expertName = msg.answer = msg.reTime = "";
            messages.add(msg);
        } else {
            msg = messages.stream().filter(x -> String.valueOf(x.id).equals(q.s("id"))).findFirst().orElse(null);
            if (msg == null || !msg.memberCode.equals(phone) || msg.flag != 0) return fail("留言不存在或已回复");
        }
        msg.question = q.s("question");
        if (expert != null) {
            msg.expertId = expertId;
            msg.expertName = expert.get("name").getAsString();
        }
        return done("留言成功");
    }

    // ---- valuation service ----

    private Object valuation(Req q) {
        JsonObject md = d.che300().models().stream().filter(x -> str(x, "model_id").equals(q.s("modelId"))).findFirst().orElse(null);
        if (md == null || d.che300().cities().stream().noneMatch(c -> str(c, "city_id").equals(q.s("zone"))))
            return m("status", "0", "error_msg", "车型或城市不存在");
        long months;
        double mile;
        try {
            months = Math.max(0, ChronoUnit.MONTHS.between(YearMonth.parse(q.s("regDate")), YearMonth.now()));
            mile = Double.parseDouble(q.s("mile"));
        } catch (RuntimeException e) {
            return m("status", "0", "error_msg", "上牌时间或里程有误");
        }
        double price = md.get("price").getAsDouble();
        // 8% off when registered, 12% a year after that, 1.2% per 10,000 km (at most 70% off for mileage)
        double eval = price * 0.92 * Math.pow(0.88, months / 12.0) * Math.max(0.3, 1 - 0.012 * mile);
        return m("status", "1", "title", str(md, "model_name"), "price", two(price), "eval_price", two(eval),
                "low_price", two(eval * 0.95), "high_price", two(eval * 1.05), "good_price", two(eval * 1.03),
                "individual_price", two(eval * 1.01), "dealer_price", two(eval * 1.08), "dealer_buy_price", two(eval * 0.9),
                "discharge_standard", str(md, "std"));
    }

    private static Map<String, Object> che300List(String key, List<?> list) {
        return list.isEmpty() ? m("status", "0", "error_msg", "参数错误") : m("status", "1", key, list);
    }

    // ---- WebView pages ----

    private synchronized String html(String path, Req q) {
        if (path.equals("/api/protocol"))
            return page("用户协议", d.protocol().stream().map(t -> "<p>" + t + "</p>").collect(Collectors.joining()));
        Car c = car(q.s("id"));
        if (c == null) return null;
        Series s = seriesOf(c);
        switch (path) {
            case "/api/carConfig":
                return page("车辆配置参数", table("品牌", brand(c).name(), "车系", s.name(), "车款", style(c).name(),
                        "车辆级别", label(TYPE, s.type()), "变速箱", label(GEAR, style(c).gear()), "排量", style(c).cc() + "L",
                        "排放标准", label(EM, c.em()), "新车指导价", wan(style(c).newPrice()) + "万"));
            case "/api/moreConfig": {
                Worker w = d.workers().get(c.id() % d.workers().size());
                return page("车辆检测报告", table("车辆", name(c), "检测师", w.name() + "（" + w.grade() + "）",
                        "认证状态", c.check() ? "已认证" : "未认证", "上牌时间", c.date(), "表显里程", wan(c.miles()) + "万公里",
                        "牌照", label(LIC, c.lic())) + "<p>" + report(c, w) + "</p>");
            }
            default: {
                int down = c.price() * 3 / 10, loan = c.price() - down;
                double r = 0.06 / 12;
                List<String> rows = new ArrayList<>(List.of("车价", c.price() + "元", "首付（30%）", down + "元", "贷款金额", loan + "元", "年利率", "6%"));
                for (int n : new int[]{12, 24, 36})
                    rows.addAll(List.of(n + "期月供", String.format("%.0f元", loan * r / (1 - Math.pow(1 + r, -n)))));
                return page("车辆贷款", table(rows.toArray(new String[0])));
            }
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String table(String... kv) {
        StringBuilder sb = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"6\">");
        for (int i = 0; i < kv.length; i += 2) sb.append("<tr><th>").append(kv[i]).append("</th><td>").append(kv[i + 1]).append("</td></tr>");
        return sb.append("</table>").toString();
    }

    // ---- helpers ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> kv(String key, String value) { return m("key", key, "value", value); }
    private static Map<String, Object> ok(Object data) { return m("code", "success", "message", "", "data", data); }
    private static Map<String, Object> done(String message) { return m("code", "success", "message", message); }
    private static Map<String, Object> fail(String message) { return m("code", "fail", "message", message); }

    private static <T, R> List<R> page(List<T> list, int no, int size, Function<T, R> f) {
        int from = Math.max(0, (no - 1) * Math.max(1, size));
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + Math.max(1, size))).stream().map(f).toList();
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) { return o.get(key).getAsString(); }
    private static String two(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    private static String wan(int v) { return BigDecimal.valueOf(v, 4).stripTrailingZeros().toPlainString(); }
    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            int i = part.indexOf('=');
            if (!part.isEmpty()) p.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), UTF_8));
        }
        return p;
    }

    private static byte[] png() {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xB0BEC5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
