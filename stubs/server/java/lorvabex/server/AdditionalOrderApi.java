package lorvabex.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Additional orders of a held folio: the scheme look-ups of the additional purchase,
 * SIP, STP and SWP screens (get_fund_scheames, get_scheme_groups, get_transection_type) and the BSE
 * STP and SWP orders (place_stp, place_sip_swp). Orders are checked against the folios the investor
 * holds (orders table) and the seed schemes, then stored in the orders table with an id.
 */
public final class AdditionalOrderApi implements Area {
    private StubServer server;
    private State st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        // ?fundid=&hasNseCode|hasBseCode|hasMfuCode=true -> result.data [schemes of the fund with that code, "name"]
        s.route("get_fund_scheames", true, req -> {
            String fundid = req.p("fundid");
            if (fundid.isEmpty()) return Resp.fail("fundid is required");
            List<Object> rows = new ArrayList<>();
            for (Object o : st.seedList("schemes")) {
                Map<String, Object> sc = State.asMap(o);
                if (fundid.equals(Json.str(sc, "fundid")) && hasCode(req, sc)) rows.add(row(sc));
            }
            if (rows.isEmpty()) return Resp.fail("No scheme of fund " + fundid + " is offered on this exchange");
            return Resp.ok(Json.obj("data", rows));
        });
        // ?schid=&hasXCode=true -> result.schemes [other schemes of the same fund an STP can switch into]
        s.route("get_scheme_groups", true, req -> {
            Map<String, Object> from = scheme(req.p("schid"));
            if (from == null) return Resp.json(200, Json.obj("status", -1, "message", "Scheme " + req.p("schid") + " not found"));
            List<Object> rows = new ArrayList<>();
            for (Object o : st.seedList("schemes")) {
                Map<String, Object> sc = State.asMap(o);
                if (!Json.str(sc, "fundid").equals(Json.str(from, "fundid")) || Json.str(sc, "schid").equals(Json.str(from, "schid"))) continue;
                if (hasCode(req, sc) && !Api.truthy(sc.get("nfo"))) rows.add(row(sc));
            }
            if (rows.isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "No target scheme in " + Json.str(from, "fundName")));
            return Resp.ok(Json.obj("schemes", rows));
        });
        // ?schid=&hasMfuCode=true -> result {allowedInvestmentTypes, investmentType, frequencies, sipDates, minAmount, maxAmount}
        s.route("get_transection_type", true, req -> {
            Map<String, Object> sc = scheme(req.p("schid"));
            if (sc == null) return Resp.fail("Scheme " + req.p("schid") + " not found");
            if (!hasCode(req, sc)) return Resp.fail(Json.str(sc, "schemeName") + " is not offered on this exchange");
            boolean sip = Api.truthy(sc.get("sipAllowed"));
            List<Object> frequencies = new ArrayList<>();
            if (sip) for (Object f : BrokerClientApi.frequencies(sc)) frequencies.add(f.toString().toLowerCase(Locale.ROOT));
            String name = Json.str(sc, "schemeName").toLowerCase(Locale.ROOT);
            return Resp.ok(Json.obj("allowedInvestmentTypes", sc.get("allowedInvestmentTypes") == null ? Json.arr("LUMPSUM") : sc.get("allowedInvestmentTypes"),
                    "investmentType", name.contains("idcw") || name.contains("dividend") ? "D" : "G",
                    "frequencies", frequencies,
                    "sipDates", sc.get("daysOfTheMonth") == null ? Json.arr() : sc.get("daysOfTheMonth"),
                    "minAmount", sc.get("lumpsumMinAmount"), "sipMinAmount", sc.get("sipMinAmount"), "maxAmount", 10000000,
                    "schid", Json.str(sc, "schid"), "name", Json.str(sc, "schemeName")));
        });
        s.route("place_stp", true, req -> place(req, true));
        s.route("place_sip_swp", true, req -> place(req, false));
    }

    private Map<String, Object> scheme(String schid) {
        if (schid == null || schid.isEmpty()) return null;
        Map<String, Object> sc = BrokerClientApi.scheme(st, schid);
        return sc.isEmpty() ? null : sc;
    }

    /** Whether the scheme has the exchange code the request filters on (hasNseCode / hasBseCode / hasMfuCode). */
    private static boolean hasCode(Req req, Map<String, Object> sc) {
        if (Api.truthy(req.p("hasNseCode")) && Json.str(sc, "nseCode").isEmpty()) return false;
        if (Api.truthy(req.p("hasBseCode")) && Json.str(sc, "bseCode").isEmpty()) return false;
        return !(Api.truthy(req.p("hasMfuCode")) && Json.str(sc, "mfuCode").isEmpty());
    }

    private static Map<String, Object> row(Map<String, Object> sc) {
        Map<String, Object> r = Json.copy(sc);
        r.put("name", Json.str(sc, "schemeName"));
        return r;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * BSE STP {uccNumber, fromSchemeId, toSchemeId, folioNo|folioid, amount, startDate, endDate|noOfInstallment,
     * frequencyType, firstOrderToday, ignoreDuplicate?} or SWP {schid, ...the same without target}.
     */
    @SuppressWarnings("unchecked")
    private Resp place(Req req, boolean stp) {
        State.User me = server.me(req);
        Map<String, Object> b = req.json;
        if (b == null || b.isEmpty()) return Resp.fail("Order details are missing");
        String kind = stp ? "STP" : "SWP";
        String uid = req.actingUid();
        if (!st.mayActFor(me, uid)) return Resp.fail("You are not allowed to order for this investor");
        String schid = stp ? Json.str(b, "fromSchemeId") : Json.str(b, "schid");
        Map<String, Object> from = scheme(schid);
        if (from == null) return Resp.fail("Scheme " + schid + " not found");
        Map<String, Object> to = null;
        if (stp) {
            to = scheme(Json.str(b, "toSchemeId"));
            if (to == null) return Resp.fail("Select the target scheme");
            if (Json.str(to, "schid").equals(Json.str(from, "schid"))) return Resp.fail("The target scheme must differ from the source scheme");
            if (!Json.str(to, "fundid").equals(Json.str(from, "fundid"))) return Resp.fail("An STP can only switch within " + Json.str(from, "fundName"));
            if (Json.str(to, "bseCode").isEmpty()) return Resp.fail(Json.str(to, "schemeName") + " is not offered on BSE");
        }
        // The folio: the investor's orders in this scheme under that folio number.
        String folio = Json.str(b, "folioNo").isEmpty() ? Json.str(b, "folioid") : Json.str(b, "folioNo");
        if (folio.isEmpty()) return Resp.fail("Folio number is missing");
        double units = 0;
        String account = Json.str(b, "uccNumber");
        String folioAccount = "";
        for (Map<String, Object> o : st.where("orders", "uid", uid)) {
            if (!folio.equals(Json.str(o, "folioNo")) || !Json.str(from, "schid").equals(Json.str(o, "schid"))) continue;
            if ("BSE".equals(Json.str(o, "exchange"))) folioAccount = Json.str(o, "profileNo");
            if ("allotted".equalsIgnoreCase(Json.str(o, "status"))) units += Json.num(o, "units", 0);
        }
        if (units <= 0) return Resp.fail("Folio " + folio + " holds no units of " + Json.str(from, "schemeName"));
        if (account.isEmpty()) account = folioAccount;
        if (account.isEmpty()) return Resp.fail("Choose the UCC to order with");
        Map<String, Object> prof = null;
        for (Map<String, Object> p : st.table("ucc")) {
            if (account.equals(Json.str(p, "uccNumber")) || account.equals(Json.str(p, "ucc"))) prof = p;
        }
        if (prof == null) return Resp.fail("UCC " + account + " not found");
        if (!Json.str(prof, "uid").isEmpty() && !uid.equals(Json.str(prof, "uid"))) return Resp.fail("UCC " + account + " belongs to another investor");
        if (!"complete".equalsIgnoreCase(Json.str(prof, "status"))) return Resp.fail("UCC " + account + " is not active yet");
        double amount = Json.num(b, "amount", Double.NaN);
        if (Double.isNaN(amount) || amount <= 0) return Resp.fail("Enter the amount");
        if (amount < 1000) return Resp.fail("Minimum " + kind + " amount is Rs. 1000");
        double value = units * BrokerClientApi.latestNav(st, Json.str(from, "schid"));
        if (value > 0 && amount > value) return Resp.fail("Amount is more than the folio's value of Rs. " + Api.round(value, 2));
        String freq = Json.str(b, "frequencyType").toUpperCase(Locale.ROOT);
        if (!BrokerClientApi.frequencies(from).contains(freq)) return Resp.fail("Choose the frequency");
        LocalDate start = date(Json.str(b, "startDate"));
        if (start == null) return Resp.fail("Choose the start date");
        if (start.isBefore(LocalDate.now(Api.IST))) return Resp.fail("Start date cannot be in the past");
        String inst = Json.str(b, "noOfInstallment");
        LocalDate end = date(Json.str(b, "endDate"));
        if (!inst.isEmpty()) {
            if (!inst.matches("\\d+") || Integer.parseInt(inst) < 1) return Resp.fail("Enter the number of instalments");
        } else if (end == null) {
            return Resp.fail("Choose the end date or the number of instalments");
        } else if (!end.isAfter(start)) {
            return Resp.fail("End date must be after the start date");
        }
        if (!b.containsKey("ignoreDuplicate")) {
            for (Map<String, Object> o : st.where("orders", "profileNo", account)) {
                if (kind.equals(Json.str(o, "type")) && Json.str(from, "schid").equals(Json.str(o, "schid")) && folio.equals(Json.str(o, "folioNo"))
                        && Json.num(o, "amount", -1) == amount && start.toString().equals(Json.str(o, "startDate"))
                        && "pending".equals(Json.str(o, "status"))
                        && (!stp || Json.str(to, "schid").equals(Json.str(o, "toSchid")))) {
                    return Resp.fail("This " + kind + " order already exists (order " + Json.str(o, "orderId") + ")");
                }
            }
        }
        String id = st.nextId("orders");
        Map<String, Object> order = Json.obj("orderId", id, "uid", uid, "appid", Json.str(prof, "appid"), "exchange", "BSE",
                "profileNo", account, "schid", Json.str(from, "schid"), "schemeName", Json.str(from, "schemeName"), "type", kind,
                "amount", amount, "units", 0, "orderDate", Api.today(), "status", "pending", "folioNo", folio,
                "frequency", freq, "startDate", start.toString(), "endDate", end == null ? "" : end.toString(), "noOfInstallment", inst,
                "firstOrderToday", Json.str(b, "firstOrderToday"), "arnid", Json.str(b, "arnid"), "placedBy", me.uid);
        if (stp) {
            order.put("toSchid", Json.str(to, "schid"));
            order.put("toSchemeName", Json.str(to, "schemeName"));
        }
        st.table("orders").add(order);
        Map<String, Object> res = Json.copy(order);
        res.put("id", id);
        res.put("orderNo", id);
        res.put("orderid", id);
        res.put("txnType", kind);
        res.put("date", Api.isoDate(Api.today()));
        res.put("status", "success");
        res.put("ucc", account);
        res.put("uccNumber", account);
        res.put("email", st.user(uid) == null ? "" : st.user(uid).email);
        return Resp.ok(res, kind + " order " + id + " placed");
    }
}
