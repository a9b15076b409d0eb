package lorvabex.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Invest: fact sheets (details, NAV graph, PDF), NFO lists, fund picks, the exchange-profile
 * lists a purchase chooses from, and the purchase forms' look-ups (ARN, folios, investment types,
 * scheme details, banks, mandates) and orders (NSE, BSE lumpsum/SIP and payment, MFU), BSE cart and
 * order authentication. Replies come from the request, the state tables and the seed data.
 */
public final class InvestApi implements Area {
    private StubServer server;
    private State st;
    private SchemesApi schemes;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        schemes = s.area(SchemesApi.class);
        s.route("get_fact_sheet_open_data", false, this::factSheet);
        s.route("get_fact_sheet_broker_data", true, this::factSheet);
        s.route("get_fact_sheet_data", true, this::factSheet);
        s.route("get_fact_sheet_open_graph_data", false, this::graph);
        s.route("get_fact_sheet_graph_broker_data", true, this::graph);
        s.route("get_fact_sheet_graph_data", true, this::graph);
        s.route("get_fact_sheet_open_pdf_data", false, this::pdf);
        s.route("get_fact_sheet_broker_pdf", true, this::pdf);
        s.route("get_fact_sheet_pdf", true, this::pdf);
        s.route("get_nfo_scheme_open_list_api", false, this::nfoList);
        s.route("get_nfo_scheme_list_api", true, this::nfoList);
        s.route("add_to_fav_fund", true, this::addToFav);
        s.route("get_nse_broker_profile_api", true, r -> brokerProfiles(r, "iin"));
        s.route("get_bse_broker_profile_api", true, r -> brokerProfiles(r, "ucc"));
        s.route("get_mfu_broker_profile_api", true, r -> brokerProfiles(r, "can"));
        s.route("get_ucc_list", true, this::uccList);
        s.route("get_broker_iin_status", true, this::iinStatus);
        s.route("get_client_iin_status", true, this::iinStatus);
        s.route("get_arn_list_nse", true, this::arnList);
        s.route("get_fund_list_nse", true, this::fundList);
        s.route("get_folio_list_nse", true, this::folioList);
        s.route("get_investment_type", true, this::investmentType);
        s.route("get_target_scheme", true, this::targetScheme);
        s.route("get_nse_banks", true, r -> banks(r, "iin"));
        s.route("get_bse_banks", true, r -> banks(r, "ucc"));
        s.route("get_mfu_banks", true, r -> banks(r, "can"));
        s.route("get_mandate_banks", true, this::mandates);
        s.route("get_mandate_list", true, this::mandates);
        s.route("place_nse_order", true, r -> placeOrder(r, "NSE"));
        s.route("place_purchage_order", true, r -> placeOrder(r, "BSE"));
        s.route("place_sip_order", true, r -> placeOrder(r, "BSE"));
        s.route("place_order_mfu", true, r -> placeOrder(r, "MFU"));
        s.route("place_bse_payment", true, this::bsePayment);
        s.route("open_bse_cart_url_broker", true, this::cartUrl);
        s.route("open_bse_cart_url_client", true, this::cartUrl);
        s.route("bse_order_authentication", true, this::bseAuth);
        s.route("get_ucc_holder_broker", true, this::uccHolders);
        s.route("payment_gateway", false, this::paymentPage);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Map<String, Object> scheme(String id) {
        return id == null || id.isEmpty() ? null : schemes.scheme(id);
    }

    private String schemeId(Req r) {
        for (String k : new String[]{"schemeId", "schid", "schId"}) if (!r.p(k).isEmpty()) return r.p(k);
        return "";
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Req r, int defSize) {
        int page = Math.max(1, r.intParam("currentPage", 1));
        int size = r.intParam("pageSize", defSize);
        int total = rows.size();
        return Json.obj("data", Api.page(rows, page, size), "totalNoRows", total, "currentPage", page, "pageSize", size);
    }

    /** Profiles of the acting investor in a table, by the profile number the form sends. */
    private Map<String, Object> profile(Req r, String table, String... keys) {
        for (String k : keys) {
            String v = r.p(k);
            if (v.isEmpty() && r.json != null) v = Json.str(r.json, k);
            if (v.isEmpty()) continue;
            for (Map<String, Object> p : st.table(table)) {
                for (String f : new String[]{"iinNo", "customerid", "nseid", "uccNumber", "ucc", "bseid", "canNumber", "mfuid"}) {
                    if (v.equals(Json.str(p, f))) return p;
                }
            }
        }
        return null;
    }

    // ---- fact sheet ---------------------------------------------------------------------------

    // ?schemeId= -> result.data {scheme, NAV, returns, ratios, mix, calenderReturn[], holdings[]}
    private Resp factSheet(Req r) {
        String id = schemeId(r);
        if (id.isEmpty()) return Resp.fail("schemeId is required");
        Map<String, Object> s = scheme(id);
        if (s == null) return Resp.fail("Scheme " + id + " not found");
        Map<String, Object> row = schemes.schemeRow(s);
        Map<String, Object> d = new LinkedHashMap<>(row);
        d.put("name", Json.str(s, "schemeName"));
        Map<String, Object> mix = Json.objAt(s, "holdings");
        d.put("vEquity", mix == null ? "" : mix.get("vEquity"));
        d.put("vDebt", mix == null ? "" : mix.get("vDebt"));
        d.put("vOther", mix == null ? "" : mix.get("vOther"));
        d.put("factSheetDate", Api.isoDate(schemes.maxNavDay()));
        // The fact sheet shows launchDate as sent (no parsing, unlike its other dates): send the display text.
        String launch = Json.str(s, "launchDate");
        d.put("launchDate", launch.isEmpty() ? "" : LocalDate.parse(launch.substring(0, 10)).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        // alpha/beta against the scheme's category average of 1-year returns
        double one = Json.num(row, "1Year", Double.NaN), sum = 0;
        int n = 0;
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> x = State.asMap(o);
            if (!Json.str(x, "objectiveid").equals(Json.str(s, "objectiveid"))) continue;
            double v = Json.num(schemes.schemeRow(x), "1Year", Double.NaN);
            if (!Double.isNaN(v)) { sum += v; n++; }
        }
        double avg = n == 0 ? Double.NaN : sum / n;
        d.put("alpha", Double.isNaN(one) || Double.isNaN(avg) ? "" : Api.round(one - avg, 2));
        d.put("beta", Double.isNaN(one) || Double.isNaN(avg) || avg == 0 ? "" : Api.round(one / avg, 2));
        List<Object> cal = new ArrayList<>();
        List<Object> hist = schemes.history(id);
        int lastYear = LocalDate.parse(schemes.maxNavDay()).getYear();
        for (int y = lastYear - 1; y >= lastYear - 5; y--) {
            double a = schemes.navOn(hist, LocalDate.of(y - 1, 12, 31)), b = schemes.navOn(hist, LocalDate.of(y, 12, 31));
            if (Double.isNaN(a) || Double.isNaN(b) || a <= 0) continue;
            cal.add(Json.obj("Year", String.valueOf(y), "RET", Api.round((b / a - 1) * 100, 2)));
        }
        d.put("calenderReturn", cal);
        List<Object> holdings = new ArrayList<>();
        String[] names = "equity".equalsIgnoreCase(Json.str(s, "assetClass"))
                ? new String[]{"HDFC Bank Ltd", "Reliance Industries Ltd", "ICICI Bank Ltd", "Infosys Ltd", "Larsen & Toubro Ltd", "ITC Ltd", "TCS Ltd"}
                : new String[]{"GOI 7.18% 2033", "T-Bill 91 Day", "NABARD CP", "SIDBI CD", "TREPS", "HDFC Bank CD", "Cash & Equivalents"};
        double left = 60;
        for (int i = 0; i < names.length; i++) {
            double w = Api.round(left / 2.2 + (names.length - i) * 0.3, 2);
            left -= w / 2;
            holdings.add(Json.obj("holdings", names[i], "netAsset", w));
        }
        d.put("holdings", holdings);
        return Resp.ok(Json.obj("data", d));
    }

    // ?schid=&fromDate=yyyy-MM-dd -> result.data [{navDate, nav}] from that day (weekly points)
    private Resp graph(Req r) {
        String id = schemeId(r);
        if (scheme(id) == null) return Resp.fail("Scheme " + id + " not found");
        String from = r.p("fromDate");
        if (!from.isEmpty() && !from.matches("\\d{4}-\\d{2}-\\d{2}")) return Resp.fail("fromDate must be yyyy-MM-dd");
        List<Object> out = new ArrayList<>();
        List<Object> hist = schemes.history(id);
        String lastKept = "";
        for (int i = 0; i < hist.size(); i++) {
            List<?> p = (List<?>) hist.get(i);
            String day = String.valueOf(p.get(0));
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            boolean last = i == hist.size() - 1;
            if (!last && !lastKept.isEmpty() && LocalDate.parse(day).isBefore(LocalDate.parse(lastKept).plusDays(7))) continue;
            lastKept = day;
            out.add(Json.obj("navDate", Api.isoDate(day), "nav", p.get(1), "schid", id));
        }
        return Resp.ok(Json.obj("data", out));
    }

    // ?schid=&navGraphFromDate=&navGraphToDate= -> application/pdf
    private Resp pdf(Req r) {
        String id = schemeId(r);
        Map<String, Object> s = scheme(id);
        if (s == null) return Resp.error(404, "Scheme " + id + " not found");
        Map<String, Object> row = schemes.schemeRow(s);
        List<String> lines = new ArrayList<>();
        lines.add("Fact sheet: " + Json.str(s, "schemeName"));
        lines.add("Fund: " + Json.str(s, "fundName") + "   Category: " + Json.str(s, "objective"));
        lines.add("NAV " + row.get("nav") + " on " + Json.str(row, "navDate").substring(0, Math.min(10, Json.str(row, "navDate").length())));
        lines.add("1Y " + row.get("1Year") + "%  3Y " + row.get("3Year") + "%  5Y " + row.get("5Year") + "%");
        lines.add("Period " + r.p("navGraphFromDate") + " to " + r.p("navGraphToDate"));
        return Resp.bytes(200, "application/pdf", pdfOf(lines));
    }

    static byte[] pdfOf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offs.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- NFO and fund picks -------------------------------------------------------------------

    // ?filters=[{schemeNameLike},{fundid}]&orderBy=&orderByDesc=&pageSize=&currentPage= -> result {data, totalNoRows}
    private Resp nfoList(Req r) {
        Map<String, Object> f = r.filters();
        String like = String.valueOf(f.getOrDefault("schemeNameLike", "")).toLowerCase(Locale.ROOT);
        String fund = String.valueOf(f.getOrDefault("fundid", ""));
        String today = Api.today();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> s = State.asMap(o);
            if (!Api.truthy(s.get("nfo"))) continue;
            if (Json.str(s, "nfoCloseDate").compareTo(today) < 0) continue;   // closed NFOs drop out
            if (!like.isEmpty() && !Json.str(s, "schemeName").toLowerCase(Locale.ROOT).contains(like)) continue;
            if (!fund.isEmpty() && !fund.equals(Json.str(s, "fundid"))) continue;
            Map<String, Object> row = Json.copy(s);
            row.put("nfoOpenDate", Api.isoDate(Json.str(s, "nfoOpenDate")));
            row.put("nfoCloseDate", Api.isoDate(Json.str(s, "nfoCloseDate")));
            rows.add(row);
        }
        String orderBy = r.p("orderBy").isEmpty() ? "schemeGroupName" : r.p("orderBy");
        Api.sort(rows, orderBy, Api.truthy(r.p("orderByDesc")));
        return Resp.ok(page(rows, r, 20));
    }

    // POST {schid, schemeGroupId, isRecommended 1|0}: a broker adds or removes a fund pick
    private Resp addToFav(Req r) {
        State.User me = server.me(r);
        if (!me.isBroker()) return Resp.fail("Only a broker can manage fund picks");
        Map<String, Object> b = r.json == null ? r.bareJson() : r.json;
        String schid = Json.str(b, "schid");
        if (scheme(schid) == null) return Resp.fail("Scheme " + schid + " not found");
        boolean add = Api.truthy(b.get("isRecommended"));
        st.table("fund_picks").removeIf(p -> me.uid.equals(Json.str(p, "brokerUid")) && schid.equals(Json.str(p, "schid")));
        if (add) st.table("fund_picks").add(Json.obj("brokerUid", me.uid, "schid", schid, "schemeGroupId", Json.str(b, "schemeGroupId")));
        return Resp.ok(Json.obj("schid", schid, "isRecommended", add ? 1 : 0), add ? "Added to fund picks" : "Removed from fund picks");
    }

    // ---- profiles -----------------------------------------------------------------------------

    // ?searchFor=&currentPage=&pageSize=&filters=..&status= -> result {data: profile rows of the broker's clients, totalNoRows}
    private Resp brokerProfiles(Req r, String table) {
        State.User me = server.me(r);
        if (!me.isBroker() && !me.isAdmin()) return Resp.fail("Only a broker can list investor profiles");
        String search = r.p("searchFor").toLowerCase(Locale.ROOT);
        Map<String, Object> f = r.filters();
        if (search.isEmpty() && f.get("searchFor") != null) search = String.valueOf(f.get("searchFor")).toLowerCase(Locale.ROOT);
        String status = r.p("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User c : st.clientsOf(me.uid)) {
            for (Map<String, Object> p : st.where(table, "uid", c.uid)) {
                if (status.equalsIgnoreCase("complete") && !"complete".equalsIgnoreCase(Json.str(p, "status"))) continue;
                if (status.equalsIgnoreCase("active") && !"complete".equalsIgnoreCase(Json.str(p, "status"))) continue;
                String hay = (Json.str(p, "investorName") + " " + Json.str(p, "name") + " " + Json.str(p, "iinNo") + " "
                        + Json.str(p, "uccNumber") + " " + Json.str(p, "canNumber") + " " + Json.str(p, "pan")).toLowerCase(Locale.ROOT);
                if (!search.isEmpty() && !hay.contains(search)) continue;
                rows.add(Json.copy(p));
            }
        }
        Api.sort(rows, "investorName", false);
        return Resp.ok(page(rows, r, 20));
    }

    // &investorUid=&selectedUser= -> result {data: the acting investor's UCC rows}
    private Resp uccList(Req r) {
        State.User me = server.me(r);
        String uid = r.actingUid();
        if (!st.mayActFor(me, uid)) return Resp.fail("You are not allowed to see this investor");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : st.where("ucc", "uid", uid)) rows.add(Json.copy(p));
        return Resp.ok(Json.obj("data", rows, "totalNoRows", rows.size()));
    }

    // ?nseid= -> result {activationStatus, iinNo, status}
    private Resp iinStatus(Req r) {
        State.User me = server.me(r);
        String nseid = r.p("nseid");
        for (Map<String, Object> p : st.where("iin", "nseid", nseid)) {
            if (!st.mayActFor(me, Json.str(p, "uid"))) return Resp.fail("You are not allowed to see this investor");
            boolean active = "YES".equalsIgnoreCase(Json.str(p, "activationStatus"));
            return Resp.ok(Json.obj("activationStatus", active ? "YES" : "NO",
                    "iinNo", Json.str(p, "iinNo"), "status", Json.str(p, "status")), (Json.str(p, "iinNo").isEmpty() ? "IIN" : "IIN " + Json.str(p, "iinNo")) + " is " + (active ? "Active" : "Inactive"));
        }
        return Resp.fail("IIN profile " + nseid + " not found");
    }

    // ---- purchase look-ups --------------------------------------------------------------------

    // ?exchange=1|2|3 -> result.data [{arnid, arnNo, name}] of the acting investor's broker
    private Resp arnList(Req r) {
        String ex = r.p("exchange");
        if (!ex.isEmpty() && !ex.matches("[123]")) return Resp.fail("exchange must be 1, 2 or 3");
        State.User inv = st.user(r.actingUid());
        State.User broker = inv == null ? null : inv.isBroker() ? inv : st.user(inv.brokerUid);
        List<Object> rows = new ArrayList<>();
        if (broker != null && !broker.arn.isEmpty()) {
            rows.add(Json.obj("arnid", broker.uid, "arnNo", broker.arn, "name", broker.name, "exchange", ex));
        }
        return Resp.ok(Json.obj("data", rows));
    }

    // -> result.data [{fundid, fundName}] ordered by name
    private Resp fundList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : st.seedList("funds")) rows.add(Json.copy(State.asMap(o)));
        Api.sort(rows, "fundName", Api.truthy(r.p("orderByDesc")));
        return Resp.ok(Json.obj("data", rows));
    }

    // ?iinNo=|uccNumber=|canNumber=&schid= -> result.data [folios of that account in the scheme's fund]
    private Resp folioList(Req r) {
        Map<String, Object> s = scheme(schemeId(r));
        if (s == null) return Resp.fail("Scheme " + schemeId(r) + " not found");
        String acc = "";
        for (String k : new String[]{"iinNo", "uccNumber", "canNumber"}) if (!r.p(k).isEmpty()) acc = r.p(k);
        if (acc.isEmpty()) return Resp.fail("An account number (iinNo, uccNumber or canNumber) is required");
        Map<String, Map<String, Object>> folios = new LinkedHashMap<>();
        for (Map<String, Object> o : st.table("orders")) {
            if (!acc.equals(Json.str(o, "profileNo")) || Json.str(o, "folioNo").isEmpty()) continue;
            Map<String, Object> os = scheme(Json.str(o, "schid"));
            if (os == null || !Json.str(os, "fundid").equals(Json.str(s, "fundid"))) continue;
            folios.put(Json.str(o, "folioNo"), Json.obj("folioNo", Json.str(o, "folioNo"), "folioid", Json.str(o, "folioNo"),
                    "fundName", Json.str(s, "fundName"), "schemeGroupName", Json.str(s, "schemeGroupName"),
                    "lumpsumMinAmount", s.get("lumpsumMinAmount")));
        }
        return Resp.ok(Json.obj("data", new ArrayList<>(folios.values())));
    }

    private List<Map<String, Object>> group(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> one = scheme(schemeId(r));
        if (one != null) { out.add(one); return out; }
        String g = r.p("schemeGroupId");
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> s = State.asMap(o);
            if (g.equals(Json.str(s, "schemeGroupId"))) out.add(s);
        }
        return out;
    }

    // ?schemeGroupId=&subType=NRP|SIP -> result.data {allowedInvestmentTypes: ["G","D"]}
    private Resp investmentType(Req r) {
        List<Map<String, Object>> g = group(r);
        if (g.isEmpty()) return Resp.fail("Scheme group " + r.p("schemeGroupId") + " not found");
        boolean sip = r.p("subType").equalsIgnoreCase("SIP") || r.p("subType").equalsIgnoreCase("FP");
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> s : g) {
            if (sip && !Api.truthy(s.get("sipAllowed"))) continue;
            String name = Json.str(s, "schemeName").toLowerCase(Locale.ROOT);
            String t = name.contains("idcw") || name.contains("dividend") ? "D" : "G";
            if (!types.contains(t)) types.add(t);
        }
        return Resp.ok(Json.obj("data", Json.obj("allowedInvestmentTypes", types)));
    }

    // ?schemeGroupId=&investmentType=&subType= -> result.data [{name, schemeId, amounts, daysOfTheMonth, frequencies, dividendFrequency}]
    private Resp targetScheme(Req r) {
        List<Map<String, Object>> g = group(r);
        if (g.isEmpty()) return Resp.fail("Scheme group " + r.p("schemeGroupId") + " not found");
        boolean sip = r.p("subType").equalsIgnoreCase("SIP") || r.p("subType").equalsIgnoreCase("FP");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> s : g) {
            if (sip && !Api.truthy(s.get("sipAllowed"))) continue;
            Map<String, Object> row = Json.copy(s);
            row.put("name", Json.str(s, "schemeName"));
            List<Object> frequencies = new ArrayList<>();
            if (sip) for (Object f : BrokerClientApi.frequencies(s)) frequencies.add(f.toString().toLowerCase(Locale.ROOT));
            row.put("frequencies", frequencies);
            row.put("sipinitialAmount", s.get("sipMinAmount"));
            rows.add(row);
        }
        if (rows.isEmpty()) return Resp.fail("No scheme of this group allows " + (sip ? "SIP" : "lumpsum"));
        return Resp.ok(Json.obj("data", rows));
    }

    // ?iinNo=|bseid=|mfuid= -> result.data [the account's bank rows]
    private Resp banks(Req r, String table) {
        Map<String, Object> p = profile(r, table, "iinNo", "bseid", "uccNumber", "canNumber", "mfuid");
        if (p == null) return Resp.fail("Account not found");
        if (!st.mayActFor(server.me(r), Json.str(p, "uid"))) return Resp.fail("You are not allowed to see this investor");
        List<Object> rows = new ArrayList<>();
        if (!Json.str(p, "accNo").isEmpty()) {
            String ifsc = Json.str(p, "ifsc");
            rows.add(Json.obj("bankName", Json.str(p, "bankName"), "accNo", Json.str(p, "accNo"), "accountNo", Json.str(p, "accNo"),
                    "ifsc", ifsc, "neftOrIfscCode", ifsc, "bankBranch", Json.str(p, "bankBranch"), "branchName", Json.str(p, "bankBranch"),
                    "bankCode", ifsc.length() >= 4 ? ifsc.substring(0, 4) : ifsc, "uid", Json.str(p, "uid"), "levelNo", Json.str(p, "levelNo"),
                    "customerid", Json.str(p, "iinNo"), "iinNo", Json.str(p, "iinNo")));
        }
        return Resp.ok(Json.obj("data", rows));
    }

    // ?iinNo=|canNumber=|bseid=&paymentDate= -> result.data [approved mandates of the account]
    private Resp mandates(Req r) {
        Map<String, Object> p = null;
        String exchange = "";   // the account's exchange: only its mandates are answered
        for (String[] a : new String[][]{{"iin", "NSE", "iinNo"}, {"ucc", "BSE", "bseid", "uccNumber"}, {"can", "MFU", "canNumber"}})
            if (p == null && (p = profile(r, a[0], java.util.Arrays.copyOfRange(a, 2, a.length))) != null) exchange = a[1];
        if (p == null) return Resp.fail("Account not found");
        String uid = Json.str(p, "uid");
        if (!st.mayActFor(server.me(r), uid)) return Resp.fail("You are not allowed to see this investor");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : st.where("mandates", "uid", uid)) {
            if (!exchange.equals(Json.str(m, "exchange"))) continue;
            Map<String, Object> row = Json.copy(m);
            row.putIfAbsent("iinMandateId", Json.str(m, "mandateId"));
            row.putIfAbsent("mandateCode", Json.str(m, "mandateId"));
            rows.add(row);
        }
        return Resp.ok(Json.obj("data", rows));
    }

    // ---- orders -------------------------------------------------------------------------------

    /**
     * NSE {iinNo, amount, subType, paymentMode, item:[{schid, folioNo, installmentAmount, startDate...}]},
     * BSE {uccNumber, schid, amount, txnType, ...} or MFU {canNumber|can, item:[...], mfuid} -> stores the orders.
     */
    @SuppressWarnings("unchecked")
    private Resp placeOrder(Req r, String exchange) {
        State.User me = server.me(r);
        Map<String, Object> b = r.json == null ? r.bareJson() : r.json;
        if (b == null || b.isEmpty()) return Resp.fail("Order details are missing");
        String uid = Json.str(b, "investorUid");
        Object sel = b.get("selectedUser");
        if (uid.isEmpty() && sel instanceof Map) uid = Json.str((Map<String, Object>) sel, "uid");
        if (uid.isEmpty() && sel instanceof String && ((String) sel).startsWith("{")) uid = Json.str(Json.parseObject((String) sel), "uid");
        if (uid.isEmpty()) uid = me.uid;
        if (!st.mayActFor(me, uid)) return Resp.fail("You are not allowed to order for this investor");
        List<Object> items = b.get("item") instanceof Map ? Json.arr(b.get("item")) : Json.arrAt(b, "item");   // one item may come bare
        if (items == null || items.isEmpty()) items = Json.arr(b);
        String account = exchange.equals("NSE") ? Json.str(b, "iinNo") : exchange.equals("BSE") ? Json.str(b, "uccNumber") : "";
        if (exchange.equals("MFU")) {
            account = Json.str(b, "canNumber");
            if (account.isEmpty()) account = Json.str(b, "can");   // FragAdditionalPurchaseMfu
            if (account.isEmpty()) account = Json.str(State.asMap(items.get(0)), "can");
        }
        if (account.isEmpty()) return Resp.fail("Choose the " + (exchange.equals("NSE") ? "IIN" : exchange.equals("BSE") ? "UCC" : "CAN") + " to order with");
        String table = exchange.equals("NSE") ? "iin" : exchange.equals("BSE") ? "ucc" : "can";
        Map<String, Object> prof = null;
        for (Map<String, Object> p : st.table(table)) {
            for (String f : new String[]{"iinNo", "customerid", "uccNumber", "ucc", "canNumber"}) if (account.equals(Json.str(p, f))) prof = p;
        }
        if (prof == null) return Resp.fail("Account " + account + " not found");
        if (!"complete".equalsIgnoreCase(Json.str(prof, "status"))) return Resp.fail("Account " + account + " is not active yet");
        boolean sip = r.segment.equals("place_sip_order") || "SIP".equalsIgnoreCase(Json.str(b, "subType"))
                || "FP".equalsIgnoreCase(Json.str(b, "subType"));
        String sub = Json.str(b, "subType").toUpperCase(Locale.ROOT);   // FragSwpNseBse, FragStpNseBseMfu: SWP / STP of a held folio
        String type = sip ? "SIP" : sub.equals("SWP") || sub.equals("STP") ? sub : "LUMPSUM";
        List<Object> placed = new ArrayList<>();
        for (Object io : items) {
            Map<String, Object> it = State.asMap(io);
            String schid = Json.str(it, "schid");
            Map<String, Object> s = scheme(schid);
            if (s == null) return Resp.fail("Scheme " + schid + " not found");
            double amount = Json.num(it, sip ? "installmentAmount" : "amount", Double.NaN);
            if (Double.isNaN(amount)) amount = Json.num(it, "amount", Json.num(b, "amount", Double.NaN));
            if (Double.isNaN(amount) || amount <= 0) return Resp.fail("Enter the amount");
            double min = Json.num(s, sip ? "sipMinAmount" : "lumpsumMinAmount", 0);
            if (sip && !Api.truthy(s.get("sipAllowed"))) return Resp.fail(Json.str(s, "schemeName") + " does not allow SIP");
            if (amount < min) return Resp.fail("Minimum amount for " + Json.str(s, "schemeName") + " is Rs. " + (long) min);
            if (!b.containsKey("ignoreDuplicate")) {   // the app's re-post after the "order already exists" dialog sends "N"
                for (Map<String, Object> o : st.where("orders", "profileNo", account)) {
                    if (type.equals(Json.str(o, "type")) && schid.equals(Json.str(o, "schid")) && Api.today().equals(Json.str(o, "orderDate"))
                            && Json.num(o, "amount", -1) == amount && "pending".equals(Json.str(o, "status"))) {
                        return Resp.fail("This order already exists (order " + Json.str(o, "orderId") + ")");
                    }
                }
            }
            Map<String, Object> to = type.equals("STP") ? scheme(Json.str(it, "targetSchemeid")) : null;   // the scheme an STP switches into
            if (type.equals("STP") && to == null) return Resp.fail("Select the target scheme");
            String id = st.nextId("orders");
            String folio = Json.str(it, "folioNo").trim();   // the BSE form sends " " for a new folio
            Map<String, Object> order = Json.obj("orderId", id, "uid", uid, "appid", Json.str(prof, "appid"), "exchange", exchange,
                    "profileNo", account, "schid", schid, "schemeName", Json.str(s, "schemeName"), "type", type,
                    "amount", amount, "units", 0, "orderDate", Api.today(), "status", "pending",
                    "folioNo", folio.equalsIgnoreCase("new") ? "" : folio, "paymentMode", Json.str(b, "paymentMode"),
                    "frequency", Json.str(it, "frequency").isEmpty() ? Json.str(b, "frequencyType") : Json.str(it, "frequency"),
                    "startDate", Json.str(it, "startDate").isEmpty() ? Json.str(b, "startDate") : Json.str(it, "startDate"),
                    "placedBy", me.uid, "arnid", Json.str(b, "arnid"), "mandateId", Json.str(b, "mandateId"));
            Map<String, Object> pd = Json.objAt(b, "paymentDetails");   // NSE: the SIP's end, until-cancelled and mandate
            if (!Json.str(it, "investmentType").isEmpty()) order.put("investmentType", Json.str(it, "investmentType"));
            if (!Json.str(it, "endDate").isEmpty()) order.put("endDate", Json.str(it, "endDate"));
            if (!Json.str(it, "untilCancelled").isEmpty()) order.put("untilCancelled", Json.str(it, "untilCancelled"));
            if (pd != null && Json.str(order, "mandateId").isEmpty()) order.put("mandateId", Json.str(pd, "mandateId"));
            if (to != null) {
                order.put("toSchid", Json.str(to, "schid"));
                order.put("toSchemeName", Json.str(to, "schemeName"));
            }
            st.table("orders").add(order);
            placed.add(order);
        }
        Map<String, Object> first = State.asMap(placed.get(0));
        String id = Json.str(first, "orderId");
        String link = "https://" + r.header("host") + "/api/payment_gateway?orderId=" + id;
        Map<String, Object> res = Json.obj("status", "success", "orderId", id, "orderNo", id, "id", id, "orderid", id, "date", Api.isoDate(Api.today()),
                "txnType", type.equals("LUMPSUM") ? "Purchase" : type, "schemeName", Json.str(first, "schemeName"), "amount", first.get("amount"),
                "email", st.user(uid) == null ? "" : st.user(uid).email, "message", "Order placed",
                "ucc", account, "uccNumber", account, "ClientCode", account, "isDematAccount", Json.str(prof, "isDematAccount"),
                "isCartUrl", false, "cartUrl", "", "paymentUrl", link, "paymentLink", link,
                "data", Json.obj("orders", placed, "redirectionLinks", payNow(b) &&
                        ("payNow".equalsIgnoreCase(Json.str(b, "paymentAdded")) || Api.truthy(b.get("paymentAdded")) || "netBanking".equalsIgnoreCase(Json.str(b, "paymentMode")) || "upi".equalsIgnoreCase(Json.str(b, "paymentMode"))
                                ) ? Json.arr("<a href='" + link + "'>Pay</a>") : Json.arr()));
        return Resp.ok(res, "Order " + id + " placed");
    }

    /** NSE forms tell pay-now from send-payment/pay-later by paymentDetails.immediatePayment; others send no such key. */
    private static boolean payNow(Map<String, Object> b) {
        Map<String, Object> pd = Json.objAt(b, "paymentDetails");
        return pd == null || !pd.containsKey("immediatePayment") || Api.truthy(pd.get("immediatePayment"));
    }

    // POST {order, paymentMode, bankName, accountNumber, ifscCode, ...} -> result {ResponseString, cartUrl, isCartUrl}
    private Resp bsePayment(Req r) {
        Map<String, Object> b = r.json == null ? r.bareJson() : r.json;
        String id = b.get("order") instanceof Map ? Json.str(State.asMap(b.get("order")), "orderNo") : Json.str(b, "order");   // the BSE forms send the order result
        if (id.isEmpty()) id = Json.str(b, "orderId");
        List<Map<String, Object>> o = st.where("orders", "orderId", id);
        if (o.isEmpty()) return Resp.fail("Order " + id + " not found");
        if (!st.mayActFor(server.me(r), Json.str(o.get(0), "uid"))) return Resp.fail("You are not allowed to pay for this order");
        String mode = Json.str(b, "paymentMode");
        if (mode.isEmpty()) return Resp.fail("Choose a payment mode");
        o.get(0).put("paymentMode", mode);
        String link = "https://" + r.header("host") + "/api/payment_gateway?orderId=" + id;
        boolean online = mode.equalsIgnoreCase("netBanking") || mode.equalsIgnoreCase("Net Banking") || mode.equalsIgnoreCase("DIRECT") || mode.equalsIgnoreCase("upi");
        if (!online) o.get(0).put("status", "payment_awaited");
        return Resp.ok(Json.obj("ResponseString", online ? link : "Payment details recorded", "cartUrl", online ? link : "",
                "isCartUrl", online), "Payment for order " + id + " started");
    }

    // ?bseid= -> result {cartUrl} for the account's pending BSE orders
    private Resp cartUrl(Req r) {
        String bseid = r.p("bseid");
        Map<String, Object> p = profile(r, "ucc", "bseid", "uccNumber");
        if (p == null) return Resp.fail("UCC " + bseid + " not found");
        if (!st.mayActFor(server.me(r), Json.str(p, "uid"))) return Resp.fail("You are not allowed to see this investor");
        String acc = Json.str(p, "uccNumber").isEmpty() ? Json.str(p, "ucc") : Json.str(p, "uccNumber");
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> o : st.where("orders", "profileNo", acc)) if ("pending".equals(Json.str(o, "status"))) ids.add(Json.str(o, "orderId"));
        if (ids.isEmpty()) return Resp.fail("No order is waiting for payment");
        return Resp.ok(Json.obj("cartUrl", "https://" + r.header("host") + "/api/payment_gateway?orderId=" + String.join(",", ids)));
    }

    // POST {uccNumber, orderid, primaryHolderCount} -> result {ResponseString: authentication link}
    private Resp bseAuth(Req r) {
        Map<String, Object> b = r.json == null ? r.bareJson() : r.json;
        String id = Json.str(b, "orderid");
        List<Map<String, Object>> o = st.where("orders", "orderId", id);
        if (o.isEmpty()) return Resp.fail("Order " + id + " not found");
        if (!st.mayActFor(server.me(r), Json.str(o.get(0), "uid"))) return Resp.fail("You are not allowed to see this order");
        o.get(0).put("authenticated", true);
        return Resp.ok(Json.obj("ResponseString", "https://" + r.header("host") + "/api/payment_gateway?auth=1&orderId=" + id,
                "authUrl", "https://" + r.header("host") + "/api/payment_gateway?auth=1&orderId=" + id));
    }

    // ?bseid= -> result {appid, holders: {investor, JH1?, JH2?}} of a UCC
    private Resp uccHolders(Req r) {
        Map<String, Object> p = profile(r, "ucc", "bseid", "uccNumber");
        if (p == null) return Resp.fail("UCC " + r.p("bseid") + " not found");
        if (!st.mayActFor(server.me(r), Json.str(p, "uid"))) return Resp.fail("You are not allowed to see this investor");
        Map<String, Object> holders = new LinkedHashMap<>();
        holders.put("investor", Json.obj("name", Json.str(p, "investorName"), "pan", Json.str(p, "pan")));
        if (!Json.str(p, "JH1Name").isEmpty()) holders.put("JH1", Json.obj("name", Json.str(p, "JH1Name"), "pan", Json.str(p, "JH1PANNo")));
        if (!Json.str(p, "JH2Name").isEmpty()) holders.put("JH2", Json.obj("name", Json.str(p, "JH2Name"), "pan", Json.str(p, "JH2PANNo")));
        return Resp.ok(Json.obj("appid", Json.str(p, "appid"), "holders", holders));
    }

    // ?orderId=a,b -> HTML page listing the orders; paying marks them paid (the payment page the app opens)
    private Resp paymentPage(Req r) {
        StringBuilder h = new StringBuilder("<html><body><h3>Payment</h3><ul>");
        for (String id : r.p("orderId").split(",")) {
            for (Map<String, Object> o : st.where("orders", "orderId", id)) {
                if (r.p("pay").equals("1")) o.put("status", "paid");
                h.append("<li>Order ").append(id).append(": ").append(Json.str(o, "schemeName")).append(" Rs. ")
                        .append(o.get("amount")).append(" (").append(Json.str(o, "status")).append(")</li>");
            }
        }
        h.append("</ul>");
        if (!r.p("pay").equals("1")) h.append("<a href='payment_gateway?pay=1&orderId=").append(r.p("orderId")).append("'>Pay</a>");
        h.append("</body></html>");
        return Resp.bytes(200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }
}
