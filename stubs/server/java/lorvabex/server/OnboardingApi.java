/*
 * Registers the onboarding routes on a StubServer and keeps each profile as a map in the State
 * tables "iin", "ucc" and "can". Step 1 checks the PAN, name, e-mail, mobile number and date of
 * birth, then adds a row whose new id is stored under both the id key and the row key. Each later
 * step finds that row through row(), which skips rows whose uid the caller may not act for, and
 * the reply carries stepNo + 1. complete() sets the customer number and marks the row complete; it
 * runs on step 5 of the "can" table and on every FATCA post. Pin code, bank and IFSC look-ups read
 * seed lists. Uploads and document submissions write to the "uploads" and "mfu_docs" tables or to
 * the profile, and clean_image turns each pixel black or white by its brightness.
 */
package lorvabex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Onboarding: the 5-step exchange onboarding (NSE IIN in table "iin", BSE UCC in "ucc", MFU CAN
 * in "can"; rows carry uid/appid like the seeded profiles), its look-ups (pin code, states, banks,
 * IFSC, countries), video KYC links, FATCA and the document uploads.
 * Each step request carries stepNo n; the reply's result carries stepNo n+1 and the profile id. A
 * profile becomes "complete" with its FATCA step.
 */
public final class OnboardingApi implements Area {
    private StubServer server;
    private State st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        s.route("post_create_iin_api", true, r -> step(r, "iin", "iinid", "nseid"));
        s.route("bse_create_ucc_api", true, r -> step(r, "ucc", "uccid", "bseid"));
        s.route("mfu_create_can_api", true, r -> step(r, "can", "canid", "mfuid"));
        s.route("get_pin_master_api", true, this::pin);
        s.route("bse_state_master_api", true, r -> Resp.ok(st.seedList("states")));
        s.route("get_country_master_api", true, r -> Resp.ok(st.seedList("countries")));
        s.route("bse_country_master_api", true, r -> Resp.ok(st.seedList("countries")));
        s.route("mfu_country_master_api", true, r -> Resp.ok(st.seedList("countries")));
        s.route("get_bank_detail_api", true, this::ifsc);
        s.route("get_bank_master_api", true, r -> Resp.ok(bankList()));
        s.route("mfu_get_bank_list_api", true, r -> Resp.ok(bankList()));
        s.route("post_do_video_kyc_api", true, this::videoKyc);
        s.route("bse_video_kyc_api", true, this::videoKyc);
        s.route("mfu_video_kyc_api", true, this::videoKyc);
        s.route("post_nse_fatca_api", true, r -> fatca(r, "iin", "nseid"));
        s.route("bse_upload_fatca_api", true, r -> fatca(r, "ucc", "bseid"));
        s.route("get_check_nse_fatca_api", true, this::checkFatca);
        s.route("mfu_temp_data", true, this::mfuTempData);
        s.route("get_bank_iin_holders_api", true, r -> docBanks(r, "iin", "nseid"));
        s.route("bse_get_bank_list_api", true, r -> docBanks(r, "ucc", "bseid"));
        s.route("mfu_doc_list_api", true, r -> docBanks(r, "can", "mfuid"));
        s.route("post_sign_cheque_upload_api", true, this::upload);
        s.route("mfu_upload_doc_list_api", true, this::mfuDoc);
        s.route("post_submit_docs_api", true, r -> submitDocs(r, "iin", "nseid"));
        s.route("bse_submit_document_api", true, r -> submitDocs(r, "ucc", "bseid"));
        s.route("mfu_submit_document_api", true, r -> submitDocs(r, "can", "mfuid"));
        s.route("clean_image", true, r -> r.p("imageData").isEmpty() ? Resp.fail("imageData is required") : cleanImage(r.p("imageData")));
    }

    private static boolean isPan(String pan) {
        return pan.matches("[A-Za-z]{5}[0-9]{4}[A-Za-z]");
    }

    /** The profile row of the given id, of a user the caller may act for. */
    private Map<String, Object> row(Req r, String table, String key, String id) {
        for (Map<String, Object> p : st.where(table, key, id)) {
            if (st.mayActFor(server.me(r), Json.str(p, "uid"))) return p;
        }
        return null;
    }

    // One onboarding step. Ids: "<idKey>" (iinid/uccid/canid), also stored under "<rowKey>"
    // (nseid/bseid/mfuid), the key the profile lists and documents use.
    private Resp step(Req r, String table, String idKey, String rowKey) {
        if (r.json == null) return Resp.fail("A JSON body is required");
        int stepNo = r.intParam("stepNo", 0);
        Map<String, Object> p;
        if (stepNo == 1) {
            String pan = r.p("firstHolderPAN").toUpperCase();
            if (!isPan(pan)) return Resp.fail("Please enter a valid PAN");
            if (r.p("investorName").trim().isEmpty()) return Resp.fail("Investor name is required");
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Resp.fail("Please enter a valid e-mail");
            String mobile = r.p("mobileNo").isEmpty() ? r.p("mobile") : r.p("mobileNo");
            if (!mobile.replace("+91", "").matches("[0-9]{10}")) return Resp.fail("Please enter a valid mobile number");
            if (r.p("dob").isEmpty()) return Resp.fail("Date of birth is required");
            State.User u = st.user(r.actingUid());
            if (u == null) return Resp.fail("Investor not found");
            String id = st.nextId("onboard_" + table) + "0" + u.uid;
            p = Json.obj(rowKey, id, idKey, id, "uid", u.uid, "appid", u.appid, "levelNo", u.levelNo, "name", u.name,
                    "investorName", r.p("investorName").trim(), "pan", pan, "firstHolderPAN", pan, "email", r.p("email"),
                    "mobileNo", mobile.replace("+91", ""), "dob", r.p("dob"), "taxStatus", r.p("taxStatusCode"),
                    "holding", "Single", "holdingCode", "SI", "holdingNatureDescription", "Single", "JH1Name", "", "JH2Name", "",
                    "status", "incomplete", "activationStatus", "NO", "stepNo", 2);
            if (table.equals("iin")) p.put("iinNo", "");
            if (table.equals("ucc")) p.put("ucc", "");
            if (table.equals("can")) p.put("canNumber", "");
            st.table(table).add(p);
        } else {
            String id = r.p(idKey);
            if (id.isEmpty()) id = r.p("iinid");
            p = row(r, table, idKey, id);
            if (p == null) return Resp.fail("Profile " + id + " not found, please start from step 1");
            if (stepNo == 2) {
                if (!table.equals("can")) {
                    if (!r.p("pincode").matches("[0-9]{6}")) return Resp.fail("Please enter a valid pin code");
                    if (r.p("address1").trim().isEmpty()) return Resp.fail("Address is required");
                    for (String k : new String[]{"pincode", "city", "state", "country", "address1", "address2", "occupationCode"})
                        p.put(k, r.p(k));
                } else {
                    for (String k : new String[]{"JH1Name", "JH1PANNo", "JH2Name", "JH2PANNo"}) p.put(k, r.p(k));
                }
                String holding = r.p("holdingCode").isEmpty() ? "SI" : r.p("holdingCode");
                p.put("holdingCode", holding);
                p.put("holdingNatureDescription", holding.equals("JO") ? "Joint" : holding.equals("AS") ? "Anyone or Survivor" : "Single");
                p.put("holding", p.get("holdingNatureDescription"));   // the word the profile lists show
            } else if (stepNo == 3) {
                Object nominees = r.json.containsKey("nominees") ? r.json.get("nominees") : Json.copy(r.json);
                p.put("nominees", nominees);
            } else if (stepNo == 4) {
                Object banks = r.json.get("banks");
                Map<String, Object> bank1 = null;
                if (banks instanceof Map) bank1 = Json.objAt(State.asMap(banks), "bank1");
                if (banks instanceof List && !((List<?>) banks).isEmpty()) bank1 = State.asMap(((List<?>) banks).get(0));
                if (bank1 == null) return Resp.fail("Bank details are required");
                String acc = Json.str(bank1, "accountNo").isEmpty() ? Json.str(bank1, "accNo") : Json.str(bank1, "accountNo");
                String ifsc = Json.str(bank1, "ifscCode");
                if (ifsc.isEmpty()) ifsc = Json.str(bank1, "neftOrIfscCode");
                if (acc.isEmpty()) return Resp.fail("Please enter the account number");
                if (branch(ifsc) == null) return Resp.fail("IFSC " + ifsc + " is not valid");
                p.put("banks", banks);
                p.put("accNo", acc);
                p.put("ifsc", ifsc);
                p.put("bankName", Json.str(branchBank(ifsc), "bankName"));
            } else if (stepNo == 5 && table.equals("can")) {
                p.put("fatca", r.json.get("fatcaArray"));
                complete(p, table);
            } else {
                return Resp.fail("stepNo " + stepNo + " is not a step of this onboarding");
            }
            p.put("stepNo", stepNo + 1);
        }
        Map<String, Object> res = Json.obj(idKey, p.get(idKey), rowKey, p.get(rowKey), "appid", p.get("appid"),
                "stepNo", stepNo + 1, "iinid", p.get(idKey));
        if (stepNo == 4 && table.equals("ucc")) {   // the UCC is registered with its bank: the investor is no longer a lead
            State.User u = st.user(Json.str(p, "uid"));
            if (u != null) u.isLead = "0";
            res.put("isLead", u == null ? 1 : Integer.parseInt(u.isLead));
        }
        if (stepNo == 5) {
            res.put("isLead", 0);
            res.put("can", p.get("canNumber"));
            res.put("MFUResponse", "Your CAN " + p.get("canNumber") + " is created.");
        }
        return Resp.ok(res);
    }

    private void complete(Map<String, Object> p, String table) {
        String id = Json.str(p, "uid") + Json.str(p, table.equals("iin") ? "nseid" : table.equals("ucc") ? "bseid" : "mfuid");
        if (table.equals("iin")) p.put("iinNo", "50" + String.format("%08d", Long.parseLong(id)));
        if (table.equals("ucc")) p.put("ucc", "UCC" + id);
        if (table.equals("ucc")) p.put("uccNumber", "UCC" + id);
        if (table.equals("can")) p.put("canNumber", "MFU" + String.format("%010d", Long.parseLong(id)));
        p.put("customerid", p.containsKey("iinNo") ? p.get("iinNo") : p.get("canNumber"));
        p.put("status", "complete");
        p.put("activationStatus", "NO");
        p.put("fatcaReg", "Y");
    }

    private Resp fatca(Req r, String table, String key) {
        if (r.json == null) return Resp.fail("A JSON body is required");
        Map<String, Object> p = row(r, table, key, r.p(key));
        if (p == null) return Resp.fail("Profile " + r.p(key) + " not found");
        String place = r.p("placeBirth").isEmpty() ? r.p("placeOfBirth") : r.p("placeBirth");
        if (place.trim().isEmpty()) return Resp.fail("Place of birth is required");
        // one FATCA a holder (by PAN), as the holders of a joint account post theirs one by one
        List<Object> kept = p.get("fatca") instanceof List ? Json.arrAt(p, "fatca") : new ArrayList<>();
        kept.removeIf(f -> Json.str(State.asMap(f), "pan").equalsIgnoreCase(r.p("pan")));
        kept.add(Json.copy(r.json));
        p.put("fatca", kept);
        complete(p, table);
        String msg = "FATCA details saved for " + Json.str(p, "investorName") + ".";
        Map<String, Object> m = Json.obj("status", 0, "message", "Success", "caption", msg,
                "result", table.equals("iin") ? (Object) msg : Json.obj(key, p.get(key), "appid", p.get("appid"), "taxStatusCode", p.get("taxStatus")));
        return Resp.json(200, m);
    }

    private Resp checkFatca(Req r) {
        Map<String, Object> p = row(r, "iin", "nseid", r.p("nseid"));
        if (p == null) return Resp.fail("Profile " + r.p("nseid") + " not found");
        return Resp.ok(Json.obj("iinid", p.get("iinid"), "fatcaReg", p.containsKey("fatcaReg") ? p.get("fatcaReg") : "N"));
    }

    // GET ?pincode= -> result [{pincode, city, district, state, country}]
    private Resp pin(Req r) {
        String pin = r.p("pincode");
        if (!pin.matches("[0-9]{6}")) return Resp.fail("Please enter a valid pin code");
        List<Object> out = new ArrayList<>();
        for (Object o : st.seedList("pincodes")) {
            Map<String, Object> m = Json.copy(State.asMap(o));
            if (!pin.equals(Json.str(m, "pincode"))) continue;
            for (Object x : st.seedList("states"))
                if (Json.str(m, "state").equalsIgnoreCase(Json.str(State.asMap(x), "stateName"))) m.put("stateCode", Json.str(State.asMap(x), "stateCode"));
            m.put("stateName", m.get("state"));
            m.put("countryName", m.get("country"));
            m.put("countryCode", "IN");
            out.add(m);
        }
        if (out.isEmpty()) return Resp.fail("Pin code " + pin + " not found");
        return Resp.ok(out);
    }

    private Map<String, Object> branch(String ifsc) {
        for (Object b : st.seedList("banks"))
            for (Object br : Json.arrAt(State.asMap(b), "branches"))
                if (ifsc.equalsIgnoreCase(Json.str(State.asMap(br), "ifsc"))) return State.asMap(br);
        return null;
    }

    private Map<String, Object> branchBank(String ifsc) {
        for (Object b : st.seedList("banks"))
            for (Object br : Json.arrAt(State.asMap(b), "branches"))
                if (ifsc.equalsIgnoreCase(Json.str(State.asMap(br), "ifsc"))) return State.asMap(b);
        return Json.obj();
    }

    // GET ?ifsc= -> result {ifsc, bankName, bankCode, branchName, address, city, state, micr}
    private Resp ifsc(Req r) {
        String ifsc = r.p("ifsc");
        if (!ifsc.matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) return Resp.fail("Please enter a valid IFSC code");
        Map<String, Object> br = branch(ifsc);
        if (br == null) return Resp.fail("IFSC " + ifsc + " not found");
        Map<String, Object> b = branchBank(ifsc);
        Map<String, Object> out = Json.copy(br);
        out.put("bankName", b.get("bankName"));
        out.put("bankCode", b.get("bankCode"));
        out.put("micrCode", br.get("micr"));
        out.put("bankAddr", br.get("address"));
        out.put("BANK", b.get("bankName"));
        out.put("BANKCODE", b.get("bankCode"));
        out.put("BRANCH", br.get("branchName"));
        out.put("ADDRESS", br.get("address"));
        out.put("CITY", br.get("city"));
        out.put("MICR", br.get("micr"));
        out.put("IFSC", br.get("ifsc"));   // broker step 4 (lorvabex.broker.*Onboarding) stores this key
        return Resp.ok(out);
    }

    private List<Object> bankList() {
        List<Object> out = new ArrayList<>();
        for (Object o : st.seedList("banks")) {
            Map<String, Object> b = State.asMap(o);
            out.add(Json.obj("bankCode", b.get("bankCode"), "bankName", b.get("bankName"), "BANK_NAME", b.get("bankName"),
                    "BANK_CODE", b.get("bankCode")));
        }
        return out;
    }

    // POST {email, phone, appid, ...redirectUrl} -> result: the KYC page URL on this server
    private Resp videoKyc(Req r) {
        if (r.json == null) return Resp.fail("A JSON body is required");
        if (r.p("redirectUrl").isEmpty()) return Resp.fail("redirectUrl is required");
        String host = r.header("Host") == null ? "localhost" : r.header("Host");
        return Resp.ok("https://" + host + "/api/video_kyc_page?appid=" + r.p("appid"));
    }

    // GET ?canid= -> result {holders:[{name, pan}]}
    private Resp mfuTempData(Req r) {
        Map<String, Object> p = row(r, "can", "canid", r.p("canid"));
        if (p == null) return Resp.fail("Profile " + r.p("canid") + " not found");
        List<Object> holders = new ArrayList<>();
        holders.add(Json.obj("name", p.get("investorName"), "pan", p.get("pan")));
        if (!Json.str(p, "JH1Name").isEmpty()) holders.add(Json.obj("name", p.get("JH1Name"), "pan", p.get("JH1PANNo")));
        if (!Json.str(p, "JH2Name").isEmpty()) holders.add(Json.obj("name", p.get("JH2Name"), "pan", p.get("JH2PANNo")));
        Map<String, Object> res = Json.copy(p);
        res.put("holders", holders);
        return Resp.ok(res);
    }

    // Banks of a profile for the document screen: result {banks:[{bankName, accountNo, bankCode, defaultBankFlag, image}]}
    private Resp docBanks(Req r, String table, String key) {
        Map<String, Object> p = row(r, table, key, r.p(key));
        if (p == null) return Resp.fail("Profile " + r.p(key) + " not found");
        List<Object> banks = new ArrayList<>();
        if (!Json.str(p, "accNo").isEmpty()) {
            banks.add(Json.obj("bankName", p.get("bankName"), "accountNo", p.get("accNo"), "bankCode",
                    Json.str(branchBank(Json.str(p, "ifsc")), "bankCode"), "defaultBankFlag", true,
                    "image", uploaded(Json.str(p, "uid"))));
        }
        return Resp.ok(Json.obj("banks", banks, "data", banks));
    }

    private String uploaded(String uid) {
        List<Map<String, Object>> files = st.where("uploads", "uid", uid);
        return files.isEmpty() ? "" : Json.str(files.get(files.size() - 1), "filename");
    }

    // multipart POST (part "file", fileHandle, appid) -> result {filename}; the file's bytes are kept in "uploads" ("data")
    private Resp upload(Req r) {
        if (r.body == null || r.body.length == 0) return Resp.fail("No file uploaded");
        String ct = r.header("Content-Type");
        if (ct == null || !ct.startsWith("multipart/")) return Resp.fail("A multipart upload is required");
        Map<String, byte[]> parts = r.parts();
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) return Resp.fail("No file uploaded");
        State.User me = server.me(r);
        String uid = r.actingUid().isEmpty() ? me.uid : r.actingUid();
        String name = "doc_" + uid + "_" + st.nextId("uploads") + ".png";
        String appid = parts.containsKey("appid") ? new String(parts.get("appid"), java.nio.charset.StandardCharsets.UTF_8) : r.p("appid");
        st.table("uploads").add(Json.obj("uid", uid, "filename", name, "size", file.length, "appid", appid, "data", file));
        return Resp.ok(Json.obj("filename", name, "fileName", name));
    }

    // imageData: a data URL (or bare base64) of a signature photo -> result: base64 PNG of it with dark strokes black on white
    private Resp cleanImage(String imageData) {
        try {
            byte[] in = java.util.Base64.getMimeDecoder().decode(imageData.substring(imageData.indexOf(',') + 1));
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(in));
            if (img == null) return Resp.fail("The image could not be read");
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int c = img.getRGB(x, y);
                    int luma = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                    out.setRGB(x, y, luma < 128 ? 0x000000 : 0xffffff);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(out, "png", png);
            return Resp.ok(java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        } catch (IllegalArgumentException | java.io.IOException e) {
            return Resp.fail("The image could not be read");
        }
    }

    private Resp mfuDoc(Req r) {
        if (r.p("fileName").isEmpty()) return Resp.fail("fileName is required");
        st.table("mfu_docs").add(Json.obj("canNumber", r.p("canNumber"), "fileName", r.p("fileName"), "documentType", r.p("documentType")));
        return Resp.ok(Json.obj("fileName", r.p("fileName")));
    }

    private Resp submitDocs(Req r, String table, String key) {
        Map<String, Object> p = row(r, table, key, r.p(key));
        if (p == null) return Resp.fail("Profile " + r.p(key) + " not found");
        if (!table.equals("can") && r.p("signature1Name").isEmpty()) return Resp.fail("Please upload the signature");
        p.put("documents", r.json == null ? Json.obj() : Json.copy(r.json));
        p.put("activationStatus", "YES");
        return Resp.ok(Json.obj(key, p.get(key), "iinid", p.get("iinid"), "appid", p.get("appid"), "filename", r.p("signature1Name"),
                "BSEResponse", "Documents submitted for " + p.get("investorName")));
    }
}
