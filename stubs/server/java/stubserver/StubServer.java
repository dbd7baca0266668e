/*
 * Stand-in for the app's REST back end, which cannot be had here, and for the three outside hosts
 * that the code names (salesapp.example, kpi.example and the maps geocoding service).
 *
 * It keeps the back end's data in memory, loaded at start from stubs/server/seed.json (tables as
 * JSON arrays of objects; a key starting with "_" is the stand-in's own and is never sent), and
 * answers every path the app calls under base_url (".../index.php?/apiv7/") and base_url_1
 * (".../index.php?/apiv8/") with the keys each caller reads. Answers are computed from the stored
 * data and the request; posts are stored so that the lists then show them.
 *
 * Listens on http://127.0.0.1:8765 and, when -Dstub.keystore names a PKCS12 key store (password
 * "changeit"), on https port 443 for the fixed hosts, which the JVM maps to loopback itself.
 * Written from the app's callers: the requests they make and the keys they read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {

    public static final int HTTP_PORT = 8765;
    public static final int HTTPS_PORT = 443;

    private static boolean started;
    /** Nulls are sent: a survey question's "condition" must be present, JSON null meaning none. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** The tables, by name. Guarded by the class lock, like every handler. */
    private static Map<String, List<JsonObject>> db = new HashMap<>();

    private StubServer() {
    }

    // ------------------------------------------------------------------------------------------
    // Start

    /** Starts the servers once per JVM; later calls do nothing. Threads are daemons. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        reset();
        final Exception[] failure = new Exception[1];
        // The HTTP server's dispatcher thread takes its daemon flag from the thread that starts
        // it, so it is started from a daemon thread and does not keep a test JVM alive.
        Thread starter = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
                http.createContext("/", StubServer::handle);
                http.setExecutor(Executors.newFixedThreadPool(4, daemons()));
                http.start();
                log("stub server: http://127.0.0.1:" + HTTP_PORT + "/index.php?/apiv7/");
                startHttps();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stub server did not start", failure[0]);
        }
        started = true;
    }

    /** Reloads the seed data, dropping everything posted since. */
    public static synchronized void reset() {
        db = loadSeed();
    }

    private static void startHttps() {
        String ks = System.getProperty("stub.keystore");
        if (ks == null || ks.isEmpty() || !new File(ks).isFile()) {
            log("stub server: no stub.keystore, https for the fixed hosts is off");
            return;
        }
        try {
            char[] pw = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServer::handle);
            https.setExecutor(Executors.newFixedThreadPool(2, daemons()));
            https.start();
            log("stub server: https on 127.0.0.1:" + HTTPS_PORT + " for the fixed hosts");
        } catch (Exception e) {
            log("stub server: https on port " + HTTPS_PORT + " not started: " + e);
        }
    }

    private static java.util.concurrent.ThreadFactory daemons() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    private static void log(String line) {
        System.out.println(line);
    }

    // ------------------------------------------------------------------------------------------
    // Requests

    /** One request: the route name after /apiv7/ or /apiv8/, its path arguments and its params. */
    static final class Req {
        String method;
        String api = "";
        String name = "";
        List<String> args = new ArrayList<>();
        Map<String, String> p = new HashMap<>();
        JsonObject json;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        /** "id/5/pri/0" gives kv("id") = "5", kv("pri") = "0". */
        String kv(String k) {
            for (int i = 0; i + 1 < args.size(); i += 2) {
                if (args.get(i).equals(k)) {
                    return args.get(i + 1);
                }
            }
            return "";
        }

        /** The id argument: "x/id/5" or "x/5". */
        String id() {
            if (!args.isEmpty() && args.get(0).equals("id")) {
                return kv("id");
            }
            return args.isEmpty() ? "" : args.get(0);
        }
    }

    private static void handle(HttpExchange ex) {
        String body;
        int code = 200;
        try {
            Req r = parse(ex);
            Function<Req, JsonElement> route = ROUTES.get(r.api + "/" + r.name);
            if (route == null) {
                route = ROUTES.get(r.name);
            }
            if (route == null) {
                code = 404;
                body = GSON.toJson(obj("status", "0", "message", "unknown path " + r.name));
            } else {
                synchronized (StubServer.class) {
                    body = GSON.toJson(route.apply(r));
                }
            }
        } catch (Exception e) {
            code = 500;
            body = GSON.toJson(obj("status", "0", "message", String.valueOf(e)));
            e.printStackTrace();
        }
        try {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) {
            query = "";
        }
        String route;
        if (path.endsWith("/geocode/json")) {
            route = "maps/geocode";
            formInto(query, r.p);
        } else {
            // "/index.php?/apiv7/user/format/json?a=b": the route is the query up to '?' or '&'.
            int cut = query.length();
            for (int i = 0; i < query.length(); i++) {
                char c = query.charAt(i);
                if (c == '?' || c == '&') {
                    cut = i;
                    break;
                }
            }
            route = decode(query.substring(0, cut));
            if (cut < query.length()) {
                formInto(query.substring(cut + 1), r.p);
            }
            if (route.isEmpty()) {
                route = path;
            }
        }
        while (route.startsWith("/")) {
            route = route.substring(1);
        }
        if (route.endsWith("/format/json")) {
            route = route.substring(0, route.length() - "/format/json".length());
        }
        while (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        List<String> parts = new ArrayList<>(Arrays.asList(route.split("/")));
        if (!parts.isEmpty() && (parts.get(0).startsWith("apiv") || parts.get(0).equals("maps"))) {
            r.api = parts.remove(0);
        }
        if (!parts.isEmpty()) {
            r.name = parts.remove(0);
        }
        r.args = parts;

        byte[] raw = readAll(ex.getRequestBody());
        if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ((type != null && type.contains("json")) || text.trim().startsWith("{")) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                        r.p.put(en.getKey(), text(en.getValue()));
                    }
                }
            } else {
                formInto(text, r.p);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            bo.write(b, 0, n);
        }
        return bo.toByteArray();
    }

    private static void formInto(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------------------------------
    // The table: one entry per path. A key "apiv8/x" is the base_url_1 variant of "x".

    private static final String KPI_KEYS = "kpi_name,kpi_target,kpi_balance,kpi_percent,kpi_actual,kpi_producer,"
            + "kpi_brand,kpi_dates,kpi_notes,kpi_url";
    private static final String ASSET_KEYS = "assetId,assetName,serialno,outletId,typeName,lastcheck,owner";
    private static final String BIN_KEYS = "locationId,binName,capacity,status";
    private static final String OUTLET_KEYS = "o_id,o_cid,o_phone,o_name,o_owner,o_location,o_county,o_building,"
            + "o_channel,o_date,o_extra,o_lat,o_long,o_typename,o_type,o_pjp_day,o_plid,o_creditlimit,o_terms,o_debt,"
            + "o_bad_debt,o_status,o_groups,o_desc";

    private static final Map<String, Function<Req, JsonElement>> ROUTES = new LinkedHashMap<>();

    static {
        // ---- shell: sign-in, main screen, day start
        ROUTES.put("user", StubServer::signIn);
        ROUTES.put("usergcm", r -> {
            JsonObject u = user(r.p("uid"));
            boolean ok = u != null && !r.p("gid").isEmpty();
            if (ok) {
                u.addProperty("_gid", r.p("gid"));
            }
            return obj("status", ok ? "1" : "0");
        });
        ROUTES.put("userStats", r -> {
            JsonObject u = user(r.p("userId"));
            if (u == null) {
                return obj("status", "0");
            }
            addLocation(r.p("userId"), r.p("geocode"), r.p("oname"));
            add("events", obj("_uid", r.p("userId"), "evenDate", now(), "eventName", "app opened",
                    "eventOutletName", r.p("oname"), "eventGeo", r.p("geocode")));
            return obj("status", "1");
        });
        ROUTES.put("getLegalv8", StubServer::legal);
        ROUTES.put("getKPITrend", r -> list(kpisOf(Collections.singletonList(r.id()), "", "", false),
                "kpi_name,kpi_target,kpi_actual,kpi_dates", "noreport"));
        ROUTES.put("setProfile", r -> {
            JsonObject u = user(r.p("id"));
            if (u == null || r.p("value").isEmpty()) {
                return obj("status", "0", "data", "not changed");
            }
            if (r.p("tag").equals("email")) {
                u.addProperty("email", r.p("value"));
            } else if (r.p("tag").equals("password")) {
                u.addProperty("pass", r.p("value"));
            } else {
                return obj("status", "0", "data", "unknown field");
            }
            return obj("status", "1", "data", r.p("tag") + " changed");
        });
        ROUTES.put("upliftmany", r -> list(where("uplift", x -> s(x, "o_coid").equals(r.id())),
                "rr_oid,rr_value,discount_desc,discount_growth,withvat,target,rr_extra,rr_pid,discount_id,o_coid",
                "nouplift"));
        ROUTES.put("uplift", r -> list(where("uplift", x -> s(x, "rr_oid").equals(r.id())),
                "rr_oid,rr_value,discount_desc,discount_growth,withvat,target,rr_extra", "nouplift"));
        ROUTES.put("discounts", r -> {
            String pri = r.kv("pri");
            return list(where("discounts", x -> s(x, "_coid").equals(r.id())
                            && (pri.isEmpty() || pri.equals("0") || s(x, "_pri").equals("0") || s(x, "_pri").equals(pri))),
                    "discount_id,discount_group,discount_minimum,discount_maximum,discount_percentage,discount_start,"
                            + "discount_end,discount_period,discount_channelid,discount_category,discount_desc,"
                            + "discount_growth,discount_rrstart,discount_rrend,discount_status,discount_scope,cha_name,"
                            + "sku,dg_name,discount_cgroups", "nodiscounts");
        });
        ROUTES.put("offersv2", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : where("offers", x -> s(x, "_coid").equals(r.id()))) {
                JsonObject row = pick(o, "of_id,of_alias,of_pid,of_start,of_stop,of_criteria,of_price,of_description,"
                        + "of_channelid,of_threshold,of_offer,of_scope");
                JsonObject prod = product(s(o, "of_pid").split(";")[0].trim());
                row.addProperty("p_name", prod == null ? "" : s(prod, "p_name"));
                row.addProperty("p_unitper", prod == null ? "1" : s(prod, "p_unitper"));
                row.addProperty("p_priceniv", prod == null ? "0" : s(prod, "p_priceniv"));
                copy(o, row, "of_cgroups,of_max,of_min,of_mix,of_field1");
                out.add(row);
            }
            return list(out, null, "nodiscounts");
        });
        ROUTES.put("companyproducts", r -> list(where("products", x -> r.id().equals("0") || r.id().isEmpty()
                        || s(x, "_cat").equals(r.id())),
                "p_id,p_name,p_priceniv,p_scale,p_units,p_extra,p_coid,p_unitper,p_plid,p_plname,p_retail,p_category",
                "noproducts"));
        ROUTES.put("load", r -> r.args.size() > 1 && r.args.get(0).equals("id") ? loads(r.kv("id")) : payments(r.id()));
        ROUTES.put("account", r -> list(rows("accounts"), "acc_id,acc_name", "noaccount"));
        ROUTES.put("bundles", r -> list(rows("bundles"), "pb_id,pb_mainpid,pb_pid,pb_mainqty,pb_qty", "nobundles"));
        ROUTES.put("getallpjp", r -> r.id().isEmpty()
                ? outletsOut(routeOutlets(r.p("uid"), safeInt(r.p("strictRoute"), 1) == 1, r.p("day")), true)
                : outletsOut(routeOutlets(r.id(), true, ""), true));
        ROUTES.put("getallpjpng", r -> outletsOut(routeOutlets(r.p("uid"), safeInt(r.p("strictRoute"), 1) == 1, r.p("day")), true));
        ROUTES.put("getroutepjpng", r -> outletsOut(routeOutlets(r.id(), false, ""), true));

        // ---- outlets, territories, routes
        // The territory's outlets, held ones too: the reply replaces the rows on screen and
        // OutletsMain's bookMark reuses the local row of an outlet already held.
        ROUTES.put("outletstrict", r -> outletsOut(where("outlets", x -> s(x, "o_cid").equals(r.p("tid"))), true));
        ROUTES.put("pjp", r -> {
            JsonObject o = first("outlets", "o_id", r.p("oid"));
            if (o == null) {
                return marker("nooutlets");
            }
            o.addProperty("o_pjp_day", days(r.p("day")));
            return outletsOut(where("outlets", x -> s(x, "o_cid").equals(s(o, "o_cid"))), true);
        });
        ROUTES.put("outletsync", StubServer::newOutlet);
        ROUTES.put("outlet", StubServer::newOutlet);
        ROUTES.put("editoutlet", r -> {
            JsonObject o = first("outlets", "o_id", r.p("ba_outletid"));
            if (user(r.p("uid")) == null) {
                return obj("status", "-1", "ba_id", r.p("ba_id"));
            }
            if (o == null) {
                return obj("status", "0", "ba_id", r.p("ba_id"));
            }
            fillOutlet(o, r);
            return obj("status", s(o, "o_id"), "ba_id", r.p("ba_id"), "ostatus", s(o, "o_status"));
        });
        ROUTES.put("outletreload", r -> {
            JsonObject o = first("outlets", "o_id", r.p("oid"));
            return o == null ? marker("nooutlets") : outletsOut(Collections.singletonList(o), true);
        });
        ROUTES.put("outletreloadv2", r -> {
            JsonObject o = first("outlets", "o_id", r.p("oid"));
            if (o == null) {
                return marker("nooutlets");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : where("terms", x -> s(x, "ct_oid").equals(s(o, "o_id")))) {
                JsonObject row = outletRow(o, true);
                copy(t, row, "ct_oid,ct_id,ct_name,ct_producerid,ct_value");
                out.add(row);
            }
            if (out.size() == 0) {
                out.add(outletRow(o, true));
            }
            return out;
        });
        ROUTES.put("outletchart", r -> {
            TreeMap<String, Double> byDay = new TreeMap<>();
            for (JsonObject inv : where("invoices", x -> s(x, "ode_cid").equals(r.id()))) {
                byDay.merge(day(s(inv, "ode_date")), num(s(inv, "ode_amount")), Double::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            List<String> keys = new ArrayList<>(byDay.keySet());
            for (String d : keys.subList(Math.max(0, keys.size() - 7), keys.size())) {
                out.add(obj("day", d.length() >= 10 ? d.substring(5) : d, "amount", fmt(byDay.get(d))));
            }
            return list(out, null, "nochart");
        });
        ROUTES.put("subregion2", r -> {
            Set<String> ids = new HashSet<>();
            for (String uid : withTeam(r.p("uid"))) {
                ids.addAll(idSet(s(user(uid), "_territories")));
            }
            return territoriesOut(where("territories", x -> ids.contains(s(x, "sr_id"))));
        });
        ROUTES.put("subregion", r -> territoriesOut(where("territories", x -> s(x, "_coid").equals(r.id()))));
        ROUTES.put("areapjp", r -> {
            JsonObject t = first("territories", "sr_id", r.p("srid"));
            if (t == null) {
                return obj("status", "0");
            }
            t.addProperty("extra", days(r.p("day")));
            return obj("status", "1");
        });
        ROUTES.put("sendLocation", r -> {
            if (user(r.p("userId")) == null) {
                return obj("status", "0");
            }
            addLocation(r.p("userId"), r.p("latitude") + "," + r.p("longitude"), r.p("oname"));
            return obj("status", "1");
        });
        ROUTES.put("getDeliOutlets", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : where("invoices", x -> s(x, "_deli").equals(r.p("uid")) && !s(x, "ode_paid").equals("yes"))) {
                JsonObject o = first("outlets", "o_id", s(inv, "ode_cid"));
                if (o != null) {
                    JsonObject row = outletRow(o, true);
                    row.addProperty("ode_invoiceno", s(inv, "ode_invoiceno"));
                    out.add(row);
                }
            }
            return list(out, null, "nooutlets");
        });
        ROUTES.put("getDispatchRoutes", r -> {
            String date = r.p("date").isEmpty() ? today() : r.p("date");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : where("invoices", x -> s(x, "_deli").equals(r.p("userId")) && day(s(x, "_dispatch")).equals(date))) {
                JsonObject o = first("outlets", "o_id", s(inv, "ode_cid"));
                if (o != null) {
                    out.add(obj("o_id", s(o, "o_id"), "o_phone", s(o, "o_phone"), "o_name", s(o, "o_name"),
                            "ode_invoiceno", s(inv, "ode_invoiceno"), "o_lat", s(o, "o_lat")));
                }
            }
            return list(out, null, "nooutlets");
        });
        ROUTES.put("region", r -> list(rows("regions"), "r_name,r_id", "noregions"));
        ROUTES.put("outletTypes", r -> list(rows("types"), "ot_name,ot_desc,ot_id", "notypes"));
        ROUTES.put("assetstates", r -> list(rows("assetstates"),
                "stateId,stateName,stateDescription,typeName,typeId,typeDescription", "notypes"));
        ROUTES.put("maps/geocode", StubServer::geocode);

        // ---- products and stock
        ROUTES.put("stock", r -> {
            JsonObject u = user(r.id());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : where("stock", x -> u != null && s(x, "_coid").equals(s(u, "coid")))) {
                JsonObject prod = product(s(st, "p_id"));
                out.add(obj("t_stock", s(st, "t_stock"), "p_name", prod == null ? "" : s(prod, "p_name"),
                        "is_locationid", s(st, "is_locationid"), "p_id", s(st, "p_id"),
                        "is_datetime", s(st, "is_datetime"), "p_unitper", prod == null ? "1" : s(prod, "p_unitper")));
            }
            return list(out, null, "nostock");
        });
        ROUTES.put("openningFsrStock", r -> fsrStock(r.id()));
        ROUTES.put("fsrStock", r -> fsrStock(r.id()));
        ROUTES.put("stockSync", r -> {
            String op = r.p("operid");
            JsonObject m = movement(r.p("locationid"), r.p("pid"), r.p("qty"), op, r.p("date"),
                    r.p("batchid"), "", "", op.equals("8") ? "pending" : "done");
            m.addProperty("_uid", r.p("uid"));
            m.addProperty("_slid", r.p("slid"));
            return obj("status", s(m, "fs_id"), "slid", r.p("slid"), "data", r.p("mode").isEmpty() ? "0" : r.p("mode"));
        });
        ROUTES.put("returnToMain", r -> {
            // items: "_id:pid:locationid:8:Quantity:batchid:cat," per row
            List<String> lids = new ArrayList<>();
            for (String item : r.p("items").split(",")) {
                String[] f = item.split(":");
                if (f.length >= 5) {
                    movement(f[2], f[1], f[4], "8", now(), f.length > 5 ? f[5] : "", f.length > 6 ? f[6] : "", "", "pending");
                    lids.add(f[0]);
                }
            }
            return obj("status", lids.isEmpty() ? "0" : "1", "data", String.join(",", lids));
        });
        ROUTES.put("getStockReturns", r -> {
            Set<String> held = idSet(r.p("rids"));
            JsonArray out = movementsOut(where("movements", x -> s(x, "fs_operationid").equals("4")
                    && s(x, "fs_locationid").equals(r.p("uid")) && !held.contains(s(x, "fs_id"))));
            return out.size() == 0 ? marker("nostock") : out;
        });
        ROUTES.put("fsrPendingStock", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject is : where("issues", x -> s(x, "_to").equals(r.id()) && s(x, "_status").equals("pending"))) {
                out.add(obj("fs_datetime", s(is, "fs_datetime"), "fs_batchid", s(is, "fs_batchid"),
                        "fs_category", s(is, "fs_category"), "items", itemsText(is)));
            }
            return list(out, null, "nostock");
        });
        ROUTES.put("acceptStock", r -> {
            JsonObject is = first("issues", "fs_batchid", r.p("batchid"));
            if (is == null || !s(is, "_to").equals(r.p("uid")) || !s(is, "_status").equals("pending")) {
                return marker("nostock");
            }
            is.addProperty("_status", "accepted");
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : is.getAsJsonArray("_items")) {
                JsonObject it = e.getAsJsonObject();
                made.add(movement(r.p("uid"), s(it, "p_id"), s(it, "qty"), "7", now(), s(is, "fs_batchid"),
                        s(is, "fs_category"), s(is, "_remark"), "done"));
                JsonObject store = first("stock", "p_id", s(it, "p_id"));
                if (store != null && s(is, "_mode").equals("0")) {
                    store.addProperty("t_stock", fmt(num(s(store, "t_stock")) - num(s(it, "qty"))));
                }
            }
            return movementsOut(made);
        });
        ROUTES.put("declineStock", r -> {
            JsonObject is = first("issues", "fs_batchid", r.p("batchid"));
            if (is != null && s(is, "_to").equals(r.p("uid")) && s(is, "_status").equals("pending")) {
                is.addProperty("_status", "declined");
            }
            return marker("nostock");
        });

        // ---- receipts, invoices, payments
        ROUTES.put("apiv8/dispatchInvoices", r -> {
            if (user(r.p("uid")) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", false);
                o.addProperty("message", "unknown user");
                return o;
            }
            String from = r.p("date").isEmpty() ? today() : r.p("date");
            String to = r.p("enddate").isEmpty() ? from : r.p("enddate");
            return invoiceLines(where("invoices", x -> s(x, "_deli").equals(r.p("uid"))
                    && inRange(s(x, "_dispatch"), from, to)));
        });
        ROUTES.put("getInvoices", r -> invoiceLines(where("invoices", x -> s(x, "ode_uid").equals(r.p("uid"))
                && inRange(s(x, "ode_date"), r.p("from"), r.p("to")))));
        ROUTES.put("payment", r -> {
            JsonObject inv = first("invoices", "ode_id", r.p("sid"));
            if (inv == null || num(r.p("payamount")) <= 0) {
                return obj("status", "0", "slid", r.p("slid"));
            }
            JsonObject pay = addPayment(r.p("uid"), r.p("sid"), r.p("payamount"), r.p("paymode"), r.p("payremark"),
                    r.p("paydate").isEmpty() ? now() : r.p("paydate"));
            inv.addProperty("ode_tender", r.p("ode_tender"));
            inv.addProperty("ode_change", r.p("ode_change"));
            inv.addProperty("ode_paid", r.p("ode_paid"));
            inv.addProperty("ode_printed", r.p("ode_printed"));
            return obj("status", s(pay, "pay_id"), "slid", r.p("slid"));
        });
        ROUTES.put("paysync", r -> {
            // "_id|pid|pdate|pmode|pamount|psid|premark|puid|padjust|pextra|change|tender|paid;"
            List<String> pairs = new ArrayList<>();
            for (String row : r.p("paydata").split(";")) {
                String[] f = row.split("\\|", -1);
                if (f.length < 13 || first("invoices", "ode_id", f[5]) == null) {
                    continue;
                }
                JsonObject pay = addPayment(f[7], f[5], f[4], f[3], f[6], f[2]);
                JsonObject inv = first("invoices", "ode_id", f[5]);
                inv.addProperty("ode_change", f[10]);
                inv.addProperty("ode_tender", f[11]);
                inv.addProperty("ode_paid", f[12]);
                pairs.add(f[0] + "|" + s(pay, "pay_id"));
            }
            return obj("status", pairs.isEmpty() ? "0" : "1", "slid", String.join(";", pairs));
        });
        ROUTES.put("invoicewithdata", StubServer::postReceipt);
        ROUTES.put("ordersync", StubServer::postReceipt);

        // ---- KPIs, targets, reports, teams, and the fixed hosts kpi.example and salesapp.example
        ROUTES.put("getMainDash", r -> {
            List<String> scope = new ArrayList<>();
            for (String uid : withTeam(r.p("uid"))) {
                JsonObject u = user(uid);
                if ((r.p("region").isEmpty() || r.p("region").equals("all") || s(u, "_region").equals(r.p("region")))
                        && (r.p("group").isEmpty() || r.p("group").equals("all") || s(u, "salesgroup").equals(r.p("group")))) {
                    scope.add(uid);
                }
            }
            return dashCard(scope, r.p("dataset"), r.p("from"), r.p("to"));
        });
        ROUTES.put("getUserDash", r -> dashCard(user(r.p("uid")) == null ? new ArrayList<>()
                : Collections.singletonList(r.p("uid")), r.p("dataset"), r.p("from"), r.p("to")));
        ROUTES.put("getSalesGroups", r -> {
            Set<String> groups = new LinkedHashSet<>();
            for (JsonObject u : where("users", x -> s(x, "role").equals("2") || s(x, "role").equals("6"))) {
                if (!s(u, "salesgroup").isEmpty()) {
                    groups.add(s(u, "salesgroup"));
                }
            }
            List<JsonObject> out = groups.stream().map(g -> obj("sg_name", g)).collect(Collectors.toList());
            return list(out, null, "nogroups");
        });
        ROUTES.put("getSalesRegions", r -> list(rows("regions"), "r_name", "noregions"));
        ROUTES.put("getTMUsers", StubServer::tmUsers);
        ROUTES.put("getUserViews", StubServer::userViews);
        ROUTES.put("getUsersMap", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String uid : team(r.id())) {
                JsonObject last = null;
                for (JsonObject l : where("locations", x -> s(x, "us_uid").equals(uid))) {
                    if (last == null || s(l, "us_date").compareTo(s(last, "us_date")) >= 0) {
                        last = l;
                    }
                }
                if (last != null) {
                    JsonObject u = user(uid);
                    out.add(obj("us_geo", s(last, "us_geo"), "fullname", fullname(u), "phone", s(u, "phone"), "us_uid", uid));
                }
            }
            return list(out, null, "nomaps");
        });
        ROUTES.put("getUserMap", r -> {
            List<JsonObject> mine = where("locations", x -> s(x, "us_uid").equals(r.id()));
            String lastDay = "";
            for (JsonObject l : mine) {
                lastDay = day(s(l, "us_date")).compareTo(lastDay) > 0 ? day(s(l, "us_date")) : lastDay;
            }
            String d = lastDay;
            JsonObject u = user(r.id());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : sorted(mine, "us_date")) {
                if (day(s(l, "us_date")).equals(d)) {
                    out.add(obj("us_geo", s(l, "us_geo"), "us_oname", s(l, "us_oname"), "phone", s(u, "phone"),
                            "fullname", fullname(u), "us_date", s(l, "us_date")));
                }
            }
            return list(out, null, "nomaps");
        });
        ROUTES.put("getKPI", r -> {
            String uid = r.has("uid") ? r.p("uid") : r.id();
            return list(kpisOf(Collections.singletonList(uid), r.p("dateFrom"), r.p("dateTo"), false), KPI_KEYS, "noreport");
        });
        ROUTES.put("getTMKPI", r -> list(kpisOf(team(r.p("uid")), r.p("dateFrom"), r.p("dateTo"), true), KPI_KEYS, "noreport"));
        ROUTES.put("fsrdailyreport", r -> {
            if (user(r.id()) == null) {
                return marker("noreport");
            }
            List<String> me = Collections.singletonList(r.id());
            String d = today();
            int planned = routeOutlets(r.id(), true, weekday(d)).size();
            List<JsonObject> sales = invoicesOf(me, d, d);
            int eco = outletsServed(sales);
            int lines = lineCount(sales);
            return single(obj("pjpcount", planned, "targeteco", planned, "eco", eco,
                    "total", fmt(sum(sales, "ode_amount")), "skuorders", skuCount(sales),
                    "productivity", planned == 0 ? "0" : fmt(Math.round(eco * 100.0 / planned)),
                    "pc", sales.size(), "lppc", sales.isEmpty() ? "0" : fmt(round2((double) lines / sales.size()))));
        });
        ROUTES.put("fsrreport", r -> {
            if (user(r.id()) == null) {
                return marker("noreport");
            }
            List<String> me = Collections.singletonList(r.id());
            String from = monthStart(), to = today();
            double tEco = targetOf(me, "outlets", from, to), tSales = targetOf(me, "sales", from, to);
            List<JsonObject> sales = invoicesOf(me, from, to);
            double eco = outletsServed(sales), total = sum(sales, "ode_amount");
            return single(obj("targeteco", fmt(tEco), "targetsales", fmt(tSales),
                    "coverage", fmt(eco), "total", fmt(total),
                    "ecopercent", pct(eco, tEco), "salespercent", pct(total, tSales),
                    "ecobalance", fmt(Math.max(0, tEco - eco)), "salesbalance", fmt(Math.max(0, tSales - total))));
        });
        ROUTES.put("getTargets", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : where("targets", x -> s(x, "_uid").equals(r.id()))) {
                double actual = measure(withTeam(r.id()), s(t, "tar_extra"), s(t, "tar_start"), s(t, "tar_end"));
                out.add(obj("tar_id", s(t, "tar_id"), "tar_extra", s(t, "tar_extra"), "fullname", fullname(user(r.id())),
                        "tar_total", fmt(actual), "tar_percent", pct(actual, num(s(t, "tar_amount"))),
                        "tar_amount", s(t, "tar_amount"), "tar_start", s(t, "tar_start"), "tar_end", s(t, "tar_end")));
            }
            return list(out, null, "notargets");
        });
        ROUTES.put("getUserswithEvents", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String uid : team(r.id())) {
                JsonObject u = user(uid);
                JsonObject row = userRow(u);
                String last = "none";
                for (JsonObject e : sorted(where("events", x -> s(x, "_uid").equals(uid)), "evenDate")) {
                    last = s(e, "eventName");
                }
                row.addProperty("eventName", last);
                row.addProperty("colorCode", last.equals("none") ? "red" : "green");
                copy(u, row, "email,phone,vehicleid");
                out.add(row);
            }
            return list(out, null, "nofsrs");
        });
        ROUTES.put("getMyFSRs", r -> list(fsrsOut(team(r.p("issuer"))), null, "nofsrs"));
        ROUTES.put("getFSRs", r -> list(fsrsOut(where("users", x -> s(x, "coid").equals(r.p("coid"))).stream()
                .map(x -> s(x, "id")).collect(Collectors.toList())), null, "nofsrs"));
        ROUTES.put("getUsers", r -> {
            JsonArray out = new JsonArray();
            for (String uid : team(r.id())) {
                JsonObject u = user(uid);
                List<String> names = new ArrayList<>();
                for (String t : idSet(s(u, "_territories"))) {
                    JsonObject ter = first("territories", "sr_id", t);
                    if (ter != null) {
                        names.add(s(ter, "full_name"));
                    }
                }
                Collections.sort(names);
                out.add(obj("id", uid, "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                        "phone", s(u, "phone"), "territory", String.join(",", names), "notes", s(u, "notes")));
            }
            return out;
        });

        // ---- stock issues, surveys, assets
        ROUTES.put("getStockIssuesNg", r -> issuesOut(where("issues", x -> !s(x, "_status").equals("deleted")
                && (r.p("mode").equals("1") ? s(x, "_mode").equals("1") && s(x, "_to").equals(r.p("uid"))
                : s(x, "_from").equals(r.p("uid"))))));
        ROUTES.put("getStockTMIssuesNg", r -> issuesOut(where("issues", x -> !s(x, "_status").equals("deleted")
                && s(x, "_from").equals(r.p("uid")) && (!r.p("mode").equals("1") || s(x, "_mode").equals("1")))));
        ROUTES.put("getStockIssues", r -> issuesOut(where("issues", x -> !s(x, "_status").equals("deleted")
                && s(x, "_coid").equals(r.p("coid")))));
        ROUTES.put("deleteIssue", r -> {
            JsonObject is = first("issues", "fs_batchid", r.p("batchid"));
            if (is == null || !s(is, "_status").equals("pending") || !s(is, "_from").equals(r.p("uid"))) {
                return obj("status", 0, "data", "Issue not deleted");
            }
            is.addProperty("_status", "deleted");
            return obj("status", 1, "data", "Issue deleted");
        });
        ROUTES.put("approveRequest", r -> {
            JsonObject is = first("issues", "fs_batchid", r.p("batchid"));
            if (is == null || !s(is, "_status").equals("to_approve")
                    || (r.has("uid") && !s(is, "_from").equals(r.p("uid")))) {
                return obj("status", 0, "data", "Request not approved");
            }
            is.addProperty("_status", "pending");
            return obj("status", 1, "data", "Request approved");
        });
        ROUTES.put("postStockIssue", r -> {
            JsonObject u = user(r.p("uid"));
            boolean request = r.p("mode").equals("1");
            String to = request ? r.p("uid") : r.p("issuedto");
            String from = request ? (safeInt(r.p("issuedto"), 0) > 0 ? r.p("issuedto") : s(u, "_manager")) : r.p("uid");
            JsonArray items = new JsonArray();
            for (String line : r.p("items").split(",")) {
                String[] f = line.split(":");
                if (f.length >= 2 && product(f[0]) != null && num(f[1]) > 0) {
                    items.add(obj("p_id", f[0], "qty", f[1], "price", f.length > 2 ? f[2] : "0"));
                }
            }
            if (u == null || user(to) == null || user(from) == null || items.size() == 0) {
                return obj("status", 0, "data", "Issue not saved");
            }
            String batch = "B" + nextId("issues", "_n");
            JsonObject is = obj("_n", batch.substring(1), "fs_batchid", batch,
                    "fs_datetime", r.p("date").isEmpty() ? now() : r.p("date"),
                    "_from", from, "_to", to, "_mode", request ? "1" : "0", "_status", request ? "to_approve" : "pending",
                    "_coid", s(u, "coid"), "fs_category", "0", "fs_operationid", "7", "_remark", r.p("remark"));
            is.add("_items", items);
            add("issues", is);
            return obj("status", 1, "data", (request ? "Request " : "Issue ") + batch + " saved");
        });
        ROUTES.put("getAcceptList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : where("movements", x -> s(x, "fs_operationid").equals("8") && s(x, "_status").equals("pending"))) {
                JsonObject u = user(s(m, "fs_locationid"));
                if (u == null || !s(u, "coid").equals(r.p("coid"))) {
                    continue;
                }
                JsonObject prod = product(s(m, "p_id"));
                double[] cdp = cdp(Math.abs(num(s(m, "fs_quantity"))), prod == null ? 1 : num(s(prod, "p_unitper")));
                out.add(obj("fs_datetime", s(m, "fs_datetime"), "fs_id", s(m, "fs_id"), "issuedfrom", fullname(u),
                        "p_name", prod == null ? "" : s(prod, "p_name"), "cases", fmt(cdp[0]), "dozens", fmt(cdp[1]),
                        "pieces", fmt(cdp[2]), "fs_quantity", s(m, "fs_quantity")));
            }
            return list(out, null, "noissues");
        });
        ROUTES.put("acceptRejectReturn", r -> {
            JsonObject m = first("movements", "fs_id", r.p("fsid"));
            if (m == null || !s(m, "_status").equals("pending")) {
                return obj("status", 0, "data", "No such return");
            }
            if (r.p("action").equals("accept")) {
                m.addProperty("_status", "accepted");
                JsonObject store = first("stock", "p_id", s(m, "p_id"));
                if (store != null) {
                    store.addProperty("t_stock", fmt(num(s(store, "t_stock")) + Math.abs(num(s(m, "fs_quantity")))));
                }
                return obj("status", 1, "data", "Return accepted");
            }
            m.addProperty("_status", "rejected");
            // The stock goes back to the seller as a return (operation 4), which getStockReturns lists.
            movement(s(m, "fs_locationid"), s(m, "p_id"), fmt(Math.abs(num(s(m, "fs_quantity")))), "4", now(),
                    s(m, "fs_batchid"), s(m, "fs_category"), "rejected return", "done");
            return obj("status", 1, "data", "Return rejected");
        });
        ROUTES.put("getSurveys", r -> {
            JsonObject u = user(r.id());
            String d = today();
            return list(where("surveys", x -> u != null && s(x, "su_coid").equals(s(u, "coid"))
                            && s(x, "su_status").equals("1") && inRange(d, s(x, "su_start"), s(x, "su_end"))),
                    "su_id,su_name,su_desc,su_start,su_end,su_coid,su_srid,su_pid,su_extra,su_status,su_userid,channel,"
                            + "su_groups,principal,su_type", "nosurveys");
        });
        ROUTES.put("getSurveyHistory", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : sorted(where("answers", x -> s(x, "outletId").equals(r.p("oid"))), "sud_date")) {
                JsonObject su = first("surveys", "su_id", s(a, "surveyId"));
                List<String[]> qa = answerLines(a);
                out.add(obj("answers", qa.stream().map(x -> x[1] + ": " + x[2]).collect(Collectors.joining("; ")),
                        "surveyName", su == null ? "" : s(su, "su_name"), "results_count", qa.size(),
                        "surveyDate", s(a, "sud_date"), "outlet", s(a, "sud_oname")));
            }
            return list(out, null, "nosurveys");
        });
        ROUTES.put("getSurveyQuestions", r -> {
            JsonObject su = first("surveys", "su_id", r.p("surveyId"));
            JsonObject out = new JsonObject();
            out.add("questions", su == null ? new JsonArray() : su.getAsJsonArray("_questions"));
            return out;
        });
        ROUTES.put("postSurveyImage", r -> {
            JsonObject su = first("surveys", "su_id", r.p("surveyId"));
            JsonObject out = new JsonObject();
            if (su == null || r.json == null || !r.json.has("results")) {
                out.addProperty("status", false);
                out.addProperty("message", "unknown survey");
                return out;
            }
            JsonObject a = obj("sud_batch", "S" + nextId("answers", "_n"), "surveyId", r.p("surveyId"),
                    "sud_date", r.p("surveyDate").isEmpty() ? now() : r.p("surveyDate"), "userId", r.p("userId"),
                    "outletId", r.p("outletId"), "sud_oname", r.p("outletName"));
            a.addProperty("_n", s(a, "sud_batch").substring(1));
            a.add("results", r.json.get("results"));
            add("answers", a);
            out.addProperty("status", true);
            out.addProperty("message", "saved " + s(a, "sud_batch"));
            return out;
        });
        ROUTES.put("asset", r -> list(where("assets", x -> s(x, "outletId").equals(r.id())), ASSET_KEYS, "noload"));
        ROUTES.put("assetTracks", r -> {
            Set<String> oids = new HashSet<>();
            for (JsonObject o : routeOutlets(r.id(), false, "")) {
                oids.add(s(o, "o_id"));
            }
            JsonObject u = user(r.id());
            return list(where("assets", x -> oids.contains(s(x, "outletId"))
                    || (u != null && (s(u, "role").equals("1") || s(u, "role").equals("3")))), ASSET_KEYS, "noload");
        });
        ROUTES.put("postAssetReport", r -> {
            JsonObject state = first("assetstates", "stateId", r.p("stateid"));
            if (user(r.p("uid")) == null || first("outlets", "o_id", r.p("oid")) == null || state == null) {
                return obj("status", 0, "data", "Report not saved");
            }
            JsonObject a = first("assets", "assetId", r.p("aid"));
            String serial = r.p("serialno").isEmpty() ? r.p("qrcode") : r.p("serialno");
            if (a == null) {
                a = obj("assetId", String.valueOf(nextId("assets", "assetId")), "assetName", s(state, "typeName"),
                        "serialno", serial, "outletId", r.p("oid"), "typeName", s(state, "typeName"),
                        "lastcheck", "", "owner", s(first("outlets", "o_id", r.p("oid")), "o_name"));
                add("assets", a);
            }
            a.addProperty("outletId", r.p("oid"));
            a.addProperty("lastcheck", (r.p("date").isEmpty() ? now() : r.p("date")) + " " + s(state, "stateName"));
            add("assetreports", obj("assetId", s(a, "assetId"), "_uid", r.p("uid"), "stateId", r.p("stateid"),
                    "qrcode", r.p("qrcode"), "remark", r.p("remark"), "date", r.p("date"), "image", r.p("image")));
            return obj("status", s(a, "assetId"), "data", "Asset report saved");
        });

        // ---- warehouse: pick lists, put-away, bins; all on base_url_1 unless noted
        ROUTES.put("getPicklists", r -> picklists(r, null));
        ROUTES.put("getVanPicklists", r -> picklists(r, s(user(r.p("userId")), "vehicleid")));
        ROUTES.put("getVans", r -> ok("", list(rows("vans"), "va_id,va_name,va_reg", null)));
        ROUTES.put("getPicklistSkus", r -> {
            JsonObject pl = first("picklists", "PicklistID", r.p("picklistId"));
            if (pl == null) {
                return fail("No such loading sheet");
            }
            JsonArray out = new JsonArray();
            for (JsonObject line : where("picklines", x -> s(x, "PicklistID").equals(r.p("picklistId")))) {
                double picked = picked(s(line, "PicklistDetailID"));
                double qty = num(s(line, "Quantity"));
                JsonObject prod = product(s(line, "SKU"));
                out.add(obj("SKU", s(line, "SKU"), "ProductName", prod == null ? "" : s(prod, "p_name"),
                        "Quantity", s(line, "Quantity"), "PickedQuantity", fmt(picked),
                        "Status", picked <= 0 ? "pending" : picked < qty ? "partial" : "picked",
                        "PicklistDetailID", s(line, "PicklistDetailID"), "ItemId", s(line, "SKU"), "Bins", s(line, "Bins")));
            }
            return ok("", out);
        });
        ROUTES.put("apiv8/getInvoices", r -> {
            if (first("picklists", "PicklistID", r.p("picklistId")) == null) {
                return fail("No such loading sheet");
            }
            JsonArray out = new JsonArray();
            for (JsonObject inv : where("invoices", x -> s(x, "_picklist").equals(r.p("picklistId")))) {
                JsonObject o = first("outlets", "o_id", s(inv, "ode_cid"));
                JsonObject van = first("vans", "va_id", s(first("picklists", "PicklistID", r.p("picklistId")), "VanId"));
                out.add(obj("invoice_id", s(inv, "ode_id"), "invoice", s(inv, "ode_invoiceno"), "date", s(inv, "ode_date"),
                        "sku_count", inv.getAsJsonArray("_lines").size(), "customer_name", o == null ? s(inv, "ode_name") : s(o, "o_name"),
                        "seller", fullname(user(s(inv, "ode_uid"))), "created_by", fullname(user(s(inv, "ode_uid"))),
                        "van", van == null ? "" : s(van, "va_name"), "picklist_id", r.p("picklistId")));
            }
            return ok("", out);
        });
        ROUTES.put("postPickedLoading", r -> {
            JsonObject pl = first("picklists", "PicklistID", r.p("picklistId"));
            if (pl == null || !s(pl, "Status").equals("pending")) {
                return fail("Loading sheet is not pending");
            }
            pl.addProperty("Status", "not_checked");
            pl.addProperty("PickerId", r.p("userId"));
            pl.addProperty("PickerName", fullname(user(r.p("userId"))));
            return ok("Loading sheet " + s(pl, "PicklistID") + " picked", null);
        });
        ROUTES.put("apiv8/postPickVerification", r -> {
            JsonObject pl = first("picklists", "PicklistID", r.p("picklistId"));
            if (pl == null) {
                return fail("No such loading sheet");
            }
            if (s(pl, "Status").equals("not_checked")) {
                JsonObject van = first("vans", "va_id", r.p("vanId"));
                if (van == null) {
                    return fail("Choose a van");
                }
                pl.addProperty("VanId", s(van, "va_id"));
                pl.addProperty("VanName", s(van, "va_name"));
                pl.addProperty("Status", "check_1");
                return ok("Loading sheet " + s(pl, "PicklistID") + " dispatched to " + s(van, "va_name"), null);
            }
            if (s(pl, "Status").equals("check_1")) {
                pl.addProperty("Status", "completed");
                return ok("Loading sheet " + s(pl, "PicklistID") + " audited", null);
            }
            return fail("Loading sheet is " + s(pl, "Status"));
        });
        ROUTES.put("postPickVerification", r -> {
            JsonObject pick = first("picks", "TransactionId", r.p("transactionId"));
            if (pick == null || !s(pick, "PicklistDetailID").equals(r.p("loadingDetailsId"))) {
                return fail("No such pick");
            }
            pick.addProperty("_verified", r.p("userId"));
            pick.addProperty("_batchCode", r.p("batchCode"));
            pick.addProperty("_expiry", r.p("expiryDate"));
            return ok("Pick " + s(pick, "TransactionId") + " verified", null);
        });
        ROUTES.put("postPickedItem", r -> {
            JsonObject line = first("picklines", "PicklistDetailID", r.p("pickListDetailId"));
            double qty = num(r.p("pickedQty"));
            if (line == null || qty <= 0) {
                return fail("No such pick line");
            }
            if (picked(s(line, "PicklistDetailID")) + qty > num(s(line, "Quantity"))) {
                return fail("Quantity exceeds what is left to pick");
            }
            JsonObject bin = first("bins", "binName", r.p("binAddress"));
            if (bin != null) {
                binStock(s(bin, "locationId"), s(line, "SKU"), -qty);
            }
            JsonObject prod = product(s(line, "SKU"));
            JsonObject pick = obj("TransactionId", String.valueOf(nextId("picks", "TransactionId")), "Date", now(),
                    "PicklistID", s(line, "PicklistID"), "PicklistDetailID", s(line, "PicklistDetailID"),
                    "ItemName", prod == null ? "" : s(prod, "p_name"), "BatchNo", r.p("batchNo"),
                    "Bin", r.p("binAddress"), "PickedQty", fmt(qty), "_uid", r.p("userId"));
            add("picks", pick);
            return ok("Picked " + fmt(qty) + " of " + s(pick, "ItemName"), null);
        });
        ROUTES.put("getPickedItems", r -> {
            if (first("picklines", "PicklistDetailID", r.p("pickListDetailId")) == null) {
                return fail("No such pick line");
            }
            return ok("", list(where("picks", x -> s(x, "PicklistDetailID").equals(r.p("pickListDetailId"))),
                    "Date,PicklistID,PicklistDetailID,TransactionId,ItemName,BatchNo,Bin,PickedQty", null));
        });
        ROUTES.put("getPutaways", r -> {
            String date = r.p("date").isEmpty() ? today() : r.p("date");
            JsonArray out = new JsonArray();
            for (JsonObject pa : where("putaways", x -> day(s(x, "Date")).equals(date))) {
                JsonObject prod = product(s(pa, "ItemId"));
                JsonObject row = pick(pa, "Date,ReceiveID,ReceiveDetailID,ItemId");
                row.addProperty("ItemName", prod == null ? "" : s(prod, "p_name"));
                copy(pa, row, "QtyToPut,Bins");
                row.addProperty("PutQty", fmt(put(s(pa, "ReceiveDetailID"))));
                copy(pa, row, "Status");
                out.add(row);
            }
            return out.size() == 0 ? fail("No put-away lines on " + date) : ok("", out);
        });
        ROUTES.put("postVerification", r -> {
            JsonObject pa = first("putaways", "ReceiveDetailID", r.p("receiveDetailsId"));
            if (pa == null) {
                return fail("No such put-away line");
            }
            pa.addProperty("Status", "verified");
            pa.addProperty("_batchCode", r.p("batchCode"));
            pa.addProperty("_expiry", r.p("expiryDate"));
            return ok("Put-away " + s(pa, "ReceiveDetailID") + " verified", null);
        });
        ROUTES.put("getPutHandlers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : where("users", x -> s(x, "salesgroup").equals("STORE_PUTAWAY") || s(x, "salesgroup").equals("STORE_HANDLER"))) {
                out.add(obj("id", s(u, "id"), "name", fullname(u)));
            }
            return out.size() == 0 ? fail("No put-away handlers") : ok("", out);
        });
        ROUTES.put("postAllocation", r -> {
            JsonObject pa = first("putaways", "ReceiveDetailID", r.p("receiveDetailsId"));
            JsonObject u = user(r.p("allocatedUserId"));
            if (pa == null || u == null) {
                return fail("No such line or handler");
            }
            pa.addProperty("_allocated", r.p("allocatedUserId"));
            return ok("Allocated to " + fullname(u), null);
        });
        ROUTES.put("postPutItems", r -> {
            JsonObject pa = first("putaways", "ReceiveDetailID", r.p("receiveDetailId"));
            double qty = num(r.p("putQty"));
            if (pa == null || qty <= 0) {
                return fail("No such put-away line");
            }
            if (put(s(pa, "ReceiveDetailID")) + qty > num(s(pa, "QtyToPut"))) {
                return fail("Quantity exceeds what is left to put away");
            }
            JsonObject bin = first("bins", "binName", r.p("binAddress"));
            if (bin != null) {
                binStock(s(bin, "locationId"), s(pa, "ItemId"), qty);
            }
            JsonObject prod = product(s(pa, "ItemId"));
            add("puts", obj("Date", now(), "ReceiveID", s(pa, "ReceiveID"), "ReceiveDetailID", s(pa, "ReceiveDetailID"),
                    "ItemName", prod == null ? "" : s(prod, "p_name"), "BatchNo", r.p("batchNo"), "Bin", r.p("binAddress"),
                    "PutQty", fmt(qty), "_uid", r.p("userId"), "_expiry", r.p("expiryDate")));
            return ok("Put " + fmt(qty) + " away", null);
        });
        ROUTES.put("getPutsPerItem", r -> {
            if (first("putaways", "ReceiveDetailID", r.p("receiveDetailId")) == null) {
                return fail("No such put-away line");
            }
            return ok("", list(where("puts", x -> s(x, "ReceiveDetailID").equals(r.p("receiveDetailId"))),
                    "Date,ReceiveID,ReceiveDetailID,ItemName,BatchNo,Bin,PutQty", null));
        });
        ROUTES.put("getWarehouses", r -> {
            List<JsonObject> w = where("warehouses", x -> s(x, "_coid").equals(r.p("companyId")));
            return w.isEmpty() ? fail("No warehouses for this company") : ok("", list(w, "warehouseId,warehouseName,description", null));
        });
        ROUTES.put("getAllBins", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : rows("bins")) {
                out.add(obj("locationId", s(b, "locationId"), "name", s(b, "binName")));
            }
            return out.size() == 0 ? fail("No bins") : ok("", out);
        });
        ROUTES.put("getAreas", r -> {
            if (!r.has("warehouseId")) {
                return fail("Select a warehouse to see its areas");
            }
            List<JsonObject> a = where("areas", x -> s(x, "warehouseId").equals(r.p("warehouseId")));
            return a.isEmpty() ? fail("No areas in this warehouse") : ok("", list(a, "areaId,areaName,areaType", null));
        });
        ROUTES.put("getAisles", r -> binLevel(r, "warehouseId,areaId", "aisle", "aisleName", "an area"));
        ROUTES.put("getRows", r -> binLevel(r, "warehouseId,areaId,aisle", "row", "rowName", "an aisle"));
        ROUTES.put("getRacks", r -> binLevel(r, "warehouseId,areaId,aisle,row", "rack", "rackName", "a row"));
        ROUTES.put("getShelves", r -> binLevel(r, "warehouseId,areaId,aisle,row,rack", "shelf", "shelfName", "a rack"));
        ROUTES.put("getBins", r -> {
            if (!r.has("shelf")) {
                return fail("Select a shelf to see its bins");
            }
            List<JsonObject> b = where("bins", x -> matches(x, r, "warehouseId,areaId,aisle,row,rack,shelf"));
            return b.isEmpty() ? fail("No bins on this shelf") : ok("", list(b, BIN_KEYS, null));
        });
        ROUTES.put("getBinDetails", r -> {
            List<JsonObject> b = where("bins", x -> s(x, "binName").equalsIgnoreCase(r.p("binName")));
            return b.isEmpty() ? fail("No bin named " + r.p("binName")) : ok("", list(b, BIN_KEYS, null));
        });
        ROUTES.put("getBinStocks", r -> {
            JsonObject bin = first("bins", "locationId", r.p("bin_id"));
            if (bin == null || !s(bin, "status").equals("active")) {
                return fail(bin == null ? "No such bin" : "Bin " + s(bin, "binName") + " is " + s(bin, "status"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject st : where("binstock", x -> s(x, "bin_id").equals(r.p("bin_id")) && num(s(x, "qty")) > 0)) {
                JsonObject prod = product(s(st, "skuid"));
                out.add(obj("skuid", s(st, "skuid"), "sku_name", prod == null ? "" : s(prod, "p_name"), "sku_qty", s(st, "qty")));
            }
            return ok("", out);
        });
        ROUTES.put("postStockTransfer", r -> {
            JsonObject from = first("bins", "locationId", r.p("fromBinID"));
            JsonObject to = first("bins", "locationId", r.p("toBinID"));
            double qty = num(r.p("qtyToTransfer"));
            if (from == null || to == null) {
                return fail("Choose the destination bin from the list");
            }
            JsonObject st = binStockRow(r.p("fromBinID"), r.p("skuID"));
            if (qty <= 0 || st == null || num(s(st, "qty")) < qty) {
                return fail("Not enough stock in " + s(from, "binName"));
            }
            binStock(r.p("fromBinID"), r.p("skuID"), -qty);
            binStock(r.p("toBinID"), r.p("skuID"), qty);
            return ok("Moved " + fmt(qty) + " to " + s(to, "binName"), null);
        });
        ROUTES.put("postCycleCount", r -> {
            if (first("bins", "locationId", r.p("binId")) == null || r.json == null || !r.json.has("data")) {
                return fail("No such bin");
            }
            int n = 0;
            for (JsonElement e : r.json.getAsJsonArray("data")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject st = binStockRow(r.p("binId"), s(c, "skuid"));
                if (st == null) {
                    st = obj("bin_id", r.p("binId"), "skuid", s(c, "skuid"), "qty", "0");
                    add("binstock", st);
                }
                st.addProperty("qty", fmt(num(s(c, "physicalCount"))));
                n++;
            }
            return ok("Counted " + n + " SKUs", null);
        });
    }


    // ------------------------------------------------------------------------------------------
    // Handlers too long for a line of the table

    private static JsonElement signIn(Req r) {
        for (JsonObject u : rows("users")) {
            if (s(u, "email").equalsIgnoreCase(r.p("email").trim()) && s(u, "pass").equals(r.p("pass"))) {
                JsonObject co = first("companies", "coid", s(u, "coid"));
                return obj("status", s(u, "id"), "name", fullname(u), "coname", s(co, "coname"),
                        "email", s(u, "email"), "role", s(u, "role"), "coid", s(u, "coid"));
            }
        }
        return obj("status", "0");
    }

    private static JsonElement legal(Req r) {
        JsonObject u = user(r.p("uid"));
        if (u == null) {
            return obj("status", "0");
        }
        if (s(u, "_refused").equals("1")) {
            return obj("status", "-999");
        }
        JsonObject co = first("companies", "coid", r.p("coid"));
        if (co == null) {
            co = first("companies", "coid", s(u, "coid"));
        }
        if (co == null) {
            return obj("status", "0");
        }
        JsonObject out = obj("status", "1");
        for (String k : "address,pin,phone,vat,salesmode,fsrsalesmode,geofence,georadius,strictroute,category,multiterms,version,posprinter,pricelist,salesgroup,salestag".split(",")) {
            JsonObject settings = u.has("_settings") ? u.getAsJsonObject("_settings") : new JsonObject();
            String v = settings.has(k) ? s(settings, k) : k.equals("salesgroup") && !s(u, "salesgroup").isEmpty()
                    ? s(u, "salesgroup") : s(co, k);
            out.addProperty(k, v);
        }
        return out;
    }

    private static JsonElement newOutlet(Req r) {
        if (user(r.p("uid")) == null) {
            return obj("status", "-1", "ba_id", r.p("ba_id"));
        }
        if (r.p("ba_outlet").trim().isEmpty()) {
            return obj("status", "0", "ba_id", r.p("ba_id"));
        }
        JsonObject o = obj("o_id", String.valueOf(nextId("outlets", "o_id")), "o_channel", "retail", "o_long", "0,0",
                "o_pjp_day", "", "o_plid", "1", "o_creditlimit", "0", "o_terms", "", "o_debt", "0", "o_bad_debt", "0",
                "o_status", "1", "o_groups", "", "o_desc", "");
        fillOutlet(o, r);
        add("outlets", o);
        return obj("status", s(o, "o_id"), "ba_id", r.p("ba_id"), "ostatus", s(o, "o_status"));
    }

    private static void fillOutlet(JsonObject o, Req r) {
        String[][] map = {{"ba_outlet", "o_name"}, {"ba_type", "o_typename"}, {"typeid", "o_type"}, {"ba_phone", "o_phone"},
                {"ba_email", "_email"}, {"ba_extra", "o_extra"}, {"ba_latlong", "o_lat"}, {"ba_county", "o_county"},
                {"countyid", "o_cid"}, {"ba_building", "o_building"}, {"ba_owner", "o_owner"}, {"ba_date", "o_date"},
                {"ba_location", "o_location"}, {"coid", "_coid"}, {"uid", "_uid"}, {"ba_image", "_image"}};
        for (String[] m : map) {
            if (r.has(m[0])) {
                o.addProperty(m[1], r.p(m[0]));
            }
        }
    }

    private static JsonElement postReceipt(Req r) {
        JsonObject u = user(r.p("suid"));
        JsonObject o = first("outlets", "o_id", r.p("scid"));
        String n = String.valueOf(nextId("invoices", "ode_id"));
        JsonObject inv = obj("ode_id", n, "ode_date", r.p("sdate").isEmpty() ? now() : r.p("sdate"),
                "ode_name", o == null ? r.p("sid") : s(o, "o_name"), "ode_amount", r.p("samount"), "ode_data", r.p("sremark"),
                "ode_invoiceno", "INV-" + n, "ode_printed", "0", "ode_uid", r.p("suid"), "ode_cid", r.p("scid"),
                "ode_discount", r.p("sdiscount").isEmpty() ? "0" : r.p("sdiscount"), "ode_tax", r.p("stax"),
                "ode_change", fmt(num(r.p("samount")) - num(r.p("sdiscount")) + num(r.p("stax"))), "ode_tender", "0",
                "ode_paid", "no", "_operation", r.p("soperation").trim(), "_coid", s(u, "coid"), "_terms", r.p("terms"),
                "_slid", r.p("slid"), "_discounts", r.p("discounts"), "_offers", r.p("offers"));
        JsonArray lines = new JsonArray();
        // sitems: "itemid:qty:price:tax:discount[:...]," per line
        for (String item : r.p("sitems").split(",")) {
            String[] f = item.split(":");
            if (f.length >= 3 && !f[0].trim().isEmpty()) {
                JsonObject prod = product(f[0].trim());
                double qty = num(f[1]), price = num(f[2]);
                lines.add(obj("item_id", f[0].trim(), "item_desc", prod == null ? f[0].trim() : s(prod, "p_name"),
                        "od_quantity", fmt(qty), "od_price", fmt(price), "od_tax", f.length > 3 ? f[3] : "0",
                        "od_line", fmt(qty * price), "od_discount", f.length > 4 ? f[4] : "0", "allocation", "0/" + fmt(qty) + "/0",
                        "od_deliqty", fmt(qty)));
            }
        }
        inv.add("_lines", lines);
        add("invoices", inv);
        if (!r.p("stocks").isEmpty()) {
            // van sale: "_id:pid:locationid:operationid:Quantity," per stock row; answer local -> remote ids
            JsonObject stocks = new JsonObject();
            for (String row : r.p("stocks").split(",")) {
                String[] f = row.split(":");
                if (f.length >= 5) {
                    JsonObject m = movement(f[2], f[1], f[4], f[3], s(inv, "ode_date"), "", "", "sale " + s(inv, "ode_invoiceno"), "done");
                    stocks.addProperty(f[0], s(m, "fs_id"));
                }
            }
            JsonObject out = obj("status", n, "slid", r.p("slid"), "sno", s(inv, "ode_invoiceno"));
            out.add("stocks", stocks);
            return out;
        }
        return obj("status", n, "slid", r.p("slid"), "sno", s(inv, "ode_invoiceno"), "data", "", "offers", "");
    }

    private static JsonElement loads(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : where("invoices", x -> (s(x, "_deli").equals(uid) || s(x, "ode_uid").equals(uid))
                && !s(x, "ode_paid").equals("yes"))) {
            JsonObject o = first("outlets", "o_id", s(inv, "ode_cid"));
            JsonObject row = pick(inv, "ode_id,ode_date,ode_name,ode_amount,ode_data,ode_invoiceno,ode_printed");
            row.addProperty("o_terms", o == null ? "" : s(o, "o_terms"));
            row.addProperty("o_account", o == null ? "" : s(o, "_account"));
            copy(inv, row, "ode_uid,ode_cid,ode_discount,ode_tax,ode_change,ode_tender,ode_paid");
            out.add(row);
        }
        return list(out, null, "noload");
    }

    private static JsonElement payments(String uid) {
        return list(where("payments", x -> s(x, "pay_uid").equals(uid)),
                "pay_id,pay_mode,pay_amount,pay_uid,pay_remark,pay_date,pay_sid", "noload");
    }

    private static JsonObject addPayment(String uid, String sid, String amount, String mode, String remark, String date) {
        JsonObject pay = obj("pay_id", String.valueOf(nextId("payments", "pay_id")), "pay_mode", mode, "pay_amount", amount,
                "pay_uid", uid, "pay_remark", remark, "pay_date", date, "pay_sid", sid);
        add("payments", pay);
        return pay;
    }

    /** One element per invoice line, grouped by ode_id, as dispatchInvoices and getInvoices send. */
    private static JsonElement invoiceLines(List<JsonObject> invoices) {
        JsonArray out = new JsonArray();
        for (JsonObject inv : sorted(invoices, "ode_date")) {
            JsonObject head = pick(inv, "ode_id,ode_date,ode_name,ode_amount,ode_data,ode_invoiceno");
            head.addProperty("saleperson", fullname(user(s(inv, "ode_uid"))));
            copy(inv, head, "ode_uid,ode_cid,ode_discount,ode_tax,ode_change,ode_tender,ode_paid");
            for (JsonElement e : inv.getAsJsonArray("_lines")) {
                JsonObject row = head.deepCopy();
                copy(e.getAsJsonObject(), row, "item_id,item_desc,od_quantity,od_price,od_tax,od_line,od_discount,allocation,od_deliqty");
                out.add(row);
            }
        }
        return out.size() == 0 ? marker("noload") : out;
    }

    private static JsonElement fsrStock(String uid) {
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        // Returns (operation 4) reach the app through getStockReturns only.
        for (JsonObject m : where("movements", x -> s(x, "fs_locationid").equals(uid) && s(x, "_status").equals("done")
                && !s(x, "fs_operationid").equals("4"))) {
            // One row per product; sales and transfers carry no batch or category, so those shown
            // are the first ones the product came in with.
            String key = s(m, "p_id");
            JsonObject prod = product(s(m, "p_id"));
            JsonObject row = byKey.get(key);
            if (row == null) {
                row = obj("t_stock", "0", "p_name", prod == null ? "" : s(prod, "p_name"), "fs_locationid", uid,
                        "p_id", s(m, "p_id"), "p_unitper", prod == null ? "1" : s(prod, "p_unitper"),
                        "fs_category", s(m, "fs_category"), "fs_batchid", s(m, "fs_batchid"), "fs_remark", s(m, "fs_remark"));
                byKey.put(key, row);
            }
            if (s(row, "fs_batchid").isEmpty()) {
                row.addProperty("fs_batchid", s(m, "fs_batchid"));
            }
            if (s(row, "fs_category").isEmpty()) {
                row.addProperty("fs_category", s(m, "fs_category"));
            }
            row.addProperty("t_stock", fmt(num(s(row, "t_stock")) + Math.abs(num(s(m, "fs_quantity"))) * coef(s(m, "fs_operationid"))));
        }
        List<JsonObject> out = byKey.values().stream().filter(x -> num(s(x, "t_stock")) > 0).collect(Collectors.toList());
        return list(out, null, "nostock");
    }

    private static double coef(String op) {
        JsonObject so = first("stockops", "so_id", op);
        return so == null ? 1 : num(s(so, "so_coefficient"));
    }

    private static JsonObject movement(String location, String pid, String qty, String op, String date, String batch,
                                       String category, String remark, String status) {
        JsonObject m = obj("fs_id", String.valueOf(nextId("movements", "fs_id")), "fs_quantity", qty, "p_id", pid,
                "fs_operationid", op, "fs_locationid", location, "fs_datetime", date.isEmpty() ? now() : date,
                "fs_category", category, "fs_batchid", batch, "fs_remark", remark, "_status", status);
        add("movements", m);
        return m;
    }

    private static JsonArray movementsOut(List<JsonObject> ms) {
        JsonArray out = new JsonArray();
        for (JsonObject m : ms) {
            JsonObject prod = product(s(m, "p_id"));
            JsonObject so = first("stockops", "so_id", s(m, "fs_operationid"));
            JsonObject row = pick(m, "fs_id,fs_quantity");
            row.addProperty("p_name", prod == null ? "" : s(prod, "p_name"));
            copy(m, row, "fs_operationid,fs_locationid");
            row.addProperty("so_name", so == null ? "" : s(so, "so_name"));
            copy(m, row, "p_id,fs_datetime");
            row.addProperty("p_unitper", prod == null ? "1" : s(prod, "p_unitper"));
            row.addProperty("so_coefficient", so == null ? "1" : s(so, "so_coefficient"));
            copy(m, row, "fs_category,fs_batchid,fs_remark");
            out.add(row);
        }
        return out;
    }

    private static JsonElement issuesOut(List<JsonObject> issues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject is : sorted(issues, "fs_datetime")) {
            JsonObject from = user(s(is, "_from"));
            JsonObject co = first("companies", "coid", s(from, "coid"));
            String st = s(is, "_status");
            out.add(obj("fs_datetime", s(is, "fs_datetime"), "fs_batchid", s(is, "fs_batchid"),
                    "issuedto", fullname(user(s(is, "_to"))), "items", itemsText(is), "issuer", fullname(from),
                    "KD", s(co, "coname"), "statustext", st.equals("pending") ? "Pending" : st,
                    "fs_operationid", s(is, "fs_operationid")));
        }
        return list(out, null, "noissues");
    }

    private static String itemsText(JsonObject is) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : is.getAsJsonArray("_items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject prod = product(s(it, "p_id"));
            parts.add((prod == null ? s(it, "p_id") : s(prod, "p_name")) + " x" + s(it, "qty"));
        }
        return String.join("; ", parts);
    }

    private static JsonElement tmUsers(Req r) {
        String from = r.p("from").isEmpty() ? monthStart() : r.p("from");
        String to = r.p("to").isEmpty() ? today() : r.p("to");
        int days = weekdays(from, to);
        List<JsonObject> out = new ArrayList<>();
        String uidTeam = r.id().isEmpty() ? r.p("uid") : r.id();
        for (String uid : team(uidTeam)) {
            JsonObject u = user(uid);
            if (!(r.p("region").isEmpty() || r.p("region").equals("all") || s(u, "_region").equals(r.p("region")))
                    || !(r.p("group").isEmpty() || r.p("group").equals("all") || s(u, "salesgroup").equals(r.p("group")))) {
                continue;
            }
            int present = daysPresent(uid, from, to);
            if ((r.p("active").equals("active") && present == 0) || (r.p("active").equals("inactive") && present > 0)) {
                continue;
            }
            JsonObject row = userRow(u);
            row.addProperty("noOfDays", String.valueOf(days));
            row.addProperty("daysPresent", String.valueOf(present));
            row.addProperty("colorCode", present * 2 < days ? "red" : "green");
            copy(u, row, "email,phone,vehicleid");
            out.add(row);
        }
        return list(out, null, "nofsrs");
    }

    private static JsonObject userRow(JsonObject u) {
        JsonObject co = first("companies", "coid", s(u, "coid"));
        return obj("id", s(u, "id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                "salesgroup", s(u, "salesgroup"), "company", s(co, "coname"), "region", s(u, "_region"));
    }

    private static List<JsonObject> fsrsOut(List<String> uids) {
        List<JsonObject> out = new ArrayList<>();
        for (String uid : uids) {
            JsonObject u = user(uid);
            JsonObject co = first("companies", "coid", s(u, "coid"));
            out.add(obj("id", uid, "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                    "company", s(co, "coname"), "usertype", s(u, "usertype"), "u_coid", s(u, "coid")));
        }
        return out;
    }

    private static JsonElement userViews(Req r) {
        String uid = r.p("uid");
        List<String> me = Collections.singletonList(uid);
        String from = r.p("from"), to = r.p("to");
        List<JsonObject> out = new ArrayList<>();
        switch (r.p("dataset")) {
            case "1":
                for (JsonObject e : sorted(where("events", x -> s(x, "_uid").equals(uid) && inRange(s(x, "evenDate"), from, to)), "evenDate")) {
                    out.add(pick(e, "evenDate,eventName,eventOutletName,eventGeo"));
                }
                break;
            case "2":
                for (JsonObject inv : sorted(invoicesOf(me, from, to), "ode_date")) {
                    JsonObject row = pick(inv, "ode_date,ode_invoiceno,ode_name,ode_id,ode_amount,ode_discount,ode_tax");
                    row.addProperty("total", fmt(num(s(inv, "ode_amount")) - num(s(inv, "ode_discount")) + num(s(inv, "ode_tax"))));
                    out.add(row);
                }
                break;
            case "3":
                for (JsonObject v : sorted(where("visits", x -> s(x, "_uid").equals(uid) && inRange(s(x, "ns_date"), from, to)), "ns_date")) {
                    out.add(pick(v, "ns_date,type,ns_name,ns_remarks"));
                }
                break;
            case "5":
                for (JsonObject o : where("outlets", x -> s(x, "_uid").equals(uid) && inRange(s(x, "o_date"), from, to))) {
                    JsonObject ter = first("territories", "sr_id", s(o, "o_cid"));
                    JsonObject reg = ter == null ? null : first("regions", "r_id", s(ter, "sr_parent"));
                    JsonObject co = first("companies", "coid", s(o, "_coid"));
                    out.add(obj("o_date", s(o, "o_date"), "o_id", s(o, "o_id"), "o_name", s(o, "o_name"),
                            "r_name", s(reg, "r_name"), "sr_name", s(ter, "full_name"), "KD", s(co, "coname"), "o_phone", s(o, "o_phone")));
                }
                break;
            case "6": {
                JsonElement st = fsrStock(uid);
                if (st.isJsonArray()) {
                    for (JsonElement e : st.getAsJsonArray()) {
                        if (!e.isJsonObject()) {
                            continue;
                        }
                        JsonObject x = e.getAsJsonObject();
                        double[] c = cdp(num(s(x, "t_stock")), num(s(x, "p_unitper")));
                        out.add(obj("fs_date", today(), "type", "stock", "p_name", s(x, "p_name"), "cases", fmt(c[0]),
                                "dozens", fmt(c[1]), "pieces", fmt(c[2]), "t_stock", s(x, "t_stock")));
                    }
                }
                break;
            }
            case "7": {
                Map<String, double[]> sold = new TreeMap<>();
                Map<String, String> names = new HashMap<>();
                for (JsonObject inv : invoicesOf(me, from, to)) {
                    for (JsonElement e : inv.getAsJsonArray("_lines")) {
                        JsonObject l = e.getAsJsonObject();
                        String key = day(s(inv, "ode_date")) + "|" + s(l, "item_id");
                        names.put(key, s(l, "item_desc"));
                        sold.computeIfAbsent(key, k -> new double[1])[0] += num(s(l, "od_quantity"));
                    }
                }
                for (Map.Entry<String, double[]> en : sold.entrySet()) {
                    String[] k = en.getKey().split("\\|");
                    JsonObject prod = product(k[1]);
                    double[] c = cdp(en.getValue()[0], prod == null ? 1 : num(s(prod, "p_unitper")));
                    out.add(obj("s_date", k[0], "type", "sale", "itemName", names.get(en.getKey()), "cases", fmt(c[0]),
                            "dozens", fmt(c[1]), "pieces", fmt(c[2]), "qty", fmt(en.getValue()[0])));
                }
                break;
            }
            case "8": {
                JsonObject inv = first("invoices", "ode_id", r.p("docid"));
                if (inv != null) {
                    for (JsonElement e : inv.getAsJsonArray("_lines")) {
                        JsonObject l = e.getAsJsonObject();
                        out.add(obj("s_date", s(inv, "ode_date"), "type", s(inv, "_operation"), "itemName", s(l, "item_desc"),
                                "sd_quantity", s(l, "od_quantity"), "sd_price", s(l, "od_price"), "sd_discount", s(l, "od_discount"),
                                "sd_tax", s(l, "od_tax"), "lineAmount", s(l, "od_line")));
                    }
                }
                break;
            }
            case "9":
                for (JsonObject a : sorted(where("answers", x -> s(x, "userId").equals(uid) && inRange(s(x, "sud_date"), from, to)), "sud_date")) {
                    JsonObject su = first("surveys", "su_id", s(a, "surveyId"));
                    out.add(obj("sud_date", s(a, "sud_date"), "sud_oname", s(a, "sud_oname"), "sud_batch", s(a, "sud_batch"),
                            "su_name", s(su, "su_name"), "su_desc", s(su, "su_desc")));
                }
                break;
            case "10": {
                JsonObject a = first("answers", "sud_batch", r.p("docid"));
                if (a != null) {
                    for (String[] qa : answerLines(a)) {
                        out.add(obj("q_type", qa[0], "q_label", qa[1], "sud_value", qa[2]));
                    }
                }
                break;
            }
            default:
                break;
        }
        return list(out, null, "nodata");
    }

    /** {type, question, answer} per answered top-level question of a stored survey answer. */
    private static List<String[]> answerLines(JsonObject a) {
        List<String[]> out = new ArrayList<>();
        JsonObject su = first("surveys", "su_id", s(a, "surveyId"));
        JsonArray qs = su == null ? new JsonArray() : su.getAsJsonArray("_questions");
        for (JsonElement e : a.getAsJsonArray("results")) {
            if (!e.isJsonObject()) {
                continue;
            }
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonObject q = null;
                for (JsonElement qe : qs) {
                    if (s(qe.getAsJsonObject(), "id").equals(en.getKey())) {
                        q = qe.getAsJsonObject();
                    }
                }
                List<String> vals = new ArrayList<>();
                if (en.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> v : en.getValue().getAsJsonObject().entrySet()) {
                        String val = text(v.getValue());
                        String shown = val.isEmpty() ? v.getKey() : val;
                        vals.add(shown.length() > 64 ? "[image]" : shown);
                    }
                } else {
                    vals.add(text(en.getValue()));
                }
                if (!vals.isEmpty()) {
                    out.add(new String[]{q == null ? "" : s(q, "type"), q == null ? en.getKey() : s(q, "question"), String.join(", ", vals)});
                }
            }
        }
        return out;
    }

    private static JsonElement dashCard(List<String> scope, String dataset, String from, String to) {
        if (scope.isEmpty()) {
            return marker("nodata");
        }
        String[] def = DASH.get(dataset);
        if (def == null) {
            return marker("nodata");
        }
        double actual = measure(scope, def[1], from, to);
        double target = def[1].equals("users") ? scope.size() : targetOf(scope, def[1], from, to);
        return single(obj("title", def[0], "target", fmt(target), "actual", fmt(actual),
                "balance", fmt(round2(Math.max(0, target - actual)))));
    }

    /** dataset -> {card title, measure}. */
    private static final Map<String, String[]> DASH = new HashMap<>();

    static {
        DASH.put("1", new String[]{"Active Users", "users"});
        DASH.put("2", new String[]{"Sales", "sales"});
        DASH.put("3", new String[]{"Visits", "visits"});
        DASH.put("4", new String[]{"Collections", "collections"});
        DASH.put("5", new String[]{"Active Outlets", "outlets"});
        DASH.put("20", new String[]{"BP Subjects", "surveys"});
        DASH.put("30", new String[]{"LPPC", "lppc"});
    }

    /** A figure computed from the stored data for users in a date range. */
    private static double measure(List<String> uids, String what, String from, String to) {
        List<JsonObject> sales = invoicesOf(uids, from, to);
        switch (what.toLowerCase(Locale.US)) {
            case "sales":
                return round2(sum(sales, "ode_amount"));
            case "outlets":
                return outletsServed(sales);
            case "visits":
                return sales.size() + where("visits", x -> uids.contains(s(x, "_uid")) && inRange(s(x, "ns_date"), from, to)).size();
            case "lppc":
                return sales.isEmpty() ? 0 : round2((double) lineCount(sales) / sales.size());
            case "collections":
                return round2(sum(where("payments", x -> uids.contains(s(x, "pay_uid")) && inRange(s(x, "pay_date"), from, to)), "pay_amount"));
            case "surveys":
                return where("answers", x -> uids.contains(s(x, "userId")) && inRange(s(x, "sud_date"), from, to)).size();
            case "users":
                return uids.stream().filter(u -> daysPresent(u, from, to) > 0).count();
            default:
                return 0;
        }
    }

    private static double targetOf(List<String> uids, String what, String from, String to) {
        double t = 0;
        for (JsonObject x : where("targets", x -> uids.contains(s(x, "_uid")) && s(x, "tar_extra").equalsIgnoreCase(what))) {
            if (overlaps(s(x, "tar_start"), s(x, "tar_end"), from, to)) {
                t += num(s(x, "tar_amount"));
            }
        }
        return round2(t);
    }

    /**
     * KPI rows of the users, summed by name; actuals with a _measure are computed over the part of
     * the KPI's period within from..to, for the row's owner and team, or the owner alone.
     */
    private static List<JsonObject> kpisOf(List<String> uids, String from, String to, boolean alone) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject k : where("kpis", x -> uids.contains(s(x, "_uid")))) {
            String kf = s(k, "_from"), kt = s(k, "_to");
            if (!from.isEmpty() && !to.isEmpty() && !overlaps(kf, kt, from, to)) {
                continue;
            }
            // The part of the KPI's period within the dates asked; an empty bound is open.
            String mf = from.compareTo(kf) > 0 ? from : kf;
            String mt = kt.isEmpty() || !to.isEmpty() && to.compareTo(kt) < 0 ? to : kt;
            List<String> who = alone ? Collections.singletonList(s(k, "_uid")) : withTeam(s(k, "_uid"));
            double actual = s(k, "_measure").isEmpty() ? num(s(k, "kpi_actual"))
                    : measure(who, s(k, "_measure"), mf, mt);
            JsonObject row = byName.get(s(k, "kpi_name"));
            if (row == null) {
                row = pick(k, KPI_KEYS);
                row.addProperty("kpi_target", "0");
                row.addProperty("kpi_actual", "0");
                row.addProperty("kpi_dates", kf + " to " + kt);
                byName.put(s(k, "kpi_name"), row);
            }
            double target = num(s(row, "kpi_target")) + num(s(k, "kpi_target"));
            actual += num(s(row, "kpi_actual"));
            row.addProperty("kpi_target", fmt(target));
            row.addProperty("kpi_actual", fmt(round2(actual)));
            row.addProperty("kpi_balance", fmt(round2(Math.max(0, target - actual))));
            row.addProperty("kpi_percent", pct(actual, target));
        }
        return new ArrayList<>(byName.values());
    }

    private static JsonElement picklists(Req r, String van) {
        String date = r.p("date").isEmpty() ? today() : r.p("date");
        JsonArray out = new JsonArray();
        for (JsonObject pl : where("picklists", x -> day(s(x, "Date")).equals(date) && (van == null || s(x, "VanId").equals(van)))) {
            List<JsonObject> invs = where("invoices", x -> s(x, "_picklist").equals(s(pl, "PicklistID")));
            Set<String> sellers = new LinkedHashSet<>(), customers = new LinkedHashSet<>(), orders = new LinkedHashSet<>();
            for (JsonObject inv : invs) {
                sellers.add(fullname(user(s(inv, "ode_uid"))));
                customers.add(s(inv, "ode_name"));
                orders.add(s(inv, "ode_id"));
            }
            JsonObject row = pick(pl, "PicklistID,Date");
            row.addProperty("FSRS", String.join(", ", sellers));
            row.addProperty("Customers", String.join(", ", customers));
            row.addProperty("OrderIDs", String.join(",", orders));
            copy(pl, row, "PickerId,PickerName,Status");
            row.addProperty("InvoiceCount", invs.size());
            copy(pl, row, "VanId,VanName");
            out.add(row);
        }
        return out.size() == 0 ? fail("No loading sheets on " + date) : ok("", out);
    }

    private static double picked(String detailId) {
        return sum(where("picks", x -> s(x, "PicklistDetailID").equals(detailId)), "PickedQty");
    }

    private static double put(String detailId) {
        return sum(where("puts", x -> s(x, "ReceiveDetailID").equals(detailId)), "PutQty");
    }

    private static JsonElement binLevel(Req r, String keys, String level, String outKey, String parent) {
        String[] ks = keys.split(",");
        if (!r.has(ks[ks.length - 1])) {
            return fail("Select " + parent + " to see its " + level + "s");
        }
        Set<String> names = new TreeSet<>();
        for (JsonObject b : where("bins", x -> matches(x, r, keys))) {
            names.add(s(b, level));
        }
        JsonArray out = new JsonArray();
        for (String n : names) {
            out.add(obj(outKey, n));
        }
        return out.size() == 0 ? fail("Nothing under this " + parent.substring(parent.indexOf(' ') + 1)) : ok("", out);
    }

    private static boolean matches(JsonObject x, Req r, String keys) {
        for (String k : keys.split(",")) {
            if (!s(x, k).equals(r.p(k))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject binStockRow(String bin, String sku) {
        for (JsonObject st : rows("binstock")) {
            if (s(st, "bin_id").equals(bin) && s(st, "skuid").equals(sku)) {
                return st;
            }
        }
        return null;
    }

    private static void binStock(String bin, String sku, double delta) {
        JsonObject st = binStockRow(bin, sku);
        if (st == null) {
            st = obj("bin_id", bin, "skuid", sku, "qty", "0");
            add("binstock", st);
        }
        st.addProperty("qty", fmt(Math.max(0, num(s(st, "qty")) + delta)));
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = obj("status", "success", "message", message.isEmpty() ? "ok" : message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = obj("status", "failed", "message", message);
        o.add("data", new JsonArray());
        return o;
    }

    /**
     * Reads only the "latlng" parameter, so any other parameter such as a key, language or
     * result_type changes nothing. The public Geocoding API refuses a request without a key with
     * REQUEST_DENIED; here such a request is answered like any other.
     */
    private static JsonElement geocode(Req r) {
        String[] ll = r.p("latlng").split(",");
        JsonObject out = new JsonObject();
        if (ll.length != 2 || !isNum(ll[0]) || !isNum(ll[1])) {
            out.addProperty("status", "INVALID_REQUEST");
            out.add("results", new JsonArray());
            return out;
        }
        double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
        // Picks the one seeded place nearest by squared distance in degrees, however far away it
        // is. The public service can return several results for one point, and gives ZERO_RESULTS
        // where it finds no address. Here ZERO_RESULTS comes only when the places table is empty.
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : rows("places")) {
            double d = Math.pow(num(s(p, "_lat")) - lat, 2) + Math.pow(num(s(p, "_lng")) - lng, 2);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        JsonArray results = new JsonArray();
        if (best != null) {
            // The one result carries only address_components and formatted_address. The public
            // API's results also hold geometry, place_id and types, and this answer never sends
            // them.
            JsonObject res = new JsonObject();
            res.add("address_components", best.get("address_components"));
            res.addProperty("formatted_address", s(best, "formatted_address"));
            results.add(res);
        }
        out.addProperty("status", best == null ? "ZERO_RESULTS" : "OK");
        out.add("results", results);
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Outlets and routes

    private static JsonObject outletRow(JsonObject o, boolean withCid) {
        JsonObject row = pick(o, OUTLET_KEYS);
        if (!withCid) {
            row.remove("o_cid");
        }
        return row;
    }

    private static JsonElement outletsOut(List<JsonObject> outlets, boolean withCid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : outlets) {
            out.add(outletRow(o, withCid));
        }
        return list(out, null, "nooutlets");
    }

    /**
     * A user's route outlets: strict routes are the outlets assigned to the user (or the team),
     * otherwise every outlet in their territories; a day keeps only outlets planned for it.
     */
    private static List<JsonObject> routeOutlets(String uid, boolean strict, String day) {
        List<String> people = withTeam(uid);
        Set<String> territories = new HashSet<>();
        for (String p : people) {
            territories.addAll(idSet(s(user(p), "_territories")));
        }
        String d = day.trim().toLowerCase(Locale.US);
        return where("outlets", x -> (strict ? people.contains(s(x, "_uid")) : territories.contains(s(x, "o_cid")))
                && (d.isEmpty() || Arrays.stream(s(x, "o_pjp_day").toLowerCase(Locale.US).split(";"))
                .anyMatch(p -> p.trim().equals(d))));
    }

    private static JsonElement territoriesOut(List<JsonObject> ts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ts) {
            JsonObject reg = first("regions", "r_id", s(t, "sr_parent"));
            JsonObject row = pick(t, "full_name,sr_id,extra,sr_parent,sr_group");
            row.addProperty("parentName", reg == null ? "" : s(reg, "r_name"));
            out.add(row);
        }
        return list(out, null, "noregions");
    }

    private static void addLocation(String uid, String geo, String oname) {
        add("locations", obj("us_uid", uid, "us_geo", geo, "us_oname", oname, "us_date", now()));
    }

    /** "Wednesday ; Monday ; " -> "Wednesday;Monday". */
    private static String days(String sent) {
        return Arrays.stream(sent.split(";")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.joining(";"));
    }

    // ------------------------------------------------------------------------------------------
    // Users

    static JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : first("users", "id", id);
    }

    private static String fullname(JsonObject u) {
        return u == null ? "" : (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    /** Everyone below the user (reports, their reports, ...). */
    private static List<String> team(String uid) {
        List<String> out = new ArrayList<>();
        List<String> todo = new ArrayList<>(Collections.singletonList(uid));
        while (!todo.isEmpty()) {
            String boss = todo.remove(0);
            for (JsonObject u : rows("users")) {
                String id = s(u, "id");
                if (s(u, "_manager").equals(boss) && !out.contains(id) && !id.equals(uid)) {
                    out.add(id);
                    todo.add(id);
                }
            }
        }
        return out;
    }

    private static List<String> withTeam(String uid) {
        List<String> out = new ArrayList<>();
        if (user(uid) != null) {
            out.add(uid);
        }
        out.addAll(team(uid));
        return out;
    }

    private static int daysPresent(String uid, String from, String to) {
        Set<String> days = new HashSet<>();
        for (JsonObject e : where("events", x -> s(x, "_uid").equals(uid) && inRange(s(x, "evenDate"), from, to))) {
            days.add(day(s(e, "evenDate")));
        }
        for (JsonObject inv : invoicesOf(Collections.singletonList(uid), from, to)) {
            days.add(day(s(inv, "ode_date")));
        }
        return days.size();
    }

    private static List<JsonObject> invoicesOf(List<String> uids, String from, String to) {
        return where("invoices", x -> uids.contains(s(x, "ode_uid")) && inRange(s(x, "ode_date"), from, to));
    }

    private static int outletsServed(List<JsonObject> invoices) {
        return (int) invoices.stream().map(x -> s(x, "ode_cid")).distinct().count();
    }

    private static int lineCount(List<JsonObject> invoices) {
        return invoices.stream().mapToInt(x -> x.getAsJsonArray("_lines").size()).sum();
    }

    private static int skuCount(List<JsonObject> invoices) {
        Set<String> skus = new HashSet<>();
        for (JsonObject inv : invoices) {
            for (JsonElement e : inv.getAsJsonArray("_lines")) {
                skus.add(s(e.getAsJsonObject(), "item_id"));
            }
        }
        return skus.size();
    }

    private static JsonObject product(String pid) {
        return first("products", "p_id", pid);
    }

    /** Cases, dozens and pieces of a quantity in units. */
    private static double[] cdp(double qty, double unitsPer) {
        double per = unitsPer <= 0 ? 1 : unitsPer;
        double cases = Math.floor(qty / per);
        double rest = qty - cases * per;
        double dozens = Math.floor(rest / 12);
        return new double[]{cases, dozens, rest - dozens * 12};
    }

    // ------------------------------------------------------------------------------------------
    // The store

    private static Map<String, List<JsonObject>> loadSeed() {
        File f = seedFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(dates(text)).getAsJsonObject();
            Map<String, List<JsonObject>> tables = new HashMap<>();
            for (Map.Entry<String, JsonElement> en : root.entrySet()) {
                if (!en.getValue().isJsonArray() || en.getKey().startsWith("_")) {
                    continue;
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : en.getValue().getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
                tables.put(en.getKey(), rows);
            }
            log("stub server: seed " + f + " (" + tables.size() + " tables)");
            return tables;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + f, e);
        }
    }

    private static File seedFile() {
        String named = System.getProperty("stub.seed");
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        // Looked for above the working folder, then above the folder the classes were loaded from.
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            // no code source: the working folder alone
        }
        for (File dir : starts) {
            for (; dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
            }
        }
        return new File("stubs/server/seed.json");
    }

    /** Seed dates relative to today: {today}, {today-3}, {today+1}, {month_start}, {month_end}. */
    private static String dates(String text) {
        Matcher m = Pattern.compile("\\{(today|month_start|month_end)([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(1).equals("month_start")) {
                c.set(Calendar.DAY_OF_MONTH, 1);
            } else if (m.group(1).equals("month_end")) {
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            if (m.group(2) != null) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
            }
            m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static List<JsonObject> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private static void add(String table, JsonObject row) {
        rows(table).add(row);
    }

    private static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject first(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : rows(table)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, safeInt(s(o, key), 0));
        }
        return max + 1;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing(x -> s(x, key)));
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // JSON and text helpers

    /** A key's value as text: "" when absent or null, JSON text for arrays and objects. */
    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        return text(o.get(k));
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An object from key, value pairs, in that order; values are sent as text. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Integer && ((String) kv[i]).equals("status")) {
                o.add((String) kv[i], new JsonPrimitive((Integer) v));
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    /** The named keys of a row, in that order; an absent key is sent as "". */
    private static JsonObject pick(JsonObject row, String keys) {
        JsonObject o = new JsonObject();
        copy(row, o, keys);
        return o;
    }

    private static void copy(JsonObject from, JsonObject to, String keys) {
        for (String k : keys.split(",")) {
            JsonElement v = from.get(k);
            to.add(k, v == null || v.isJsonNull() ? new JsonPrimitive("") : v.deepCopy());
        }
    }

    /** The rows (or the named keys of them), or the caller's empty marker when there are none. */
    private static JsonElement list(List<JsonObject> rows, String keys, String marker) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(keys == null ? r : pick(r, keys));
        }
        return a.size() == 0 && marker != null ? marker(marker) : a;
    }

    private static JsonArray marker(String m) {
        JsonArray a = new JsonArray();
        a.add(m);
        return a;
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static Set<String> idSet(String csv) {
        Set<String> out = new LinkedHashSet<>();
        for (String x : csv.split("[,;]")) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    private static int safeInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static boolean isNum(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static double num(String s) {
        return isNum(s) ? Double.parseDouble(s.trim()) : 0;
    }

    private static double sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToDouble(x -> num(s(x, key))).sum();
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** 12.0 -> "12", 12.5 -> "12.5". */
    private static String fmt(double d) {
        double r = round2(d);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    private static String pct(double actual, double target) {
        return target <= 0 ? "100" : String.valueOf(Math.round(actual * 100 / target));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String monthStart() {
        return new SimpleDateFormat("yyyy-MM-'01'", Locale.US).format(new Date());
    }

    private static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** A date (or date-time) within [from, to], by day; an empty bound is open. */
    private static boolean inRange(String date, String from, String to) {
        String d = day(date);
        return (from.isEmpty() || d.compareTo(day(from)) >= 0) && (to.isEmpty() || d.compareTo(day(to)) <= 0);
    }

    private static boolean overlaps(String aFrom, String aTo, String bFrom, String bTo) {
        return (bTo.isEmpty() || aFrom.isEmpty() || day(aFrom).compareTo(day(bTo)) <= 0)
                && (bFrom.isEmpty() || aTo.isEmpty() || day(aTo).compareTo(day(bFrom)) >= 0);
    }

    private static String weekday(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("EEEE", Locale.US).format(d);
        } catch (Exception e) {
            return "";
        }
    }

    /** Monday to Saturday in [from, to]. */
    private static int weekdays(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day(from)));
            Date end = f.parse(day(to));
            int n = 0;
            while (!c.getTime().after(end) && n < 4000) {
                if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    n++;
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return n;
        } catch (Exception e) {
            return 0;
        }
    }
}
