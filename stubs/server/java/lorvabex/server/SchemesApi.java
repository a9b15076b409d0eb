package lorvabex.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Schemes from data/schemes.json with NAVs from data/nav_history.json: latest NAV date, top-scheme
 * lists (filters, sorting, paging; returns computed from the NAV history), categories, fund houses,
 * and fund logos (GET_FUND_IMAGE_URL + name + ".png", a PNG drawn from the name).
 */
public final class SchemesApi implements Area {
    /** Return periods the app sorts and shows by: key -> days (0 = one NAV back). */
    static final String[] PERIODS = {"1Day", "7Day", "15Day", "30Day", "3Month", "6Month", "1Year", "2Year", "3Year", "5Year", "10Year"};
    static final int[] PERIOD_DAYS = {0, 7, 15, 30, 91, 182, 365, 730, 1095, 1826, 3652};
    static final List<String> TEXT_SORTS = Arrays.asList("schemeName", "fundName", "objective", "schemeGroupName", "launchDate");
    static final List<String> NUM_SORTS = Arrays.asList("nav", "currentNAV", "corpus", "expenseRatio", "standardDev", "sharpRatio");

    private StubServer server;
    private State st;
    private final Map<String, Map<String, Object>> computed = new HashMap<>();

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        for (String seg : new String[]{"get_top_scheme_open_data", "get_top_scheme_broker_data", "get_top_scheme_data",
                "get_top_scheme_list_nse"}) {
            s.route(seg, false, this::schemeList);
        }
        for (String seg : new String[]{"get_top_scheme_open_obj_data", "get_top_scheme_broker_obj_data", "get_top_scheme_obj_data"}) {
            s.route(seg, false, this::objectives);
        }
        for (String seg : new String[]{"get_top_scheme_open_fund_data", "get_top_scheme_broker_fund_data", "get_top_scheme_fund_data"}) {
            s.route(seg, false, this::funds);
        }
        s.route("get_fund_image_url", false, this::fundImage);
        s.route("fund_images", false, this::fundImage);
    }

    // ---- data -------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    List<Object> history(String schid) {
        Object h = st.seedMap("nav_history").get(schid);
        return h instanceof List ? (List<Object>) h : new ArrayList<>();
    }

    /** Latest NAV date over all schemes (yyyy-MM-dd). */
    String maxNavDay() {
        String max = "";
        for (Object v : st.seedMap("nav_history").values()) {
            List<?> l = (List<?>) v;
            if (!l.isEmpty()) {
                String d = String.valueOf(((List<?>) l.get(l.size() - 1)).get(0));
                if (d.compareTo(max) > 0) max = d;
            }
        }
        return max;
    }

    /** NAV on the day or the last NAV before it; NaN when the history starts later. */
    double navOn(List<Object> hist, LocalDate day) {
        String d = day.toString();
        double nav = Double.NaN;
        for (Object o : hist) {
            List<?> p = (List<?>) o;
            if (String.valueOf(p.get(0)).compareTo(d) <= 0) nav = ((Number) p.get(1)).doubleValue();
            else break;
        }
        return nav;
    }

    /** A scheme row as the app reads it: seed fields + NAV, NAV date, returns and risk ratios. */
    public Map<String, Object> schemeRow(Map<String, Object> seed) {
        String id = Json.str(seed, "schemeId");
        Map<String, Object> calc = computed.get(id);
        if (calc == null) {
            calc = compute(id);
            computed.put(id, calc);
        }
        Map<String, Object> row = Json.copy(seed);
        row.putAll(calc);
        row.put("category", Json.str(seed, "objective"));
        row.put("objectiveName", Json.str(seed, "objective"));
        row.put("schemeid", Json.str(seed, "schemeId"));   // ManageFundPickActivity reads the lower-case key
        row.put("launchDate", Api.isoDate(Json.str(seed, "launchDate")));
        return row;
    }

    private Map<String, Object> compute(String id) {
        Map<String, Object> c = new LinkedHashMap<>();
        List<Object> hist = history(id);
        if (hist.isEmpty()) {
            c.put("nav", "");
            c.put("currentNAV", "");
            c.put("navDate", "");
            for (String p : PERIODS) c.put(p, "");
            return c;
        }
        List<?> last = (List<?>) hist.get(hist.size() - 1);
        LocalDate lastDay = LocalDate.parse(String.valueOf(last.get(0)));
        double nav = ((Number) last.get(1)).doubleValue();
        c.put("nav", nav);
        c.put("currentNAV", nav);
        c.put("navDate", Api.isoDate(lastDay.toString()));
        double prev = hist.size() > 1 ? ((Number) ((List<?>) hist.get(hist.size() - 2)).get(1)).doubleValue() : Double.NaN;
        c.put("oneDayChange", Double.isNaN(prev) ? 0 : Api.round(nav - prev, 4));
        for (int i = 0; i < PERIODS.length; i++) {
            double then = PERIOD_DAYS[i] == 0 ? prev : navOn(hist, lastDay.minusDays(PERIOD_DAYS[i]));
            String first = String.valueOf(((List<?>) hist.get(0)).get(0));
            if (PERIOD_DAYS[i] > 0 && lastDay.minusDays(PERIOD_DAYS[i]).toString().compareTo(first) < 0) then = Double.NaN;
            if (Double.isNaN(then) || then <= 0) {
                c.put(PERIODS[i], "");
            } else if (PERIOD_DAYS[i] > 365) {
                double years = PERIOD_DAYS[i] / 365.25;
                c.put(PERIODS[i], Api.round((Math.pow(nav / then, 1 / years) - 1) * 100, 2));
            } else {
                c.put(PERIODS[i], Api.round((nav / then - 1) * 100, 2));
            }
        }
        // Risk ratios from the last year's daily changes (annualised, %).
        List<Double> rets = dailyReturns(hist, lastDay.minusDays(365));
        if (rets.size() > 20) {
            double mean = 0;
            for (double r : rets) mean += r;
            mean /= rets.size();
            double var = 0;
            for (double r : rets) var += (r - mean) * (r - mean);
            double sd = Math.sqrt(var / (rets.size() - 1)) * Math.sqrt(250) * 100;
            c.put("mean", Api.round(mean * 250 * 100, 2));
            c.put("standardDev", Api.round(sd, 2));
            Object oneYear = c.get("1Year");
            c.put("sharpRatio", sd == 0 || !(oneYear instanceof Number) ? "" : Api.round((((Number) oneYear).doubleValue() - 6.5) / sd, 2));
        } else {
            c.put("mean", "");
            c.put("standardDev", "");
            c.put("sharpRatio", "");
        }
        return c;
    }

    private List<Double> dailyReturns(List<Object> hist, LocalDate from) {
        List<Double> out = new ArrayList<>();
        double prev = Double.NaN;
        for (Object o : hist) {
            List<?> p = (List<?>) o;
            if (String.valueOf(p.get(0)).compareTo(from.toString()) < 0) continue;
            double v = ((Number) p.get(1)).doubleValue();
            if (!Double.isNaN(prev)) out.add(v / prev - 1);
            prev = v;
        }
        return out;
    }

    /** Seed scheme by id (null when unknown). */
    public Map<String, Object> scheme(String id) {
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> m = State.asMap(o);
            if (id.equals(Json.str(m, "schemeId"))) return m;
        }
        return null;
    }

    /** Latest NAV of a scheme (NaN when it has none). */
    public double latestNav(String id) {
        List<Object> h = history(id);
        return h.isEmpty() ? Double.NaN : ((Number) ((List<?>) h.get(h.size() - 1)).get(1)).doubleValue();
    }

    /** The broker whose fund picks apply: the logged-in user's broker, else the first broker. */
    String brokerFor(Req r) {
        State.User me = server.me(r);
        if (me != null) return me.isBroker() ? me.uid : me.brokerUid;
        for (State.User u : st.users.values()) if (u.isBroker()) return u.uid;
        return "";
    }

    // ---- handlers -----------------------------------------------------------------------------------

    /**
     * ?currentPage=&pageSize=&orderBy=&orderByDesc=&filters=[{ratio},{schemeNameLike},{objectiveid},
     * {fundid},{hasNseCode},{hasBseCode},{hasMfuCode}] (filter keys are also read as plain query
     * parameters) -> result {data, totalNoRows, currentPage, pageSize, totalPages}.
     */
    private Resp schemeList(Req r) {
        if (r.segment.equals("get_top_scheme_open_data") && r.p("domain").isEmpty()) return Resp.fail("domain is required");
        Map<String, Object> f = r.filters();
        for (String k : new String[]{"schemeNameLike", "objectiveid", "fundid", "schemeGroupId", "hasNseCode", "hasBseCode", "hasMfuCode", "ratio"}) {
            if (r.query.containsKey(k) && !f.containsKey(k)) f.put(k, r.query.get(k));
        }
        String orderBy = r.p("orderBy").isEmpty() ? "1Year" : r.p("orderBy");
        if (orderBy.equals("name")) orderBy = "schemeName";
        if (!Arrays.asList(PERIODS).contains(orderBy) && !TEXT_SORTS.contains(orderBy) && !NUM_SORTS.contains(orderBy)) {
            return Resp.fail("Invalid orderBy " + orderBy);
        }
        boolean desc = r.query.containsKey("orderByDesc") ? Api.truthy(r.p("orderByDesc")) : true;
        int pageSize = r.intParam("pageSize", 20);
        int page = r.intParam("currentPage", 1);
        if (pageSize < 1 || pageSize > 1000) return Resp.fail("pageSize must be between 1 and 1000");
        if (page < 1) return Resp.fail("currentPage must be 1 or more");

        String like = Json.str(f, "schemeNameLike").toLowerCase(Locale.ROOT).trim();
        List<String> objIds = ids(Json.str(f, "objectiveid"));
        List<String> fundIds = ids(Json.str(f, "fundid"));
        List<String> groupIds = ids(Json.str(f, "schemeGroupId"));
        String broker = brokerFor(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> s = State.asMap(o);
            if (Api.truthy(s.get("nfo"))) continue;
            if (!like.isEmpty()) {
                String name = Json.str(s, "schemeName").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : like.split("\\s+")) if (!name.contains(w)) all = false;
                if (!all) continue;
            }
            if (!objIds.isEmpty() && !objIds.contains(Json.str(s, "objectiveid")) && !listedUnder(objIds, Json.str(s, "schemeId"))) continue;
            if (!fundIds.isEmpty() && !fundIds.contains(Json.str(s, "fundid"))) continue;
            if (!groupIds.isEmpty() && !groupIds.contains(Json.str(s, "schemeGroupId"))) continue;
            if (Api.truthy(f.get("hasNseCode")) && Json.str(s, "nseCode").isEmpty()) continue;
            if (Api.truthy(f.get("hasBseCode")) && Json.str(s, "bseCode").isEmpty()) continue;
            if (Api.truthy(f.get("hasMfuCode")) && Json.str(s, "mfuCode").isEmpty()) continue;
            Map<String, Object> row = schemeRow(s);
            boolean picked = false;
            for (Map<String, Object> p : st.table("fund_picks")) {
                if (broker.equals(Json.str(p, "brokerUid")) && Json.str(s, "schemeId").equals(Json.str(p, "schid"))) picked = true;
            }
            row.put("isRecommended", picked ? 1 : 0);
            if (Api.truthy(r.p("isLorvabexOnline")) && !picked) continue;   // fund-pick lists: the broker's picks only
            rows.add(row);
        }
        Api.sort(rows, orderBy, desc);
        int total = rows.size();
        return Resp.ok(Json.obj("data", Api.page(rows, page, pageSize), "totalNoRows", total, "currentPage", page,
                "pageSize", pageSize, "totalPages", (total + pageSize - 1) / pageSize, "orderBy", orderBy, "orderByDesc", desc));
    }

    /** Whether an objective of the ids lists the scheme under "schemes" (the broker home's tiles: themes, not categories). */
    private boolean listedUnder(List<String> objIds, String schemeId) {
        for (Object o : st.seedList("objectives")) {
            Map<String, Object> m = State.asMap(o);
            if (objIds.contains(Json.str(m, "objectiveid")) && m.get("schemes") instanceof List && Json.arrAt(m, "schemes").contains(schemeId)) return true;
        }
        return false;
    }

    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    // ?orderBy=objective&orderByDesc=false -> result: [{objectiveid, objective, assetClassId, assetClass, noOfSchemes}]
    private Resp objectives(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : st.seedList("objectives")) {
            Map<String, Object> m = Json.copy(State.asMap(o));
            int n = 0;
            for (Object s : st.seedList("schemes")) {
                if (Json.str(State.asMap(s), "objectiveid").equals(Json.str(m, "objectiveid"))) n++;
            }
            if (n == 0) continue;
            m.put("objectiveName", Json.str(m, "objective"));
            m.put("noOfSchemes", n);
            rows.add(m);
        }
        String orderBy = r.p("orderBy").isEmpty() ? "objective" : r.p("orderBy");
        if (orderBy.equals("objectiveName")) orderBy = "objective";
        Api.sort(rows, orderBy, Api.truthy(r.p("orderByDesc")));
        return Resp.ok(rows);
    }

    // ?orderBy=name&orderByDesc=false -> result {data: [{fundid, fundName, noOfSchemes}]}
    private Resp funds(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : st.seedList("funds")) {
            Map<String, Object> m = Json.copy(State.asMap(o));
            int n = 0;
            for (Object s : st.seedList("schemes")) if (Json.str(State.asMap(s), "fundid").equals(Json.str(m, "fundid"))) n++;
            m.put("noOfSchemes", n);
            rows.add(m);
        }
        String orderBy = r.p("orderBy");
        if (orderBy.isEmpty() || orderBy.equals("name")) orderBy = "fundName";
        Api.sort(rows, orderBy, Api.truthy(r.p("orderByDesc")));
        return Resp.ok(Json.obj("data", rows, "totalNoRows", rows.size()));
    }

    // GET .../<fund name>.png -> 64x64 PNG in a colour derived from the name; unknown fund -> 404
    private Resp fundImage(Req r) {
        String file = Req.decode(r.subPath.replaceFirst("^/", ""), false);
        if (!file.toLowerCase(Locale.ROOT).endsWith(".png")) return Resp.error(404, "Not an image: " + file);
        String name = file.substring(0, file.length() - 4).replaceAll("\\s", "");
        boolean known = false;
        for (Object o : st.seedList("funds")) {
            if (Json.str(State.asMap(o), "fundName").replaceAll("[\\s&]", "").equalsIgnoreCase(name.replace("&", ""))) known = true;
        }
        if (!known) return Resp.error(404, "No logo for " + file);
        int h = name.toLowerCase(Locale.ROOT).hashCode();
        return Resp.bytes(200, "image/png", png(64, 64, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int hgt, int red, int green, int blue) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < hgt; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(red);
                raw.write(green);
                raw.write(blue);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (hgt >> 8), (byte) hgt, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
