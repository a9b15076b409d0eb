package lorvabex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sign-up (PAN/KYC check, e-mail/phone check, 3 steps with mobile and e-mail OTP), log-in
 * (AUTHENTICATION, optional OTP second step), allowed features, forgot/reset password, log-out.
 */
public final class AuthApi implements Area {
    static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}");
    static final Pattern PHONE = Pattern.compile("[6-9][0-9]{9}");
    /** Passwords: 8-20 characters, a letter and a digit, special characters only from @ # * % _ . ! */
    static final Pattern PASSWORD_CHARS = Pattern.compile("[A-Za-z0-9@#*%_.!]+");

    private StubServer server;
    private State st;

    @Override
    public void register(StubServer s) {
        server = s;
        st = s.state();
        s.route("post_check_pan_kyc_api", false, this::checkPanKyc);
        s.route("get_check_mail_phone_avail_api", false, this::checkMailPhone);
        s.route("post_sign_up_api", false, this::signUp);
        s.route("post_sign_up_otp_api", false, this::signUpOtp);
        s.route("authentication", false, this::authenticate);
        s.route("client_allowed_features", true, this::allowedFeatures);
        s.route("broker_allowed_features", true, this::allowedFeatures);
        s.route("forgot_password", false, this::forgotPassword);
        s.route("reset_password", false, this::resetPassword);
        s.route("logout", false, this::logout);
    }

    // POST {"panNo":["ABCDE1234F", ...]} -> result.data[{panNo, Kyc_Status "0"|"-1", AppName}]
    private Resp checkPanKyc(Req r) {
        List<String> pans = new ArrayList<>();
        Object v = r.json == null ? r.param("panNo") : r.json.get("panNo");
        if (v instanceof List) {
            for (Object o : (List<?>) v) pans.add(String.valueOf(o).trim().toUpperCase(Locale.ROOT));
        } else if (v != null && !String.valueOf(v).trim().isEmpty()) {
            pans.add(String.valueOf(v).trim().toUpperCase(Locale.ROOT));
        }
        if (pans.isEmpty()) return Resp.fail("panNo is required");
        List<Object> data = new ArrayList<>();
        for (String pan : pans) {
            if (!PAN.matcher(pan).matches()) return Resp.fail("Invalid PAN number " + pan);
            Map<String, Object> kyc = null;
            for (Object o : st.seedList("kyc")) {
                if (pan.equals(Json.str(State.asMap(o), "panNo"))) kyc = State.asMap(o);
            }
            boolean registered = false;
            for (State.User u : st.users.values()) if (pan.equalsIgnoreCase(u.pan)) registered = true;
            data.add(Json.obj("panNo", pan,
                    "Kyc_Status", kyc == null ? "-1" : Json.str(kyc, "Kyc_Status"),
                    "AppName", kyc == null || !"0".equals(Json.str(kyc, "Kyc_Status")) ? null : Json.str(kyc, "AppName"),
                    "alreadyRegistered", registered));
        }
        return Resp.ok(Json.obj("data", data));
    }

    // GET ?email=&phone= -> result.data 1 when both are free, else 0
    private Resp checkMailPhone(Req r) {
        String email = r.p("email");
        String phone = r.p("phone");
        if (email.isEmpty() || phone.isEmpty()) return Resp.fail("email and phone are required");
        if (!EMAIL.matcher(email).matches()) return Resp.fail("Invalid email address");
        if (!PHONE.matcher(phone).matches()) return Resp.fail("Invalid mobile number");
        boolean emailFree = st.findByEmail(email) == null;
        boolean phoneFree = st.findByPhone(phone) == null;
        String msg = emailFree && phoneFree ? "Available"
                : !emailFree && !phoneFree ? "Email and mobile number are already registered"
                : !emailFree ? "Email is already registered" : "Mobile number is already registered";
        return Resp.ok(Json.obj("data", emailFree && phoneFree ? 1 : 0, "emailAvailable", emailFree, "phoneAvailable", phoneFree), msg);
    }

    static String passwordProblem(String pw) {
        if (pw.isEmpty()) return "Password is required";
        if (!PASSWORD_CHARS.matcher(pw).matches()) return "Invalid password";
        if (pw.length() < 8 || pw.length() > 20) return "Password must be 8 to 20 characters long";
        if (!pw.matches(".*[A-Za-z].*") || !pw.matches(".*[0-9].*")) return "Password must contain a letter and a digit";
        return null;
    }

    private Resp signUp(Req r) {
        int step = r.intParam("stepNo", -1);
        if (step == 1) return signUpStep1(r);
        if (step != 2 && step != 3) return Resp.fail("stepNo must be 1, 2 or 3");
        String token = r.p("token");
        if (token.isEmpty()) return Resp.fail("token is required");
        Map<String, Object> su = st.signups.get(token);
        if (su == null) return Resp.fail("Invalid or expired sign-up token");
        if (r.p("otp").isEmpty()) return Resp.fail("otp is required");
        if (step == 2) {
            String bad = st.checkOtp("signup-phone", token, r.p("otp"));
            if (bad != null) return Resp.fail(bad);
            su.put("phoneVerified", true);
            return Resp.ok(Json.obj("token", token, "stepNo", 2, "phoneVerified", true), "Mobile number verified");
        }
        if (!Boolean.TRUE.equals(su.get("phoneVerified"))) return Resp.fail("Please verify your mobile number first");
        String bad = st.checkOtp("signup-email", token, r.p("otp"));
        if (bad != null) return Resp.fail(bad);
        String email = Json.str(su, "email");
        String phone = Json.str(su, "phone");
        if (st.findByEmail(email) != null) return Resp.fail("Email is already registered");
        if (st.findByPhone(phone) != null) return Resp.fail("Mobile number is already registered");
        State.User u = new State.User();
        u.uid = st.nextId("users");
        u.userType = "client";
        u.username = email;
        u.email = email;
        u.phone = phone;
        u.pan = Json.str(su, "pan");
        u.name = Json.str(su, "name");
        u.password = Json.str(su, "password");
        u.referredByUid = Json.str(su, "referredByUid");
        u.referredByLevelNo = Json.str(su, "referredByLevelNo");
        State.User broker = st.user(u.referredByUid);
        if (broker == null || !broker.isBroker()) broker = defaultBroker();
        u.brokerUid = broker == null ? "" : broker.uid;
        u.bid = broker == null ? "" : broker.bid;
        u.levelNo = "5";
        u.levelid = "5";
        u.reportingLevelName = "Investor";
        u.appid = st.nextId("appid");
        // A new investor can trade on the exchanges his broker has opted for.
        if (broker != null) {
            u.nseOpted = broker.nseOpted;
            u.bseOpted = broker.bseOpted;
            u.mfuOpted = broker.mfuOpted;
        }
        u.txnEnable = "1";
        u.isLead = "1";
        u.createdOn = Api.today();
        st.users.put(u.uid, u);
        st.signups.remove(token);
        return Resp.ok(Json.obj("username", u.username, "uid", u.uid, "name", u.name, "email", u.email, "phone", u.phone,
                "pan", u.pan, "userType", u.userType, "appid", u.appid, "stepNo", 3, "emailVerified", true), "Registration successful");
    }

    private State.User defaultBroker() {
        for (State.User u : st.users.values()) if (u.isBroker()) return u;
        return null;
    }

    private Resp signUpStep1(Req r) {
        String email = r.p("email");
        String phone = r.p("phone");
        String name = r.p("name");
        String pan = r.p("pan").toUpperCase(Locale.ROOT);
        String pw = r.param("password") == null ? "" : r.param("password");
        if (name.length() < 3) return Resp.fail("Name must be at least 3 characters");
        if (!EMAIL.matcher(email).matches()) return Resp.fail("Invalid email address");
        if (!PHONE.matcher(phone).matches()) return Resp.fail("Invalid mobile number");
        if (!PAN.matcher(pan).matches()) return Resp.fail("Invalid PAN number");
        String bad = passwordProblem(pw);
        if (bad != null) return Resp.fail(bad);
        if (st.findByEmail(email) != null) return Resp.fail("Email is already registered");
        if (st.findByPhone(phone) != null) return Resp.fail("Mobile number is already registered");
        for (State.User u : st.users.values()) if (pan.equalsIgnoreCase(u.pan)) return Resp.fail("PAN is already registered");
        String ref = r.p("referredByUid");
        if (!ref.isEmpty()) {
            State.User b = st.user(ref);
            if (b == null || !b.isBroker()) return Resp.fail("Invalid referral link");
        }
        String token = st.randomToken();
        st.signups.put(token, Json.obj("token", token, "email", email, "phone", phone, "name", name, "pan", pan,
                "password", pw, "referredByUid", ref, "referredByLevelNo", r.p("referredByLevelNo"), "phoneVerified", false));
        return Resp.ok(Json.obj("token", token, "stepNo", 1), "Sign-up started");
    }

    // POST {token, stepNo 2|3}: sends the mobile (2) or e-mail (3) OTP
    private Resp signUpOtp(Req r) {
        String token = r.p("token");
        if (token.isEmpty()) return Resp.fail("token is required");
        Map<String, Object> su = st.signups.get(token);
        if (su == null) return Resp.fail("Invalid or expired sign-up token");
        int step = r.intParam("stepNo", -1);
        if (step == 2) {
            String phone = Json.str(su, "phone");
            st.sendOtp(phone, "signup-phone", token);
            return Resp.ok(Json.obj("token", token, "stepNo", 2, "sentTo", Api.maskPhone(phone), "otpLength", 6,
                    "validForSeconds", st.otpValidMillis / 1000), "OTP sent to " + Api.maskPhone(phone));
        }
        if (step == 3) {
            if (!Boolean.TRUE.equals(su.get("phoneVerified"))) return Resp.fail("Please verify your mobile number first");
            String email = Json.str(su, "email");
            st.sendOtp(email, "signup-email", token);
            return Resp.ok(Json.obj("token", token, "stepNo", 3, "sentTo", Api.maskEmail(email), "otpLength", 6,
                    "validForSeconds", st.otpValidMillis / 1000), "OTP sent to " + Api.maskEmail(email));
        }
        return Resp.fail("stepNo must be 2 or 3");
    }

    /**
     * Form POST email=&password=&brokerDomain= (header DeviceToken). A user with OTP log-in gets
     * result {token, mobile}; the second POST sends token=&otp= (no password). Success sets the
     * cookies c_ux=<uid> and connect.sid=<session token> and returns the user in "result".
     */
    private Resp authenticate(Req r) {
        String token = r.p("token");
        State.User u;
        if (!token.isEmpty()) {
            Map<String, Object> pending = null;
            for (Map<String, Object> row : st.table("login_otp")) if (token.equals(Json.str(row, "token"))) pending = row;
            if (pending == null) return Resp.fail("Invalid or expired login token");
            if (r.p("otp").isEmpty()) return Resp.fail("otp is required");
            String bad = st.checkOtp("login", token, r.p("otp"));
            if (bad != null) return Resp.fail(bad);
            st.table("login_otp").remove(pending);
            u = st.user(Json.str(pending, "uid"));
            if (u == null) return Resp.fail("Invalid or expired login token");
            return loggedIn(r, u, Json.str(pending, "brokerDomain"));
        }
        String login = r.p("email");
        if (login.isEmpty()) login = r.p("username");
        String pw = r.param("password") == null ? "" : r.param("password");
        if (login.isEmpty() || pw.isEmpty()) return Resp.fail("Email and password are required");
        u = st.findLogin(login);
        if (u == null || !u.password.equals(pw)) return Resp.fail("Invalid username or password");
        String domain = r.p("brokerDomain");
        if (domain.isEmpty()) domain = r.header("host") == null ? "" : r.header("host");
        if (u.loginOtp) {
            String t = st.randomToken();
            st.table("login_otp").add(Json.obj("token", t, "uid", u.uid, "brokerDomain", domain));
            st.sendOtp(u.phone, "login", t);
            return Resp.ok(Json.obj("token", t, "mobile", Api.maskPhone(u.phone)), "OTP sent to " + Api.maskPhone(u.phone));
        }
        return loggedIn(r, u, domain);
    }

    private Resp loggedIn(Req r, State.User u, String domain) {
        State.Session s = st.newSession(u);
        String deviceToken = r.header("devicetoken");
        if (deviceToken != null) st.table("device_tokens").add(Json.obj("uid", u.uid, "deviceToken", deviceToken));
        Map<String, Object> res = loginResult(u, domain);
        // The app takes serverTokenID from the header holding "c_ux" and serverToken from the
        // Set-Cookie header Volley keeps, the last one. The JDK's HttpURLConnection lists repeated
        // headers in reverse order, Android's in order: connect.sid is sent before and after c_ux
        // (same value twice) so it is last either way.
        String sid = "connect.sid=" + s.token + "; Path=/";
        return Resp.ok(res, "Login successful")
                .header("Set-Cookie", sid)
                .header("Set-Cookie", "c_ux=" + u.uid + "; Path=/")
                .header("Set-Cookie", sid);
    }

    static Map<String, Object> loginResult(State.User u, String domain) {
        return Json.obj("username", u.username, "name", u.name, "uid", u.uid, "isLead", u.isLead, "brokerDomain", domain,
                "userType", u.userType, "levelid", u.levelid, "bid", u.bid, "brokerUid", u.brokerUid,
                "lowerReportingLevels", u.isBroker() ? "5" : u.isAdmin() ? "1,5" : "", "levelNo", u.levelNo,
                "reportingLevelName", u.reportingLevelName, "email", u.email, "mobile", u.phone, "pan", u.pan, "appid", u.appid,
                "allowSOADownload", u.allowSOADownload, "txnEnable", u.txnEnable, "useEdge360", "0", "hideMetrics", "0",
                "bseOpted", u.bseOpted, "nseOpted", u.nseOpted, "mfuOpted", u.mfuOpted);
    }

    /**
     * GET ...?selectedUser={"uid","levelNo"} -> result.data[{featureNNNN: label}]: the features of
     * the exchanges the user has opted for (NSE 1017/1018, BSE 1021/1022, MFU 1024/1025).
     */
    private Resp allowedFeatures(Req r) {
        State.User me = server.me(r);
        Map<String, Object> sel = r.jsonObjParam("selectedUser");
        if (sel == null) sel = r.bareJson();
        String uid = Json.str(sel, "uid");
        if (uid.isEmpty()) uid = me.uid;
        if (!st.mayActFor(me, uid)) return Resp.fail("You are not allowed to act for this user");
        State.User u = st.user(uid);
        if (u == null) return Resp.fail("User not found");
        List<Object> data = new ArrayList<>();
        if ("1".equals(u.nseOpted)) {
            data.add(Json.obj("feature1017", "NSE lumpsum purchase"));
            data.add(Json.obj("feature1018", "NSE SIP"));
        }
        if ("1".equals(u.bseOpted)) {
            data.add(Json.obj("feature1021", "BSE lumpsum purchase"));
            data.add(Json.obj("feature1022", "BSE SIP"));
        }
        if ("1".equals(u.mfuOpted)) {
            data.add(Json.obj("feature1024", "MFU lumpsum purchase"));
            data.add(Json.obj("feature1025", "MFU SIP"));
        }
        if ("1".equals(u.allowSOADownload)) data.add(Json.obj("feature1030", "SOA download"));
        return Resp.ok(Json.obj("uid", u.uid, "levelNo", u.levelNo, "data", data));
    }

    // POST {username} (or email): sends a reset code to the user's e-mail
    private Resp forgotPassword(Req r) {
        String login = r.p("username");
        if (login.isEmpty()) login = r.p("email");
        if (login.isEmpty()) return Resp.fail("Please enter your username");
        State.User u = st.findLogin(login);
        if (u == null) return Resp.fail("No account found for " + login);
        st.sendOtp(u.email, "reset", u.uid);
        return Resp.ok(Json.obj("sentTo", Api.maskEmail(u.email)),
                "Password reset instructions have been sent to " + Api.maskEmail(u.email));
    }

    // POST {username, otp, password}
    private Resp resetPassword(Req r) {
        State.User u = st.findLogin(r.p("username"));
        if (u == null) return Resp.fail("No account found for " + r.p("username"));
        String pw = r.param("password") == null ? "" : r.param("password");
        String bad = passwordProblem(pw);
        if (bad != null) return Resp.fail(bad);
        bad = st.checkOtp("reset", u.uid, r.p("otp"));
        if (bad != null) return Resp.fail(bad);
        u.password = pw;
        st.expireSessions(u.uid);
        return Resp.ok(Json.obj("username", u.username), "Password changed. Please login again");
    }

    private Resp logout(Req r) {
        if (r.session != null) st.sessions.remove(r.session.token);
        return Resp.ok(Json.obj(), "Logged out");
    }
}
