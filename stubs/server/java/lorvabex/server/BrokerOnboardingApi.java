package lorvabex.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Broker onboarding: the BSE (UCC, table "ucc") and NSE (IIN, table "iin") accounts a
 * broker opens for a new client. Steps 1-4 (broker_create_ucc / broker_create_iin), the saved profile
 * (broker_ucc_data / get_onboarding_detials), the holders for FATCA and documents, the broker's
 * pending IIN list, its ARN list, the NSE state list and the NSE FATCA. The BSE FATCA, countries,
 * IFSC and video KYC are the onboarding area's (bse_upload_fatca_api ...).
 * Refusals are HTTP 200 with status -1 (the screens show "message" in a dialog or snack bar).
 */
public final class BrokerOnboardingApi implements Area {
    private StubServer server;
    private State st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        s.route("broker_create_ucc", true, r -> step(r, "ucc", "uccid", "bseid"));
        s.route("broker_create_iin", true, r -> step(r, "iin", "iinid", "nseid"));
        s.route("broker_ucc_data", true, r -> profile(r, "ucc", "uccid"));
        s.route("get_onboarding_detials", true, r -> profile(r, "iin", "iinid"));
        s.route("get_ucc_holder_broker_bse", true, r -> holders(r, "ucc", "bseid"));
        s.route("get_nse_iin_holders_api", true, r -> holders(r, "iin", "nseid"));
        s.route("broker_iin_data", true, this::iinList);
        s.route("get_arn_list_for_broker_nse", true, this::arnList);
        s.route("get_state_nse", true, r -> Resp.ok(Json.obj("data", st.seedList("states"))));
        s.route("broker_submit_facta", true, this::nseFatca);
    }

    private static Resp refuse(String message) {
        return Resp.json(200, Json.obj("status", -1, "message", message, "error", message));
    }

    private State.User broker(Req r) {
        State.User me = server.me(r);
        return me != null && (me.isBroker() || me.isAdmin()) ? me : null;
    }

    /** The profile whose key is value, of a client the logged-in broker may act for; null when none. */
    private Map<String, Object> row(Req r, String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        State.User me = server.me(r);
        for (Map<String, Object> p : st.table(table)) {
            String v = Json.str(p, key);
            // Seeded profiles carry only nseid/bseid; they stand for iinid/uccid too.
            if (v.isEmpty()) v = Json.str(p, table.equals("iin") ? "nseid" : "bseid");
            if (value.equals(v) && st.mayActFor(me, Json.str(p, "uid"))) return p;
        }
        return null;
    }

    // ---- steps 1-4 -------------------------------------------------------------------------------

    private Resp step(Req r, String table, String idKey, String rowKey) {
        State.User me = broker(r);
        if (me == null) return refuse("Only a broker can open an account for a client");
        if (r.json == null) return refuse("A JSON body is required");
        int stepNo = r.intParam("stepNo", 0);
        String id = r.p(idKey).isEmpty() ? r.p("iinid") : r.p(idKey);
        Map<String, Object> p = row(r, table, idKey, id);
        if (stepNo == 1 && p == null) return stepOne(r, me, table, idKey, rowKey);
        if (p == null) return refuse("Profile " + id + " not found, please start from step 1");
        if (stepNo == 1) {   // a resumed profile saves step 1 again
            for (Map.Entry<String, Object> e : r.json.entrySet())
                if (!e.getKey().equals("componentForLoader") && !e.getKey().equals("selectedUser")) p.put(e.getKey(), e.getValue());
        } else if (stepNo == 2) {
            if (r.p("address1").isEmpty()) return refuse("Address is required");
            if (!r.p("pincode").matches("[0-9]{6}")) return refuse("Please enter a valid pin code");
            if (r.p("city").isEmpty()) return refuse("City is required");
            String holding = r.p("holdingCode").isEmpty() ? "SI" : r.p("holdingCode");
            if (!holding.equals("SI") && r.p("JH1Name").isEmpty()) return refuse("Please enter the first joint holder");
            for (Map.Entry<String, Object> e : r.json.entrySet())
                if (!e.getKey().equals("componentForLoader") && !e.getKey().equals("selectedUser")) p.put(e.getKey(), e.getValue());
            p.put("holdingCode", holding);
            p.put("holdingNatureDescription", holding.equals("JO") ? "Joint" : holding.equals("AS") ? "Anyone or Survivor" : "Single");
            p.put("holding", p.get("holdingNatureDescription"));   // the word the profile lists show
        } else if (stepNo == 3) {
            double total = 0;
            int count = 0;
            for (Map.Entry<String, Object> e : r.json.entrySet()) {
                if (e.getValue() instanceof Map && e.getKey().matches("nominee[1-3]")) {
                    total += Json.num(State.asMap(e.getValue()), "percent", Json.num(State.asMap(e.getValue()), "nomineePercent", 0));
                    count++;
                } else if (e.getKey().matches("nominee[1-3]Percent")) {
                    total += Json.num(r.json, e.getKey(), 0);
                    count++;
                }
            }
            if (count > 0 && Math.abs(total - 100) > 0.001) return refuse("Nominee shares must total 100%");
            for (Map.Entry<String, Object> e : r.json.entrySet()) if (e.getKey().startsWith("nominee")) p.put(e.getKey(), e.getValue());
        } else if (stepNo == 4) {
            // BSE sends {banks:{bank1..}}, NSE {bank1..} at the top.
            Map<String, Object> banks = Json.objAt(r.json, "banks") != null ? Json.objAt(r.json, "banks") : r.json;
            Map<String, Object> bank1 = Json.objAt(banks, "bank1");
            if (bank1 == null) return refuse("Bank details are required");
            String ifsc = Json.str(bank1, "ifscCode").isEmpty() ? Json.str(bank1, "neftOrIfscCode") : Json.str(bank1, "ifscCode");
            String acc = Json.str(bank1, "accountNo").isEmpty() ? Json.str(bank1, "accNo") : Json.str(bank1, "accountNo");
            if (!ifsc.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}")) return refuse("IFSC " + ifsc + " is not valid");
            if (!acc.matches("[0-9]{6,18}")) return refuse("Please enter a valid account number");
            for (Map.Entry<String, Object> e : banks.entrySet()) if (e.getKey().matches("bank[1-5]")) p.put(e.getKey(), e.getValue());
            p.put("accNo", acc);
            p.put("ifsc", ifsc);
            p.put("bankName", Json.str(bank1, "bankName"));
        } else {
            return refuse("stepNo " + stepNo + " is not a step of this onboarding");
        }
        p.put("stepNo", savedStep(table, stepNo));
        Map<String, Object> res = Json.obj(idKey, Json.str(p, idKey), rowKey, Json.str(p, rowKey), "appid", Json.str(p, "appid"),
                "stepNo", stepNo + 1);
        if (stepNo == 4) res.put("isLead", 0);
        return Resp.ok(res, "Saved");
    }

    /**
     * The step number a profile keeps after step stepNo is saved (the reply names the next step).
     * NSE resumes at the saved number's step (BrokerNseOnBoardingActivity: stepNo - 1 is the
     * screen index), so it keeps the next step. BSE (BrokerBseOnBoardingActivity without "bseID")
     * opens screen index stepNo for 1-3 and stepNo - 1 from 4 on, so it keeps the step saved for
     * steps 1-2 and the next step from step 3 on.
     */
    private static int savedStep(String table, int stepNo) {
        return table.equals("ucc") && stepNo < 3 ? stepNo : stepNo + 1;
    }

    private Resp stepOne(Req r, State.User me, String table, String idKey, String rowKey) {
        String pan = (r.p("firstHolderPAN").isEmpty() ? r.p("pan") : r.p("firstHolderPAN")).toUpperCase(Locale.ROOT);
        String name = r.p("investorName");
        String mobile = (r.p("mobileNo").isEmpty() ? r.p("mobile") : r.p("mobileNo")).replace("+91", "");
        String email = r.p("email");
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return refuse("Please enter a valid PAN");
        if (name.isEmpty()) return refuse("Investor name is required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refuse("Please enter a valid e-mail");
        if (!mobile.matches("[0-9]{10}")) return refuse("Please enter a valid mobile number");
        if (r.p("dob").isEmpty() && r.p("guardianDob").isEmpty()) return refuse("Date of birth is required");
        for (Map<String, Object> other : st.table(table))
            if (pan.equals(Json.str(other, "pan")) && st.mayActFor(me, Json.str(other, "uid")))
                return refuse("An account for PAN " + pan + " already exists");
        State.User u = st.findByEmail(email);
        if (u != null && !me.uid.equals(u.brokerUid)) return refuse("E-mail " + email + " belongs to another investor");
        if (u == null) {
            u = new State.User();
            u.uid = st.nextId("users");
            u.userType = "client";
            u.username = email;
            u.email = email;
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
            u.createdOn = Api.today();
            st.users.put(u.uid, u);
        }
        String id = st.nextId("broker_" + table) + "0" + u.uid;
        String tax = r.p("taxStatusCode");
        Map<String, Object> p = Json.obj(rowKey, id, idKey, id, "uid", u.uid, "appid", u.appid, "levelNo", u.levelNo, "name", name,
                "investorName", name, "pan", pan, "firstHolderPAN", pan, "email", email, "mobileNo", mobile, "dob", r.p("dob"),
                "gender", r.p("gender"), "taxStatusCode", tax, "taxStatus", "02".equals(tax) ? "On Behalf Of Minor" : "Individual",
                "arn", me.arn, "arnid", r.p("arnid"), "holding", "Single", "holdingCode", "SI", "holdingNatureDescription", "Single",
                "JH1Name", "", "JH2Name", "", "status", "pending", "createdAt", Api.isoDate(Api.today()), "stepNo", savedStep(table, 1), "source", "broker");
        if (table.equals("iin")) p.put("iinNo", "");
        if (table.equals("ucc")) p.put("ucc", "");
        st.table(table).add(p);
        return Resp.ok(Json.obj(idKey, id, rowKey, id, "appid", u.appid, "stepNo", 2), "Profile created");
    }

    // ---- reads -----------------------------------------------------------------------------------

    private Resp profile(Req r, String table, String key) {
        Map<String, Object> p = row(r, table, key, r.p(key));
        if (p == null) return refuse("Profile " + r.p(key) + " not found");
        Map<String, Object> out = Json.copy(p);
        out.putIfAbsent(key, Json.str(p, table.equals("iin") ? "nseid" : "bseid"));
        // Saved nominees go out flat (NSE saves {nominee1:{..}}), their dob as the API's ISO timestamp.
        String[][] keys = {{"name", "Name"}, {"relation", "Relation"}, {"percent", "Percent"}, {"type", "Type"},
                {"guardianName", "Guardian"}, {"guardianPan", "GuardianPan"}, {"dob", "Dob"}};
        for (String n : new String[]{"nominee1", "nominee2", "nominee3"}) {
            Map<String, Object> one = Json.objAt(p, n);
            if (one != null) for (String[] k : keys) out.put(n + k[1], one.get(k[0]));
            if (Json.str(out, n + "Dob").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) out.put(n + "Dob", Json.str(out, n + "Dob") + "T00:00:00.000Z");
        }
        return Resp.ok(out);
    }

    /** result.holders {investor, JH1, JH2} (FATCA steps) and result.data [..] (documents screen). */
    private Resp holders(Req r, String table, String key) {
        Map<String, Object> p = row(r, table, key, r.p(key));
        if (p == null) return refuse("Profile " + r.p(key) + " not found");
        Map<String, Object> byType = new LinkedHashMap<>();
        List<Object> data = new ArrayList<>();
        String[][] holders = {{"investor", "investorName", "pan", "dob"}, {"JH1", "JH1Name", "JH1PANNo", "JH1Dob"},
                {"JH2", "JH2Name", "JH2PANNo", "JH2Dob"}};
        for (String[] h : holders) {
            if (Json.str(p, h[1]).isEmpty()) continue;
            Map<String, Object> one = Json.obj("name", Json.str(p, h[1]), "pan", Json.str(p, h[2]), "dob", Json.str(p, h[3]),
                    "email", Json.str(p, "email"), "holderType", h[0], "fatcaReg", "N", "fatcaType", "I", "isSubmitted", false);
            byType.put(h[0], one);
            data.add(Json.copy(one));
        }
        return Resp.ok(Json.obj("holders", byType, "data", data));
    }

    // Pending (not complete) IIN profiles of the broker's clients, searched and paged, sorted by name.
    private Resp iinList(Req r) {
        State.User me = broker(r);
        if (me == null) return refuse("Only a broker can list investor profiles");
        Object search = r.filters().get("searchFor");
        String q = search == null ? "" : String.valueOf(search).toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User c : st.clientsOf(me.uid)) {
            for (Map<String, Object> p : st.where("iin", "uid", c.uid)) {
                if ("pending".equalsIgnoreCase(r.p("status")) && "complete".equalsIgnoreCase(Json.str(p, "status"))) continue;
                String hay = (Json.str(p, "investorName") + " " + Json.str(p, "pan")).toLowerCase(Locale.ROOT);
                if (!q.isEmpty() && !hay.contains(q)) continue;
                Map<String, Object> row = Json.copy(p);
                row.put("name", Json.str(p, "investorName"));
                row.putIfAbsent("iinid", Json.str(p, "nseid"));
                row.putIfAbsent("arn", me.arn);
                row.putIfAbsent("createdAt", Api.isoDate(c.createdOn));
                rows.add(row);
            }
        }
        Api.sort(rows, "name", "true".equalsIgnoreCase(r.p("orderByDesc")));
        int size = r.intParam("pageSize", 20);
        return Resp.ok(Json.obj("data", Api.page(rows, r.intParam("currentPage", 1), size), "totalNoRows", rows.size()));
    }

    private Resp arnList(Req r) {
        State.User me = server.me(r);
        State.User b = me.isBroker() ? me : st.user(me.brokerUid);
        if (b == null || b.arn.isEmpty()) return refuse("No ARN is registered for this broker");
        return Resp.ok(Json.obj("data", Json.arr(Json.obj("arnid", b.uid, "arnNo", b.arn, "arn", b.arn))));
    }

    // NSE FATCA, one holder per call; the account is complete when every holder has one.
    private Resp nseFatca(Req r) {
        if (r.json == null) return refuse("A JSON body is required");
        Map<String, Object> p = row(r, "iin", "nseid", r.p("nseid"));
        if (p == null) return refuse("Profile " + r.p("nseid") + " not found");
        String[][] need = {{"placeBirth", "place of birth"}, {"countryOfBirth", "country of birth"},
                {"sourceWealth", "source of wealth"}, {"appIncomeCode", "income slab"}, {"occCode", "occupation"}};
        for (String[] n : need) if (r.p(n[0]).isEmpty()) return refuse("Please enter the " + n[1]);
        if ("Y".equalsIgnoreCase(r.p("taxResidency")) && Json.objAt(r.json, "otherCountryReferences") == null)
            return refuse("Please enter the tax residency details");
        List<Object> fatca = p.get("fatca") instanceof List ? Json.arrAt(p, "fatca") : new ArrayList<>();
        fatca.removeIf(f -> Json.str(State.asMap(f), "pan").equalsIgnoreCase(r.p("pan")));
        fatca.add(Json.copy(r.json));
        p.put("fatca", fatca);
        int holders = 1 + (Json.str(p, "JH1Name").isEmpty() ? 0 : 1) + (Json.str(p, "JH2Name").isEmpty() ? 0 : 1);
        if (fatca.size() >= holders) {
            p.put("stepNo", 6);
            p.put("status", "complete");
            p.put("fatcaReg", "Y");
            if (Json.str(p, "iinNo").isEmpty()) p.put("iinNo", "50" + String.format("%08d", 11000000L + Long.parseLong(st.nextId("broker_iin_no"))));
        }
        return Resp.ok(Json.obj("nseid", Json.str(p, "nseid"), "iinNo", Json.str(p, "iinNo")), "FATCA saved");
    }
}
