package lorvabex.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the handlers see it. The app appends raw (unencoded) JSON and e-mails to its
 * query strings, so the query is split leniently: "&" between pairs, the first "=" inside a pair,
 * only valid %XX escapes decoded; a pair without "=" (e.g. {"uid":"5"} appended after "?") is kept
 * as a key with an empty value.
 */
public final class Req {
    public final String method;
    /** Full path without the query, e.g. /api/get_client_info_api or /api/fund_images/x.png. */
    public final String path;
    /** Lower-case Config constant name: the path part after /api/ (else the first part), up to the first char outside [A-Za-z0-9_]. */
    public final String segment;
    /** What follows the segment in the path ("" when nothing), e.g. "/x.png". */
    public final String subPath;
    public final String rawQuery;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Header names in lower case. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public final byte[] body;
    public final String bodyText;
    /** The body when it is a JSON object, else null. */
    public final Map<String, Object> json;
    /** The body when it is application/x-www-form-urlencoded, else empty. */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final StubServer server;
    /** The logged-in session (set before a handler that needs login runs), else null. */
    public State.Session session;

    Req(StubServer server, String method, String target, Map<String, String> headers, byte[] body) {
        this.server = server;
        this.method = method.toUpperCase(Locale.ROOT);
        this.headers.putAll(headers);
        this.body = body == null ? new byte[0] : body;
        this.bodyText = new String(this.body, StandardCharsets.UTF_8);
        int q = target.indexOf('?');
        String p = q < 0 ? target : target.substring(0, q);
        String qs = q < 0 ? "" : target.substring(q + 1);
        // The segment follows "/api/"; a path without it (web paths such as DEEP_LINKING, served
        // from hostingPath minus "api/") uses its first part.
        String prefix = p.contains("/api/") ? "/api/" : "/";
        int at = p.indexOf(prefix);
        String seg = "";
        String sub = "";
        if (at >= 0) {
            String rest = p.substring(at + prefix.length());
            int i = 0;
            while (i < rest.length() && (Character.isLetterOrDigit(rest.charAt(i)) || rest.charAt(i) == '_')) i++;
            seg = rest.substring(0, i).toLowerCase(Locale.ROOT);
            sub = rest.substring(i);
            // A JSON object appended to a constant without "?" ends up in the path: treat it as query.
            if (sub.startsWith("{") || sub.startsWith("%7B") || sub.startsWith("%7b")) {
                qs = sub + (qs.isEmpty() ? "" : "&" + qs);
                sub = "";
                p = p.substring(0, at + prefix.length() + i);
            }
        }
        this.path = p;
        this.segment = seg;
        this.subPath = sub;
        this.rawQuery = qs;
        parsePairs(qs, query, false);
        String cookie = headers.get("cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int e = c.indexOf('=');
                if (e > 0) cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim());
            }
        }
        String ct = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        Map<String, Object> j = null;
        String t = bodyText.trim();
        if (t.startsWith("{")) j = Json.parseObject(t);
        this.json = j;
        if (j == null && (ct.contains("x-www-form-urlencoded") || (!t.isEmpty() && !t.startsWith("[") && t.contains("=")))) {
            parsePairs(bodyText, form, true);
        }
    }

    static void parsePairs(String s, Map<String, String> into, boolean plusIsSpace) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            // A JSON value may hold "=" itself: split at the first "=" before any '{' or '['.
            int e = -1;
            for (int i = 0; i < pair.length(); i++) {
                char c = pair.charAt(i);
                if (c == '{' || c == '[' || c == '"') break;
                if (c == '=') {
                    e = i;
                    break;
                }
            }
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            into.putIfAbsent(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    /** Decodes valid %XX escapes (UTF-8); anything else is kept as it is. */
    public static String decode(String s, boolean plusIsSpace) {
        if (s.indexOf('%') < 0 && !(plusIsSpace && s.indexOf('+') >= 0)) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /** A value from the JSON body, the form body or the query, in that order; null when absent. */
    public String param(String name) {
        if (json != null && json.containsKey(name)) return Json.str(json, name);
        if (form.containsKey(name)) return form.get(name);
        return query.get(name);
    }

    /** Like {@link #param} but "" instead of null, trimmed. */
    public String p(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parts of a multipart/form-data body by name (a file's bytes, a field's UTF-8 text as bytes); empty when not multipart. */
    public Map<String, byte[]> parts() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String ct = headers.getOrDefault("content-type", "");
        int b = ct.indexOf("boundary=");
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/") || b < 0) return out;
        String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char a byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            out.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** A query (or body) value that holds JSON (e.g. selectedUser={"uid":"5"}); null when absent or not JSON. */
    public Object jsonParam(String name) {
        String v = param(name);
        if (json != null && json.get(name) != null && !(json.get(name) instanceof String)) return json.get(name);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return Json.parse(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> jsonObjParam(String name) {
        Object o = jsonParam(name);
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    /**
     * A JSON object appended to the URL with no name (Config constant + JSON), or the first query
     * value that is a JSON object; null when there is none.
     */
    public Map<String, Object> bareJson() {
        for (Map.Entry<String, String> e : query.entrySet()) {
            for (String cand : new String[]{e.getKey(), e.getValue()}) {
                if (cand.trim().startsWith("{")) {
                    Map<String, Object> m = Json.parseObject(cand);
                    if (m != null) return m;
                }
            }
        }
        return null;
    }

    /**
     * The "filters" query value: a JSON array of one-key objects ([{"ratio":"false"},{"fundid":""}]),
     * flattened into one map; empty when absent.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> filters() {
        Map<String, Object> out = new LinkedHashMap<>();
        Object f = jsonParam("filters");
        if (f instanceof List) {
            for (Object o : (List<Object>) f) if (o instanceof Map) out.putAll((Map<String, Object>) o);
        } else if (f instanceof Map) {
            out.putAll((Map<String, Object>) f);
        }
        return out;
    }

    /** The user the request acts for: "selectedUser"/"investorUid" when a broker sends it, else the logged-in user. */
    public String actingUid() {
        Map<String, Object> sel = jsonObjParam("selectedUser");
        String uid = sel == null ? "" : Json.str(sel, "uid");
        if (uid.isEmpty()) uid = p("investorUid");
        if (uid.isEmpty() && session != null) uid = session.uid;
        return uid;
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
    }
}
