package lorvabex.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory state of one server instance: users, sessions, pending sign-ups, OTPs sent, and named
 * tables (exchange profiles "iin"/"ucc"/"can", "orders", "mandates", "watchlist", "share_trades", "fund_picks"...)
 * that the areas fill and read. Seed data comes from stubs/server/data/*.json. Handlers run one at
 * a time (the server holds this object's lock while a handler runs), so plain collections are used.
 */
public final class State {
    /** Idle time after which a session expires (ms). Tests may lower it. */
    public long sessionIdleMillis = 30L * 60 * 1000;
    /** How long an OTP stays valid (ms). */
    public long otpValidMillis = 10L * 60 * 1000;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Sign-ups in progress, by token. */
    public final Map<String, Map<String, Object>> signups = new HashMap<>();
    /** Every OTP sent, newest last (to = phone or e-mail). */
    public final List<Otp> otps = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Long> sequences = new HashMap<>();
    private final Map<String, Object> seedCache = new HashMap<>();
    public final File dataDir;
    private final SecureRandom random = new SecureRandom();

    /** One account. Field names follow the login reply the app reads. */
    public static final class User {
        public String uid, userType, username, email, password, phone, pan, name, levelNo, levelid, reportingLevelName;
        public String bid, brokerUid, appid = "", arn = "", isLead = "0";
        public String bseOpted = "0", nseOpted = "0", mfuOpted = "0", allowSOADownload = "0", txnEnable = "0";
        public boolean loginOtp;
        public String referredByUid = "", referredByLevelNo = "", createdOn = "";
        public String dob = "";

        public boolean isBroker() {
            return "broker".equals(userType);
        }

        public boolean isAdmin() {
            return "admin".equals(userType);
        }
    }

    public static final class Session {
        public final String token, uid;
        public long lastUsed;

        Session(String token, String uid) {
            this.token = token;
            this.uid = uid;
            this.lastUsed = System.currentTimeMillis();
        }
    }

    public static final class Otp {
        public final String to, code, purpose, ref;
        public final long sentAt = System.currentTimeMillis();
        public boolean used;
        public int wrongTries;

        Otp(String to, String code, String purpose, String ref) {
            this.to = to;
            this.code = code;
            this.purpose = purpose;
            this.ref = ref;
        }
    }

    State(File dataDir) throws IOException {
        this.dataDir = dataDir;
        loadUsers();
        for (Object o : seedList("orders")) table("orders").add(Json.copy(asMap(o)));
        for (Object o : seedList("watchlist")) table("watchlist").add(Json.copy(asMap(o)));
        for (Object o : seedList("share_trades")) table("share_trades").add(Json.copy(asMap(o)));
        seq("orders", 90100);
        seq("users", 100);
        seq("appid", 3000);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private void loadUsers() throws IOException {
        for (Object o : seedList("users")) {
            Map<String, Object> m = asMap(o);
            User u = new User();
            u.uid = Json.str(m, "uid");
            u.userType = Json.str(m, "userType");
            u.username = Json.str(m, "username");
            u.email = Json.str(m, "email");
            u.password = Json.str(m, "password");
            u.phone = Json.str(m, "phone");
            u.pan = Json.str(m, "pan");
            u.name = Json.str(m, "name");
            u.levelNo = Json.str(m, "levelNo");
            u.levelid = Json.str(m, "levelid");
            u.reportingLevelName = Json.str(m, "reportingLevelName");
            u.bid = Json.str(m, "bid");
            u.brokerUid = Json.str(m, "brokerUid");
            u.appid = Json.str(m, "appid");
            u.arn = Json.str(m, "arn");
            u.bseOpted = Json.str(m, "bseOpted");
            u.nseOpted = Json.str(m, "nseOpted");
            u.mfuOpted = Json.str(m, "mfuOpted");
            u.allowSOADownload = Json.str(m, "allowSOADownload");
            u.txnEnable = Json.str(m, "txnEnable");
            u.loginOtp = Boolean.TRUE.equals(m.get("loginOtp"));
            u.dob = Json.str(m, "dob");
            u.createdOn = "2024-01-01";
            users.put(u.uid, u);
            Map<String, Object> profiles = Json.objAt(m, "profiles");
            if (profiles != null) {
                for (String kind : profiles.keySet()) {
                    for (Object p : Json.arrAt(profiles, kind)) {
                        Map<String, Object> row = Json.copy(asMap(p));
                        row.put("uid", u.uid);
                        row.put("appid", u.appid);
                        row.put("levelNo", u.levelNo);
                        row.put("name", u.name);
                        table(kind).add(row);
                    }
                }
            }
        }
    }

    // ---- seed data -------------------------------------------------------------------------

    /** Parsed stubs/server/data/NAME.json (cached; callers must not change it — copy with Json.copy). */
    public synchronized Object seed(String name) {
        return seedCache.computeIfAbsent(name, n -> {
            File f = new File(dataDir, n + ".json");
            try {
                return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Seed file missing: " + f, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public List<Object> seedList(String name) {
        return (List<Object>) seed(name);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> seedMap(String name) {
        return (Map<String, Object>) seed(name);
    }

    // ---- tables and ids ---------------------------------------------------------------------

    /** A named table (created empty on first use). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Rows of a table whose field equals value. */
    public List<Map<String, Object>> where(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (value != null && value.equals(Json.str(r, field))) out.add(r);
        return out;
    }

    private void seq(String name, long start) {
        sequences.put(name, start);
    }

    /** Next id of a sequence, as text (sequences start at 1 unless seeded). */
    public String nextId(String name) {
        long v = sequences.getOrDefault(name, 0L) + 1;
        sequences.put(name, v);
        return String.valueOf(v);
    }

    public String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users and sessions -------------------------------------------------------------------

    public User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    /** Finds a user by username, e-mail or phone (e-mail case-insensitive). */
    public User findLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) {
            if (l.equals(u.username.toLowerCase(Locale.ROOT)) || l.equals(u.email.toLowerCase(Locale.ROOT)) || l.equals(u.phone)) return u;
        }
        return null;
    }

    public User findByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public User findByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone.trim())) return u;
        return null;
    }

    public List<User> clientsOf(String brokerUid) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if ("client".equals(u.userType) && brokerUid.equals(u.brokerUid)) out.add(u);
        return out;
    }

    /** True when the logged-in user may see/act for the user uid (self, own broker's client, admin). */
    public boolean mayActFor(User me, String uid) {
        if (me == null) return false;
        if (uid == null || uid.isEmpty() || uid.equals(me.uid)) return true;
        User other = user(uid);
        if (other == null) return false;
        if (me.isAdmin()) return true;
        return me.isBroker() && me.uid.equals(other.brokerUid);
    }

    public Session newSession(User u) {
        Session s = new Session(randomToken(), u.uid);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session for the cookies connect.sid (and c_ux when sent), else null; touches it. */
    public Session session(String token, String cUx) {
        if (token == null) return null;
        Session s = sessions.get(token);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastUsed > sessionIdleMillis) {
            sessions.remove(token);
            return null;
        }
        if (cUx != null && !cUx.isEmpty() && !cUx.equals(s.uid)) return null;
        s.lastUsed = now;
        return s;
    }

    /** Ends every session of a user (tests use it to provoke "session expired"). */
    public int expireSessions(String uid) {
        int n = 0;
        for (java.util.Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (uid == null || uid.isEmpty() || s.uid.equals(uid)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    // ---- OTPs -------------------------------------------------------------------------------

    /** Makes, keeps and "sends" a 6-digit OTP to a phone number or e-mail. */
    public Otp sendOtp(String to, String purpose, String ref) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        Otp o = new Otp(to, code, purpose, ref);
        otps.add(o);
        return o;
    }

    /** The newest OTP sent to a phone/e-mail, or null. */
    public Otp lastOtp(String to) {
        for (int i = otps.size() - 1; i >= 0; i--) if (otps.get(i).to.equalsIgnoreCase(to)) return otps.get(i);
        return null;
    }

    /** Checks (and uses up) the newest OTP of a purpose+ref; returns null when fine, else the reason. */
    public String checkOtp(String purpose, String ref, String code) {
        Otp last = null;
        for (int i = otps.size() - 1; i >= 0; i--) {
            Otp o = otps.get(i);
            if (o.purpose.equals(purpose) && o.ref.equals(ref)) {
                last = o;
                break;
            }
        }
        if (last == null) return "No OTP was sent. Please request a new OTP";
        if (last.used) return "OTP already used. Please request a new OTP";
        if (System.currentTimeMillis() - last.sentAt > otpValidMillis) return "OTP expired. Please request a new OTP";
        if (last.wrongTries >= 5) return "Too many wrong attempts. Please request a new OTP";
        if (code == null || !last.code.equals(code.trim())) {
            last.wrongTries++;
            return "Invalid OTP";
        }
        last.used = true;
        return null;
    }
}
