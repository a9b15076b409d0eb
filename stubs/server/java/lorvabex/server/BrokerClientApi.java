package lorvabex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Broker and client homes and client services: dashboard summary, NAV date,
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
                    // running SIPs: the active ones (and allotted SIP orders)
                    if ("SIP".equalsIgnoreCase(Json.str(o, "type")) && ("active".equalsIgnoreCase(status) || "allotted".equalsIgnoreCase(status))) {
                        sips++;
                        sipPerMonth += Json.num(o, "amount", 0);
                    }
                    if (!"allotted".equalsIgnoreCase(status)) {
                        if ("pending".equalsIgnoreCase(status)) underProcess = true;
                        continue;
                    }
                    double value = Json.num(o, "units", 0) * latestNav(st, Json.str(o, "schid"));
                    if ("Equity".equalsIgnoreCase(Json.str(scheme(st, Json.str(o, "schid")), "assetClass"))) equity += value;
                    else nonEquity += value;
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
        // The market update page (string market_update_url, MarketUpdateActivity): each scheme's latest NAV and its
        // change from the NAV before it.
        s.route("market_update", false, req -> {
            StringBuilder h = new StringBuilder("<html><body><h3>Market update</h3><ul>");
            for (Object o : st.seedList("schemes")) {
                String schid = Json.str(State.asMap(o), "schid");
                double nav = latestNav(st, schid), prev = previousNav(st, schid);
                if (nav == 0) continue; // an NFO has no NAV yet
                h.append("<li>").append(Json.str(State.asMap(o), "schemeName")).append(": NAV ").append(nav);
                if (prev > 0) h.append(String.format(" (%+.2f%%)", (nav - prev) * 100 / prev));
                h.append("</li>");
            }
            h.append("</ul></body></html>");
            return Resp.bytes(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The home's "Latest NAV" page (string nav_url): each scheme's latest NAV and its date.
        s.route("latest_nav", false, req -> {
            StringBuilder h = new StringBuilder("<html><body><h3>Latest NAV</h3><table><tr><th>Scheme</th><th>NAV</th><th>Date</th></tr>");
            for (Object o : st.seedList("schemes")) {
                List<?> rows = (List<?>) st.seedMap("nav_history").getOrDefault(Json.str(State.asMap(o), "schid"), list());
                if (rows.isEmpty()) continue; // an NFO has no NAV yet
                List<?> last = (List<?>) rows.get(rows.size() - 1);
                h.append("<tr><td>").append(Json.str(State.asMap(o), "schemeName")).append("</td><td>").append(last.get(1))
                        .append("</td><td>").append(last.get(0)).append("</td></tr>");
            }
            h.append("</table></body></html>");
            return Resp.bytes(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The home's "Top SIP Schemes" page (string top_sip_url): the schemes open for SIP, ranked by their 3-year
        // return (annualised, from the NAV history); a scheme younger than 3 years is not ranked.
        s.route("top_sip", false, req -> {
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Object o : st.seedList("schemes")) {
                Map<String, Object> row = s.area(SchemesApi.class).schemeRow(State.asMap(o));
                if (Boolean.TRUE.equals(row.get("sipAllowed")) && row.get("3Year") instanceof Number) ranked.add(row);
            }
            ranked.sort((a, b) -> Double.compare(Json.num(b, "3Year", 0), Json.num(a, "3Year", 0)));
            StringBuilder h = new StringBuilder("<html><body><h3>Top SIP Schemes</h3><table><tr><th>#</th><th>Scheme</th>"
                    + "<th>3Y return %</th><th>1Y return %</th><th>Min SIP</th></tr>");
            for (int i = 0; i < ranked.size(); i++) {
                Map<String, Object> row = ranked.get(i);
                h.append("<tr><td>").append(i + 1).append("</td><td>").append(Json.str(row, "schemeName")).append("</td><td>")
                        .append(row.get("3Year")).append("</td><td>").append(row.get("1Year")).append("</td><td>")
                        .append(Json.str(row, "sipMinAmount")).append("</td></tr>");
            }
            h.append("</table></body></html>");
            return Resp.bytes(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The link shortener (Config.DEEP_LINKING_SHORT_URL): url=<long link>&signature&format=json&action=shorturl.
        s.route("deep_linking_short_url", false, req -> {
            String url = req.p("url");
            if (!"shorturl".equals(req.p("action")) || url.isEmpty()) return Resp.error(400, "invalid request");
            String id = st.nextId("shorturl");
            st.table("shorturls").add(Json.obj("id", id, "url", url));
            return Resp.json(200, Json.obj("statusCode", 200, "status", "success", "url", Json.obj("keyword", "s" + id, "url", url),
                    "shorturl", "https://" + req.header("Host") + "/s/" + id));
        });
        // A short link (https://<host>/s/<id>) answers with a redirect to the link it stands for.
        s.route("s", false, req -> {
            for (Map<String, Object> row : st.table("shorturls"))
                if (("/" + row.get("id")).equals(req.subPath))
                    return Resp.bytes(302, "text/plain; charset=utf-8", Json.str(row, "url").getBytes(java.nio.charset.StandardCharsets.UTF_8)).header("Location", Json.str(row, "url"));
            return Resp.error(404, "No short link " + req.subPath);
        });

        registerClientServices(s, st);
        // Broker onboarding is served by BrokerOnboardingApi.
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
            // the products the request's preferences ask for (MF, EQ: the share and bond trades); none given: MF
            String prefs = req.p("preferences");
            boolean eq = prefs.contains("{\"name\":\"EQ\",\"isRequired\":true}");
            boolean mf = prefs.isEmpty() || prefs.contains("{\"name\":\"MF\",\"isRequired\":true}");
            StringBuilder csv = new StringBuilder("section,scheme,units,purchaseValue,saleValue,gain\n");
            for (boolean shares : new boolean[]{false, true}) {
                if (!(shares ? eq : mf)) continue;
                Map<String, Object> g = realisedGains(st, uid, req.p("year"), shares);
                for (String k : g.keySet()) {
                    Object bucket = g.get(k);
                    if (!(bucket instanceof Map)) continue;
                    for (Map.Entry<String, Object> e : State.asMap(bucket).entrySet()) {
                        if (!(e.getValue() instanceof Map) || Json.arrAt(State.asMap(e.getValue()), "fifo") == null) continue;   // longTermSummary: a total, no rows
                        for (Object r : Json.arrAt(State.asMap(e.getValue()), "fifo")) {
                            Map<String, Object> row = State.asMap(r);
                            csv.append(k).append(' ').append(e.getKey()).append(',').append(Json.str(row, "schemeName")).append(',')
                                    .append(Json.str(row, "units")).append(',').append(Json.str(row, "purchaseValue")).append(',')
                                    .append(Json.str(row, "saleValue")).append(',').append(Json.str(row, "gain")).append('\n');
                        }
                    }
                }
            }
            boolean pdf = req.segment.equals("download_pdf");
            byte[] body = pdf ? ("%PDF-1.4\n% Capital gain realised FY " + req.p("year") + "\n" + csv + "%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)
                    : csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return Resp.bytes(200, pdf ? "application/pdf" : "application/vnd.ms-excel", body)
                    .header("Content-Disposition", "attachment; filename=\"CapitalGain_" + (req.segment.endsWith("sch112acsv") ? "112A_" : "")
                            + req.p("year") + (pdf ? ".pdf" : ".xls") + "\"");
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
                    "ifscCode", req.p("ifscCode"), "amount", amount, "startDate", Api.isoDate(req.p("startDate")), "endDate", req.p("endDate"),
                    "mandateType", "P".equals(req.p("processModeMandate")) ? "P" : "E", "achMandateStatus", "PENDING",
                    "status", "Pending", "UMRNo", "", "brokerDealerCode", "ARN-123456", "arnid", "1");
            st.table("mandates").add(m);
            return Resp.ok(Json.obj("mandateId", "M" + id, "arnid", "1", "email", u == null ? "" : u.email));
        });
        s.route("create_mandates_mfu", true, req -> {
            if (req.p("mfuid").isEmpty()) return Resp.json(200, Json.obj("status", -1, "message", "CAN is required"));
            if (Json.num(req.json, "mandateAmount", 0) <= 0) return Resp.json(200, Json.obj("status", -1, "message", "Please enter a valid mandate amount"));
            String id = st.nextId("mandates");
            st.table("mandates").add(Json.obj("exchange", "MFU", "mandateId", "F" + id, "uid", req.actingUid(), "mfuid", req.p("mfuid"),
                    "accountNo", req.p("accNo"), "bankName", req.p("bankName"), "amount", Json.num(req.json, "mandateAmount", 0), "status", "Pending",
                    "startDate", req.p("startDate"), "endDate", req.p("endDate"), "perpetualFlag", req.p("perpetualFlag")));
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
            for (Map<String, Object> r : st.where("mandates", "exchange", "BSE")) {
                if (!req.p("uccMandateCode").isEmpty() && req.p("uccMandateCode").equals(Json.str(r, "uccMandateCode"))) {
                    // MandateListActivity opens result.ResponseString, the mandate's activation link (mandate_activate, served here)
                    return Resp.ok(Json.obj("ResponseString", "https://" + req.header("Host") + "/api/mandate_activate/" + Json.str(r, "uccMandateCode")));
                }
            }
            return Resp.error(404, "Mandate not found");
        });
        // The BSE mandate's activation page: the mandate to authorise with the bank.
        s.route("mandate_activate", false, req -> {
            for (Map<String, Object> r : st.where("mandates", "exchange", "BSE")) {
                if (!req.subPath.equals("/" + Json.str(r, "uccMandateCode"))) continue;
                String h = "<html><body><h3>Mandate activation</h3><p>Mandate " + Json.str(r, "uccMandateCode") + ": " + Json.str(r, "bankName")
                        + " A/c " + Json.str(r, "accountNo") + ", up to Rs. " + Json.str(r, "mandateAmount") + ", status " + Json.str(r, "status")
                        + ".</p><p>Authorise it with your bank's net banking or debit card to activate it.</p></body></html>";
                return Resp.bytes(200, "text/html; charset=utf-8", h.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return Resp.error(404, "Mandate not found");
        });

        // ---- additional orders: units held in a folio (long/short term) and SWP/STP dates ----
        s.route("get_balance", true, req -> {
            String uid = req.actingUid();
            if (!st.mayActFor(s.me(req), uid)) return Resp.error(403, "Not allowed for this investor");
            double longUnits = 0, shortUnits = 0;
            String schid = "";
            java.time.LocalDate yearAgo = java.time.LocalDate.now().minusYears(1);
            for (Map<String, Object> o : st.where("orders", "uid", uid)) {
                if (!req.p("folioid").equals(Json.str(o, "folioNo")) && !req.p("folioid").equals(Json.str(o, "folioid"))) continue;
                schid = Json.str(o, "schid");
                String type = Json.str(o, "type").toUpperCase(java.util.Locale.ROOT);
                double units = Json.num(o, "units", 0);
                if (type.contains("REDEMPTION") || type.contains("SELL") || type.contains("SWP") || type.contains("STP")) {
                    double fromShort = Math.min(shortUnits, units);
                    shortUnits -= fromShort;
                    longUnits = Math.max(0, longUnits - (units - fromShort));
                } else if ("allotted".equalsIgnoreCase(Json.str(o, "status"))) {
                    if (java.time.LocalDate.parse(Json.str(o, "orderDate")).isBefore(yearAgo)) longUnits += units;
                    else shortUnits += units;
                }
            }
            if (schid.isEmpty()) return Resp.fail("Folio " + req.p("folioid") + " not found");
            double nav = latestNav(st, schid);
            return Resp.ok(Json.obj("keys", Json.arr("longTerm", "shortTerm"),
                    "longTerm", Json.obj("units", longUnits, "amount", Math.round(longUnits * nav * 100) / 100.0),
                    "shortTerm", Json.obj("units", shortUnits, "amount", Math.round(shortUnits * nav * 100) / 100.0)));
        });
        s.route("get_swp_date", true, req -> {
            Map<String, Object> sc = scheme(st, req.p("schemeGroupId"));
            if (sc.isEmpty()) return Resp.fail("Scheme " + req.p("schemeGroupId") + " not found");
            return Resp.ok(Json.obj("frequencies", frequencies(sc), "daysOfTheMonth", Json.arr(1, 5, 10, 15, 20, 25),
                    "minAmount", 1000, "subType", req.p("subType")));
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
            // an empty list is no success for the screen (status 0 with no rows reads as "Something went wrong")
            if (rows.isEmpty()) return Resp.json(200, Json.obj("status", 1, "message", "No schemes in the watch list", "result", rows));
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

        // risk profile: RiskApi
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
     * held over a year are long term, debt schemes over three years. With shares, the same is done
     * for the user's share and bond trades (table "share_trades", seeded from data/share_trades.json:
     * isin, securityName, assetClass, BUY/SELL, units, price): held over a year is long term, and a
     * sale on its purchase day (intraday) is speculation.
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
        List<Map<String, Object>> orders = new ArrayList<>(st.where(shares ? "share_trades" : "orders", "uid", uid));
        orders.sort((a, b) -> Json.str(a, "orderDate").compareTo(Json.str(b, "orderDate")));
        Map<String, List<double[]>> lots = new java.util.HashMap<>();
        Map<String, List<String>> lotDates = new java.util.HashMap<>();
        for (Map<String, Object> o : orders) {
            String schid = Json.str(o, shares ? "isin" : "schid");
            String type = Json.str(o, "type").toUpperCase(java.util.Locale.ROOT);
            String date = Json.str(o, "orderDate");
            boolean sell = type.contains("SELL") || type.contains("REDEMPTION") || type.contains("SWP") || type.contains("STP");
            if (!sell) {
                if (!shares && !"allotted".equalsIgnoreCase(Json.str(o, "status")) && !"active".equalsIgnoreCase(Json.str(o, "status"))) continue;
                double nav = shares ? Json.num(o, "price", 0) : navOn(st, schid, date);
                double units = Json.num(o, "units", nav > 0 ? Json.num(o, "amount", 0) / nav : 0);
                lots.computeIfAbsent(schid, k -> new ArrayList<>()).add(new double[]{units, nav});
                lotDates.computeIfAbsent(schid, k -> new ArrayList<>()).add(date);
                continue;
            }
            double saleNav = shares ? Json.num(o, "price", 0) : navOn(st, schid, date);
            double units = Json.num(o, "units", saleNav > 0 ? Json.num(o, "amount", 0) / saleNav : 0);
            List<double[]> l = lots.getOrDefault(schid, new ArrayList<>());
            List<String> d = lotDates.getOrDefault(schid, new ArrayList<>());
            boolean inYear = date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
            boolean equity = "Equity".equalsIgnoreCase(Json.str(shares ? o : scheme(st, schid), "assetClass"));
            String name = shares ? Json.str(o, "securityName") : Json.str(scheme(st, schid), "schemeName");
            while (units > 1e-9 && !l.isEmpty()) {
                double take = Math.min(units, l.get(0)[0]);
                if (inYear) {
                    long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(d.get(0)), java.time.LocalDate.parse(date));
                    boolean longTerm = equity || shares ? days > 365 : days > 1095;
                    double pv = take * l.get(0)[1], sv = take * saleNav;
                    String bucket = shares && days == 0 ? "speculation" : (equity ? "equity" : "debt") + (longTerm ? "Long" : "Short");
                    buckets.get(bucket).add(Json.obj(shares ? "isin" : "schid", schid,
                            "schemeName", name, "units", Math.round(take * 1000) / 1000.0,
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

    /** The SIP, SWP and STP frequencies a scheme offers (its seed's "frequencies", else monthly and quarterly), in capitals. */
    static List<Object> frequencies(Map<String, Object> sc) {
        List<Object> f = list();
        for (Object o : sc.get("frequencies") instanceof List ? (List<?>) sc.get("frequencies") : List.of("MONTHLY", "QUARTERLY")) {
            f.add(String.valueOf(o).toUpperCase(java.util.Locale.ROOT));
        }
        return f;
    }

    static List<Object> list() {
        return new ArrayList<>();
    }
}
