/*
 * Simulates the app's server in memory. The constructor loads reference data and notices from the
 * JSON file and registers one handler per endpoint path in routes. answer parses a POST body and
 * runs the matching handler under the object's lock, after any fault or delay a test has set. Each
 * Table hands out ids from 1 upward, and the public desk methods let tests change charges,
 * statuses, notices and balances between requests.
 */
package com.web.aplus100.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stands in for the company's back end behind its web API: the customer, waybill, finance and news
 * services with their database (kept in memory here), the reference data (read from
 * stubs/company-data.json), the card-payment gateway (declines unless a test approves), and the
 * staff's desk, which has no endpoint in the app: the plain Java calls at the end (charge a parcel,
 * move a waybill's status, publish a notice, audit a card, take a cash deposit).
 * Each endpoint reads the body its provider in Front/dao sends and answers the keys it reads.
 */
public class Company {

    private static final Gson GSON = new Gson();

    /** Rows by id, as JSON objects keyed by the app's entity field names. */
    private static class Table {
        final TreeMap<Long, JsonObject> rows = new TreeMap<Long, JsonObject>();
        long next = 1;

        JsonObject add(JsonObject row) {
            row.addProperty("id", next);
            rows.put(next++, row);
            return row;
        }

        JsonObject get(long id) {
            return rows.get(id);
        }

        /** The existing row with that id, or a new one. */
        JsonObject upsert(long id) {
            JsonObject row = rows.get(id);
            return row != null ? row : add(new JsonObject());
        }

        /** The posting user's own row with the body's ID, or a new one: a save never reaches another user's row. */
        JsonObject upsertOwn(JsonObject body) {
            JsonObject row = rows.get(n(body, "ID"));
            return row != null && n(row, "UserID") == n(body, "UserID") ? row : add(new JsonObject());
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject r : rows.descendingMap().values())
                if (p.test(r))
                    list.add(r);
            return list;
        }
    }

    private final String serverUrl;
    private final JsonObject data;
    private final Map<String, Function<JsonElement, Object>> routes = new HashMap<String, Function<JsonElement, Object>>();
    private final Table users = new Table(), addresses = new Table(), cards = new Table(), creditCards = new Table(),
            waybills = new Table(), details = new Table(), records = new Table(), charges = new Table(),
            funds = new Table(), notices = new Table();
    private final Map<Long, String> passwords = new HashMap<Long, String>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private boolean approvePayments;
    private final java.util.Set<String> faults = new java.util.HashSet<String>();
    private final Map<String, Long> delays = new HashMap<String, Long>();

    public Company(String serverUrl, Path dataFile) throws IOException {
        this.serverUrl = serverUrl;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement n : data.getAsJsonArray("Notics"))
            notices.add(n.getAsJsonObject().deepCopy());
        userApi();
        addressBookApi();
        cardApi();
        lookupApi();
        waybillApi();
        financeApi();
        newsApi();
    }

    /** Answers a POST to path (e.g. "Customer/User/Login"); null when no such endpoint. */
    public synchronized Object answer(String path, String body) {
        Function<JsonElement, Object> route = routes.get(path);
        if (faults.contains(path))
            throw new IllegalStateException("service fault: " + path);
        if (route == null)
            return null;
        try {
            Thread.sleep(delays.getOrDefault(path, 0L));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        JsonElement b = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        return route.apply(b.isJsonNull() ? new JsonObject() : b);
    }

    public synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** The app package offered by Version/UpData/Index. */
    public synchronized byte[] download(String file) {
        JsonObject v = data.getAsJsonObject("Version");
        return file.equals(s(v, "File")) ? ("app package " + s(v, "VersionName")).getBytes(StandardCharsets.UTF_8) : null;
    }

    private void on(String path, Function<JsonObject, Object> handler) {
        routes.put(path, b -> handler.apply(b.getAsJsonObject()));
    }

    // ---- Customer/User

    private void userApi() {
        String c = "Customer/User/";
        on(c + "CreateUser", b -> {
            String name = s(b, "username");
            if (name == null || !users.where(u -> name.equals(s(u, "UserName"))).isEmpty())
                return one("reusult", 0);
            JsonObject u = users.add(new JsonObject());
            u.addProperty("UserName", name);
            u.addProperty("Email", s(b, "email"));
            for (String k : new String[]{"Name", "Mobile", "Country", "Province", "City", "Zone", "Address", "ZipCode"})
                u.addProperty(k, "");
            u.addProperty("AcountBlance", 0.0);
            u.addProperty("AmountAvailable", 0.0);
            passwords.put(n(u, "id"), s(b, "password"));
            return one("reusult", n(u, "id"));
        });
        on(c + "Login", b -> {
            for (JsonObject u : users.rows.values())
                if (s(u, "UserName").equals(s(b, "user_name")) && Objects.equals(passwords.get(n(u, "id")), s(b, "user_password")))
                    return user(u);
            return one("id", 0);
        });
        on(c + "UserByID", b -> {
            JsonObject u = users.get(n(b, "ID"));
            return u == null ? one("id", 0) : user(u);
        });
        on(c + "UpdateUser", b -> {
            JsonObject u = users.get(n(b, "ID"));
            if (u == null)
                return one("reusult", 0);
            str(b, u, "Name", "Mobile", "Country", "Province", "City", "Zone", "Address", "ZipCode");
            return one("reusult", 1);
        });
        on(c + "GetAgreement", b -> one("result", s(data, "Agreement")));
    }

    private JsonObject user(JsonObject u) {
        JsonObject copy = u.deepCopy();
        double unpaid = 0;
        for (JsonObject ch : charges.where(ch -> n(ch, "UserID") == n(u, "id") && "Unpaid".equals(s(ch, "Status"))))
            unpaid += d(ch, "AmountReceivable");
        copy.addProperty("SumUpaid", money(unpaid));
        return copy;
    }

    // ---- Waybills/AddressBook

    private void addressBookApi() {
        String c = "Waybills/AddressBook/";
        on(c + "GetAddressBookJson", b -> ofUser(addresses, b));
        on(c + "QueryAddressBookByID", b -> orEmpty(addresses.get(n(b, "ID"))));
        on(c + "QueryAddressBook", b -> page(ofUser(addresses, b), b));
        on(c + "DeleteAddressBook", b -> one("reusult", addresses.rows.remove(n(b, "ID")) == null ? 0 : 1));
        on(c + "SaveAddressBook", b -> {
            JsonObject a = addresses.upsertOwn(b);
            num(b, a, "UserID");
            str(b, a, "Name", "Mobile", "Country", "Province", "City", "Zone", "Address", "ZipCode", "Status");
            a.addProperty("StatusName", "Default".equals(s(a, "Status")) ? "默认地址" : "普通地址");
            return one("result", n(a, "id"));
        });
        on(c + "QueryAddressBookByName", b -> {
            String name = s(b, "Name");
            List<JsonObject> list = ofUser(addresses, b);
            list.removeIf(a -> !String.valueOf(s(a, "Name")).contains(name));
            return list;
        });
        on(c + "QueryAddressByNameAndPhone", b -> {
            for (JsonObject a : ofUser(addresses, b))
                if (Objects.equals(s(a, "Name"), s(b, "Name")) && Objects.equals(s(a, "Mobile"), s(b, "Phone")))
                    return a;
            JsonObject a = addresses.add(new JsonObject());
            num(b, a, "UserID");
            str(b, a, "Name", "Country", "Province", "City", "Zone", "Address", "ZipCode");
            a.addProperty("Mobile", s(b, "Phone"));
            a.addProperty("Status", "Default");
            a.addProperty("StatusName", "默认地址");
            return a;
        });
    }

    // ---- Customer/CardIDDetail

    private void cardApi() {
        String c = "Customer/CardIDDetail/";
        on(c + "GetCardIDDetailJson", b -> ofUser(cards, b));
        on(c + "QueryCardIDByID", b -> orEmpty(cards.get(n(b, "ID"))));
        on(c + "QueryCardIDDetails", b -> page(ofUser(cards, b), b));
        on(c + "DeletCardIDDetail", b -> one("reusult", cards.rows.remove(n(b, "ID")) == null ? 0 : 1));
        on(c + "UploadImage", b -> {
            try {
                images.put(s(b, "name"), Base64.getMimeDecoder().decode(s(b, "img")));
                return one("result", s(b, "name"));
            } catch (RuntimeException e) {
                return one("result", "");
            }
        });
        on(c + "SaveUserCard", b -> {
            JsonObject card = cards.upsertOwn(b);
            num(b, card, "UserID");
            str(b, card, "Name", "IDCardNo", "IDCardImage", "Status");
            card.addProperty("StatusName", "Check".equals(s(card, "Status")) ? "待审核" : s(card, "Status"));
            JsonArray urls = new JsonArray();
            for (String name : String.valueOf(s(card, "IDCardImage")).split(";")) {
                if (name.isEmpty() || name.equals("null"))
                    continue;
                JsonObject item = new JsonObject(), list = new JsonObject();
                list.addProperty("Original", serverUrl + "/Images/" + name);
                item.addProperty("Value", name);
                item.add("List", list);
                urls.add(item);
            }
            card.addProperty("ImagesURL", GSON.toJson(urls));
            return card;
        });
        on(c + "QueryCardIDByCode", b -> {
            String code = s(b, "Code");
            List<JsonObject> list = ofUser(cards, b);
            list.removeIf(card -> !String.valueOf(s(card, "Name")).contains(code) && !String.valueOf(s(card, "IDCardNo")).contains(code));
            return list;
        });
    }

    // ---- reference data (Waybills/Waybill)

    private void lookupApi() {
        String c = "Waybills/Waybill/";
        on(c + "GetOrignJson", b -> data.get("Origns"));
        on(c + "GeDestinationJson", b -> data.get("Destinations"));
        on(c + "GeCustomsCompanyJson", b -> data.get("CustomsCompanys"));
        on(c + "GeExpressCompanyJson", b -> data.get("ExpressCompanys"));
        on(c + "GeCategoryJson", b -> data.get("Categorys"));
        on(c + "GetDistrictJson", b -> data.get("Districts"));
        on(c + "GetDistrictCountryJson", b -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("Districts"))
                if (n(e.getAsJsonObject(), "ParentID") == n(b, "ParentID") && n(e.getAsJsonObject(), "Depth") == n(b, "Depth"))
                    list.add(e);
            return list;
        });
        on(c + "QueryUSAddress", b -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("USAddresies")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("UserID", n(b, "UserID"));
                list.add(a);
            }
            return list;
        });
        on("Version/UpData/Index", b -> {
            JsonObject v = data.getAsJsonObject("Version"), r = new JsonObject();
            r.addProperty("VersionCode", n(v, "VersionCode"));
            r.addProperty("VersionName", s(v, "VersionName"));
            r.addProperty("DownloadUrl", serverUrl + "/Download/" + s(v, "File"));
            return r;
        });
    }

    // ---- Waybills/Waybill: waybills, details, status records, charges

    private void waybillApi() {
        String c = "Waybills/Waybill/";
        on(c + "SaveWaybill", b -> {
            JsonObject w = waybills.get(n(b, "ID"));
            if (w == null || n(w, "UserID") != n(b, "UserID")) {
                w = waybills.add(new JsonObject());
                num(b, w, "UserID");
                w.addProperty("WaybillNo", "AP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", n(w, "id")));
                w.addProperty("CreateTime", now());
                for (String k : new String[]{"TotalCharge", "PaymentCharge", "SupportValueCharge", "UnPaymentCharge"})
                    w.addProperty(k, 0.0);
                status(w, "Submitted", "已提交");
            }
            str(b, w, "Name", "Mobile", "ReceiveAdress", "ZipCode", "ProviderName", "ProviderOrderNo", "USWaybillNo",
                    "Orgin", "Destination", "CustomerRemark", "Country", "Province", "City", "Zone");
            num(b, w, "ExpressCompanyID", "CustomsCompanyID", "CardIDDetailID");
            dbl(b, w, "DeclaredValue", "InsuredAmount", "Realvalue");
            return w;
        });
        on(c + "DeleteWaybill", b -> {
            JsonObject w = waybills.get(n(b, "ID"));
            if (w == null || !"Submitted".equals(s(w, "Status")))
                return one("reusult", 0);
            status(w, "Canceled", "已取消");
            return one("reusult", 1);
        });
        on(c + "QueryWaybills", b -> page(ofUser(waybills, b), b));
        on(c + "LoadWaybill", b -> orEmpty(waybills.get(n(b, "ID"))));
        on(c + "GetChargeDetailWaybillIDByUserID", b -> page(unpaidWaybills(n(b, "UserID")), b));
        on(c + "GetChargeDetailCountByUserID", b -> one("reusult", unpaidWaybills(n(b, "UserID")).size()));
        on(c + "QueryWaybillRecord", b -> {
            List<JsonObject> list = records.where(r -> s(r, "WaybillNo").equals(s(b, "waybillno")));
            Collections.reverse(list);
            return list;
        });
        on(c + "ServiceLoadWaybillByTime", b -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject w : ofUser(waybills, b)) {
                JsonObject latest = records.where(r -> n(r, "WaybillID") == n(w, "id")).get(0).deepCopy();
                latest.addProperty("id", n(w, "id"));
                list.add(latest);
            }
            return list;
        });
        on(c + "GetDetailByWaybillID", b -> {
            List<JsonObject> list = details.where(x -> n(x, "WaybillID") == n(b, "WaybillID"));
            Collections.reverse(list);
            return list;
        });
        on(c + "DeleteDetail", b -> one("reusult", details.rows.remove(n(b, "ID")) == null ? 0 : 1));
        routes.put(c + "SaveDetail", a -> {
            List<JsonObject> saved = new ArrayList<JsonObject>();
            for (JsonElement e : a.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject(), detail = details.upsert(n(b, "ID"));
                num(b, detail, "WaybillID");
                str(b, detail, "Name", "Number", "Brand", "Unit", "Category", "Specification");
                saved.add(detail);
            }
            return saved;
        });
        on(c + "GetChargeDetailByWaybillID", b -> {
            List<JsonObject> list = charges.where(ch -> n(ch, "WaybillID") == n(b, "WaybillID"));
            Collections.reverse(list);
            return list;
        });
        routes.put(c + "PayChargeDetail", a -> {
            List<JsonObject> unpaid = new ArrayList<JsonObject>();
            double total = 0;
            for (JsonElement e : a.getAsJsonArray()) {
                JsonObject ch = charges.get(n(e.getAsJsonObject(), "ID"));
                if (ch != null && "Unpaid".equals(s(ch, "Status"))) {
                    unpaid.add(ch);
                    total += d(ch, "AmountReceivable");
                }
            }
            JsonObject u = unpaid.isEmpty() ? null : users.get(n(unpaid.get(0), "UserID"));
            if (u == null || d(u, "AcountBlance") < total - 0.004)
                return one("reusult", 0);
            for (JsonObject ch : unpaid) {
                ch.addProperty("Status", "Paid");
                ch.addProperty("StatusName", "已支付");
                recount(n(ch, "WaybillID"));
            }
            u.addProperty("AcountBlance", money(d(u, "AcountBlance") - total));
            fund(n(u, "id"), "Payment", "支付运费", total);
            return one("reusult", 1);
        });
    }

    private List<JsonObject> unpaidWaybills(long userId) {
        return waybills.where(w -> n(w, "UserID") == userId && d(w, "UnPaymentCharge") > 0);
    }

    private void status(JsonObject w, String status, String name) {
        w.addProperty("Status", status);
        w.addProperty("StatusName", name);
        JsonObject r = records.add(new JsonObject());
        r.addProperty("WaybillID", n(w, "id"));
        r.addProperty("WaybillNo", s(w, "WaybillNo"));
        r.addProperty("Status", status);
        r.addProperty("StatusName", name);
        r.addProperty("CreateTime", now());
    }

    /** A waybill's charge fields follow its charges. */
    private void recount(long waybillId) {
        double total = 0, paid = 0;
        for (JsonObject ch : charges.where(ch -> n(ch, "WaybillID") == waybillId)) {
            total += d(ch, "AmountReceivable");
            if ("Paid".equals(s(ch, "Status")))
                paid += d(ch, "AmountReceivable");
        }
        JsonObject w = waybills.get(waybillId);
        w.addProperty("TotalCharge", money(total));
        w.addProperty("PaymentCharge", money(paid));
        w.addProperty("UnPaymentCharge", money(total - paid));
    }

    private void fund(long userId, String type, String typeName, double amount) {
        JsonObject f = funds.add(new JsonObject());
        f.addProperty("UserID", userId);
        f.addProperty("CreateTime", now());
        f.addProperty("Type", type);
        f.addProperty("TypeName", typeName);
        f.addProperty("Amount", money(amount));
    }

    // ---- Finance/FundsRecord and Customer/CreditCard (with the card-payment gateway)

    private void financeApi() {
        on("Finance/FundsRecord/QueryFundsRecord", b -> page(ofUser(funds, b), b));
        String c = "Customer/CreditCard/";
        on(c + "QueryCreditCardJson", b -> ofUser(creditCards, b));
        on(c + "SaveCreditCard", b -> {
            String[] info = decode(s(b, "Info")).split("\\|", -1);
            JsonObject card = creditCards.add(new JsonObject());
            card.addProperty("UserID", n(b, "UserID"));
            card.addProperty("CardNumber", info[2]);
            card.addProperty("Status", "Unaudited");
            card.addProperty("StatusName", "未审核");
            return ofUser(creditCards, b);
        });
        on(c + "DeleteCreditCard", b -> {
            JsonObject card = creditCards.get(n(b, "ID"));
            if (card == null)
                return new JsonArray();
            if ("Unaudited".equals(s(card, "Status"))) {
                card.addProperty("Status", "Canceled");
                card.addProperty("StatusName", "已取消");
            }
            return creditCards.where(x -> n(x, "UserID") == n(card, "UserID"));
        });
        on(c + "PayCreditCard", b -> {
            JsonObject u = users.get(n(b, "UserID"));
            if (!approvePayments || u == null)
                return one("result", "");
            double amount = d(JsonParser.parseString(decode(s(b, "Info"))).getAsJsonObject(), "Amount");
            u.addProperty("AcountBlance", money(d(u, "AcountBlance") + amount));
            fund(n(u, "id"), "Recharge", "充值", amount);
            return one("result", "TX" + System.currentTimeMillis() + n(u, "id"));
        });
    }

    private static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    // ---- News/New

    private void newsApi() {
        String c = "News/New/";
        on(c + "QueryLatestNoticJson", b -> page(notices.where(x -> true), b));
        on(c + "ServiceQueryNotic", b -> notices.rows.lastEntry().getValue());
        on(c + "QueryContactUs", b -> data.get("ContactUs"));
    }

    // ---- the staff's desk (no endpoint in the app; tests call these)

    /** Weighing a parcel: adds an unpaid charge to a waybill; answers the charge id. */
    public synchronized long addCharge(long waybillId, String typeName, double amount) {
        JsonObject w = waybills.get(waybillId), ch = charges.add(new JsonObject());
        ch.addProperty("UserID", n(w, "UserID"));
        ch.addProperty("WaybillID", waybillId);
        ch.addProperty("TypeName", typeName);
        ch.addProperty("AmountReceivable", money(amount));
        ch.addProperty("Status", "Unpaid");
        ch.addProperty("StatusName", "未支付");
        recount(waybillId);
        return n(ch, "id");
    }

    /** Moves a waybill's status (e.g. "Arrived", "已到库"), with a status record. */
    public synchronized void moveStatus(long waybillId, String status, String statusName) {
        status(waybills.get(waybillId), status, statusName);
    }

    /** Publishes a notice; answers its id. */
    public synchronized long publishNotice(String title, String content) {
        JsonObject notice = notices.add(new JsonObject());
        notice.addProperty("Title", title);
        notice.addProperty("Content", content);
        notice.addProperty("CreateTime", now());
        return n(notice, "id");
    }

    public synchronized void auditCreditCard(long cardId) {
        creditCards.get(cardId).addProperty("Status", "Audited");
        creditCards.get(cardId).addProperty("StatusName", "已审核");
    }

    /** The card-payment gateway's answer to PayCreditCard: declined unless set to approve. */
    public synchronized void approveCardPayments(boolean approve) {
        approvePayments = approve;
    }

    /** A cash deposit taken at the counter: credits the balance, with a funds record. */
    public synchronized void depositCash(long userId, double amount) {
        JsonObject u = users.get(userId);
        u.addProperty("AcountBlance", money(d(u, "AcountBlance") + amount));
        fund(userId, "CashDeposits", "现金存款", amount);
    }

    /** A fault in one of the company's services: the endpoint answers an error until mended (false). */
    public synchronized void fault(String path, boolean on) {
        if (on)
            faults.add(path);
        else
            faults.remove(path);
    }

    /** A slow service: the endpoint answers only after millis (0 mends it), one request at a time. */
    public synchronized void slow(String path, long millis) {
        delays.put(path, millis);
    }

    public synchronized double balance(long userId) {
        return d(users.get(userId), "AcountBlance");
    }

    // ---- helpers

    private static List<JsonObject> ofUser(Table t, JsonObject body) {
        return t.where(r -> n(r, "UserID") == n(body, "UserID"));
    }

    /** One page when the body has "Page" (a Page below 1 is page 1), else the whole list. */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject body) {
        if (!body.has("Page"))
            return rows;
        int size = n(body, "PageSize") > 0 ? (int) n(body, "PageSize") : 10;
        int from = (int) Math.min(rows.size(), (Math.max(1, n(body, "Page")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Object orEmpty(JsonObject row) {
        return row != null ? row : new JsonObject();
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number)
            o.addProperty(key, (Number) value);
        else
            o.addProperty(key, (String) value);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A whole number, whether sent as a number or as a string; 0 when absent or blank. */
    static long n(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.trim().isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
    }

    private static void str(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys)
            if (s(from, k) != null)
                to.addProperty(k, s(from, k));
    }

    private static void num(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys)
            if (s(from, k) != null)
                to.addProperty(k, n(from, k));
    }

    private static void dbl(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys)
            if (s(from, k) != null)
                to.addProperty(k, d(from, k));
    }

    private static double money(double x) {
        return Math.round(x * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
