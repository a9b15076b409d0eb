package lorvabex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Broker and client homes and client services (broker-client part): dashboard summary, NAV date,
 * invite short links, capital gain, mandates, watch list, insurance, broker onboarding.
 * Replies are computed from the request, the server state and the seed data.
 */
public final class BrokerClientApi implements Area {

    @Override
    public void register(StubServer s) {
        State st = s.state();
        // AUM, investors and SIPs of the logged-in broker, from the orders of the broker's clients.
        s.route("get_dashboard_summary", true, req -> {
            State.User me = s.me(req);
            if (!me.isBroker() && !me.isAdmin()) return Resp.fail("Only a broker has a dashboard summary");
            List<State.User> clients = st.clientsOf(me.uid);
            double equity = 0, nonEquity = 0, sipPerMonth = 0;
            int sips = 0;
            boolean underProcess = false;
            for (State.User c : clients) {
                for (Map<String, Object> o : st.where("orders", "uid", c.uid)) {
                    String status = Json.str(o, "status");
                    if (!"allotted".equalsIgnoreCase(status)) {
                        if ("pending".equalsIgnoreCase(status)) underProcess = true;
                        continue;
                    }
                    double value = Json.num(o, "units", 0) * latestNav(st, Json.str(o, "schid"));
                    if ("Equity".equalsIgnoreCase(Json.str(scheme(st, Json.str(o, "schid")), "schemeGroupName"))) equity += value;
                    else nonEquity += value;
                    if ("SIP".equalsIgnoreCase(Json.str(o, "type"))) {
                        sips++;
                        sipPerMonth += Json.num(o, "amount", 0);
                    }
                }
            }
            return Resp.ok(Json.obj("AUMEquity", Math.round(equity * 100) / 100.0, "AUMNonEquity", Math.round(nonEquity * 100) / 100.0,
                    "noOfInvestors", clients.size(), "noOfSIP", sips, "amountOfSIPPerMonth", sipPerMonth,
                    "name", me.name, "foliosUnderProcess", underProcess));
        });
        // The newest NAV date in the NAV history.
        s.route("get_max_navdate", false, req -> {
            String max = "";
            for (Object v : st.seedMap("nav_history").values()) {
                List<?> rows = (List<?>) v;
                if (rows.isEmpty()) continue;
                String d = String.valueOf(((List<?>) rows.get(rows.size() - 1)).get(0));
                if (d.compareTo(max) > 0) max = d;
            }
            return Resp.ok(Json.obj("navUpdatedUpTo", max));
        });
        // The link shortener (Config.DEEP_LINKING_SHORT_URL): url=<long link>&signature&format=json&action=shorturl.
        s.route("deep_linking_short_url", false, req -> {
            String url = req.p("url");
            if (!"shorturl".equals(req.p("action")) || url.isEmpty()) return Resp.error(400, "invalid request");
            String id = st.nextId("shorturl");
            st.table("shorturls").add(Json.obj("id", id, "url", url));
            return Resp.json(200, Json.obj("statusCode", 200, "status", "success", "url", Json.obj("keyword", "s" + id, "url", url),
                    "shorturl", "https://localhost/s" + id));
        });

        registerClientServices(s, st);
        // Broker onboarding (issue 6) is served by BrokerOnboardingApi.
    }

    // ---- client services (capital gain, mandates, watch list, insurance, risk profile) ----------

    private static String userOf(Req req, StubServer s) {
        return req.actingUid();
    }

    /** A user row for the lists the app reads (uid, name, levelNo, brokerUid, email). */
    static Map<String, Object> userRow(State.User u) {
        return Json.obj("uid", u.uid, "name", u.name, "levelNo", u.levelNo, "brokerUid", u.brokerUid, "email", u.email,
                "mobile", u.phone, "pan", u.pan, "appid", u.appid);
    }

    private void registerClientServices(StubServer s, State st) {
        // Members for reports: a broker's clients (broker menu) or the acting investor.
        s.route("get_user_list", true, req -> {
            State.User me = s.me(req);
            List<Object> rows = list();
            if ((me.isBroker() || me.isAdmin()) && req.param("investorUid") == null) {
                for (State.User c : st.clientsOf(me.isAdmin() ? me.brokerUid : me.uid)) rows.add(userRow(c));
            } else {
                String uid = req.actingUid();
                if (!st.mayActFor(me, uid)) return Resp.error(403, "Not allowed for this investor");
                State.User u = st.user(uid);
                if (u != null) rows.add(userRow(u));
            }
            return Resp.ok(Json.obj("data", rows, "totalNoRows", rows.size()));
        });
        s.route("get_family_head_email", true, req -> {
            State.User u = st.user(req.actingUid());
            if (u == null) return Resp.fail("Investor not found");
            return Resp.ok(Json.obj("fhEmail", u.email));
        });
        // Report e-mails are kept (to, purpose, for whom) instead of being sent.
        s.route("send_email_to_user", true, req -> {
            State.User u = st.user(req.p("investorUid"));
            if (u == null) return Resp.fail("Investor not found");
            Map<String, Object> mail = Json.obj("to", u.email, "investorUid", u.uid, "purpose", req.p("purpose"),
                    "purposeVal", req.p("purposeVal"), "ccWithRm", req.p("ccWithRm"), "brokerUid", req.p("brokerUid"));
            st.table("emails").add(mail);
            return Resp.ok(mail, "Report sent to " + u.email);
        });
        Handler gains = req -> {
            String uid = req.p("applicantUid").isEmpty() ? req.actingUid() : req.p("applicantUid");
            if (!st.mayActFor(s.me(req), uid)) return Resp.error(403, "Not allowed for this investor");
            return Resp.ok(realisedGains(st, uid, req.p("year"), req.segment.endsWith("_sb")));
        };
        s.route("capitalgain_realized_report", true, gains);
        s.route("capitalgain_realized_report_sb", true, gains);
        Handler file = req -> {
            String uid = req.p("applicantUid").isEmpty() ? req.actingUid() : req.p("applicantUid");
            Map<String, Object> g = realisedGains(st, uid, req.p("year"), false);
            StringBuilder csv = new StringBuilder("section,scheme,units,purchaseValue,saleValue,gain\n");
            for (String k : g.keySet()) {
                Object bucket = g.get(k);
                if (!(bucket instanceof Map)) continue;
                for (Map.Entry<String, Object> e : State.asMap(bucket).entrySet()) {
                    if (!(e.getValue() instanceof Map)) continue;
                    for (Object r : Json.arrAt(State.asMap(e.getValue()), "fifo")) {
                        Map<String, Object> row = State.asMap(r);
                        csv.append(k).append(' ').append(e.getKey()).append(',').append(Json.str(row, "schemeName")).append(',')
                                .append(Json.str(row, "units")).append(',').append(Json.str(row, "purchaseValue")).append(',')
                                .append(Json.str(row, "saleValue")).append(',').append(Json.str(row, "gain")).append('\n');
                    }
                }
            }
            boolean pdf = req.segment.equals("download_pdf");
            byte[] body = pdf ? ("%PDF-1.4\n% Capital gain realised FY " + req.p("year") + "\n" + csv + "%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)
                    : csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return Resp.bytes(200, pdf ? "application/pdf" : "application/vnd.ms-excel", body)
                    .header("Content-Disposition", "attachment; filename=\"CapitalGain_" + req.p("year") + (pdf ? ".pdf" : ".xls") + "\"");
        };
        s.route("download_pdf", true, file);
        s.route("capitalgain_realized_sch112acsv", true, file);
        s.route("capitalgain_realized_exl", true, file);

        // ---- mandates ----
        s.route("get_all_mandates_nse", true, req -> {
            String iin = "";
            Object f = req.jsonParam("filters");
            if (f instanceof List && !((List<?>) f).isEmpty() && ((List<?>) f).get(0) instanceof Map)
                iin = Json.str(State.asMap(((List<?>) f).get(0)), "searchFor");
            List<Object> rows = list();
            for (Map<String, Object> m : st.where("mandates", "exchange", "NSE"))
                if (Json.str(m, "uid").equals(req.actingUid()) && (iin.isEmpty() || iin.equals(Json.str(m, "iinNumber")))) rows.add(m);
            return Resp.ok(Json.obj("data", rows, "totalNoRows", rows.size()));
        });
        s.route("bse_get_mandate_list_api", true, req -> {
            List<Object> rows = list();
            for (Map<String, Object> m : st.where("mandates", "exchange", "BSE"))
                if (Json.str(m, "bseid").equals(req.p("bseid"))) rows.add(m);
            return Resp.ok(Json.obj("data", rows));
        });
        s.route("create_mandates_nse", true, req -> {
            double amount = Json.num(req.json, "amount", 0);
            if (req.json == null || req.p("iin").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "IIN is required"));
            if (amount <= 0) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid mandate amount"));
            if (req.p("accNo").isEmpty() || req.p("ifscCode").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Please select a bank account"));
            String id = st.nextId("mandates");
            State.User u = st.user(req.actingUid());
            Map<String, Object> m = Json.obj("exchange", "NSE", "iinMandateId", "M" + id, "mandateId", "M" + id, "uid", req.actingUid(),
                    "iinNumber", req.p("iin"), "investorName", req.p("investorName"), "bankName", req.p("bankName"), "accountNo", req.p("accNo"),
                    "ifscCode", req.p("ifscCode"), "amount", amount, "startDate", req.p("startDate"), "endDate", req.p("endDate"),
                    "mandateType", "P".equals(req.p("processModeMandate")) ? "Physical" : "NACH", "achMandateStatus", "PENDING",
                    "status", "Pending", "UMRNo", "", "brokerDealerCode", "ARN-123456", "arnid", "1");
            st.table("mandates").add(m);
            return Resp.ok(Json.obj("mandateId", "M" + id, "arnid", "1", "email", u == null ? "" : u.email));
        });
        s.route("create_mandates_mfu", true, req -> {
            if (req.p("mfuid").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "CAN is required"));
            if (Json.num(req.json, "mandateAmount", 0) <= 0) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid mandate amount"));
            String id = st.nextId("mandates");
            st.table("mandates").add(Json.obj("exchange", "MFU", "mandateId", "F" + id, "uid", req.actingUid(), "mfuid", req.p("mfuid"),
                    "accountNo", req.p("accNo"), "bankName", req.p("bankName"), "amount", Json.num(req.json, "mandateAmount", 0), "status", "Pending"));
            return Resp.ok(Json.obj("mandateId", "F" + id));
        });
        s.route("create_mandates_bse", true, req -> {
            if (req.p("bseid").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "BSE profile is required"));
            if (Json.num(req.json, "amount", 0) <= 0) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid mandate amount"));
            String id = st.nextId("mandates");
            st.table("mandates").add(Json.obj("exchange", "BSE", "id", id, "bseid", req.p("bseid"), "uccMandateCode", "U" + id, "uid", req.actingUid(),
                    "bankName", req.p("bankName"), "accountNo", req.p("accNo"), "mandateAmount", Json.num(req.json, "amount", 0),
                    "mandateType", req.p("mandateType"), "startDate", req.p("startDate"), "endDate", req.p("endDate"), "status", "Pending"));
            return Resp.ok(Json.obj("mandateId", "U" + id, "id", id));
        });
        Handler form = req -> {
            boolean nse = req.segment.endsWith("_nse");
            Map<String, Object> m = null;
            for (Map<String, Object> r : st.table("mandates"))
                if (nse ? req.p("mandateId").equals(Json.str(r, "iinMandateId")) : req.p("id").equals(Json.str(r, "id"))) m = r;
            if (m == null) return Resp.error(404, "Mandate not found");
            String text = "%PDF-1.4\n% Physical mandate form " + Json.str(m, nse ? "iinMandateId" : "uccMandateCode") + " "
                    + Json.str(m, "bankName") + " " + Json.str(m, "accountNo") + "\n%%EOF\n";
            return Resp.bytes(200, "application/pdf", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
        s.route("download_physical_mandate_nse", true, form);
        s.route("download_physical_mandate_bse", true, form);
        Handler attach = req -> {
            boolean nse = req.segment.endsWith("_nse");
            if (req.p("attachment").isEmpty()) return Resp.fail("Please upload the signed mandate form");
            for (Map<String, Object> r : st.table("mandates")) {
                if (nse ? req.p("mandateId").equals(Json.str(r, "iinMandateId")) : req.p("id").equals(Json.str(r, "id"))) {
                    r.put("attachment", req.p("attachment"));
                    r.put("status", "Form Uploaded");
                    return Resp.ok(r, "Mandate form uploaded");
                }
            }
            return Resp.fail("Mandate not found");
        };
        s.route("upload_mandate_nse", true, attach);
        s.route("upload_mandate_bse", true, attach);
        s.route("activate_mandates_bse", true, req -> {
            for (Map<String, Object> r : st.table("mandates")) {
                if (req.p("uccMandateCode").equals(Json.str(r, "uccMandateCode"))) {
                    return new Resp(200, "text/plain; charset=utf-8", ("https://localhost/mandate/activate/" + Json.str(r, "uccMandateCode"))
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return Resp.error(404, "Mandate not found");
        });

        // ---- watch list: the acting user's favourite schemes with NAV and day change ----
        s.route("get_watch_list_api", true, req -> {
            String uid = req.actingUid();
            List<Object> rows = list();
            for (String table : new String[]{"watchlist", "favourites", "favorites"}) {
                for (Map<String, Object> f : st.where(table, "uid", uid)) {
                    String schid = Json.str(f, "schid").isEmpty() ? Json.str(f, "schemeId") : Json.str(f, "schid");
                    Map<String, Object> sc = scheme(st, schid);
                    double nav = latestNav(st, schid);
                    double prev = previousNav(st, schid);
                    rows.add(Json.obj("schid", schid, "name", Json.str(sc, "schemeName"), "nav", nav,
                            "changePercent", prev == 0 ? 0 : Math.round((nav - prev) / prev * 10000) / 100.0));
                }
            }
            String order = req.p("orderBy");
            if ("name".equals(order)) rows.sort((a, b) -> Json.str(State.asMap(a), "name").compareTo(Json.str(State.asMap(b), "name")));
            return Resp.json(200, Json.obj("status", 0, "message", "Success", "result", rows));
        });

        // ---- insurance: attach an uploaded policy image ----
        Handler insurance = req -> {
            if (req.p("id").isEmpty() || req.p("attachment").isEmpty()) return Resp.fail("Policy and attachment are required");
            Map<String, Object> row = Json.obj("id", req.p("id"), "attachment", req.p("attachment"), "uid", req.actingUid());
            st.table("insurance").add(row);
            return Resp.ok(row, "Insurance document uploaded");
        };
        s.route("upload_insurance_image_broker", true, insurance);
        s.route("upload_insurance_image_client", true, insurance);

        // risk profile: RiskApi (risk-calc part)
    }

    /** Banks of a profile (kind "iin"/"ucc") found by key=value, as {bankName, accNo, accType, ifscCode, bankCode, branchName}. */
    static List<Object> banksOf(State st, String kind, String key, String value) {
        List<Object> out = list();
        for (Map<String, Object> p : st.table(kind)) {
            if (!value.equals(Json.str(p, key))) continue;
            if (!Json.str(p, "bankName").isEmpty())
                out.add(Json.obj("bankName", Json.str(p, "bankName"), "accNo", Json.str(p, "accNo"), "accType", "SB",
                        "ifscCode", Json.str(p, "ifsc"), "bankCode", Json.str(p, "ifsc").length() >= 4 ? Json.str(p, "ifsc").substring(0, 4) : "",
                        "branchName", Json.str(p, "bankBranch")));
        }
        return out;
    }

    /**
     * Realised gains of a financial year (year = its end year, e.g. 2025 = 2024-04-01..2025-03-31):
     * every sell/redemption order of the user in the year is matched first-in-first-out against the
     * user's earlier purchases of the scheme; gain = units * (sale NAV - purchase NAV). Equity schemes
     * held over a year are long term, debt schemes over three years.
     */
    static Map<String, Object> realisedGains(State st, String uid, String year, boolean shares) {
        int y;
        try {
            y = Integer.parseInt(year.trim());
        } catch (NumberFormatException e) {
            y = java.time.LocalDate.now().getMonthValue() > 3 ? java.time.LocalDate.now().getYear() + 1 : java.time.LocalDate.now().getYear();
        }
        String from = (y - 1) + "-04-01", to = y + "-03-31";
        Map<String, List<Object>> buckets = new java.util.LinkedHashMap<>();
        for (String b : new String[]{"debtShort", "debtLong", "equityShort", "equityLong", "speculation"}) buckets.put(b, list());
        List<Map<String, Object>> orders = new ArrayList<>(st.where("orders", "uid", uid));
        orders.sort((a, b) -> Json.str(a, "orderDate").compareTo(Json.str(b, "orderDate")));
        Map<String, List<double[]>> lots = new java.util.HashMap<>();
        Map<String, List<String>> lotDates = new java.util.HashMap<>();
        for (Map<String, Object> o : orders) {
            String schid = Json.str(o, "schid");
            String type = Json.str(o, "type").toUpperCase(java.util.Locale.ROOT);
            String date = Json.str(o, "orderDate");
            boolean sell = type.contains("SELL") || type.contains("REDEMPTION") || type.contains("SWP") || type.contains("STP");
            if (!sell) {
                if (!"allotted".equalsIgnoreCase(Json.str(o, "status")) && !"active".equalsIgnoreCase(Json.str(o, "status"))) continue;
                double nav = navOn(st, schid, date);
                double units = Json.num(o, "units", nav > 0 ? Json.num(o, "amount", 0) / nav : 0);
                lots.computeIfAbsent(schid, k -> new ArrayList<>()).add(new double[]{units, nav});
                lotDates.computeIfAbsent(schid, k -> new ArrayList<>()).add(date);
                continue;
            }
            double saleNav = navOn(st, schid, date);
            double units = Json.num(o, "units", saleNav > 0 ? Json.num(o, "amount", 0) / saleNav : 0);
            List<double[]> l = lots.getOrDefault(schid, new ArrayList<>());
            List<String> d = lotDates.getOrDefault(schid, new ArrayList<>());
            boolean inYear = date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
            boolean equity = "Equity".equalsIgnoreCase(Json.str(scheme(st, schid), "schemeGroupName"));
            while (units > 1e-9 && !l.isEmpty()) {
                double take = Math.min(units, l.get(0)[0]);
                if (inYear) {
                    long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(d.get(0)), java.time.LocalDate.parse(date));
                    boolean longTerm = equity ? days > 365 : days > 1095;
                    double pv = take * l.get(0)[1], sv = take * saleNav;
                    buckets.get((equity ? "equity" : "debt") + (longTerm ? "Long" : "Short")).add(Json.obj("schid", schid,
                            "schemeName", Json.str(scheme(st, schid), "schemeName"), "units", Math.round(take * 1000) / 1000.0,
                            "purchaseDate", d.get(0), "saleDate", date, "purchaseValue", Math.round(pv * 100) / 100.0,
                            "saleValue", Math.round(sv * 100) / 100.0, "gain", Math.round((sv - pv) * 100) / 100.0));
                }
                l.get(0)[0] -= take;
                units -= take;
                if (l.get(0)[0] <= 1e-9) {
                    l.remove(0);
                    d.remove(0);
                }
            }
        }
        Map<String, Object> debt = Json.obj("shortTerm", Json.obj("fifo", buckets.get("debtShort")), "longTerm", Json.obj("fifo", buckets.get("debtLong")));
        Map<String, Object> equity;
        if (shares) {
            equity = Json.obj("shortTerm", Json.obj("fifo", buckets.get("equityShort")), "longTerm", Json.obj("fifo", buckets.get("equityLong")));
            return Json.obj("debt", debt, "equity", equity, "speculation", Json.obj("fifo", buckets.get("speculation")));
        }
        double total = 0;
        for (Object r : buckets.get("equityLong")) total += Json.num(State.asMap(r), "gain", 0);
        equity = Json.obj("shortTerm", Json.obj("fifo", buckets.get("equityShort")), "longTermBeforeJan18", Json.obj("fifo", list()),
                "longTermAfterJan18", Json.obj("fifo", buckets.get("equityLong")), "longTermSummary", Json.obj("gain", total));
        return Json.obj("debt", debt, "equity", equity);
    }

    /** NAV before the last one (0 when fewer than two). */
    static double previousNav(State st, String schid) {
        Object rows = st.seedMap("nav_history").get(schid);
        if (!(rows instanceof List) || ((List<?>) rows).size() < 2) return 0;
        List<?> r = (List<?>) ((List<?>) rows).get(((List<?>) rows).size() - 2);
        return ((Number) r.get(1)).doubleValue();
    }

    private void registerBrokerOnboarding(StubServer s, State st) {
        // BSE (UCC) and NSE (IIN) accounts a broker opens for a new client: steps 1-4 here; the
        // FATCA of BSE goes to the onboarding area (bse_upload_fatca_api), NSE's to broker_submit_facta.
        s.route("broker_create_ucc", true, req -> brokerStep(s, st, req, "ucc", "uccid", "bseid"));
        s.route("broker_create_iin", true, req -> brokerStep(s, st, req, "iin", "iinid", "nseid"));
        s.route("broker_ucc_data", true, req -> {
            Map<String, Object> p = brokerRow(s, st, req, "ucc", "uccid", req.p("uccid"));
            return p == null ? Resp.fail("Profile " + req.p("uccid") + " not found") : Resp.ok(Json.copy(p));
        });
        s.route("get_onboarding_detials", true, req -> {
            Map<String, Object> p = brokerRow(s, st, req, "iin", "iinid", req.p("iinid"));
            return p == null ? Resp.fail("Profile " + req.p("iinid") + " not found") : Resp.ok(Json.copy(p));
        });
        s.route("get_ucc_holder_broker_bse", true, req -> {
            Map<String, Object> p = brokerRow(s, st, req, "ucc", "bseid", req.p("bseid"));
            return p == null ? Resp.fail("Profile " + req.p("bseid") + " not found") : Resp.ok(Json.obj("data", holders(p)));
        });
        s.route("get_nse_iin_holders_api", true, req -> {
            Map<String, Object> p = brokerRow(s, st, req, "iin", "nseid", req.p("nseid"));
            return p == null ? Resp.fail("Profile " + req.p("nseid") + " not found") : Resp.ok(Json.obj("data", holders(p)));
        });
        // Pending IIN profiles of the broker's clients, searched and paged (pageSize, currentPage).
        s.route("broker_iin_data", true, req -> {
            State.User me = s.me(req);
            if (!me.isBroker() && !me.isAdmin()) return Resp.fail("Only a broker can list investor profiles");
            String search = String.valueOf(req.filters().getOrDefault("searchFor", "")).toLowerCase(java.util.Locale.ROOT);
            List<Object> rows = list();
            for (State.User c : st.clientsOf(me.uid)) {
                for (Map<String, Object> p : st.where("iin", "uid", c.uid)) {
                    if ("pending".equalsIgnoreCase(req.p("status")) && "complete".equalsIgnoreCase(Json.str(p, "status"))) continue;
                    String hay = (Json.str(p, "investorName") + " " + Json.str(p, "pan") + " " + Json.str(p, "iinid")).toLowerCase(java.util.Locale.ROOT);
                    if (!search.isEmpty() && !hay.contains(search)) continue;
                    Map<String, Object> row = Json.copy(p);
                    row.put("name", Json.str(p, "investorName"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Json.str(State.asMap(a), "name").compareToIgnoreCase(Json.str(State.asMap(b), "name")));
            int size = Math.max(1, req.intParam("pageSize", 20)), page = Math.max(1, req.intParam("currentPage", 1));
            List<Object> pageRows = list();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) pageRows.add(rows.get(i));
            return Resp.ok(Json.obj("data", pageRows, "totalNoRows", rows.size()));
        });
        s.route("get_arn_list_for_broker_nse", true, req -> {
            State.User me = s.me(req);
            State.User broker = me.isBroker() ? me : st.user(me.brokerUid);
            String arn = broker == null ? "" : broker.arn;
            return Resp.ok(Json.obj("data", arn.isEmpty() ? list() : Json.arr(Json.obj("arnid", broker.uid, "arnNo", arn, "arn", arn))));
        });
        // NSE FATCA per holder; the investor's (first) FATCA completes the account.
        s.route("broker_submit_facta", true, req -> {
            if (req.json == null) return Resp.fail("A JSON body is required");
            Map<String, Object> p = brokerRow(s, st, req, "iin", "nseid", req.p("nseid"));
            if (p == null) return Resp.fail("Profile " + req.p("nseid") + " not found");
            for (String k : new String[]{"placeBirth", "countryOfBirth", "sourceWealth", "appIncomeCode", "occCode"})
                if (req.p(k).isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Please fill " + k));
            List<Object> fatca = p.get("fatca") instanceof List ? Json.arrAt(p, "fatca") : list();
            fatca.add(Json.copy(req.json));
            p.put("fatca", fatca);
            p.put("stepNo", 6);
            p.put("status", "complete");
            if (Json.str(p, "iinNo").isEmpty()) p.put("iinNo", "50" + String.format("%08d", Long.parseLong(st.nextId("iinno")) + 11000000L));
            return Resp.ok(Json.obj("nseid", Json.str(p, "nseid"), "iinNo", Json.str(p, "iinNo")), "FATCA saved");
        });
    }

    /** Holders of a profile: investor, then joint holders 1 and 2 when named. */
    static List<Object> holders(Map<String, Object> p) {
        List<Object> out = list();
        out.add(Json.obj("name", Json.str(p, "investorName"), "pan", Json.str(p, "pan"), "holderType", "investor", "isSubmitted", false));
        if (!Json.str(p, "JH1Name").isEmpty()) out.add(Json.obj("name", Json.str(p, "JH1Name"), "pan", Json.str(p, "JH1PANNo"), "holderType", "JH1", "isSubmitted", false));
        if (!Json.str(p, "JH2Name").isEmpty()) out.add(Json.obj("name", Json.str(p, "JH2Name"), "pan", Json.str(p, "JH2PANNo"), "holderType", "JH2", "isSubmitted", false));
        return out;
    }

    /** A profile row of a client of the logged-in broker (null when none or not the broker's). */
    static Map<String, Object> brokerRow(StubServer s, State st, Req req, String table, String key, String value) {
        State.User me = s.me(req);
        for (Map<String, Object> p : st.where(table, key, value)) if (st.mayActFor(me, Json.str(p, "uid"))) return p;
        return null;
    }

    /**
     * One step of a broker-made profile. Step 1 checks PAN, name, e-mail, mobile and birth date,
     * then makes the new client (user under this broker) and the profile; steps 2-4 add address,
     * nominees (shares must total 100) and banks (IFSC format, account number).
     */
    static Resp brokerStep(StubServer s, State st, Req req, String table, String idKey, String rowKey) {
        State.User me = s.me(req);
        if (!me.isBroker() && !me.isAdmin()) return Resp.fail("Only a broker can open an account for a client");
        if (req.json == null) return Resp.fail("A JSON body is required");
        int stepNo = req.intParam("stepNo", 0);
        if (stepNo == 1) {
            String pan = req.p("firstHolderPAN").isEmpty() ? req.p("pan").toUpperCase(java.util.Locale.ROOT) : req.p("firstHolderPAN").toUpperCase(java.util.Locale.ROOT);
            String name = req.p("investorName");
            String mobile = (req.p("mobileNo").isEmpty() ? req.p("mobile") : req.p("mobileNo")).replace("+91", "");
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid PAN"));
            if (name.isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Investor name is required"));
            if (!req.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid e-mail"));
            if (!mobile.matches("[0-9]{10}")) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid mobile number"));
            if (req.p("dob").isEmpty() && req.p("guardianDob").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Date of birth is required"));
            for (Map<String, Object> other : st.table(table))
                if (pan.equals(Json.str(other, "pan")) && !"complete".equalsIgnoreCase(Json.str(other, "status")) && st.mayActFor(me, Json.str(other, "uid")))
                    return Resp.json(200, Json.obj("status", -1, "message", "A profile for PAN " + pan + " is already in progress"));
            State.User u = new State.User();
            u.uid = st.nextId("users");
            u.userType = "client";
            u.username = req.p("email");
            u.email = req.p("email");
            u.password = "";
            u.phone = mobile;
            u.pan = pan;
            u.name = name;
            u.levelNo = "5";
            u.levelid = "5";
            u.reportingLevelName = "Investor";
            u.bid = me.bid;
            u.brokerUid = me.isBroker() ? me.uid : me.brokerUid;
            u.appid = st.nextId("appid");
            u.createdOn = java.time.LocalDate.now().toString();
            st.users.put(u.uid, u);
            String id = st.nextId("broker_" + table) + "0" + u.uid;
            Map<String, Object> p = Json.obj(rowKey, id, idKey, id, "uid", u.uid, "appid", u.appid, "levelNo", u.levelNo, "name", name,
                    "investorName", name, "pan", pan, "firstHolderPAN", pan, "email", u.email, "mobileNo", mobile, "dob", req.p("dob"),
                    "taxStatusCode", req.p("taxStatusCode"), "taxStatus", "02".equals(req.p("taxStatusCode")) ? "On Behalf Of Minor" : "Individual",
                    "arn", me.arn, "arnid", req.p("arnid"), "holding", "SI", "holdingCode", "SI", "holdingNatureDescription", "Single",
                    "JH1Name", "", "JH2Name", "", "status", "pending", "createdAt", u.createdOn, "stepNo", 2, "source", "broker");
            if (table.equals("iin")) p.put("iinNo", "");
            st.table(table).add(p);
            return Resp.ok(Json.obj(idKey, id, rowKey, id, "appid", u.appid, "stepNo", 2), "Profile created");
        }
        String id = req.p(idKey);
        Map<String, Object> p = brokerRow(s, st, req, table, idKey, id);
        if (p == null) return Resp.json(200, Json.obj("status", -1, "message", "Profile " + id + " not found, please start from step 1"));
        if (stepNo == 2) {
            if (req.p("address1").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Address is required"));
            if (!req.p("pincode").isEmpty() && !req.p("pincode").matches("[0-9]{6}")) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid pin code"));
            for (Map.Entry<String, Object> e : req.json.entrySet())
                if (!e.getKey().equals("componentForLoader") && !e.getKey().equals("selectedUser")) p.put(e.getKey(), e.getValue());
            String holding = req.p("holdingCode").isEmpty() ? "SI" : req.p("holdingCode");
            p.put("holding", holding);
            p.put("holdingNatureDescription", holding.equals("JO") ? "Joint" : holding.equals("AS") ? "Anyone or Survivor" : "Single");
        } else if (stepNo == 3) {
            double total = 0;
            int count = 0;
            for (Map.Entry<String, Object> e : req.json.entrySet()) {
                if (e.getValue() instanceof Map && e.getKey().startsWith("nominee")) {
                    total += Json.num(State.asMap(e.getValue()), "percent", Json.num(State.asMap(e.getValue()), "nomineePercent", 0));
                    count++;
                } else if (e.getKey().matches("nominee[1-3]Percent")) {
                    total += Json.num(req.json, e.getKey(), 0);
                    count++;
                }
            }
            if (count > 0 && Math.abs(total - 100) > 0.001) return Resp.json(200, Json.obj("status", -1, "message", "Nominee shares must total 100%"));
            for (Map.Entry<String, Object> e : req.json.entrySet()) if (e.getKey().startsWith("nominee")) p.put(e.getKey(), e.getValue());
        } else if (stepNo == 4) {
            Map<String, Object> bank1 = Json.objAt(req.json, "bank1");
            if (bank1 == null) return Resp.json(200, Json.obj("status", -1, "message", "Bank details are required"));
            String ifsc = Json.str(bank1, "ifscCode").isEmpty() ? Json.str(bank1, "neftOrIfscCode") : Json.str(bank1, "ifscCode");
            String acc = Json.str(bank1, "accountNo").isEmpty() ? Json.str(bank1, "accNo") : Json.str(bank1, "accountNo");
            if (!ifsc.toUpperCase(java.util.Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}")) return Resp.json(200, Json.obj("status", -1, "message", "IFSC " + ifsc + " is not valid"));
            if (acc.isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "Please enter the account number"));
            for (Map.Entry<String, Object> e : req.json.entrySet()) if (e.getKey().startsWith("bank")) p.put(e.getKey(), e.getValue());
            p.put("accNo", acc);
            p.put("ifsc", ifsc);
            p.put("bankName", Json.str(bank1, "bankName"));
        } else {
            return Resp.json(200, Json.obj("status", -1, "message", "Unknown step " + stepNo));
        }
        p.put("stepNo", stepNo + 1);
        return Resp.ok(Json.obj(idKey, id, rowKey, Json.str(p, rowKey), "appid", Json.str(p, "appid"), "stepNo", stepNo + 1), "Saved");
    }

    /** The scheme seed row of a scheme id (empty map when unknown). */
    static Map<String, Object> scheme(State st, String schid) {
        for (Object o : st.seedList("schemes")) {
            Map<String, Object> m = State.asMap(o);
            if (schid.equals(Json.str(m, "schid")) || schid.equals(Json.str(m, "schemeId"))) return m;
        }
        return Json.obj();
    }

    /** Last NAV of a scheme from the NAV history (0 when unknown). */
    static double latestNav(State st, String schid) {
        Object rows = st.seedMap("nav_history").get(schid);
        if (!(rows instanceof List) || ((List<?>) rows).isEmpty()) return 0;
        List<?> last = (List<?>) ((List<?>) rows).get(((List<?>) rows).size() - 1);
        return ((Number) last.get(1)).doubleValue();
    }

    /** NAV of a scheme on or before a date (yyyy-MM-dd); 0 when none. */
    static double navOn(State st, String schid, String date) {
        Object rows = st.seedMap("nav_history").get(schid);
        double nav = 0;
        if (rows instanceof List) {
            for (Object r : (List<?>) rows) {
                List<?> row = (List<?>) r;
                if (String.valueOf(row.get(0)).compareTo(date) <= 0) nav = ((Number) row.get(1)).doubleValue();
            }
        }
        return nav;
    }

    static List<Object> list() {
        return new ArrayList<>();
    }
}
